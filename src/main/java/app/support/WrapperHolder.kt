/*
 * Lets one object act as any of many small adapters, such as loggers, callbacks, parsers, database
 * helpers and view finders, by pairing a kind code with two untyped slots. Each constructor fixes
 * kind and fills primary and secondary, and each interface method casts the slots back to the
 * types its matching constructor stored. Apart from toString, no method checks kind, so calling a
 * method meant for another constructor fails at the cast or reads unrelated data. Some methods
 * change the slots after construction: appendParam grows the list, findViewAt and isFullyVisible
 * overwrite the shared BoundFlags, and createBackend caches its parsed map into secondary.
 * parseMcuMgrImage is the only factory; it returns a kind 5 holder whose hash and raw bytes are
 * read back through getBytes and getData.
 */
package app.support

import adapters.EntityInserter
import adapters.FlagCallable
import analytics.EventReceiver
import bytes.ByteReader
import calls.RemoteCall
import cancel.CancelRunnable
import codes.ReturnCodes
import common.BinderProxy
import common.CancelToken
import common.Checks
import config.ContextConfig
import dash.AdaptationGroup
import dash.Manifest
import dash.ManifestPeriod
import dash.StreamVariant
import database.DbQueries
import device.ResponseCallback
import errors.McuErrorException
import errors.McuException
import executors.TaskExecutor
import flags.FlagHost
import holders.ListenerHolders
import http.ExecutorCall
import http.PendingCall
import http.ResponseAdapter
import images.HashedImage
import location.CompletionForwarder
import location.DirectExecutor
import location.LocationClient
import location.LocationListenerAdapter
import location.LocationService
import location.Parcels
import location.ResultStub
import location.UpdateRequest
import locationrequest.CurrentLocationOptions
import locationrequest.RequestBuilder
import logging.Logging
import messages.McuResponse
import messaging.MessengerRpc
import messaging.RpcContinuations
import messaging.RpcExecutors
import mutation.InputScope
import mutation.MutatorLock
import parsing.UriParser
import persistence.BaseDatabase
import persistence.BoundQuery
import priority.MutatePriority
import recycler.BoundFlags
import recycler.BoundsCallback
import registry.ListenerRegistry
import remote.CancelTokenRunnable
import responses.ImageStateResponse
import steps.TestStep
import storage.ContextProvider
import storage.DataStream
import storage.Provider
import storage.ProviderFactory
import streams.StreamRef
import tasks.CancelSignal
import tasks.CompleteListener
import tasks.SuccessStep
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskSource
import text.TextJoin
import tlv.TlvEntry
import tlv.TlvHeader
import tlv.TlvSection
import upgrade.StepCallback
import validation.Require
import work.StartWorkTask
import workspec.WorkId
import workspec.WorkProcessor

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.work.impl.WorkDatabase

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.Feature
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.F_2

import io.sentry.ILogger
import io.sentry.ISpan
import io.sentry.K1_2
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpanStatus
import io.sentry.d1_2

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque

// Holds two untyped slots whose meaning depends on kind.
class WrapperHolder : ResponseAdapter, UriParser, ResponseCallback, HashedImage, TaskContinuation, CompleteListener, C_2, RemoteCall, ILogger, ProviderFactory, SuccessStep {

