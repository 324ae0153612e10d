package aplicacion;

import aplicacion.mod.NewsFragment;

/**
 * The article in the content dialog, at its "id" argument when "ids" is absent.
 */
public class ContentDetailFragment extends NewsFragment {

    @Override
    protected String articleAddress() {
        // "ids" wins when both are present; the result is null when neither is.
        return getArguments().getString("ids", getArguments().getString("id"));
    }
}
