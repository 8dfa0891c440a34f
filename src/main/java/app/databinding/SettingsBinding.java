/*
 * Binds the project screen: two buttons, an included title binding and a scroll view, with the
 * project view model and three ViewState callbacks. Here ViewState is imported from the ui
 * callback package, not the navigation package that the add-trap bindings use, so the same simple
 * name refers to another type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;

import app.ui.callback.ViewState;
import app.project.ui.ProjectViewModel;
import nz.torneren.R;

public abstract class SettingsBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ProjectViewModel viewModel;
    public ViewState cancelListener;
    public ViewState switchOrgListener;
    public ViewState listener;

    public final Button actionButton;
    public final ImageButtonBinding titleView;
    public final Button label;

    public final ScrollView scrollView;

    /**
     * backButton fills actionButton, nextButton fills label, and the argument named viewModel is
     * the title binding stored in titleView.
     */
    public SettingsBinding(Object parent, View view, Button backButton,
                           ImageButtonBinding viewModel, Button nextButton, ScrollView scrollView) {
        super(3, view, parent);
        this.actionButton = backButton;
        this.titleView = viewModel;
        this.label = nextButton;
        this.scrollView = scrollView;
    }

    /** Inflates fragment_project and binds it with the default binding component. */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_project, parent, attachToParent);
    }
}
