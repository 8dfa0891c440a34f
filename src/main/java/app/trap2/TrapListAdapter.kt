/*
 * Shows a trap's event list in a RecyclerView. Each TrapItem subtype maps to its own view type,
 * onCreateViewHolder inflates the matching data binding, and onBindViewHolder fills that binding
 * from the item and the shared trap. Items arrive through ListAdapter, which compares them with
 * the given callback. trapViewModel must be set before any row is bound.
 */
package app.trap2

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.stats.LureCalculator
import app.stats.CatchCalculator
import app.callbacks.TrapClickHandler
import app.data.domain.Trap
import app.data.domain.TrapItem
import app.ui.common.BaseViewHolder as RecyclerViewHolder
import databinding.GasLowActivityBinding as TrapItemGasLowBinding
import app.databinding.DateTextBinding as TrapItemGasChangeBinding
import app.databinding.TitleTextBinding as TrapItemLastSyncedBinding
import app.databinding.TimestampBinding as TrapItemLureChangeBinding
import databinding.LureLowActivityBinding as TrapItemLureLowBinding
import app.databinding.DetailTextBinding as TrapItemStatusBinding
import databinding.StrikeActivityBinding as TrapItemStrikeBinding
import app.di.Formatter
import app.di.InstantFormatter
import app.diff.ListCallback
import app.handlers.EventClickHandler
import app.sync2.UserPreferencesService
import java.time.Clock

class TrapListAdapter(
    val clock: Clock,
    private val inflater: LayoutInflater,
    val catchCalculator: CatchCalculator,
    val lureCalculator: LureCalculator,
    private val userPreferencesService: UserPreferencesService,
    private val resources: Resources,
    amountFormatter: InstantFormatter,
    canisterFormatter: InstantFormatter,
    callback: ListCallback
) : ListAdapter<TrapItem, RecyclerViewHolder>(callback) {

    /**
     * Both formatters are kept under the wider Formatter type. Each formats the same syncedAt
     * instant for the synced row's title.
     */
    private val amountFormatter: Formatter = amountFormatter

    private val canisterFormatter: Formatter = canisterFormatter

    /**
     * Stays null until set from outside. onBindViewHolder throws NullPointerException if a row is
     * bound before then.
     */
    var trapViewModel: Trap? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemId(p: Int): Long {
        // The id is the item's hashCode widened to Long. Equal items share an id, a changed item
        // gets a new one, and two different items whose hashes collide get the same id.
        return getItem(p).hashCode().toLong()
    }

    override fun getItemViewType(p: Int): Int {
        // The when has no else branch, so it compiles only while these seven cases cover every
        // TrapItem subtype. A new subtype needs a case here and a matching branch in
        // onCreateViewHolder.
        return when (getItem(p)) {
            is TrapItem.GasChangeEvent -> HOLDER_GAS_CHANGE
            is TrapItem.GasLowEvent -> HOLDER_GAS_LOW
            is TrapItem.LureChangeEvent -> HOLDER_LURE_CHANGE
            is TrapItem.LureLowEvent -> HOLDER_LURE_LOW
            is TrapItem.Status -> HOLDER_TRAP_STATUS
            is TrapItem.StrikeEvent -> HOLDER_STRIKE
            is TrapItem.LastSyncedEvent -> HOLDER_SYNCED
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Read before the type checks, so even holders that never use the trap need it to be set.
        val trap = trapViewModel!!
        if (holder is TrapStatusViewHolder) {
            holder.binding.account = trap
        } else if (holder is SyncedViewHolder) {
            val event = getItem(position) as TrapItem.LastSyncedEvent
            // The title is a formatted string resource whose two arguments are syncedAt as
            // rendered by each of the two formatters.
            holder.binding.title = resources.getString(
                2132018127,
                amountFormatter.format(event.syncedAt),
                canisterFormatter.format(event.syncedAt)
            )
        } else if (holder is StrikeViewHolder) {
            val strike = (getItem(position) as TrapItem.StrikeEvent).strike
            holder.binding.strike = strike
            holder.binding.preferences = userPreferencesService.getTemperatureUnit()
            // The click handler is rebuilt on every bind, so it always refers to this position's
            // strike and the current trap.
            holder.binding.clickHandler = EventClickHandler(holder, trap, strike, 4)
        } else if (holder is LureChangeViewHolder) {
            holder.binding.setTimestamp((getItem(position) as TrapItem.LureChangeEvent).lureChange)
        } else if (holder is GasChangeViewHolder) {
            holder.binding.setDate((getItem(position) as TrapItem.GasChangeEvent).gasChange)
        } else if (holder is LureLowViewHolder) {
            holder.binding.trap = trap
            // only checks the item type
            getItem(position) as TrapItem.LureLowEvent
            holder.binding.clickHandler = TrapClickHandler(9, holder, trap)
        } else if (holder is GasLowViewHolder) {
            holder.binding.trap = trap
            holder.binding.gasLevel = (getItem(position) as TrapItem.GasLowEvent).level
            holder.binding.clickHandler = TrapClickHandler(9, holder, trap)
        }
        // Applies the new binding values now rather than on the next frame, so the row is laid out
        // with them.
        holder.containerView.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // Only the seven constants returned by getItemViewType are handled; any other view type
        // throws IllegalStateException.
        return when (viewType) {
            HOLDER_GAS_CHANGE -> {
                val holder = TrapItemGasChangeBinding.inflate(inflater, parent, false)
                return GasChangeViewHolder(holder)
            }
            HOLDER_GAS_LOW -> {
                val holder = TrapItemGasLowBinding.inflate(inflater, parent, false)
                return GasLowViewHolder(holder)
            }
            HOLDER_SYNCED -> {
                val holder = TrapItemLastSyncedBinding.inflate(inflater, parent, false)
                return SyncedViewHolder(holder)
            }
            HOLDER_LURE_CHANGE -> {
                val holder = TrapItemLureChangeBinding.inflate(inflater, parent, false)
                return LureChangeViewHolder(holder)
            }
            HOLDER_LURE_LOW -> {
                val holder = TrapItemLureLowBinding.inflate(inflater, parent, false)
                return LureLowViewHolder(holder)
            }
            HOLDER_TRAP_STATUS -> {
                val holder = TrapItemStatusBinding.inflate(inflater, parent, false)
                return TrapStatusViewHolder(holder)
            }
            HOLDER_STRIKE -> {
                val holder = TrapItemStrikeBinding.inflate(inflater, parent, false)
                return StrikeViewHolder(holder)
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onViewRecycled(holder: RecyclerViewHolder) {
        // Runs when a row is handed back for reuse, before it is bound to another item.
        holder.containerView.unbind()
    }

    companion object {
        /**
         * The seven view-type values only need to differ from each other, because getItemViewType
         * returns them and onCreateViewHolder matches on them.
         */
        private const val HOLDER_GAS_CHANGE: Int = 2131362640

        private const val HOLDER_GAS_LOW: Int = 2131362641

        private const val HOLDER_LURE_CHANGE: Int = 2131362643

        private const val HOLDER_LURE_LOW: Int = 2131362644

        private const val HOLDER_STRIKE: Int = 2131362646

        private const val HOLDER_SYNCED: Int = 2131362642

        private const val HOLDER_TRAP_STATUS: Int = 2131362645

    }
}
