/*
 * Shows the station's chat in a WebView built in code, with no layout file. It loads the station
 * address from Inicio.direccion with the chat module query appended.
 */
package componentes.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import aplicacion.Inicio;

/**
 * The station's chat page in a WebView.
 */
public class ChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(getActivity());
        web.loadUrl(Inicio.direccion(getActivity()) + "?modulo=chat");
        return web;
    }
}
