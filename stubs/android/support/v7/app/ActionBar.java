// Stand-in for the Android Support Library's ActionBar: wraps the platform's android.app.ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar barra;

    ActionBar(android.app.ActionBar barra) { this.barra = barra; }

    public void setTitle(CharSequence title) { barra.setTitle(title); }
    public void setSubtitle(CharSequence subtitle) { barra.setSubtitle(subtitle); }
    public void show() { barra.show(); }
    public void hide() { barra.hide(); }
    public void setHomeButtonEnabled(boolean enabled) { barra.setHomeButtonEnabled(enabled); }
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { barra.setDisplayHomeAsUpEnabled(showHomeAsUp); }
    public void setHomeAsUpIndicator(int resId) { barra.setHomeAsUpIndicator(resId); }
    public void setBackgroundDrawable(Drawable d) { barra.setBackgroundDrawable(d); }
}
