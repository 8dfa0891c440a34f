/*
 * Event row holder that keeps its DateTextBinding in a typed field and returns that same binding
 * from getContainerView.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.databinding.DateTextBinding;

public final class GasChangeViewHolder extends TrapEventViewHolder {
    public final DateTextBinding binding;

    public GasChangeViewHolder(DateTextBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
