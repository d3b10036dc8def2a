/*
 * Supplies this player's package name and display label to the base receiver and overrides
 * nothing.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class SamsungReceiver extends BaseMusicReceiver {

    public SamsungReceiver() {
    	super("com.samsung.music", "Samsung Player");
	}
}
