/*
 * Passes a RecyclerListBinding to RecyclerBaseViewHolder and keeps it in a final field, which
 * getContainerView returns unchanged.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.databinding.RecyclerListBinding;

public final class RecyclerListViewHolder extends RecyclerBaseViewHolder {
    public final RecyclerListBinding binding;

    public RecyclerListViewHolder(RecyclerListBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
