/*
 * Lets one class serve as many unrelated callbacks: each instance plays one role, picked by the
 * kind number and the object stored in target. Most methods cast target to the type their role
 * needs, so calling a method that does not match the instance's target fails with a cast
 * exception. putValue, removeValue and removeScope keep a map whose keys hold one value until a
 * second distinct value turns the entry into a ValueSet, and entries that become empty are
 * dropped. Other methods wrap a scheduled executor, rebalance rope byte sequences on a Stack
 * target, build trace records recursively, and turn task, digest and transfer outcomes into
 * handler or status calls.
 */
package app.sensor.adapter

import android.app.PendingIntent
import android.content.ContentProvider
import android.os.Build
import android.os.RemoteException
import android.view.View
import apierrors.StatusException
import appwindow.WindowDelegate
import ble.DisconnectStatus
import ble.Peripheral
import bytes.ByteSequence
import bytes.RopeSequence
import codes.ResultCode
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationAvailability
import com.google.firebase.perf.metrics.Trace
import common.Checks
import common.Dependency
import counters.CounterValue
import debug.DebugLog
import app.device.DeviceConnection
import devices.DeviceManager
import devices.ReconnectTask
import emoji.EmojiLoader
import emojistate.FixedValue
import emojistate.LoadCallback
import events.EventCallback
import forms.Form
import forms.FormField
import fragments.FragmentRegistry
import fragments.HostActivity
import fragments.LaunchRecord
import fragments.OutboxSendTask
import handlers.ResultHandler
import header.HeaderReader
import header.StringArrayCollector
import inject.ValueProvider
import insets.InsetsListener
import insets.InsetsSnapshot
import io.sentry.G_2
import io.sentry.K0_2
import io.sentry.O_2
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.j_2
import io.sentry.android.core.x_2
import io.sentry.f1_2
import io.sentry.s0_2
import io.sentry.w_2
import io.sentry.x0_2
import java.io.File
import java.security.DigestException
import java.util.Arrays
import java.util.Collections
import java.util.Stack
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import literals.ClassLiteral
import location.LocationClient
import location.LocationServiceProxy
import location.LocationSession
import location.ParcelHelper
import location.TaskStatusBridge
import locationapi.AvailabilityCallback
import menu.Concat
import menu.MenuCallback
import menu.MenuModel
import messages.DigestResult
import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor
import motion.FloatTransform
import names.ClassRef
import names.SymbolName
import outcome.Failure
import outcome.Success
import playservices.ListenerNotifier
import playservices.RemoteCall
import playservices.StatusCallback
import playservices.StatusResult
import protocol.Response
import remote.ServiceProxy
import requests.ResponseCallback
import results.LaunchResult
import results.ResultCallback
import rules.ExtraRule
import scatter.ScatterMaps
import scatter.ValueMap
import scatter.ValueSet
import screens.EmailScreen
import screens.LatitudeScreen
import sessions.SessionInfo
import state.ObservableValue
import state.Policies
import state.ValueFactory
import tasks.CancellationListener
import tasks.CompletionListener
import tasks.PendingTask
import tasks.TaskSource
import textutil.EditTexts
import timber.log.Timber
import tracerecords.TraceRecord
import transfer.TransferError
import validators.Validator

/**
 * Shared callback adapter: [kind] selects the role it plays and [target] holds the object it works on.
 */
