/*
 * Inflates the loading layout and prepares its progress bar, error text and refresh button,
 * leaving all three hidden at the end of construction. Tapping either the error text or the
 * refresh button casts the context to TuRadioInfo and runs a FragmentRefresher refresh.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aplicacion.TuRadioInfo;

import com.turadioinfo.app251538manantialfm.R;

public class LoadingAlert {

    private Context context;
    private ProgressBar progressBar;
    private TextView errorText;
    private Button refreshButton;

    public LoadingAlert(final Context context) {
        this.context = context;
        // The context must be an Activity for this cast, and a TuRadioInfo for the click handlers
        // below.
        ViewGroup rootView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the view is not attached to any layout here.
        View myView = factory.inflate(R.layout.alerta_cargando, null);
        progressBar = (ProgressBar) myView.findViewById(R.id.progressBar);
        errorText = (TextView) myView.findViewById(R.id.error);
        refreshButton = (Button) myView.findViewById(R.id.refre);

        // The error text and refresh button start hidden; hideProgress at the end hides the
        // progress bar as well.
        errorText.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TuRadioInfo callbackActivity = (TuRadioInfo) context;
                FragmentRefresher frag = new FragmentRefresher(callbackActivity);
                frag.refresh();
            }
        });
        errorText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TuRadioInfo callbackActivity = (TuRadioInfo) context;
                FragmentRefresher frag = new FragmentRefresher(callbackActivity);
                frag.refresh();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout blurBG = new RelativeLayout(context);

        hideProgress();
    }

    /**
     * Hides the bar with INVISIBLE, so it keeps its space in the layout.
     */
    public void hideProgress()
    {
        progressBar.setVisibility(View.INVISIBLE);
    }

}
