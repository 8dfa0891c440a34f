/*
 * Holds a ProfileDetailBinding2, passes it up to RecyclerBaseViewHolder, and returns the same
 * object from getContainerView as a ViewDataBinding.
 */
package app.trap2;

import androidx.databinding.ViewDataBinding;

import app.databinding.ProfileDetailBinding2;

public final class FullProfileViewHolder extends RecyclerBaseViewHolder {
    public final ProfileDetailBinding2 binding;

    public FullProfileViewHolder(ProfileDetailBinding2 binding) {
        super(binding);
        this.binding = binding;
    }

    @Override
    public final ViewDataBinding getContainerView() {
        return this.binding;
    }
}
