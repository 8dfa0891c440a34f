/*
 * Binds the add-trap choose-group screen: a recycler list, confirm and cancel buttons and an
 * included title binding, plus the view model, the back and next listeners and the item callbacks
 * that a concrete subclass binds. inflate returns the binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.addtrap.AddTrapViewModel;
import app.addtrap.ChooseGroupCallbacks;
import app.navigation.PageIterator;
import app.navigation.ViewState;
import nz.torneren.R;

public abstract class ListPanelBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public AddTrapViewModel viewModel;
    public ViewState backListener;
    public PageIterator nextListener;
    public ChooseGroupCallbacks itemPresenter;

    public final RecyclerView recyclerView;
    public final Button confirmButton;
    public final Button cancelButton;
    public final ImageButtonBinding listTitleBinding;

    /**
     * The parameter named viewModel is the included title binding and fills listTitleBinding; the
     * viewModel field is set separately.
     */
    public ListPanelBinding(Object parent,
                            View view,
                            RecyclerView recyclerView,
                            Button confirmButton,
                            Button cancelButton,
                            ImageButtonBinding viewModel) {
        super(2, view, parent);
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.listTitleBinding = viewModel;
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_choose_group, parent, attachToParent);
    }
}
