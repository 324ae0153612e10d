// The README's start: runs the app under Robolectric (its host here) against the stand-in station of
// stubs/station, prints what the main screen shows and writes a picture of it to target/pantalla.png.
package arranque;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.PrefsManager;
import aplicacion.Inicio;
import aplicacion.TuRadioInfo;
import aplicacion.navegacion.NavDrawerItem;
import com.squareup.picasso.PicassoProvider;
import com.turadioinfo.app251538manantialfm.R;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import station.EstacionServidor;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes draw fill the bitmap with rendered pixels. The qualifiers fix a 411
 * by 800 dp screen, so the layout and the picture are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class Arranque {

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean esperar(BooleanSupplier condicion) {
        // The deadline is wall-clock time, because background work such as network reads runs
        // outside the paused looper.
        long fin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < fin) {
            // The condition is checked only after idling, so even an always-true condition drains
            // the main looper once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) return true;
            // Sleeping gives background threads time to post results. An interruption ends the
            // wait with false.
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Starts the launcher against the station at base; gives the activity it opened, or null. */
    public static TuRadioInfo abrir(String base) {
        // the system creates the manifest's providers when the app starts; Robolectric leaves that to its host
        Robolectric.setupContentProvider(PicassoProvider.class);
        // API_URL is saved before Inicio starts, so the launcher contacts the station at base.
        PrefsManager.getInstance().savePref(RuntimeEnvironment.getApplication(), base, "API_URL");
        final Activity inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        // A one-element array lets the lambda hand the started intent back out.
        final Intent[] siguiente = new Intent[1];
        // Waits until Inicio starts another activity or finishes. Finishing without starting one
        // leads to the null return.
        esperar(() -> (siguiente[0] = shadowOf(inicio).getNextStartedActivity()) != null || inicio.isFinishing());
        if (siguiente[0] == null) return null;
        // TuRadioInfo is built from the exact intent Inicio sent, so its extras reach the
        // activity.
        TuRadioInfo app = Robolectric.buildActivity(TuRadioInfo.class, siguiente[0]).setup().get();
        // Waits until the home list shows cards. After ten seconds the app is returned even if the
        // list is still empty.
        esperar(() -> ((ViewGroup) app.findViewById(R.id.rv)).getChildCount() > 0);
        return app;
    }

    /** The texts of every TextView under view, joined by " | ". */
    public static String textos(View view) {
        // A TextView, buttons included, returns its own text and is not searched further.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = textos(((ViewGroup) view).getChildAt(i));
                // Empty texts are skipped so no stray separators appear: children with A, nothing
                // and B give A | B.
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(t);
            }
        }
        return sb.toString();
    }

    @Test
    public void arrancar() throws Exception {
        // Set by main to the station's base, or to an address that does not answer.
        String base = System.getProperty("estacion.base");
        TuRadioInfo app = abrir(base);
        // A null app means the launcher finished on its own, so the latest toast is printed as the
        // reason.
        if (app == null) {
            System.out.println("El inicio terminó: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("Barra: " + TuRadioInfo.toolbar.getTitle() + " / " + TuRadioInfo.toolbar.getSubtitle());
        ListView cajon = app.findViewById(R.id.drawer_list);
        for (int i = 0; i < cajon.getAdapter().getCount(); i++) {
            System.out.println("Menú: " + ((NavDrawerItem) cajon.getAdapter().getItem(i)).getTitle());
        }
        ViewGroup lista = app.findViewById(R.id.rv);
        for (int i = 0; i < lista.getChildCount(); i++) {
            System.out.println("Tarjeta " + (i + 1) + ": " + textos(lista.getChildAt(i)));
        }
        View raiz = app.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the fixed screen
        // qualifiers.
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        // FileOutputStream needs the target directory to exist already.
        try (FileOutputStream salida = new FileOutputStream("target/pantalla.png")) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Imagen: target/pantalla.png");
    }

    public static void main(String[] args) throws Exception {
        EstacionServidor estacion = null;
        // The sin-estacion argument runs the start against an address with nothing behind it.
        if (args.length > 0 && args[0].equals("sin-estacion")) {
            // nothing listens there: the start must end with its error message
            System.setProperty("estacion.base", "http://127.0.0.1:9/");
        } else {
            estacion = EstacionServidor.iniciar(0);
            System.setProperty("estacion.base", estacion.base());
        }
        // JUnitCore runs the arrancar test, so the class's Robolectric runner and its config
        // apply.
        Result resultado = JUnitCore.runClasses(Arranque.class);
        resultado.getFailures().forEach(f -> System.out.println(f.getTrace()));
        if (estacion != null) estacion.parar();
        // The exit code reports the run: 0 when every test passed, 1 otherwise.
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }
}
