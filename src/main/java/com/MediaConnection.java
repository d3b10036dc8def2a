/*
 * Call connect to bind to MusicService. When the connection comes up, a MediaControllerCompat is
 * built from the session token and controllerCallback is registered on it; that callback fans
 * every change out to the registered MediaCallbacks. Callbacks added before connecting get the
 * current metadata and state pushed once, and those added later see only further changes.
 * disconnect unregisters before dropping the browser, so the controller stops calling back.
 */
package com;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.valrorio.tool.increase.volume.music.service.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * A MediaBrowserCompat client of MusicService. Once connected it hands the session's metadata and
 * playback state to its callbacks, first the current ones, then every change.
 */
public class MediaConnection {

    private final Context context;
    private final MediaBrowserCompat browser;
    /**
     * Duplicates are allowed: a callback added twice is called twice, and removeCallback removes
     * one occurrence.
     */
    private final List<MediaCallback> callbacks = new ArrayList<>();
    private MediaControllerCompat controller;

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Copying the list lets a callback add or remove callbacks while it is being called,
            // without a ConcurrentModificationException.
            for (MediaCallback callback : new ArrayList<>(callbacks)) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaCallback callback : new ArrayList<>(callbacks)) {
                callback.onPlaybackStateChanged(state);
            }
        }
    };

    public MediaConnection(Context context) {
        this.context = context;
        browser = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        try {
                            controller = new MediaControllerCompat(MediaConnection.this.context,
                                    browser.getSessionToken());
                        } catch (RemoteException e) {
                            // If building the controller fails, controller stays null: no
                            // callbacks fire, and getTransportControls must not be called.
                            return;
                        }
                        controller.registerCallback(controllerCallback);
                        // Replays the session's current values right away, so listeners need not
                        // wait for a change; either value may be null when the session has none
                        // set.
                        controllerCallback.onMetadataChanged(controller.getMetadata());
                        controllerCallback.onPlaybackStateChanged(controller.getPlaybackState());
                    }
                }, null);
    }

    public void connect() {
        browser.connect();
    }

    public void disconnect() {
        // controller is null when the browser never connected or when building the controller
        // failed.
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
            controller = null;
        }
        browser.disconnect();
    }

    public void addCallback(MediaCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(MediaCallback callback) {
        callbacks.remove(callback);
    }

    /** Valid once connected. */
    public MediaControllerCompat.TransportControls getTransportControls() {
        // Throws NullPointerException before onConnected has built the controller, or after
        // disconnect.
        return controller.getTransportControls();
    }

    public interface MediaCallback {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onPlaybackStateChanged(PlaybackStateCompat state);
    }
}
