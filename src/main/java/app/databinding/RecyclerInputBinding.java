package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import app.dispatch.CallbackDispatcher;
import app.groupfilter.GroupFilterViewModel;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract binding for a query input, an add button and a result list.
 */
public abstract class RecyclerInputBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button addButton;
    public CallbackDispatcher adapterModel;
    public final RecyclerView itemList;
    public final TextInputEditText queryInput;

    public GroupFilterViewModel viewModel;

    public RecyclerInputBinding(Object obj, View view, Button button, RecyclerView recyclerView, TextInputEditText textInputEditText) {
        // One observable slot is reserved for the implementing subclass.
        super(obj, view, 1);
        this.addButton = button;
        this.itemList = recyclerView;
        this.queryInput = textInputEditText;
    }

}
