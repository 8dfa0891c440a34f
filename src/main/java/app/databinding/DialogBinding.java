package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.addtrap.IntroFragmentListener;
import app.focus.FocusListener;
import app.navigation.ViewState;

/**
 * Base binding for a dialog with primary, secondary and close buttons, an icon, title and message
 * text, and an included title.
 */
public abstract class DialogBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ViewState listener;
    public FocusListener presenter;
    /**
     * The primary and secondary actions are separate listener fields of the same type.
     */
    public IntroFragmentListener primaryAction;
    public IntroFragmentListener secondaryAction;

    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button closeButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final ImageButtonBinding viewModel;

    public DialogBinding(Object parent,
                         View view,
                         Button primaryButton,
                         Button secondaryButton,
                         Button closeButton,
                         ImageView iconView,
                         TextView titleView,
                         TextView messageView,
                         ImageButtonBinding viewModel) {
        // Passes 1 to the superclass.
        super(parent, view, 1);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.viewModel = viewModel;
    }
}
