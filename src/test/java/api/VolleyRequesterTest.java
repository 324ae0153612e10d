/*
 * Checks what VolleyRequester hands its callbacks when run against a local EstacionServidor: a
 * served file, a missing path and an unreachable address.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import arranque.Arranque;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import station.EstacionServidor;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequesterTest {
    /**
     * Sends one request and waits through Arranque.esperar until either callback has filled the
     * one-slot array. Success is prefixed with ok: so that both outcomes can be compared as one
     * string.
     */
    static String pedir(String url) {
        String[] r = new String[1];
        new VolleyRequester(RuntimeEnvironment.getApplication()).request(url, new VolleyRequester.VolleyCallback() {
            public void onSuccess(String s) { r[0] = "ok:" + s; }
            public void onError(String e) { r[0] = e; }
        });
        assertTrue(Arranque.esperar(() -> r[0] != null));
        return r[0];
    }

    @Test
    public void respuestasYErrores() throws Exception {
        EstacionServidor est = EstacionServidor.iniciar(0);
        try {
            // The body must match the stub file byte for byte, decoded as UTF-8.
            assertEquals("ok:" + new String(Files.readAllBytes(Paths.get("stubs/station/data/paginas/quienes-somos.json")), "UTF-8"),
                    pedir(est.base() + "paginas/quienes-somos.json"));
            assertEquals("ERROR!Algo Salio Mal", pedir(est.base() + "no-existe"));
        } finally {
            est.parar();
        }
        // This runs after the server has stopped, against loopback port 9. The expected result is
        // the no-connection text, not the generic error that the 404 above produced.
        assertEquals("Sin Conexión a Internet", pedir("http://127.0.0.1:9/"));
    }
}
