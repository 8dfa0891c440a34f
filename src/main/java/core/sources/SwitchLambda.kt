/*
 * Packs sixteen numbered one-argument functions and a default into one class, with the function
 * chosen by caseId when an instance is built. Each invoke casts the captured object, and for most
 * cases the argument, to the types its case expects. It then either returns a computed value or
 * performs a side effect and returns Unit. Cases share no state beyond the captured object: case 2
 * builds fresh case-2 instances to recurse, and case 12 returns another lambda. A captured object
 * or argument of the wrong type for the chosen case ends in a ClassCastException.
 */
package core.sources

import android.content.Context
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import animation.AnimatedSizes
import app.addtrap.AddTrapState
import app.addtrap.AddTrapStates
import app.addtrap.AddTrapViewModel
import app.addtrap.FailedResult
import app.addtrap.SyncStatus
import app.di.ErrorCodes
import app.di.ViewListener
import app.lambdas2.State
import app.support.PermissionChecker
import cache.DiskCache
import colors.ColorVector
import colorspace.ColorSpaceModel
import colorspace.ColorSpaces
import descriptors.ElementSource
import descriptors.TypeParameter
import deserialized.DeserializedSourceHolder
import effects.DisposableEffectLambda
import eraser.TypeParameterEraser
import focus.FocusNode
import fragments.FragmentUtils
import geometry.PackedSize
import graphics.ColorValue
import graphics.Colors
import graphics.ShadowLayer
import graphics.SimpleLayerModifier
import holders.ValueCollection
import http.ApiException
import io.sentry.internal.debugmeta.CounterRecord
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Lambda
import launch.ResultLauncher
import nodes.FocusChangeListener
import nodes.NodeTraversal
import nz.torneren.AddTrapActivity
import nz.torneren.ui.addtrap.ActivatingFragment
import nz.torneren.ui.addtrap.ScanFragment
import player.VideoPlayerView
import projection.ProjectionComputer
import refinement.TypeRefiner
import results.CallResult
import results.ErrorResult
import sync.ErrorFilter
import typeutil.TypeUtils
import types.ErasureKey
import types.MapSubstitution
import types.Projections
import types.RefinableType
import types.Substitutor
import types.SupertypeConstructor
import types.Supertypes
import types.TypeModel
import video.PlaybackHolder

