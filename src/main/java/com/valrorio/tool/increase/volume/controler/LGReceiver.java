/*
 * Passes this player's package name and display label to the base receiver and adds nothing else.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class LGReceiver extends BaseMusicReceiver {

    public LGReceiver() {
    	super("com.lge.music", "LG Player");
	}
}
