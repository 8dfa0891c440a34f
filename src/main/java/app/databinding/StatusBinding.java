/*
 * Abstract binding base with a status text and an action button, plus the Status and Account
 * variables whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import dispatch.Status;
import model.Account;

public abstract class StatusBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button actionButton;
    public Account account;
    public Status status;

    public final TextView statusText;

    /**
     * The text view comes first and button2 becomes actionButton.
     */
    public StatusBinding(Object obj, View view, TextView textView, Button button2) {
        super(obj, view, 0);
        this.statusText = textView;
        this.actionButton = button2;
    }

    public abstract void setStatus(Status status);

    public abstract void setAccount(Account account);
}
