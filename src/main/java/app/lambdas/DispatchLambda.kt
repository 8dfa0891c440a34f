/*
 * Packs many zero-argument callbacks into one class: each instance stores a target and a case
 * number, and invoke picks the handler for that number, casts the target to the type that handler
 * expects and returns its result. The handlers do unrelated work, such as searching a node tree
 * for a focus target, building a navigation controller from saved fragment state, creating type
 * alias constructors, marking induction as done before navigating home, and resetting child layout
 * fields around a placement step. Cases share nothing but the stored target, and the mask constant
 * is read only by the focus search.
 */
package app.lambdas

import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Lambda
import nz.torneren.R
import nz.torneren.ui.induction.InductionFragment

/**
 * The target and caseId must agree, because invoke casts the target without checking its type; a
 * mismatched pair throws ClassCastException only when invoke is called.
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val target = target
        // Case numbers 0 through 28 are matched exactly; any other value, including a negative
        // one, falls to the last handler and casts the target to N.W_2.
        return when (caseId) {
            0 -> obfuscatedInvoke_0(target as A.k_2)
            1 -> obfuscatedInvoke_1(target as A.J_2)
            2 -> obfuscatedInvoke_2(target as A.W_2)
            3 -> obfuscatedInvoke_3(target as A0.K_2)
            4 -> obfuscatedInvoke_4(target as Aa.j_2)
            5 -> obfuscatedInvoke_5(target as Ba.P_2)
            6 -> obfuscatedInvoke_6(target as C.x0_2)
            7 -> obfuscatedInvoke_7(target as Ca.k_2)
            // Case 8 is the only one that skips the cast; its handler simply hands the target
            // back.
            8 -> obfuscatedInvoke_8(target)
            9 -> obfuscatedInvoke_9(target as NavHostFragment)
            10 -> obfuscatedInvoke_10(target as Ea.g_2)
            11 -> obfuscatedInvoke_11(target as Ea.E_2)
            12 -> obfuscatedInvoke_12(target as Ea.W_2)
            13 -> obfuscatedInvoke_13(target as F0.d_2)
            14 -> obfuscatedInvoke_14(target as F0.g_2)
            15 -> obfuscatedInvoke_15(target as G7.b_2)
            16 -> obfuscatedInvoke_16(target as G7.e_2)
            17 -> obfuscatedInvoke_17(target as InductionFragment)
            18 -> obfuscatedInvoke_18(target as k0.i)
            19 -> obfuscatedInvoke_19(target as K0.e0_2)
            20 -> obfuscatedInvoke_20(target as Ka.v_2)
            21 -> obfuscatedInvoke_21(target as L0.d_2)
            22 -> obfuscatedInvoke_22(target as La.i)
            23 -> obfuscatedInvoke_23(target as La.j_2)
            24 -> obfuscatedInvoke_24(target as M0.G_2)
            25 -> obfuscatedInvoke_25(target as M0.M_2)
            26 -> obfuscatedInvoke_26(target as M0.O_2)
            27 -> obfuscatedInvoke_27(target as M0.e0_2)
            28 -> obfuscatedInvoke_28(target as B.o_2)
            else -> obfuscatedInvoke_29(target as N.W_2)
        }
    }

    /**
     * Calls the function held in U and returns true whatever that call did.
     */
    private fun obfuscatedInvoke_0(self: A.k_2): Boolean {
        self.U.invoke()
        return true
    }

    /**
     * Works like case 0, but a null i0 is skipped and true is still returned.
     */
    private fun obfuscatedInvoke_1(self: A.J_2): Boolean {
        self.i0?.invoke()
        return true
    }

    // Requests focus on the first focus target found in the node itself, its delegates or its children
    private fun obfuscatedInvoke_2(self: A.W_2): Boolean {
        // First phase walks the delegate chain of self.w. A node that is an s0.r_2 ends the search
        // at once; a node whose y_3 has the mask bit and which is an M0.o_2 is descended into
        // through its O child and then the F links.
        var any: n0.q_2? = self.w
        // The stack is created only when some node has two or more matching children, with room
        // for 16 entries to start.
        var outstandingStack: c0.d_2<n0.q_2>? = null
        while (any != null) {
            if (any is s0.r_2) return requestFocus(any)
            if ((any.y_3 and mask) != 0 && any is M0.o_2) {
                var currentChild = any.O
                var sum = 0
                while (currentChild != null) {
                    if ((currentChild.y_3 and mask) != 0) {
                        sum += 1
                        // With exactly one matching child the walk moves straight to it. Example:
                        // children X (bit set), Y (bit clear), Z (bit set): X becomes any, Y is
                        // skipped, and at Z sum is 2, so X and then Z are pushed and any is
                        // cleared.
                        if (sum == 1) {
                            any = currentChild
                        } else {
                            if (outstandingStack == null) {
                                outstandingStack = c0.d_2(arrayOfNulls<n0.q_2>(16))
                            }
                            if (any != null) {
                                outstandingStack.b(any)
                                any = null
                            }
                            outstandingStack.b(currentChild)
                        }
                    }
                    currentChild = currentChild.F
                }
                // With sum 1, any already holds the only matching child, so continue restarts the
                // loop on it and skips the pop below.
                if (sum == 1) continue
            }
            // Reached when nothing was descended into or several children were pushed; any becomes
            // whatever M0.g_2.f returns for the pending stack, and the loop ends once that is
            // null.
            any = M0.g_2.f(outstandingStack)
        }

        val node = self.w
        // Second phase searches below self.w; check throws IllegalStateException when the node's M
        // flag is false.
        check(node.M) { "visitChildren called on an unattached node" }
        val branches = c0.d_2(arrayOfNulls<n0.q_2>(16))
        val child = node.F
        // With no F node, M0.g_2.b seeds the stack from the node itself instead of pushing a
        // single node directly.
        if (child == null) {
            M0.g_2.b(branches, node)
        } else {
            branches.b(child)
        }
        // Entries are handled last-in first-out: p removes the element at index y - 1, and the
        // loop runs while n() is true.
        while (branches.n()) {
            val popped = branches.p(branches.y - 1)
            // When popped's z lacks the mask bit, none of its F siblings is checked; M0.g_2.b
            // pushes further nodes from it and the loop moves on.
            if ((popped.z and mask) == 0) {
                M0.g_2.b(branches, popped)
                continue
            }
            var branch: n0.q_2? = popped
            // Walks popped and its F siblings. The first one whose y_3 has the mask bit gets the
            // same delegate search as the first phase, and the break then stops this sibling walk
            // even if no target was found.
            while (branch != null) {
                if ((branch.y_3 and mask) != 0) {
                    var delegate: n0.q_2? = branch
                    var delegateStack: c0.d_2<n0.q_2>? = null
                    while (delegate != null) {
                        if (delegate is s0.r_2) return requestFocus(delegate)
                        if ((delegate.y_3 and mask) != 0 && delegate is M0.o_2) {
                            var currentChild = delegate.O
                            var sum = 0
                            while (currentChild != null) {
                                if ((currentChild.y_3 and mask) != 0) {
                                    sum += 1
                                    if (sum == 1) {
                                        delegate = currentChild
                                    } else {
                                        if (delegateStack == null) {
                                            delegateStack = c0.d_2(arrayOfNulls<n0.q_2>(16))
                                        }
                                        if (delegate != null) {
                                            delegateStack.b(delegate)
                                            delegate = null
                                        }
                                        delegateStack.b(currentChild)
                                    }
                                }
                                currentChild = currentChild.F
                            }
                            if (sum == 1) continue
                        }
                        delegate = M0.g_2.f(delegateStack)
                    }
                    break
                }
                branch = branch.F
            }
        }
        // Neither phase met an s0.r_2, so false is returned.
        return false
    }

    /**
     * When L0().a of the target is true, s0.d_2.B decides the result; otherwise s0.d_2.i is called
     * with 7 and s0.h_2.F. Either Boolean becomes the result of case 2.
     */
    private fun requestFocus(focusTarget: s0.r_2): Boolean {
        val enter = s0.h_2.F
        return if (focusTarget.L0().a) {
            s0.d_2.B(focusTarget)
        } else {
            s0.d_2.i(focusTarget, 7, enter)
        }
    }

    private fun obfuscatedInvoke_3(self: A0.K_2) {
        // Increments h only while k equals h.k(). Example: k 3 and h.k() 3 sets h to 4; k 2 and
        // h.k() 3 leaves h as it is.
        if (self.k == self.h.k()) {
            self.h.l(self.h.k() + 1)
        }
    }

    private fun obfuscatedInvoke_4(self: Aa.j_2): Any? {
        // Runs the factory in f at most once: its result is returned and f is cleared, so a second
        // call finds null and throws AssertionError. If the factory throws, f stays set.
        val factory = self.f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
        return factory.invoke().also {
            self.f = null
        }
    }

    private fun obfuscatedInvoke_5(self: Ba.P_2): Any? {
        // Applies the function b to the value c and returns whatever it gives back.
        return self.b.invoke(self.c)
    }

    private fun obfuscatedInvoke_6(self: C.x0_2): Unit {
        // The value read through M0.g_2.i must be an h1.b_2, or the cast throws; it is passed
        // through s9.f_2 and z.w_2 before being stored in b0.a.
        val density = M0.g_2.i(self, N0.o0_2.f) as h1.b_2
        self.b0.a = s9.f_2(density).let { s ->
            z.w_2(s)
        }
    }

    private fun obfuscatedInvoke_7(self: Ca.k_2): Any? {
        return self.a.i(self.b).o()
    }

    private fun obfuscatedInvoke_8(self: Any?): Any? {
        return self
    }

    private fun obfuscatedInvoke_9(self: NavHostFragment): B3.Q_2 {
        // s() gives the context; a null means the fragment is not attached, and error throws
        // IllegalStateException.
        val context = self.s() ?: error("NavController cannot be created before the fragment is attached")

        val navController = B3.Q_2(context, false)
        navController.D(self)
        navController.E(self.h())
        navController.v.a(E3.d_2(self.Z(), self.r()))
        // Two E3 objects built from Z() and r() are added to v. The second also takes a container
        // id: W when it is neither 0 nor -1, and R.id.nav_host_fragment_container otherwise.
        navController.v.a(
            E3.l(
                self.Z(), self.r(),
                self.W.takeIf { it != 0 && it != -1 }
                    ?: R.id.nav_host_fragment_container
            )
        )

        // If a navigation controller view state has been saved, pass it to the navController
        val navControllerState = (self.s0.z as R3.e_2).c("android-support-nav:fragment:navControllerState")
        // Any saved state is read with c and applied with z before f registers
        // E3.m_2(navController, 0) under the same key.
        if (navControllerState != null) {
            navController.z(navControllerState)
        }
        (self.s0.z as R3.e_2).f(
            "android-support-nav:fragment:navControllerState",
            E3.m_2(
                navController, 0
            )
        )

        // Restore the graph id saved with the fragment state
        val graphIdState = (self.s0.z as R3.e_2).c("android-support-nav:fragment:graphId")
        // A saved graph id overwrites z0, and E3.m_2(self, 1) is then registered under the graph
        // id key.
        if (graphIdState != null) {
            self.z0 = graphIdState.getInt("android-support-nav:fragment:graphId")
        }
        (self.s0.z as R3.e_2).f(
            "android-support-nav:fragment:graphId",
            E3.m_2(
                self, 1
            )
        )

        // Set the graph from the restored id, or else from the fragment arguments
        val graphId = self.z0
        // A nonzero z0 wins and is set with null start arguments. Only when z0 is 0 are the
        // fragment arguments read. Example: argument graphId 5 sets graph 5 with the
        // startDestinationArgs bundle; missing arguments give 0, and then no graph is set.
        if (graphId != 0) {
            navController.C((navController.C.value as B3.S_2).b(graphId), null)
        } else {
            val fragmentArgs = self.F
            val startDestinationId =
                fragmentArgs?.getInt("android-support-nav:fragment:graphId")
                    ?: 0
            val startDestinationArgs =
                fragmentArgs?.getBundle("android-support-nav:fragment:startDestinationArgs")
            if (startDestinationId != 0) {
                navController.C(
                    (navController.C.value as B3.S_2).b(startDestinationId),
                    startDestinationArgs
                )
            }
        }

        return navController
    }

    private fun obfuscatedInvoke_10(
        self: Ea.g_2
    ): List<Any?> {
        // The cast throws ClassCastException unless self is also a pb.r_2.
        val typeAlias = self as pb.r_2

        // A type alias with no class behind it gives an empty list. Otherwise each constructor of
        // that class yields one entry, and mapNotNull drops those that come back null.
        val classDescriptor = typeAlias.X0() ?: return emptyList<Any?>()
        return classDescriptor.y().mapNotNull {
            createTypeAliasConstructor(
                self,
                typeAlias,
                it as Ea.m_2
            )
        }
    }

    private fun createTypeAliasConstructor(
        self: Ea.g_2,
        typeAlias: pb.r_2,
        constructor: Ea.m_2
    ): Ea.U? {
        val storageManager = self.E
        // Null when X0() is null or when X_2.d gives no substitutor; both cases drop this
        // constructor.
        val substitutor = (if (typeAlias.X0() == null) null else callbacks.X_2.d(typeAlias.Y0())) ?: return null
        val substitutedConstructor = constructor.e_4(substitutor) ?: return null
        val annotations = (constructor as Ca.b_2).getAnnotations()
        val original = constructor as Ea.y_2
        val kind = original.h()
        val property =
            Ea.U(
                storageManager, self, substitutedConstructor, null,
                annotations, kind, self.i()
            )
        // Null when the value parameters of the original cannot be rebuilt for the new descriptor;
        // the constructor is then dropped.
        val valueParameters = Ea.y_2.b1(property, original.W(), substitutor, false, false, null) ?: return null

        val returnType = rb.c_2.y(rb.c_2.j((substitutedConstructor as Ea.y_2).G.d0()), typeAlias.o())
        val extensionReceiver = original.J
        val noAnnotations = Ca.h_2.a
        val invariant = rb.d0_2.INVARIANT
        // An extension receiver, if present, is kept with its type substituted as INVARIANT and
        // with no annotations.
        val receiverParameter = if (extensionReceiver != null) {
            Zc.a_2.y(property, substitutor.h(extensionReceiver.getType(), invariant), noAnnotations)
        } else {
            null
        }
        val classDescriptor = typeAlias.X0()
        val contextReceivers = if (classDescriptor != null) {
            // Each context receiver is rebuilt against the alias's class with a substituted type.
            // Its name joins ab.g_2.b and the index with an underscore, starting at 0, so the
            // second receiver's name ends in _1.
            original.o0().mapIndexed { index, parameter ->
                val contextReceiver = parameter as Ea.z_2
                val receiverType = substitutor.h(contextReceiver.getType(), invariant)
                val receiverName = (contextReceiver.X0() as lb.a_2).V0()
                Ea.z_2(
                    classDescriptor,
                    lb.a_2(classDescriptor, receiverType, receiverName),
                    noAnnotations,
                    ab.f_2.e("${ab.g_2.b}_$index")
                )
            }
        } else {
            emptyList()
        }
        // c1 fills in receivers, parameters and return type; the modality passed is FINAL whatever
        // the original constructor had.
        property.c1(
            receiverParameter, null, contextReceivers, self.p(),
            valueParameters, returnType, Ba.z_2.FINAL, self.F
        )
        return property
    }

    private fun obfuscatedInvoke_11(self: Ea.E_2): Ea.p_2 {
        // G must be set before this runs, or an AssertionError naming the module is thrown.
        val dependencies = self.G
            ?: throw AssertionError("Dependencies of module ${self.getName().w} were not set before querying module content")
        self.W0()
        val modules = dependencies.x as List<Ea.E_2>
        modules.contains(self)
        for (module in modules) {
            module.javaClass
        }
        // Combines the H value of every listed module into one Ea.p_2; H!! throws
        // NullPointerException for any module whose H is still null.
        return Ea.p_2(modules.map { it.H!! }, "CompositeProvider@ModuleDescriptor for ${self.getName()}")
    }

    private fun obfuscatedInvoke_12(self: Ea.W_2): Any? {
        return self.L.value
    }

    private fun obfuscatedInvoke_13(self: F0.d_2): Any? {
        return self.c
    }

    private fun obfuscatedInvoke_14(self: F0.g_2): Any? {
        return self.L0()
    }

    private fun obfuscatedInvoke_15(self: G7.b_2): Map<String?, Any?> {
        // Keys are lowercased with lowercase(), which uses the invariant locale, and null keys
        // stay null. Keys that differ only in case collide, and the later one in w's order wins:
        // {"A"=1, "a"=2} becomes {"a"=2}.
        return self.w.mapKeys { (it.key as String?)?.lowercase() }
    }

    private fun obfuscatedInvoke_16(self: G7.e_2): Int {
        // A holder is filled through the Ad.h_2 wrapper passed to a, and its x field is then
        // converted with toInt.
        val result = Ad.i()
        self.a(Ad.h_2(result, 0))
        return result.x.toInt()
    }

    private fun obfuscatedInvoke_17(self: InductionFragment) {
        // The inducted flag is stored first with apply, which writes asynchronously, so it is set
        // even if the navigation below throws.
        self.userPreferencesService.preferences.edit().putBoolean("inducted", true).apply()
        k6.b_2.B(self).n(R.id.action_inductionFragment_to_homeFragment, null, null)
    }

    private fun obfuscatedInvoke_18(self: k0.i): I.W_2 {
        return I.W_2(self, emptyMap<Any?, Any?>())
    }

    private fun obfuscatedInvoke_19(self: K0.e0_2): Unit {
        val scope = self.a()

        val root = scope.w
        // Work happens only when N differs from the size of root.s(). Every record in F is then
        // marked with d = true, and t0 runs on the root unless B() is already true.
        if (scope.N != root.s().size) {
            for (entry in scope.F.entries) {
                val record = entry.value as K0.w_2
                record.d = true
            }

            if (!root.B()) {
                M0.G_2.t0(root, false, 7)
            }
        }
        return Unit
    }

    private fun obfuscatedInvoke_20(self: Ka.v_2): Array<String> {
        val result = sa.J_2.B()

        // The list starts with a.w, adds an under-migration entry only when b is set, then adds
        // one @name:state entry per item in c before sa.J_2.r turns it into the array.
        result.add(self.a.w)

        self.b?.let {
            result.add("under-migration:" + it.w)
        }

        for ((annotationFqName, state) in self.c.entries) {
            result.add("@" + annotationFqName + ":" + (state as Ka.B_2).w)
        }

        return (sa.J_2.r(result) as List<String>).toTypedArray()
    }

    private fun obfuscatedInvoke_21(self: L0.d_2): Unit {
        // f is cleared first, then two pairs of parallel lists are read index by index: d with e,
        // and b with c. The second list in each pair must hold at least as many entries as the
        // first.
        self.f = false

        // Nodes reached from both passes are gathered here, so N0 runs once per node at the end,
        // even if a node is reached more than once.
        val visited = HashSet<M0.d_2>()

        val current = self.d
        val size = current.y
        val updated = self.e
        if (size > 0) {
            val currentChildrenArray = current.w
            var i = 0
            do {
                val current1 = currentChildrenArray[i] as M0.G_2
                val updated1 = updated.w[i] as L0.h_2
                val node = current1.W.f as n0.q_2
                // Only nodes whose M flag is true are passed to L0.d_2.b; the others are skipped
                // but still cleared below.
                if (node.M) {
                    L0.d_2.b(node, updated1, visited)
                }
            } while (++i < size)
        }
        // All four lists are cleared once processed, so entries are not handled a second time.
        current.h()
        updated.h()

        val removed = self.b
        val removedSize = removed.y
        val removedKeys = self.c
        if (removedSize > 0) {
            val removedArray = removed.w
            var i = 0
            do {
                val node = removedArray[i] as M0.d_2
                val key = removedKeys.w[i] as L0.h_2
                if (node.M) {
                    L0.d_2.b(node, key, visited)
                }
            } while (++i < removedSize)
        }
        removed.h()
        removedKeys.h()
        for (v in visited) {
            v.N0()
        }
        return Unit
    }

    private fun obfuscatedInvoke_22(self: La.i): Map<*, *> {
        // A non-empty map comes back only when d is an Ha.s_2 whose name has an entry in La.e_2.b;
        // in every other case the map is empty.
        val clazz = self.d as? Ha.s_2 ?: return emptyMap<Any?, Any?>()
        val jvmPrimitiveType =
            La.e_2.b[ab.f_2.e(clazz.b.name).b()] as Ca.n_2? ?: return emptyMap<Any?, Any?>()

        val wrapperFqName = ab.b_2.j(ya.l.v)
        val wrapperClassName = ab.f_2.e(jvmPrimitiveType.name)

        return mapOf(La.c_2.c to fb.i(wrapperFqName, wrapperClassName))
    }

    private fun obfuscatedInvoke_23(self: La.j_2): Map<*, *> {
        // Ha.g_2 and Ha.s_2 values are converted with La.e_2.a; any other type, or a null from
        // that conversion, gives an empty map.
        val kClass =
            when (val clazz = self.d) {
                is Ha.g_2 -> {
                    La.e_2.a(clazz.a())
                }

                is Ha.s_2 -> {
                    La.e_2.a(sa.J_2.m0(clazz))
                }

                else -> null
            } ?: return emptyMap<Any?, Any?>()

        return mapOf(La.c_2.b to kClass)
    }

    private fun obfuscatedInvoke_24(self: M0.G_2): Unit {
        val layoutDelegate = self.u()
        layoutDelegate.r.W = true
        // W on r is always set, T only when s exists.
        layoutDelegate.s?.T = true
        return Unit
    }

    private fun obfuscatedInvoke_25(self: M0.M_2): Unit {
        val layoutDelegate = self.h0
        // Resets k, then for every child: G keeps the old H, H goes to Int.MAX_VALUE, T_2 is
        // cleared, and a K of 2 becomes 3.
        layoutDelegate.k = 0
        val children = layoutDelegate.a.L()
        val childCount = children.y
        if (childCount > 0) {
            val content = children.w
            var i = 0
            do {
                val child = (content[i] as M0.G_2).A()
                child.G = child.H
                child.H = Int.MAX_VALUE
                child.T_2 = false
                if (child.K == 2) {
                    child.K = 3
                }
            } while (++i < childCount)
        }

        // U.d is cleared on every child's r before D0().c() runs.
        val currentDelegate = self.h0
        val alignmentChildren = currentDelegate.a.L()
        val alignmentCount = alignmentChildren.y
        if (alignmentCount > 0) {
            val content = alignmentChildren.w
            var i = 0
            do {
                (content[i] as M0.G_2).u().r.U.d = false
            } while (++i < alignmentCount)
        }

        self.e().D0().c()

        // After c() runs, each child's H() is compared with G, the value saved before the reset.
        val layoutNode = currentDelegate.a
        val placedChildren = layoutNode.L()
        val placedCount = placedChildren.y
        if (placedCount > 0) {
            val content = placedChildren.w
            var i = 0
            do {
                val node = content[i] as M0.G_2
                // A child whose H() changed makes the parent run j0 and O, and a child still at
                // Int.MAX_VALUE also gets z0. Example: G 2 and H() 2 does nothing; G 2 and H()
                // Int.MAX_VALUE runs all three calls.
                if (node.A().G != node.H()) {
                    layoutNode.j0()
                    layoutNode.O()
                    if (node.H() == Int.MAX_VALUE) {
                        node.A().z0()
                    }
                }
            } while (++i < placedCount)
        }

        val finalChildren = layoutNode.L()
        val finalCount = finalChildren.y
        if (finalCount > 0) {
            val content = finalChildren.w
            var i = 0
            do {
                val qi = (content[i] as M0.G_2).u().r.U
                // Copies d into e on every child, so e holds the d value this pass left.
                qi.e = qi.d
            } while (++i < finalCount)
        }

        return Unit
    }

    private fun obfuscatedInvoke_26(self: M0.O_2): Unit {
        val measureResult = self.a()
        measureResult.y(self.t)
        return Unit
    }

    private fun obfuscatedInvoke_27(self: M0.e0_2): Unit {
        // O may be null; a1 runs only when it is set.
        val p = self.O
        p?.a1()
        return Unit
    }

    private fun obfuscatedInvoke_28(self: B.o_2): Unit {
        self.a.value = B.l.a
        return Unit
    }

    private fun obfuscatedInvoke_29(self: N.W_2): Any? {
        return self.d()
    }

    companion object {
        /**
         * Bit tested against y_3 and z in the focus search; a node takes part only when this bit
         * is set.
         */
        private const val mask = 0x400
    }
}
