/*
 * Packs many small deferred actions into one zero-argument function type. Each instance keeps up
 * to three untyped captures and a caseIndex, and invoke casts the captures to the types that case
 * expects before running it. The secondary constructors fix the case number (2, 17 or 22) and
 * place their arguments as captures. PainterModifierNode builds case 0 to compute its outline and
 * reads the result back through the first capture. Many cases return Unit, and the others return a
 * Boolean or whatever the call they make returns.
 */
package app.lambdas

import app.firmware.RepositoryLoadSuspend
import app.firmware.TimedStatusRefresh
import app.integration.CatchType
import app.integration.Holder
import app.integration.ItemState
import app.integration.Project
import app.local.LocalStrike
import app.location.CandidateLocation
import app.projects.MapAnnotationsTabViewModel
import app.projects.ProjectLaunch
import app.settings.Destination
import app.settings.ListenerAdapter
import app.status.LoadState
import app.trap2.CameraFlyToLocation

import android.content.Context
import android.os.CancellationSignal
import android.util.Log
import android.view.View
import com.google.android.gms.location.FusedLocationProviderClient
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.security.cert.X509Certificate
import java.util.Date

class DeferredAction(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int
) : () -> Any? {

    /**
     * Builds case 2. The state becomes the first capture and the fragment the third, which case 2
     * uses only in its log message.
     */
    constructor(entry: B3.n_2, state: B3.r_2, navigator: E3.l, fragment: g2.u_2) :
        this(state, navigator, fragment, 2)

    /**
     * Builds case 17 with PrimaryNotEditable as the second capture, so for instances made here the
     * connection step in case 17 does not run.
     */
    constructor(action: N.z_2, connection: N0.R0_2?) :
        this(action, "PrimaryNotEditable", connection, 17)

    /**
     * Builds case 22 from the composer, anchor and scope captures.
     */
    constructor(composer: a0.s_2, anchor: b0.a_2, scope: app.lambdas2.B0_2, state: app.lambdas2.W_2) :
        this(composer, anchor, scope, 22)

    override fun invoke(): Any? {
        // Captures are cast only here, so a caseIndex that does not match how the instance was
        // built fails with ClassCastException when invoked, not when constructed.
        return when (caseIndex) {
            // Computes the outline from the node's scaleType for the current size and layout
            // direction, and writes it into the first capture's w field for the caller to read.
            0 -> {
                val node = secondCapture as PainterModifierNode
                val scope = thirdCapture as M0.I_2
                val outline = node.scaleType.e(scope.w.f(), scope.getLayoutDirection(), scope)
                (firstCapture as kotlin.jvm.internal.x_2).w = outline
                Unit
            }

            // Resumes continuations from the tail of the vector while n() holds. It stops at the
            // first entry whose bounds are non-null and fail N0 against node.V, and entries with
            // null bounds are always resumed. Each resumed entry is removed with p.
            1 -> {
                val node = firstCapture as C.l
                val requests = node.R
                while ((requests.x as c0.d_2).n()) {
                    val vector = requests.x as c0.d_2
                    if (vector.m()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (vector.w[vector.y - 1] as C.h_2).a_3.invoke() as t0.d_2?
                    if (bounds != null && !node.N0(bounds, node.V)) {
                        break
                    }
                    (vector.p(vector.y - 1) as C.h_2).b.resumeWith(Result.success(Unit))
                }
                // The U flag is cleared only when the node's own current bounds also pass the same
                // N0 check. Null bounds leave it set.
                if (node.U) {
                    val currentBounds = node.M0()
                    if (currentBounds != null && node.N0(currentBounds, node.V)) {
                        node.U = false
                    }
                }
                (secondCapture as C.i1_2).e = C.l.L0(node, thirdCapture as C.d_2)
                Unit
            }

            // Calls state.b on every entry in the current collection. The verbose log line is
            // written only when E3.l.n() is true.
            2 -> {
                val state = firstCapture as B3.r_2
                for (entry in state.f.w.getValue() as Iterable<B3.n_2>) {
                    if (E3.l.n()) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + (thirdCapture as g2.u_2) + " viewmodel being cleared")
                    }
                    state.b(entry)
                }
                Unit
            }

            // Pairs the store's current parameter with the value and passes both to G.l, whose
            // result becomes the return value.
            3 -> {
                val value = (firstCapture as app.lambdas2.V0_2).getValue() as G.j_2
                val store = secondCapture as G.C_2
                val param = store.d.f.getValue() as ra.e_2
                val pair = A2.r_2(param, value)
                G.l(store, value, thirdCapture as G.d_2, pair)
            }

            // Starts ProjectLaunch through Fb.D_2.y on a scope derived from the view model, then
            // runs the third capture as soon as that call returns.
            4 -> {
                val owner = firstCapture as MapAnnotationsTabViewModel
                val project = secondCapture as Project
                Fb.D_2.y(androidx.lifecycle.l0_2.l(owner), null, null, ProjectLaunch(owner, project, null), 3)
                (thirdCapture as () -> Any?).invoke()
                Unit
            }

            // The index comes from calling the provider at invoke time, so it reflects the value
            // at that moment. A non-Number result throws ClassCastException.
            5 -> {
                val first = (firstCapture as app.lambdas2.V0_2).getValue() as la.p_2
                val second = (secondCapture as app.lambdas2.V0_2).getValue() as (Any?) -> Any?
                val index = ((thirdCapture as () -> Any?).invoke() as Number).toInt()
                J.s_2(first, second, index)
            }

            // Returns null when K.i.L0 finds no bounds. Otherwise it returns bounds.i applied to
            // the negated offset from P0.
            6 -> {
                val boundsProvider = thirdCapture as () -> Any?
                val coordinates = (secondCapture as K0.r_2) as M0.e0_2
                val node = firstCapture as K.i
                val bounds = K.i.L0(node, coordinates, boundsProvider)
                var result: Any? = null
                if (bounds != null) {
                    val responder = node.N
                    // Throws if responder.V still compares equal to 0L through h1.j_2.a, before
                    // any offset is computed.
                    if (h1.j_2.a(responder.V, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset.
                    result = bounds.i(responder.P0(bounds, responder.V) xor -0x7FFFFFFF80000000L)
                }
                result
            }

            // Makes five passes over the children of layoutState.a. It saves each child's order
            // and resets it, clears R.d, sets the lookahead H flag around D0().c(), calls v0 on
            // children whose order was not reassigned, then copies R.d into R.e. Every child must
            // have a non-null u().s, or !! throws.
            7 -> {
                val delegate = firstCapture as M0.L_2
                val layoutState = delegate.Y
                layoutState.j = 0
                val children = layoutState.a.L()
                val childCount = children.y
                if (childCount > 0) {
                    val content = children.w
                    var index = 0
                    do {
                        val child = (content[index] as M0.G_2).u().s!!
                        child.G = child.H
                        child.H = 2147483647
                        if (child.I == 2) child.I = 3
                        index++
                    } while (index < childCount)
                }

                val phaseOwner = delegate.Y
                val innerChildren = phaseOwner.a.L()
                val innerCount = innerChildren.y
                if (innerCount > 0) {
                    val content = innerChildren.w
                    var index = 0
                    do {
                        val child = (content[index] as M0.G_2).u().s!!
                        child.R.d = false
                        index++
                    } while (index < innerCount)
                }

                val lookahead = delegate.e().m0
                val owner = thirdCapture as M0.O_2
                if (lookahead != null) {
                    // Each owner node's S0 delegate takes the lookahead's H flag for the duration
                    // of c().
                    val placingFlag = lookahead.H
                    val nodes = owner.a.p()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val delegateNode = ((nodes[index] as M0.G_2).W.d as M0.e0_2).S0()
                        if (delegateNode != null) delegateNode.H = placingFlag
                    }
                }

                (secondCapture as M0.S_2).D0().c()
                // m0 is read again after c(). If it is null then, the flags set above are left in
                // place.
                if (delegate.e().m0 != null) {
                    val nodes = owner.a.p()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val delegateNode = ((nodes[index] as M0.G_2).W.d as M0.e0_2).S0()
                        if (delegateNode != null) delegateNode.H = false
                    }
                }

                val root = phaseOwner.a
                val placedChildren = root.L()
                val placedCount = placedChildren.y
                if (placedCount > 0) {
                    val content = placedChildren.w
                    var index = 0
                    do {
                        val child = (content[index] as M0.G_2).u().s!!
                        val previousOrder = child.G
                        val currentOrder = child.H
                        // Example: a child with H = 5 before the pass has G = 5. If c() leaves H
                        // at MAX_VALUE, 5 differs and v0 is called. A child already at MAX_VALUE
                        // beforehand has G equal to H and is skipped.
                        if (previousOrder != currentOrder && currentOrder == 2147483647) child.v0()
                        index++
                    } while (index < placedCount)
                }

                val finalChildren = root.L()
                val finalCount = finalChildren.y
                if (finalCount > 0) {
                    val content = finalChildren.w
                    var index = 0
                    do {
                        val child = (content[index] as M0.G_2).u().s!!
                        val alignment = child.R
                        // R.d was cleared to false in the second pass, so a child whose R.d was
                        // not set again during this pass ends with e false.
                        alignment.e = alignment.d
                        index++
                    } while (index < finalCount)
                }

                Unit
            }

            // Forwards the second and third captures to O0 on the node.
            8 -> {
                val sharedPaint = M0.e0_2.g0
                (firstCapture as M0.e0_2).O0(secondCapture as u0.q_2, thirdCapture as x0.b_2)
                Unit
            }

            // Detaches two registrations from the view: the attach-state listener through the
            // Android View API, and the third capture from the list reached through a.a_2.S.
            9 -> {
                val view: View = firstCapture as N0.a_2
                view.removeOnAttachStateChangeListener(secondCapture as N0.A_2)
                val listener = thirdCapture as N0.U0_2
                a.a_2.S(view).a.remove(listener)
                Unit
            }

            10 -> {
                // Passes the Destination id, null, and the options Zc.o_2.Q builds from the
                // builder to n on the second capture.
                val destinationId = (firstCapture as Destination).id
                val builder = thirdCapture as B3.N_2
                val options = Zc.o_2.Q(M0.a_2(builder, 26))
                (secondCapture as B3.Q_2).n(destinationId, null, options)
                Unit
            }

            11 -> {
                // Only a non-null b() is applied. The millis become a java.util.Date in the second
                // state, and the third state is set to false. A null value leaves both states
                // unchanged.
                val pickerState = firstCapture as X.B0_2
                if (pickerState.b() != null) {
                    val millis: Long = pickerState.b()!!
                    val convertedDate = Date(millis)
                    (secondCapture as app.lambdas2.Y_2).setValue(convertedDate)
                    (thirdCapture as app.lambdas2.Y_2).setValue(false)
                }
                Unit
            }

            12 -> {
                // isTestFire is true only when the saved type equals CatchType.testFire. A null
                // type gives false and is also stored as catchType. Only the copy is passed to the
                // callback.
                val typeState = thirdCapture as app.lambdas2.Y_2
                val useRedBorder = typeState.getValue() as CatchType? == CatchType.testFire
                val saved = typeState.getValue() as CatchType?
                val strike = secondCapture as LocalStrike
                val updated = strike.copy(catchType = saved, isTestFire = useRedBorder)
                (firstCapture as (LocalStrike) -> Any?).invoke(updated)
                Unit
            }

            13 -> {
                // A non-null point reaches the first callback as a CandidateLocation. When it is
                // null, the second callback runs instead.
                val pointState = thirdCapture as app.lambdas2.Y_2
                if (pointState.getValue() as Point? != null) {
                    val point = (pointState.getValue() as Point?)!!
                    val location = CandidateLocation(point)
                    (firstCapture as (CandidateLocation) -> Any?).invoke(location)
                } else {
                    (secondCapture as () -> Any?).invoke()
                }
                Unit
            }

            14 -> {
                // Attaches a CameraFlyToLocation handler to the last-location task through
                // ListenerAdapter. Only a successful result reaches it, and invoke returns without
                // waiting for the task.
                val lastLocation = (firstCapture as FusedLocationProviderClient).lastLocation
                val context = secondCapture as Context
                val mapViewportState = thirdCapture as MapViewportState
                val onLocation = CameraFlyToLocation(context, mapViewportState)
                lastLocation.addOnSuccessListener(ListenerAdapter(2, onLocation))
                Unit
            }

            // The third state becomes true before the text built by V0.f_2 is passed to a on the
            // first capture.
            15 -> {
                (thirdCapture as app.lambdas2.Y_2).setValue(true)
                val text = V0.f_2(6, secondCapture as String, null)
                ((firstCapture as N0.l0_2) as N0.h_2).a(text)
                Unit
            }

            16 -> {
                // The item is stored before the flag state is set to true, so the item is already
                // in place when the flag changes.
                val item = ((firstCapture as ItemState) as Holder).item
                (secondCapture as app.lambdas2.Y_2).setValue(item)
                (thirdCapture as app.lambdas2.Y_2).setValue(true)
                Unit
            }

            // Runs the action first. It calls b on the connection only when the second capture
            // equals PrimaryEditable and a connection exists, and it always returns true.
            17 -> {
                (firstCapture as () -> Any?).invoke()
                if ((secondCapture as String) == "PrimaryEditable") {
                    val connection = thirdCapture as N0.R0_2?
                    if (connection != null) {
                        (connection as N0.p0_2).b()
                    }
                }
                true
            }

            18 -> {
                // Work starts only when c.d accepts Hidden. The launched job then receives X.w1_2,
                // built with the sheet state and the callback, through a0. When c.d returns false,
                // nothing is launched and the callback is not called.
                val sheetState = firstCapture as X.C2_2
                if (sheetState.c.d.invoke(X.D2_2.Hidden) as Boolean) {
                    val job = Fb.D_2.y(secondCapture as Fb.A_2, null, null, X.v1_2(sheetState, null), 3)
                    val onComplete = thirdCapture as () -> Any?
                    job.a0(X.w1_2(sheetState, onComplete, 0))
                }
                Unit
            }

            19 -> {
                // Tests Expanded against the first capture but launches X.B1_2 on the third, and
                // returns true whether or not it launched.
                if ((firstCapture as X.C2_2).c.d.invoke(X.D2_2.Expanded) as Boolean) {
                    val targetState = thirdCapture as X.C2_2
                    Fb.D_2.y(secondCapture as Fb.A_2, null, null, X.B1_2(targetState, null), 3)
                }
                true
            }

            20 -> {
                // Launches TimedStatusRefresh with the pager and status state on the first
                // capture's scope.
                val statusState = thirdCapture as app.lambdas2.Y_2
                val pagerState = (secondCapture as J.D_2) as J.d_2
                val refresh = TimedStatusRefresh(pagerState, statusState, null)
                Fb.D_2.y(firstCapture as Fb.A_2, null, null, refresh, 3)
                Unit
            }

            21 -> {
                // Launches RepositoryLoadSuspend, then passes N0.c0_2, built with the sheet state
                // and the operation, to the job's a0, whose result is returned.
                val sheetState = secondCapture as X.C2_2
                val load = RepositoryLoadSuspend(sheetState, null)
                val refreshJob = Fb.D_2.y(firstCapture as Fb.A_2, null, null, load, 3)
                val operation = thirdCapture as kotlin.jvm.internal.t_2
                refreshJob.a0(N0.c0_2(23, sheetState, operation))
            }

            22 -> {
                // Nested finally blocks restore the saved values in reverse order: tracker.e
                // first, then composer F, n and u, and tracker.b last. Composer n and u are
                // cleared before F is replaced.
                val composer = firstCapture as a0.s_2
                val tracker = composer.L
                val anchor = secondCapture as b0.a_2
                val scope = thirdCapture as app.lambdas2.B0_2
                val previousAnchor = tracker.b
                // Always ends in a NullPointerException; the saved state is restored on the way out.
                try {
                    tracker.b = anchor
                    val previousScope = composer.F
                    val previousInvalidations = composer.n
                    val previousTracked = composer.u
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = scope
                        val previousFlag = tracker.e
                        try {
                            tracker.e = false
                            throw NullPointerException()
                        } finally {
                            tracker.e = previousFlag
                        }
                    } finally {
                        composer.F = previousScope
                        composer.n = previousInvalidations
                        composer.u = previousTracked
                    }
                } finally {
                    tracker.b = previousAnchor
                }
            }

            // Forwards the query and cancellation signal to F on w and returns its result
            // unchanged.
            23 -> {
                (firstCapture as io.sentry.android.sqlite.b_2).w.F(secondCapture as S3.e_2, thirdCapture as CancellationSignal)
            }

            // Uses the list p returns for the String capture when a cleaner exists and p returns
            // non-null, and otherwise keeps the given list. Each element is cast to
            // X509Certificate, so any other element type throws ClassCastException.
            24 -> {
                val cleaner = (firstCapture as md.k_2).b
                var certificates: List<*> = secondCapture as List<*>
                var cleaned: List<*>? = null
                if (cleaner != null) {
                    cleaned = cleaner.p(thirdCapture as String, certificates)
                }
                if (cleaned != null) {
                    certificates = cleaned
                }
                certificates.map { it as X509Certificate }
            }

            // Reads o from the nested type table and passes it with the byte stream to b,
            // returning b's result.
            25 -> {
                val typeTable = ((thirdCapture as pb.n_2).b.a as nb.i).o
                ((firstCapture as bb.y_2) as bb.c_2).b(secondCapture as ByteArrayInputStream, typeTable)
            }

            26 -> {
                // Unlike case 24, b must be non-null or !! throws, and p's result is returned as
                // is, with no fallback or cast.
                val cleaner = (firstCapture as md.k_2).b!!
                val chain = (secondCapture as md.w_2).a()
                cleaner.p((thirdCapture as md.a_2).h.d, chain)
            }

            // Finds the generic Java Type for a supertype. It returns the generic superclass when
            // the mapped class is jClass's direct superclass, and otherwise the generic interface
            // at the matching index. Example: if jClass implements [A, B] and the descriptor maps
            // to B, the index is 1 and genericInterfaces[1] is returned.
            27 -> {
                val descriptor = (firstCapture as rb.w_2).P().a()
                if (descriptor !is Ba.e_2) {
                    throw Fb.C_2("Supertype not a class: $descriptor")
                }
                val javaType = va.x0_2.k(descriptor)
                val owner = secondCapture as va.v_2
                if (javaType == null) {
                    throw Fb.C_2("Unsupported superclass of $owner: $descriptor")
                }
                val container = thirdCapture as va.z_2
                val isSuperclass = container.x.superclass == javaType
                val jClass = container.x
                val genericSuperclass: Type
                if (isSuperclass) {
                    genericSuperclass = jClass.genericSuperclass!!
                } else {
                    val interfaces = jClass.interfaces
                    // getInterfaces and getGenericInterfaces list interfaces in the same
                    // declaration order, so this index selects the matching generic form.
                    val index = interfaces.indexOf(javaType)
                    if (index < 0) {
                        throw Fb.C_2("No superclass of $owner in Java reflection for $descriptor")
                    }
                    genericSuperclass = jClass.genericInterfaces[index]!!
                }
                genericSuperclass
            }

            else -> {
                // Any caseIndex outside 0 to 27 lands here. The second capture runs when the first
                // is LoadState.Ready, and the third runs otherwise.
                if (firstCapture as LoadState == LoadState.Ready) {
                    (secondCapture as () -> Any?).invoke()
                } else {
                    (thirdCapture as () -> Any?).invoke()
                }
                Unit
            }
        }
    }
}
