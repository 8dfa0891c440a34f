package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.MessageItemPresenter;
import app.messages.MessagePresenter;
import app.navigation.ViewState;

/**
 * Base binding for a message list; emptyText is a separate view from the list.
 */
public abstract class MessageListBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public MessageItemPresenter itemPresenter;
    public ViewState listener;
    public MessagePresenter presenter;

    public final Button actionButton;
    public final TextView emptyText;
    public final RecyclerView messageList;
    public final ImageButtonBinding viewModel;

    public MessageListBinding(Object parent, View view, Button actionButton,
                              TextView emptyText, RecyclerView recyclerView, ImageButtonBinding viewModel) {
        // Passes 2 to the superclass.
        super(parent, view, 2);
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.messageList = recyclerView;
        this.viewModel = viewModel;
    }
}
