/*
 * Packs many unrelated no-argument actions into one Function0, with the branch fixed by the
 * integer id given at construction, so one class can stand in for many callbacks. Each invoke
 * casts target to the type its branch expects, so pairing an id with the wrong target fails with
 * ClassCastException when called, not when built. Branches return Unit for side effects, true
 * after text-node resets, or a built or looked-up object such as a descriptor, database helper,
 * iterator or key map. The class keeps no state of its own beyond target and id.
 */
package app.ui.screen

import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.collection.MutableScatterMap
import androidx.lifecycle.viewModelScope

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import nz.torneren.AddTrapActivity
import nz.torneren.ui.settings.SettingsFragment
import nz.torneren.ui.testfire.TestFireFragment
import nz.torneren.ui.trap.TrapFragment
import nz.torneren.ui.traps.TrapsFragment

import app.addtrap.SyncStatus
import app.database.DatabaseRef
import app.database.OpenHelper
import app.database.SQLiteHelperConfig
import app.datastore.SingleFileStore
import app.gestures.Orientation
import app.graphics.ProviderHolder
import app.ime.ImeViewHolder
import app.ime.InputConnectionHost
import app.navigation.NavigationHelpers
import app.node.IndexedAction
import app.node.NodeInvalidation
import app.pairing.PairingViewModel
import app.pairing.RetryCoroutine
import app.pairing.events.RetryEvent
import app.permissions.PermissionLauncher
import app.platform.PlatformSession
import app.platform.ResettableHolder
import app.reflect.components.ResolverComponents
import app.reflect.containers.NameResolver
import app.reflect.containers.ProtoContainer
import app.reflect.lazy.PackageScope
import app.lambdas2.ComposerImpl
import app.runtime.JoinedKey
import app.runtime.MultiValueMap
import app.runtime.Pending
import app.runtime.StateObject
import app.serialization.PolymorphicSerializer
import app.serialization.builders.DescriptorBuilders
import app.serialization.descriptors.ContextDescriptor
import app.serialization.descriptors.PolymorphicKind
import app.serialization.descriptors.SerialDescriptor
import app.serialization.descriptors.SerialDescriptorImpl
import app.serialization.internal.PluginHelpers
import app.about.LogoutEffectCoroutine
import app.text.modifiers.AnnotatedTextNode
import app.text.modifiers.SimpleTextNode
import app.trap2.CameraSetupAction
import app.ui.fragments.ChildFragment
import app.ui.widgets.DrawNode
import app.ui.widgets.ExpandableState
import app.unit.Density
import app.util.CommonHelpers

