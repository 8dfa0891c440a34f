/*
 * Rebuilds objects from a Parcel for thirty parcelable types. A single creator class serves all of
 * them, and its `kind` value picks the type for both `createFromParcel` and `newArray`. Kinds 0 to
 * 8, 14 and 15 do not use tagged fields: they read values in a fixed order, pass the parcel to the
 * target's constructor, or, for kind 6, read nothing. Kinds 9 and above read a framed block of
 * tagged fields through `StrikeStorage`. `readHeader` yields the end position, a loop reads each
 * field id and dispatches on it, ids with no branch go to `skipField`, and `checkEnd` is called
 * with the same position before the object is built. Fields missing from the block keep the
 * defaults declared before the loop, and any kind outside 0 to 28 falls to the last branch.
 */
package app.parcel

import activityresult.PendingIntentRequest
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.WorkSource
import checks.ClientRecord
import checks.NullChecks
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import entries.ParcelableEntry
import items.ParcelableItem
import locationdata.ActivityBundle
import locationdata.ActivityEvent
import locationdata.ActivityItem
import locationdata.ActivityListRecord
import locationdata.ActivityRecord2
import locationdata.AvailabilityRecord
import locationdata.Batch
import locationdata.ChangeRecord
import locationdata.CounterRecord
import locationdata.DetectionRecord
import locationdata.ListBundleRecord
import locationservice.ConnectionRecord
import locationservice.LocationRequestRecord
import locationservice.Request
import locationservice.ServiceRecord
import locationservice.ServiceRequestRecord
import parcelreader.StrikeStorage
import records.EmptyRecord
import records.StatusRecord

/**
 * One creator shared by many parcelable types; [kind] selects which type is read or allocated.
 */
