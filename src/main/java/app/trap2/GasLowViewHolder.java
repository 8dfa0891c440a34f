package app.trap2;

import U1.n_2;

import app.databinding.SummaryBinding;

public final class GasLowViewHolder extends TrapEventViewHolder {
    public final SummaryBinding binding;

    /**
     * The typed binding here is also what s() returns.
     */
    public GasLowViewHolder(SummaryBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
