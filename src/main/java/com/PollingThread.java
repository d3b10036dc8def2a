/*
 * Calls poll on the activity in a busy loop while running is true; running must be set before
 * start, or run exits at once.
 */
package com;

import com.valrorio.tool.increase.volume.ui.activity.MainActivity;

public final class PollingThread extends Thread {
    public volatile boolean running;
    MainActivity activity;

    public PollingThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        while (this.running) {
            this.activity.poll();
        }
    }
}
