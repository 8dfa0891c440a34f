/*
 * Abstract binding base for the group filter screen: a query text input, a RecyclerView of items
 * and an add button, with a GroupFilterViewModel and a GroupFilterDoneAction as the variables a
 * subclass binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import nz.torneren.R;
import nz.torneren.ui.groupfilter.GroupFilterDoneAction;
import app.groupfilter.GroupFilterViewModel;

import com.google.android.material.textfield.TextInputEditText;

public abstract class RecyclerInputBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button addButton;
    /**
     * Holds the done action, not a list; the RecyclerView is itemList.
     */
    public GroupFilterDoneAction recycler;
    public final RecyclerView itemList;
    public final TextInputEditText queryInput;

    public GroupFilterViewModel viewModel;

    /**
     * The argument order button, recyclerView, textInputEditText matches addButton, itemList,
     * queryInput.
     */
    public RecyclerInputBinding(Object obj, View view, Button button, RecyclerView recyclerView, TextInputEditText textInputEditText) {
        super(1, view, obj);
        this.addButton = button;
        this.itemList = recyclerView;
        this.queryInput = textInputEditText;
    }

    /** Inflates the group filter screen, fragment_group_filter. */
    public static RecyclerInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_group_filter, parent, attachToParent);
    }

}
