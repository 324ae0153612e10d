/*
 * A full-width card for the grid that starts the radio's playback service when tapped. It keeps no
 * state of its own, so unbind has nothing to release.
 */
package aplicacion.mod;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.turadioinfo.app251538manantialfm.R;

import radioinfolib.model.ListItem;

import servicios.Servicio;

/**
 * "EN VIVO" card across the grid; a tap starts the live stream.
 */
public class VivoAD implements ListItem {

    @Override
    public int getLayout() {
        return R.layout.a_vivo;
    }

    @Override
    public void bind(View view) {
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Servicio.class);
                // The intent names Servicio by class and carries this action string, and
                // startService delivers both to it.
                intent.setAction("com.turadioinfo.player.action.startforeground");
                v.getContext().startService(intent);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
