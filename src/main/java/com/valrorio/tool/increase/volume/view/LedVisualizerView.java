/*
 * Draws a vertical column of nine LED images: all nine dark first, then the bottom ledCount drawn
 * lit on top. The host theme picks one of two drawable sets, and a layout attribute picks
 * orientation. When it is false, each image is flipped horizontally and aligned to the right edge.
 * Bitmaps are decoded on each size change, scaled to their row height while drawing, and dropped
 * on detach. Nothing in this class invalidates itself, so a new ledCount appears on the next draw
 * the caller triggers.
 */
package com.valrorio.tool.increase.volume.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.DisplayUtils;
import com.valrorio.tool.increase.volume.R;

public class LedVisualizerView extends View {
    /**
     * LED的数量
     */
    public int ledCount;
    private Context context;
    /**
     * 是否播放音频
     */
    private boolean playing;
    /**
     * view的高度
     */
    private int viewHeight;
    /**
     * view的宽度
     */
    private int viewWidth;
    /**
     * Read from the first styleable attribute, defaulting to true. True draws images as decoded at
     * x = 0.
     */
    private boolean mirrored;
    private boolean animate = true;
    /**
     * Led亮的图片(普通颜色方案)
     */
    private int[] lightDrawables = new int[]{
            R.drawable.ic_red_1_light,
            R.drawable.ic_red_2_light,
            R.drawable.ic_orange_1_light,
            R.drawable.ic_orange_2_light,
            R.drawable.ic_yellow_1_light,
            R.drawable.ic_yellow_2_light,
            R.drawable.ic_blue_1_light,
            R.drawable.ic_blue_2_light,
            R.drawable.ic_blue_3_light
    };
    /**
     * Led暗的图片(普通颜色方案)
     */
    private int[] darkDrawables = new int[]{
            R.drawable.ic_red_1_dark,
            R.drawable.ic_red_2_dark,
            R.drawable.ic_orange_1_dark,
            R.drawable.ic_orange_2_dark,
            R.drawable.ic_yellow_1_dark,
            R.drawable.ic_yellow_2_dark,
            R.drawable.ic_blue_1_dark,
            R.drawable.ic_blue_2_dark,
            R.drawable.ic_blue_3_dark
    };
    /**
     * Nine slots each, in step with the drawable arrays. The mirrored arrays are filled only while
     * drawing with mirrored false.
     */
    Bitmap[] lightBitmaps = new Bitmap[9];
    Bitmap[] darkBitmaps = new Bitmap[9];
    Bitmap[] mirroredLightBitmaps = new Bitmap[9];
    Bitmap[] mirroredDarkBitmaps = new Bitmap[9];

    /**
     * Scales to the given size, then flips horizontally when isMirror is set, because the matrix
     * scale is (-1, 1).
     */
    private static Bitmap scaleBitmap(Bitmap target, int newWidth, int newHeight, boolean isMirror) {
        Matrix matrix = new Matrix();
        if (isMirror) {
            matrix.setScale(-1, 1);
        }
        Bitmap tmp = Bitmap.createScaledBitmap(target, newWidth, newHeight, true);
        return Bitmap.createBitmap(tmp, 0, 0, newWidth, newHeight, matrix, true);
    }

    public LedVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // The alternate set is used only when the context is an Activity whose theme DisplayUtils
        // reports as alternate.
        boolean isAlternateTheme = context instanceof Activity && DisplayUtils.isAlternateTheme((Activity) context);

        if (isAlternateTheme) {
            lightDrawables = new int[]{
                    R.drawable.ict_red_1_light,
                    R.drawable.ict_red_2_light,
                    R.drawable.ict_orange_1_light,
                    R.drawable.ict_orange_2_light,
                    R.drawable.ict_yellow_1_light,
                    R.drawable.ict_yellow_2_light,
                    R.drawable.ict_blue_1_light,
                    R.drawable.ict_blue_2_light,
                    R.drawable.ict_blue_3_light};

            darkDrawables = new int[]{
                    R.drawable.ict_red_1_dark,
                    R.drawable.ict_red_2_dark,
                    R.drawable.ict_orange_1_dark,
                    R.drawable.ict_orange_2_dark,
                    R.drawable.ict_yellow_1_dark,
                    R.drawable.ict_yellow_2_dark,
                    R.drawable.ict_blue_1_dark,
                    R.drawable.ict_blue_2_dark,
                    R.drawable.ict_blue_3_dark};
        }

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LedVisulizerView);
        mirrored = styledAttributes.getBoolean(0, true);
        styledAttributes.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Both drawable arrays hold nine entries, so the light array's length bounds both loops.
        for (int i = 0; i < lightDrawables.length; ++i) {
            lightBitmaps[i] = BitmapFactory.decodeResource(getResources(), lightDrawables[i]);
        }

        for (int i = 0; i < lightDrawables.length; ++i) {
            darkBitmaps[i] = BitmapFactory.decodeResource(getResources(), darkDrawables[i]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (darkBitmaps == null) {
            return;
        }

        for (int i = 0; i < darkBitmaps.length; ++i) {
            lightBitmaps[i] = null;
            darkBitmaps[i] = null;
            mirroredLightBitmaps[i] = null;
            mirroredDarkBitmaps[i] = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画出9个暗的
        Bitmap bitmap;
        float posX = 0f;
        float posY = 0f;
        // Only i = 1..9 draw, with i = 1 at the bottom using array index 8 and i = 9 at the top
        // using index 0. The height is divided into 187 units: each LED gets 19 and each gap 2, so
        // 9 × 19 + 8 × 2 = 187. For a 374 px view each row is 38 px, the i = 1 row's top is at 336
        // and the i = 9 row's top is at 0.
        for (int i = 0; i <= 9; i++) {
            if (i <= 0 || i > 9) {
                continue;
            }

            int index = 9 - i;
            if (!mirrored) {
                // Only the height is scaled to the row. The width stays the decoded width.
                mirroredDarkBitmaps[index] = scaleBitmap(darkBitmaps[index], darkBitmaps[index].getWidth(), (int) (1.0f * viewHeight / 187 * 19), true);
                posX = viewWidth - mirroredDarkBitmaps[index].getWidth();
                bitmap = mirroredDarkBitmaps[index];
            } else {
                darkBitmaps[index] = scaleBitmap(darkBitmaps[index], darkBitmaps[index].getWidth(), (int) (1.0f * viewHeight / 187 * 19), false);
                bitmap = darkBitmaps[index];
            }
            posY = viewHeight * 1.0f / 187 * (187 - i * 19 - (i - 1) * 2);
            canvas.drawBitmap(bitmap, posX, posY, null);
        }

        //画出亮的
        for (int i = 0; i <= ledCount; i++) {
            if (i <= 0 || i > 9) {
                continue;
            }

            int index = 9 - i;
            if (!mirrored) {
                mirroredLightBitmaps[index] = scaleBitmap(lightBitmaps[index], lightBitmaps[index].getWidth(), (int) (1.0f * viewHeight / 187 * 19), true);
                posX = viewWidth - mirroredLightBitmaps[index].getWidth();
                bitmap = mirroredLightBitmaps[index];
            } else {
                lightBitmaps[index] = scaleBitmap(lightBitmaps[index], lightBitmaps[index].getWidth(), (int) (1.0f * viewHeight / 187 * 19), false);
                bitmap = lightBitmaps[index];
            }
            posY = viewHeight * 1.0f / 187 * (187 - i * 19 - (i - 1) * 2);
            canvas.drawBitmap(bitmap, posX, posY, null);
        }
    }

    public void setIsPlaying(boolean playing) {
        this.playing = playing;
    }
}
