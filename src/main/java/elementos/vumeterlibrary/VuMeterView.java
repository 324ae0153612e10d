package elementos.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * A few vertical bars that jump to random heights while the radio plays.
 */
public class VuMeterView extends View {

    private static final int BARRAS = 4;
    private final float[] alturas = new float[BARRAS];
    private final Paint paint = new Paint();
    private final Random random = new Random();

    /**
     * Each step picks heights from 0.2 to 1.0 of the view and posts itself again after 150 ms
     * until removed.
     */
    private final Runnable paso = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < BARRAS; i++) {
                alturas[i] = 0.2f + random.nextFloat() * 0.8f;
            }
            invalidate();
            postDelayed(this, 150);
        }
    };

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFC107"));
        // Starts flat at 0.1 height, not moving.
        stop(false);
    }

    /**
     * Starts the bars moving; without animate they stand still at full height.
     */
    public void resume(boolean animate) {
        // Dropping any queued step first keeps a single loop running, however often resume is
        // called.
        removeCallbacks(paso);
        if (animate) {
            post(paso);
        } else {
            Arrays.fill(alturas, 1f);
            invalidate();
        }
    }

    /**
     * Stops the bars; with animate they keep their last heights, otherwise they drop flat.
     */
    public void stop(boolean animate) {
        removeCallbacks(paso);
        if (!animate) {
            Arrays.fill(alturas, 0.1f);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop once the view leaves the window, so no step keeps posting.
        removeCallbacks(paso);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bars and three gaps of equal width make seven slots. At 140 px each slot is 20,
        // with bars at 0, 40, 80 and 120.
        float ancho = getWidth() / (float) (BARRAS * 2 - 1);
        int alto = getHeight();
        for (int i = 0; i < BARRAS; i++) {
            float x = i * 2 * ancho;
            canvas.drawRect(x, alto * (1 - alturas[i]), x + ancho, alto, paint);
        }
    }
}
