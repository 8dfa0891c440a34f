/*
 * Binds the projects screen: an action button, an empty-state text, a recycler list and an
 * included title binding, with the projects view model and two fragment callbacks as bindable
 * state. inflate returns the binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import app.navigation.ViewState;
import app.projects.ProjectsFragmentCallback;
import app.projects.ProjectsViewModel;
import nz.torneren.R;

public abstract class MessageListBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public ProjectsViewModel viewModel;
    public ProjectsFragmentCallback listener;
    public ProjectsFragmentCallback organisationIndicatorListener;

    public final Button actionButton;
    public final TextView emptyText;
    public final RecyclerView messageList;
    public final ImageButtonBinding titleView;

    /**
     * The RecyclerView argument fills messageList, and the argument named viewModel is the title
     * binding, which goes to titleView; the viewModel field stays unset here.
     */
    public MessageListBinding(Object parent, View view, Button actionButton,
                              TextView emptyText, RecyclerView recyclerView, ImageButtonBinding viewModel) {
        super(2, view, parent);
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.messageList = recyclerView;
        this.titleView = viewModel;
    }

    public static MessageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_projects, parent, attachToParent);
    }
}
