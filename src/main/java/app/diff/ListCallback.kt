package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.data.domain.TrapItem

/**
 * Diffs the rows of a trap's activity list (app.trap2.TrapListAdapter). Two rows are the same row
 * when they are of the same kind and stand for the same event (its id, or for a strike its id and
 * time); the status, low gas, low lure and last synced rows appear once each, so their kind alone
 * names them. A row's contents are unchanged when the items are equal, but for the status row's:
 * it shows the trap (its name), which its item does not hold, so it is bound again each time.
 */
class ListCallback : DiffUtil.ItemCallback<TrapItem>() {

    override fun areItemsTheSame(oldItem: TrapItem, newItem: TrapItem): Boolean = when (oldItem) {
        is TrapItem.Status -> newItem is TrapItem.Status
        is TrapItem.GasChangeEvent ->
            newItem is TrapItem.GasChangeEvent && oldItem.gasChange.id == newItem.gasChange.id
        is TrapItem.LureChangeEvent ->
            newItem is TrapItem.LureChangeEvent && oldItem.lureChange.id == newItem.lureChange.id
        is TrapItem.StrikeEvent ->
            newItem is TrapItem.StrikeEvent && oldItem.strike.id == newItem.strike.id &&
                oldItem.strike.at == newItem.strike.at
        is TrapItem.GasLowEvent -> newItem is TrapItem.GasLowEvent
        is TrapItem.LureLowEvent -> newItem is TrapItem.LureLowEvent
        is TrapItem.LastSyncedEvent -> newItem is TrapItem.LastSyncedEvent
    }

    override fun areContentsTheSame(oldItem: TrapItem, newItem: TrapItem): Boolean = oldItem !is TrapItem.Status && oldItem == newItem
}