    /**
     * Set once by a constructor. Only toString branches on it; every other method relies on the
     * caller having built the holder with the matching constructor.
     */
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Leaves both slots null. They are public vars, so they can be filled later, but any method
     * that casts a slot to a non-null type throws until then.
     */
    constructor() {
        this.kind = 19
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores its first argument in secondary and its second in primary, the reverse of the
     * three-argument constructor above.
     */
    constructor(primary: Any?, secondary: Any?, swap: Boolean, kind: Int) {
        this.kind = kind
        this.secondary = primary
        this.primary = secondary
    }

    /**
     * target must be non-null because toString reads its class name. The empty list is filled by
     * appendParam and printed by toString.
     */
    constructor(target: Any?) {
        this.kind = 8
        Checks.checkNotNull(target)
        this.secondary = target
        this.primary = ArrayList<String>()
    }

    /**
     * options are required because isEnabled reads them. The logger may be null, and then every
     * log overload drops its message.
     */
    constructor(options: SentryOptions?, logger: ILogger?) {
        this.kind = 14
        Require.nonNull(options, "SentryOptions is required.")
        this.primary = options
        this.secondary = logger
    }

    /**
     * The inserter wraps the same database that insertPreference opens its transaction on, so the
     * insert and the transaction share one connection.
     */
    constructor(database: WorkDatabase) {
        this.kind = 0
        this.primary = database
        this.secondary = EntityInserter(database, 3)
    }

    /**
     * push adds at the head of the deque, so peekFirstItem returns rootItem until another item is
     * pushed in front of it. A null logger throws before the push happens.
     */
    constructor(logger: ILogger?, rootItem: K1_2) {
        this.kind = 15
        val deque = LinkedBlockingDeque<K1_2>()
        this.primary = deque
        Require.nonNull(logger, "logger is required")
        this.secondary = logger
        deque.push(rootItem)
    }

    /**
     * Used by enqueueWork, which runs each start task on this executor.
     */
    constructor(processor: WorkProcessor, executor: TaskExecutor) {
        this.kind = 12
        this.primary = processor
        this.secondary = executor
    }

    /**
     * For kind 20, the application context is kept rather than the given one, and a ContextConfig
     * is paired with it for buildProvider. Every other kind keeps the context exactly as given and
     * leaves secondary null.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                val drm = ContextConfig(6)
                this.primary = context.applicationContext
                this.secondary = drm
            }

            else -> {
                this.secondary = null
                this.primary = context
            }
        }
    }

    /**
     * The single BoundFlags is reused and overwritten by every findViewAt and isFullyVisible call,
     * so concurrent calls on one holder overwrite each other's bounds.
     */
    constructor(callback: BoundsCallback) {
        this.kind = 6
        this.primary = callback
        val boundFlags = BoundFlags()
        boundFlags.flags = 0
        this.secondary = boundFlags
    }

    /**
     * The InputScope wraps the same lock that handleUserInput mutates under, so the scope that
     * block receives belongs to that lock.
     */
    constructor(lock: MutatorLock) {
        this.kind = 9
        this.secondary = lock
        this.primary = InputScope(lock)
    }

    // --- ProviderFactory ---
    override fun buildProvider(): Provider {
        // secondary must itself be a ProviderFactory. Its provider is built first and then wrapped
        // together with the context held in primary.
        val drm = (secondary as ProviderFactory).buildProvider()
        val context = primary as Context
        return ContextProvider(context, drm)
    }

    // --- HashedImage ---
    override fun isSupported(): Boolean {
        return true
    }

    fun appendParam(paramValue: Any?, paramName: String) {
        // Gives entries such as "size=3". A null paramValue becomes "null" through Kotlin's
        // Any?.toString(), and entries keep their insertion order.
        val builder = TextJoin.join(paramName, "=", paramValue.toString())
        @Suppress("UNCHECKED_CAST")
        val list = primary as ArrayList<String>
        list.add(builder)
    }

    // --- ResponseAdapter ---
    override fun wrapExecutor(delegate: PendingCall): Any {
        // With no executor, the delegate is returned unchanged instead of being wrapped.
        val executor = secondary as Executor?
        return if (executor != null) ExecutorCall(executor, delegate) else delegate
    }

    // --- ILogger ---
    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        // All three log overloads follow the same rule: they forward to the logger in secondary
        // only if it is non-null and isEnabled accepts the level.
        val factory = secondary as ILogger?
        if (factory != null && isEnabled(level)) {
            factory.log(level, throwable, message, *args)
        }
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val factory = secondary as ILogger?
        if (factory != null && isEnabled(level)) {
            factory.log(level, message, throwable)
        }
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val factory = secondary as ILogger?
        if (factory != null && isEnabled(level)) {
            factory.log(level, message, *args)
        }
    }

