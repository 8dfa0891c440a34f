package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The fragment_transfer_traps_success binding (shown once a project's traps are transferred): the same
 * views as the add-trap success screen, whose binding it is; the done button runs the click listener
 * it is given.
 */
public final class TransferTrapsSuccessBinding extends TrapSuccessBinding {

    public TransferTrapsSuccessBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
