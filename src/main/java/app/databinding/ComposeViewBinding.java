package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import app.binding.BaseBinding;

public abstract class ComposeViewBinding extends BaseBinding {
    public static final int defaultIndex = 0;
    public final ComposeView composeView;

    public ComposeViewBinding(Object component, View root, ComposeView composeView) {
        super(0, root, component);
        this.composeView = composeView;
    }
}