/** Runs one of several small actions, selected by [id], on [target]. */
class ActionAdapter(
    private val target: Any?,
    private val id: Int,
) : Function0<Any?> {
    /**
     * Fixes id 28, so invoke always throws NullPointerException; the state argument is not kept.
     */
    constructor(composer: ComposerImpl, state: StateObject) : this(
        composer,
        28,
    )

    /**
     * Dispatches on id; any id not listed, including negative ones, falls to the Pending grouping
     * branch.
     */
    override fun invoke(): Any? = when (id) {
        // Creates a scroller position for the given orientation, starting at offset 0.
        0 -> TextFieldScrollerPosition(target as Orientation, 0.0f)
        1 -> {
            (target as PlatformSession).coroutineScope.cancel(null)
            Unit
        }
        2 -> {
            (target as ResettableHolder).value = null
            Unit
        }
        3 -> {
            ((target as Ref.ObjectRef<*>).element as () -> Unit).invoke()
            Unit
        }
        4 -> (target as ProtoContainer).let {
            // Resolves the container's debug name through its resolver and returns that result.
            val name = it.debugName()
            (it.resolver as NameResolver).resolve(name)
        }
        5 -> (target as PackageScope).let {
            // Builds one package-part scope per binary class of the fragment, dropping classes for
            // which no scope is produced, then compacts the list and returns it as an array.
            val scopes = it.fragment.binaryClasses.values.mapNotNull { binaryClass ->
                (it.context.components as ResolverComponents).descriptorResolver
                    .createPackagePartScope(it.fragment, binaryClass)
            }
            CommonHelpers.compactList(scopes).toTypedArray()
        }
        6 -> (target as ChildFragment).let {
            // Returns the parent fragment; when there is none, the message says whether the
            // fragment has no context at all or is attached straight to its host.
            it.parentFragment
                ?: if (it.context == null) {
                    throw IllegalStateException("Fragment $it is not attached to any Fragment or host")
                } else {
                    throw IllegalStateException("Fragment $it is not a child Fragment, it is directly attached to " + it.context)
                }
        }
        // Looks up the input method service through the view's context by its service name.
        7 -> ((target as ImeViewHolder).view as View).context
            .getSystemService("input_method") as InputMethodManager
        // Opens a basic input connection on the host view, not in full-editor mode.
        8 -> BaseInputConnection((target as InputConnectionHost).view, /* fullEditor= */false)
        9 -> (target as AnnotatedTextNode).let {
            // Clearing the substitution changes the shown text, so semantics, measurement and draw
            // are all invalidated; true reports the reset as handled.
            it.textSubstitution = null
            NodeInvalidation.invalidateSemantics(it)
            NodeInvalidation.invalidateMeasurement(it)
            NodeInvalidation.invalidateDraw(it)
            true
        }
        10 -> (target as SimpleTextNode).let {
            // Same reset as branch 9, applied to the simple text node.
            it.textSubstitution = null
            NodeInvalidation.invalidateSemantics(it)
            NodeInvalidation.invalidateMeasurement(it)
            NodeInvalidation.invalidateDraw(it)
            true
        }
        11 -> (target as PolymorphicSerializer).let {
            // Describes an open polymorphic type with no type parameters, passing the
            // IndexedAction as the builder action; the result is wrapped with the serializer's
            // base class as context.
            val descriptor = DescriptorBuilders.buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                arrayOf<SerialDescriptor>(),
                IndexedAction(it, 16),
            )
            ContextDescriptor(descriptor, it.baseClass)
        }
        12 -> (target as SerialDescriptorImpl).let {
            PluginHelpers.hashCodeImpl(it, it.typeParameterDescriptors)
        }
        13 -> {
            val state = (target as SettingsFragment).viewModel
            // Launches the logout coroutine on the view model's scope, so it is cancelled when the
            // view model is cleared, not when the fragment goes away.
            state.viewModelScope.launch(block = LogoutEffectCoroutine(state, null))
            Unit
        }
        14 -> (target as SQLiteHelperConfig).let {
            val helper: SQLiteOpenHelper
            val name = it.name
            // Only a named database is relocated: with useNoBackupDirectory, name app.db becomes
            // noBackupFilesDir/app.db as an absolute path; otherwise the name, possibly null, is
            // passed unchanged. Each helper gets a fresh DatabaseRef.
            if (name != null && it.useNoBackupDirectory) {
                val noBackupFilesDir = it.context.noBackupFilesDir
                val absolutePath = File(noBackupFilesDir, name).absolutePath
                helper = OpenHelper(
                    it.context,
                    absolutePath,
                    DatabaseRef(),
                    it.callback,
                    it.allowDataLossOnRecovery,
                )
            } else {
                helper = OpenHelper(
                    it.context,
                    it.name,
                    DatabaseRef(),
                    it.callback,
                    it.allowDataLossOnRecovery,
                )
            }
            // Write-ahead logging is set after construction and before return, so callers receive
            // the helper already configured.
            helper.setWriteAheadLoggingEnabled(it.writeAheadLoggingEnabled)
            helper
        }
        15 -> (target as PairingViewModel).let {
            // Resets the session before emitting RetryEvent and starting RetryCoroutine, so the
            // retry starts from a cleared session.
            it.session.reset()
            it.onEvent(RetryEvent)
            it.viewModelScope.launch(block = RetryCoroutine(it, null))
            Unit
        }
        // The host activity must be an AddTrapActivity; TEST_FIRED is posted before navigating to
        // the fixed destination with the flag set to true.
        16 -> (target as TestFireFragment).let {
            (CommonHelpers.hostActivity(it) as AddTrapActivity).let { activity ->
                activity.viewModel.status.post(SyncStatus.TEST_FIRED)
                activity.navigateTo(
                    /* destinationId= */2131362261,
                    true,
                )
            }
            Unit
        }
        17 -> (target as ExpandableState).let {
            // Each call flips the flag, so two calls restore the original value.
            it.expanded = !it.expanded
            Unit
        }
        18 -> {
            NodeInvalidation.invalidateDraw(target as DrawNode)
            Unit
        }
        19 -> (target as SingleFileStore).let {
            // Registers the file's absolute path in the shared active set under its lock; a second
            // store on the same path fails the check with IllegalStateException before it is
            // added, otherwise the file is returned.
            it.produceFile().also { file ->
                val absolutePath = file.absolutePath
                synchronized(SingleFileStore.activeFilesLock) {
                    check(!SingleFileStore.activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    SingleFileStore.activeFiles.add(absolutePath)
                }
            }
        }
        20 -> MapViewportState().apply {
            // Returns a new viewport state whose camera options are built from the target point.
            setCameraOptions(CameraSetupAction(target as Point))
        }
        21 -> {
            // Moves the trap screen's navigation back up one level.
            NavigationHelpers.findNavController(target as TrapFragment).navigateUp()
            Unit
        }
        // Returns the provider's current value on each call.
        22 -> (target as ProviderHolder).provider.get()
        23 -> (target as Density).toDp(125)
        24 -> {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip
            // the request and just return Unit.
            if (Build.VERSION.SDK_INT >= 33) {
                (target as PermissionLauncher).launch("android.permission.POST_NOTIFICATIONS")
            }
            Unit
        }
        25 -> {
            NavigationHelpers.findNavController(target as TrapsFragment).navigateUp()
            Unit
        }
        // Branches 26 and 27 each return a fresh iterator over the target array or iterable.
        26 -> (target as Array<*>).iterator()
        27 -> (target as Iterable<*>).iterator()
        28 -> throw NullPointerException()
        else -> (target as Pending).let {
            // Groups the key infos by their joined key; a key seen more than once maps to a list.
            val map = MutableScatterMap<Any, Any>(it.keyInfos.size)
            // The map is sized to the key-info count, the largest possible number of distinct
            // keys.
            val keyInfos = it.keyInfos
            for (index in 0 until keyInfos.size) {
                val keyInfo = keyInfos[index]
                // A key info with an object key is keyed by key and object key together, so equal
                // keys with different object keys stay apart.
                val pairKey: Any = if (keyInfo.objectKey != null) JoinedKey(keyInfo.key, keyInfo.objectKey) else keyInfo.key
                // The first hit stores the key info itself, the second turns the entry into a
                // two-element list, and later hits append in input order; key infos a, b, c with
                // keys K, K, L give K to [a, b] and L to c.
                map.compute(pairKey) { _, previous ->
                    if (previous == null) {
                        keyInfo
                    } else if (previous is MutableList<*>) {
                        val mutableList = previous as MutableList<Any>
                        mutableList.add(keyInfo)
                        mutableList
                    } else {
                        mutableListOf(previous, keyInfo)
                    }
                }
            }
            MultiValueMap(map)
        }
    }
}
