/*
 * Fetches a Song's cover through the first model loader Glide has registered for Song, with
 * MediaMetadataRetriever shadowed. It checks that the fetch delivers a bitmap of the shadow's
 * width when the file has a picture and an exception when it has none. The results are read right
 * after loadData returns, so the fetcher must call back before returning, or get(0) throws.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** MyGlideModule's Song loader gives the embedded cover, and fails for a file without one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SongBitmapDecoderTest.CoverShadow.class)
public class SongBitmapDecoderTest {

    /** Files whose name ends in "cover.mp3" hold a 3x2 PNG. */
    @Implements(MediaMetadataRetriever.class)
    public static class CoverShadow {
        /**
         * Set by setDataSource; getEmbeddedPicture must not be called before it.
         */
        private String path;

        @Implementation
        protected void setDataSource(String path) {
            this.path = path;
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            if (!path.endsWith("cover.mp3")) return null;
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Each call encodes a blank 3x2 bitmap to PNG; PNG is lossless, so the quality value
            // of 100 has no effect.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        }
    }

    private static List<Object> load(String path) {
        // Only the path matters to the shadow; the other fields are filler.
        Song song = new Song("1", "T", 1, 1, 1, path, 1, "1", "Al", "1", "Ar");
        List<Object> results = new ArrayList<>();
        // Requests 10x10 from the first loader for Song and runs its fetcher directly, without
        // Glide's request pipeline.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().getModelLoaders(song).get(0)
                .buildLoadData(song, 10, 10, new Options()).fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<Object>() {
                    // Success and failure both append to the list, so its single entry shows which
                    // callback came.
                    public void onDataReady(Object data) { results.add(data); }
                    public void onLoadFailed(Exception e) { results.add(e); }
                });
        return results;
    }

    @Test
    public void embeddedCoverLoadsAndNoCoverFails() {
        Bitmap cover = (Bitmap) load("/m/cover.mp3").get(0);
        // A width of 3 means the decoded picture came back at its own size, not scaled to the
        // requested 10.
        assertEquals(3, cover.getWidth());
        assertTrue(load("/m/plain.mp3").get(0) instanceof Exception);
    }
}
