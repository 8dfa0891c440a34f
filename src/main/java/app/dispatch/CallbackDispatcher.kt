/*
 * Routes many unrelated callback interfaces through one class, where the constructor's target
 * object and kind number decide which branch runs and what type the target is cast to. A caller
 * must pair each kind with a target of the matching type, or the cast throws ClassCastException.
 * The test, createItems, apply and openCandidateLocation methods ignore kind and only cast the
 * target. Kind 19 of call builds a second dispatcher over the same event log with kind 23, so that
 * its cursor rows reach that log's drop records.
 */
package app.dispatch

import android.bluetooth.BluetoothDevice
import android.database.Cursor
import android.os.Bundle
import android.view.View
import app.location.CandidateLocation
import app.location.EditTrapViewModel
import callbacks.ViewState
import codec.ActionHandler
import codec.CodecLookup
import codec.SearchEntry
import collect.ItemList
import collect.ItemListFactory
import common.DeviceState
import common.finishIfInvalidSession
import connection.ConnectionEmitter
import app.databinding.ButtonPairBinding
import app.databinding.MessageListBinding
import app.databinding.SettingsBinding
import app.databinding.ThreeButtonBinding
import decoder.ChunkRecord
import device.Logger
import errors.ConnectionFailed
import errors.ConnectionLost
import functions.CursorTransform
import graphics.Insets
import insets.InsetsListener
import java.io.IOException
import java.util.HashMap
import listeners.StatusRecord
import media.A24Peripheral
import media.ItemGroup
import media.PlaybackError
import metrics.DropReason
import no.nordicsemi.android.ble.n_2
import nz.torneren.R
import nz.torneren.ui.deleteaccount.DeleteAccountConfirmationFragment
import nz.torneren.ui.edittrap.EditNewTrapFragment
import nz.torneren.ui.edittrap.EditTrapFragment
import nz.torneren.ui.joinproject.JoinProjectSuccessFragment
import nz.torneren.ui.passwordresetsuccess.PasswordResetSuccessFragment
import persistence.EventLog
import persistence.TaskSupplier
import queries.LogItemQuery
import routing.NavigationUtil
import runtime.LogItem
import scheduling.CursorMapper
import selection.ItemFactory
import selection.ItemRecord
import selection.ItemSource
import source.LoadInfo
import source.ServiceRequestRecord
import transfer.ChunkAckException
import transfer.ChunkNotAckedException
import upload.ContextScheduler
import upload.EventLogSource
import app.ui.common.ChipRenderer
import util.RowMapper

