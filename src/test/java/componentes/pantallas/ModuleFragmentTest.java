/*
 * One Robolectric test of the NOTICIAS module screen and its error handling, using its own station
 * server that the finally block stops. It opens the module from drawer entry 1 and checks the four
 * news titles in order. It then points API_URL at an address that does not answer and taps refre
 * to show the error bar, restores the station and taps again to hide it. Last, it opens an unknown
 * path and expects the error toast.
 */
package componentes.pantallas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import api.PrefsManager;
import aplicacion.TuRadioInfo;
import aplicacion.noticias.NoticiasFragment;
import arranque.Arranque;
import com.turadioinfo.app251538manantialfm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import station.EstacionServidor;

@RunWith(RobolectricTestRunner.class)
public class ModuleFragmentTest {
    @Test
    public void moduloYError() throws Exception {
        EstacionServidor est = EstacionServidor.iniciar(0);
        try {
            TuRadioInfo app = Arranque.abrir(est.base());
            ((ListView) app.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
            // String.valueOf turns a missing subtitle into the text null, so the poll keeps
            // waiting instead of throwing.
            assertTrue(Arranque.esperar(() -> "NOTICIAS".equals(String.valueOf(TuRadioInfo.toolbar.getSubtitle()))));
            assertTrue(TuRadioInfo.currentFragment instanceof NoticiasFragment);
            ViewGroup l = TuRadioInfo.currentFragment.getView().findViewById(R.id.lista);
            String[] titulos = {"Nueva plaza en el centro", "Ganó el club local", "Festival de música el sábado", "Llega el frío a la región"};
            assertEquals(4, l.getChildCount());
            // Each title must appear in its own row, in the order listed.
            for (int i = 0; i < 4; i++) assertTrue(Arranque.textos(l.getChildAt(i)).contains(titulos[i]));
            // Cleared so that the later toast checks only see toasts raised from here on.
            ShadowToast.reset();
            // station unreachable: the error bar; REINTENTAR once it answers: the list, and no bar
            View barra = app.findViewById(R.id.relativeLayout3);
            // Loopback port 9 gives the refresh an address that does not answer.
            PrefsManager.getInstance().savePref(app, "http://127.0.0.1:9/", "API_URL");
            app.findViewById(R.id.refre).performClick();
            assertTrue(Arranque.esperar(() -> barra.getVisibility() == View.VISIBLE));
            PrefsManager.getInstance().savePref(app, est.base(), "API_URL");
            app.findViewById(R.id.refre).performClick();
            assertTrue(Arranque.esperar(() -> barra.getVisibility() == View.GONE));
            // The fragment's list is looked up again after the retry and must again hold four
            // entries.
            assertEquals(4, ((ViewGroup) TuRadioInfo.currentFragment.getView().findViewById(R.id.lista)).getChildCount());
            // Cleared once more so that the latest toast can only come from the unknown path.
            ShadowToast.reset();
            app.showFragment(new NoticiasFragment(), "/no-existe", true);
            assertTrue(Arranque.esperar(() -> "ERROR!Algo Salio Mal".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            est.parar();
        }
    }
}