    /**
     * A level passes only when debug is on and its ordinal is at or above the diagnostic level.
     * For example, with a WARNING minimum, ERROR passes and DEBUG is dropped. A null level is
     * always rejected.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = primary as SentryOptions
        val minLevel = options.diagnosticLevel
        if (level == null) {
            return false
        }
        return options.isDebug && level.ordinal >= minLevel.ordinal
    }

    // --- C_2 ---
    override fun j(listener: com.google.android.gms.internal.measurement.o_2): MeasurementRegistry {
        // Registers the listener under the name held in secondary and returns the same registry
        // that was passed in.
        val measurement = secondary as String
        val handler = primary as MeasurementRegistry
        handler.register(measurement, listener)
        return handler
    }

    // --- RemoteCall ---
    override fun requestCurrentLocation(client: Any?, source: Any?) {
        // Tries three strategies in a fixed order: the callback-based updates call if the feature
        // is at version 1 or higher, then get_current_location at version 2 or higher, and
        // otherwise a one-shot updates request. The result reaches the TaskSource, and whenever a
        // CancelSignal is present each path hands it a cancel action.
        val callback = source as TaskSource
        val request = client as LocationClient
        val asRequest = primary as CurrentLocationOptions
        val asCallback = secondary as CancelSignal?

        val caps = request.getAvailableFeatures()
        // A null feature list skips this strategy. The first feature whose name matches decides,
        // and later entries are not examined.
        if (caps != null) {
            var hasUpdates: Feature? = null
            var i = 0
            while (i < caps.size) {
                val elem = caps[i]
                if ("location_updates_with_callback" == elem.w) {
                    hasUpdates = elem
                    break
                }
                i++
            }
            if (hasUpdates != null && hasUpdates.version >= 1L) {
                val server: F_2 = request.getService() as LocationService
                val stub = ResultStub(0, callback)
                val innerRequest = UpdateRequest(4, null, stub, null, null)

                // The options and the wrapped request are written in this order into the outgoing
                // parcel before the remote call.
                val data = server.J()
                Parcels.writeParcelable(data, asRequest)
                Parcels.writeParcelable(data, innerRequest)
                val reply = server.L(data, 92)
                val iface = reply.readStrongBinder()
                // A binder that lives in this process is used directly. Otherwise it is wrapped in
                // a proxy under the ICancelToken descriptor, and a null binder yields a null
                // token.
                val cancelable: CancelToken? = if (iface == null) null else {
                    val queried = iface.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                    if (queried is CancelToken) queried else BinderProxy(iface, "com.google.android.gms.common.internal.ICancelToken", 2)
                }
                // The reply parcel is recycled only after the binder has been read from it.
                reply.recycle()

                // Without a CancelSignal, no cancel action is registered and the request cannot be
                // stopped from this side.
                asCallback?.onCancelRequested(CancelRunnable(cancelable, 20))
                return
            }
        }

        val caps2 = request.getAvailableFeatures()
        if (caps2 != null) {
            var getCurrentLocation: Feature? = null
            var i = 0
            while (i < caps2.size) {
                val elem = caps2[i]
                if ("get_current_location" == elem.w) {
                    getCurrentLocation = elem
                    break
                }
                i++
            }
            if (getCurrentLocation != null && getCurrentLocation.version >= 2L) {
                val server: F_2 = request.getService() as LocationService
                val stub = ResultStub(0, callback)

                val data = server.J()
                Parcels.writeParcelable(data, asRequest)
                // Unlike the first strategy, the stub is written here as a bare binder rather than
                // inside an UpdateRequest.
                data.writeStrongBinder(stub)
                val reply = server.L(data, 87)
                val iface = reply.readStrongBinder()
                val cancelable: CancelToken? = if (iface == null) null else {
                    val queried = iface.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken")
                    if (queried is CancelToken) queried else BinderProxy(iface, "com.google.android.gms.common.internal.ICancelToken", 2)
                }
                reply.recycle()

                asCallback?.onCancelRequested(CancelTokenRunnable(cancelable))
                return
            }
        }

        // Fall back to a one-shot location updates request.
        val statusTask = ListenerHolders.create(LocationListenerAdapter(request, callback), "GetCurrentLocation", DirectExecutor.INSTANCE)
        // The listener key is required to be non-null because it is later handed to the cancel
        // action together with the client.
        val completer = statusTask.listenerKey
        Objects.requireNonNull(completer)
        val baseRequest = d1_2(statusTask, callback)

        val cts = TaskSource()
        // Copies the caller's options into a fresh request with zero interval and zero minimum
        // interval. durationMillis must be above 0 and throttle behavior must be 0, 1 or 2,
        // otherwise checkArgument rejects the request.
        val wrapped = RequestBuilder(asRequest.priority, 0L)
        wrapped.minIntervalMillis = 0L
        val d = asRequest.durationMillis
        Checks.checkArgument("durationMillis must be greater than 0", d > 0L)
        wrapped.durationMillis = d
        wrapped.setMaxUpdateAge(asRequest.maxAgeMillis)
        wrapped.setGranularity(asRequest.granularity)
        wrapped.bypass = asRequest.bypass
        val behavior = asRequest.throttleBehavior
        val valid = behavior == 0 || behavior == 1 || behavior == 2
        Checks.checkArgument(valid, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", behavior)
        wrapped.throttleBehavior = behavior
        // The caller's setting is ignored here: this fallback always waits for an accurate
        // location.
        wrapped.waitForAccurateLocation = true
        wrapped.workSource = asRequest.workSource
        request.requestUpdates(baseRequest, wrapped.build(), cts)

        // When the updates task completes, the result is forwarded to the same TaskSource that the
        // other two strategies complete.
        cts.task.addOnCompleteListener(CompletionForwarder(1, callback))
        asCallback?.onCancelRequested(io.sentry.internal.debugmeta.c_2(14, request, completer))
    }

    // --- ResponseCallback ---
    override fun onUploadFailed(e: McuException) {
        // Reports the failure for the TestStep held in secondary through the callback held in
        // primary.
        val upload = primary as StepCallback
        val install = secondary as TestStep
        upload.onFailure(install, e)
    }

    /**
     * The step succeeds only if the response succeeds and the first image whose hash equals
     * install.hash byte for byte is pending. A matching image that is not pending, no matching
     * image, or a failing return code each end in onFailure, and exactly one callback fires per
     * call.
     */
    override fun onTestResponse(r: McuResponse) {
        val resp = r as ImageStateResponse
        TestStep.LOG.debug(resp, "Test response: {}")
        val success = resp.isSuccess()
        val upload = primary as StepCallback
        val install = secondary as TestStep
        if (success) {
            for (image in resp.images) {
                if (Arrays.equals(image.hash, install.hash)) {
                    if (image.pending) {
                        upload.onSuccess(install)
                        return
                    }
                    upload.onFailure(install, McuException("Tested image is not in a pending state."))
                    return
                }
            }
            upload.onFailure(install, McuException("Tested image not found."))
            return
        }
        upload.onFailure(install, McuErrorException(ReturnCodes.of(resp.rc)))
    }

