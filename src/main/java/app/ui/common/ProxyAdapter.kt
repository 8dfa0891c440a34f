/*
 * Adapts one `delegate` object, whose type depends on the constructor used, to many callback,
 * adapter and state interfaces. The `kind` field picks between two behaviors where one interface
 * is served in two ways. Each method casts `delegate` to the type it needs, so an instance only
 * works for the methods that match what was stored; any other call ends in a cast failure. The
 * largest path resolves nullability and mutability qualifiers for callable signatures.
 * enhanceSignatures collects the annotations and any predefined info for each callable, then calls
 * enhanceType for the receiver, each parameter and the return type. enhanceType gathers the
 * overridden types for enhance, which merges own and overridden qualifiers for each type position
 * before calling TypeEnhancer.enhance. The other methods forward to pager state, connection
 * clients, upload callbacks, a settings file, JSON encoding or list adapters, and several of them
 * hold the delegate's own lock while they work.
 */
package app.ui.common

import analytics.AnalyticsClient
import analytics.InstanceAction
import analytics.PreferencesLoadTask
import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.os.ConditionVariable
import android.os.Handler
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Magnifier
import android.widget.TextView
import animation.AnimationStates
import animation.DecayAnimationSpec
import annotations.Annotated
import annotations.AnnotatedElement
import annotations.AnnotationList
import annotations.Annotations
import annotations.EmptyAnnotations
import apicalls.ApiMethod
import apiclient.ClientHub
import apiclient.ClientState
import apiclient.CompositeApiClient
import apiclient.ConnectingState
import apiclient.ConnectionCallbacks
import apis.ApiClientHandle
import apis.ApiDefinition
import audio.AudioEventTask
import audio.AudioRenderer
import builtins.BuiltInsCustomizer
import builtins.JavaToKotlinMapper
import checker.ClassicTypeSystem
import checker.TypeCheckerImpl
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import contentcompat.ContentInfoAccess
import contexts.ContextDefaults
import crashlytics.FileStore
import crashutil.CommonUtils
import descriptorimpl.ValueParameterDescriptor
import descriptorimpl.VariableDescriptor
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor
import descriptorutil.DescriptorLookup
import enhancement.EnhancementInfo
import enhancement.EnhancementLambdas
import enhancement.Mutability
import enhancement.NotNullTypeParameter
import enhancement.Nullability
import enhancement.NullabilityWithStatus
import enhancement.PredefinedEnhancement
import enhancement.PredefinedEnhancements
import enhancement.TypeEnhancer
import enhancement.TypeQualifiers
import enhancement.TypeWithDefaults
import fab.FabSize
import geometry.Offsets
import graph.NeighborSource
import http.BodyConverter
import http.CallFuture
import http.HttpCall
import http.ResponseAdapter
import httpclient.HttpResponseBody
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.Collections
import java.util.Optional
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import javadescriptors.JavaCallable
import javadescriptors.JavaMethod
import javadescriptors.JavaProperty
import javamodel.JavaAnnotation
import json.JsonEncoderConfig
import json.JsonEncoderContext
import jvmutil.JvmDescriptors
import lambdas.CaptureLambda
import layout.ParameterTypeFunction
import layout.Remeasurement
import lazyjava.LazyJavaAnnotation
import lazyjava.LazyJavaClass
import lazylayout.AnimateScrollScope
import lazylayout.NearestRangeState
import listupdate.AdapterCallback
import listupdate.ListUpdateListener
import markers.TypeMarker
import markers.Variance
import mcucodes.McuErrorCode
import mcuerror.McuError
import mcuerror.McuErrorException
import mcuerror.MtuTooSmallError
import mcumanager.McuCallback
import mcumanager.McuManagerBase
import mcuresponse.McuResponse
import mcustatus.StatusResponse
import mcuupload.ImageUploader
import medialog.MediaLog
import org.json.JSONException
import org.json.JSONObject
import pager.PageInfo
import pager.PageLayout
import pager.PagerState
import prefs.PreferencesListener
import qualifiers.AnnotationNames
import qualifiers.AnnotationPackages
import qualifiers.AnnotationQualifierResolver
import qualifiers.DefaultQualifiers
import qualifiers.FunctionNDeprecation
import qualifiers.QualifierApplicability
import qualifiers.ReportLevels
import qualifiers.Severity
import resolve.ResolverContext
import scrolling.ScrollingScope
import selection.QualifierSelection
import shared.SharedHelpers
import signature.SignatureParts
import snapping.ApproachAnimation
import snapping.ResumeHandle
import snapping.SnapAnimations
import snapping.StepCallback
import snapshot.FloatState
import snapshot.IntState
import sync.BlockingResult
import sync.CallbackBridge
import tasks.CompletedTask
import tasks.CompletionListener
import textres.ResourceHolder
import transport.ChunkAssembler
import typeutil.TypeParameterLookup
import types.KotlinType
import types.TypeEnhancements
import types.TypeSearch
import unitpacking.UnitPacking
import units.UnitType
import units.UnitValues
import userdata.UserDataKeys
import variance.VarianceMapping

/**
 * Both fields are public JVM fields, so other code can read kind or replace delegate after
 * construction. appendChunk also overwrites delegate with an Int, after which no other method that
 * casts delegate will work.
 */
