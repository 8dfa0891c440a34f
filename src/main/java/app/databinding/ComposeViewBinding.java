package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.trap2.TrapViewModel;
import nz.torneren.R;

public abstract class ComposeViewBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final ComposeView composeView;
    /** The trap screen's view model (fragment_trap's variable), set by TrapFragment. */
    public TrapViewModel viewModel;

    public ComposeViewBinding(Object component, View root, ComposeView composeView) {
        super(0, root, component);
        this.composeView = composeView;
    }

    /** Inflates fragment_trap and binds it with the default binding component. */
    public static ComposeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_trap, parent, attachToParent);
    }
}
