package utilidades.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Gives each HTML image a grey placeholder and loads the image into it with Picasso; the text is
 * set again when the image arrives so it takes its size.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    public HtmlImageGetter(Context context, TextView textView) {
        this(textView);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Each image gets its own drawable, so several images in one text load on their own.
        Imagen imagen = new Imagen();
        // Picasso holds a target weakly; the text's image span keeps this one.
        Picasso.get().load(source).into(imagen);
        return imagen;
    }

    private class Imagen extends LevelListDrawable implements Target {

        Imagen() {
            // Level 0 is the grey placeholder, shown until a bitmap arrives.
            addLevel(0, 0, new ColorDrawable(Color.LTGRAY));
            // Html lays the span out from these bounds, so the placeholder takes a 100x100 box.
            setBounds(0, 0, 100, 100);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
            // The bounds follow the bitmap's pixel size: a 640x480 bitmap gives a 640x480 span.
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            setLevel(1);
            // Setting the same text again makes the TextView measure the span's new bounds;
            // without it the image stays drawn in the 100x100 box.
            textView.setText(textView.getText());
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
