package app.trap2;

import U1.n_2;

import app.databinding.ProfileDetailBinding;

public final class StrikeViewHolder extends TrapEventViewHolder {
    public final ProfileDetailBinding binding;

    /**
     * The typed binding here is also what s() returns.
     */
    public StrikeViewHolder(ProfileDetailBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
