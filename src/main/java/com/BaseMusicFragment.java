/*
 * Both hooks do nothing by default, so a subclass overrides only the change it needs.
 */
package com;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * BaseFragment that hears the media session: its PlayerActivity hands it every metadata and
 * playback-state change.
 */
public abstract class BaseMusicFragment extends BaseFragment {

    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }
}
