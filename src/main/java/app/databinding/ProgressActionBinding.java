/*
 * Abstract binding base that pairs an action button with a progress bar and an included
 * ImageButtonBinding used as its title, plus a DeleteNorleBexViewModel and a view state for a
 * subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import norlebex.DeleteNorleBexViewModel;
import state.ViewState;

public abstract class ProgressActionBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    /**
     * Binding of an included layout; its label and image button are reached through it.
     */
    public final ImageButtonBinding titleBinding;
    public final Button actionButton;

    public final ProgressBar progressBar;


    public DeleteNorleBexViewModel viewModel;


    public ViewState clickListener;

    public ProgressActionBinding(Object obj, View view, Button button, ProgressBar progressBar, ImageButtonBinding imageButtonBinding) {
        super(2, view, obj);
        this.actionButton = button;
        this.progressBar = progressBar;
        this.titleBinding = imageButtonBinding;
    }

}
