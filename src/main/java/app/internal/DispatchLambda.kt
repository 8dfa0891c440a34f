/*
 * Packs many unrelated one-argument callbacks into one function class: the constructor stores a
 * captured object and a case number, and invoke casts the capture and the argument to the types
 * that case expects. The cases cover layer scaling from an animated value, self-safe collection
 * and map rendering, state setters, navigation in a setup flow, recomposer and job shutdown, read
 * tracking, font resolution, HTTP and replay instrumentation, saveable-state conversion,
 * type-projection rendering, and package and class lookup for deserialised metadata. A capture or
 * argument of the wrong type fails with a ClassCastException, so whoever creates an instance must
 * pair the case number with matching data.
 */
package app.internal

import android.view.Choreographer
import android.view.View
import animation.AnimatedValue
import base.CollectionBase
import builtins.PrimitiveKind
import descriptors.ModuleInfo
import deserial.ClassDeserializer
import deserial.ClassKey
import deserialized.DeserializedClass
import deserialized.DeserializedScope
import errors.BranchMismatchError
import fonts.FontRequest
import fonts.FontResolver
import fragments.PackageFragment
import graphics.LayerScope
import handles.CancelHandle
import http.HttpCall
import http.HttpResponse
import http.ListenerFactory
import io.sentry.android.replay.capture.p_2
import io.sentry.android.replay.capture.r_2
import io.sentry.android.replay.capture.u_2
import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.Lambda
import layout.LayoutElement
import loader.PackageLoader
import maps.BuilderMap
import metadata.TypeTable
import metadata.VersionRequirements
import names.QualifiedName
import nodes.NodeLambda
import nz.torneren.AddTrapActivity
import providers.FragmentLookup
import reflect.TypeProjection
import runtime.FrameClockHost
import runtime.IntStateHolder
import runtime.MutableValue
import runtime.ReadTracker
import runtime.RecomposerCore
import runtime.RecomposerState
import app.lambdas2.StateFlows
import saveable.SaveableHolder
import saveable.ValueSaver
import scatter.ReadCounts
import sets.ElementSet
import setup.SetupState
import snapshots.ReadObserver
import snapshots.SnapshotState
import tokens.CancelToken
import transfer.TransferTask
import types.KotlinTypeBase
import units.ScreenDensity
import work.JobFuture
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

/**
 * One-argument function whose body is selected by [caseIndex]; [capture] is the object
 * the selected body works on.
 */
