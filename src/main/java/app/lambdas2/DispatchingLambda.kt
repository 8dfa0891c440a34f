/*
 * Packs many unrelated one-argument callbacks into a single class that picks its behaviour from an
 * integer tag, so each call site only supplies the tag and two captured values. invoke reads type,
 * casts first and second to whatever that branch needs, and treats p1 as the callback argument.
 * The branches cover font resolution and request caching, text edit command logging, strike
 * updates, replay segment handling, DNS span tagging, layout placement, popup setup, snackbars on
 * failure, permission refresh, size transition specs, animation bookkeeping and velocity
 * reporting. No state is shared between instances; each branch only touches the objects it was
 * given.
 */
package app.lambdas2

import animation.AnimationFrame
import animation.AnimationHandle
import animation.AnimationSpecs
import animation.ConverterDefaults
import animation.FiniteSpec
import animation.RunningAnimationsState
import animation.TransitionSegment
import animation.ValueConverter
import classes.DeferredAnnotations
import classes.DeserializedClass
import com.google.android.gms.internal.measurement.R1_2
import components.Components
import databinding.ConfirmBinding
import databinding.DetectorCardsBinding
import databinding.IdentifyBiteMarksBinding
import databinding.NoBiteMarksBinding
import databinding.ScanBinding
import deserialization.EnumEntryIndex
import effects.DisposeAction
import files.deleteTree
import functions.IndexedLambda
import geometry.SizeValue
import graphics.GraphicsLayerNode
import graphics.LayerPropertiesNode
import http.HttpConnection
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import layout.LayoutElement
import listeners.ValueListener
import lru.LruMap
import modifier.ModifierChain
import modifier.ZIndexModifierNode
import names.SymbolName
import nz.torneren.data.domain.remote.RemoteStrikeChange
import nz.torneren.ui.addtrap.DetectorCardsFragment
import nz.torneren.ui.addtrap.ScanFragment
import nz.torneren.ui.bitemarks.IdentifyBiteMarksFragment
import nz.torneren.ui.bitemarks.NoBiteMarksFragment
import permissions.PermissionStateHolder
import placement.PlaceableItem
import placement.PlacementContext
import popup.PopupDisposal
import popup.PopupHostView
import popup.PositionProvider
import proto.EnumEntryProto
import repository.StrikeRepository
import results.FailureResult
import scan.ScanFailure
import scan.ScanSession
import scopes.BoundScope
import screens.ConfirmFragment
import sources.SourceInfo
import storage.LazyValue
import strikes.StrikeReference
import strikes.StrikeUpdate
import styling.applySynthesis
import synthetic.SyntheticEntryDescriptor
import textinput.CommitTextCommand
import textinput.ComposingRegionCommand
import textinput.DeleteAllCommand
import textinput.DeleteSurroundingCommand
import textinput.DeleteSurroundingInCodePointsCommand
import textinput.EditCommand
import textinput.FinishComposingTextCommand
import textinput.SelectionCommand
import textinput.SetComposingTextCommand
import transfer.PendingCall
import transition.AnimatedLayerNode
import transition.SizeTransformHolder
import transition.SizeTransformSpec
import transition.SizeTransitionState
import typography.AsyncFontLoad
import typography.DefaultFamily
import typography.FontEntry
import typography.FontKey
import typography.FontListFamily
import typography.FontResolver
import typography.FontResult
import typography.FontStyles
import typography.GenericFamily
import typography.PendingFontResult
import typography.ReadyFontResult
import typography.TypefaceRequest
import typography.Weight
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * type selects the branch in invoke, and first and second are captured values whose real types
 * differ per tag; a tag paired with values of the wrong type fails with ClassCastException inside
 * invoke, not at construction.
 */
