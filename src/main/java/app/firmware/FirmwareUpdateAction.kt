/*
 * Bundles two unrelated actions behind one no-argument function, chosen by which constructor built
 * the object. The update path marks the update as running and launches FirmwareUpdateSuspend on
 * the given scope inside a Sentry transaction. Any exception thrown while starting it goes to
 * Sentry and the error callback. The holder path copies a saver, key, value, registry and inputs
 * into a SaveableHolder and re-registers its entry when the registry or key changed. Both paths
 * return Unit.
 */
package app.firmware

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import app.traps2.ConnectedTrap
import app.ui.share.DfuViewModel
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 0 starts a traced firmware update; any other kind refreshes a saveable holder.
 */
class FirmwareUpdateAction : () -> Any? {
    /**
     * Set only by the constructors: 0 by the update constructor, 1 by the holder constructor.
     * invoke treats every nonzero value as the holder path.
     */
    val kind: Int
    val key: String
    /**
     * owner, handler, state, value and extra hold different types depending on kind, so each read
     * in invoke casts to the type its constructor stored.
     */
    val owner: Any
    val handler: Any
    val state: Any?
    val value: Any?
    val extra: Any

    constructor(
        key: String,
        scope: CoroutineScope,
        onError: (Exception) -> Unit,
        updating: MutableState<Boolean>,
        dfuViewModel: DfuViewModel,
        connectedTrap: ConnectedTrap
    ) {
        kind = 0
        this.key = key
        owner = scope
        handler = onError
        state = updating
        value = dfuViewModel
        extra = connectedTrap
    }

    constructor(
        holder: SaveableHolder<Any?>,
        saver: Saver<Any?, Any>,
        registry: SaveableStateRegistry?,
        key: String,
        value: Any?,
        inputs: Array<Any?>
    ) {
        kind = 1
        owner = holder
        handler = saver
        state = registry
        this.key = key
        this.value = value
        extra = inputs
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val transaction = Sentry.startTransaction("Firmware Update", key)
                try {
                    (state as MutableState<Boolean>).value = true
                    (owner as CoroutineScope).launch(
                        block = FirmwareUpdateSuspend(value as DfuViewModel, extra as ConnectedTrap, key)
                    )
                } catch (e: Exception) {
                    Sentry.captureException(e)
                    (handler as (Exception) -> Unit).invoke(e)
                } finally {
                    // Runs as soon as launch returns, so the transaction spans starting the
                    // coroutine, not the update work it performs.
                    transaction.finish()
                }
                Unit
            }
            else -> {
                val holder = owner as SaveableHolder<Any?>
                val registry = state as SaveableStateRegistry?
                // The registered entry is stale once the registry or the key changed
                var outdated = false
                // The registry is compared by identity and the key by equality; for example, key
                // "a" becoming "b" marks the entry outdated.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    outdated = true
                }
                if (holder.key != key) {
                    holder.key = key
                    outdated = true
                }
                // Every field is written before any re-registration, so register sees the new
                // saver, value and inputs.
                holder.saver = handler as Saver<Any?, Any>
                holder.value = value
                holder.inputs = extra as Array<Any?>
                val entry = holder.entry
                // With no existing entry, nothing is registered here, even when outdated is true.
                if (entry != null && outdated) {
                    entry.unregister()
                    holder.entry = null
                    holder.register()
                }
                Unit
            }
        }
    }
}