class ProxyAdapter : NeighborSource, ApproachAnimation, McuCallback, ResponseAdapter, BodyConverter, InstanceAction,
    FabSize, AnimateScrollScope, ContentInfoAccess, ListUpdateListener, CompletionListener, ConnectionCallbacks,
    ClientState {

    /**
     * Read only by onError, onResponse and toString. There, kind 6 sends McuManager callbacks to a
     * blocking waiter and kind 17 gives the ContentInfo form of toString; every other value takes
     * the else branches.
     */
    @JvmField
    val kind: Int

    /**
     * Holds whatever object the current role needs. Nullable and mutable; each method casts it on
     * every call, so a wrong or null value fails only when that method runs.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves delegate null, so any method that casts it fails unless the field is assigned later;
     * appendChunk assigns it itself on chunk index 0.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * General form used by forCollectionInfo and by callers that pair a delegate with a kind;
     * nothing checks that the two belong together.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * The single-thread executor backs loadPreferences, so the load tasks submitted there run one
     * at a time, in the order they were submitted.
     */
    constructor() {
        kind = 14
        delegate = Executors.newSingleThreadExecutor()
    }

    /**
     * Only builds the File path inside the store's files directory and does not create the file;
     * readCachedSettings checks whether it exists before reading.
     */
    constructor(fileStore: FileStore) {
        kind = 7
        delegate = File(fileStore.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Decodes the Base64 text into a Parcel taken from the pool; readTextUnit later reads from
     * this parcel.
     */
    constructor(encoded: String) {
        kind = 21
        val parcel = Parcel.obtain()
        delegate = parcel
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException, so the
        // constructor fails before the parcel is filled.
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        // Rewinds to the start so the first read in readTextUnit sees the first decoded byte, not
        // the end of the data just unmarshalled.
        parcel.setDataPosition(0)
    }

    /**
     * getFlags, getWrapped, getClip, getSource and toString all depend on this ContentInfo form.
     */
    constructor(info: ContentInfo) {
        kind = 17
        delegate = info
    }

    companion object {
        /**
         * Obtains a non-hierarchical collection info for the given row count, column count and
         * selection mode, then stores it as delegate with kind 19.
         */
        @JvmStatic
        fun forCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): ProxyAdapter =
            ProxyAdapter(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 19)
    }

    /**
     * The ContentInfo accessors that follow read straight from the wrapped instance, and
     * getWrapped returns that same instance rather than a copy.
     */
    override fun getFlags(): Int = (delegate as ContentInfo).flags

    override fun getWrapped(): ContentInfo = delegate as ContentInfo

    /**
     * Returns how far the pager must scroll so that page targetIndex reaches its snap position. A
     * page in the visible list gives its layout offset directly; a page outside it gets an
     * estimate from how many pages away it is, minus the part of the current page already
     * scrolled.
     */
    override fun calculateDistanceTo(targetIndex: Int): Float {
        val state = delegate as PagerState
        val visiblePages = state.getLayoutInfo().visiblePagesInfo
        val size = visiblePages.size
        var pageInfo: PageInfo? = null
        // Linear scan over the visible pages; the first page whose index matches is used.
        for (i in 0 until size) {
            val candidate = visiblePages.get(i) as PageInfo
            if (candidate.index == targetIndex) {
                pageInfo = candidate
                break
            }
        }
        val distance: Float
        if (pageInfo == null) {
            // Example of the estimate: current page 3, target 5, page size 100, spacing 10, offset
            // fraction 0.25 and size with spacing 110 give 2 * 110 - 0.25 * 110 = 192.5. A target
            // before the current page gives a negative distance.
            val pagesAway = (targetIndex - state.getCurrentPage()).toFloat()
            val pageSize = state.getPageSize()
            distance = pagesAway * ((state.pageLayoutState.getValue() as PageLayout).pageSpacing + pageSize) -
                (state.scrollPosition.offsetFractionState as FloatState).getFloatValue() * state.getPageSizeWithSpacing()
        } else {
            // A visible page already has an exact offset, so no estimate is needed.
            distance = pageInfo.offset.toFloat()
        }
        return distance
    }

    /**
     * Reports true without touching delegate.
     */
    override fun disconnect(): Boolean = true

    /**
     * Handles a suspension while holding the composite client's lock. The first suspension after a
     * successful remote result goes to the client's callbacks; otherwise the client's own
     * handleSuspension deals with it.
     */
    override fun onConnectionSuspended(cause: Int, lost: Boolean) {
        val client = delegate as CompositeApiClient
        // Both references come from the same field before locking, and the finally block unlocks
        // through the second one.
        val lock = client.lock
        val unlockLock = client.lock
        lock.lock()
        try {
            // The first call that finds a successful remote result sets resolvingSuspension and
            // forwards the cause. The next call finds the flag set, clears it and goes to
            // handleSuspension, as does any call made without a successful remote result.
            if (!client.resolvingSuspension) {
                val result = client.remoteResult
                if (result != null && result.isSuccess()) {
                    client.resolvingSuspension = true
                    client.callbacks.onConnectionSuspended(cause)
                    // Returning inside try still runs the finally block, so the lock is released
                    // on this path too.
                    return
                }
            }
            client.resolvingSuspension = false
            CompositeApiClient.handleSuspension(client, cause, lost)
        } finally {
            unlockLock.unlock()
        }
    }

    /**
     * Every call throws IllegalStateException, so a caller in this state never gets a result back.
     */
    override fun execute(call: ApiMethod): ApiMethod {
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    /**
     * Pager accessors such as this one need the PagerState form of delegate; they read the current
     * layout and do not cache it.
     */
    override fun getFirstVisibleItemIndex(): Int = (delegate as PagerState).firstVisiblePage

    /**
     * Runs a decay animation from 0 toward a target of |offset| in the direction of velocity,
     * using delegate as the decay spec. For example, offset -120 and velocity 800 give a target of
     * +120, because the sign of offset is dropped. A velocity of 0 gives signum 0, so the target
     * becomes 0.
     */
    override fun approachAnimation(
        scope: ScrollingScope,
        offset: Float,
        velocity: Float,
        onStep: StepCallback,
        continuation: ResumeHandle,
    ): Any? {
        val animationState = AnimationStates.create(0.0f, velocity, 28)
        val distance = Math.abs(offset)
        return SnapAnimations.animateDecay(
            scope,
            Math.signum(velocity) * distance,
            offset,
            animationState,
            delegate as DecayAnimationSpec,
            onStep,
            continuation,
        )
    }

    /**
     * For kind 6, the error is handed to a waiting thread. For every other kind the delegate is an
     * ImageUploader, and an MtuTooSmallError gets one chance to change the upload MTU before the
     * upload is failed.
     */
    override fun onError(error: McuError) {
        when (kind) {
            6 -> {
                val waiter = delegate as BlockingResult
                // The error is stored before open() so that the thread released by the condition
                // variable finds it in place.
                waiter.error = error
                (waiter.condition as ConditionVariable).open()
                return
            }
            else -> {
                if (error is MtuTooSmallError) {
                    // Example: if the uploader's current MTU is 23 and the error carries 23, the
                    // MTU is set to 22; if the error carries 20, the MTU is set to 20.
                    val mtu = error.mtu
                    val manager: McuManagerBase = delegate as ImageUploader
                    // Retry with a smaller MTU when the same one was already in use.
                    if (manager.setUploadMtu(if (manager.mtu == mtu) mtu - 1 else mtu)) {
                        // When setUploadMtu returns true, the method logs under the uploader's
                        // monitor and returns without calling fail. When it returns false, or for
                        // any other error, control reaches ImageUploader.fail.
                        synchronized(delegate as ImageUploader) {
                            ImageUploader.LOG.error("Could not restart upload: image data or callback is null!")
                            return
                        }
                    }
                }
                ImageUploader.fail(delegate as ImageUploader)
                return
            }
        }
    }

    /**
     * Builds the text of a TextView from a string-array resource. Two optional parallel arrays,
     * named after the resource with the suffixes _links and _colors, add a URL span and a
     * foreground color span to individual words.
     */
    fun applyLinkedText(view: TextView, arrayRes: Int) {
        val res = (delegate as ResourceHolder).resources
        val resourceName = res.getResourceName(arrayRes)
        val words = res.getStringArray(arrayRes)
        val count = words.size
        // getResourceName returns the full package:type/entry name, so the suffixed name that is
        // looked up carries its own package and type.
        val linksId = res.getIdentifier("${resourceName}_links", "array", null)
        val links: Array<out String?>
        // getIdentifier returns 0 when no such array exists, and then every word is left without a
        // link.
        if (linksId != 0) {
            links = res.getStringArray(linksId)
        } else {
            links = arrayOfNulls<String>(count)
        }
        val colorsId = res.getIdentifier("${resourceName}_colors", "array", null)
        val colors: IntArray
        // Without a colors array every entry is 0, and a color of 0 adds no span, so a fully
        // transparent black color can never be applied.
        if (colorsId != 0) {
            colors = res.getIntArray(colorsId)
        } else {
            colors = IntArray(count)
        }
        // All arrays that are present must have one entry per word; otherwise a RuntimeException
        // naming the resource is thrown before any text is set.
        if (links.size != count || colors.size != count) {
            throw RuntimeException("mismatched arrays for $resourceName")
        }
        val builder = SpannableStringBuilder()
        var index = 0
        for (word in words) {
            val next = index + 1
            // Words are joined by single spaces, except that a word starting with "." is attached
            // to the previous one. For example, the words Read, the, terms and "." become "Read
            // the terms.".
            if (builder.length > 0 && !word.startsWith(".")) {
                builder.append(" ")
            }
            // start and end cover only the word itself, so the separating space never carries the
            // link or the color.
            val start = builder.length
            builder.append(word)
            val end = builder.length
            val link = links[index]
            if (link != null) {
                builder.setSpan(URLSpan(link), start, end, 33)
            }
            val color = colors[index]
            if (color != 0) {
                builder.setSpan(ForegroundColorSpan(color), start, end, 33)
            }
            index = next
        }
        view.setText(builder)
        // LinkMovementMethod is what makes the URL spans respond to taps; without it the links are
        // drawn but cannot be clicked.
        view.setMovementMethod(LinkMovementMethod())
    }

    /**
     * Records the failure as the local result and finishes the connection attempt while holding
     * the client's lock, in the same way onConnected records success.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        val client = delegate as CompositeApiClient
        client.lock.lock()
        try {
            client.localResult = result
            CompositeApiClient.completeConnection(client)
        } finally {
            client.lock.unlock()
        }
    }

    /**
     * Reads a tagged value from the parcel: one type byte, then a float, unless the tag is
     * unknown. Tag 1 or 2 selects a unit type that is packed together with the float. Any other
     * tag returns UNSPECIFIED without reading the float, so only the tag is consumed.
     */
    fun readTextUnit(): Long {
        val parcel = delegate as Parcel
        val typeByte = parcel.readByte()
        // The unit type is kept in the upper 32 bits of the packed value.
        val type: Long
        if (typeByte.toInt() == 1) {
            type = 4294967296L
        } else if (typeByte.toInt() == 2) {
            type = 8589934592L
        } else {
            type = 0L
        }
        if (UnitType.isEqual(type, 0L)) {
            val allTypes = UnitValues.ALL_TYPES
            return UnitValues.UNSPECIFIED
        }
        // The float is read only here, after the tag has selected a valid type.
        return UnitPacking.pack(parcel.readFloat(), type)
    }

    /**
     * Encodes value as JSON into a fresh StringWriter, using the encoders and the null-value
     * setting from delegate. If an IOException occurs, the text written up to that point is
     * returned as the result.
     */
    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues,
            )
            context.add(value)
            // finish runs before the writer is flushed, so anything it emits is included in the
            // returned string.
            context.finish()
            context.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    // Computes the qualifiers of every type position, merged with those of the overridden declarations.
    fun enhance(
        signatureParts: SignatureParts,
        type: KotlinType,
        overriddenTypes: List<*>,
        predefined: EnhancementInfo?,
        ignoreNullability: Boolean,
    ): KotlinType? {
        // Position 0 of the indexed list is the type itself, and later entries are its nested type
        // positions; index == 0 is treated as the head below.
        val indexedTypes = signatureParts.toIndexedTypes(type)
        // One indexed list per overridden type, built by the same toIndexedTypes, so index i
        // refers to the same position in every list.
        val overriddenIndexed = ArrayList<List<*>>(overriddenTypes.size)
        val overriddenIterator = overriddenTypes.iterator()
        while (overriddenIterator.hasNext()) {
            overriddenIndexed.add(signatureParts.toIndexedTypes(overriddenIterator.next() as TypeMarker))
        }
        val containerContext = signatureParts.containerContext
        val isCovariant = signatureParts.isCovariant
        // In a covariant signature where any overridden type is not equal to the own type, only
        // position 0 gets qualifiers. Example: a return type List<String> overriding
        // Collection<String> gives count 1, so the type arguments are not matched. Otherwise every
        // position is computed.
        val count = if (isCovariant && !overriddenTypes.isEmpty() &&
            overriddenTypes.any {
                !(containerContext.components.typeChecker as TypeCheckerImpl).equalTypes(type, it as KotlinType)
            }
        ) 1 else indexedTypes.size
        val qualifierArray = arrayOfNulls<TypeQualifiers>(count)
        for (index in 0 until count) {
            val typeAndDefaults = indexedTypes.get(index) as TypeWithDefaults
            val argumentType = typeAndDefaults.type
            val typeSystem = ClassicTypeSystem.INSTANCE
            // Starts each position as FORCE_FLEXIBILITY. It stays so only when the strict
            // selection yields null and the own nullability is FORCE_FLEXIBILITY, which happens
            // when that own value is marked warning-only.
            var nullability: Nullability? = Nullability.FORCE_FLEXIBILITY
            val typeContainer = signatureParts.typeContainer as Annotated?
            val typeParameter = typeAndDefaults.typeParameterForArgument
            // Computes the qualifiers that this position's own annotations, defaults and
            // type-parameter bounds imply, before the overridden declarations are taken into
            // account.
            val ownQualifiers: TypeQualifiers = run qualifiers@{
                // A position with no type whose type parameter is declared contravariant gets no
                // qualifiers at all.
                if (argumentType == null) {
                    val variance = if (typeParameter != null) {
                        VarianceMapping.toMarkerVariance(typeParameter.getVariance())
                    } else {
                        null
                    }
                    if (variance == Variance.IN) {
                        return@qualifiers TypeQualifiers.NONE
                    }
                }
                // A position is a head when it is not a type argument; only head positions add the
                // container's annotations, which come first in the combined list.
                val isHeadTypeConstructor = typeParameter == null
                val noAnnotations = emptyList<Any?>()
                val headType = typeAndDefaults.type
                var annotations: Iterable<*> = if (headType != null) {
                    (headType as KotlinType).getAnnotations()
                } else {
                    noAnnotations
                }
                val simpleType = if (headType != null) typeSystem.asSimpleType(headType) else null
                val typeParameterUse = if (simpleType != null) TypeParameterLookup.typeParameterOf(simpleType) else null
                val containerApplicability = signatureParts.containerApplicability
                val isTypeParameterBound = containerApplicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS
                if (isHeadTypeConstructor) {
                    var containerAnnotations: Iterable<*>? = typeContainer?.getAnnotations()
                    if (containerAnnotations == null) {
                        containerAnnotations = noAnnotations
                    }
                    annotations = containerAnnotations + annotations
                }
                var mutability: Mutability? = null
                // Unrelated annotations are skipped, and repeats of the same kind keep the
                // mutability already found.
                for (annotation in annotations) {
                    val annotationName = AnnotationQualifierResolver.fqNameOf(annotation)
                    val candidate: Mutability
                    if (AnnotationNames.readOnly.contains(annotationName)) {
                        candidate = Mutability.READ_ONLY
                    } else {
                        if (!AnnotationNames.mutable.contains(annotationName)) {
                            continue
                        }
                        candidate = Mutability.MUTABLE
                    }
                    if (mutability == null || mutability == candidate) {
                        mutability = candidate
                        continue
                    }
                    // Conflicting mutability annotations cancel each other out.
                    mutability = null
                    break
                }
                val qualifierResolver = containerContext.components.qualifierResolver
                // The CaptureLambda is called once with each annotation, and its Boolean result is
                // passed to extractNullability.
                val forceWarning = CaptureLambda(12, signatureParts, typeAndDefaults)
                var nullabilityInfo: NullabilityWithStatus? = null
                for (annotation in annotations) {
                    // If the annotation gives no nullability directly, the annotation returned by
                    // resolveNickname is tried instead. Its report level comes from reportLevelOf
                    // or, if that is null, from the global jsr305 level; IGNORE drops it, and WARN
                    // makes the result warning-only.
                    var info = qualifierResolver.extractNullability(annotation, forceWarning.invoke(annotation) as Boolean)
                    if (info == null) {
                        val nickname = qualifierResolver.resolveNickname(annotation)
                        if (nickname != null) {
                            var level = qualifierResolver.reportLevelOf(annotation)
                            if (level == null) {
                                level = qualifierResolver.enhancementState.jsr305.globalLevel
                            }
                            if (level != Severity.IGNORE) {
                                val nicknameInfo = qualifierResolver.extractNullability(
                                    nickname,
                                    forceWarning.invoke(nickname) as Boolean,
                                )
                                if (nicknameInfo != null) {
                                    info = NullabilityWithStatus.copyWith(nicknameInfo, null, level == Severity.WARN, 1)
                                } else {
                                    info = null
                                }
                            } else {
                                info = null
                            }
                        } else {
                            info = null
                        }
                    }
                    // Merging rules: the first result found wins, and repeats that are equal are
                    // ignored. A warning-only result never replaces an enforced one, while an
                    // enforced result replaces a warning-only one. Two different results of the
                    // same strength, such as enforced NULLABLE and enforced NOT_NULL, cancel to
                    // null and stop the loop.
                    if (nullabilityInfo != null) {
                        if (info == null || info == nullabilityInfo) {
                            continue
                        }
                        val currentForWarning = nullabilityInfo.isForWarningOnly
                        val newForWarning = info.isForWarningOnly
                        if (newForWarning && !currentForWarning) {
                            continue
                        }
                        if (newForWarning || !currentForWarning) {
                            nullabilityInfo = null
                            break
                        }
                    }
                    nullabilityInfo = info
                }
                // An explicit annotation ends the computation here; it is definitely not null only
                // when it says NOT_NULL on a use of a type parameter.
                if (nullabilityInfo != null) {
                    val qualifier = nullabilityInfo.qualifier
                    return@qualifiers TypeQualifiers(
                        qualifier,
                        mutability,
                        qualifier == Nullability.NOT_NULL && typeParameterUse != null,
                        nullabilityInfo.isForWarningOnly,
                    )
                }
                // Defaults are looked up by applicability. A type argument outside type-parameter
                // bounds uses TYPE_USE, while heads and bounds use the container's applicability.
                val applicability = if (!isHeadTypeConstructor && !isTypeParameterBound) {
                    QualifierApplicability.TYPE_USE
                } else {
                    containerApplicability
                }
                val defaults = typeAndDefaults.defaultQualifiers
                val defaultQualifiers = if (defaults != null) defaults.byType.get(applicability) as DefaultQualifiers? else null
                val useBoundsNullability = if (typeParameterUse != null) {
                    SignatureParts.boundsNullability(typeParameterUse)
                } else {
                    null
                }
                // Without an explicit annotation, a copy of the used type parameter's bounds
                // nullability comes first, then the default nullability for this applicability,
                // and otherwise nothing.
                var chosen: NullabilityWithStatus? = if (useBoundsNullability != null) {
                    NullabilityWithStatus.copyWith(useBoundsNullability, Nullability.NOT_NULL, false, 2)
                } else if (defaultQualifiers != null) {
                    defaultQualifiers.nullability
                } else {
                    null
                }
                val definitelyNotNull = (useBoundsNullability?.qualifier) == Nullability.NOT_NULL ||
                    typeParameterUse != null && defaultQualifiers != null && defaultQualifiers.definitelyNotNull
                var parameterBoundsNullability = if (typeParameter != null) {
                    SignatureParts.boundsNullability(typeParameter)
                } else {
                    null
                }
                // A NULLABLE bounds result of the declared type parameter is passed through
                // copyWith with FORCE_FLEXIBILITY before it competes with the chosen value.
                if (parameterBoundsNullability != null && parameterBoundsNullability.qualifier == Nullability.NULLABLE) {
                    parameterBoundsNullability =
                        NullabilityWithStatus.copyWith(parameterBoundsNullability, Nullability.FORCE_FLEXIBILITY, false, 2)
                }
                // Bounds win when nothing was chosen, and enforced bounds beat a warning-only
                // choice. Warning-only bounds never replace an enforced choice. At equal strength,
                // bounds replace the choice only when their qualifier is ordered higher in
                // Nullability.
                if (parameterBoundsNullability != null) {
                    if (chosen != null) {
                        val chosenForWarning = chosen.isForWarningOnly
                        val boundsForWarning = parameterBoundsNullability.isForWarningOnly
                        if (!boundsForWarning || chosenForWarning) {
                            if (boundsForWarning || !chosenForWarning) {
                                val boundsQualifier = parameterBoundsNullability.qualifier
                                val chosenQualifier = chosen.qualifier
                                if (boundsQualifier.compareTo(chosenQualifier) >= 0 &&
                                    boundsQualifier.compareTo(chosenQualifier) > 0
                                ) {
                                    chosen = parameterBoundsNullability
                                }
                            } else {
                                chosen = parameterBoundsNullability
                            }
                        }
                    } else {
                        chosen = parameterBoundsNullability
                    }
                }
                TypeQualifiers(chosen?.qualifier, mutability, definitelyNotNull, chosen != null && chosen.isForWarningOnly)
            }
            // Gathers the qualifiers of the same position from each overridden type. Lists that
            // are too short, and entries without a type, add nothing.
            val overriddenQualifiers = ArrayList<TypeQualifiers>()
            for (indexedOverridden in overriddenIndexed) {
                val entry = indexedOverridden.getOrNull(index) as TypeWithDefaults?
                val entryType = entry?.type
                val qualifiers: TypeQualifiers?
                if (entry != null && entryType != null) {
                    // The declared nullability takes priority; otherwise the nullability of the
                    // type's enhancement is used. In that case the qualifier is marked
                    // warning-only, because the resolved value then differs from the declared one.
                    val declaredNullability = SignatureParts.nullabilityOf(entryType)
                    val resolvedNullability: Nullability?
                    if (declaredNullability == null) {
                        val enhancement = TypeEnhancements.enhancementOf(entryType as KotlinType)
                        if (enhancement != null) {
                            resolvedNullability = SignatureParts.nullabilityOf(enhancement)
                        } else {
                            resolvedNullability = null
                        }
                    } else {
                        resolvedNullability = declaredNullability
                    }
                    val namePrefix = JavaToKotlinMapper.NAME_PREFIX
                    // A read-only collection class on the lower bound means READ_ONLY, and a
                    // mutable collection class on the upper bound means MUTABLE; anything else
                    // leaves mutability unset.
                    val lowerName = SignatureParts.fqNameOf(typeSystem.lowerBoundIfFlexible(entryType))
                    val overriddenMutability: Mutability?
                    if (JavaToKotlinMapper.readOnlyToMutable.containsKey(lowerName)) {
                        overriddenMutability = Mutability.READ_ONLY
                    } else {
                        val upperName = SignatureParts.fqNameOf(typeSystem.upperBoundIfFlexible(entryType))
                        overriddenMutability = if (JavaToKotlinMapper.mutableToReadOnly.containsKey(upperName)) {
                            Mutability.MUTABLE
                        } else {
                            null
                        }
                    }
                    val notNull = typeSystem.isDefinitelyNotNullType(entryType) ||
                        (entryType as KotlinType).unwrap() is NotNullTypeParameter
                    qualifiers = TypeQualifiers(
                        resolvedNullability,
                        overriddenMutability,
                        notNull,
                        resolvedNullability != declaredNullability,
                    )
                } else {
                    qualifiers = null
                }
                if (qualifiers != null) {
                    overriddenQualifiers.add(qualifiers)
                }
            }
            // isCovariantHead is passed to every select call; isVarargHead later drops NULLABLE
            // from the head of a vararg parameter.
            val isCovariantHead = index == 0 && isCovariant
            val isVarargHead = index == 0 &&
                (typeContainer is ValueParameterDescriptor && typeContainer.varargElementType != null)
            val overriddenNullabilities = ArrayList<Nullability>()
            // The first pass leaves out warning-only nullabilities on both sides, so only enforced
            // qualifiers can decide the result here.
            for (qualifiers in overriddenQualifiers) {
                val qualifier = if (qualifiers.isNullabilityForWarning) null else qualifiers.nullability
                if (qualifier != null) {
                    overriddenNullabilities.add(qualifier)
                }
            }
            val nullabilitySet = overriddenNullabilities.toSet()
            val ownForWarning = ownQualifiers.isNullabilityForWarning
            val ownNullability = ownQualifiers.nullability
            val effectiveOwn = if (ownForWarning) null else ownNullability
            // An enforced own FORCE_FLEXIBILITY overrides the overridden declarations without
            // calling select.
            val selected: Nullability? = if (effectiveOwn == Nullability.FORCE_FLEXIBILITY) {
                Nullability.FORCE_FLEXIBILITY
            } else {
                QualifierSelection.select(
                    nullabilitySet,
                    Nullability.NOT_NULL,
                    Nullability.NULLABLE,
                    effectiveOwn,
                    isCovariantHead,
                ) as Nullability?
            }
            if (selected == null) {
                val allNullabilities = ArrayList<Nullability>()
                for (qualifiers in overriddenQualifiers) {
                    val qualifier = qualifiers.nullability
                    if (qualifier != null) {
                        allNullabilities.add(qualifier)
                    }
                }
                val allSet = allNullabilities.toSet()
                if (ownNullability != Nullability.FORCE_FLEXIBILITY) {
                    nullability = QualifierSelection.select(
                        allSet,
                        Nullability.NOT_NULL,
                        Nullability.NULLABLE,
                        ownNullability,
                        isCovariantHead,
                    ) as Nullability?
                }
            } else {
                nullability = selected
            }
            val mutabilities = ArrayList<Mutability>()
            for (qualifiers in overriddenQualifiers) {
                val overriddenMutability = qualifiers.mutability
                if (overriddenMutability != null) {
                    mutabilities.add(overriddenMutability)
                }
            }
            // Mutability has no warning status, so a single select over the own value and the
            // overridden values decides it.
            val mutability = QualifierSelection.select(
                mutabilities.toSet(),
                Mutability.MUTABLE,
                Mutability.READ_ONLY,
                ownQualifiers.mutability,
                isCovariantHead,
            ) as Mutability?
            val finalNullability = if (nullability != null && !ignoreNullability &&
                (!isVarargHead || nullability != Nullability.NULLABLE)
            ) nullability else null
            // The nullability is dropped when ignoreNullability is set, or when it is NULLABLE on
            // a vararg head. Definitely-not-null holds only for a kept NOT_NULL that is backed by
            // the own qualifiers or by any overridden one.
            val definitelyNotNull = if (finalNullability == Nullability.NOT_NULL) {
                ownQualifiers.definitelyNotNull || overriddenQualifiers.any { it.definitelyNotNull }
            } else {
                false
            }
            // True when the final nullability came from the second pass. For example, if selected
            // is null and the second pass returns NULLABLE, the entry is warning-only.
            val forWarning = finalNullability != null && selected != nullability
            qualifierArray[index] = TypeQualifiers(finalNullability, mutability, definitelyNotNull, forWarning)
        }
        // The CaptureLambda holds the predefined info and the computed array, and
        // TypeEnhancer.enhance queries it starting from position 0.
        val qualifiersByIndex = CaptureLambda(11, predefined, qualifierArray)
        delegate as TypeEnhancer
        // A null result is treated by enhanceSignatures as "no change", and the original type is
        // kept.
        return TypeEnhancer.enhance(type.unwrap(), qualifiersByIndex, 0, signatureParts.skipRawTypeArguments).type as KotlinType?
    }

    /**
     * Builds the SignatureParts for one kind of position, reads the own and overridden types
     * through typeOf, and passes them to enhance.
     */
    fun enhanceType(
        callable: JavaCallable,
        typeContainer: Annotated?,
        isCovariant: Boolean,
        context: ResolverContext,
        applicability: QualifierApplicability,
        predefined: EnhancementInfo?,
        ignoreNullability: Boolean,
        typeOf: (Any?) -> Any?,
    ): KotlinType? {
        val signatureParts = SignatureParts(typeContainer, isCovariant, context, applicability, false)
        // typeOf is applied to the callable and to each overridden descriptor, so it must accept
        // both.
        val type = typeOf.invoke(callable) as KotlinType
        val overridden = callable.getOverriddenDescriptors()
        val overriddenTypes = ArrayList<KotlinType?>(overridden.size)
        for (descriptor in overridden) {
            overriddenTypes.add(typeOf.invoke(descriptor as CallableMemberDescriptor) as KotlinType?)
        }
        return enhance(signatureParts, type, overriddenTypes, predefined, ignoreNullability)
    }

    /**
     * Returns one descriptor per input, in the same order. Inputs that are not JavaCallable, and
     * callables with nothing to change, are added unchanged.
     */
    fun enhanceSignatures(context: ResolverContext, descriptors: Collection<*>): ArrayList<CallableDescriptor> {
        val enhanced = ArrayList<CallableDescriptor>(descriptors.size)
        val iterator = descriptors.iterator()
        while (iterator.hasNext()) {
            val original = iterator.next() as CallableMemberDescriptor
            var result: CallableDescriptor = original
            run enhancement@{
                if (original is JavaCallable) {
                    val callable = original
                    // Callables whose kindOrdinal() is 2 and whose original overrides exactly one
                    // descriptor are passed through without enhancement.
                    if (callable.kindOrdinal() != 2 || callable.getOriginal().getOverriddenDescriptors().size != 1) {
                        val topClassifier = DescriptorLookup.topLevelClassifier(original)
                        val annotations: Annotations
                        if (topClassifier == null) {
                            annotations = (original as AnnotatedElement).getAnnotations()
                        } else {
                            // The module annotations of a top-level LazyJavaClass are wrapped and
                            // appended after the callable's own annotations; an empty combination
                            // becomes EMPTY.
                            val lazyClass = topClassifier as? LazyJavaClass
                            val moduleAnnotations = if (lazyClass != null) {
                                lazyClass.moduleAnnotations.getValue() as List<*>?
                            } else {
                                null
                            }
                            if (moduleAnnotations != null && !moduleAnnotations.isEmpty()) {
                                val wrapped = ArrayList<LazyJavaAnnotation>(moduleAnnotations.size)
                                for (annotation in moduleAnnotations) {
                                    wrapped.add(LazyJavaAnnotation(context, annotation as JavaAnnotation, true))
                                }
                                val combined = (original as AnnotatedElement).getAnnotations() + wrapped
                                annotations = if (combined.isEmpty()) EmptyAnnotations.EMPTY else AnnotationList(0, combined)
                            } else {
                                annotations = (original as AnnotatedElement).getAnnotations()
                            }
                        }
                        // Every position of this callable resolves defaults against this context;
                        // parameter contexts later add each parameter's own annotations on top of
                        // it.
                        val annotatedContext = ContextDefaults.withAnnotations(context, annotations)
                        // A property with a non-default getter is enhanced through that getter.
                        val getter = if (original is JavaProperty) original.getter else null
                        // declaration supplies the value parameters and is the type container for
                        // the return type.
                        val declaration: CallableDescriptor = if (getter != null && !getter.isDefault) getter else original
                        val receiverParameter = callable.getExtensionReceiverParameter()
                        val valueParameterApplicability = QualifierApplicability.VALUE_PARAMETER
                        var receiverType: KotlinType?
                        if (receiverParameter != null) {
                            val function: CallableDescriptor? = if (declaration is FunctionDescriptor) declaration else null
                            val originalParameter = if (function != null) {
                                function.getUserData(JavaMethod.ORIGINAL_VALUE_PARAMETER) as ValueParameterDescriptor?
                            } else {
                                null
                            }
                            receiverType = enhanceType(
                                original as JavaCallable,
                                originalParameter,
                                false,
                                if (originalParameter != null) {
                                    ContextDefaults.withAnnotations(
                                        annotatedContext,
                                        (originalParameter as AnnotatedElement).getAnnotations(),
                                    )
                                } else {
                                    annotatedContext
                                },
                                valueParameterApplicability,
                                null,
                                false,
                                EnhancementLambdas.RECEIVER_TYPE,
                            )
                        } else {
                            receiverType = null
                        }
                        val method = if (original is JavaMethod) original else null
                        val predefinedEnhancement: PredefinedEnhancement?
                        if (method != null) {
                            val container = method.getContainingDeclaration()
                            val signature = SharedHelpers.signature(
                                container as ClassDescriptor,
                                JvmDescriptors.computeDescriptor(method, 3),
                            )
                            if (signature != null) {
                                predefinedEnhancement = PredefinedEnhancements.BY_SIGNATURE.get(signature) as PredefinedEnhancement?
                            } else {
                                predefinedEnhancement = null
                            }
                        } else {
                            predefinedEnhancement = null
                        }
                        if (predefinedEnhancement != null) {
                            predefinedEnhancement.parametersInfo.size
                            callable.getValueParameters().size
                        }
                        // ignoreNullability is true only when the checked package's report level
                        // is STRICT and the function is flagged as having erased parameters. It
                        // affects value parameters only, since the receiver and the return type
                        // pass false.
                        val strictLevel = ReportLevels.FOR_PACKAGE.invoke(AnnotationPackages.CHECKED_PACKAGE)
                        val strict = Severity.STRICT
                        val ignoreNullability: Boolean
                        if (strictLevel == strict) {
                            ignoreNullability = original is FunctionDescriptor &&
                                original.getUserData(JavaMethod.HAS_ERASED_PARAMETERS) == true
                        } else {
                            ignoreNullability = false
                        }
                        val valueParameters = declaration.getValueParameters()
                        val parameterTypes = ArrayList<KotlinType?>(valueParameters.size)
                        // Predefined parameter info is matched by parameter index with getOrNull,
                        // so a shorter info list leaves the later parameters without predefined
                        // info.
                        for (element in valueParameters) {
                            val parameter = element as ValueParameterDescriptor
                            val parametersInfo = if (predefinedEnhancement != null) predefinedEnhancement.parametersInfo else null
                            val parameterInfo = if (parametersInfo != null) {
                                parametersInfo.getOrNull(parameter.index) as EnhancementInfo?
                            } else {
                                null
                            }
                            val parameterTypeOf = ParameterTypeFunction(parameter, 20)
                            val owner = original as JavaCallable
                            val parameterContext = if (parameter != null) {
                                ContextDefaults.withAnnotations(annotatedContext, (parameter as AnnotatedElement).getAnnotations())
                            } else {
                                annotatedContext
                            }
                            parameterTypes.add(
                                enhanceType(
                                    owner,
                                    parameter,
                                    false,
                                    parameterContext,
                                    valueParameterApplicability,
                                    parameterInfo,
                                    ignoreNullability,
                                    parameterTypeOf,
                                ),
                            )
                        }
                        val property = if (original is PropertyDescriptor) original else null
                        // A property backed by a Java field uses FIELD; everything else uses
                        // METHOD_RETURN_TYPE. The return type is the only covariant position here.
                        val returnApplicability = if (property != null && JvmDescriptors.isJavaField(property)) {
                            QualifierApplicability.FIELD
                        } else {
                            QualifierApplicability.METHOD_RETURN_TYPE
                        }
                        val returnInfo = if (predefinedEnhancement != null) predefinedEnhancement.returnTypeInfo else null
                        val returnTypeOf = EnhancementLambdas.RETURN_TYPE
                        var returnType = enhanceType(
                            original as JavaCallable,
                            declaration,
                            true,
                            annotatedContext,
                            returnApplicability,
                            returnInfo,
                            false,
                            returnTypeOf,
                        )
                        // The non-null assertion throws if the callable has no return type.
                        val originalReturnType = callable.getReturnType()!!
                        val isFunctionN = EnhancementLambdas.IS_FUNCTION_N
                        val containsFunctionN: Boolean
                        // The return type, the receiver type and each parameter type are searched
                        // in turn; a match in any of them attaches a FunctionNDeprecation as user
                        // data.
                        if (!TypeSearch.contains(originalReturnType, isFunctionN, null)) {
                            val extensionReceiver = callable.getExtensionReceiverParameter()
                            val receiverParameterType = extensionReceiver?.getType()
                            val receiverContains = if (extensionReceiver != null && receiverParameterType != null) {
                                TypeSearch.contains(receiverParameterType, isFunctionN, null)
                            } else {
                                false
                            }
                            if (!receiverContains) {
                                val parameters = callable.getValueParameters()
                                containsFunctionN = parameters.any {
                                    TypeSearch.contains((it as ValueParameterDescriptor).getType(), isFunctionN, null)
                                }
                            } else {
                                containsFunctionN = true
                            }
                        } else {
                            containsFunctionN = true
                        }
                        val userData = if (containsFunctionN) {
                            val deprecationKey = UserDataKeys.FUNCTION_N_DEPRECATION
                            val deprecation = FunctionNDeprecation()
                            Pair(deprecationKey, deprecation)
                        } else {
                            null
                        }
                        // With no receiver or return result, no parameter enhanced and no user
                        // data, the callable is kept as is.
                        if (receiverType == null && returnType == null) {
                            val anyParameterEnhanced = parameterTypes.any { it != null }
                            if (!anyParameterEnhanced && userData == null) {
                                return@enhancement
                            }
                        }
                        // Nulls are filled with the original types. parameterTypes follows
                        // declaration's parameters, and each fallback is read by the same position
                        // from callable's parameters.
                        if (receiverType == null) {
                            val extensionReceiver = callable.getExtensionReceiverParameter()
                            receiverType = if (extensionReceiver != null) extensionReceiver.getType() else null
                        }
                        val finalParameterTypes = ArrayList<KotlinType>(parameterTypes.size)
                        parameterTypes.forEachIndexed { position, parameterType ->
                            finalParameterTypes.add(
                                parameterType
                                    ?: (callable.getValueParameters().get(position) as VariableDescriptor).getType(),
                            )
                        }
                        if (returnType == null) {
                            returnType = callable.getReturnType()!!
                        }
                        // The new descriptor comes from callable.enhance and replaces the original
                        // in the result list.
                        result = callable.enhance(receiverType, finalParameterTypes, returnType, userData)
                    }
                }
            }
            enhanced.add(result)
        }
        return enhanced
    }

    /**
     * Submits a preferences load to the executor in delegate and returns the task at once; callers
     * wait through get(). With the no-argument constructor's single-thread executor, loads run in
     * submission order.
     */
    fun loadPreferences(context: Context, name: String, listener: PreferencesListener?): FutureTask<*> {
        val loadTask = PreferencesLoadTask(context, name, listener)
        val task = FutureTask(loadTask)
        (delegate as ExecutorService).execute(task)
        return task
    }

    /**
     * Appends a chunk to the assembler's buffer and reports whether the buffer has reached the
     * expected total. Chunk 0 also replaces delegate with that total, so later chunks depend on
     * the first call having stored it. Example: a total of 50 with chunks of 20, 20 and 10 returns
     * false, false, then true.
     */
    fun appendChunk(assembler: ChunkAssembler, chunk: ByteArray?, chunkIndex: Int): Boolean {
        val output = assembler.output as ByteArrayOutputStream
        if (chunk != null) {
            val length = chunk.size
            if (chunk.size >= 0) {
                output.write(chunk, 0, Math.min(chunk.size, length))
            }
        }
        // The first chunk carries the expected total length.
        if (chunkIndex == 0) {
            // A missing first chunk, or a length that cannot be read, returns true, which reports
            // the message as complete.
            if (chunk == null) {
                return true
            }
            try {
                delegate = McuResponse.getExpectedLength(chunk)
            } catch (e: IOException) {
                return true
            }
        }
        // The check is equality, not greater-or-equal, so a buffer that grows past the expected
        // total keeps returning false.
        return output.size() == (delegate as Int)
    }

    /**
     * Logs the audio sink error, then posts an event task to the dispatcher's handler, so the
     * listeners run on that handler's thread. Without a handler, the error is only logged.
     */
    fun onAudioSinkError(error: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (delegate as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventTask(dispatcher, error, 1))
        }
    }

    /**
     * Reads the cached settings file as JSON. A missing file returns null. A read or parse
     * failure, including an empty file, is logged and also returns null. The finally block closes
     * the stream on every path.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: SentryFileInputStream? = null
        try {
            // A missing file returns from inside try, and the finally block still runs, with a
            // stream that is still null.
            val file = delegate as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileStreams.open(file, FileInputStream(file))
            val json = CommonUtils.streamToString(stream)
            settings = JSONObject(json)
        } catch (e: Exception) {
            SharedHelpers.logError("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    /**
     * Unpacks x and y from the packed source center and shows the magnifier at that point.
     */
    fun showMagnifier(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
        val x = Offsets.xOf(sourceCenter)
        val y = Offsets.yOf(sourceCenter)
        (delegate as Magnifier).show(x, y)
    }

    /**
     * Width, height and both paddings all come from the button's collapsed dimensions, which keeps
     * the collapsed layout square.
     */
    override fun getWidth(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

    override fun getItemCount(): Int = (delegate as PagerState).getPageCount()

    /**
     * Does nothing with the bundle; handleConnectionFailed and handleConnectionSuspended are
     * likewise empty in this state.
     */
    override fun handleConnected(bundle: Bundle?) {
    }

    /**
     * Wraps the delegate converter's result in Optional; a null result becomes Optional.empty().
     */
    override fun convert(value: Any?): Any? {
        val body = value as HttpResponseBody
        return Optional.ofNullable((delegate as BodyConverter).convert(body))
    }

    override fun getClip(): ClipData = (delegate as ContentInfo).clip

    /**
     * Returns the direct supertype classes of a class, in supertype order. Each one is mapped
     * through the customizer when a Kotlin counterpart exists, and kept as is otherwise.
     * Supertypes whose declaration is not a class are skipped.
     */
    override fun getNeighbors(current: Any?): Iterable<*> {
        val classDescriptor = current as ClassDescriptor
        val customizer = delegate as BuiltInsCustomizer
        val supertypes = classDescriptor.getTypeConstructor().getSupertypes()
        val neighbors = ArrayList<ClassDescriptor>()
        for (supertype in supertypes) {
            val declared = (supertype as KotlinType).getConstructor().getDeclarationDescriptor()
            var mapped: ClassDescriptor? = null
            val originalDeclared = if (declared != null) declared.getOriginal() else null
            val declaredClass = originalDeclared as? ClassDescriptor
            if (declaredClass != null) {
                mapped = customizer.mapToKotlin(declaredClass)
                if (mapped == null) {
                    mapped = declaredClass
                }
            }
            if (mapped != null) {
                neighbors.add(mapped)
            }
        }
        return neighbors
    }

    /**
     * The list-update callbacks forward positions and counts unchanged to the wrapped adapter's
     * notify methods.
     */
    override fun onChanged(payload: Any?, position: Int, count: Int) {
        (delegate as AdapterCallback).adapter.notifyRangeChanged(payload, position, count)
    }

    override fun onInserted(position: Int, count: Int) {
        (delegate as AdapterCallback).adapter.notifyRangeInserted(position, count)
    }

    override fun getHeight(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

    /**
     * Records the throwable's string form as a property and tracks the event. A JSONException
     * while building the properties means the event is not tracked.
     */
    override fun process(client: AnalyticsClient) {
        try {
            val properties = JSONObject()
            properties.put("\$ae_crashed_reason", (delegate as Throwable).toString())
            client.track("\$ae_crashed", properties, true)
        } catch (e: JSONException) {
        }
    }

    override fun getSource(): Int = (delegate as ContentInfo).source

    override fun getPaddingStart(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

    /**
     * Replaces the hub's state with a fresh ConnectingState, starts it, and wakes every thread
     * waiting on connectedCondition. signalAll needs the hub lock, which is held here until
     * finally.
     */
    override fun connect() {
        val hub = delegate as ClientHub
        hub.lock.lock()
        try {
            hub.state = ConnectingState(
                hub,
                hub.clientSettings,
                hub.apiOptions,
                hub.availability,
                hub.clientBuilder,
                hub.lock,
                hub.context,
            )
            hub.state.begin()
            hub.connectedCondition.signalAll()
        } finally {
            hub.lock.unlock()
        }
    }

    /**
     * Returns delegate as the response type; any other delegate type fails the cast.
     */
    override fun responseType(): Type = delegate as Type

    /**
     * last() throws NoSuchElementException when no page is visible.
     */
    override fun getLastVisibleItemIndex(): Int =
        ((delegate as PagerState).getLayoutInfo().visiblePagesInfo.last() as PageInfo).index

    override fun onRemoved(position: Int, count: Int) {
        (delegate as AdapterCallback).adapter.notifyRangeRemoved(position, count)
    }

    /**
     * Moves the pager directly to a page. The pixel offset becomes a fraction of the page size
     * with spacing, so offset 55 with 110 gives 0.5. The method sets the page, the nearest range
     * and the fraction, clears the last known key, and forces a remeasure when a Remeasurement is
     * attached.
     */
    override fun snapToItem(index: Int, offset: Int) {
        val state = delegate as PagerState
        val offsetFraction = offset.toFloat() / state.getPageSizeWithSpacing()
        val position = state.scrollPosition
        (position.currentPageState as IntState).setIntValue(index)
        (position.nearestRangeState as NearestRangeState).update(index)
        (position.offsetFractionState as FloatState).setFloatValue(offsetFraction)
        position.lastKnownPageKey = null
        val remeasurement = state.remeasurementState.getValue() as Remeasurement?
        if (remeasurement != null) {
            remeasurement.forceRemeasure()
        }
    }

    /**
     * Counts the latch down on every completion, whatever the task's outcome, so a waiter is
     * released once per task.
     */
    override fun onComplete(task: CompletedTask) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Square layout parameters sized to the collapsed button.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = delegate as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    /**
     * Empty; failures are not handled in this state.
     */
    override fun handleConnectionFailed(result: ConnectionResult, api: ApiDefinition, optional: Boolean) {
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (delegate as AdapterCallback).adapter.notifyMoved(fromPosition, toPosition)
    }

    /**
     * The first hint is stored as the same Bundle instance, later hints are merged into it with
     * putAll, and a null hint leaves the stored one alone. Success is then recorded and the
     * connection is finished while the lock is held.
     */
    override fun onConnected(connectionHint: Bundle?) {
        val client = delegate as CompositeApiClient
        client.lock.lock()
        try {
            val existing = client.connectionHint
            if (existing == null) {
                client.connectionHint = connectionHint
            } else if (connectionHint != null) {
                existing.putAll(connectionHint)
            }
            client.localResult = ConnectionResult.RESULT_SUCCESS
            CompositeApiClient.completeConnection(client)
        } finally {
            client.lock.unlock()
        }
    }

    /**
     * Only kind 17 prints the wrapped ContentInfo; every other kind uses the default toString.
     */
    override fun toString(): String =
        when (kind) {
            17 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }

    override fun handleConnectionSuspended(cause: Int) {
    }

    /**
     * Disconnects every client in the hub, then clears the requested scopes by replacing them with
     * an immutable empty set.
     */
    override fun begin() {
        val hub = delegate as ClientHub
        for (client in hub.clients.values) {
            (client as ApiClientHandle).disconnect()
        }
        hub.owner.requestedScopes = Collections.emptySet()
    }

    override fun getFirstVisibleItemScrollOffset(): Int = (delegate as PagerState).firstVisiblePageOffset

    /**
     * For kind 6, the response is handed to the waiting thread before the condition opens.
     * Otherwise the response must be a StatusResponse, and the cast fails for any other type. A
     * nonzero rc is logged and ends the upload through ImageUploader.fail.
     */
    override fun onResponse(response: McuResponse) {
        when (kind) {
            6 -> {
                val waiter = delegate as BlockingResult
                waiter.result = response
                (waiter.condition as ConditionVariable).open()
                return
            }
            else -> {
                val statusResponse: McuResponse = response as StatusResponse
                val rc = statusResponse.rc
                val uploader = delegate as ImageUploader
                if (rc == 0) {
                    val length = uploader.imageData.size
                    System.currentTimeMillis()
                    throw NullPointerException()
                }
                ImageUploader.LOG.errorWithArg(rc, "Upload failed due to McuManager error: {}")
                McuErrorException(McuErrorCode.fromCode(statusResponse.rc))
                ImageUploader.fail(uploader)
                return
            }
        }
    }

    override fun getPaddingEnd(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

    /**
     * Wraps the call in a CallFuture, enqueues it with a CallbackBridge that holds the future, and
     * returns the future without waiting for the call.
     */
    override fun adapt(call: HttpCall): Any {
        val future = CallFuture(call)
        call.enqueue(CallbackBridge(future, 10))
        return future
    }
}
