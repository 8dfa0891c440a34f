/*
 * Abstract binding base that holds an action button and an untyped data object, both fixed when
 * the subclass constructs it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final Object actionData;
    public final Button actionButton;

    public ActionButtonBinding(Object obj, View view, Button button, Object obj2) {
        super(1, view, obj);
        this.actionButton = button;
        this.actionData = obj2;
    }
}
