/*
 * Shows one trap as two RecyclerView rows: a nested list driven by the presenter adapter, and a
 * detail row filled through data binding. setTrap must run before any bind, because it stores the
 * trap and its CatchStats and LureStats and tells RecyclerView which rows to insert, change or
 * replace; until then the adapter has no rows. Both onBindViewHolder overloads go through
 * bindHolder. For the list row it builds the items, with optional low-gas and low-lure cards, and
 * submits them to the presenter; for the detail row it sets the binding's variables.
 */
package app.trap2

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerListBinding
import app.databinding.TrapDetailBinding
import app.dispatch.DispatchItem as DispatchCallback
import app.ui.common.BaseViewHolder as RecyclerViewHolder
import app.data.domain.TrapItem.GasLowEvent as CatchStatsItem
import app.data.domain.TrapItem.LureLowEvent as LureStatsItem
import model.TrapWithEvents
import app.stats.CatchCalculator
import app.stats.CatchStats
import app.stats.LureCalculator
import app.stats.LureStats
import app.util.CollectionUtils
import java.time.Duration

class TrapAdapter(
    resources: Resources,
    private val inflater: LayoutInflater,
    private val presenter: TrapListAdapter,
    private val catchCalculator: CatchCalculator,
    private val lureCalculator: LureCalculator,
) : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * getItemId reuses each row's view type as its id, so each of the two rows keeps the same id
     * across setTrap calls.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Set only by setTrap; bindHolder reads it with !! and needs it to be set by then.
     */
    private var trap: TrapWithEvents? = null
    /**
     * Rebuilt by setTrap from the same trap as trap and read only by the detail row.
     */
    private var catchStats: CatchStats? = null
    private var lureStats: LureStats? = null
    /**
     * Handed to the detail binding unchanged as quaternaryItem, so it may be null there.
     */
    private var listener: DispatchCallback? = null

    /**
     * Two rows once a trap is set, one per entry of viewTypes: position 0 is the list row and
     * position 1 the detail row.
     */
    override fun getItemCount() = if (trap != null) 2 else 0
    override fun getItemId(position: Int) = viewTypes[position].toLong()
    override fun getItemViewType(position: Int) = viewTypes[position]

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) =
        bindHolder(holder)

    override fun onBindViewHolder(
        holder: RecyclerViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // The payloads are passed to CollectionUtils.consume and not read here, so a partial
        // update still rebinds the whole row.
        CollectionUtils.consume(payloads)
        bindHolder(holder)
    }

    // The view types are the entries of viewTypes.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = when (viewType) {
        // The list row gets the presenter as its adapter once, when the holder is created; later
        // binds only submit new lists to it.
        2131362638 -> RecyclerListViewHolder(
            RecyclerListBinding.inflate(
                inflater,
                parent,
                false
            )
        ).apply { binding.list.adapter = presenter }

        2131362639 -> FullProfileViewHolder(
            TrapDetailBinding.inflate(
                inflater,
                parent,
                false
            )
        )

        else -> throw IllegalStateException()
    }

    /**
     * Called for each holder RecyclerView recycles, before that holder is bound again.
     */
    override fun onViewRecycled(holder: RecyclerViewHolder) {
        holder.containerView.unbind()
    }

    private fun bindHolder(holder: RecyclerViewHolder) {
        val candidate = trap!!
        when (holder) {
            is RecyclerListViewHolder -> with(presenter) {
                // Copied into a mutable list so the cards below can be inserted at index 0 without
                // changing the trap's own list.
                val backdrop = candidate.items().toMutableList()
                val now = clock.instant()
                // Built from the trap being bound, not taken from the catchStats field.
                val calibration = CatchStats(candidate, this.catchCalculator)
                // A low-gas card is prepended only while fewer than 5 strikes are left in the canister.
                if (calibration.count() < 5) {
                    backdrop.add(
                        0,
                        CatchStatsItem(now, calibration)
                    )
                }
                val refresh = LureStats(candidate, this.lureCalculator)
                // Remaining lure time, as LURE_DURATION minus the elapsed time.
                val elapsed = LureCalculator.LURE_DURATION - refresh.elapsed()
                // Negative values are clamped to zero first. A remaining time of 3 days, or of
                // minus 2 days (which becomes zero), is under 5 days, so the card is added; 6 days
                // is not. Since it goes in at index 0 after the gas card, the lure card comes
                // first when both are shown.
                if ((elapsed.takeUnless { it.isNegative } ?: Duration.ZERO) < Duration.ofDays(5L)) {
                    backdrop.add(
                        0,
                        LureStatsItem(now, refresh)
                    )
                }
                // The list goes with a SelectTrapRunnable built from code 21, the presenter and
                // the trap.
                submitList(
                    backdrop,
                    SelectTrapRunnable(
                        21,
                        this,
                        candidate
                    )
                )
            }

            is FullProfileViewHolder -> holder.binding.run {
                // catchStats and lureStats are not null here, because setTrap assigns them
                // together with trap.
                viewModel = candidate
                bindingCallback = catchStats!!
                resolver = lureStats!!
                // The primary, secondary and quinary items each get their own DispatchCallback
                // built from 11, this holder and the trap.
                primaryItem = DispatchCallback(
                    11,
                    holder,
                    candidate
                )
                secondaryItem = DispatchCallback(
                    11,
                    holder,
                    candidate
                )
                quinaryItem = DispatchCallback(
                    11,
                    holder,
                    candidate
                )
                quaternaryItem = listener
                // No tertiary item for an inactive trap.
                tertiaryItem =
                    if (!candidate.isActive) null else DispatchCallback(
                        11,
                        holder,
                        candidate
                    )
            }
        }
        // Runs after either branch, so the new binding values are applied now and not on a later
        // frame.
        holder.containerView.executePendingBindings()
    }

    /**
     * Example: the first call inserts rows 0 and 1. A later call with the same id marks both rows
     * changed. A call with a different id removes both rows and inserts them again, so
     * RecyclerView treats them as new content, not as an update.
     */
    fun setTrap(
        trap: TrapWithEvents,
        listener: DispatchCallback?,
    ) {
        val prior = this.trap
        this.trap = trap
        catchStats = CatchStats(
            trap,
            catchCalculator
        )
        lureStats = LureStats(
            trap,
            lureCalculator
        )
        this.listener = listener
        when {
            prior == null -> notifyItemRangeInserted(0, itemCount)
            prior.id == trap.id -> notifyItemRangeChanged(
                0,
                itemCount,
                null
            )

            else -> prior.run {
                notifyItemRangeRemoved(0, itemCount)
                notifyItemRangeInserted(0, itemCount)
            }
        }
    }

    companion object {
        // View type of each row, also used as its stable id.
        @JvmField
        val viewTypes = arrayOf(2131362638, 2131362639)
    }
}
