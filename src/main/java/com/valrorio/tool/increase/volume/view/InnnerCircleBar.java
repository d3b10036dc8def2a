/*
 * A rotary needle control. It draws a bitmap scaled to fit the square view and rotated about the
 * view centre by degree, and turns touch drags into changes of that angle. Each move compares the
 * finger's angle with the previous one, corrects for crossing the 0/360 line, adds the difference
 * and clamps the result to 60–300. The listener hears every move and the release. setDegree sets
 * the angle from code with the same clamp, and setEnable(false) makes the view ignore touches.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrorio.tool.increase.volume.R;

/**
 * UI控件 旋转指针调节bar
 */
public class InnnerCircleBar extends View {
    /**
     * Set in onSizeChanged and 0 until the first layout.
     */
    private float viewWidth;
    private float viewHeight;
    private float touchX;
    private float touchY;
    private float centerX;
    private float centerY;
    /**
     * Angle in degrees of the previous touch point. It is set on down and updated on every move.
     */
    private float lastAngle;
    /**
     * Starts at 0. A drag or setDegree puts it in 60–300, and positive values rotate the needle
     * clockwise on screen.
     */
    private float degree = 0f;
    private boolean enabled = true;
    private Paint paint;
    private Bitmap needleBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private OnNeedleChangeListener listener;

    public float getDegree() {
        return degree;
    }

    /**
     * Returns degrees measured clockwise on screen, because y grows downward. A point to the right
     * gives 0, below gives 90, and a point at (-1, +1) from the centre gives 180 - 45 = 135. When
     * deltaX is not 0 the result lies in [0, 360).
     */
    private static float calculateAngle(float centerX, float centerY, float touchX, float touchY) {
        float deltaX = touchX - centerX;
        float deltaY = touchY - centerY;
        double angle;
        if (deltaX != 0) {
            float ratio = Math.abs(deltaY / deltaX);
            if (deltaX > 0) {
                if (deltaY >= 0) {
                    angle = Math.atan(ratio);
                } else {
                    angle = 2 * Math.PI - Math.atan(ratio);
                }
            } else {
                if (deltaY >= 0) {
                    angle = Math.PI - Math.atan(ratio);
                } else {
                    angle = Math.PI + Math.atan(ratio);
                }
            }
        } else {
            // Points straight below give 90. Points straight above, or the centre itself, give -90
            // instead of 270.
            if (deltaY > 0) {
                angle = Math.PI / 2;
            } else {
                angle = -Math.PI / 2;
            }
        }
        angle = angle * 180 / Math.PI;
        return (float) angle;
    }

    public InnnerCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_inner_circle_bar_needle);

        updateGeometry();
    }

    /**
     * The touch center is the view center, the point onDraw rotates the needle about, so a drag
     * along an arc keeps the needle under the finger.
     */
    private void updateGeometry() {
        if (needleBitmap == null) {
            return;
        }

        bitmapWidth = needleBitmap.getWidth();
        bitmapHeight = needleBitmap.getHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scales the bitmap centred into the view, keeping its aspect ratio, then rotates it about
        // the view centre.
        Matrix matrix = new Matrix();
        RectF src = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
        RectF dst = new RectF(0f, 0f, viewWidth, viewHeight);

        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // 把点移到中心
        matrix.postTranslate(-viewWidth / 2, -viewHeight / 2);
        // 进行旋转
        matrix.postRotate(degree);
        // 位置恢复初始点
        matrix.postTranslate(viewWidth / 2, viewHeight / 2);

        // Turns on anti-aliasing and bitmap filtering, so the rotated needle's edges look
        // smoother.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(needleBitmap, matrix, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec with the smaller size is used for both sides, so the view comes out
        // square.
        if (MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateGeometry();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                // A down only records the starting angle. The needle does not move until a move
                // event.
                lastAngle = calculateAngle(centerX, centerY, touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();

                float currentAngle = calculateAngle(centerX, centerY, touchX, touchY);
                float delta = currentAngle - lastAngle;

                // Corrects jumps across 0/360. For example, last 350 and current 5 gives -345,
                // which becomes +15.
                if (delta < -270) {
                    delta += 360;
                } else if (delta > 270) {
                    delta -= 360;
                }

                degree += delta;

                // The clamp can hold the needle still while the listener is still told about the
                // move.
                if (degree > 300) {
                    degree = 300;
                }

                if (degree < 60) {
                    degree = 60;
                }

                if (listener != null) {
                    listener.onNeedleMoved();
                }

                lastAngle = currentAngle;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onNeedleReleased();
                }
                break;
        }

        // Consuming the down event keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * Recycles the old bitmap before decoding the new one, then recomputes its size for drawing.
     */
    public void setBmp(int resId) {
        if (needleBitmap != null && !needleBitmap.isRecycled()) {
            needleBitmap.recycle();
        }
        needleBitmap = BitmapFactory.decodeResource(getResources(), resId);
        updateGeometry();
        postInvalidate();
    }

    /**
     * Applies the same 60–300 clamp as a drag, but does not call the listener.
     */
    public void setDegree(float degree) {
        this.degree = degree;

        if (this.degree > 300) {
            this.degree = 300;
        }

        if (this.degree < 60) {
            this.degree = 60;
        }

        postInvalidate();
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public void setOnChangeListener(OnNeedleChangeListener listener) {
        this.listener = listener;
    }

    public interface OnNeedleChangeListener {
        void onNeedleMoved();

        void onNeedleReleased();
    }
}
