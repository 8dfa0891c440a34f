/*
 * Packs many small deferred actions into one zero-argument function object. Each instance stores
 * an integer selector and two untyped slots, and invoke() casts those slots to whatever types the
 * chosen branch expects. Branches write to the clipboard, launch view-model jobs, build
 * kotlinx.serialization descriptors, start activities through launchers, and set up bottom sheets
 * and map viewports. Others tear down listeners, scans, receivers and channels. Because both slots
 * are typed Any?, a wrong pairing of selector and objects shows up only as a ClassCastException
 * when invoke() runs. Some branches return Unit; others return a built object such as a
 * descriptor, file, cursor or list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.about

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.le.ScanCallback
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.activity.result.ActivityResultLauncher
import androidx.collection.ScatterSet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.controllers.ConstraintController
import app.analytics.AnalyticsEvent
import app.prompt.StorePromptEventJob
import app.prompt.StorePromptViewModel
import app.trap2.CameraCenterConfigurator
import app.strike.BleScanner
import app.strike.CharacteristicCleanupJob
import app.strike.GattConnection
import app.sync2.UserPreferencesService
import app.region.Region
import app.ui.common.MapIconProvider
import app.ui.share.DfuResetJob
import app.ui.share.DfuViewModel
import app.ui.share.ShareTrapCoroutine
import app.ui.share.ShareTrapSheetState
import app.ui.share.ShareTrapViewModel
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import io.sentry.android.sqlite.SentrySupportSQLiteDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import nz.torneren.ui.ads.AdScreenActivity

// Zero-argument callback; constructorId selects the action run on instance and argument.
@OptIn(InternalSerializationApi::class)
class ActionInvoker : Function0<Any?> {
    /**
     * Selects the branch of invoke(): values 0 through 28 have explicit cases, and every other
     * value falls through to the final else branch.
     */
    val constructorId: Int
    /**
     * Each branch casts instance and argument differently, so the pair stored here must match what
     * the selector's branch expects.
     */
    val instance: Any?
    val argument: Any?

    constructor(id: Int, instance: Any?, argument: Any?) {
        this.constructorId = id
        this.instance = instance
        this.argument = argument
    }

    /**
     * Shortcut for selector 3, where instance is the serial name and argument the serializer whose
     * annotations are copied, so invoking it builds an OBJECT-kind descriptor.
     */
    constructor(serializer: ObjectSerializer<*>) : this(3, "kotlin.Unit", serializer)

    /**
     * Reads the three fields into locals once, then dispatches; because each branch returns its
     * own kind of result, the return type is Any?.
     */
    override fun invoke(): Any? {
        val id: Int = this.constructorId
        val instance: Any? = this.instance
        val argument: Any? = this.argument
        when (id) {
            // Copies the argument's toString() text to the clipboard; a null argument becomes the
            // text "null".
            0 -> {
                (instance as ClipboardManager).setText(AnnotatedString(argument.toString()))
                return Unit
            }
            1 -> {
                val viewModel = instance as RegulatoryViewModel
                val context = argument as Context
                // The PDF job runs in the view model's scope, so it is cancelled when the view
                // model is cleared, and this call returns without waiting for it.
                viewModel.viewModelScope.launch { OpenRegulatoryPdfJob(viewModel, context).invoke() }
                return Unit
            }
            2 -> {
                // Builds an enum descriptor named by argument, with one element per constant in
                // the order of the serializer's values array; the size passed up front equals the
                // number of elements added.
                val values = (instance as EnumSerializer<*>).values
                val descriptor = EnumDescriptor(argument as String, values.size)
                for (value in values) {
                    descriptor.addElement(value.name)
                }
                return descriptor
            }
            3 -> {
                val serializer = argument as ObjectSerializer<*>
                // The annotations come from the serializer's internal list, which the suppressed
                // visibility checks at the top of the file make reachable.
                return buildSerialDescriptor(instance as String, StructureKind.OBJECT) {
                    annotations = serializer._annotations
                }
            }
            // Records the store event in the background, opens the URI read from a string resource
            // with a VIEW intent, then hides the prompt; if startActivity throws, setPromptVisible
            // is not reached.
            4 -> {
                val event = AnalyticsEvent.GOING_TO_STORE
                val viewModel = instance as StorePromptViewModel
                viewModel.viewModelScope.launch { StorePromptEventJob(viewModel, event).invoke() }
                val context = argument as Context
                val uri = Uri.parse(context.resources.getString(2132018486))
                context.startActivity(Intent("android.intent.action.VIEW", uri), null)
                viewModel.setPromptVisible(false)
                return Unit
            }
            5 -> {
                // Here instance must be a URI string, and the view intent is sent through the
                // launcher so the caller gets the result callback.
                val intent = Intent(("android.intent.action.VIEW"), Uri.parse(instance as String))
                (argument as ActivityResultLauncher<Intent>).launch(intent)
                return Unit
            }
            6 -> {
                // Returns a new viewport state whose camera options are computed from the region
                // and the mutable state passed as argument.
                val state = MapViewportState()
                state.setCameraOptions(CameraCenterConfigurator(instance as Region, argument as MutableState<*>))
                return state
            }
            7 -> {
                val sheetState = instance as SheetState
                // The partial-expand animation is launched only if the sheet's anchored state
                // accepts PartiallyExpanded, and true is returned either way.
                if (sheetState.anchoredDraggableState.confirmValueChange(SheetValue.PartiallyExpanded)) {
                    (argument as CoroutineScope).launch { sheetState.partialExpand() }
                }
                return true
            }
            8 -> {
                val viewModel = instance as DfuViewModel
                // launch does not wait for the reset job, so the result is cleared and a new
                // session is installed while the reset may still be running.
                viewModel.viewModelScope.launch { DfuResetJob(viewModel).invoke() }
                viewModel.lastResult = null
                val session = viewModel.sessionFactory.create(viewModel.viewModelScope)
                viewModel.session = session
                // sessionState is taken from the new session, so observers follow it rather than
                // the replaced one.
                viewModel.sessionState = session.state
                (argument as () -> Unit).invoke()
                return Unit
            }
            9 -> {
                // Below API 33 nothing is launched and Unit is returned; from API 33 on, this
                // app's details page in system settings opens through the launcher.
                if (Build.VERSION.SDK_INT >= 33) {
                    val intent = Intent(("android.settings.APPLICATION_DETAILS_SETTINGS"))
                    intent.data = Uri.fromParts(("package"), (instance as Context).packageName, null)
                    (argument as ActivityResultLauncher<Intent>).launch(intent)
                }
                return Unit
            }
            10 -> {
                // The list is copied, in order, into an array because the launcher takes
                // Array<String>.
                val array = (argument as List<String>).toTypedArray()
                val launcher = instance as ActivityResultLauncher<Array<String>>
                launcher.launch(array)
                return Unit
            }
            11 -> {
                // Starts the share job for this trap id in the view model's scope and returns at
                // once.
                val viewModel = instance as ShareTrapViewModel
                val trapId = argument as String
                viewModel.viewModelScope.launch { ShareTrapCoroutine(viewModel, trapId).invoke() }
                return Unit
            }
            // Runs the instance callback first, then replaces the share sheet's UI state with a
            // fresh default ShareTrapSheetState.
            12 -> {
                (instance as () -> Unit).invoke()
                (argument as ShareTrapViewModel).uiState.update { ShareTrapSheetState() }
                return Unit
            }
            13 -> {
                // The ComposeView only supplies the Context for the explicit intent that opens
                // AdScreenActivity.
                val context = (instance as ComposeView).context
                val intent = Intent(context, AdScreenActivity::class.java)
                (argument as ActivityResultLauncher<Intent>).launch(intent)
                return Unit
            }
            // Clears a captured boolean flag and sets the mutable state to null.
            14 -> {
                (instance as Ref.BooleanRef).element = false
                (argument as MutableState<Any?>).value = null
                return Unit
            }
            15 -> {
                // Unregisters instance as a state-change listener, then also removes the listeners
                // held in its x field and, on API 33 and above, its y field, when they are
                // non-null.
                val listener = instance as Y.K_2
                val accessibilityManager = argument as AccessibilityManager
                accessibilityManager.removeAccessibilityStateChangeListener(listener)
                val touchExplorationListener = listener.x
                if (touchExplorationListener != null) {
                    accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener)
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    val servicesListener = listener.y
                    if (servicesListener != null) {
                        Y.H_2.b(accessibilityManager, B2.c_2.k(servicesListener))
                    }
                }
                return Unit
            }
            16 -> {
                val state = instance as Y.s_2
                val dragScope = state.n
                val targetOffset = state.d().d(argument)
                // A NaN value skips the writes through the drag scope and the i(null) call, while
                // h(argument) runs in both cases.
                if (!targetOffset.isNaN()) {
                    val target = dragScope.a
                    target.j.l(targetOffset)
                    target.k.l(0.0f)
                    state.i(null)
                }
                state.h(argument)
                return Unit
            }
            17 -> {
                // Only resolves the file path for the named preferences DataStore under this
                // context; no DataStore is opened here.
                val applicationContext = instance as Context
                val name = (argument as PreferenceDataStoreSingletonDelegate<*>).name
                return applicationContext.preferencesDataStoreFile(name)
            }
            18 -> {
                // Reads the current int, then passes it boxed to the callback.
                val k: Int = (argument as MutableIntState).intValue
                (instance as (Int) -> Unit).invoke(Integer.valueOf(k))
                return Unit
            }
            19 -> {
                val context = instance as Context
                // The !! throws NullPointerException if the drawable cannot be loaded; it is then
                // tinted and passed with two of the icon provider's dimension resources to
                // Ed.h_2.K, whose result is returned.
                val drawable: Drawable = f4.v_2.v(context, 2131231112)!!
                drawable.setTint(context.getColor(2131099777))
                val iconProvider = argument as MapIconProvider
                return Ed.h_2.K(
                    drawable,
                    iconProvider.resources.getDimensionPixelSize(2131165343),
                    iconProvider.resources.getDimensionPixelSize(2131165342)
                )
            }
            // Passes each element of the scatter set, one at a time, to the argument's z.
            20 -> {
                (instance as ScatterSet<Any?>).forEach { element ->
                    (argument as a0.w_2).z(element)
                }
                return Unit
            }
            21 -> {
                val connection = instance as GattConnection
                val characteristic = argument as BluetoothGattCharacteristic
                // runBlocking blocks the calling thread until the cleanup job finishes. Only then
                // is the characteristic's channel removed by UUID and closed, and a missing entry
                // is skipped.
                runBlocking { CharacteristicCleanupJob(connection, characteristic).invoke() }
                connection.characteristicChannels.remove(characteristic.uuid)?.close()
                return Unit
            }
            // Stops the scan that was started with this same callback object.
            22 -> {
                (instance as BleScanner).stopScan(argument as ScanCallback)
                return Unit
            }
            // Unregisters the preference listener, which must be the same object that was
            // registered.
            23 -> {
                (instance as UserPreferencesService).mPrefs.unregisterOnSharedPreferenceChangeListener(argument as SharedPreferences.OnSharedPreferenceChangeListener)
                return Unit
            }
            24 -> {
                // Calls the wrapped delegate's query rather than the wrapper's own, and returns
                // its cursor.
                return (instance as SentrySupportSQLiteDatabase).delegate.query(argument as SupportSQLiteQuery)
            }
            25 -> {
                val tracker = (instance as ConstraintController<Any?>).tracker
                tracker.removeListener(argument as ConstraintListener<Any?>)
                return Unit
            }
            26 -> {
                val context = (instance as core.sources.B_2).a_3
                return (context.a as nb.i).e.w(argument as Va.Q_2, context.b as Xa.f_2)
            }
            27 -> {
                val descriptor = instance as pb.g_2
                // Cases 26 and 27 both forward to the e member reached through an nb.i cast; this
                // one copies the result into a List.
                val loader = (descriptor.L.a as nb.i).e
                return loader.u0(descriptor.V, argument as Va.t_2).toList()
            }
            // Unregisters the receiver from the Context held in the instance; Android throws
            // IllegalArgumentException if that receiver is not registered.
            28 -> {
                ((instance as a6.f_2).x as Context).unregisterReceiver(argument as BroadcastReceiver)
                return Unit
            }
            else -> {
                (instance as r0.b_2).P.invoke(argument as r0.c_2)
                return Unit
            }
        }
    }
}
