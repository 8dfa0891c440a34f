/*
 * Keeps a GasLowActivityBinding both in TrapEventViewHolder, through super, and in its own typed
 * field, which getContainerView returns.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import databinding.GasLowActivityBinding;

public final class GasLowViewHolder extends TrapEventViewHolder {
    public final GasLowActivityBinding binding;

    public GasLowViewHolder(GasLowActivityBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
