/*
 * Abstract binding base for view_trap_activity_setup that holds two text views and the Trap they
 * show. AccountDetailBinding fills nameText with a relative time from the Trap's creation instant
 * and balanceText with a string formatted from its name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import nz.torneren.R;
import model.Trap;

public abstract class DetailTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final TextView nameText;
    /**
     * Written by the subclass's setAccount; null until then.
     */
    protected Trap account;

    public final TextView balanceText;

    public Trap getAccount() {
        return account;
    }

    public abstract void setAccount(Trap account);

    public DetailTextBinding(Object obj, View view, TextView textView, TextView textView2) {
        super(0, view, obj);
        this.nameText = textView;
        this.balanceText = textView2;
    }

    public static DetailTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_trap_activity_setup, parent, attachToParent);
    }
}