/**
 * captured holds the single object each case works on, and caseId is fixed per instance; any id
 * outside 0..15 selects the color conversion branch.
 */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Builds case 12 around the checker; the launcher is not stored.
     */
    constructor(checker: PermissionChecker, unused: ResultLauncher) : this(checker, 12)

    /**
     * Cases 0, 1, 12 and 13 ignore the argument and work only on the captured object.
     */
    override operator fun invoke(`$this$arg`: Any?): Any? {
        when (caseId) {
            0 -> {
                val `$this$invoke` = captured as DeserializedSourceHolder
                // Falls back to NO_SOURCE so callers never receive null.
                return `$this$invoke`.sourceElement ?: ElementSource.NO_SOURCE
            }

            1 -> {
                val `$this$invoke` = captured as DiskCache
                // Only sets a flag on the cache and returns Unit; no journal work happens in this
                // case.
                `$this$invoke`.hasJournalErrors = true
                return Unit
            }

            2 -> {
                val node = `$this$arg` as FocusNode
                val result: FocusChangeListener
                // A detached node prunes its whole subtree from the traversal instead of being
                // visited.
                if (!node.baseNode.isAttached) {
                    result = FocusChangeListener.SkipSubtreeAndContinueTraversal
                } else {
                    // A pending next node is visited by a new case-2 visitor with the same
                    // captured listener. Its subtree is walked only if that visit returns
                    // ContinueTraversal, so a detached pending node is not descended into.
                    val modifiedFocusNode = node.nextNode
                    result = FocusChangeListener.ContinueTraversal
                    if (modifiedFocusNode != null) {
                        // Visit the pending node first and only descend when it asks to continue
                        val visitor = SwitchLambda(captured as ViewListener, 2)
                        if (visitor.invoke(modifiedFocusNode) == result) {
                            NodeTraversal.visitSubtree(modifiedFocusNode, visitor)
                        }
                    }
                    // Both links are cleared whether or not a pending node existed, and an
                    // attached node always reports ContinueTraversal whatever the pending node
                    // returned.
                    node.nextNode = null
                    node.previousNode = null
                }
                return result
            }

            3 -> {
                val graphicsLayer = `$this$arg` as ShadowLayer
                val `$this$invoke` = captured as ShadowGraphicsLayerElement
                // Scales elevation by density; for example, elevation 4 at density 2.5 gives a
                // shadow elevation of 10.
                graphicsLayer.shadowElevation = graphicsLayer.density * `$this$invoke`.elevation.value
                graphicsLayer.shape = `$this$invoke`.shape
                graphicsLayer.clip = `$this$invoke`.clip
                graphicsLayer.ambientShadowColor = `$this$invoke`.ambientColor
                graphicsLayer.spotShadowColor = `$this$invoke`.spotColor
                return Unit
            }

            4 -> {
                val `$this$invoke` = captured as SupertypeConstructor
                val `$this$with` = `$this$arg` as Supertypes
                `$this$invoke`.supertypeLoopChecker
                var superTypes: Collection<TypeModel> = `$this$with`.allSupertypes
                // An empty supertype list is replaced by the single default supertype, or stays
                // empty when there is no default, before cycle processing runs on it.
                if (superTypes.isEmpty()) {
                    superTypes = `$this$invoke`.defaultSupertypeIfEmpty()?.let { listOf(it) } ?: emptyList()
                }
                // Reuses the collection when it is already a List and copies it otherwise, then
                // stores the cycle-free result on the supertypes object.
                `$this$with`.supertypesWithoutCycles = `$this$invoke`.processSupertypesWithoutCycles(
                    superTypes as? List<TypeModel> ?: superTypes.toList()
                )
                return Unit
            }

            5 -> {
                val `$this$invoke` = captured as RefinableType
                val `$this$with` = `$this$arg` as TypeRefiner
                // Refines the captured type with the given refiner and returns the refined type as
                // a simple type.
                return `$this$invoke`.refine(`$this$with`).asSimpleType()
            }

            6 -> {
                val `$this$invoke` = captured as TypeParameterEraser
                val original = `$this$arg` as ErasureKey
                // tv is the parameter being erased, and typeMappingConfiguration carries the
                // visited set that is threaded through recursive erasure.
                val tv = original.typeParameter
                val typeMappingConfiguration = original.attributes
                val visited = typeMappingConfiguration.visitedTypeParameters
                // A parameter whose original is already in the visited set is not expanded again
                // and gets the fallback directly.
                return if (visited == null || !visited.contains(tv.original)) {
                    val defaultType = tv.defaultType
                    val set = LinkedHashSet<TypeParameter>()
                    // Collects the type parameters reachable from the parameter's upper bounds
                    // into an insertion-ordered set.
                    TypeUtils.extractTypeParametersFromUpperBounds(defaultType, defaultType, set, visited)
                    // Already visited parameters become star projections, the rest are erased recursively
                    val map = set.associate {
                        val projection = if (visited != null && visited.contains(it)) {
                            Projections.makeStarProjection(it, typeMappingConfiguration)
                        } else {
                            // Each erased bound is computed under a copy of the configuration
                            // whose visited set adds tv; on first entry, with no visited set, that
                            // copy holds just {tv}.
                            val visitedNow = typeMappingConfiguration.visitedTypeParameters
                            val tiv = `$this$invoke`.getErasedUpperBound(
                                it,
                                typeMappingConfiguration.copy(
                                    visitedTypeParameters = if (visitedNow != null) visitedNow + tv else setOf(tv)
                                )
                            )
                            ProjectionComputer.computeProjection(it, typeMappingConfiguration, `$this$invoke`, tiv)
                        }
                        it.typeConstructor to projection
                    }
                    // The map sends each collected parameter's constructor to its projection and
                    // is substituted into every upper bound of tv.
                    val substitutor = Substitutor.create(MapSubstitution(map, false))
                    val erasedUpperBounds = `$this$invoke`.substituteErasedUpperBounds(
                        substitutor,
                        tv.upperBounds,
                        typeMappingConfiguration
                    )
                    // Exactly one substituted bound is expected: more than one fails the require
                    // with IllegalArgumentException, and none falls back to the erased fallback.
                    if (erasedUpperBounds.isNotEmpty()) {
                        require(erasedUpperBounds.size == 1) { "Should only be one computed upper bound if no need to intersect all bounds" }
                        erasedUpperBounds.first()
                    } else {
                        `$this$invoke`.getErasedFallback(typeMappingConfiguration)
                    }
                } else {
                    `$this$invoke`.getErasedFallback(typeMappingConfiguration)
                }
            }

            7 -> {
                // Copies every layer property from the modifier except renderEffect, which is
                // always cleared.
                val `$this$apply` = `$this$arg` as ShadowLayer
                val `$this$invoke` = captured as SimpleLayerModifier
                `$this$apply`.scaleX = `$this$invoke`.scaleX
                `$this$apply`.scaleY = `$this$invoke`.scaleY
                `$this$apply`.alpha = `$this$invoke`.alpha
                `$this$apply`.translationX = `$this$invoke`.translationX
                `$this$apply`.translationY = `$this$invoke`.translationY
                `$this$apply`.shadowElevation = `$this$invoke`.shadowElevation
                `$this$apply`.rotationX = `$this$invoke`.rotationX
                `$this$apply`.rotationY = `$this$invoke`.rotationY
                `$this$apply`.rotationZ = `$this$invoke`.rotationZ
                `$this$apply`.cameraDistance = `$this$invoke`.cameraDistance
                `$this$apply`.transformOrigin = `$this$invoke`.transformOrigin
                `$this$apply`.shape = `$this$invoke`.shape
                `$this$apply`.clip = `$this$invoke`.clip
                `$this$apply`.renderEffect = null
                `$this$apply`.ambientShadowColor = `$this$invoke`.ambientShadowColor
                `$this$apply`.spotShadowColor = `$this$invoke`.spotShadowColor
                `$this$apply`.compositingStrategy = `$this$invoke`.compositingStrategy
                return Unit
            }

            8 -> {
                val `$this$invoke` = captured as ErrorFilter
                val it = `$this$arg` as CallResult
                // Returns true for an error whose cause is not an ApiException, true for an
                // ApiException whose code is not in ignoredCodes, and false for any non-error
                // result; with ignoredCodes {c}, an ApiException mapped to c yields false.
                return if (it is ErrorResult) {
                    val error = it.error
                    if (error is ApiException) {
                        ErrorCodes.errorCodeOf(error) !in `$this$invoke`.ignoredCodes
                    } else true
                } else false
            }

            9 -> {
                val `$this$toString` = captured as ValueCollection
                // Prints a self-reference as "(this)" so a collection that contains itself does
                // not recurse endlessly while being printed.
                return if (`$this$arg` === `$this$toString`) "(this)" else `$this$arg`.toString()
            }

            10 -> {
                val `$this$with` = `$this$arg` as AddTrapState
                val `$this$invoke` = captured as ActivatingFragment
                // Terminal states and failures reset the view model's status to RESET before the
                // host activity navigates; a host that is not an AddTrapActivity fails the cast.
                if (`$this$with` in AddTrapStates.terminalStates || `$this$with` is FailedResult) {
                    val addTrapActivity = FragmentUtils.requireHostActivity(`$this$invoke`) as AddTrapActivity
                    (addTrapActivity.viewModelLazy.value as AddTrapViewModel).status.update(SyncStatus.RESET)
                    addTrapActivity.navigateTo(2131362261, true)
                }
                return Unit
            }

            11 -> {
                val `$this$invoke` = captured as ScanFragment
                val `$this$with` = `$this$arg` as AddTrapState
                // RESET is the value case 10 writes into the view model's status; it restarts the
                // scan, and any other state is ignored.
                if (`$this$with` == SyncStatus.RESET) {
                    `$this$invoke`.restartScan()
                }
                return Unit
            }

            12 -> {
                val `$this$invoke` = captured as PermissionChecker
                // Returns a new DisposableEffectLambda built with the checker and id 13 rather
                // than running anything now.
                return DisposableEffectLambda(`$this$invoke`, 13)
            }

            13 -> {
                val `$this$invoke` = captured as CounterRecord
                // Returns the counter's value from before the increment; for example, it returns 5
                // while the counter becomes 6.
                return (`$this$invoke`.counter as AtomicInteger).getAndIncrement()
            }

            14 -> {
                val `$this$invoke` = captured as PlaybackHolder
                val context = `$this$arg` as Context
                // Builds a player view for the given context, bound to the captured player, with
                // its controller hidden and resize mode 3.
                return VideoPlayerView(context).also {
                    it.setPlayer(`$this$invoke`.player)
                    it.setUseController(false)
                    it.setResizeMode(3)
                }
            }

            15 -> {
                val `$this$invoke` = captured as AnimatedSizes
                // A key with no stored state yields PackedSize(0L) instead of failing.
                val state = `$this$invoke`.sizeStates.get(`$this$arg`) as State?
                return PackedSize(if (state != null) (state.value as PackedSize).packedValue else 0L)
            }

            else -> {
                val `$this$invoke` = captured as ColorSpaceModel
                val unproj = `$this$arg` as ColorVector
                // Clamp the components into range before converting to the target color space
                val centerXClamped = unproj.lightness.coerceIn(0f, 1f)
                // greenRed and blueYellow are limited to -0.5..0.5, while lightness and alpha stay
                // within 0..1.
                val centerYClamped = unproj.greenRed.coerceIn(-0.5f, 0.5f)
                val halfWidthClamped = unproj.blueYellow.coerceIn(-0.5f, 0.5f)
                val halfHeightClamped = unproj.alpha.coerceIn(0f, 1f)
                // The clamped components are built as an Oklab color and converted into the
                // captured color space; for example, lightness 1.3 arrives as 1 and greenRed -0.7
                // as -0.5.
                return ColorValue(ColorValue.convert(Colors.fromComponents(centerXClamped, centerYClamped, halfWidthClamped, halfHeightClamped, ColorSpaces.oklab), `$this$invoke`))
            }
        }
    }
}
