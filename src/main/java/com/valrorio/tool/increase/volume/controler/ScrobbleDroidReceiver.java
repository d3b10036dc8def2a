/*
 * Gives the base receiver this app's package name and display label and leaves everything else
 * inherited.
 */
package com.valrorio.tool.increase.volume.controler;

import com.BaseMusicReceiver;

public class ScrobbleDroidReceiver extends BaseMusicReceiver {

    public ScrobbleDroidReceiver() {
    	super("net.jjc1138.android.scrobbler", "ScrobbleDroid Player");
	}
}
