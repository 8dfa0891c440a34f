package app.ui.screen

import app.history.LinkedEntry
import app.text.input.TextFieldValue

/**
 * Represents an edit history for text editing.
 *
 * @property maxEditRecords The number of stored characters above which the oldest record is dropped.
 * @property editRecords The most recent edit record.
 * @property status The redo record, cleared by [push].
 * @property editRecordIndex The number of characters pushed so far.
 * @property requiresRedo A flag that [push] clears.
 */
class EditHistory {
    val maxEditRecords = 100000
    var editRecords: LinkedEntry<TextFieldValue>? = null
    var status: LinkedEntry<TextFieldValue>? = null
    var editRecordIndex = 0
    var lastEditActionDate: Long? = null
    var requiresRedo = false

    /**
     * Records [x] as a new edit record. A value equal to the latest record is ignored,
     * and a value with the same text replaces the latest record.
     */
    fun push(x: TextFieldValue) {
        requiresRedo = false
        // An exact duplicate of the latest record is ignored, though requiresRedo has already been
        // cleared.
        if (x == editRecords?.value) {
            return
        }
        // Same text with another selection replaces the latest record in place. No record is added
        // and the counter is unchanged.
        if (x.annotatedString.text == editRecords?.value?.annotatedString?.text) {
            editRecords?.value = x
            return
        }
        editRecords = LinkedEntry(
            editRecords,
            x,
            false,
        )
        // Any new record discards the redo record.
        status = null
        // The counter grows by the full text length of each pushed value, not by the size of the
        // edit. For example, pushing "ab" and then "abc" adds 5.
        editRecordIndex += x.annotatedString.text.length
        if (editRecordIndex > maxEditRecords) {
            // Drop the oldest record by cutting the list after its second-to-last entry.
            var head = editRecords
            // A lone record is never dropped. The walk stops at the second-to-last entry and cuts
            // off the oldest.
            if (head?.next != null) {
                while (head?.next?.next != null) {
                    head = head.next
                }
                if (head == null) {
                    return
                }
                head.next = null
            }
        }
    }
}
