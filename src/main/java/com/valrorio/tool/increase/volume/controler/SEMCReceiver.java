/*
 * Passes this player's package name and display label to the base receiver, with no behavior of
 * its own.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class SEMCReceiver extends BaseMusicReceiver {

    public SEMCReceiver() {
    	super("com.sonyericsson.music", "SonyEricsson Player");
	}
}
