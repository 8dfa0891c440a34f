/*
 * Holds a DetailTextBinding, forwards it to TrapEventViewHolder, and returns the same reference
 * from getContainerView as a ViewDataBinding.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.databinding.DetailTextBinding;

public final class TrapStatusViewHolder extends TrapEventViewHolder {
    public final DetailTextBinding binding;

    public TrapStatusViewHolder(DetailTextBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
