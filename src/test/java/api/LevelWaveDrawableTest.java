package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelWaveDrawableTest {
    @Test
    public void nivelParteEnRojoYBlanco() {
        LevelWaveDrawable d = new LevelWaveDrawable();
        d.setBounds(0, 0, 400, 200);
        // Level 5000 of the 0..10000 range puts the split at half the 400 px width, x=200.
        d.setLevel(5000);
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        d.draw(canvas);
        // the drawable's clips do not stay on the canvas
        assertEquals(new Rect(0, 0, 400, 200), canvas.getClipBounds());
        // n[0] and n[1] count red and white pixels left of x=200; n[2] and n[3] count them right
        // of it.
        int[] n = new int[4];
        for (int x = 0; x < 400; x++) {
            // Only the middle row y=100 is sampled.
            int c = b.getPixel(x, 100), lado = x < 200 ? 0 : 2;
            if (c == Color.RED) n[lado]++;
            if (c == Color.WHITE) n[lado + 1]++;
        }
        // bars every 400/70 px, at least 82 px tall around y=100: red up to the split, white after it
        assertTrue(n[0] > 40 && n[1] == 0 && n[2] == 0 && n[3] > 40);
    }
}
