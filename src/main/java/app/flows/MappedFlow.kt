package app.flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the changed preference keys that [mode] watches: 18 the memfault pairing sheet
 * flag, any other mode (19) the strike count flag. IndexedFlow then reads the preference's value.
 */
class MappedFlow(private val upstream: Flow<Any?>, private val mode: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The keys must match the ones PrefFlow reads for IndexedFlow's modes 1 and 2.
        val key = when (mode) {
            18 -> "showMemfaultPairingSheet"
            else -> "enableStrikeCount"
        }
        upstream.collect { value ->
            if (value == key) {
                collector.emit(value)
            }
        }
    }
}
