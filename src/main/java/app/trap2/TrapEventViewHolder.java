package app.trap2;

import U1.n_2;

import app.ui.common.BaseViewHolder;

/**
 * Base class for the view holders of trap event rows.
 */
public abstract class TrapEventViewHolder extends BaseViewHolder {
    public TrapEventViewHolder(n_2 viewDataBinding) {
        super(viewDataBinding);
    }
}
