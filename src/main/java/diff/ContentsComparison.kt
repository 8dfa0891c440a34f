package diff

import androidx.recyclerview.widget.DiffUtil
import model.ListItem

/**
 * Base callback that treats every list entry as a ListItem; other types throw ClassCastException.
 */
abstract class ContentsComparison : DiffUtil.ItemCallback<Any>() {

    /**
     * Items are the same entry when their ids match, regardless of content.
     */
    final override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldModel = oldItem as ListItem
        val newModel = newItem as ListItem
        return oldModel.id == newModel.id
    }

    final override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return contentsMatch(
            oldItem as ListItem,
            newItem as ListItem
        )
    }

    /**
     * Compare specific fields of two items
     * Return a map where the key is the field name, value is whether the field is the same (true if same, false if different)
     */
    abstract fun compareFields(oldModel: ListItem, newModel: ListItem): Map<String, Boolean>

    /**
     * Checks if two items with the same ID have the same content
     */
    fun contentsMatch(oldModel: ListItem,newModel: ListItem): Boolean {
        // True only if every field compares equal; an empty map counts as matching.
        return compareFields(oldModel, newModel)
            .map { (_, isSame) -> isSame }
            .all { isSame -> isSame }
    }

}
