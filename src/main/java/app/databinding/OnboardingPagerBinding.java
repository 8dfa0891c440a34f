package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewDataBinding;
import nz.torneren.ui.util.view.PageIndicatorView;
import onboarding.OnboardingViewModel;
import onboarding.PageState;
import state.ViewState;

/**
 * Abstract binding for an onboarding pager with skip, next and done buttons, progress and page
 * indicator.
 */
public abstract class OnboardingPagerBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button skipButton;
    public final Button nextButton;
    public final Button doneButton;


    public final ProgressBar progressBar;


    public PageState startState;


    public final ViewPager2 pager;
    public ViewState pageModel;
    public final PageIndicatorView pageIndicator;
    public final ImageButtonBinding pageControls;
    public OnboardingViewModel viewModel;

    public PageState endState;
    /**
     * Argument order differs from field order: the third button is done, passed after the progress
     * bar.
     */
    public OnboardingPagerBinding(Object obj, View view, Button button, Button button2, ProgressBar progressBar, Button button3, ViewPager2 viewPager2, PageIndicatorView pageIndicatorView, ImageButtonBinding imageButtonBinding) {
        // Two observable slots are reserved for the implementing subclass.
        super(obj, view, 2);
        this.skipButton = button;
        this.nextButton = button2;
        this.progressBar = progressBar;
        this.doneButton = button3;
        this.pager = viewPager2;
        this.pageIndicator = pageIndicatorView;
        // The page controls are a nested binding, not a plain view.
        this.pageControls = imageButtonBinding;
    }

}
