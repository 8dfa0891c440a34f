/*
 * Serves as a single class for many unrelated jobs, chosen by `kind` and by which constructor
 * built the instance, with the job's working objects held in `primaryObj` and `secondaryObj`. Each
 * constructor fills the two slots for one job, and each method casts the slots to the types that
 * job needs, so calling a method on an instance built for a different job fails with a
 * ClassCastException. The jobs include loading debug-meta and configuration properties, confirming
 * image responses, stepping through word boundaries, syncing an edit buffer with a field value,
 * setting up caption tracks, and caching values per key.
 */
package io.sentry.internal.debugmeta

import taskflow.TaskPerformer

import gmsapi.CallbackBinder
import gmsapi.ClientCall
import gmsapi.ListenerKey

import naming.NameKey
import naming.NamedEntry

import identifiers.Identifier

import common.NullChecks
import common.ServiceClient

import ids.TrackIdGenerator

import segments.TextSegmentFinder

import app.lambdas2.DispatchingLambda

import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.RemoteException
import android.util.SparseIntArray

import androidx.lifecycle.U

import editing.EditBuffer
import editing.EditCommand
import editing.FieldValue
import editing.ValueChangeListener

import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.o_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import androidx.work.Operation.State.FAILURE as FailureState
import work.SuccessState
import work.WorkOperation

import state.OperationState

import futures.ResultFuture

import location.LocationClient
import location.LocationListenerClient
import location.LocationServiceProxy
import location.ParcelHelper
import location.StatusCallback

import io.sentry.ILogger
import io.sentry.SentryLevel

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.text.BreakIterator
import java.util.Enumeration
import java.util.Properties
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger

import recognition.ActivityRecognitionRequest

import firebase.AppHandle

import installations.InstallationsApi

import remoteconfig.ConfigCache
import remoteconfig.FetchHandler
import remoteconfig.MetadataClient
import remoteconfig.RealtimeClient

import tasks.CancelListener
import tasks.CompletionSource

import lists.ItemList

import ranges.LazyKt

import util.Checks
import util.ParsableBytes

import extract.CaptionReader
import extract.ExtractorSink
import extract.TrackWriter

import registry.RegistryOwner

import textutil.TextHelper

import text.AnnotatedText
import text.TextRange

import callbacks.ResponseCallback

import errors.ErrorCodeException
import errors.ManagerException

import codes.ErrorCodes

import upgrade.ConfirmTask

import messages.Response

import responses.ImageStateResponse

import scope.EvalScope

import geometry.Transform

import media.MimeTypeUtil
import media.TrackFormat
import media.TrackFormatBuilder

import results.FailureRunnable
import results.RequestResult

import listeners.RequestListener

import runnables.DeliverRunnable

class c_2 : IDebugMetaLoader, ResponseCallback, TextSegmentFinder, C_2, WorkOperation, ClientCall, CancelListener {
    /**
     * Chosen once at construction. `toString` and the single-Int constructor branch on it, and no
     * method changes it.
     */
    val kind: Int
    /**
     * Holds a different type for each job. `g` and `u` replace it with the latest FieldValue, and
     * `n` fills it lazily.
     */
    var primaryObj: Any? = null
    var secondaryObj: Any? = null

    constructor(kind: Int, primaryObj: Any?, secondaryObj: Any?) {
        this.kind = kind
        this.primaryObj = primaryObj
        this.secondaryObj = secondaryObj
    }

    /**
     * Leaves both slots null, so the methods that cast them to non-null types throw until the
     * slots are set.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(secondaryObj: Comparable<*>?, primaryObj: Any?, kind: Int) {
        this.kind = kind
        this.secondaryObj = secondaryObj
        this.primaryObj = primaryObj
    }

    constructor(secondaryObj: Any?, kind: Int) {
        this.kind = kind
        this.secondaryObj = secondaryObj
    }

    /**
     * Kind 20 job: `m` uses the map as a per-class cache and calls the factory only when the map
     * has no entry for that class.
     */
    constructor(factory: (Class<*>) -> Any?) {
        kind = 20
        primaryObj = factory
        secondaryObj = ConcurrentHashMap<Any, Any?>()
    }

    /**
     * Kind 0 job for `loadDebugMeta`. When this class reports a null class loader, the system
     * class loader is used, so the resource scan always has a loader.
     */
    constructor(sentryOptions: ILogger) {
        kind = 0
        val classLoader = c_2::class.java.classLoader
        primaryObj = sentryOptions
        secondaryObj = classLoader ?: ClassLoader.getSystemClassLoader()
    }

