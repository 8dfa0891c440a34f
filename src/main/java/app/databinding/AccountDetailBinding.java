/*
 * Binds one Trap to two text views. setAccount stores the Trap and marks it dirty; executeBindings
 * then writes a relative time from its creation instant into nameText and a string formatted with
 * its name into balanceText. The flags are read and cleared under the lock, so a change that
 * arrives during a bind is kept for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.di.ComponentHolder;
import model.Trap;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.time.Instant;

public final class AccountDetailBinding extends DetailTextBinding {
    /**
     * Bit 1 marks a new account and bit 2 a full rebind from invalidateAll; zero means nothing is
     * pending.
     */
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362539, 3);
        sparseIntArray.put(2131362497, 4);
    }

    public AccountDetailBinding(Object obj, View view, TextView textView, TextView textView2) {
        super(obj, view, textView, textView2);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setAccount(Trap account) {
        this.account = account;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Trap account = this.account;
        // Mask 3 covers both bits: after setAccount j is 1 and after invalidateAll it is 2, and
        // either one rewrites both views.
        long j2 = j & 3;
        Instant instant;
        String str;
        if (j2 != 0) {
            String name;
            // A null account still binds, passing a null name and a null instant on.
            if (account != null) {
                name = account.getName();
                instant = account.getCreatedAt();
            } else {
                name = null;
                instant = null;
            }
            str = this.balanceText.getResources().getString(2132018126, name);
        } else {
            str = null;
            instant = null;
        }
        // The binding component must be a ComponentHolder, or this cast throws ClassCastException.
        if (j2 != 0) {
            ((ComponentHolder) this.mBindingComponent).getFormatter().setRelativeTime(this.nameText, instant, 2132018125, null);
            TextViewBindingAdapter.setText(this.balanceText, str);
        }
    }
}
