/*
 * Routes each value emitted into this one collector to a different action, chosen by the integer
 * kind, with target cast to whatever type that kind expects. A kind paired with the wrong target
 * type fails with ClassCastException on the first emission, not at construction. Kinds 5 and 11
 * hand the value to refreshState and gatherStrikes, which cast the same target again. Any kind
 * outside 0 to 12, negative numbers included, falls to the last branch, which stores the value as
 * the current Connection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.traps

import android.os.Build
import android.view.View
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveDataScope
import app.callbacks.FloatStateHolder
import app.connection.Connection
import app.connection.ConnectionHolder
import app.device.DeviceLogEvent
import app.device.DeviceLogStore
import app.device.StrikeEvent
import app.device.StrikeType
import app.input.HandwritingApi34
import app.input.HandwritingSession
import app.local.DeviceLogEntry
import app.navigation.ActivityLauncher
import app.ops.NavigationUtil
import nz.torneren.ui.util.model.SaveState as ScanEvent
import nz.torneren.ui.util.model.SaveState.Success as ScanResultEvent
import app.settings.SettingsViewModel
import app.trap2.TrapStateHolder
import app.traps2.ConnectedTrap
import app.traps2.TrapRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import nz.torneren.ui.settings.SettingsFragment
import nz.torneren.ui.trap.TrapFragment
import timber.log.Timber

class FlowDispatcher(
    val target: Any?,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Every emitted value is appended, so a collection that allows duplicates keeps
            // repeated values.
            0 -> (target as MutableCollection<Any?>).add(value)
            1 -> {
                // Keeps the received value and stops the collection
                (target as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector, so the enclosing flow operator can tell
                // its own abort apart from others.
                throw AbortFlowException(this)
            }
            // Any Number is narrowed to Float before it is stored, so an Int 3 is stored as 3.0f.
            2 -> (target as FloatStateHolder).state.set((value as Number).toFloat())
            3 -> {
                val session = target as HandwritingSession
                // The emitted value is never read here, and below API 34 the emission does nothing
                // at all.
                if (Build.VERSION.SDK_INT >= 34) {
                    HandwritingApi34.start(session.inputMethodManager(), session.view as View)
                }
            }
            // Only the Success event launches the activity, and every other save state is ignored.
            4 -> if (value as ScanEvent == ScanResultEvent) {
                val fragment = target as SettingsFragment
                ActivityLauncher.start(fragment.requireActivity(), null)
            }
            5 -> refreshState(value as Boolean)
            6 -> {
                val enabled = value as Boolean
                (target as TrapStateHolder).enabledState.update { enabled }
            }
            7 -> {
                val trap = value as ConnectedTrap?
                val fragment = target as TrapFragment
                // A null trap means there is no trap left to show, so the screen is popped instead
                // of bound.
                if (trap == null) {
                    NavigationUtil.findNavController(fragment).popBackStack()
                } else {
                    val details = trap.details
                    // The add-to-group callback is only offered for a trap that has no group and
                    // is groupable, and every other trap is bound with a null callback.
                    if (details.groupId == null && details.isGroupable()) {
                        fragment.trapPageAdapter.bind(trap) { fragment.showAddToGroup(trap) }
                    } else {
                        fragment.trapPageAdapter.bind(trap, null)
                    }
                }
            }
            8 -> {
                val interaction = value as Interaction
                val interactions = target as SnapshotStateList<Interaction>
                // Each end event removes the start event it carries, so the list holds only
                // interactions still in progress. Interaction types not listed here leave the list
                // unchanged.
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
            }
            9 -> {
                val interaction = value as Interaction
                val counter = target as MutableIntState
                // Press and focus count up, while release, unfocus and cancel count down. For
                // example, press, then focus, then release leaves 1. Hover does not change the
                // count.
                if (interaction is PressInteraction.Press || interaction is FocusInteraction.Focus) {
                    counter.intValue = counter.intValue + 1
                } else if (interaction is PressInteraction.Release ||
                    interaction is FocusInteraction.Unfocus ||
                    interaction is PressInteraction.Cancel
                ) {
                    counter.intValue = counter.intValue - 1
                }
            }
            10 -> (target as LiveDataScope<Any?>).emit(value)
            11 -> gatherStrikes(value as List<StrikeEvent>)
            12 -> {
                val event = value as DeviceLogEvent
                (target as DeviceLogStore).logDao.insertTask(
                    DeviceLogEntry(0, System.currentTimeMillis(), event.level, event.tag, event.message, event.attributes)
                )
            }
            else -> (target as ConnectionHolder).current.set(value as Connection)
        }
    }

    /**
     * The update lambda reads the latest user, and it can run again if the state changes in the
     * meantime. The result is enabled only when a user exists, that user is enabled and the
     * incoming flag is true, so a null user gives false whatever the flag is.
     */
    suspend fun refreshState(enabled: Boolean) {
        val viewModel = target as SettingsViewModel
        viewModel.uistate.update { state ->
            val user = viewModel.userRepository.observeUser().first()
            state.copy(enabled = user != null && user.isEnabled && enabled)
        }
    }

    suspend fun gatherStrikes(firstList: List<StrikeEvent>) {
        val trapsRepo = target as TrapRepository
        // The device is looked up from the first event only, so an empty list throws
        // NoSuchElementException, and an unknown device returns without logging anything.
        val device = trapsRepo.deviceManager.findDevice(firstList.first().deviceId) ?: return
        // Devices of type a24 are skipped entirely.
        if (device.type != StrikeType.a24) {
            trapsRepo.logsManager.log(
                "TrapsRepository",
                "Gathering ${firstList.size} live strikes for device: ${device.identifier()}",
                emptyMap()
            )
            try {
                withContext(Dispatchers.IO) { trapsRepo.collectLiveStrikes(device, firstList) }
            } catch (e: Throwable) {
                // Any failure, cancellation included, disconnects the device and is logged; only
                // cancellation is then rethrown.
                device.disconnect()
                trapsRepo.logsManager.log(
                    "TrapsRepository",
                    "Failed to gather strikes $e for device: ${device.identifier()}",
                    emptyMap()
                )
                Timber.d(e)
                // Other errors are swallowed after the disconnect, so collection goes on with the
                // next list.
                if (e is CancellationException) throw e
            }
        }
    }
}
