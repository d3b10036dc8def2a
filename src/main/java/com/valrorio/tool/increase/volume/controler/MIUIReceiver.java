/*
 * Supplies this player's package name and display label to the base receiver, with no overrides.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class MIUIReceiver extends BaseMusicReceiver {

    public MIUIReceiver() {
    	super("com.miui.player", "MIUI Player");
	}
}