class TypedParcelCreator(
    val kind: Int,
) : Parcelable.Creator<Any> {
    /**
     * The kind is fixed when the creator is built, so every call on one instance yields the same
     * type. The parcel must already be positioned at the start of that type's data, because each
     * branch reads from the current position onward and never seeks back.
     */
    override fun createFromParcel(parcel: Parcel): Any =
        when (kind) {
            // Kind 0 stores two longs and then an int, but `MenuItemModel` takes the int first.
            // The longs are therefore read into locals before the constructor call, because
            // reading inline in argument order would take the int from the bytes of the first
            // long.
            0 -> {
                val firstLong = parcel.readLong()
                val secondLong = parcel.readLong()
                MenuItemModel(
                    parcel.readInt(),
                    firstLong,
                    secondLong,
                )
            }
            // Kinds 1, 4, 5 and 7 pass the parcel itself to the record's constructor. This creator
            // reads nothing for them, so the constructor decides how far the position moves.
            1 ->
                ParcelableRecord(
                    parcel,
                )
            // Arguments are evaluated left to right, so the leading int is read before the
            // presence flag. A flag of 0 gives a null Intent and reads no Intent data. Any other
            // flag value reads an Intent through `Intent.CREATOR`.
            2 ->
                activityresult.IntentResult(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel),
                )
            // The IntentSender is read first and asserted with `!!`, so a null entry throws
            // `NullPointerException`, and a Parcelable of another type fails the cast. The Intent
            // after it may be null, and the two ints follow in written order.
            3 ->
                PendingIntentRequest(
                    parcel.readParcelable<Parcelable>(IntentSender::class.java.classLoader)!! as IntentSender,
                    parcel.readParcelable(Intent::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt(),
                )
            4 ->
                records.ActivityRecord(
                    parcel,
                )
            5 ->
                records.ClockRecord(
                    parcel,
                )
            // Kind 6 consumes nothing from the parcel, so the read position stays where it was.
            6 ->
                EmptyRecord()
            7 ->
                StatusRecord(
                    parcel,
                )
            // The two longs are read in written order and passed to `DurationRecord` in that same
            // order.
            8 ->
                records.DurationRecord(
                    parcel.readLong(),
                    parcel.readLong(),
                )
            // `ServiceRecord` is read as a tagged block. The value from `readHeader` serves as the
            // end position of the block, and the loop below runs until `dataPosition` reaches it.
            9 -> {
                val start = StrikeStorage.readHeader(parcel)
                var vendor = 0
                var batchId: IBinder? = null
                var atomContext: IBinder? = null
                var parcelableRecord: PendingIntent? = null
                var callingPackage: String? = null
                // Each branch must move the read position past its field. Otherwise `dataPosition`
                // never reaches `start` and the loop does not end, and the same holds for every
                // tagged loop in this creator.
                while (parcel.dataPosition() < start) {
                    // Each field header is one int. `toChar` keeps only its low 16 bits, so the id
                    // matched below is those bits, while the full int is what gets passed to each
                    // reader.
                    val fieldId = parcel.readInt()
                    // Id 5 and any id not listed here are handed to `skipField` instead of being
                    // stored, so a block can carry fields this reader ignores.
                    when (fieldId.toChar()) {
                        '\u0001' -> vendor = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> batchId = StrikeStorage.readBinder(parcel, fieldId)
                        '\u0003' -> atomContext = StrikeStorage.readBinder(parcel, fieldId)
                        '\u0004' ->
                            parcelableRecord = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                PendingIntent.CREATOR,
                            ) as PendingIntent?
                        '\u0006' -> callingPackage = StrikeStorage.readString(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                // `checkEnd` receives the same end position after the loop. It runs before
                // construction, so whatever it rejects never reaches `ServiceRecord`.
                StrikeStorage.checkEnd(parcel, start)
                ServiceRecord(
                    vendor,
                    batchId,
                    atomContext,
                    parcelableRecord,
                    callingPackage,
                )
            }
            // These are the `LocationRequestRecord` defaults used when an id is absent: the
            // booleans are false, the request and the list are null, and `presetMargin` is
            // `Long.MAX_VALUE`.
            10 -> {
                val start = StrikeStorage.readHeader(parcel)
                var actionToken: LocationRequest? = null
                var lowInterval: ArrayList<*>? = null
                var restApiKey = false
                var hiddenPackage = false
                var hiddenClass = false
                var trackingLevel = false
                var presetMargin = Long.MAX_VALUE
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' ->
                            actionToken = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                LocationRequest.CREATOR,
                            ) as LocationRequest?
                        '\u0005' ->
                            lowInterval = StrikeStorage.readTypedList(
                                parcel,
                                fieldId,
                                ClientRecord.CREATOR,
                            )
                        '\u0008' -> restApiKey = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u0009' -> hiddenPackage = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u000B' -> hiddenClass = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u000C' -> trackingLevel = StrikeStorage.readBoolean(parcel, fieldId)
                        // Read and dropped: the value is not passed on.
                        '\r' -> StrikeStorage.readString(parcel, fieldId)
                        '\u000E' -> presetMargin = StrikeStorage.readLong(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                // The end check runs even when the block held only skipped or dropped fields, such
                // as id 13.
                StrikeStorage.checkEnd(parcel, start)
                LocationRequestRecord(
                    actionToken,
                    lowInterval,
                    restApiKey,
                    hiddenPackage,
                    hiddenClass,
                    trackingLevel,
                    presetMargin,
                )
            }
            // `versionCode` starts at 1, so a block without field 1 yields 1, not 0.
            11 -> {
                val start = StrikeStorage.readHeader(parcel)
                var versionCode = 1
                var actionSpecification: LocationRequestRecord? = null
                var pendingIntent: IBinder? = null
                var packageVisibility: PendingIntent? = null
                var contextId: IBinder? = null
                var contextTag: IBinder? = null
                var eventName: String? = null
                // Ids 7 and above 8 have no branch, so they are skipped.
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> versionCode = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' ->
                            actionSpecification = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                LocationRequestRecord.CREATOR,
                            ) as LocationRequestRecord?
                        '\u0003' -> pendingIntent = StrikeStorage.readBinder(parcel, fieldId)
                        '\u0004' ->
                            packageVisibility = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                PendingIntent.CREATOR,
                            ) as PendingIntent?
                        '\u0005' -> contextId = StrikeStorage.readBinder(parcel, fieldId)
                        '\u0006' -> contextTag = StrikeStorage.readBinder(parcel, fieldId)
                        '\u0008' -> eventName = StrikeStorage.readString(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                // The constructor order differs from the field ids: `contextId` (id 5) is passed
                // before `packageVisibility` (id 4). Reordering these arguments to follow the ids
                // would not match `ServiceRequestRecord`'s parameters.
                ServiceRequestRecord(
                    versionCode,
                    actionSpecification,
                    pendingIntent,
                    contextId,
                    packageVisibility,
                    contextTag,
                    eventName,
                )
            }
            // `ConnectionRecord` can nest another `ConnectionRecord` at id 7, read through its own
            // CREATOR. Ids 2 and 5 have no branch and are skipped.
            12 -> {
                val start = StrikeStorage.readHeader(parcel)
                var remaining = 0
                var methodName: String? = null
                var exportedReceiver: String? = null
                var excludedPackages: String? = null
                var exportedPackages: ArrayList<*>? = null
                var serviceRecord: ConnectionRecord? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> remaining = StrikeStorage.readInt(parcel, fieldId)
                        '\u0003' -> methodName = StrikeStorage.readString(parcel, fieldId)
                        '\u0004' -> exportedReceiver = StrikeStorage.readString(parcel, fieldId)
                        '\u0006' -> excludedPackages = StrikeStorage.readString(parcel, fieldId)
                        '\u0007' ->
                            serviceRecord = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                ConnectionRecord.CREATOR,
                            ) as ConnectionRecord?
                        '\u0008' ->
                            exportedPackages = StrikeStorage.readTypedList(
                                parcel,
                                fieldId,
                                com.google.android.gms.common.d_2.CREATOR,
                            )
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                // The list read at id 8 is passed before the nested record from id 7, following
                // the constructor's parameter order rather than the ids.
                ConnectionRecord(
                    remaining,
                    methodName,
                    exportedReceiver,
                    excludedPackages,
                    exportedPackages,
                    serviceRecord,
                )
            }
            // A `Request` holds a single optional `Status`.
            13 -> {
                val start = StrikeStorage.readHeader(parcel)
                var handlerRequest: Status? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    // Only id 1 is kept. The `continue` avoids the `skipField` call for it, and
                    // every other id falls through to `skipField`.
                    if (fieldId.toChar() == '\u0001') {
                        handlerRequest = StrikeStorage.readParcelable(
                            parcel,
                            fieldId,
                            Status.CREATOR,
                        ) as Status?
                        continue
                    }
                    StrikeStorage.skipField(parcel, fieldId)
                }
                StrikeStorage.checkEnd(parcel, start)
                Request(handlerRequest)
            }
            // Kinds 14 and 15 hand the parcel to the entry and item constructors without reading
            // anything here.
            14 -> ParcelableEntry(parcel)
            15 -> ParcelableItem(parcel)
            // Field 1 is a long and goes to `maxIntervalMillis`, which starts at `Long.MAX_VALUE`
            // when absent. The constructor takes ids 1, 2, 3 and 5 in that order.
            16 -> {
                val start = StrikeStorage.readHeader(parcel)
                var maxIntent: ConnectionRecord? = null
                var clientHandler = false
                var appToken = 0
                var maxIntervalMillis = Long.MAX_VALUE
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> maxIntervalMillis = StrikeStorage.readLong(parcel, fieldId)
                        '\u0002' -> appToken = StrikeStorage.readInt(parcel, fieldId)
                        '\u0003' -> clientHandler = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u0005' ->
                            maxIntent = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                ConnectionRecord.CREATOR,
                            ) as ConnectionRecord?
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                DetectionRecord(maxIntervalMillis, appToken, clientHandler, maxIntent)
            }
            // These are the defaults for an absent id: ids 1 and 2 start at 1, id 4 at 1000, id 3
            // at 0, and the array at null.
            17 -> {
                val start = StrikeStorage.readHeader(parcel)
                var longValue = 1
                var isSharedPreferences = 1
                var remaining = 1000
                var delayedRequest = 0L
                var resources: Array<AvailabilityRecord>? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> longValue = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> isSharedPreferences = StrikeStorage.readInt(parcel, fieldId)
                        '\u0003' -> delayedRequest = StrikeStorage.readLong(parcel, fieldId)
                        '\u0004' -> remaining = StrikeStorage.readInt(parcel, fieldId)
                        '\u0005' ->
                            resources = StrikeStorage.readTypedArray(
                                parcel,
                                fieldId,
                                AvailabilityRecord.CREATOR,
                            ) as Array<AvailabilityRecord>?
                        // Read and dropped: the value is not passed on.
                        '\u0006' -> StrikeStorage.readBoolean(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                // `LocationAvailability` takes id 4's value first, then ids 1, 2 and 3, then the
                // array. For example, fields 1=2, 2=3, 3=7 and 4=5 build `LocationAvailability(5,
                // 2, 3, 7, array)`.
                LocationAvailability(remaining, longValue, isSharedPreferences, delayedRequest, resources)
            }
            // A boolean sits at id 1 and a nested `ConnectionRecord` at id 2; both are optional,
            // defaulting to false and null.
            18 -> {
                val start = StrikeStorage.readHeader(parcel)
                var disconnectRequest: ConnectionRecord? = null
                var requestTag = false
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> requestTag = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u0002' ->
                            disconnectRequest = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                ConnectionRecord.CREATOR,
                            ) as ConnectionRecord?
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                ChangeRecord(requestTag, disconnectRequest)
            }
            // `LocationRequest` has the most fields in this creator. Each local holds the value
            // used when its id is absent, and ids 4 and 14 have no branch, so they are skipped.
            19 -> {
                val start = StrikeStorage.readHeader(parcel)
                var actionToken: ConnectionRecord? = null
                var hiddenPackage = false
                var hiddenClass = 0
                var appMargin = 0
                var reactUINotifComponent = false
                var slackListenerPath = -1L
                var slackListenerPackage = 0f
                var slackListenerClass = Int.MAX_VALUE
                var appToken = Long.MAX_VALUE
                var appMargin2 = Long.MAX_VALUE
                var extraDelay = 0L
                var appMargin1 = 600000L
                var appMargin3 = 3600000L
                var priority = 102
                // The `WorkSource` default is a new instance rather than null, but id 16 replaces
                // it with whatever `readParcelable` returns, and that result is typed nullable.
                var jiraTicketUrl: WorkSource? = WorkSource()
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> priority = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> appMargin3 = StrikeStorage.readLong(parcel, fieldId)
                        '\u0003' -> appMargin1 = StrikeStorage.readLong(parcel, fieldId)
                        '\u0005' -> appToken = StrikeStorage.readLong(parcel, fieldId)
                        '\u0006' -> slackListenerClass = StrikeStorage.readInt(parcel, fieldId)
                        '\u0007' -> {
                            // A float field must be exactly 4 bytes long.
                            StrikeStorage.checkSize(parcel, fieldId, 4)
                            // No reader helper is used for the float. `readFloat` itself moves the
                            // position by the 4 bytes that `checkSize` was given, which keeps the
                            // loop advancing.
                            slackListenerPackage = parcel.readFloat()
                        }
                        '\u0008' -> extraDelay = StrikeStorage.readLong(parcel, fieldId)
                        '\u0009' -> hiddenPackage = StrikeStorage.readBoolean(parcel, fieldId)
                        '\n' -> appMargin2 = StrikeStorage.readLong(parcel, fieldId)
                        '\u000B' -> slackListenerPath = StrikeStorage.readLong(parcel, fieldId)
                        '\u000C' -> hiddenClass = StrikeStorage.readInt(parcel, fieldId)
                        '\r' -> appMargin = StrikeStorage.readInt(parcel, fieldId)
                        '\u000F' -> reactUINotifComponent = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u0010' ->
                            jiraTicketUrl = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                WorkSource.CREATOR,
                            ) as WorkSource?
                        '\u0011' ->
                            actionToken = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                ConnectionRecord.CREATOR,
                            ) as ConnectionRecord?
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                // The arguments follow `LocationRequest`'s parameter order, not the field ids. For
                // example, `appMargin3` (id 2) comes second, `extraDelay` (id 8) fourth and
                // `appToken` (id 5) fifth.
                LocationRequest(
                    priority,
                    appMargin3,
                    appMargin1,
                    extraDelay,
                    appToken,
                    appMargin2,
                    slackListenerClass,
                    slackListenerPackage,
                    hiddenPackage,
                    slackListenerPath,
                    hiddenClass,
                    appMargin,
                    reactUINotifComponent,
                    jiraTicketUrl,
                    actionToken,
                )
            }
            // `LocationResult` is built from one list of `Location` values.
            20 -> {
                val start = StrikeStorage.readHeader(parcel)
                // When id 1 is absent, the list stays at `LocationResult.x` rather than null.
                var values: List<Location> = LocationResult.x
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    if (fieldId.toChar() == '\u0001') {
                        // The list elements are built one by one through `Location.CREATOR`.
                        values = StrikeStorage.readTypedList(
                            parcel,
                            fieldId,
                            Location.CREATOR,
                        )
                        continue
                    }
                    StrikeStorage.skipField(parcel, fieldId)
                }
                StrikeStorage.checkEnd(parcel, start)
                LocationResult(values)
            }
            // These are the `AvailabilityRecord` defaults: the two ints start at 1 and the two
            // longs at -1. The constructor takes ids 1 to 4 in order.
            21 -> {
                val start = StrikeStorage.readHeader(parcel)
                var proxy = -1L
                var infoView = -1L
                var len = 1
                var blob = 1
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> len = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> blob = StrikeStorage.readInt(parcel, fieldId)
                        '\u0003' -> proxy = StrikeStorage.readLong(parcel, fieldId)
                        '\u0004' -> infoView = StrikeStorage.readLong(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                AvailabilityRecord(len, blob, proxy, infoView)
            }
            // The list is id 1 and the int is id 2, but `ActivityListRecord` takes the int first.
            // The list elements are `CounterRecord` values, which kind 23 also reads.
            22 -> {
                val start = StrikeStorage.readHeader(parcel)
                var listenerTag = 0
                var filePickerUrl: ArrayList<*>? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> filePickerUrl = StrikeStorage.readTypedList(parcel, fieldId, CounterRecord.CREATOR)
                        '\u0002' -> listenerTag = StrikeStorage.readInt(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                ActivityListRecord(listenerTag, filePickerUrl)
            }
            // There are four ints, each 0 when absent, passed to `CounterRecord` in id order 1 to
            // 4.
            23 -> {
                val start = StrikeStorage.readHeader(parcel)
                var domainResourceType = 0
                var reactUIComponent = 0
                var serviceId = 0
                var bugId = 0
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> domainResourceType = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> reactUIComponent = StrikeStorage.readInt(parcel, fieldId)
                        '\u0003' -> serviceId = StrikeStorage.readInt(parcel, fieldId)
                        '\u0004' -> bugId = StrikeStorage.readInt(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                CounterRecord(
                    domainResourceType,
                    reactUIComponent,
                    serviceId,
                    bugId,
                )
            }
            // `Batch` takes its nine values in id order 1 to 9, which differs from the order the
            // locals are declared in above. Strings and the WorkSource default to null, longs to 0
            // and booleans to false.
            24 -> {
                val start = StrikeStorage.readHeader(parcel)
                var jiraTicketUrl: WorkSource? = null
                var generalWidgetId: String? = null
                var canvasView: IntArray? = null
                var labelView: String? = null
                var closeWidget: String? = null
                var fastUpdateInterval = 0L
                var documentObject = 0L
                var corsEnabled = false
                var jsonObject = false
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> fastUpdateInterval = StrikeStorage.readLong(parcel, fieldId)
                        '\u0002' -> corsEnabled = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u0003' ->
                            jiraTicketUrl = StrikeStorage.readParcelable(
                                parcel,
                                fieldId,
                                WorkSource.CREATOR,
                            ) as WorkSource?
                        '\u0004' -> generalWidgetId = StrikeStorage.readString(parcel, fieldId)
                        '\u0005' -> canvasView = StrikeStorage.readIntArray(parcel, fieldId)
                        '\u0006' -> jsonObject = StrikeStorage.readBoolean(parcel, fieldId)
                        '\u0007' -> labelView = StrikeStorage.readString(parcel, fieldId)
                        '\u0008' -> documentObject = StrikeStorage.readLong(parcel, fieldId)
                        '\u0009' -> closeWidget = StrikeStorage.readString(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                Batch(fastUpdateInterval, corsEnabled, jiraTicketUrl, generalWidgetId, canvasView, jsonObject, labelView, documentObject, closeWidget)
            }
            // All tagged fields are read, and `checkEnd` is called, before any validation, so a
            // block that fails the checks has still been fully consumed.
            25 -> {
                val start = StrikeStorage.readHeader(parcel)
                var list: List<ActivityItem>? = null
                var comments = 0L
                var jiraUrl = 0L
                var confidence = 0
                var jiraKey: Bundle? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> list = StrikeStorage.readTypedList(parcel, fieldId, ActivityItem.CREATOR)
                        '\u0002' -> comments = StrikeStorage.readLong(parcel, fieldId)
                        '\u0003' -> jiraUrl = StrikeStorage.readLong(parcel, fieldId)
                        '\u0004' -> confidence = StrikeStorage.readInt(parcel, fieldId)
                        '\u0005' -> jiraKey = StrikeStorage.readBundle(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                // The result is created empty and its fields are set only after both checks.
                val out = ActivityRecognitionResult()
                // The condition is false when id 1 was absent or held an empty list.
                NullChecks.checkArgument(
                    "Must have at least 1 detected activity",
                    list != null && !list.isEmpty(),
                )
                // Both longs must be positive. For example, `comments`=5 with `jiraUrl`=0 gives
                // false, as do the defaults of 0 when id 2 or id 3 is missing.
                val nanos = comments > 0L && jiraUrl > 0L
                NullChecks.checkArgument("Must set times", nanos)
                out.w = list
                out.x = comments
                out.y = jiraUrl
                out.z = confidence
                out.E = jiraKey
                out
            }
            // There are two ints at ids 1 and 2, both 0 when absent. `ActivityRecord2` is also the
            // element type of kind 28's first list.
            26 -> {
                val start = StrikeStorage.readHeader(parcel)
                var bugId = 0
                var confidence = 0
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> bugId = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> confidence = StrikeStorage.readInt(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                ActivityRecord2(bugId, confidence)
            }
            // The long at id 3 comes last in the constructor, giving `ActivityEvent(int, int,
            // long)`.
            27 -> {
                val start = StrikeStorage.readHeader(parcel)
                var actionToken = 0L
                var bugId = 0
                var confidence = 0
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> bugId = StrikeStorage.readInt(parcel, fieldId)
                        '\u0002' -> confidence = StrikeStorage.readInt(parcel, fieldId)
                        '\u0003' -> actionToken = StrikeStorage.readLong(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                ActivityEvent(bugId, confidence, actionToken)
            }
            // Two typed lists with different element creators, `ActivityRecord2` at id 1 and
            // `ClientRecord` at id 3, alternate with strings at ids 2 and 4.
            28 -> {
                val start = StrikeStorage.readHeader(parcel)
                var list: ArrayList<*>? = null
                var supportedAbis: String? = null
                var coreLibStubStartIndex: ArrayList<*>? = null
                var dgtn: String? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> list = StrikeStorage.readTypedList(parcel, fieldId, ActivityRecord2.CREATOR)
                        '\u0002' -> supportedAbis = StrikeStorage.readString(parcel, fieldId)
                        '\u0003' -> coreLibStubStartIndex = StrikeStorage.readTypedList(parcel, fieldId, ClientRecord.CREATOR)
                        '\u0004' -> dgtn = StrikeStorage.readString(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                ActivityBundle(list, supportedAbis, coreLibStubStartIndex, dgtn)
            }
            else -> {
                // Any kind other than 0 to 28, including negative values, reads a
                // `ListBundleRecord`: a list of `ActivityEvent` at id 1 and a Bundle at id 2.
                val start = StrikeStorage.readHeader(parcel)
                var dgtn: ArrayList<*>? = null
                var supportedAbis: Bundle? = null
                while (parcel.dataPosition() < start) {
                    val fieldId = parcel.readInt()
                    when (fieldId.toChar()) {
                        '\u0001' -> dgtn = StrikeStorage.readTypedList(parcel, fieldId, ActivityEvent.CREATOR)
                        '\u0002' -> supportedAbis = StrikeStorage.readBundle(parcel, fieldId)
                        else -> StrikeStorage.skipField(parcel, fieldId)
                    }
                }
                StrikeStorage.checkEnd(parcel, start)
                ListBundleRecord(dgtn, supportedAbis)
            }
        }

    /**
     * `newArray` maps kind to element type using the same numbers as `createFromParcel`, so adding
     * or renumbering a kind needs both methods changed together. The arrays start filled with
     * null, and any kind outside 0 to 28 gets `ListBundleRecord`.
     */
    override fun newArray(size: Int): Array<out Any?> =
        when (kind) {
            0 -> arrayOfNulls<MenuItemModel>(size)
            1 -> arrayOfNulls<ParcelableRecord>(size)
            2 -> arrayOfNulls<activityresult.IntentResult>(size)
            3 -> arrayOfNulls<PendingIntentRequest>(size)
            4 -> arrayOfNulls<records.ActivityRecord>(size)
            5 -> arrayOfNulls<records.ClockRecord>(size)
            6 -> arrayOfNulls<EmptyRecord>(size)
            7 -> arrayOfNulls<StatusRecord>(size)
            8 -> arrayOfNulls<records.DurationRecord>(size)
            9 -> arrayOfNulls<ServiceRecord>(size)
            10 -> arrayOfNulls<LocationRequestRecord>(size)
            11 -> arrayOfNulls<ServiceRequestRecord>(size)
            12 -> arrayOfNulls<ConnectionRecord>(size)
            13 -> arrayOfNulls<Request>(size)
            14 -> arrayOfNulls<ParcelableEntry>(size)
            15 -> arrayOfNulls<ParcelableItem>(size)
            16 -> arrayOfNulls<DetectionRecord>(size)
            17 -> arrayOfNulls<LocationAvailability>(size)
            18 -> arrayOfNulls<ChangeRecord>(size)
            19 -> arrayOfNulls<LocationRequest>(size)
            20 -> arrayOfNulls<LocationResult>(size)
            21 -> arrayOfNulls<AvailabilityRecord>(size)
            22 -> arrayOfNulls<ActivityListRecord>(size)
            23 -> arrayOfNulls<CounterRecord>(size)
            24 -> arrayOfNulls<Batch>(size)
            25 -> arrayOfNulls<ActivityRecognitionResult>(size)
            26 -> arrayOfNulls<ActivityRecord2>(size)
            27 -> arrayOfNulls<ActivityEvent>(size)
            28 -> arrayOfNulls<ActivityBundle>(size)
            else -> arrayOfNulls<ListBundleRecord>(size)
        }
}
