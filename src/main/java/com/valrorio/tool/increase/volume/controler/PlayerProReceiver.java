/*
 * Gives the base receiver this player's package name and display label, with no overrides.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class PlayerProReceiver extends BaseMusicReceiver {

    public PlayerProReceiver() {
    	super("com.tbig.playerprotrial", "PlayerPro");
	}
}
