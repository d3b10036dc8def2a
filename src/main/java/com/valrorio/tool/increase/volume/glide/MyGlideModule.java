package com.valrorio.tool.increase.volume.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.Builder;
import com.BaseGlideModule;
import com.Registry;
import com.SongBitmapDecoder;
import com.Song;

public class MyGlideModule extends BaseGlideModule {
    @Override
    public final void registerComponents(Context context, Builder builder, Registry registry) {
        super.registerComponents(context, builder, registry);
        SongBitmapDecoder songBitmapDecoder = new SongBitmapDecoder();
        registry.loaders.append(Song.class, Bitmap.class, songBitmapDecoder);
    }
}