    // --- UriParser ---
    @Throws(IOException::class)
    override fun loadWithAdBreaks(uri: Uri, stream: DataStream): Any {
        // The delegate parses the manifest first. If secondary holds a non-empty list of
        // StreamRefs, a new manifest is built that keeps only the referenced periods, groups and
        // variants.
        var cardJson = (primary as UriParser).loadWithAdBreaks(uri, stream) as Manifest
        @Suppress("UNCHECKED_CAST")
        val breaks = secondary as List<StreamRef>?
        if (breaks != null && !breaks.isEmpty()) {
            // Copied into a LinkedList so that sorting, polling and pushing back do not touch the
            // caller's list. The grouping below relies on the sort placing refs with equal
            // periodIndex and groupIndex next to each other.
            val decks = LinkedList<StreamRef>(breaks)
            Collections.sort(decks)
            // Sentinel so the queue never runs dry while grouping.
            decks.add(StreamRef())

            val accessor = ArrayList<ManifestPeriod>()
            // Sums the lengths of the periods that are dropped, so each kept period can be shifted
            // back by that amount. Durations equal to TIME_UNSET add nothing to the sum.
            var position: Long = 0
            for (batchIndex in 0 until cardJson.periods.size) {
                // A period is kept only if the ref at the head of the queue points at it. Every
                // other period goes to the else branch and is dropped.
                if (decks.peek()!!.periodIndex == batchIndex) {
                    val batch = cardJson.getPeriod(batchIndex)
                    val entries = batch.groups
                    var decksIndex = decks.poll()!!
                    val periodIndex = decksIndex.periodIndex
                    val adBreaks = ArrayList<AdaptationGroup>()
                    while (true) {
                        val entryIndex = decksIndex.groupIndex
                        val sourceEntry = entries[entryIndex] as AdaptationGroup
                        val sourceElements = sourceEntry.variants
                        val updatedElements = ArrayList<StreamVariant>()
                        // Collects variants while the following ref stays in the same period and
                        // group. The first ref outside the group ends this group, and the outer
                        // while then starts the next group if the period is still the same.
                        do {
                            updatedElements.add(sourceElements[decksIndex.trackIndex] as StreamVariant)
                            decksIndex = decks.poll()!!
                        } while (decksIndex.periodIndex == periodIndex && decksIndex.groupIndex == entryIndex)
                        adBreaks.add(AdaptationGroup(sourceEntry.id, sourceEntry.type, updatedElements, sourceEntry.accessibility, sourceEntry.essential, sourceEntry.supplemental))
                        // A ref from a later period is pushed back to the head so that the for
                        // loop can match it. For example, with period 0 dropped at 10000 ms and
                        // period 1 starting at 10000, the kept period starts at 0.
                        if (decksIndex.periodIndex != periodIndex) {
                            decks.addFirst(decksIndex)
                            val updatedDuration = batch.startMs - position
                            accessor.add(ManifestPeriod(batch.id, updatedDuration, adBreaks, batch.events))
                            break
                        }
                    }
                } else {
                    val duration = cardJson.getPeriodDurationMs(batchIndex)
                    if (duration != TIME_UNSET) {
                        position += duration
                    }
                }
            }
            val total = cardJson.durationMs
            // The total shrinks by the dropped time: 30000 ms with 10000 dropped becomes 20000. An
            // unset total stays TIME_UNSET.
            val updatedSubtitle = if (total != TIME_UNSET) total - position else TIME_UNSET
            cardJson = Manifest(
                cardJson.availabilityStartMs,
                updatedSubtitle,
                cardJson.minBufferMs,
                cardJson.isDynamic,
                cardJson.minUpdatePeriodMs,
                cardJson.timeShiftBufferMs,
                cardJson.presentationDelayMs,
                cardJson.publishTimeMs,
                cardJson.serviceSettings,
                cardJson.programInfo,
                cardJson.timing,
                cardJson.location,
                accessor
            )
        }
        return cardJson
    }

