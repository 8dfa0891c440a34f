package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import state.ViewState;

/**
 * Abstract binding for a caption with an action button that forwards clicks to the view state.
 */
public abstract class CaptionBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button actionButton;

    public final TextView captionText;

    public ViewState viewModel;


    public String caption;
    public CaptionBinding(Object obj, View view, TextView textView, Button button) {
        // No observable slots are reserved.
        super(obj, view, 0);
        this.captionText = textView;
        this.actionButton = button;
    }
}
