package app.trap2;

import U1.n_2;

import app.databinding.StatusBinding;

public final class LureLowViewHolder extends TrapEventViewHolder {
    public final StatusBinding binding;

    /**
     * The typed binding here is also what s() returns.
     */
    public LureLowViewHolder(StatusBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
