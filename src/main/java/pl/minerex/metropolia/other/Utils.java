package pl.minerex.metropolia.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.Button;

import pl.minerex.metropolia.R;

public class Utils {

    /**
     * Tints the button's compound drawables (the filter icon) in the app's primary colour.
     */
    public static void tintButtonDrawable(Context context, Button button) {
        if (context == null || button == null)
            return;

        Drawable[] drawables = button.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTint(drawables[i], ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
        button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * The throwable's message, or its class name when it has none; never null.
     */
    public static String getErrorMessage(Throwable t) {
        if (t == null)
            return "";
        String message = t.getMessage();
        return message != null ? message : t.getClass().getName();
    }
}
