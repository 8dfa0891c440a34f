/*
 * Observes three fields, a Bluetooth state LiveData and two CardItem objects, and turns a
 * whole-object change of each into its own dirty bit. executeBindings writes nothing to the views
 * and only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bluetooth.BluetoothStateLiveData;
import card.CardItem;

public final class CardLayoutBinding extends LayoutRootBinding {
    public long dirtyFlags;
    /**
     * Maps three view ids to binding slots 1 to 3.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Field id 0 sets bit 1, id 1 sets bit 2 and id 2 sets bit 4, each only for property id 0. For
     * example, a change on field 1 with property 0 sets bit 2 and returns true. Any other property
     * id or field id returns false and requests no rebind.
     */
    @Override
    public final boolean onFieldChange(final Object obj, final int i, final int i2) {
        boolean z = false;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                CardItem lockModel = (CardItem) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    z = true;
                }
                return z;
            }
            CardItem cardItem = (CardItem) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                z = true;
            }
            return z;
        }
        BluetoothStateLiveData status = (BluetoothStateLiveData) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            z = true;
        }
        return z;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362566, 1);
        sparseIntArray.put(2131362424, 2);
        sparseIntArray.put(2131362565, 3);
    }

    public CardLayoutBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, constraintLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-rebind bit, above the three field bits.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
