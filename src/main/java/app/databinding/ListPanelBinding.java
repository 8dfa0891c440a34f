package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.addtrap.AddTrapViewModel;
import app.addtrap.ChooseGroupCallbacks;
import app.navigation.PageIterator;
import app.navigation.ViewState;

/**
 * Base binding for a list panel with confirm and cancel buttons and an included title binding.
 */
public abstract class ListPanelBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public AddTrapViewModel adapterPresenter;
    public ViewState confirmListener;
    public PageIterator cancelListener;
    public ChooseGroupCallbacks itemPresenter;

    public final RecyclerView recyclerView;
    public final Button confirmButton;
    public final Button cancelButton;
    public final ImageButtonBinding viewModel;

    public ListPanelBinding(Object parent,
                            View view,
                            RecyclerView recyclerView,
                            Button confirmButton,
                            Button cancelButton,
                            ImageButtonBinding viewModel) {
        // Passes 2 to the superclass.
        super(parent, view, 2);
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.viewModel = viewModel;
    }
}
