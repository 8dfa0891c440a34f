package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding that shows a title string in one text view.
 */
public abstract class TitleTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public String title;

    public final TextView titleText;


    public TitleTextBinding(Object obj, View view, TextView textView) {
        // No observable slots are reserved.
        super(obj, view, 0);
        this.titleText = textView;
    }
}