class DispatchLambda(@JvmField val capture: Any?, @JvmField val caseIndex: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Any caseIndex outside 0 to 28 runs the final else branch, which treats p1 as a ClassKey.
     * Most other cases act as side-effect callbacks and return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as LayerScope
                val progress = ((capture as AnimatedValue).currentValue() as Number).toFloat()
                // The scale factor is target size over base size at the current progress; for
                // example, a target of 30 and a base of 60 give 0.5.
                val target = ScaleMath.targetSize(scope, progress)
                val base = ScaleMath.baseSize(scope, progress)
                // a zero base size keeps the layer unscaled
                scope.setScaleFactor(if (base == 0.0f) 1.0f else target / base)
                scope.setOrigin(ScaleMath.PIVOT)
                return Unit
            }

            1 -> {
                // Converts 56 dp into pixels with the captured density and ignores p1.
                return (capture as ScreenDensity).dpToPx(56)
            }

            2 -> {
                val it = p1
                // The identity check prints a placeholder for the collection itself, so a
                // collection that contains itself does not recurse into its own toString.
                return if (it === capture as CollectionBase) "(this Collection)" else it.toString()
            }

            3 -> {
                val it = p1 as Map.Entry<*, *>
                val outer = capture as BuilderMap

                // Key and value are each compared to the owning map by identity, so an entry that
                // holds the map renders as "(this Map)" instead of recursing.
                return buildString {
                    append(if (it.key === outer) "(this Map)" else it.key.toString())
                    append('=')
                    append(if (it.value === outer) "(this Map)" else it.value.toString())
                }
            }

            4 -> {
                // Accepts any Number and truncates it to Int; for example, 3.9 is stored as 3.
                val value = (p1 as Number).toInt()
                (capture as IntStateHolder).setInt(value)
                return Unit
            }

            5 -> {
                val target = p1 as SetupState
                val activity = capture as AddTrapActivity
                // Navigation happens only when a current flow exists, the target state maps to an
                // index and a step with that id is present; if any link is missing, the screen
                // stays unchanged.
                val flow = activity.getFlowViewModel().currentFlow()
                if (flow != null) {
                    val index = flow.indexByState[target]
                    if (index != null) {
                        val screen = flow.steps.firstOrNull { it.id == index }
                        if (screen != null) {
                            activity.navigateTo(screen.id, screen.animate)
                        }
                    }
                }
                return Unit
            }

            6 -> {
                // Ignores its argument and does nothing.
                return Unit
            }

            7 -> {
                // Removes the captured frame callback from the shared choreographer and ignores
                // p1.
                FrameClockHost.choreographer.removeFrameCallback(capture as Choreographer.FrameCallback)
                return Unit
            }

            8 -> {
                // p1 is the completion cause of the effect job, or null on normal completion, and
                // it becomes the cause of the CancellationException built here.
                val cause = p1 as Throwable?
                val cancellation =
                    CancellationException("Recomposer effect job completed").apply { initCause(cause) }
                val recomposer = capture as RecomposerCore
                // The lock keeps the state flow, the runner job and the close cause consistent
                // with other code that synchronises on stateLock.
                synchronized(recomposer.stateLock) {
                    val childJob = recomposer.runnerJob
                    // If a runner job exists, the state moves to ShuttingDown, the job is
                    // cancelled and a completion handler finishes the shutdown. Otherwise the
                    // cancellation is recorded as the close cause and the state goes straight to
                    // ShutDown.
                    if (childJob != null) {
                        recomposer.stateFlow.updateState(null, RecomposerState.ShuttingDown)
                        childJob.cancel(cancellation)
                        recomposer.workContinuation = null
                        childJob.invokeOnCompletion(NodeLambda(29, recomposer, cause))
                    } else {
                        recomposer.closeCause = cancellation
                        recomposer.stateFlow.updateState(null, RecomposerState.ShutDown)
                    }
                }
                return Unit
            }

            9 -> {
                (capture as ReadTracker).recordRead(p1)
                return Unit
            }

            10 -> {
                val request = p1 as FontRequest
                // The request is copied with its first field set to null while weight, style,
                // synthesis and cache key are kept, and then resolved.
                val copy = FontRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)
                return (capture as FontResolver).resolve(copy).value
            }

            11 -> {
                val cont = capture as TransferTask
                // The token is marked cancelled before its handle is cancelled, and that flag
                // makes any repeated call a no-op.
                synchronized(cont) {
                    val current = cont.state.token as CancelToken?
                    if (current != null) {
                        val job = current.handle as CancelHandle?
                        if (!current.cancelled && job != null) {
                            current.cancelled = true
                            job.cancel()
                        }
                    }
                }
                return Unit
            }

            12 -> {
                (capture as ElementSet).add(p1!!)
                return Unit
            }

            13 -> {
                val cause = p1 as Throwable?
                val future = capture as JobFuture
                // Mirrors job completion onto the future. A null cause requires the future to be
                // done already, or IllegalArgumentException is thrown. A cancellation cancels the
                // future with interruption. Any other failure is set as its exception, unwrapped
                // one level when it has a cause.
                if (cause == null) {
                    require(future.result.isDone)
                } else if (cause is CancellationException) {
                    future.result.cancel(true)
                } else {
                    future.result.setException(cause.cause ?: cause)
                }
                return Unit
            }

            14 -> {
                val module = p1 as ModuleInfo
                // Asks the module's built-ins for the array type of the captured primitive kind.
                return module.builtIns().primitiveArrayType(capture as PrimitiveKind)
            }

            15 -> {
                // Returns the captured type unchanged and ignores p1.
                return capture as KotlinTypeBase
            }

            16 -> {
                val toAdd = p1 as java.util.ArrayList<View>
                val buffer = (capture as io.sentry.android.replay.m_2).b
                // The views are appended in place, and the same buffer object is returned.
                buffer.addAll(toAdd)
                return buffer
            }

            17 -> {
                val weak = p1 as WeakReference<*>
                // True only while the reference still points to the captured view; a cleared
                // reference gives false.
                return weak.get() == capture as View
            }

            18 -> {
                val event = p1 as r_2
                // Events of any other r_2 subtype are ignored.
                if (event is p_2) {
                    val recorder = capture as u_2
                    p_2.a(event, recorder.v)
                    recorder.n(recorder.k() + 1)
                }
                return Unit
            }

            19 -> {
                val call = (p1 as HttpCall)
                return (capture as ListenerFactory).create(call)
            }

            20 -> {
                val span = (p1 as io.sentry.Q_2)
                val response = capture as HttpResponse
                span.n(response.code, "http.response.status_code")
                // Any status already set on the span is kept; a status derived from the HTTP code
                // is applied only when none is present.
                if (span.status == null) {
                    span.b(io.sentry.J1_2.fromHttpStatusCode(response.code))
                }
                return Unit
            }

            21 -> {
                // Accepts any Number and converts it to Long before storing it; case 22 does the
                // same for its own target.
                val timestamp = (p1 as Number).toLong()
                (capture as io.sentry.protocol.n_2).H = timestamp
                return Unit
            }

            22 -> {
                val timestamp = (p1 as Number).toLong()
                (capture as io.sentry.protocol.p_2).z = timestamp
                return Unit
            }

            23 -> {
                val node = p1 as MutableValue
                // A MutableValue that is not a SnapshotState fails this require with
                // IllegalArgumentException. A null value stays null without calling the saver, and
                // the new holder keeps the node's mutation policy.
                require(node is SnapshotState)
                val saved = if (node.value != null) (capture as ValueSaver).save(node.value!!) else null
                return StateFlows.stateOf(saved, (node as SnapshotState).mutationPolicy())
            }

            24 -> {
                val registry = (capture as SaveableHolder).registry
                // With no registry, every value counts as saveable.
                return registry?.canBeSaved(p1) ?: true
            }

            25 -> {
                val density = (p1 as ScreenDensity)
                (capture as LayoutElement).applyDensity(density)
                return Unit
            }

            26 -> {
                val projection = p1 as TypeProjection
                val variance = projection.variance
                    ?: return "*"
                val type = projection.type
                val descriptor = type as? D_2
                val rendered = descriptor?.a(true) ?: type.toString()
                // Ordinals 0, 1 and 2 give the bare, "in" and "out" forms; for example, ordinal 2
                // with rendered type T gives "out T". Any other ordinal throws.
                return when (variance.ordinal) {
                    0 -> rendered
                    1 -> "in $rendered"
                    2 -> "out $rendered"
                    else -> throw BranchMismatchError(0)
                }
            }

            27 -> {
                val recorder = capture as ReadObserver
                // Reads are dropped while the observer is paused, and this check happens before
                // the lock is taken.
                if (recorder.paused) return Unit
                synchronized(recorder.lock) {
                    // Requires a current map and a current scope; if either is null,
                    // NullPointerException is thrown.
                    val collector = recorder.currentMap!!
                    val group = collector.currentScope!!
                    val masked = collector.currentToken
                    var subList = collector.currentScopeReads
                    // The per-scope read counts are created on the first read in a scope and
                    // registered in scopeToValues, so later reads reuse them.
                    if (subList == null) {
                        subList = ReadCounts()
                        collector.currentScopeReads = subList
                        collector.scopeToValues.set(group, subList)
                    }
                    collector.recordRead(p1, masked, group, subList)
                }
                return Unit
            }

            28 -> {
                val fq = (p1 as QualifiedName)
                val container = capture as PackageLoader
                // Returns null when no fragment exists for the name; a found fragment is
                // initialised with the loader's components before it is returned.
                val pkg = container.findFragment(fq)
                if (pkg != null) {
                    val components = container.components
                    pkg.initialize(components)
                    return pkg
                }
                return null
            }

            else -> {
                val nameRef = (p1 as ClassKey)
                val source = capture as ClassDeserializer
                val components = source.components
                val lookups = components.classFactories
                // The first factory that returns a non-null class wins, so factory order decides
                // which one takes precedence.
                for (lookup in lookups) {
                    val lookupResult = lookup.createClass(nameRef.classId)

                    if (lookupResult != null) {
                        return lookupResult
                    }
                }
                val typeFqName = nameRef.classId
                // Excluded ids are checked only after the factories, so a factory can still supply
                // such a class.
                if (typeFqName in ClassDeserializer.excludedIds) {
                    return null
                }
                // Class data comes from the key if it is present, otherwise from the finder;
                // without either, the result is null.
                val classData = nameRef.classData
                    ?: components.classDataFinder.findClassData(typeFqName)
                    ?: return null

                val outerId = typeFqName.outerClassId()
                val nameResolver = classData.nameResolver
                val classProto = classData.classProto
                val metadataVersion = classData.metadataVersion

                // A null outer id marks a top-level class, which takes its context from a package
                // fragment.
                val context = if (outerId == null) {
                    // a top-level class needs a package fragment that can hold it
                    val fragment = FragmentLookup.fragmentsOf(components.fragmentProvider, typeFqName.packageName())
                        .firstOrNull { element ->
                            element !is PackageFragment ||
                                (element.memberScope() as DeserializedScope).classNames()
                                    .contains(typeFqName.shortName())
                        }
                        ?: return null
                    val typeTable = TypeTable(classProto.typeTable)
                    val requirementTable = classProto.versionRequirementTable
                    // An empty requirement list maps to the shared EMPTY instance instead of a new
                    // object.
                    val requirements = if (requirementTable.requirements.size == 0) {
                        VersionRequirements.EMPTY
                    } else {
                        VersionRequirements(requirementTable.requirements)
                    }
                    source.components.createContext(
                        fragment,
                        nameResolver,
                        typeTable,
                        requirements,
                        metadataVersion,
                        null
                    )
                } else {
                    // A nested class first deserialises its outer class recursively and reuses
                    // that context, but only if the outer class scope lists this short name.
                    val foundClass = source.deserializeClass(outerId, null) as? DeserializedClass
                        ?: return null
                    if (!foundClass.classScope().classNames().contains(typeFqName.shortName())) {
                        return null
                    }
                    foundClass.context
                }
                // The class is built from the chosen context together with the proto, resolver,
                // metadata version and source of the found class data.
                return DeserializedClass(
                    context,
                    classProto,
                    nameResolver,
                    metadataVersion,
                    classData.source
                )
            }
        }
    }
}
