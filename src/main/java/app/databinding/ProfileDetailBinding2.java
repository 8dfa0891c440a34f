/*
 * Abstract binding for a detail view of a trap with its events: text views, an image and five
 * buttons, plus trap, catch-statistics and lure-statistics objects and five dispatch items as
 * bindable state. The getters read the protected fields directly, while every setter is abstract,
 * so a concrete subclass decides how each value is stored and rebound. It declares no inflate
 * method.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.stats.CatchStats;
import app.stats.LureStats;
import app.dispatch.DispatchItem;
import model.TrapWithEvents;

public abstract class ProfileDetailBinding2 extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    /**
     * Protected, unlike the public state fields of the sibling bindings, so code outside the
     * package and its subclasses reads these only through the getters.
     */
    protected TrapWithEvents viewModel;
    protected CatchStats bindingCallback;
    protected LureStats resolver;
    protected DispatchItem primaryItem;
    protected DispatchItem secondaryItem;
    protected DispatchItem tertiaryItem;
    protected DispatchItem quaternaryItem;
    protected DispatchItem quinaryItem;

    public final TextView titleView;
    public final ImageView iconView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView subtitleView;
    public final TextView detailView;
    public final Button actionButton;
    public final TextView captionView;
    public final TextView footnoteView;
    public final Button closeButton;

    /**
     * Several parameters are renamed on the way in: imageView fills iconView, quaternaryButton
     * fills actionButton and quinaryButton fills closeButton. The first three buttons keep their
     * primary, secondary and tertiary names.
     */
    public ProfileDetailBinding2(Object bindingComponent, View root, TextView titleView, ImageView imageView,
                                 Button primaryButton, Button secondaryButton, Button tertiaryButton,
                                 TextView subtitleView, TextView detailView, Button quaternaryButton,
                                 TextView captionView, TextView footnoteView, Button quinaryButton) {
        super(0, root, bindingComponent);
        this.titleView = titleView;
        this.iconView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.actionButton = quaternaryButton;
        this.captionView = captionView;
        this.footnoteView = footnoteView;
        this.closeButton = quinaryButton;
    }

    /**
     * There are five item slots, each with an abstract setter and a concrete getter; no code in
     * this class ties an item to a particular button.
     */
    public abstract void setPrimaryItem(DispatchItem item);

    public abstract void setSecondaryItem(DispatchItem item);

    public abstract void setTertiaryItem(DispatchItem item);

    public abstract void setQuaternaryItem(DispatchItem item);

    public TrapWithEvents getViewModel() { return viewModel; }

    public CatchStats getBindingCallback() { return bindingCallback; }

    public LureStats getResolver() { return resolver; }

    public DispatchItem getPrimaryItem() { return primaryItem; }

    public DispatchItem getSecondaryItem() { return secondaryItem; }

    public DispatchItem getTertiaryItem() { return tertiaryItem; }

    public DispatchItem getQuaternaryItem() { return quaternaryItem; }

    public DispatchItem getQuinaryItem() { return quinaryItem; }

    public abstract void setViewModel(TrapWithEvents viewModel);

    public abstract void setBindingCallback(CatchStats bindingCallback);

    public abstract void setResolver(LureStats resolver);

    public abstract void setQuinaryItem(DispatchItem item);
}
