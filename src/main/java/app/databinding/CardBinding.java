/*
 * Binds an instruction page made of an icon, a subtitle, a detail text, an action button and an
 * included title binding, and keeps the values and listeners that these views show. The concrete
 * class implements the abstract subtitle, icon and title setters so that it can flag and rebind.
 * The card-named accessors only forward to those setters or read the backing fields. The back
 * listener is kept twice: as given, for its getter, and adapted to ViewState in presenter, which
 * the binding pass hands to the title.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import app.navigation.BackListener;
import app.navigation.PageIterator;
import nz.torneren.R;
import app.navigation.ViewState;

public abstract class CardBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator listener;
    /**
     * The back listener as a ViewState; setBackListener keeps it in step with backListener.
     */
    public ViewState presenter;
    public String titleText;
    public String detailText;
    public String subtitleText;
    /**
     * A drawable resource id; the binding pass turns null into 0.
     */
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
        super(1, view, parent);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.viewModel = viewModel;
        this.detailView = detailView;
    }

    public abstract void setSubtitle(String subtitleText);

    public abstract void setIconRes(Integer iconRes);

    public abstract void setTitle(String titleText);

    /** The page's back listener: the title's button runs it. */
    private BackListener backListener;

    public BackListener getBackListener() {
        return backListener;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
        // The method reference makes a new ViewState on every call. Setting null clears presenter
        // too, so the two fields always agree.
        presenter = backListener == null ? null : backListener::onBack;
    }

    /** The page's next listener: the action button runs it. */
    public PageIterator getNextListener() {
        return listener;
    }

    public void setNextListener(PageIterator nextListener) {
        listener = nextListener;
    }

    /** The page's title, subtitle, warning (the detail text) and image, as the image instruction pages set them. */
    public String getCardTitle() {
        return titleText;
    }

    public void setCardTitle(String cardTitle) {
        // Goes through setTitle rather than the field, so the concrete class flags the title and
        // requests a rebind.
        setTitle(cardTitle);
    }

    public String getCardSubtitle() {
        return subtitleText;
    }

    public void setCardSubtitle(String cardSubtitle) {
        setSubtitle(cardSubtitle);
    }

    public String getCardWarning() {
        return detailText;
    }

    public void setCardWarning(String cardWarning) {
        // Stored directly; the detail view gets the value on the next binding pass that covers the
        // detail group.
        detailText = cardWarning;
    }

    public Integer getImageRes() {
        return iconRes;
    }

    public void setImageRes(Integer imageRes) {
        // Same forwarding as setCardTitle, here to setIconRes.
        setIconRes(imageRes);
    }

    /** An image instruction page (fragment_add_trap_image_instruction). */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_trap_image_instruction, parent, attachToParent);
    }
}