@Suppress("UNCHECKED_CAST")
class ObjectAdapter : InsetsListener, ResponseCallback, ArgumentVisitor, FloatTransform, ValueProvider,
    ResultCallback, RemoteCall, CompletionListener, ListenerNotifier, CancellationListener, K0_2,
    O_2, MenuCallback, EventCallback {

    /**
     * Role selector: it chooses the branch in notifyListener and onInputChanged, and the object
     * the one-argument constructor creates for target.
     */
    @JvmField
    val kind: Int

    /**
     * Object the current role works on, cast on use. It is mutable, but nothing here reassigns it
     * after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Used when the caller already owns the object the role needs, for example the Trace handed to
     * each subtrace in buildTraceRecord.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Creates the default target for kinds that own their state. Kind 9 leaves target null, and
     * any kind not listed gets an empty Stack, which is the form balance expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> { target = ScatterMaps.create() }
            9 -> {}
            12 -> { target = HashMap<String, Any?>() }
            21 -> { target = SentryAndroidOptions::class.java }
            23 -> { target = Executors.newSingleThreadScheduledExecutor(w_2(1)) }
            24 -> { target = x_2(s0_2.w) }
            25 -> { target = io.sentry.transport.n_2() }
            else -> { target = Stack<Any?>() }
        }
    }

    companion object {
        /**
         * Static, so a Form can be built without first creating an adapter.
         */
        @JvmStatic
        fun createForm(vararg fields: FormField): Form {
            return Form(*fields)
        }
    }

    /**
     * Only valid when target is a HostActivity; it forwards to that activity's controller.
     */
    fun release() {
        (target as HostActivity).controller.noteStateNotSaved()
    }

    /**
     * Finds the tracked device by comparing Bluetooth addresses, since the Peripheral passed in
     * may be a different object from the one the device holds. If no connected device matches,
     * only the first log line is written.
     */
    fun onPeripheralDisconnected(peripheral: Peripheral, status: DisconnectStatus) {
        Timber.a.a("Disconnected from peripheral: %s", peripheral.address())
        val deviceManager = target as DeviceManager
        // firstOrNull means that if two connections share an address, only the first one is marked
        // and possibly retried.
        val device = (deviceManager.connectedDevices.value as Iterable<*>).firstOrNull {
            (it as DeviceConnection).peripheral().address() == peripheral.address()
        } as DeviceConnection?
        if (device != null) {
            device.markDisconnected()
            val msg = String.format("Disconnected from device: %s (%s)", device.peripheral().address(), device.displayName())
            val log = deviceManager.log
            log.write("DeviceManager", msg, emptyList<Any>())
            log.write("DeviceManager", "Disconnection reason $status", emptyList<Any>())
            // Retry the connection for transient failures
            if (status in arrayOf(
                    DisconnectStatus.CONNECTION_TIMEOUT,
                    DisconnectStatus.PAGE_TIMEOUT,
                    DisconnectStatus.CONNECTION_REJECTED_LIMITED_RESOURCES,
                    DisconnectStatus.CONNECTION_ACCEPT_TIMEOUT_EXCEEDED,
                    DisconnectStatus.ERROR
                )
            ) {
                // Only the statuses listed above schedule a retry, 4000 ms later on the manager's
                // handler. Any other status leaves the device disconnected.
                deviceManager.handler.postDelayed(ReconnectTask(device, deviceManager, 0), 4000L)
            }
        }
    }

    /**
     * Copies every entry into the HashMap target, turning primitive arrays into boxed arrays so
     * the stored values are all object types. Example: an IntArray of 1 and 2 is stored as an
     * Array<Int> holding 1 and 2. An unsupported type throws partway through, and entries copied
     * before it stay in target.
     */
    fun boxPrimitiveArrays(map: HashMap<String, Any?>) {
        for ((key, value) in map) {
            val values = target as HashMap<String, Any?>
            if (value == null) {
                // A null value is still copied, so the key exists in target with a null value.
                values[key] = null
                continue
            }
            // Matching is on the exact runtime class, so subclasses and other element types, such
            // as Array<Any>, fall through to the exception.
            when (val valueClass = value.javaClass) {
                Boolean::class.javaObjectType,
                Byte::class.javaObjectType,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                Float::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                Array<Boolean>::class.java,
                Array<Byte>::class.java,
                Array<Int>::class.java,
                Array<Long>::class.java,
                Array<Float>::class.java,
                Array<Double>::class.java,
                Array<String>::class.java -> {
                    values[key] = value
                }
                BooleanArray::class.java -> {
                    values[key] = (value as BooleanArray).toTypedArray()
                }
                ByteArray::class.java -> {
                    values[key] = (value as ByteArray).toTypedArray()
                }
                IntArray::class.java -> {
                    values[key] = (value as IntArray).toTypedArray()
                }
                LongArray::class.java -> {
                    values[key] = (value as LongArray).toTypedArray()
                }
                FloatArray::class.java -> {
                    values[key] = (value as FloatArray).toTypedArray()
                }
                DoubleArray::class.java -> {
                    values[key] = (value as DoubleArray).toTypedArray()
                }
                else -> throw IllegalArgumentException("Key $key has invalid type $valueClass")
            }
        }
    }

    /**
     * Treats the ValueMap target as a multimap. The result is true only if something was removed,
     * and a key whose set becomes empty is removed as well.
     */
    fun removeValue(key: Any, value: Any): Boolean {
        val map = target as ValueMap<Any, Any>
        val current = map.get(key)
        var removed = false
        if (current == null) {
            return false
        }
        if (current is ValueSet<*>) {
            val set = current as ValueSet<Any>
            val result = set.remove(value)
            if (result && set.isEmpty()) {
                map.remove(key)
            }
            return result
        }
        // A single stored value is removed only when it equals the argument; a non-matching value
        // leaves the key unchanged.
        if (current == value) {
            map.remove(key)
            removed = true
        }
        return removed
    }

    /**
     * Removes scope from every key. Single values are compared by identity, and set entries drop
     * the scope; a key is removed when its value was the scope or its set becomes empty.
     */
    fun removeScope(scope: Any) {
        val map = target as ValueMap<Any, Any>
        val metadata = map.metadata
        // Groups of eight slots are scanned from 0 up to this index. A map with no groups at this
        // index or above returns at once.
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                // Skip groups in which no slot is occupied
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Yields 8 for every group before the last and 7 for the last one. For
                    // example, with lastGroup 3 and group 1, (1-3).inv() is 1, which shifts to 0
                    // and gives 8; with group 3, 0.inv() is -1, which shifts to 1 and gives 7.
                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                    for (offset in 0 until slotCount) {
                        // The lowest byte is this slot's marker. Values below 128 mark an occupied
                        // slot; the shift at the end of the loop moves the next slot's byte down.
                        if ((slots and 0xffL) < 128L) {
                            val index = (group shl 3) + offset
                            val entry = map.values[index]
                            val empty: Boolean
                            if (entry is ValueSet<*>) {
                                val set = entry as ValueSet<Any>
                                set.remove(scope)
                                empty = set.isEmpty()
                            } else {
                                empty = entry === scope
                            }
                            if (empty) {
                                // Removing during the scan is allowed because only the current
                                // slot changes and the loop goes on reading the metadata word it
                                // has already taken.
                                map.removeValueAt(index)
                            }
                        }
                        slots = slots shr 8
                    }
                    // A partial group is the last one, so the scan ends once it has been
                    // processed.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastGroup) {
                    return
                }
                group++
            }
        }
    }

    /**
     * Fills the HeaderReader target from annotation arguments. version is kept only when it is an
     * IntArray, and a non-String multifileClassName is stored as null.
     */
    override fun visit(name: SymbolName, value: Any?) {
        val argumentName = name.text()
        val header = target as HeaderReader
        when (argumentName) {
            "version" -> {
                if (value is IntArray) {
                    header.version = value
                }
            }
            "multifileClassName" -> {
                header.multifileClassName = value as? String
            }
        }
    }

    override fun visitEnum(name: SymbolName, enumClass: ClassRef, entryName: SymbolName) {
    }

    /**
     * Writes the PendingIntent target and a callback binder built around the task source into a
     * parcel, then sends it through the service proxy. The task is completed only through that
     * callback, not by this method.
     */
    override fun sendPendingIntent(client: Any?, taskSource: Any?) {
        val source = taskSource as TaskSource
        val locationClient = client as LocationClient
        val callback = StatusCallback(TaskStatusBridge(0, source))

        val service = locationClient.service() as LocationServiceProxy
        val parcel = service.J()
        ParcelHelper.writeParcelable(parcel, target as PendingIntent)
        parcel.writeStrongBinder(callback)
        service.N(parcel, 73)
    }

    /**
     * Reports the transfer error to the handler target, wrapped as a Failure.
     */
    override fun onError(error: TransferError) {
        val result = Failure(error)
        (target as ResultHandler).invoke(result)
    }

    /**
     * Only these argument names get a collector, with the mode picked by name. Any other name
     * returns null and its array is skipped.
     */
    override fun visitArray(name: SymbolName): ArrayArgumentVisitor? {
        return when (name.text()) {
            "data",
            "filePartClassNames" -> StringArrayCollector(this, 0)
            "strings" -> StringArrayCollector(this, 1)
            else -> null
        }
    }

    /**
     * A null from the wrapped provider becomes a NullPointerException, so callers never receive
     * null.
     */
    override fun getProvided(): Any {
        return (target as ValueProvider).getProvided() as Dependency?
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Adds value under key in the ValueMap target. A missing key stores the value directly, a
     * second distinct value turns the entry into a ValueSet, and adding the identical object again
     * leaves the entry unchanged.
     */
    fun putValue(key: Any, value: Any) {
        val map = target as ValueMap<Any, Any>
        val index = map.findIndex(key)
        val absent = index < 0
        val current: Any? = if (absent) null else map.values[index]

        var newValue: Any = value
        if (current != null) {
            if (current is ValueSet<*>) {
                (current as ValueSet<Any>).add(value)
                newValue = current
            } else if (current !== value) {
                val set = ValueSet<Any>()
                set.add(current)
                set.add(value)
                newValue = set
            } else {
                newValue = current
            }
        }

        if (absent) {
            // A negative index encodes the free slot to insert into
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = newValue
        } else {
            map.values[index] = newValue
        }
    }

    /**
     * Sends one call through the ServiceProxy target with the one-way flag. The parcel is recycled
     * even if transact throws.
     */
    override fun onCancelled() {
        val service = target as ServiceProxy
        try {
            val parcel = service.J()
            try {
                service.f.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // Best effort; a failed remote call is ignored
        }
    }

    /**
     * Every menu mode change is reported as a close; allMenusAreClosing is not looked at.
     */
    override fun onMenuModeChange(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as WindowDelegate).onMenuClosed(menu)
    }

    /**
     * Results are matched to launches in first-in, first-out order by polling the registry's
     * queue. A result with no pending launch is logged and dropped.
     */
    override fun onActivityResult(result: Any?) {
        val activityResult = result as LaunchResult
        val registry = target as FragmentRegistry
        val request = registry.pendingLaunches.pollFirst() as LaunchRecord?
        if (request == null) {
            DebugLog.warn("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val who = request.who
        val fragment = registry.store.find(who)
        if (fragment == null) {
            DebugLog.warn("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
        } else {
            fragment.onResult(request.requestCode, activityResult.resultCode, activityResult.data)
        }
    }

    /**
     * Returns a send task only when a path is available and passes the K0_2.o check; otherwise an
     * error is logged and null returned. Null hub or options fail in Checks before any work is
     * done.
     */
    override fun f(hub: G_2?, options: SentryOptions?): OutboxSendTask? {
        Checks.requireNonNull(hub, "Hub is required")
        Checks.requireNonNull(options, "SentryOptions is required")
        val sentryOptions = options!!
        val path = (target as j_2).a()
        if (path != null && K0_2.o(path, sentryOptions.logger)) {
            val sender = x0_2(
                hub, sentryOptions.envelopeReader, sentryOptions.serializer, sentryOptions.logger,
                sentryOptions.flushTimeoutMillis, sentryOptions.maxQueueSize
            )
            val logger = sentryOptions.logger
            val file = File(path)
            return OutboxSendTask(logger, path, sender, file)
        }
        sentryOptions.logger.q(f1_2.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    override fun visitEnd() {
    }

    /**
     * Locking on the executor keeps this shutdown and the isShutdown check in n() from
     * interleaving. Tasks that miss the timeout are cut off with shutdownNow.
     */
    override fun h(timeoutMillis: Long) {
        val executor = target as ScheduledExecutorService
        synchronized(executor) {
            if (!executor.isShutdown) {
                executor.shutdown()
                try {
                    if (!executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        executor.shutdownNow()
                    }
                } catch (_: InterruptedException) {
                    executor.shutdownNow()
                    // Sets the interrupt flag again, so callers further up still see that the
                    // thread was interrupted.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun computeOffset(start: Float, end: Float): Float {
        // Always returns 0 whatever the endpoints are.
        return 0f
    }

    /**
     * Returns true even when the window has no callback to notify.
     */
    override fun onMenuOpened(menu: MenuModel): Boolean {
        val callback = (target as WindowDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun visitMetadata(name: SymbolName, literal: ClassLiteral) {
    }

    /**
     * Kind 18 delivers the stored LocationAvailability to the listener. Every other kind ignores
     * the listener and cancels the session's updates.
     */
    override fun notifyListener(listener: Any?) {
        when (kind) {
            18 -> (listener as AvailabilityCallback).onLocationAvailability(target as LocationAvailability)
            else -> (target as LocationSession).updates.cancel()
        }
    }

    /**
     * Copies only the left, top and right system insets into the padding target; bottom is not
     * applied. The insets are returned unchanged, so views further down still receive them.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val left = insets.systemLeft()
        val padding = target as InsetPadding
        padding.left = left
        padding.top = insets.systemTop()
        padding.right = insets.systemRight()
        padding.applyPadding()
        return insets
    }

    override fun apply(value: Float): Float {
        return (target as FloatTransform).apply(value)
    }

    /**
     * Reads the shutdown flag under the same lock h uses.
     */
    override fun n(): Boolean {
        val executor = target as ScheduledExecutorService
        synchronized(executor) {
            return executor.isShutdown
        }
    }

    /**
     * The checks run in order: success, then cancellation, then a StatusException carrying its own
     * status. Any other failure, including a missing exception, maps to Status.F.
     */
    override fun onTaskComplete(task: PendingTask<*>) {
        val successful = task.isSuccessful
        val result = target as StatusResult
        if (successful) {
            result.succeed(Status.E)
            return
        }
        if (task.isCanceled) {
            result.fail(Status.H)
            return
        }
        val exception = task.exception
        if (exception is StatusException) {
            result.fail(exception.status)
            return
        }
        result.fail(Status.F)
    }

    /**
     * Kind 27 parses the input as a decimal for the latitude field; every other kind copies the
     * text into the email field. Nothing happens until the screen has both a state and a form.
     */
    override fun onInputChanged() {
        when (kind) {
            27 -> {
                val screen = target as LatitudeScreen
                val decimal = android.support.v4.media.session.b_2.n0(screen.input)
                val state = screen.state
                if (state != null) {
                    val form = state.form
                    if (form != null) {
                        form.field("latitude").setDecimal(decimal)
                    }
                }
            }
            else -> {
                val screen = target as EmailScreen
                val text = EditTexts.textOf(screen.input)
                val state = screen.state
                if (state != null) {
                    val form = state.form
                    if (form != null) {
                        form.field("email").setText(text)
                    }
                }
            }
        }
    }

    /**
     * Builds the record from the Trace target. Each subtrace gets its own adapter and is built
     * recursively, so nested traces become nested records.
     */
    fun buildTraceRecord(): TraceRecord {
        val builder = TraceRecord.newBuilder()
        builder.setName((target as Trace).z_3)
        builder.setStartTime((target as Trace).K.w)
        val trace = target as Trace
        builder.setDuration(trace.K.b(trace.L))
        for (counter in (target as Trace).E.values as Collection<CounterValue>) {
            builder.putCounter(counter.name, counter.count.get())
        }
        val subtraces = (target as Trace).H
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.addSubtrace(ObjectAdapter(subtrace, 13).buildTraceRecord())
            }
        }
        val attributes = (target as Trace).attributes
        // copyOnWrite comes before the builder's instance is changed directly, so a message that
        // was already built is not altered.
        builder.copyOnWrite()
        TraceRecord.customAttributesOf(builder.instance as TraceRecord).putAll(attributes)
        val current = target as Trace
        // Snapshots the session list while holding its lock, dropping nulls, so changes made
        // elsewhere cannot disturb the copy.
        val sessions = synchronized(current.G) {
            val nonNullSessions = ArrayList<SessionInfo>()
            for (session in current.G as List<SessionInfo?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val sessionRecords = SessionInfo.buildSessionArray(sessions)
        if (sessionRecords != null) {
            val records = Arrays.asList(*sessionRecords)
            builder.copyOnWrite()
            TraceRecord.addAllSessions(builder.instance as TraceRecord, records)
        }
        return builder.build() as TraceRecord
    }

    /**
     * Only applies on API 28 and below. There, a caller whose package is null or differs from the
     * provider's own package is rejected; newer releases skip the check.
     */
    fun validateCaller(provider: ContentProvider) {
        if (Build.VERSION.SDK_INT <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    override fun visitAnnotation(classRef: ClassRef, name: SymbolName): ArgumentVisitor? {
        return null
    }

    override fun submit(runnable: Runnable): Future<*> {
        return (target as ScheduledExecutorService).submit(runnable)
    }

    /**
     * Pushes the pieces onto the Stack target in left-to-right order, merging neighbours so sizes
     * stay ordered by MIN_LENGTHS. A piece that is not balanced must be a RopeSequence, and its
     * halves are walked recursively, left first.
     */
    fun balance(piece: ByteSequence) {
        if (piece.isBalanced()) {
            val size = piece.size()
            val lengths = RopeSequence.MIN_LENGTHS
            var depth = Arrays.binarySearch(lengths, size)
            // This pair turns a miss into the index of the largest entry not above size. For
            // example, a result of -4 (insertion point 3) becomes 2.
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val nextLength = lengths[depth + 1]
            val stack = target as Stack<ByteSequence>
            // If the stack is empty, or its top already reaches the next bucket's length, the
            // piece is pushed as is. Otherwise smaller neighbours are merged into it first.
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val minLength = lengths[depth]
                var merged: ByteSequence = stack.pop()
                // Collects top pieces shorter than this bucket's minimum, joining each on the left
                // so the original byte order is kept.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    val left = stack.pop()
                    merged = RopeSequence(left, merged)
                }
                var rope = RopeSequence(merged, piece)
                while (!stack.isEmpty()) {
                    val depthLengths = RopeSequence.MIN_LENGTHS
                    var ropeDepth = Arrays.binarySearch(depthLengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    // Compares against the bucket above the rope's own length, so the loop stops
                    // at the first stack entry that is at least that long.
                    ropeDepth++
                    val limit = depthLengths[ropeDepth]
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeSequence(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(piece)
        } else {
            if (piece !is RopeSequence) {
                val typeName = piece.javaClass.toString()
                throw IllegalArgumentException(
                    Concat.build(
                        "Has a new type of ByteString been created? Found ",
                        typeName, StringBuilder(typeName.length + 49)
                    )
                )
            }
            balance(piece.left)
            balance(piece.right)
        }
    }

    /**
     * Looks up each validator by name in the map target, keeping their order, and adds rule last
     * when it is not null. A name missing from the map throws a NullPointerException.
     */
    fun fieldWithRule(name: String?, value: Any?, rule: ExtraRule?, vararg validatorNames: String): FormField {
        val validators = ArrayList<Validator>(validatorNames.size)
        for (validatorName in validatorNames) {
            val validator = (target as Map<*, *>)[validatorName]!!
            validators.add(validator as Validator)
        }
        val combined = (validators + rule).filterNotNull().toTypedArray()
        return FormField(name, value, *combined)
    }

    fun field(name: String?, value: Any?, vararg validatorNames: String): FormField {
        return fieldWithRule(name, value, null, *validatorNames)
    }

    /**
     * Only an explicit false match counts as a mismatch; a null match is reported as success,
     * together with the code converted from rc.
     */
    override fun onResult(response: Response) {
        val result = response as DigestResult
        val mismatch = result.match == false
        val handler = target as ResultHandler
        if (mismatch) {
            handler.invoke(Failure(DigestException("Image digest does not match, try again.")))
        } else {
            handler.invoke(Success(result, ResultCode.fromCode(result.rc)))
        }
    }

    /**
     * Schedules a single delayed run on the executor target; the delay is in milliseconds.
     */
    override fun y(runnable: Runnable, delayMillis: Long): Future<*> {
        return (target as ScheduledExecutorService).schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * When the loader reports load state 1, a fixed true is returned. Otherwise the value starts
     * false and a LoadCallback registered with the loader is given the value to update.
     */
    fun createState(): ObservableValue {
        val loader = EmojiLoader.get()
        return if (loader.loadState() == 1) {
            FixedValue(true)
        } else {
            val delegate = ValueFactory.create(false, Policies.DEFAULT)
            val observer = LoadCallback(delegate, this)
            loader.registerCallback(observer)
            delegate
        }
    }
}