// kind selects which callback body runs for the shared target object.
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : StatusRecord<Any?>, ViewState, DeviceState, InsetsListener, ActionHandler<Any?>,
    CursorTransform<Any?, Any?>, TaskSupplier<Any?>, ItemFactory {

    // Only the load record is kept; the other arguments are unused.
    constructor(
        hub: ListenerHub?,
        loadInfo: LoadInfo?,
        record: ServiceRequestRecord?,
        error: IOException?,
        canceled: Boolean
    ) : this(record, 2)

    /**
     * The hub argument is dropped, so the result acts the same as the two-argument constructor.
     */
    constructor(hub: ListenerHub?, target: Any?, kind: Int) : this(target, kind)

    /**
     * The listener must be a CounterRecord, and it is updated in place.
     */
    override fun invoke(listener: Any?) {
        val record = listener as CounterRecord
        when (kind) {
            0 -> record.pendingError = target as PlaybackError
            1 -> {
                // Totals add up across calls rather than being replaced. For example, droppedTotal
                // 5 plus droppedCount 3 gives 8.
                val counters = target as ChunkRecord
                record.droppedTotal += counters.droppedCount
                record.processedTotal += counters.processedCount
            }
            else -> record.errorType = (target as ServiceRequestRecord).dataType
        }
    }

    /**
     * Kinds 16, 9 and 4 each run the same session check on their fragment. Any other kind expects
     * the password-reset fragment.
     */
    override fun execute() {
        when (kind) {
            16 -> {
                val s = target as JoinProjectSuccessFragment
                finishIfInvalidSession(s)
            }
            9 -> {
                val s = target as EditNewTrapFragment
                finishIfInvalidSession(s)
            }
            4 -> {
                val s = target as DeleteAccountConfirmationFragment
                finishIfInvalidSession(s)
            }
            else -> {
                val s = target as PasswordResetSuccessFragment
                // Passing false keeps the destination with this id on the stack and pops only the
                // entries above it.
                NavigationUtil.findNavController(s).popBackStack(
                    R.id.action_passwordResetSuccessFragment_to_signInFragment, false
                )
            }
        }
    }

    /**
     * Each binding gets the left, top and right insets, but bottom padding is always 0, whatever
     * the bottom inset is.
     */
    override fun onApplyWindowInsets(view: View, insets: Insets) {
        when (kind) {
            5 -> {
                val binding = target as ButtonPairBinding
                binding.headerView.setPadding(insets.left, insets.top, insets.right, 0)
            }
            6 -> {
                val binding = target as ThreeButtonBinding
                binding.headerView.setPadding(insets.left, insets.top, insets.right, 0)
            }
            26 -> {
                val binding = target as SettingsBinding
                binding.headerView.setPadding(insets.left, insets.top, insets.right, 0)
            }
            else -> {
                val binding = target as MessageListBinding
                binding.headerView.setPadding(insets.left, insets.top, insets.right, 0)
            }
        }
    }

    /**
     * Gives 1 for a match and 0 otherwise. To match, the entry's name must equal the peripheral's
     * name or its looked-up identifier, and matches must also return true.
     */
    override fun test(item: Any?): Int {
        val requirement = item as SearchEntry
        val peripheral = target as A24Peripheral
        val name = peripheral.name
        val reqName = requirement.name
        if (reqName == name || reqName == CodecLookup.identifierOf(peripheral)) {
            if (requirement.matches(peripheral, false)) return 1
        }
        return 0
    }

    override fun call(): Any? {
        when (kind) {
            20 -> {
                val retention = target as EventLogSource
                // The store must be an EventLog, because the cast throws otherwise.
                val store = retention.metricsStore as EventLog
                val db = store.openDatabase()
                // Clearing dropped-event rows and stamping the upload time share one transaction.
                // If either statement throws, endTransaction runs without the success mark and
                // neither change is kept.
                db.beginTransaction()
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                            store.clock.now()
                    ).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }
            18 -> {
                val eventLog = target as EventLog
                val query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                val mapper = RowMapper(2)
                val cursor = CursorMapper(eventLog, HashMap<Any, Any>(), mapper, 3)
                // The rows are read inside a transaction, and the result of readCursor is returned
                // after the commit is marked.
                return eventLog.openDatabase().run {
                    beginTransaction()
                    try {
                        val result = EventLog.readCursor(rawQuery(query, arrayOf()), cursor)
                        setTransactionSuccessful()
                        result
                    } finally {
                        endTransaction()
                    }
                }
            }
            19 -> {
                val retention = target as EventLog
                // Events older than cleanUpAge are removed. For example, with now at 1,000,000 ms
                // and an age of 600,000, the cutoff is 400,000, so only rows with timestamp_ms
                // below 400,000 are counted and deleted.
                val cutoff = retention.clock.now() - retention.config.cleanUpAge
                val db = retention.openDatabase()
                db.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counting happens before the delete so the dropped totals per transport can
                    // be recorded while the rows still exist. Both steps use the same args, so
                    // they cover the same set of rows.
                    EventLog.readCursor(
                        db.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        CallbackDispatcher(retention, 23)
                    )
                    val deleted = db.delete("events", "timestamp_ms < ?", args)
                    db.setTransactionSuccessful()
                    // Returns the number of rows deleted, which is 0 when nothing is older than
                    // the cutoff.
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                // Each row returned by the query is handed to the scheduler with 1 and false.
                // Nothing is scheduled when the query returns no rows.
                val subscription = target as ContextScheduler
                ((subscription.store as EventLog).inTransaction(LogItemQuery(10)) as Iterable<LogItem>).forEach { row ->
                    subscription.scheduler.schedule(row, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Builds one ItemRecord for each position in the group, pairing position i with callback[i].
     * The callback array must hold at least group.size entries. An empty group yields an empty
     * list.
     */
    override fun createItems(index: Int, group: ItemGroup, callback: IntArray): ItemList {
        val builder = ItemListFactory.builder()
        for (i in 0 until group.size) {
            val callbackItem = callback[i]
            val source = target as ItemSource
            val itemRecord = ItemRecord(index, group, i, source, callbackItem)
            builder.add(itemRecord)
        }
        return builder.build()
    }

    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        val eventLog = target as EventLog
        // Column 0 is the count and column 1 is the transport name, in the order the grouped
        // COUNT(*) query selects them. Each row records that many drops as MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val transportName = cursor.getString(1)
            eventLog.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
        }
        return null
    }

    /**
     * Kind 7 treats the disconnect as a failed MTU negotiation. Every other kind turns the status
     * into an error for the emitter.
     */
    override fun onDisconnected(device: BluetoothDevice, status: Int) {
        when (kind) {
            7 -> {
                val logger = target as Logger
                logger.log(5, "Failed to negotiate MTU, disconnecting...")
                // Logging happens at level 5 before the request is built and run with the logger's
                // handler.
                val request = n_2(3)
                request.g(logger.handler)
                request.a()
            }
            else -> {
                val emitter = target as ConnectionEmitter
                // Statuses -100 and -2 mean a lost connection, and -4, -7 and -1 mean a failed
                // one. Any unlisted status, such as -3, becomes a ChunkAckException carrying the
                // code from errorCodeOf.
                when (status) {
                    -100 -> emitter.emit(ConnectionLost())
                    -2 -> emitter.emit(ConnectionLost())
                    -4 -> emitter.emit(ConnectionFailed())
                    -5 -> emitter.emit(ChunkNotAckedException())
                    -7 -> emitter.emit(ConnectionFailed())
                    -1 -> emitter.emit(ConnectionFailed())
                    else -> emitter.emit(ChunkAckException(ChipRenderer.errorCodeOf(status)))
                }
            }
        }
    }

    /**
     * The view model's last save result is passed to the search screen under candidateLocation.
     * When there is no result, the bundle holds null under that key.
     */
    fun openCandidateLocation() {
        val fragment = target as EditTrapFragment
        val navController = NavigationUtil.findNavController(fragment)
        val bundle = Bundle()
        val vm = fragment.viewModel.value as EditTrapViewModel
        val candidate = vm.saveResult.value as CandidateLocation?
        bundle.putParcelable("candidateLocation", candidate)
        navController.navigate(R.id.searchPlaceFragment, bundle, null)
    }
}
