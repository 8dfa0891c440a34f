/*
 * Abstract binding for a layout with four TextViews. It holds a DetailItem and a
 * CallbackDispatcher as layout variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import app.dispatch.CallbackDispatcher;
import app.model.DetailItem;

public abstract class QuadTextBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public CallbackDispatcher detailHolder;
    /**
     * Both variables are plain public fields, so assigning them does not by itself request a
     * rebind.
     */
    public DetailItem itemModel;

    public QuadTextBinding(Object component, View root, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText) {
        super(component, root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
