/*
 * Typed holder for a TimestampBinding: the constructor hands it to TrapEventViewHolder, and
 * getContainerView returns the stored field.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.databinding.TimestampBinding;

public final class LureChangeViewHolder extends TrapEventViewHolder {
    public final TimestampBinding binding;

    public LureChangeViewHolder(TimestampBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
