/*
 * Builds one Android view for each image, input, textarea or select element found in the parsed
 * HTML. Each view is filled from the element's attributes or child text. Every method takes the
 * element alone and returns a new view that is not yet attached to any parent.
 */
package api.html;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Views for images and form controls found in the HTML.
 */
class FormControlView {

    static View createImage(Context context, HtmlElement element) {
        ImageView imagen = new ImageView(context);
        imagen.setAdjustViewBounds(true);
        // The defa drawable shows while the image loads, and ierror shows if loading fails.
        Picasso.get().load(element.getAttribute("src")).placeholder(R.drawable.defa)
                .error(R.drawable.ierror).into(imagen);
        return imagen;
    }

    static View createInput(Context context, HtmlElement element) {
        EditText campo = new EditText(context);
        // getAttribute gives null for an absent attribute, so a field without value or placeholder
        // starts empty.
        campo.setText(element.getAttribute("value"));
        campo.setHint(element.getAttribute("placeholder"));
        return campo;
    }

    static View createTextArea(Context context, HtmlElement element) {
        EditText campo = new EditText(context);
        campo.setSingleLine(false);
        campo.setMinLines(3);
        campo.setHint(element.getAttribute("placeholder"));
        // A textarea's text is its first child node, read as text; a textarea with no child node
        // keeps an empty field.
        if (element.getChildCount() > 0) {
            campo.setText(element.getText(0));
        }
        return campo;
    }

    /**
     * A spinner with the text of each option.
     */
    static View createSelect(Context context, HtmlElement element) {
        List<String> opciones = new ArrayList<>();
        for (int i = 0; i < element.getChildCount(); i++) {
            // Only element children (type 1) count, so whitespace text between options is skipped.
            // Each option's label is its first child's text, or empty when it has none, and the
            // list keeps the options' order.
            if (element.getChildType(i) == 1) {
                HtmlElement opcion = element.getElement(i);
                opciones.add(opcion.getChildCount() > 0 ? opcion.getText(0) : "");
            }
        }
        Spinner lista = new Spinner(context);
        lista.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, opciones));
        return lista;
    }
}
