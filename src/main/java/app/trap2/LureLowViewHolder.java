/*
 * Stores a LureLowActivityBinding after passing it to TrapEventViewHolder; getContainerView
 * returns that same binding as a ViewDataBinding.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import databinding.LureLowActivityBinding;

public final class LureLowViewHolder extends TrapEventViewHolder {
    public final LureLowActivityBinding binding;

    public LureLowViewHolder(LureLowActivityBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
