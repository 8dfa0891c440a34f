package app.trap2;

import U1.n_2;

import app.databinding.TimestampBinding;

public final class LureChangeViewHolder extends TrapEventViewHolder {
    public final TimestampBinding binding;

    /**
     * The typed binding here is also what s() returns.
     */
    public LureChangeViewHolder(TimestampBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
