/*
 * Glide module that adds SongBitmapDecoder, so Glide can turn a Song model into a Bitmap alongside
 * its default components.
 */
package com.valrorio.tool.increase.volume.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.SongBitmapDecoder;
import com.Song;

@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // append places this decoder after any already registered for Song to Bitmap, so earlier
        // entries are tried first.
        registry.append(Song.class, Bitmap.class, new SongBitmapDecoder());
    }
}
