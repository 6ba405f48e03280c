package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for appcompat-v7's ContextThemeWrapper (appcompat is not among the app's libraries).
 * Glide's DrawableDecoderCompat names it for placeholders; without AppCompatResources Glide then
 * falls back to the framework's drawable loading.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
