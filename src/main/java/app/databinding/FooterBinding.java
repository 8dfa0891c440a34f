/*
 * Abstract binding with one action button and a page iterator field; it declares no inflate method
 * and no binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import app.navigation.PageIterator;

public abstract class FooterBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultIndex = 0;

    public PageIterator listener;

    public final Button actionButton;

    public FooterBinding(Object parent, View view, Button actionButton) {
        super(0, view, parent);
        this.actionButton = actionButton;
    }
}
