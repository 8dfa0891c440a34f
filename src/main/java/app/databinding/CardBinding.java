package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.PageIterator;
import callbacks.ViewState;

/**
 * Base binding for a card with icon, subtitle, detail text and an included title; changes go
 * through the abstract setters.
 */
public abstract class CardBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator listener;
    public ViewState presenter;
    public String titleText;
    public String detailText;
    public String subtitleText;
    public Integer iconRes;

    public final ImageView iconView;
    public final Button actionButton;
    public final TextView subtitleView;
    public final ImageButtonBinding viewModel;
    public final TextView detailView;

    public CardBinding(Object parent,
                       View view,
                       ImageView iconView,
                       Button actionButton,
                       TextView subtitleView,
                       ImageButtonBinding viewModel,
                       TextView detailView) {
        // Passes 1 to the superclass.
        super(parent, view, 1);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.viewModel = viewModel;
        this.detailView = detailView;
    }

    /**
     * Implementations store the value, set its dirty bit, notify the property change and schedule
     * a rebind.
     */
    public abstract void setSubtitle(String subtitleText);

    public abstract void setIconRes(Integer iconRes);

    public abstract void setTitle(String titleText);
}
