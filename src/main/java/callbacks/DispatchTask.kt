/*
 * Bundles many unrelated zero-argument actions into one callable: the constructor stores an
 * integer selector and two untyped values, and each invoke call casts those values to the types
 * the selected branch expects and runs only that branch. Most branches return Unit, while branches
 * 3 and 5 build lists, branch 4 resolves exactly one member by name and signature, and branch 7
 * builds a text form. The secondary constructor fixes the selector at 3, with the transform as the
 * first value and the source as the second. A value of the wrong type for the chosen branch fails
 * with a ClassCastException.
 */
package callbacks

import androidx.lifecycle.l0_2
import app.startup.ConnectionCallback
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import network.NetworkMonitor
import va.n0_2
import va.o0_2
import va.v0_2

// Runs one of several small actions, chosen by [kind], on the two captured values.
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {
    constructor(source: sb.i, transform: sb.f_2) : this(3, transform, source)
    override fun invoke(): Any? {
        // Starts empty so that branches 3 and 5 return an empty list when their source is null or
        // has no arguments.
        var items: Iterable<*> = emptyList<Any?>()
        // Used only by branch 12, where P receives it instead of 1 whenever the computed target is
        // -1.
        val fallbackValue = 2
        val unit = Unit
        val secondArg = second
        val firstArg = first
        when (kind) {
            0 -> {
                val computed = (secondArg as rb.z_2).y.invoke() as ub.d_2
                return (firstArg as sb.f_2).a(computed)
            }
            // The callback must be the same instance that was registered with this
            // ConnectivityManager, otherwise the platform rejects the call.
            1 -> { (firstArg as NetworkMonitor).connectivityManager.unregisterNetworkCallback(secondArg as ConnectionCallback); return unit }
            // The result is written into the shared reference so the caller can read it after this
            // task has run.
            2 -> { val found = (secondArg as s0.r_2).L0(); (firstArg as Ref.ObjectRef<Any?>).element = found; return unit }
            3 -> {
                val value = (secondArg as sb.i).e.value as List<*>?
                if (value != null) {
                    items = value
                }
                // Capacity follows the source size when it is a collection, otherwise 10; a source
                // of 4 items gives 4 outputs in the same order.
                val list = ArrayList<Any?>(if (items is Collection<*>) items.size else 10)
                for (item in items as Iterable<rb.c0_2>) {
                    list.add(item.h0(firstArg as sb.f_2))
                }
                return list
            }
            4 -> {
                val function = firstArg as va.G_2
                val container = function.G
                val name = secondArg as String
                val signature = function.H
                val members: Iterable<*>
                val list: ArrayList<Any?>
                // The name "<init>" selects constructors, which are matched by JVM signature
                // rather than by name.
                if (name == "<init>") {
                    members = Y9.l.R1(container.m() as Iterable<*>)
                    list = ArrayList()
                    for (member in members) {
                        val constructor = member as Ba.j_2
                        val jvmSignature: String
                        // Only when z() holds and the declaring class passes the c check is the
                        // signature rewritten; every other constructor uses its plain JVM
                        // signature.
                        if (constructor.z()) {
                            val containingDeclaration = constructor.containingDeclaration
                            if (db.h_2.c(containingDeclaration)) {
                                // Constructors of inline classes are mapped to a static "constructor-impl" method
                                val mapped = v0_2.c(constructor).k()
                                // The mapped signature must contain "constructor-impl" and end
                                // with ")V", otherwise require throws with the offending
                                // signature.
                                require(Db.p_2.M(mapped, "constructor-impl", false) && Db.p_2.F(mapped, ")V")) {
                                    "Invalid signature of $constructor: $mapped"
                                }
                                val withoutReturnType = Db.i.h0(mapped, "V")
                                val classId = hb.d_2.f(constructor.containingDeclaration)!!
                                jvmSignature = withoutReturnType + Za.b_2.b(classId.asString())
                            } else {
                                jvmSignature = v0_2.c(constructor).k()
                            }
                        } else {
                            jvmSignature = v0_2.c(constructor).k()
                        }
                        // Every constructor with an equal signature is kept, and duplicates are
                        // rejected by the size check below.
                        if (jvmSignature == signature) {
                            list.add(member)
                        }
                    }
                } else {
                    // Ordinary functions are first narrowed by name, then filtered by exact JVM
                    // signature.
                    members = container.n(ab.f_2.e(name))
                    list = ArrayList()
                    for (member in members) {
                        if (v0_2.c(member as Ba.u_2).k() == signature) {
                            list.add(member)
                        }
                    }
                }
                // Exactly one match is required; zero or several matches both throw, and the
                // message lists every candidate or says that no members were found.
                if (list.size != 1) {
                    val allMembers = Y9.l.t1(members, "\n", null, null, va.b_2.I, 30)
                    throw Fb.C_2(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (allMembers.length == 0) " no members found" else "\n" + allMembers)
                    )
                }
                return Y9.l.G1(list) as Ba.u_2
            }
            5 -> {
                val kType = firstArg as o0_2
                val arguments = kType.w.v()
                if (!arguments.isEmpty()) {
                    // The Java-side type arguments are computed lazily on first use and shared by
                    // all indices.
                    val typeArguments = lazy(LazyThreadSafetyMode.PUBLICATION, n0_2(kType, 0))
                    items = arguments.mapIndexed { index, argument ->
                        val projection = argument as callbacks.Q_2
                        // Star projections carry no type, so they map directly to STAR.
                        if (projection.c()) {
                            KTypeProjection.STAR
                        } else {
                            val type = projection.type
                            // A null second value skips the Java type lookup, leaving every
                            // argument without one.
                            val javaType = if (secondArg == null) null else Gc.j_2(kType, index, typeArguments)
                            val argumentType = o0_2(type, javaType)
                            // Variance is chosen by enum position: 0 gives invariant, 1 gives IN,
                            // 2 gives OUT, and any other position throws.
                            when (projection.a().ordinal) {
                                0 -> KTypeProjection.invariant(argumentType)
                                1 -> KTypeProjection(KVariance.IN, argumentType)
                                2 -> KTypeProjection(KVariance.OUT, argumentType)
                                else -> throw A7.a_2(0)
                            }
                        }
                    }
                }
                return items
            }
            6 -> { val viewModel = firstArg as vc.i; val code = secondArg as String; Fb.D_2.y(l0_2.l(viewModel), null, null, vc.h_2(viewModel, code, null), 3); return unit }
            // Builds '@', the canonical class name, then the map entries joined by ", " inside
            // parentheses, each entry formatted by w.
            7 -> { val builder = StringBuilder(); builder.append('@'); builder.append((firstArg as Class<*>).canonicalName); Y9.l.s1((secondArg as Map<*, *>).entries, builder, ", ", "(", ")", wa.e_2.w, 48); return builder.toString() }
            8 -> { val state = secondArg as wc.l0_2; val task = wc.x_2(state, null); Fb.D_2.y(firstArg as Fb.A_2, null, null, task, 3); return unit }
            // The flag is cleared before the action runs, so the action already sees it as false.
            9 -> { (secondArg as app.lambdas2.Y_2).value = false; (firstArg as () -> Any?).invoke(); return unit }
            // The action runs only when s() is false.
            10 -> { if (!(firstArg as B3.Q_2).s()) { (secondArg as () -> Any?).invoke(); }; return unit }
            11 -> { (secondArg as app.lambdas2.Y_2).value = firstArg as String; return unit }
            // After the flag is flipped to v, both c and P receive !v; when c returns -1, P gets 2
            // instead of 1.
            12 -> { val toggle = secondArg as app.lambdas2.Y_2; toggle.value = !(toggle.value as Boolean); val booleanValue = toggle.value as Boolean; val holder = firstArg as xc.g_2; if (booleanValue) { val player = holder.c as z2.z_2; player.T(); val current = player.z(); val target = player.A.c(current, false); player.P(target, if (target != -1) 1 else fallbackValue, false) } else { val player = holder.c as z2.z_2; player.T(); val target = player.A.c(player.z(), true); player.P(target, if (target != -1) 1 else fallbackValue, true) }; return unit }
            else -> { (firstArg as Hb.p_2).n(secondArg); return unit }
        }
    }
}