    override fun getData(): ByteArray? {
        // For a holder from parseMcuMgrImage, this returns the full image bytes.
        return secondary as ByteArray?
    }

    override fun getBytes(): ByteArray? {
        // For a holder from parseMcuMgrImage, this returns the image hash.
        return primary as ByteArray?
    }

    override fun getType(): Type? {
        return primary as Type?
    }

    /**
     * block runs with UserInput priority under the lock from secondary, with the InputScope built
     * in the constructor as its receiver.
     */
    suspend fun handleUserInput(block: suspend InputScope.() -> Unit) {
        (secondary as MutatorLock).mutate(MutatePriority.UserInput) {
            block(primary as InputScope)
        }
    }

    /**
     * Walks child indices from fromIndex toward toIndex, excluding toIndex, stepping by 1 or -1.
     * It returns the first child matching acceptedBoundsFlags. Failing that, it returns the last
     * child in walk order matching preferredBoundFlags. A flag set of 0 disables that test, and
     * equal indices return null at once.
     */
    fun findViewAt(
        fromIndex: Int,
        toIndex: Int,
        acceptedBoundsFlags: Int,
        preferredBoundFlags: Int,
    ): View? {
        val layoutManager = primary as BoundsCallback
        val parentStart = layoutManager.getParentStart()
        val parentEnd = layoutManager.getParentEnd()
        val next = if (toIndex > fromIndex) 1 else -1
        var loosePick: View? = null
        var adapterIndex = fromIndex
        while (adapterIndex != toIndex) {
            val child = layoutManager.getChildAt(adapterIndex)
            val childStart = layoutManager.getChildStart(child)
            val childEnd = layoutManager.getChildEnd(child)
            // The shared BoundFlags is refreshed with the current child's bounds before each
            // match, because matches() reads the four positions together with flags.
            val ps = secondary as BoundFlags
            ps.parentStart = parentStart
            ps.parentEnd = parentEnd
            ps.childStart = childStart
            ps.childEnd = childEnd

            if (acceptedBoundsFlags != 0) {
                ps.flags = acceptedBoundsFlags
                if (ps.matches()) {
                    return child
                }
            }
            if (preferredBoundFlags != 0) {
                ps.flags = preferredBoundFlags
                if (ps.matches()) {
                    loosePick = child
                }
            }
            // The step sign comes from the direction of the range: walking from 3 to 0 visits 3, 2
            // and 1.
            adapterIndex += next
        }
        return loosePick
    }

    fun enqueueWork(workSpecId: WorkId, reason: Int) {
        // Builds a start task from the processor, the work id and the reason, then hands it to the
        // executor from secondary rather than running it on the calling thread.
        val launcher = StartWorkTask(primary as WorkProcessor, workSpecId, false, reason)
        val executor = secondary as TaskExecutor
        executor.execute(launcher)
    }

