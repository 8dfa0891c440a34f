/*
 * Abstract BaseViewHolder subclass that only forwards its binding; the gas, lure, strike, synced
 * and trap status holders extend it.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.ui.common.BaseViewHolder;

public abstract class TrapEventViewHolder extends BaseViewHolder {
    public TrapEventViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
