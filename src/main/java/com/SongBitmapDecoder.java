/*
 * Serves as its own factory and loader. build returns this instance, and buildLoadData keys each
 * load on the song's file path. A CoverFetcher then reads the embedded picture with
 * MediaMetadataRetriever and decodes it. Nothing is held between loads, so one instance can serve
 * every request.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lets Glide load a Song as the cover embedded in its file. A file without one fails the load,
 * so the request's placeholder stays.
 */
public class SongBitmapDecoder implements ModelLoaderFactory<Song, Bitmap>, ModelLoader<Song, Bitmap> {

    @Override
    public ModelLoader<Song, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return this;
    }

    @Override
    public void teardown() {
    }

    @Override
    public LoadData<Bitmap> buildLoadData(Song song, int width, int height, Options options) {
        // Keyed on the path alone, so Glide's caches treat two songs with the same data path as
        // one image; width and height are ignored and the full picture is decoded.
        return new LoadData<>(new ObjectKey(song.data), new CoverFetcher(song.data));
    }

    @Override
    public boolean handles(Song song) {
        // Every Song is claimed, including ones whose file has no cover.
        return true;
    }

    static final class CoverFetcher implements DataFetcher<Bitmap> {
        private final String path;

        CoverFetcher(String path) {
            this.path = path;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Bitmap> callback) {
            // Runs on a Glide worker thread and blocks until the file is read.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            byte[] picture = null;
            try {
                retriever.setDataSource(path);
                picture = retriever.getEmbeddedPicture();
                retriever.release();
            } catch (RuntimeException | IOException e) {
                // an unreadable file has no cover either
            }
            // A missing picture and a read error both arrive here as null and report failure.
            if (picture == null) {
                callback.onLoadFailed(new FileNotFoundException("No embedded picture in " + path));
            } else {
                callback.onDataReady(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            }
        }

        @Override
        public void cleanup() {
        }

        /**
         * Cancel does nothing, so a started read runs to its end.
         */
        @Override
        public void cancel() {
        }

        @Override
        public Class<Bitmap> getDataClass() {
            return Bitmap.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
