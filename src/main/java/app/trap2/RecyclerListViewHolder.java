package app.trap2;

import U1.n_2;

import app.databinding.RecyclerListBinding;

public final class RecyclerListViewHolder extends RecyclerBaseViewHolder {
    public final RecyclerListBinding binding;

    /**
     * The binding is kept with its concrete type so callers can reach its views directly.
     */
    public RecyclerListViewHolder(RecyclerListBinding $binding) {
        super($binding);
        this.binding = $binding;
    }

    @Override
    public final n_2 s() {
        return this.binding;
    }
}
