@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import app.ble.ByteFormat
import app.device.CharacteristicChanged
import app.device.CharacteristicOperation
import app.device.ConnectionState
import app.device.StrikeDevice
import app.local.User
import app.settings.ItemSequence
import app.toggle.Switchable
import app.wrapper.Boxed
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import device.message.ActivationKeyResponse
import device.message.BaseResponse
import device.message.LogsEvent
import device.message.StrikerEvent
import device.message.TriggerSource
import io.sentry.hints.i
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import network.NetworkStatus
import nz.torneren.data.remote.dto.HeatmapEntry

// Collector that applies one of several flow operators, selected by caseIndex, before passing values downstream.
class ContentCollector(@JvmField val downstream: FlowCollector<Any?>, @JvmField val caseIndex: Int) : FlowCollector<Any?> {

    /**
     * Everything from the inner flow is emitted before this emit returns, so the next outer value
     * waits until the inner flow completes.
     */
    suspend fun emitAllFrom(flow: Flow<*>) {
        downstream.emitAll(flow)
    }

    /**
     * Each case casts the value to the type it expects, so a collector built with the wrong
     * caseIndex for its upstream fails with ClassCastException on the first value. Any index above
     * 28, or below 0, falls to the network-status case.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {

            // 0 — only false values pass
            0 -> if (!(value as Boolean)) downstream.emit(value)

            // 1 — true if any item is not enabled
            1 -> downstream.emit((value as List<Switchable>).any { !it.isEnabled })

            // 2 — map { Unit }
            2 -> { value as Boolean
                   // The cast only checks that the upstream value is a Boolean; every value, true
                   // or false, becomes a single Unit.
                   downstream.emit(Unit)
            }

            // 3 — flatten: emit everything from the inner flow
            3 -> emitAllFrom(value as Flow<*>)

            // 4 — filterNotNull()
            4 -> if (value != null) downstream.emit(value)

            // 5 — heatmap entries to a GeoJSON feature collection
            5 -> downstream.emit(FeatureCollection.fromFeatures(
                        (value as List<HeatmapEntry>).map { entry ->
                            val feature = Feature.fromGeometry(Point.fromLngLat(entry.longitude, entry.latitude))
                            // Points are built with longitude first, then latitude, as GeoJSON
                            // requires; each feature carries its strike count under "strikes". An
                            // empty list gives an empty feature collection.
                            feature.addNumberProperty("strikes", entry.strikes)
                            // The same feature is returned after the property is added, so the
                            // mapped list holds one feature per heatmap entry, in input order.
                            feature
                        }
                 ))

            // 6 — filterIsInstance<Boxed>()
            6 -> if (value is Boxed<*>) downstream.emit(value)

            // 7 — unwrap the boxed value
            7 -> downstream.emit((value as Boxed<*>).value)

            // 8 — filterNotNull() on users
            8 -> if ((value as User?) != null) downstream.emit(value)

            // 9 — DataStore state to its data, rethrowing stored failures
            9 -> when (val state = value as State<*>) {
                    is ReadException -> throw state.readException
                    is Final -> throw state.finalException
                    is Data -> downstream.emit(state.value)
                    is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }

            // 10 — list through ItemSequence
            10 -> downstream.emit(ItemSequence(value as List<*>).toList())

            // 11 — filter { it != "USER_GROUP" }
            11 -> downstream.emit((value as List<String?>).filter { it != "USER_GROUP" })

            // 12 — equals 10
            12 -> downstream.emit((value as Number).toInt() == 10)

            // 13 — not()
            13 -> downstream.emit(!(value as Boolean))

            // 14 — filter { it != "USER_GROUP" }
            14 -> downstream.emit((value as List<String?>).filter { it != "USER_GROUP" })

            // 15 — bytes to an unsigned 16-bit value
            15 -> downstream.emit(i.s(ByteFormat.DEFAULT, value as ByteArray))

            // 16 — bytes to an unsigned 16-bit value
            16 -> downstream.emit(i.s(ByteFormat.DEFAULT, value as ByteArray))

            // 17 — pairs whose connection state is at least Ready
            17 -> if (((value as Pair<*, *>).second as ConnectionState) >= ConnectionState.Ready) downstream.emit(value)

            // 18 — empty ItemSequence list followed by the incoming list
            18 -> downstream.emit(ItemSequence(emptyList<Any?>()).toList() + (value as List<Any?>))

            // 19 — list through ItemSequence
            19 -> downstream.emit(ItemSequence(value as List<*>).toList())

            // 20 — only the "hiddenGroupIds" key
            20 -> if (value as String? == "hiddenGroupIds") downstream.emit(value)

            // 21 — only the "showMemfaultPairingSheet" key
            21 -> if (value as String? == "showMemfaultPairingSheet") downstream.emit(value)

            // 22 — only the "enableStrikeCount" key
            22 -> if (value as String? == "enableStrikeCount") downstream.emit(value)

            // 23 — only the "temperatureUnit" key
            23 -> if (value as String? == "temperatureUnit") downstream.emit(value)

            // 24 — changes of the firmware version characteristic
            24 -> {
                // A null value passes the cast and then fails the CharacteristicChanged check, so
                // nulls are dropped here rather than throwing.
                val operation = value as CharacteristicOperation?
                if (operation is CharacteristicChanged && operation.characteristic.uuid == StrikeDevice.firmwareVersionUuid) downstream.emit(value)
            }

            // 25 — filterIsInstance<ActivationKeyResponse>()
            25 -> if ((value as BaseResponse?) is ActivationKeyResponse) downstream.emit(value)

            // 26 — filterIsInstance<LogsEvent>()
            26 -> if (value is LogsEvent) downstream.emit(value)

            // 27 — striker events triggered by the user
            27 -> {
                // Null and any response other than a StrikerEvent are dropped; only events whose
                // trigger source is USER reach downstream.
                val response = value as BaseResponse?
                if (response is StrikerEvent && response.triggerSource == TriggerSource.USER) downstream.emit(value)
            }

            // 28 — only the Ready connection state
            28 -> if (value as ConnectionState? == ConnectionState.Ready) downstream.emit(value)

            // whether the network status is Connected
            else -> downstream.emit((value as NetworkStatus?) == NetworkStatus.Connected)
        }
    }

}
