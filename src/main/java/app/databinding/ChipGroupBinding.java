package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import app.trap.TrapViewModel;

public abstract class ChipGroupBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final Flow chipFlow;

    public static final int defaultIndex = 0;
    public TrapViewModel itemHolder;

    public ChipGroupBinding(Object component, View root,
            ConstraintLayout rootLayout, Button actionButton, Flow chipFlow) {
        super(component, root, 2);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.chipFlow = chipFlow;
    }
}
