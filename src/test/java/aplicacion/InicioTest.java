/*
 * Tests start-up through Arranque.abrir, which returns null when start-up fails. A fresh index
 * from the server is stored and spread into single preferences. A connection failure falls back to
 * the saved INDEX, or ends with a toast when there is none. Responses that do not parse, or that
 * are not found, fail with their own toasts.
 */
package aplicacion;

import static org.junit.Assert.*;

import android.app.Application;
import api.PrefsManager;
import arranque.Arranque;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import station.EstacionServidor;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    static EstacionServidor est;
    static final String CERRADO = "http://127.0.0.1:9/";
    final Application ctx = RuntimeEnvironment.getApplication();
    final PrefsManager p = PrefsManager.getInstance();

    @BeforeClass public static void ini() throws Exception { est = EstacionServidor.iniciar(0); }
    @AfterClass public static void fin() throws Exception { est.parar(); }

    @Test public void indiceFresco() throws Exception {
        assertNotNull(Arranque.abrir(est.base()));
        String index = p.getPref(ctx, "INDEX");
        assertEquals("Manantial FM", new JSONObject(index).getJSONObject("api").getString("nombre"));
        // The same index text is also saved, unchanged, in the COMP_RI shared preferences under
        // the key json.
        assertEquals(index, ctx.getSharedPreferences("COMP_RI", 0).getString("json", null));
        // Each pair is a preference key and the value expected after the fresh index is applied.
        // URLs come out rooted at the server's base.
        String[][] campos = {{"NOMBRE", "Manantial FM"}, {"COLOR", "#1E88E5"}, {"STREAMING", est.base() + "stream"},
                {"DIARIO", "NO"}, {"PLAYER_UNI", "NO"}, {"whatsapp", "5491100000000"}, {"LOGO", est.base() + "img/logo.png"}};
        for (String[] c : campos) assertEquals(c[0], c[1], p.getPref(ctx, c[0]));
    }

    // Connection failure: the saved INDEX is used; without one the start ends with the toast.
    @Test public void sinConexion() throws Exception {
        p.savePref(ctx, "{\"api\":{\"nombre\":\"Guardada\",\"color\":\"#000000\",\"navegacion\":[],\"modulos\":[],\"clima\":\"null\",\"programacion\":[]}}", "INDEX");
        // With nothing answering, start-up still succeeds from the saved INDEX, and NOMBRE is
        // taken from its nombre.
        assertNotNull(Arranque.abrir(CERRADO));
        assertEquals("Guardada", p.getPref(ctx, "NOMBRE"));
        p.removePref(ctx, "INDEX");
        // With INDEX removed there is nothing to fall back on, so abrir returns null and the
        // generic failure toast appears.
        assertNull(Arranque.abrir(CERRADO));
        assertTrue(ShadowToast.showedToast("ERROR! Algo Salio Mal"));
    }

    // Non-JSON body: the JSON error's message; HTTP 404 (not a connection error): "ERROR".
    @Test public void errorDeFormato() {
        // An INDEX is saved, yet both starts below must fail with their own messages rather than
        // the connection-failure toast.
        p.savePref(ctx, "{}", "INDEX");
        // The logo URL returns image bytes, so parsing fails and the toast carries the JSON
        // error's message, which names JSONObject.
        assertNull(Arranque.abrir(est.base() + "img/logo.png"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("JSONObject"));
        // A 404 is not a connection error, so the saved INDEX is not used and the toast reads just
        // ERROR.
        assertNull(Arranque.abrir(est.base() + "nada/"));
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("ERROR! Algo Salio Mal"));
    }
}