    fun onAnalyticsMessage(messageType: Int, arguments: Bundle) {
        val format = "Analytics listener received message. ID: $messageType, Extras: $arguments"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null)
        }
        // A message without a name is only logged; no receiver is called.
        val eventName = arguments.getString("name")
        if (eventName != null) {
            // A missing params bundle becomes empty, so the message routes to the secondary
            // receiver.
            val params = arguments.getBundle("params") ?: Bundle()
            // Events whose params carry _o equal to clx go to primary, and all others go to
            // secondary. If the chosen receiver is null, the event is dropped.
            val crlListener: EventReceiver? = if ("clx" == params.getString("_o")) {
                primary as EventReceiver?
            } else {
                secondary as EventReceiver?
            }
            crlListener?.onEvent(eventName, params)
        }
    }

    // --- SuccessStep ---
    override fun submitFlag(value: Any?): Task<*> {
        // value must be a Boolean or null, otherwise the cast throws. The callable gets this
        // holder and the flag, and it runs on the worker owned by the FlagHost in secondary.
        val boolValue = value as Boolean?
        val host = secondary as FlagHost
        return host.worker.submit(FlagCallable(23, this, boolValue))
    }

    // --- TaskContinuation ---
    override fun handleMessengerResult(task: Task<*>): Any? {
        var resultTask: Task<*> = task
        val serviceBridge = primary as MessengerRpc
        // A failed task, or a result without the messenger key, is returned unchanged. Only a
        // successful result that carries the key causes the request bundle in secondary to be sent
        // again, with the chained task returned instead.
        if (resultTask.isSuccessful) {
            val result = resultTask.result as Bundle?
            if (result != null && result.containsKey("google.messenger")) {
                resultTask = serviceBridge.send(secondary as Bundle).onSuccessTask(RpcExecutors.DIRECT, RpcContinuations.DEFAULT)
            }
        }
        return resultTask
    }

    // --- CompleteListener ---
    override fun removeListener(listener: Task<*>) {
        val host = primary as ListenerRegistry
        val registration = secondary as TaskSource
        // Removes the TaskSource that this holder was built with while holding the registry's
        // lock.
        synchronized(host.lock) {
            host.entries.remove(registration)
        }
    }

    fun peekFirstItem(): K1_2? {
        // Reads the head without removing it, and returns null on an empty deque.
        val queue = primary as LinkedBlockingDeque<*>
        return queue.peek() as K1_2?
    }

    fun createBackend(name: String?): CctBackendFactory? {
        // Runs only on the first call, while secondary is still null. The parsed map, even an
        // empty one, is stored in secondary, so later calls never read the metadata again.
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            val bundle: BaseBundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Logging.warn("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Logging.warn("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logging.warn("BackendRegistry", "Application info not found.")
                null
            }
            val map: Map<String, String>
            if (bundle == null) {
                Logging.warn("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // A metadata entry such as "backend:pkg.Factory" set to "cct, alt" maps both
                    // cct and alt to pkg.Factory. Blank parts are skipped, and a name listed under
                    // several keys keeps whichever key the bundle yields last.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed = part.trim()
                            if (!trimmed.isEmpty()) {
                                found[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = found
            }
            secondary = map
        }
        // An unknown name returns null before any reflection happens. A known class is created
        // through its no-arg constructor, and each listed reflection failure is logged and turned
        // into null.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        return try {
            Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Logging.error("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Logging.error("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: InstantiationException) {
            Logging.error("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: NoSuchMethodException) {
            Logging.error("BackendRegistry", "Could not instantiate $className", e)
            null
        } catch (e: InvocationTargetException) {
            Logging.error("BackendRegistry", "Could not instantiate $className", e)
            null
        }
    }

    fun isFullyVisible(view: View): Boolean {
        val layoutManager = primary as BoundsCallback
        val parentStart = layoutManager.getParentStart()
        val parentEnd = layoutManager.getParentEnd()
        val childStart = layoutManager.getChildStart(view)
        val childEnd = layoutManager.getChildEnd(view)
        // Uses the same shared BoundFlags as findViewAt, so this overwrites whatever flags a
        // previous call left there.
        val ps = secondary as BoundFlags
        ps.parentStart = parentStart
        ps.parentEnd = parentEnd
        ps.childStart = childStart
        ps.childEnd = childEnd
        ps.flags = 24579
        return ps.matches()
    }

    fun insertPreference(p: PreferenceEntry) {
        // A child span is created only when a Sentry span is active; otherwise tracing is skipped.
        val tracer = Sentry.getSpan()
        val span: ISpan? = tracer?.startChild("db.sql.room", "androidx.work.impl.model.PreferenceDao")
        val db = primary as BaseDatabase
        // The thread check runs before the transaction begins, so a rejected call never opens a
        // transaction.
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            val dao = secondary as EntityInserter
            dao.insert(p)
            // Success is marked only after the insert returns, so a throwing insert still ends the
            // transaction in finally without that mark and the span is finished without an OK
            // status.
            db.setTransactionSuccessful()
            span?.setStatus(SpanStatus.OK)
        } finally {
            db.endTransaction()
            span?.finish()
        }
    }

    fun getLongValue(key: String?): Long? {
        val tracer = Sentry.getSpan()
        var result: Long? = null
        val span: ISpan? = tracer?.startChild("db.sql.room", "androidx.work.impl.model.PreferenceDao")
        // Returns null both when no row has the key and when the stored value is SQL NULL.
        val sql = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        sql.bindString(1, key)
        val db = primary as BaseDatabase
        db.assertNotMainThread()
        val c: Cursor = DbQueries.query(db, sql, false)
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                result = c.getLong(0)
            }
        } finally {
            // The cursor is closed, the span finished and the query released in finally, so all
            // three happen even when reading the row throws.
            c.close()
            span?.finish()
            sql.release()
        }
        return result
    }

    override fun toString(): String {
        return when (kind) {
            // Prints the target's simple class name followed by the appended entries, for example
            // Target{a=1, b=2}. The constructor's non-null check keeps secondary from being null
            // here.
            8 -> {
                val sb = StringBuilder(100)
                val name = secondary!!.javaClass.simpleName
                sb.append(name)
                sb.append('{')
                @Suppress("UNCHECKED_CAST")
                val list = primary as ArrayList<String?>
                val size = list.size
                for (i in 0 until size) {
                    sb.append(list[i])
                    if (i < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}').toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Marker compared in loadWithAdBreaks for durations and totals that are unknown.
         */
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        @Throws(McuException::class)
        fun parseMcuMgrImage(data: ByteArray): WrapperHolder {
            if (data.size < 32) {
                throw McuException("The byte array is too short read McuMgr header")
            }
            val magic = ByteReader.read(0, 1, data, 4)
            if (magic != -1762412483 && magic != -1762412484) {
                throw McuException(
                    String.format(
                        "Wrong magic number (found 0x%08X, expected 0x%08X or 0x%08X)",
                        magic,
                        -1762412483,
                        -1762412484
                    )
                )
            }
            ByteReader.read(4, 1, data, 4)
            val hdrSize = ByteReader.read(8, 1, data, 2).toShort()
            val imgSize = ByteReader.read(12, 1, data, 4)
            ByteReader.read(16, 1, data, 4)
            if (data.size - 20 < 8) {
                throw McuException("The byte array is too short to be a McuMgrImageVersion")
            }
            ByteReader.read(22, 1, data, 2)
            ByteReader.read(24, 1, data, 4)
            val tlvOffset = hdrSize.toInt() + imgSize
            // tlvOffset is computed from values read out of the data itself, so a wrong size sends
            // TlvSection.parse to a different offset.
            var tlv = TlvSection.parse(tlvOffset, magic == -1762412484, data)
            if (!tlv.isLegacy) {
                val header = tlv.header as TlvHeader?
                // Skip a leading area with magic 0x6908 and read the one after it.
                if (header != null && header.magic == 26888) {
                    // The following section starts right after the skipped one, at tlvOffset plus
                    // the first section's size.
                    tlv = TlvSection.parse(tlvOffset + tlv.size, magic == -1762412484, data)
                }
            }
            val entries = tlv.entries as ArrayList<*>
            var imageHash: ByteArray? = null
            for (item in entries) {
                val entry = item as TlvEntry
                val legacy = tlv.isLegacy
                // The hash entry type depends on the format: 1 in legacy trailers and 16
                // otherwise. The first matching entry wins.
                if (legacy && entry.type == 1 || !legacy && entry.type == 16) {
                    imageHash = entry.value
                    break
                }
            }
            if (imageHash == null) {
                throw McuException("Image TLV trailer does not contain an image hash")
            }
            // Kind 5 stores the hash in primary and the whole image in secondary, which getBytes
            // and getData return.
            return WrapperHolder(5, imageHash, data)
        }
    }
}
