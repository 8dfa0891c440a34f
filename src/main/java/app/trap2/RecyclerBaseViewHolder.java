/*
 * Abstract BaseViewHolder subclass that only forwards its binding; FullProfileViewHolder and
 * RecyclerListViewHolder extend it.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.ui.common.BaseViewHolder;

public abstract class RecyclerBaseViewHolder extends BaseViewHolder {
    public RecyclerBaseViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding);
    }
}
