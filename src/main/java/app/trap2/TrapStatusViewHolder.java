package app.trap2;

import U1.n_2;

import app.databinding.DetailTextBinding;

public final class TrapStatusViewHolder extends TrapEventViewHolder {
    public final DetailTextBinding binding;

    /**
     * The typed binding here is also what s() returns.
     */
    public TrapStatusViewHolder(DetailTextBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
