package app.databinding;

import android.view.View;
import android.widget.Button;

import app.navigation.ViewState;
import app.project.ui.ProjectRemoveCallback;
import app.project.ui.ProjectViewModel;

/**
 * Base binding for a settings screen with back and next buttons; the two remove callbacks are
 * separate left and right presenters.
 */
public abstract class SettingsBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ProjectViewModel headerPresenter;
    public ProjectRemoveCallback leftPresenter;
    public ProjectRemoveCallback rightPresenter;
    public ViewState listener;

    public final Button backButton;
    public final ImageButtonBinding viewModel;
    public final Button nextButton;

    public SettingsBinding(Object parent, View view, Button backButton,
                           ImageButtonBinding viewModel, Button nextButton) {
        // Passes 3 to the superclass.
        super(parent, view, 3);
        this.backButton = backButton;
        this.viewModel = viewModel;
        this.nextButton = nextButton;
    }
}
