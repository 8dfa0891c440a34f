/*
 * Holder for a StrikeActivityBinding: the binding goes to TrapEventViewHolder through super and is
 * also kept typed for getContainerView.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import databinding.StrikeActivityBinding;

public final class StrikeViewHolder extends TrapEventViewHolder {
    public final StrikeActivityBinding binding;

    public StrikeViewHolder(StrikeActivityBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
