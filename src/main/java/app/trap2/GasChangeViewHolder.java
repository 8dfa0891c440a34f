package app.trap2;

import U1.n_2;

import app.databinding.DateTextBinding;

public final class GasChangeViewHolder extends TrapEventViewHolder {
    public final DateTextBinding binding;

    /**
     * The typed binding here is also what s() returns.
     */
    public GasChangeViewHolder(DateTextBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
