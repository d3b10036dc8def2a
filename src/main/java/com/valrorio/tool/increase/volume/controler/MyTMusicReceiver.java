/*
 * Registers this player's package name and display label through the base constructor only.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class MyTMusicReceiver extends BaseMusicReceiver {

    public MyTMusicReceiver() {
    	super("com.real.IMP", "MyTouch Player");
	}
    
}
