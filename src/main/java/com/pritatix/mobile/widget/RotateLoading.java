/*
 * Draws a loading spinner of two opposite arcs, each over a faint shadow copy shifted down and
 * right, that turn and grow or shrink a little each frame; outside arc mode it draws a check
 * bitmap at the centre instead. init reads attributes and builds the paints, onSizeChanged builds
 * the arc rectangles from the new size, and onDraw advances the angles and sweep and then calls
 * invalidate to ask for the next frame. scaleIn switches into arc mode as it grows the view from
 * zero, while scaleOut shrinks it to zero and gives the animation's end to a listener.
 */
package com.pritatix.mobile.widget;

import cleaner.core.base.anim.RotateLoadingScaleListener;
import cleaner.core.base.anim.RotateLoadingLayoutListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.pritatix.mobile.R;

public class RotateLoading extends View {

    /**
     * The start angles are 180 degrees apart, and both advance by the same rotateStep, so the two
     * arcs always stay opposite each other.
     */
    public int firstArcStart = 10;
    public int secondArcStart = 190;
    public boolean expanding = true;
    /**
     * Sweep of each arc in degrees; onSizeChanged resets it to 10 and onDraw moves it between
     * about 10 and 160.
     */
    public float arcLength;
    /**
     * Degrees the sweep grows per frame; the sweep shrinks at twice this rate.
     */
    public float speed;
    public RectF arcRectShadow;
    public RectF arcRectFront;
    public Paint arcPaint;
    public Paint fillPaint;
    /**
     * While false, onDraw only draws the check bitmap; scaleIn sets it true.
     */
    public boolean drawingArcs = false;


    public int viewWidth;
    public int viewHeight;

    public int getLoadingColor() {
        return loadingColor;
    }

    public int loadingColor;
    public int strokeWidth;
    public int shadowOffset;
    /**
     * Degrees both arcs turn per frame (default 10); the shrink branch also stops once the sweep
     * is no longer above this value.
     */
    public int rotateStep;
    public Bitmap checkBitmap;

    public RotateLoading(Context context) {
        super(context);
        init(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!drawingArcs) {
            // Integer division centres the bitmap using viewWidth and viewHeight, e.g. width 200
            // and bitmap width 48 give left edge 100 - 24 = 76.
            canvas.drawBitmap(checkBitmap, viewWidth / 2 - checkBitmap.getWidth() / 2, viewHeight / 2 - checkBitmap.getHeight() / 2, fillPaint);
            return;
        }

        //Draw shadow arc
        arcPaint.setColor(Color.parseColor("#1a000000"));
        // The shadow arcs are drawn first so the front arcs paint over them.
        canvas.drawArc(arcRectShadow, firstArcStart, arcLength, false, arcPaint);
        canvas.drawArc(arcRectShadow, secondArcStart, arcLength, false, arcPaint);

        //Draw front arc
        arcPaint.setColor(loadingColor);
        canvas.drawArc(arcRectFront, firstArcStart, arcLength, false, arcPaint);
        canvas.drawArc(arcRectFront, secondArcStart, arcLength, false, arcPaint);

        firstArcStart += rotateStep;
        secondArcStart += rotateStep;
        // Wraps the angle, e.g. 355 + 10 = 365 becomes 5; 360 itself is left as is, which drawArc
        // treats the same as 0.
        if (firstArcStart > 360) {
            firstArcStart -= 360;
        }
        if (secondArcStart > 360) {
            secondArcStart -= 360;
        }

        // A frame calls invalidate only while the sweep can still grow or shrink, or when the
        // direction flips; with speed 2 the sweep climbs from 10 to 160 in 75 frames and then
        // drops by 4 per frame.
        if (expanding) {
            if (arcLength < 160) {
                arcLength += speed;
                invalidate();
            }
        } else {
            if (arcLength > rotateStep) {
                arcLength -= 2 * speed;
                invalidate();
            }
        }
        // At either bound the direction flips and one more frame is requested, which keeps the
        // loop running.
        if (arcLength >= 160 || arcLength <= 10) {
            expanding = !expanding;
            invalidate();
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcLength = 10;
        // Insets by twice the stroke width so the round caps stay inside the view; the shadow
        // rectangle is the same box moved right and down by shadowOffset.
        arcRectFront = new RectF(strokeWidth * 2, strokeWidth * 2, w - strokeWidth * 2, h - strokeWidth * 2);
        arcRectShadow = new RectF(strokeWidth * 2 + shadowOffset, strokeWidth * 2 + shadowOffset, w - strokeWidth * 2 + shadowOffset, h - strokeWidth * 2 + shadowOffset);
    }


    public final void init(final Context context, AttributeSet attrs) {
        // Registers a layout listener bound to this view; removeLayoutListener is the static
        // helper for detaching such a listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new RotateLoadingLayoutListener(this));

        loadingColor = Color.parseColor("#ff5555ff");
        strokeWidth = dpToPx(context, 1);
        shadowOffset = dpToPx(getContext(), 2);
        rotateStep = 10;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);
            loadingColor = a.getColor(R.styleable.RotateLoading_loading_color, loadingColor);
            strokeWidth = a.getDimensionPixelSize(R.styleable.RotateLoading_loading_width, dpToPx(context, 1));
            // With attributes, shadowOffset is an integer read directly as pixels (default 2);
            // without them it is 2dp converted to pixels.
            shadowOffset = a.getInt(R.styleable.RotateLoading_shadow_position, 2);
            rotateStep = a.getInt(R.styleable.RotateLoading_loading_speed, 10);
            a.recycle();
        }

        // Integer division, so the default rotateStep of 10 gives speed 2, not 2.5.
        speed = rotateStep / 4;

        arcPaint = new Paint();
        arcPaint.setColor(loadingColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setColor(loadingColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(45);
        fillPaint.setTextAlign(Paint.Align.CENTER);

        // The check bitmap is decoded once here and reused on every non-arc draw.
        checkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_check);
    }

    public static void removeLayoutListener(RotateLoading loading, ViewTreeObserver.OnGlobalLayoutListener listener) {
        loading.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Converts using the display density and truncates, e.g. 1dp at density 2.75 gives 2px.
     */
    public int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }


    /**
     * Shrinks both axes from 1 to 0 together over 300 ms at a constant rate; the listener attached
     * to the set receives the animation events.
     */
    public void scaleOut() {
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(this, "scaleX", 1.f, 0.f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(this, "scaleY", 1.f, 0.f);

        scaleOutX.setDuration(300);
        scaleOutX.setInterpolator(new LinearInterpolator());

        scaleOutY.setDuration(300);
        scaleOutY.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleOutX, scaleOutY);
        set.addListener(new RotateLoadingScaleListener(this));
        set.start();
    }


    public void scaleIn() {
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(this, "scaleX", 0.f, 1f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(this, "scaleY", 0.f, 1f);

        scaleInX.setDuration(300);
        scaleInX.setInterpolator(new LinearInterpolator());

        scaleInY.setDuration(300);
        scaleInY.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleInX, scaleInY);
        set.start();
        // Arc mode starts as the grow animation begins, and this invalidate starts the
        // self-repeating onDraw loop.
        drawingArcs = true;
        invalidate();
    }

    /**
     * The arcs pick up the new colour on the next onDraw, which sets arcPaint's colour every
     * frame.
     */
    public void setLoadingColor(int loadingColor) {
        this.loadingColor = loadingColor;
    }
}
