/*
 * Turns the media session's metadata and playback state into a notification on the "playback"
 * channel. The constructor must run first: it fetches the NotificationManager and, on Android O
 * and later, registers the low-importance channel that every built notification names. build() is
 * called per state change. Its transport buttons are media-key broadcasts to MediaButtonReceiver,
 * which hands them to the session. The favorite button is a plain broadcast, and tapping the body
 * opens PlayingCardActivity.
 */
package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.PlayingCardActivity;

/**
 * Builds the media-style playback notification: title, artist, previous, play/pause, next and a
 * favorite action that broadcasts "ACTION_TOGGLE_FAVORITE" to the service.
 */
public class NotificationFactory {

    private static final String CHANNEL_ID = "playback";
    /**
     * IMMUTABLE keeps senders from altering the intents; UPDATE_CURRENT lets a rebuilt
     * PendingIntent with the same request code and intent replace the extras of the existing one.
     */
    private static final int FLAGS = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

    public final NotificationManager manager;
    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.pb_channel_playback), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification build(MediaMetadataCompat metadata, PlaybackStateCompat state,
            MediaSessionCompat.Token token) {
        // Anything other than STATE_PLAYING, such as paused or buffering, shows the play button;
        // state must not be null.
        boolean playing = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        // setPackage limits the broadcast to receivers inside this app.
        Intent favorite = new Intent("ACTION_TOGGLE_FAVORITE").setPackage(context.getPackageName());
        // Action indexes follow the order of addAction: 0 previous, 1 play/pause, 2 next, 3
        // favorite. The compact view therefore shows the three transport buttons, and favorite
        // appears only when expanded. setOnlyAlertOnce stops each rebuild from alerting again.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_pb_notification)
                .setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, PlayingCardActivity.class), FLAGS))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.ic_pb_previous, context.getString(R.string.pb_previous),
                        mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                .addAction(playing ? R.drawable.ic_pb_pause : R.drawable.ic_pb_play,
                        context.getString(playing ? R.string.pb_pause : R.string.pb_play),
                        mediaButton(playing ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY))
                .addAction(R.drawable.ic_pb_next, context.getString(R.string.pb_next),
                        mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT))
                .addAction(R.drawable.ic_pb_favorite, context.getString(R.string.favorite),
                        PendingIntent.getBroadcast(context, 0, favorite, FLAGS))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(token)
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    /** A media key for the session, delivered through androidx's MediaButtonReceiver. */
    private PendingIntent mediaButton(int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setClass(context, MediaButtonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Intents that differ only in extras match as one PendingIntent, so the key code serves as
        // the request code; with a shared code, FLAG_UPDATE_CURRENT would give all three buttons
        // the last key event.
        return PendingIntent.getBroadcast(context, keyCode, intent, FLAGS);
    }
}
