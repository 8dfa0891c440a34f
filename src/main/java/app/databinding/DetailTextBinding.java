package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import model.Trap;

/**
 * Abstract binding showing account details in a name text and a balance text.
 */
public abstract class DetailTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final TextView nameText;
    public Trap account;

    public final TextView balanceText;

    public DetailTextBinding(Object obj, View view, TextView textView, TextView textView2) {
        // No observable slots are reserved.
        super(obj, view, 0);
        this.nameText = textView;
        this.balanceText = textView2;
    }
}
