/*
 * Abstract binding base for fragment_identify_bite_marks. It holds a ViewPager2 with a page
 * indicator, cancel, refresh and next buttons, a progress bar and an included ImageButtonBinding,
 * plus the view model and click handlers a subclass binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nz.torneren.ui.util.view.PageIndicatorView;
import norlebex.ResetNorleBexViewModel;
import bitemarks.IdentifyBiteMarksActions;
import state.ViewState;
import nz.torneren.R;

public abstract class OnboardingPagerBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button cancelButton;
    public final Button refreshButton;
    public final Button nextButton;


    public final ProgressBar progressBar;


    /**
     * Back and next each get their own handler of type IdentifyBiteMarksActions, while
     * clickListener is a ViewState.
     */
    public IdentifyBiteMarksActions backClickListener;


    public final ViewPager2 pager;
    public ViewState clickListener;
    public final PageIndicatorView pageIndicator;
    /**
     * Binding of an included layout, so its button and label are reached through it rather than
     * through this class.
     */
    public final ImageButtonBinding includedBinding;
    public ResetNorleBexViewModel viewModel;

    public IdentifyBiteMarksActions nextClickListener;
    /**
     * The argument order differs from the field order: the progress bar comes between the refresh
     * button and the next button, so button3 is nextButton.
     */
    public OnboardingPagerBinding(Object obj, View view, Button button, Button button2, ProgressBar progressBar, Button button3, ViewPager2 viewPager2, PageIndicatorView pageIndicatorView, ImageButtonBinding imageButtonBinding) {
        super(2, view, obj);
        this.cancelButton = button;
        this.refreshButton = button2;
        this.progressBar = progressBar;
        this.nextButton = button3;
        this.pager = viewPager2;
        this.pageIndicator = pageIndicatorView;
        this.includedBinding = imageButtonBinding;
    }

    /** Inflates fragment_identify_bite_marks and binds it with the default binding component. */
    public static OnboardingPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_identify_bite_marks, parent, attachToParent);
    }

}
