package app.trap2;

import U1.n_2;

import app.databinding.ProfileDetailBinding2;

public final class FullProfileViewHolder extends RecyclerBaseViewHolder {
    public final ProfileDetailBinding2 binding;

    /**
     * The binding is kept typed; s() returns the same object.
     */
    public FullProfileViewHolder(ProfileDetailBinding2 binding) {
        super(binding);
        this.binding = binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
