/*
 * Draws a row of rounded vertical bars with random heights and splits it at a point set by the
 * drawable's level. onBoundsChange builds the bar path and the gradient, and onLevelChange asks
 * for a redraw. draw clips the canvas once per side of the split, using the gradient shader on the
 * left pass and plain white paint on the right. draw needs the bounds to have been set first,
 * since the path exists only after onBoundsChange.
 */
package api;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Random;

public class LevelWaveDrawable extends Drawable {
    Paint maskPaint = new Paint();
    Paint gradientPaint = new Paint();
    RectF clipRect = new RectF();
    Path wavePath;
    LinearGradient gradient;

    @Override
    protected void onBoundsChange(Rect bounds) {

            // Both gradient stops are red, so the shaded part comes out solid red across the whole
            // width.
            gradient = new LinearGradient(bounds.left, 0, bounds.right, 0, Color.RED, Color.RED, Shader.TileMode.CLAMP);


            wavePath = new Path();
            final int count = 70;
            // For a width of 700 px, barsWidth is 217 and halfBarWidth is 217 / 70 = 3.1, so each
            // bar is 6.2 px wide.
            float barsWidth = bounds.width() * 0.31f;
            float halfBarWidth = barsWidth / count;
            RectF rectF = new RectF();

            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            float density = metrics.density;
            float dpHeight = height / density;
            float dpWidth = width / density;
            Log.d("ancho","EE" + dpWidth);
            Log.d("alto", "EE" + dpHeight);


            // one rounded bar per step, each with a random vertical inset
            for (int i = 0; i <= count; i++) {
                // A 0..59 px inset from top and bottom; new values are drawn on every bounds
                // change, so the bar heights change each time.
                int inset = new Random().nextInt(60);
                // i runs 0..70, so there are 71 bar centres from bounds.left to bounds.right; the
                // first and last bars stick out by halfBarWidth.
                float x = bounds.left + (bounds.width() * i) / count;

                rectF.set(x - halfBarWidth, bounds.top + inset, x + halfBarWidth, bounds.bottom - inset);
                wavePath.addRoundRect(rectF, halfBarWidth, halfBarWidth, Path.Direction.CW);
            }



    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true reports that the look depends on the level, and the invalidation makes
        // draw run again with the new split.
        invalidateSelf();
        return true;
    }


    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        Rect bounds = getBounds();
        // Level runs 0..10000 and the division is integer: width 700 at level 2500 gives 700 *
        // 2500 / 10000 = 175 px from the left.
        float xPosition = bounds.left + (bounds.width() * level) / 10000;
        maskPaint.setColor(Color.WHITE);
        gradientPaint.setColor(Color.WHITE);
        // first pass: part up to the level with the gradient; second pass: the rest without it. The
        // clips of both passes are undone afterwards, so later drawing on the canvas is not clipped.
        canvas.save();
        for (int i = 0; i < 2; i++) {
            clipRect.set(bounds);
            if (i == 0) {
                clipRect.right = xPosition;
            } else {
                clipRect.left = xPosition;
            }
            maskPaint.setShader(i == 0 ? gradient : null);
            gradientPaint.setShader(i == 0 ? gradient : null);
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.drawPath(wavePath, gradientPaint);
                canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
            } else {
                // REPLACE is used only below API 26; newer platforms reject clip ops other than
                // INTERSECT and DIFFERENCE for apps targeting API 28 or higher.
                canvas.clipRect(clipRect, Region.Op.REPLACE);
            }



            canvas.drawPath(wavePath, maskPaint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
