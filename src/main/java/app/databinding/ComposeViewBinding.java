package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;

public abstract class ComposeViewBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final ComposeView composeView;

    public ComposeViewBinding(Object component, View root, ComposeView composeView) {
        super(component, root, 0);
        this.composeView = composeView;
    }
}
