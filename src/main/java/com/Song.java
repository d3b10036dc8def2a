/*
 * Describes one audio track, converts it to and from MediaMetadataCompat, builds a Uri for
 * playback, and starts playback of a list through ShowingQueue and the player activity. Two songs
 * are equal when their ids match or their data paths match.
 */
package com;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.VBApp;

import java.io.File;
import java.util.List;

public class Song {
    /**
     * EMPTY has id -1, which is not digits-only because of the minus sign, so getUri on it takes
     * the file branch.
     */
    public static final Song EMPTY = new Song("-1", "", -1, -1, -1, "", -1, "-1", "", "-1", "");
    public String id;
    public String title;
    public long trackNumber;
    public long year;
    public long duration;
    public String data;
    public long dateModified;
    public String albumId;
    public String albumName;
    public String artistId;
    public String artistName;

    private Song() {
    }

    public Song(String id, String title, long trackNumber, long year, long duration, String data, long dateModified, String albumId, String albumName, String artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    public static Song fromMediaMetadata(MediaMetadataCompat mediaMetadataCompat) {
        // DATE is stored as a string by toMediaMetadata and parsed back here, so a missing or
        // non-numeric value makes parseLong throw NumberFormatException. ALBUM carries the album
        // id, matching what toMediaMetadata writes, while album name and artist id are not carried
        // and come back as empty strings.
        return new Song(
            mediaMetadataCompat.getString("android.media.metadata.MEDIA_ID"),
            mediaMetadataCompat.getString("android.media.metadata.TITLE"),
            mediaMetadataCompat.getLong("android.media.metadata.TRACK_NUMBER"),
            mediaMetadataCompat.getLong("android.media.metadata.YEAR"),
            mediaMetadataCompat.getLong("android.media.metadata.DURATION"),
            mediaMetadataCompat.getString("android.media.metadata.MEDIA_URI"),
            Long.parseLong(mediaMetadataCompat.getString("android.media.metadata.DATE")),
            mediaMetadataCompat.getString("android.media.metadata.ALBUM"),
            "",
            "",
            mediaMetadataCompat.getString("android.media.metadata.ARTIST")
        );
    }

    public static void play(PlayerActivity playerActivity, List<Song> songs) {
        // An empty list leaves the current queue untouched and only shows a toast.
        if (!songs.isEmpty()) {
            ShowingQueue.setQueue(songs, null);
            playerActivity.showPlayer();
            return;
        }

        Toast.makeText(playerActivity, R.string.toast_nothing_to_play, Toast.LENGTH_SHORT).show();
    }

    public final Uri getUri() {
        // An all-digit id is taken as a MediaStore row id: for example, id 42 becomes the external
        // audio content Uri ending in /42. Any other id falls back to a file Uri built from the
        // data path by FileUriHelper.
        return TextUtils.isDigitsOnly(this.id)
            ? ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(this.id))
            : FileUriHelper.getUriForFile(VBApp.getInstance(), new File(this.data));
    }

    public final MediaMetadataCompat toMediaMetadata() {
        // Writes albumId under ALBUM and dateModified as a decimal string under DATE, the forms
        // fromMediaMetadata reads back, so a round trip keeps every field except albumName and
        // artistId.
        return new MediaMetadataCompat.Builder()
            .putString("android.media.metadata.MEDIA_ID", this.id)
            .putString("android.media.metadata.TITLE", this.title)
            .putLong("android.media.metadata.TRACK_NUMBER", this.trackNumber)
            .putLong("android.media.metadata.YEAR", this.year)
            .putLong("android.media.metadata.DURATION", this.duration)
            .putString("android.media.metadata.MEDIA_URI", this.data)
            .putString("android.media.metadata.DATE", String.valueOf(this.dateModified))
            .putString("android.media.metadata.ALBUM", this.albumId)
            .putString("android.media.metadata.ARTIST", this.artistName)
            .build();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Song) {
            Song song = (Song) obj;

            // A matching id decides equality at once; when the ids differ or are missing, the data
            // paths are compared next, so songs with ids 5 and 7 but the same data path are still
            // equal.
            if (song.id != null) {
                if (this.id != null && this.id.equals(song.id))
                    return true;
            }

            if (song.data != null) {
                return this.data != null && this.data.equals(song.data);
            }

            return false;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Equal songs may share only the id or only the data path, so neither can feed the hash.
        return 0;
    }

    @Override
    public String toString() {
        return "Song{id=" + this.id + ", title='" + this.title + "', trackNumber=" + this.trackNumber + ", year=" + this.year + ", duration=" + this.duration + ", data='" + this.data + "', dateModified=" + this.dateModified + ", albumId=" + this.albumId + ", albumName='" + this.albumName + "', artistId=" + this.artistId + ", artistName='" + this.artistName + "'}";
    }
}
