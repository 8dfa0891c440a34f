/*
 * Abstract binding base for view_trap_activity_last_synced that holds one title text view and the
 * title string. SubtitleTextBinding implements setTitle and copies the string into titleText on
 * the next bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;

public abstract class TitleTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    protected String title;

    public final TextView titleText;


    /**
     * Returns the stored string, which is null before the first setTitle.
     */
    public String getTitle() {
        return title;
    }

    public abstract void setTitle(String title);

    public TitleTextBinding(Object obj, View view, TextView textView) {
        super(0, view, obj);
        this.titleText = textView;
    }

    public static TitleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity_last_synced, parent, attachToParent);
    }
}