    /**
     * Kind 21 job: `l` fills one writer slot per format, in list order, and `i` hands the same
     * array to CaptionReader.
     */
    constructor(formats: List<*>) {
        kind = 21
        primaryObj = formats
        secondaryObj = arrayOfNulls<TrackWriter>(formats.size)
    }

    /**
     * The same LinkedHashSet instance is kept in `primaryObj` and passed to RealtimeClient, so
     * listeners added through `primaryObj` are visible to the client.
     */
    constructor(
        app: AppHandle,
        installations: InstallationsApi,
        fetchHandler: FetchHandler,
        configCache: ConfigCache,
        context: Context,
        namespace: String,
        metadataClient: MetadataClient,
        executor: ScheduledExecutorService
    ) {
        kind = 18
        val listeners = LinkedHashSet<Any?>()
        primaryObj = listeners
        secondaryObj = RealtimeClient(
            app,
            installations,
            fetchHandler,
            configCache,
            context,
            namespace,
            listeners,
            metadataClient,
            executor
        )
    }

    constructor(owner: RegistryOwner, entries: HashMap<*, *>, unused: HashMap<*, *>) {
        kind = 8
        primaryObj = owner
        secondaryObj = entries
    }

    /**
     * Kind 12 creates the holder and the future, then publishes the initial state through `s`
     * right away. Kind 19 prepares the map and counter that `o` uses. Any other kind gets two
     * SparseIntArrays, the first of which `q` clears.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                primaryObj = U<Any?>()
                secondaryObj = ResultFuture<Any?>()
                s(WorkOperation.INITIAL_STATE)
            }
            19 -> {
                primaryObj = ConcurrentHashMap<String, Int>()
                secondaryObj = AtomicInteger(0)
            }
            else -> {
                primaryObj = SparseIntArray()
                secondaryObj = SparseIntArray()
            }
        }
    }

    /**
     * Collects one Properties object per resource of that name visible to the loader. A
     * RuntimeException from one file is logged and the scan goes on to the next file. An
     * IOException, from getResources or from opening a stream, reaches the outer catch and ends
     * the scan, but entries already loaded are kept.
     */
    override fun loadDebugMeta(): List<Properties>? {
        val logger = primaryObj as ILogger
        val propertiesList = ArrayList<Properties>()
        try {
            val urls: Enumeration<URL> = (secondaryObj as ClassLoader).getResources("sentry-debug-meta.properties")
            while (urls.hasMoreElements()) {
                val url = urls.nextElement()
                try {
                    FirebasePerfUrlConnection.openStream(url).use { inputStream ->
                        val properties = Properties()
                        properties.load(inputStream)
                        propertiesList.add(properties)
                        logger.log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url)
                    }
                } catch (exception: RuntimeException) {
                    logger.log(SentryLevel.ERROR, exception, "%s file is malformed.", url)
                }
            }
        } catch (exception: IOException) {
            logger.log(
                SentryLevel.ERROR,
                exception,
                "Failed to load %s",
                "sentry-debug-meta.properties"
            )
        }
        // Reports absence as null rather than an empty list. For example, with zero matching
        // resources the caller gets null.
        if (propertiesList.isEmpty()) {
            logger.log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties")
            return null
        }
        return propertiesList
    }

    companion object {
        @JvmStatic
        fun k(list: List<*>): ItemList {
            return if (list.isEmpty()) ItemList.EMPTY else ItemList(list)
        }

        @JvmStatic
        fun p(count: Int, size: Int): Int {
            var index = 0
            var partition = 0

            for (i in 0 until count) {
                index++
                if (index == size) {
                    partition++
                    index = 0
                } else if (index > size) {
                    partition++
                    index = 1
                }
            }

            return if (index + 1 > size) partition + 1 else partition
        }
    }

    /**
     * Settles the ConfirmTask in `secondaryObj` through the performer in `primaryObj`, reporting
     * exactly one completion or failure per response.
     */
    override fun onResponse(sResponseMessage: Response) {
        val response = sResponseMessage as ImageStateResponse
        ConfirmTask.LOG.debug(response, "Confirm response: {}")
        val performer = primaryObj as TaskPerformer
        val checkedImage = secondaryObj as ConfirmTask

        if (!response.isSuccess()) {
            // A non-success result code is turned into an ErrorCodeException through ErrorCodes,
            // and the image list is not examined.
            performer.onTaskFailed(checkedImage, ErrorCodeException(ErrorCodes.valueOf(response.rc)))
            return
        }

        // find checked image in reply
        val images = response.images

        if (images != null) {
            for (imageInReply in images) {
                // Matches by hash content, not by reference, since the reply holds separate
                // objects.
                if (imageInReply.hash.contentEquals(checkedImage.hash)) {
                    if (imageInReply.permanent || imageInReply.confirmed) {
                        performer.onTaskCompleted(checkedImage)
                    } else {
                        performer.onTaskFailed(checkedImage, ManagerException("Image not confirmed."))
                    }
                    // Only the first image with a matching hash decides the outcome, so later
                    // duplicates are ignored.
                    return
                }
            }
        }

        // if not found in reply (or no reply), return success
        performer.onTaskCompleted(checkedImage)
    }

    /**
     * Transport errors fail the same task with the cause unchanged.
     */
    override fun onError(sCause: ManagerException) {
        (primaryObj as TaskPerformer).onTaskFailed(secondaryObj as ConfirmTask, sCause)
    }

    /**
     * Always publishes the state to the holder first. Only a SuccessState or FailureState settles
     * the future, so any other state leaves it pending.
     */
    fun s(sImage: OperationState) {
        (primaryObj as U<Any?>).i(sImage)
        val future = secondaryObj as ResultFuture<Any?>

        if (sImage is SuccessState) {
            future.set(sImage)
        } else if (sImage is FailureState) {
            future.setException(sImage.throwable)
        }
    }

    /**
     * Steps forward through the iterator's boundaries, skipping those that sit on whitespace, and
     * returns the first boundary at a non-whitespace character. Example: for "ab  cd" with
     * boundaries at 2 and 4, starting at 0 it rejects 2 (a space) and returns 4. Reaching the end
     * of the text, or having no further boundary, gives -1.
     */
    override fun nextWordStart(counter: Int): Int {
        var currentCounter = counter
        while (true) {
            (secondaryObj as TextHelper).checkOffset(currentCounter)
            val iterator = (secondaryObj as TextHelper).breakIterator as BreakIterator
            currentCounter = iterator.following(currentCounter)
            if (currentCounter == -1) {
                return -1
            }
            if (currentCounter == (primaryObj as CharSequence).length) {
                break
            }
            if (!Character.isWhitespace((primaryObj as CharSequence).get(currentCounter))) {
                return currentCounter
            }
        }

        return -1
    }

    /**
     * Steps backward until the character just before the boundary is not whitespace, which is
     * where a word ends. A boundary at 0 has no character before it, so it returns -1 in the same
     * way as no boundary.
     */
    override fun previousWordEnd(d: Int): Int {
        var currentCounter = d
        do {
            (secondaryObj as TextHelper).checkOffset(currentCounter)
            val iterator = (secondaryObj as TextHelper).breakIterator as BreakIterator
            currentCounter = iterator.preceding(currentCounter)

            if (currentCounter == -1 || currentCounter == 0) {
                return -1
            }
        } while (Character.isWhitespace((primaryObj as CharSequence).get(currentCounter - 1)))

        return currentCounter
    }

    /**
     * Like `previousWordEnd`, but it tests the character at the boundary, so it stops where a word
     * begins.
     */
    override fun previousWordStart(d: Int): Int {
        var currentCounter = d
        do {
            (secondaryObj as TextHelper).checkOffset(currentCounter)
            val iterator = (secondaryObj as TextHelper).breakIterator as BreakIterator
            currentCounter = iterator.preceding(currentCounter)
            if (currentCounter == -1) {
                return -1
            }
        } while (Character.isWhitespace((primaryObj as CharSequence).get(currentCounter)))
        return currentCounter
    }

    /**
     * Steps forward until the character before the boundary is not whitespace. A boundary equal to
     * the text length is valid because the character tested is the one just before it.
     */
    override fun nextWordEnd(d: Int): Int {
        var currentCounter = d

        do {
            (secondaryObj as TextHelper).checkOffset(currentCounter)
            val iterator = (secondaryObj as TextHelper).breakIterator as BreakIterator
            currentCounter = iterator.following(currentCounter)
            if (currentCounter == -1) {
                return -1
            }
        } while (Character.isWhitespace((primaryObj as CharSequence).get(currentCounter - 1)))
        return currentCounter
    }

    /**
     * Builds a parcel from the binder's `J`, writes the request, the PendingIntent and the
     * callback binder, and sends it with `N` and code 70. Parcel contents are positional, so the
     * write order must match the order in which the receiving side reads them.
     */
    override fun accept(request: Any, address: Any) {

        val callback = address as CompletionSource

        val client: ServiceClient = request as LocationClient

        // The caller's CompletionSource is wrapped, so the remote reply settles the task that the
        // caller is waiting on.
        val statusCallback = StatusCallback(
            0,
            callback
        )

        val activityRequest = primaryObj as ActivityRecognitionRequest
        NullChecks.checkNotNull(
            activityRequest,
            "ActivityRecognitionRequest can't be null."
        )
        val pendingIntent = secondaryObj as PendingIntent

        NullChecks.checkNotNull(pendingIntent, "PendingIntent must be specified.")

        val callbackStub = CallbackBinder(statusCallback)
        val binder: F_2 = client.getService() as LocationServiceProxy

        val parcel = binder.J()

        ParcelHelper.writeParcelable(parcel, activityRequest)

        ParcelHelper.writeParcelable(parcel, pendingIntent)

        parcel.writeStrongBinder(callbackStub)

        binder.N(
            parcel,
            70
        )
    }

    /**
     * Unregisters the stored listener key with a fresh CompletionSource that nobody observes. A
     * RemoteException is swallowed, so cancelling never throws it.
     */
    override fun onCanceled() {

        val client = primaryObj as LocationListenerClient
        val listenerProxy = secondaryObj as ListenerKey

        try {
            client.unregisterListener(
                listenerProxy,
                true,
                CompletionSource()
            )
        } catch (e: RemoteException) {
        }
    }

    /**
     * Creates a child of the stored scope, binds the stored name to `debugItem` there, and marks
     * the name as true in the child's `definedNames` map.
     */
    override fun j(debugItem: o_2): EvalScope {
        val friendId: EvalScope = (primaryObj as EvalScope).newChild()
        val neighborIds = secondaryObj as String

        friendId.define(
            neighborIds,
            debugItem
        )

        (friendId.definedNames as HashMap<Any?, Any?>).put(
            neighborIds,
            true
        )

        return friendId

    }

    /**
     * Applies the commands in order to the buffer in `secondaryObj`. On any exception it rethrows
     * a RuntimeException that keeps the cause and describes the buffer's length, composition and
     * selection, followed by every command. `failedCommand` holds the last command started, so the
     * lambda can single out the one that failed.
     */
    fun g(messages: List<*>): FieldValue {
        var failedCommand: EditCommand? = null
        try {
            val size = messages.size
            failedCommand = null
            for (index in 0 until size) {
                failedCommand = messages[index] as EditCommand
                failedCommand.applyTo(secondaryObj as EditBuffer)
            }
        } catch (throwable: Exception) {
            val builder = StringBuilder()
            val length = ((secondaryObj as EditBuffer).textBuffer as TextHelper).length()
            val composition = (secondaryObj as EditBuffer).composition().toString()
            val failedBuffer = secondaryObj as EditBuffer
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                        ", selection=" + TextRange.format(
                    LazyKt.packRange(
                        failedBuffer.selectionStart,
                        failedBuffer.selectionEnd
                    )
                ) + "):"
            )
            builder.append('\n')
            messages.joinTo(builder, "\n", transform = DispatchingLambda(4, failedCommand, this))
            throw RuntimeException(
                builder.toString(),
                throwable
            )
        }
        // On success, the buffer text and selection become a new FieldValue.
        val buffer = secondaryObj as EditBuffer
        val text = AnnotatedText(
            6,
            ((buffer.textBuffer as TextHelper).toString()),
            null
        )
        val selection = LazyKt.packRange(
            (secondaryObj as EditBuffer).selectionStart,
            (secondaryObj as EditBuffer).selectionEnd
        )
        // The buffer's selection is used unchanged only when the previous value's selection was
        // not reversed. Otherwise it is repacked as (max, min). For example, a selection of 2..5
        // becomes 5..2.
        val selectionCpy = TextRange(selection)
        var keptSelection: TextRange? = null
        // a reversed previous selection turns the new one around as well
        if (!TextRange.isReversed((primaryObj as FieldValue).selection)) {
            keptSelection = selectionCpy
        }
        val finalSelection = keptSelection?.packedValue
            ?: LazyKt.packRange(TextRange.max(selection), TextRange.min(selection))
        val value = FieldValue(text, finalSelection, (secondaryObj as EditBuffer).composition())
        // Stored so that the next `u` or `g` call compares against the value just produced.
        primaryObj = value
        return value
    }

    /**
     * Clears only the first array, and the second keeps its entries.
     */
    fun q() {
        (primaryObj as SparseIntArray).clear()
    }

    /**
     * The header is two ints and one unsigned byte, 9 bytes in all, so shorter input is ignored.
     * The reads advance the position whether or not the values match, so CaptionReader receives
     * only the bytes after the header, and only when all three values equal the constants.
     */
    fun i(pos: Long, dataDocu: ParsableBytes) {
        if (dataDocu.bytesLeft() < 9) {
            return
        }
        val spanHeader = dataDocu.readInt()
        val spanSize = dataDocu.readInt()
        val spanType = dataDocu.readUnsignedByte()

        if (spanHeader == 434 && spanSize == 1195456820 && spanType == 3) {
            CaptionReader.consume(
                pos,
                dataDocu,
                secondaryObj as Array<TrackWriter?>
            )
        }
    }

    /**
     * Kind 1 prints both slots as strings. Kind 17 prints the transform's nine values, at indices
     * 0 to 8, followed by its own string, and a null transform gives "[ ] null". Other kinds use
     * the default.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> {
                "${primaryObj as String?}, ${secondaryObj as String?}"
            }
            17 -> {
                var plain = "[ "
                if ((primaryObj as Transform?) != null) {
                    for (i in 0..8) {
                        plain += "${(primaryObj as Transform).values[i]} "
                    }
                }
                "$plain] ${primaryObj as Transform?}"
            }
            else -> super.toString()
        }
    }

    /**
     * The key is the identifier's string with `s` appended directly, with no separator, and the
     * entry refers back to this instance.
     */
    fun v(name: Identifier, s: String): NamedEntry {
        val configReference = name.asString() + s

        val data2 = NameKey(configReference)
        return NamedEntry(this, data2)
    }

    /**
     * For each format, in order, it takes a fresh track id and opens a track of type 3. It
     * requires a CEA-608 or CEA-708 MIME type, copies the caption-related fields into a new
     * format, and stores the track at the same index so that `i` writes to the matching track.
     */
    fun l(sharedConfig: ExtractorSink, frameReference: TrackIdGenerator) {
        val outputs = secondaryObj as Array<TrackWriter?>
        for (index in outputs.indices) {
            // A new id is generated and checked before it is read, so each format gets its own id.
            frameReference.generateNewId()
            frameReference.checkInitialized()
            val trackOutput = sharedConfig.track(frameReference.trackId, 3)
            val bounds = (primaryObj as List<*>)[index] as TrackFormat
            val mimeType = bounds.mimeType
            // We need to make sure we set CEA-608 or CEA-708 MIME type.
            val isCaptionType = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Checks.checkArgument("Invalid closed caption MIME type provided: $mimeType", isCaptionType)
            val builder = TrackFormatBuilder()
            frameReference.checkInitialized()
            builder.id = frameReference.formatId as String?
            builder.mimeType = MimeTypeUtil.normalize(mimeType)
            builder.selectionFlags = bounds.selectionFlags
            builder.language = bounds.language
            builder.accessibilityChannel = bounds.accessibilityChannel
            builder.initializationData = bounds.initializationData
            trackOutput.format(TrackFormat(builder))
            outputs[index] = trackOutput
        }
    }

    /**
     * Brings the edit buffer in line with an externally supplied value, then replaces `primaryObj`
     * and tells the observer the old and new values.
     */
    fun u(
        sResponseMessage: FieldValue,
        snapshotObserver: ValueChangeListener?
    ) {
        // Computed before the buffer is touched, so the comparison is against the old composition.
        val compositionChanged =
            sResponseMessage.composition != (secondaryObj as EditBuffer).composition()

        val text = (primaryObj as FieldValue).text != sResponseMessage.text
        var historyChanged = false

        // A text change rebuilds the buffer from scratch, which already carries the new selection.
        // A change in selection only moves the existing buffer's selection in normalized min..max
        // order and marks `historyChanged`.
        if (text) {
            secondaryObj = EditBuffer(
                sResponseMessage.text,
                sResponseMessage.selection
            )
        } else if (!TextRange.sameRange(
                (primaryObj as FieldValue).selection,
                sResponseMessage.selection
            )
        ) {
            (secondaryObj as EditBuffer).setSelection(
                TextRange.min(sResponseMessage.selection),
                TextRange.max(sResponseMessage.selection)
            )

            historyChanged = true
        }

        val composition = sResponseMessage.composition

        // A null composition clears the buffer's composition range. A collapsed range leaves the
        // buffer's current composition as it was.
        if (composition == null) {

            with(secondaryObj as EditBuffer) {
                compositionStart = -1
                compositionEnd = -1
            }
        } else {
            val compositionRange = composition.packedValue
            if (!TextRange.isCollapsed(compositionRange)) {
                (secondaryObj as EditBuffer).setComposition(
                    TextRange.min(compositionRange),
                    TextRange.max(compositionRange)
                )
            }
        }

        var new = sResponseMessage

        // `&&` binds tighter than `||`, so the condition is: text changed, or composition changed
        // without a selection change. In either case the buffer's composition is cleared and the
        // value passed on is a FieldValue.copy of the incoming one.
        if (text || !historyChanged && compositionChanged) {
            with(secondaryObj as EditBuffer) {
                compositionStart = -1
                compositionEnd = -1
            }

            new = FieldValue.copy(
                sResponseMessage,
                null,
                0L,
                3
            )
        }

        val sChange = primaryObj as FieldValue
        primaryObj = new

        snapshotObserver?.onValueChanged(
            sChange,
            new
        )
    }

    /**
     * Gives each string a stable number from a shared counter. Lookups first read without the
     * lock, and a miss is checked again under the lock, so two threads can't both draw a number
     * for the same key. Example: "a" gets 0, then "b" gets 1, and "a" again gets 0.
     */
    fun o(
        privilegedFlag: String
    ): Int {
        val primaryMap = primaryObj as ConcurrentHashMap<String, Int>
        val lazyProvider: (String) -> Int = { (secondaryObj as AtomicInteger).getAndIncrement() }

        return primaryMap[privilegedFlag] ?: run {
            synchronized(primaryMap) {
                primaryMap[privilegedFlag] ?: run {
                    val computedValue = lazyProvider(privilegedFlag)

                    primaryMap.putIfAbsent(privilegedFlag, computedValue)
                    computedValue
                }
            }
        }
    }

    /**
     * Loads the bytes once through the Callable and keeps them. If there is no loader or it
     * returns null, an empty array is returned and the loader is tried again on the next call.
     * Exceptions from the loader propagate.
     */
    @Throws(Exception::class)
    fun n(): ByteArray {
        if ((primaryObj as ByteArray?) == null) {
            val loader = secondaryObj as Callable<*>?
            if (loader != null) {
                primaryObj = loader.call() as ByteArray?
            }
        }
        return (primaryObj as ByteArray?) ?: ByteArray(0)
    }

    /**
     * Returns null when the path is not a readable regular file. An IOException is logged and also
     * gives null, and the stream is closed by `use`.
     */
    fun r(): Properties? {
        val configPath = secondaryObj as String
        try {
            val configFile = File(configPath)
            if (configFile.isFile && configFile.canRead()) {
                val properties = BufferedInputStream(FileInputStream(configFile)).use { stream ->
                    Properties().apply { load(stream) }
                }
                return properties
            }
            return null
        } catch (e: IOException) {
            (primaryObj as ILogger).log(
                SentryLevel.ERROR,
                e,
                "Failed to load Sentry configuration from file: %s",
                configPath
            )
            return null
        }
    }

    /**
     * Releases both slot references while `kind` stays as it is.
     */
    fun h() {
        primaryObj = null
        secondaryObj = null
    }

    /**
     * On a miss it calls the factory, then `putIfAbsent` keeps whichever value was stored first,
     * so racing callers all get the same instance. The factory must not return null, because
     * ConcurrentHashMap rejects null values.
     */
    fun m(key: Class<*>): Any? =
        (secondaryObj as ConcurrentHashMap<Any, Any?>)
            .get(key)
            ?: (primaryObj as (Class<*>) -> Any?).invoke(key)
                .let { value ->
                    (secondaryObj as ConcurrentHashMap<Any, Any?>)
                        .putIfAbsent(key, value) ?: value
                }

    /**
     * Status 0 delivers the value. Any other status is passed on as a failure with that code. Both
     * are posted to the handler, so the listener runs on the handler's thread rather than the
     * caller's.
     */
    fun t(result: RequestResult) {
        val type = result.status
        val handler = secondaryObj as Handler
        val processingComponent = primaryObj as RequestListener

        if (type == 0) {
            handler.post(DeliverRunnable(2, processingComponent, result.value))
        } else {
            handler.post(FailureRunnable(processingComponent, type, 0))
        }
    }
}
