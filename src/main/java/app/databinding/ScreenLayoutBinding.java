package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the Chirp information screen (fragment_chirp_info): the header and the two texts
 * that its binding fills from the screen's strings.
 */
public abstract class ScreenLayoutBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView headerText;

    public ScreenLayoutBinding(Object component, View root, TextView primaryText,
            TextView secondaryText, TextView headerText) {
        // The screen has no variables, so no observable slots are reserved.
        super(component, root, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.headerText = headerText;
    }
}
