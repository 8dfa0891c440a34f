/*
 * Wraps a TitleTextBinding for TrapEventViewHolder and returns that same binding from
 * getContainerView.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.databinding.TitleTextBinding;

public final class SyncedViewHolder extends TrapEventViewHolder {
    public final TitleTextBinding binding;

    public SyncedViewHolder(TitleTextBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
