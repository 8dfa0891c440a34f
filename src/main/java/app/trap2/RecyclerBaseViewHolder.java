package app.trap2;

import U1.n_2;

import app.ui.common.BaseViewHolder;

/**
 * Shared base class for the recycler view holders.
 */
public abstract class RecyclerBaseViewHolder extends BaseViewHolder {
    public RecyclerBaseViewHolder(n_2 viewDataBinding) {
        super(viewDataBinding);
    }
}
