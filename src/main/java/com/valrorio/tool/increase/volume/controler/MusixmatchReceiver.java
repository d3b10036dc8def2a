/*
 * Passes this app's package name and display label to the base receiver and overrides nothing.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class MusixmatchReceiver extends BaseMusicReceiver {

    public MusixmatchReceiver() {
    	super("com.musixmatch.android.lyrify", "MusiXmatch Player");
	}
}