class DispatchingLambda(
    val type: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds the tag-29 form, which has no case of its own and so runs the final else branch, with
     * ConverterDefaults.converter as the ValueConverter that turns animation velocity vectors back
     * into values.
     */
    constructor(
        onValue: (Any?, Any?) -> Any?,
    ) : this(29, onValue, ConverterDefaults.converter)

    /**
     * Used by tag 14; first must be an HttpConnection and second a PendingCall. The call is marked
     * failed while holding the connection's monitor so the change is serialized with other code
     * synchronizing on that connection. The exception itself is not inspected.
     */
    private fun onIOError(error: IOException): Any {
        val connection = first as HttpConnection
        val call = second as PendingCall
        synchronized(connection) {
            call.markFailed()
        }
        return Unit
    }

    /**
     * Runs the branch chosen by type with p1 as the argument; branches with nothing to return
     * yield Unit, the rest return a result, a disposal handle or null.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        // Tag 0 updates the slot first, then notifies the optional listener, so the listener sees
        // the new value already stored; a null listener is skipped.
        0 -> {
            (first as ValueSlot).update(p1)
            (second as ValueListener?)?.onValue(p1)
            Unit
        }

        // Tag 1 resolves a typeface: a FontListFamily is matched against its font list, and any
        // other family falls through to the platform resolver. p1 is the completion callback
        // handed to an asynchronous load when some fonts are not cached yet.
        1 -> {
            val onAsyncCompletion = p1 as (Any?) -> Unit
            val resolver = first as FontResolver
            val fontListResolver = resolver.fontListResolver
            val request = second as TypefaceRequest
            val fontLoader = resolver.fontLoader
            val fallback = resolver.fallback
            val family = request.family

            val listResult = if (family is FontListFamily) {
                var fonts = family.fonts
                val weight = request.weight
                val style = request.style
                var matches = fonts.filter { it.weight == weight && FontStyles.matches(it.style, style) }
                // Fallback matching runs only when no font has both the exact weight and a
                // matching style; it then works on the fonts with the requested style, or on all
                // fonts if none have it.
                if (matches.isEmpty()) {
                    // No exact match: narrow to the requested style, then to the closest weight
                    val sameStyle = fonts.filter { FontStyles.matches(it.style, style) }
                    if (sameStyle.isNotEmpty()) {
                        fonts = sameStyle
                    }
                    val requested = weight.value
                    // Example for a request below Weight.LOWER with value 300 and fonts of weight
                    // 100, 200 and 500: lighter ends as 200 (the largest below 300) and heavier as
                    // 500, and since lighter wins, every font of weight 200 becomes the match
                    // list.
                    if (weight.compareTo(Weight.LOWER) < 0) {
                        var lighter: Weight? = null
                        var heavier: Weight? = null
                        for (font in fonts) {
                            val candidate = font.weight
                            if (candidate.value < requested) {
                                if (lighter == null || candidate.value > lighter.value) {
                                    lighter = candidate
                                }
                            } else {
                                // Reached only when candidate is at least the requested value, so
                                // this condition means an exact weight match; both bounds are set
                                // to it and the scan stops.
                                if (candidate.value <= requested) {
                                    lighter = candidate
                                    heavier = candidate
                                    break
                                }
                                if (heavier == null || candidate.value < heavier.value) {
                                    heavier = candidate
                                }
                            }
                        }
                        // Light requests prefer the nearest lighter weight
                        val best = lighter ?: heavier
                        matches = fonts.filter { it.weight == best }
                    } else if (weight.compareTo(Weight.UPPER) > 0) {
                        var lighter: Weight? = null
                        var heavier: Weight? = null
                        for (font in fonts) {
                            val candidate = font.weight
                            if (candidate.value < requested) {
                                if (lighter == null || candidate.value > lighter.value) {
                                    lighter = candidate
                                }
                            } else {
                                if (candidate.value <= requested) {
                                    lighter = candidate
                                    heavier = candidate
                                    break
                                }
                                if (heavier == null || candidate.value < heavier.value) {
                                    heavier = candidate
                                }
                            }
                        }
                        // Heavy requests prefer the nearest heavier weight
                        val best = heavier ?: lighter
                        matches = fonts.filter { it.weight == best }
                    } else {
                        // Requests from LOWER to UPPER first consider only fonts at or below UPPER
                        // and prefer the closest weight at or above the request; for example, a
                        // request of 350 against fonts of 300 and 400 in that range picks 400.
                        val upper = Weight.UPPER
                        var lighter: Weight? = null
                        var heavier: Weight? = null
                        for (font in fonts) {
                            val candidate = font.weight
                            if (candidate.value <= upper.value) {
                                if (candidate.value < requested) {
                                    if (lighter == null || candidate.value > lighter.value) {
                                        lighter = candidate
                                    }
                                } else {
                                    if (candidate.value <= requested) {
                                        lighter = candidate
                                        heavier = candidate
                                        break
                                    }
                                    if (heavier == null || candidate.value < heavier.value) {
                                        heavier = candidate
                                    }
                                }
                            }
                        }
                        val best = heavier ?: lighter
                        matches = fonts.filter { it.weight == best }
                        // Empty only when no font lies at or below UPPER, because otherwise one of
                        // the two bounds was set and its own font matches it.
                        if (matches.isEmpty()) {
                            // Nothing at or below the upper bound: search from the upper bound up
                            val minimum = Weight.UPPER
                            var lowerMatch: Weight? = null
                            var upperMatch: Weight? = null
                            for (font in fonts) {
                                val candidate = font.weight
                                if (candidate.value >= minimum.value) {
                                    if (candidate.value < requested) {
                                        if (lowerMatch == null || candidate.value > lowerMatch.value) {
                                            lowerMatch = candidate
                                        }
                                    } else {
                                        if (candidate.value <= requested) {
                                            lowerMatch = candidate
                                            upperMatch = candidate
                                            break
                                        }
                                        if (upperMatch == null || candidate.value < upperMatch.value) {
                                            upperMatch = candidate
                                        }
                                    }
                                }
                            }
                            val fallbackBest = upperMatch ?: lowerMatch
                            matches = fonts.filter { it.weight == fallbackBest }
                        }
                    }
                }

                // Walks the matches in order and stops at the first usable typeface; outcome pairs
                // the fonts still waiting to load with the value to show now, and the fallback
                // typeface is used only when every match is exhausted.
                val cache = fontListResolver.cache
                var pending: MutableList<FontEntry>? = null
                lateinit var outcome: Pair<MutableList<FontEntry>?, Any?>
                var index = 0
                while (true) {
                    if (index >= matches.size) {
                        outcome = Pair(pending, fallback.invoke(request))
                        break
                    }
                    val font = matches[index]
                    val strategy = font.loadingStrategy
                    // Strategy 0: a cache miss loads the font synchronously and any loader
                    // exception is rethrown as IllegalStateException, so a failure here aborts the
                    // whole resolution instead of trying the next match.
                    if (io.sentry.config.a_2.u(strategy, 0)) {
                        val cached = synchronized(cache.lock) {
                            val key = FontKey(font)
                            cache.recent.get(key) ?: cache.permanent.get(key)
                        }
                        val typeface = if (cached != null) {
                            cached.result
                        } else {
                            val loadedTypeface = try {
                                fontLoader.load(font)
                            } catch (e: Exception) {
                                throw IllegalStateException("Unable to load font $font", e)
                            }
                            // The result is stored even when it is null, so the next lookup for
                            // the same FontKey returns the cached outcome without calling the
                            // loader again.
                            cache.store(font, fontLoader, loadedTypeface)
                            loadedTypeface
                        }
                        if (typeface == null) {
                            throw IllegalStateException("Unable to load font $font")
                        }
                        outcome = Pair(
                            pending,
                            applySynthesis(request.synthesis, typeface, font, request.weight, request.style)
                        )
                        break
                    } else if (io.sentry.config.a_2.u(strategy, 1)) {
                        val cached = synchronized(cache.lock) {
                            val key = FontKey(font)
                            cache.recent.get(key) ?: cache.permanent.get(key)
                        }
                        val typeface = if (cached != null) {
                            cached.result
                        } else {
                            val loadedTypeface = runCatching { fontLoader.load(font) }.getOrNull()
                            cache.store(font, fontLoader, loadedTypeface)
                            loadedTypeface
                        }
                        if (typeface == null) {
                            index++
                            continue
                        }
                        outcome = Pair(
                            pending,
                            applySynthesis(request.synthesis, typeface, font, request.weight, request.style)
                        )
                        break
                    } else {
                        // Any strategy other than 0, 1 or 2 is rejected as an unknown font type.
                        if (!io.sentry.config.a_2.u(strategy, 2)) {
                            throw IllegalStateException("Unknown font type $font")
                        }
                        val key = FontKey(font)
                        val cached = synchronized(cache.lock) {
                            cache.recent.get(key) ?: cache.permanent.get(key)
                        }
                        // Strategy 2 never loads inline: an uncached font is queued for the
                        // asynchronous load and the scan moves on, so a later font or the fallback
                        // is shown in the meantime.
                        if (cached == null) {
                            // Not loaded yet: defer to the async load
                            val queued = pending
                            if (queued == null) {
                                pending = mutableListOf(font)
                            } else {
                                queued.add(font)
                            }
                            index++
                            continue
                        }
                        val typeface = cached.result
                        // A cached null means an earlier load of this font failed, so it is
                        // skipped rather than queued again.
                        if (typeface == null) {
                            index++
                            continue
                        }
                        outcome = Pair(
                            pending,
                            applySynthesis(request.synthesis, typeface, font, request.weight, request.style)
                        )
                        break
                    }
                }

                val pendingFonts = outcome.first
                val value = outcome.second
                // With no queued fonts the value is final and returned as ready; otherwise the
                // value chosen now is passed along as the initial result while the queued fonts
                // load.
                if (pendingFonts == null) {
                    ReadyFontResult(value, true)
                } else {
                    val asyncLoad = AsyncFontLoad(
                        pendingFonts,
                        value,
                        request,
                        fontListResolver.cache,
                        onAsyncCompletion,
                        fontLoader
                    )
                    // UNDISPATCHED starts load on the current thread up to its first suspension,
                    // so work that needs no suspension happens before PendingFontResult is
                    // returned.
                    fontListResolver.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        asyncLoad.load()
                    }
                    PendingFontResult(asyncLoad)
                }
            } else {
                null
            }

            // Reached only when the family was not a FontListFamily, because the list path always
            // yields a result or throws.
            listResult ?: run {
                val platformResolver = (first as FontResolver).platformResolver
                val platformRequest = second as TypefaceRequest
                val platformFamily = platformRequest.family
                // A missing family is handled like DefaultFamily and asks the platform for its
                // default typeface by passing a null name.
                val isDefault = platformFamily == null || platformFamily is DefaultFamily
                val typefaces = platformResolver.typefaces
                val style = platformRequest.style
                val weight = platformRequest.weight
                val platformResult = if (isDefault) {
                    ReadyFontResult(typefaces.create(null, weight, style), true)
                } else if (platformFamily is GenericFamily) {
                    ReadyFontResult(typefaces.create(platformFamily.name, weight, style), true)
                } else {
                    null
                }
                // Families that are neither default nor generic have no platform mapping and end
                // in an exception.
                platformResult ?: throw IllegalStateException("Could not load font")
            }
        }

        // Tag 2 records a finished font result per request: cacheable results are stored, and
        // others remove any earlier entry for the request so an outdated result is not served. The
        // map is changed only while synchronized on requestCache.x.
        2 -> {
            val fontResult = p1 as FontResult
            val requestCache = first as R1_2
            val request = second as TypefaceRequest
            synchronized(requestCache.x) {
                if (fontResult.isCacheable()) {
                    (requestCache.y as LruMap<Any?, Any?>).put(request, fontResult)
                } else {
                    (requestCache.y as LruMap<Any?, Any?>).remove(request)
                }
            }
            Unit
        }

        // Tag 3 maps p1 through the function held in second and passes the mapped value, not p1,
        // to k on first.
        3 -> {
            val mapped = (second as (Any?) -> Any?).invoke(p1)
            (first as androidx.lifecycle.T<Any?>).k(mapped)
            Unit
        }

        // Tag 4 renders one line of an edit-command listing: the command identical (===) to first
        // gets a " > " marker and the rest get three spaces so the descriptions line up.
        4 -> {
            val editCommand = p1 as EditCommand
            val prefix = if ((first as EditCommand) === editCommand) " > " else "   "
            // Text-bearing commands report only the text length and cursor position, so the typed
            // text itself never appears in the line.
            val description = when (editCommand) {
                is CommitTextCommand ->
                    "CommitTextCommand(text.length=${editCommand.text.text.length}, newCursorPosition=${editCommand.newCursorPosition})"

                is SetComposingTextCommand ->
                    "SetComposingTextCommand(text.length=${editCommand.text.text.length}, newCursorPosition=${editCommand.newCursorPosition})"

                is SelectionCommand -> editCommand.toString()
                is DeleteSurroundingCommand -> editCommand.toString()
                is DeleteSurroundingInCodePointsCommand -> editCommand.toString()
                is ComposingRegionCommand -> editCommand.toString()
                is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                is DeleteAllCommand -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: " + (editCommand::class.simpleName ?: "{anonymous EditCommand}")
            }
            prefix + description
        }

        // Tag 5 turns the update into a RemoteStrikeChange from its id, kind and enabled flag and
        // returns whatever updateStrike returns for the reference in second.
        5 -> {
            val update = p1 as StrikeUpdate
            val service = (first as StrikeRepository).remoteDataService
            service.updateStrike(
                second as StrikeReference,
                RemoteStrikeChange(update.id(), update.kind(), update.isEnabled())
            )
        }

        // Tag 6 drains the queue held in strategy.y before handling the new segment, so older
        // segments are passed to p_2.a ahead of it.
        6 -> {
            val segment = p1 as io.sentry.android.replay.capture.r_2
            val strategy = first as io.sentry.android.replay.capture.m_2
            val queue = strategy.y
            // Flush segments queued earlier before handling the new one
            var overdueSegment = queue.removeFirstOrNull() as io.sentry.android.replay.capture.p_2?
            while (overdueSegment != null) {
                io.sentry.android.replay.capture.p_2.a(overdueSegment, strategy.v)
                overdueSegment = queue.removeFirstOrNull() as io.sentry.android.replay.capture.p_2?
                Thread.sleep(100L)
            }
            // The callback in second runs only when the new segment is a p_2; for any other
            // segment neither p_2.a nor the callback is called.
            if (segment is io.sentry.android.replay.capture.p_2) {
                io.sentry.android.replay.capture.p_2.a(segment, strategy.v)
                (second as () -> Any?).invoke()
            }
            Unit
        }

        // Tag 7 keeps an event only when its x is at least the epoch milliseconds of the Date in
        // first; older events are dropped without notice.
        7 -> {
            val event = p1 as io.sentry.rrweb.b_2
            if (event.x >= (first as Date).time) {
                (second as MutableList<Any?>).add(event)
            }
            Unit
        }

        // Tag 8 acts only on p_2 segments; it passes the segment to p_2.a, calls n with one more
        // than k(), and calls p with the result of b_2.N for the Date in second plus the segment's
        // a.
        8 -> {
            val segment = p1 as io.sentry.android.replay.capture.r_2
            if (segment is io.sentry.android.replay.capture.p_2) {
                val strategy = first as io.sentry.android.replay.capture.u_2
                io.sentry.android.replay.capture.p_2.a(segment, strategy.v)
                strategy.n(strategy.k() + 1)
                strategy.p(android.support.v4.media.session.b_2.N((second as Date).time + segment.a))
            }
            Unit
        }

        // Tag 9 deletes the File in second after the segment is handled, and does so whatever the
        // segment's type, so the deletion happens even when nothing was passed to p_2.a.
        9 -> {
            val segment = p1 as io.sentry.android.replay.capture.r_2
            if (segment is io.sentry.android.replay.capture.p_2) {
                io.sentry.android.replay.capture.p_2.a(
                    segment,
                    (first as io.sentry.android.replay.capture.u_2).v
                )
            }
            deleteTree(second as File)
            Unit
        }

        // Tag 10 always records the host name in first; addresses are added only when the list is
        // non-empty, joined with joinToString's default ", " separator after each is converted by
        // the transform.
        10 -> {
            val span = p1 as io.sentry.Q_2
            span.n(first as String, "domain_name")
            val addresses = second as List<Any?>
            if (addresses.isNotEmpty()) {
                span.n(
                    addresses.joinToString(transform = io.sentry.okhttp.c_2.x as (Any?) -> CharSequence),
                    "dns_addresses"
                )
            }
            Unit
        }

        // Tag 11 appends the modifier in second after the one passed in, so elements of p1 come
        // first in the combined chain before it is applied to the element in first.
        11 -> {
            val combined = (p1 as ModifierChain).then(second as ModifierChain)
            (first as LayoutElement).applyModifier(combined)
            Unit
        }

        // Tag 12 sets the new position provider before refreshing, so the popup is placed using
        // that provider, and returns a PopupDisposal for the caller to keep.
        12 -> {
            val popup = first as PopupHostView
            popup.setPositionProvider(second as PositionProvider)
            popup.refreshPosition()
            PopupDisposal()
        }

        // Tag 13 places the item at offset 0,0 with the node's zIndex read at placement time, so a
        // changed zIndex takes effect on the next placement pass.
        13 -> {
            val scope = p1 as PlacementContext
            val zIndex = (second as ZIndexModifierNode).zIndex
            scope.place(first as PlaceableItem, 0, 0, zIndex)
            Unit
        }

        14 -> onIOError(p1 as IOException)

        15 -> {
            // Tag 15 builds a descriptor for an enum entry looked up by name; an unknown name
            // yields null instead of an error.
            val name = p1 as SymbolName
            val index = first as EnumEntryIndex
            val entry = (index.entriesByName as LinkedHashMap<*, *>)[name] as EnumEntryProto?
            if (entry != null) {
                val owner = second as DeserializedClass
                SyntheticEntryDescriptor.create(
                    (owner.context.components as Components).storage,
                    owner,
                    name,
                    index.memberNames as LazyValue,
                    DeferredAnnotations(
                        (owner.context.components as Components).storage,
                        IndexedLambda(27, owner, entry)
                    ),
                    SourceInfo.NONE
                )
            } else {
                null
            }
        }

        // Tags 16 and 17 place the item at its position through placeWithLayer, using the layer
        // block of a GraphicsLayerNode or a LayerPropertiesNode respectively.
        16 -> {
            val scope = p1 as PlacementContext
            val layerBlock = (second as GraphicsLayerNode).layerBlock
            scope.placeWithLayer(first as PlaceableItem, layerBlock)
            Unit
        }

        17 -> {
            val scope = p1 as PlacementContext
            val layerBlock = (second as LayerPropertiesNode).layerBlock
            scope.placeWithLayer(first as PlaceableItem, layerBlock)
            Unit
        }

        // Tag 18 shows the snackbar only for a Boolean true; false, null and any non-Boolean
        // argument are ignored.
        18 -> {
            if (p1 is Boolean && p1) {
                (first as ConfirmFragment).snackbar.show(second as ConfirmBinding, 2132017967)
            }
            Unit
        }

        // Tag 19 does no work at call time and only returns a DisposeAction of tag 9 holding the
        // scope and scan session.
        19 -> {
            val session = second as ScanSession
            val scope = first as BoundScope
            DisposeAction(9, scope, session)
        }

        // Tags 20, 21, 26 and 27 follow one pattern: a snackbar is shown on the given binding only
        // when p1 has the failure type checked in that branch, and any other value is ignored.
        20 -> {
            if (p1 is FailureResult) {
                (first as DetectorCardsFragment).snackbar.show(second as DetectorCardsBinding, 2132018230)
            }
            Unit
        }

        21 -> {
            if (p1 is ScanFailure) {
                (first as ScanFragment).snackbar.show(second as ScanBinding, 2132018248)
            }
            Unit
        }

        // Tag 22 rereads the permission status before forwarding the result, so the callback in
        // second already sees the refreshed holder.status.
        22 -> {
            val granted = p1 as Boolean
            val holder = first as PermissionStateHolder
            holder.status.value = holder.readStatus()
            (second as (Any?) -> Any?).invoke(granted)
            Unit
        }

        // Tag 23 calls a on the lifecycle with the observer immediately and returns a
        // DisposeAction of tag 10 holding both.
        23 -> {
            val lifecycle = first as androidx.lifecycle.z_2
            val observer = second as androidx.lifecycle.E_2
            lifecycle.a(observer)
            DisposeAction(10, lifecycle, observer)
        }

        // Tag 24 reads the animated zIndex's current value at every placement, so each layout pass
        // places the item with the value the animation has reached.
        24 -> {
            val scope = p1 as PlacementContext
            val zIndex = (second as AnimatedLayerNode).zIndex.currentValue()
            scope.place(first as PlaceableItem, 0, 0, zIndex)
            Unit
        }

        // Tag 25 picks the animation spec for a size transition; a state with no recorded size
        // counts as size 0, so entering from an unmeasured state animates from 0 to the target
        // size.
        25 -> {
            val segment = p1 as TransitionSegment
            val transitionState = first as SizeTransitionState
            val initialState = transitionState.sizeStates.get(segment.initialState()) as StateValue<*>?
            var targetSize = 0L
            val initialSize = if (initialState != null) (initialState.value as SizeValue).packed else 0L
            val targetState = transitionState.sizeStates.get(segment.targetState()) as StateValue<*>?
            if (targetState != null) {
                targetSize = (targetState.value as SizeValue).packed
            }
            // The default spec is used when no size transform is set, and also when the
            // transform's sizeAnimationSpec returns null.
            val spec = (second as SizeTransformHolder).transform.value as SizeTransformSpec?
            val customSpec = if (spec != null) {
                spec.sizeAnimationSpec.invoke(SizeValue(initialSize), SizeValue(targetSize)) as FiniteSpec?
            } else {
                null
            }
            customSpec ?: AnimationSpecs.defaultSpec(0f, null, 7)
        }

        26 -> {
            if (p1 is FailureResult) {
                (first as IdentifyBiteMarksFragment).snackbar.show(second as IdentifyBiteMarksBinding, 2132018231)
            }
            Unit
        }

        27 -> {
            if (p1 is FailureResult) {
                (first as NoBiteMarksFragment).snackbar.show(second as NoBiteMarksBinding, 2132018247)
            }
            Unit
        }

        // Tag 28 registers the handle and marks animations as running, returning a DisposeAction
        // of tag 11 over the state and handle.
        28 -> {
            val state = first as RunningAnimationsState
            val handle = second as AnimationHandle
            state.animations.add(handle)
            state.isRunning.value = true
            DisposeAction(11, state, handle)
        }

        else -> {
            // Tag 29 and any unlisted tag read the frame's current value, convert its velocity
            // vector with the ValueConverter in second, and pass both to the two-argument callback
            // in first.
            val frame = p1 as AnimationFrame
            val value = frame.valueState.value
            val converted = (second as ValueConverter).fromVector.invoke(frame.velocityVector)
            (first as (Any?, Any?) -> Any?).invoke(value, converted)
            Unit
        }
    }
}
