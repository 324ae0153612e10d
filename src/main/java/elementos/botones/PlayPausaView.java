/*
 * A round play/pause button that redraws from scratch on every draw: a filled circle, then a white
 * triangle or two white bars on it. toggle stores which shape to show and calls invalidate to
 * schedule a redraw, so a caller switches the icon by passing the player state.
 */
package elementos.botones;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round player button that draws a play triangle or two pause bars.
 */
public class PlayPausaView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showPlay = true;

    public PlayPausaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle(boolean showPlay) {
        this.showPlay = showPlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // s is the circle's radius, half the shorter side, so the circle always fits. For example,
        // a 100×60 view gives s = 30 with the centre at (50, 30).
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 2;
        float cx = w / 2, cy = h / 2;
        paint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawCircle(cx, cy, s, paint);
        paint.setColor(Color.WHITE);
        if (showPlay) {
            path.reset();
            // The triangle's base sits s/3 left of centre and its tip s/2 to the right. With s =
            // 30 that is 10 px left and 15 px right, 30 px tall.
            path.moveTo(cx - s / 3, cy - s / 2);
            path.lineTo(cx + s / 2, cy);
            path.lineTo(cx - s / 3, cy + s / 2);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            // Each bar spans from s/8 to s/2.5 out from the centre line. With s = 30 each bar
            // covers 3.75 to 12 px on its side and is 30 px tall.
            canvas.drawRect(cx - s / 2.5f, cy - s / 2, cx - s / 8, cy + s / 2, paint);
            canvas.drawRect(cx + s / 8, cy - s / 2, cx + s / 2.5f, cy + s / 2, paint);
        }
    }
}
