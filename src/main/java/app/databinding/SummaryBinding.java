/*
 * Abstract binding base with a title text and a details button, plus the Account, Status and
 * Amount variables whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import amount.Amount;
import androidx.databinding.ViewDataBinding;
import dispatch.Status;
import model.Account;

public abstract class SummaryBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final Button detailsButton;
    /**
     * Holds an Account, under the name description.
     */
    public Account description;
    public Status status;

    public Amount transaction;

    public final TextView titleText;


    public abstract void setAccount(Account account);

    public abstract void setStatus(Status status);

    public abstract void setAmount(Amount transactionRefChainValue);

    /**
     * Takes the text view before the button, the reverse of the field order.
     */
    public SummaryBinding(Object obj, View view, TextView textView, Button button) {
        super(obj, view, 0);
        this.titleText = textView;
        this.detailsButton = button;
    }
}
