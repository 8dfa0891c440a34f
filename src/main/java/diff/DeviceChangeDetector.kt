/*
 * Diffs service request records, identifying an item by its concrete class plus its timestamp and
 * building a per-field map where true means unchanged. The same map decides contents equality,
 * holding only when every entry is true, and becomes the change payload.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import java.util.Collections
import model.LocationRequestRecord
import model.ServiceRequestRecord

class DeviceChangeDetector: DiffUtil.ItemCallback<Any>() {

    /**
     * Both arguments must be ServiceRequestRecord or the casts throw ClassCastException.
     */
    private fun changedFields(oldModel:Any, newModel:Any): Map<String, Boolean> {
        oldModel as ServiceRequestRecord
        newModel as ServiceRequestRecord
        val common = listOf(
            Pair("type",
                oldModel.javaClass == newModel.javaClass
            ),
            Pair("at",
                oldModel.timestamp() == newModel.timestamp()
            )
        )
        val remaining = mutableMapOf<String, Boolean>()
        remaining.putAll(common)
        // Strike entries are added only when both records are LocationRequestRecord, so any other
        // pair yields just type and at.
        if (oldModel is LocationRequestRecord &&
            newModel is LocationRequestRecord) {
            val oldStrike = oldModel.strike
            val newStrike = newModel.strike
            remaining["strikeType"] = oldStrike.type == newStrike.type
            remaining["strikeTest"] = oldStrike.isTest() == newStrike.isTest()
        }
        return if (remaining.isEmpty()) {
            mapOf<String, Boolean>()
        } else {
            // The copy keeps insertion order (type, at, strikeType, strikeTest) and is wrapped
            // read-only.
            Collections.unmodifiableMap(LinkedHashMap(remaining))
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as ServiceRequestRecord
        newItem as ServiceRequestRecord
        return oldItem.javaClass == newItem.javaClass &&
                oldItem.timestamp() == newItem.timestamp()
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return changedFields(oldItem, newItem)
            .map { (_, isSame) -> isSame }
            .all { isSame -> isSame }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return changedFields(oldItem, newItem)
    }
}
