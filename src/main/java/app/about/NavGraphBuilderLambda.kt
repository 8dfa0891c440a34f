/*
 * Implements one Function1 whose invoke branches on mode and reuses nine untyped fields, whose
 * meaning changes with the branch. Mode 0 registers two navigation destinations on a
 * NavGraphBuilder. The "settings" content is built from every field, and the "logs" content is
 * built from set alone through ScreenContentLambda. Mode 1 builds one composable from the fields
 * other than owner and hands it, with an item count derived from owner, to the scope received as
 * p1. Any other mode reads p1 as a frame time, may run an animation step, and then loops over held
 * scope lists and four w.B_2 sets until both lists are empty or a step throws.
 */
package app.about

import B3.Q_2
import android.content.Context
import androidx.navigation.NavGraphBuilder
import app.ui.screen.ActionAdapter
import app.ui.common.NavHostGroups

/**
 * Shared lambda whose work is picked by [mode]: 0 adds the "settings" and "logs"
 * destinations to a nav graph, 1 adds (range size × 12) items to a lazy list,
 * any other value runs one recomposer frame for the given frame time.
 */
public class NavGraphBuilderLambda : Function1<Any?, Unit> {

    /**
     * Fields are typed Any because each mode stores different types in them. invoke casts them per
     * branch, so an instance built with one mode's values fails with ClassCastException if it is
     * invoked under another mode.
     */
    public val owner: Any
    public val stateA: Any
    public val holder: Any
    public val stateB: Any
    public val listA: Any
    public val listB: Any
    public val holderB: Any
    public val item: Any
    public val set: Any
    /**
     * Fixed at construction. The typed constructor always sets 0, and the general constructor
     * takes the value as given; 0 and 1 have their own branches and every other value takes the
     * else branch.
     */
    public val mode: Int

    /**
     * Typed constructor for mode 0. Its parameter types match the casts in the 0 branch, so that
     * branch's casts succeed for instances made here.
     */
    public constructor(owner: Batch, stateA: app.lambdas2.Y_2, holder: ActionAdapter, stateB: app.lambdas2.Y_2, listA: app.lambdas2.Y_2, listB: app.lambdas2.Y_2, holderB: ActivityListRecord, item: Context, set: Q_2) {
        this.mode = 0
        this.owner = owner
        this.stateA = stateA
        this.holder = holder
        this.stateB = stateB
        this.listA = listA
        this.listB = listB
        this.holderB = holderB
        this.item = item
        this.set = set
    }

    /**
     * General constructor used for any mode. Here holder comes after listB, unlike in the typed
     * constructor, so positional calls must follow this order.
     */
    public constructor(owner: Any, stateA: Any, stateB: Any, listA: Any, listB: Any, holder: Any, holderB: Any, item: Any, set: Any, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.stateA = stateA
        this.stateB = stateB
        this.listA = listA
        this.listB = listB
        this.holder = holder
        this.holderB = holderB
        this.item = item
        this.set = set
    }

    public override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // p1 must be the NavGraphBuilder being filled. The four Y_2 values are cast again
                // so that SettingsScreenLambda receives them typed.
                val builder = p1 as NavGraphBuilder
                val mutableA = stateA as app.lambdas2.Y_2
                val mutableB = stateB as app.lambdas2.Y_2
                val mutableC = listA as app.lambdas2.Y_2
                val mutableD = listB as app.lambdas2.Y_2
                val settingsLambda = SettingsScreenLambda(
                    owner = owner as Batch,
                    stateA = mutableA,
                    holder = holder as ActionAdapter,
                    stateB = mutableB,
                    listA = mutableC,
                    listB = mutableD,
                    holderB = holderB as ActivityListRecord,
                    context = item as Context,
                    navigator = set as Q_2
                )
                // The settings lambda is passed to i0.a_2 with true and a fixed integer key, and
                // the result becomes the destination content. The logs destination below repeats
                // this pattern with its own key.
                val settingsComposable = i0.a_2(true, -1376753352, settingsLambda)
                // Settings is added before logs. Both routes pass the same caps and slots
                // arguments and differ only in route and content.
                NavHostGroups.addComposable(
                    builder = builder,
                    route = "settings",
                    caps = null,
                    content = settingsComposable,
                    slots = 254
                )
                val nav = set as Q_2
                // Only set is needed for the logs screen. Index 0 selects the
                // EntriesScreenWithViewModel case of ScreenContentLambda.
                val screenContent = ScreenContentLambda(nav, 0)
                val contentComposable = i0.a_2(true, -1124942175, screenContent)
                NavHostGroups.addComposable(
                    builder = builder,
                    route = "logs",
                    caps = null,
                    content = contentComposable,
                    slots = 254
                )
            }
            1 -> {
                // In this mode owner is an IntRange, holder is a boxed Long, and the other fields
                // hold the types cast below; p1 is the scope that receives the items.
                val scope = p1 as G.j_2
                val group = X.A0_2.a
                val range = owner as IntRange
                // The count uses only the bounds. For example, range 3..7 gives 7 - 3 + 1 = 5, so
                // images = 5 × 12 = 60; an empty range such as 1..0 gives 0 - 1 + 1 = 0 and images
                // = 0.
                val count = range.last - range.first + 1
                val images = count * 12
                val extras = item as S5.e_2
                val resources = set as X.O_2
                val seedA = stateA as Y.u_2
                val seedB = stateB as Y.w_2
                val paths = listA as Function1<*, *>
                val seedC = listB as Y.t_2
                // holder is unboxed here, so a null or non-Long value fails the cast.
                val seedD = (holder as Long)
                val qName = holderB as X.U
                // Every field except owner feeds this one lambda. The range affects only the count
                // passed to scope.a.b.
                val galleryLambda = X.h0_2(seedA, seedB, paths, seedC, seedD, qName, extras, resources)
                val galleryComposable = i0.a_2(true, 1137566309, galleryLambda)
                val builtItem = G.r_2.y
                scope.a.b(images, G.g_2(null, builtItem, galleryComposable))
            }
            else -> {
                // p1 is accepted as any Number and converted to Long, so a boxed Int frame time
                // also passes the cast.
                val nanos = (p1 as Number).toLong()
                val r = owner as a0.v0_2
                var hasConditions = false
                // r.v() is read while holding r.b, and its result is used only after the lock is
                // released.
                synchronized(r.b) {
                    hasConditions = r.v()
                }
                // The animation section runs only when that check is true. The recompose section
                // below runs on every call in this mode, whatever the check returned.
                if (hasConditions) {
                    val recomposer = owner as a0.v0_2
                    android.os.Trace.beginSection("Recomposer:animation")
                    try {
                        recomposer.a.b(nanos)
                        val lock = l0.m_2.b
                        var needsValidation = false
                        // The holder from l0.m_2.i is read under l0.m_2.b. l0.m_2.a() is called
                        // after leaving that lock, and only when the holder's h is non-null and
                        // h.h() returned true.
                        synchronized(lock) {
                            val holder = l0.m_2.i.get() as l0.b_2
                            val heldSet = holder.h
                            needsValidation = heldSet != null && heldSet.h()
                        }
                        if (needsValidation) {
                            l0.m_2.a()
                        }
                    } finally {
                        // endSection is in finally, so the section opened above is closed even if
                        // a call inside throws.
                        android.os.Trace.endSection()
                    }
                }
                val recomposer = owner as a0.v0_2
                // In this mode owner is the recomposer, and the other fields are the working
                // collections shared by the whole loop: four w.B_2 sets, three mutable lists and
                // the Set passed to u.
                val invalidScopes = stateA as w.B_2
                val validatedInvalidScopes = stateB as w.B_2
                val outerHeld = listA as MutableList<Any?>
                val innerHeld = listB as MutableList<Any?>
                val changedObjects = holder as w.B_2
                val resumableProcessors = holderB as MutableList<Any?>
                val alreadyComposed = item as w.B_2
                val recomposeJobs = set as Set<Any?>
                android.os.Trace.beginSection("Recomposer:recompose")
                try {
                    a0.v0_2.r(recomposer)
                    // Under recomposer.b, the first y entries of recomposer.h's array w are copied
                    // into outerHeld, and then h() is called on recomposer.h. Later steps take the
                    // lock again only where they touch recomposer.h or call u().
                    synchronized(recomposer.b) {
                        val invalid = recomposer.h
                        var i = 0
                        val count = invalid.y
                        if (count > 0) {
                            val raw = invalid.w
                            while (i < count) {
                                val scope = raw[i] as a0.w_2
                                outerHeld.add(scope)
                                i++
                            }
                        }
                        recomposer.h.h()
                    }
                    // b() is called on both scope sets before the first pass and again in the
                    // finishing phase.
                    invalidScopes.b()
                    validatedInvalidScopes.b()
                    // Each pass either finishes, when both held lists are empty, or processes
                    // outerHeld, may refill it from the recomposer, and may drain innerHeld. Any
                    // exception hands all eight collections to a0.t0_2.h and leaves the loop.
                    loop@ while (true) {
                        if (outerHeld.isEmpty() && innerHeld.isEmpty()) {
                            if (!resumableProcessors.isEmpty()) {
                                try {
                                    // Two passes: every processor is first added to
                                    // alreadyComposed, and only then is e() called on each. No e()
                                    // runs before the whole list is in the set. The list is
                                    // cleared in finally whether or not these passes succeed.
                                    val size = resumableProcessors.size
                                    for (i in 0 until size) {
                                        alreadyComposed.a(resumableProcessors[i] as a0.w_2)
                                    }
                                    val size1 = resumableProcessors.size
                                    for (i in 0 until size1) {
                                        (resumableProcessors[i] as a0.w_2).e()
                                    }
                                } catch (error: Exception) {
                                    // Errors in the finishing phase pass false and 6 to a0.v0_2.C.
                                    // The steps that handle outerHeld and innerHeld pass true and
                                    // 2 instead.
                                    a0.v0_2.C(recomposer, error, false, 6)
                                    a0.t0_2.h(recomposer, outerHeld, innerHeld, resumableProcessors, changedObjects, alreadyComposed, invalidScopes, validatedInvalidScopes)
                                    break@loop
                                } finally {
                                    resumableProcessors.clear()
                                }
                            }
                            if (changedObjects.h()) {
                                try {
                                    // alreadyComposed.i receives changedObjects before the walk
                                    // that calls g() on each filled element of changedObjects.
                                    alreadyComposed.i(changedObjects)
                                    // Each metadata word holds eight control bytes; a byte below 0x80 marks a filled slot.
                                    val elements = changedObjects.b
                                    val metadata = changedObjects.a
                                    // The walk covers metadata words 0 to size - 2. With
                                    // metadata.size = 3, lastWord = 1; with a size of 1, lastWord
                                    // = -1 and the walk is skipped.
                                    val lastWord = metadata.size - 2
                                    if (lastWord >= 0) {
                                        var word = 0
                                        while (true) {
                                            var control = metadata[word]
                                            // A word whose masked test equals the all-high-bits
                                            // constant is skipped whole. Any other word is walked
                                            // byte by byte.
                                            if ((control.inv() shl 7 and control and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                // word - lastWord is 0 on the last word and negative
                                                // before it. Inverting gives -1 or a non-negative
                                                // value, so ushr 31 yields 1 or 0. Example: with
                                                // lastWord = 1, word 0 gets 8 slots and word 1 gets
                                                // 7.
                                                val slots = 8 - ((word - lastWord).inv() ushr 31)
                                                for (slot in 0 until slots) {
                                                    // Slot s of word w maps to element index w * 8 + s;
                                                    // word 1, slot 3 is element 11. The shift below
                                                    // brings the next slot's byte into the low 8 bits.
                                                    if ((control and 0xffL) < 128L) {
                                                        (elements[(word shl 3) + slot] as a0.w_2).g()
                                                    }
                                                    control = control shr 8
                                                }
                                                // Only the last word has fewer than 8 slots, so this
                                                // break and the lastWord check below both end the
                                                // walk on that word.
                                                if (slots != 8) {
                                                    break
                                                }
                                            }
                                            if (word == lastWord) {
                                                break
                                            }
                                            word++
                                        }
                                    }
                                } catch (error: Exception) {
                                    a0.v0_2.C(recomposer, error, false, 6)
                                    a0.t0_2.h(recomposer, outerHeld, innerHeld, resumableProcessors, changedObjects, alreadyComposed, invalidScopes, validatedInvalidScopes)
                                    break@loop
                                } finally {
                                    // changedObjects.b() runs in finally, both on success and
                                    // after an error.
                                    changedObjects.b()
                                }
                            }
                            if (alreadyComposed.h()) {
                                try {
                                    // Same slot walk as above, over the composed set.
                                    val elements = alreadyComposed.b
                                    val metadata = alreadyComposed.a
                                    val lastWord = metadata.size - 2
                                    if (lastWord >= 0) {
                                        var word = 0
                                        while (true) {
                                            var control = metadata[word]
                                            if ((control.inv() shl 7 and control and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                val slots = 8 - ((word - lastWord).inv() ushr 31)
                                                for (slot in 0 until slots) {
                                                    if ((control and 0xffL) < 128L) {
                                                        (elements[(word shl 3) + slot] as a0.w_2).h()
                                                    }
                                                    control = control shr 8
                                                }
                                                if (slots != 8) {
                                                    break
                                                }
                                            }
                                            if (word == lastWord) {
                                                break
                                            }
                                            word++
                                        }
                                    }
                                } catch (error: Exception) {
                                    a0.v0_2.C(recomposer, error, false, 6)
                                    a0.t0_2.h(recomposer, outerHeld, innerHeld, resumableProcessors, changedObjects, alreadyComposed, invalidScopes, validatedInvalidScopes)
                                    break@loop
                                } finally {
                                    alreadyComposed.b()
                                }
                            }
                            // This point is reached only after both sets were handled without
                            // error. u() runs under recomposer.b; then, outside the lock, the pass
                            // calls l0.m_2.k().m(), calls b() on both scope sets, and sets
                            // recomposer.n to null before leaving the loop.
                            synchronized(recomposer.b) {
                                recomposer.u()
                            }
                            l0.m_2.k().m()
                            validatedInvalidScopes.b()
                            invalidScopes.b()
                            recomposer.n = null
                            break@loop
                        }
                        try {
                            var idx = 0
                            // batchLimit is read once, so only the entries present when this loop
                            // starts are passed to a0.v0_2.q.
                            var batchLimit = outerHeld.size
                            while (idx < batchLimit) {
                                val reference = outerHeld[idx] as a0.w_2
                                // Each non-null result of q joins resumableProcessors for the
                                // finishing phase. The entry itself is added to
                                // validatedInvalidScopes whether q returns null or not, and the
                                // refill step below consults that set.
                                val processor = a0.v0_2.q(recomposer, reference, invalidScopes)
                                if (processor != null) {
                                    resumableProcessors.add(processor)
                                }
                                validatedInvalidScopes.a(reference)
                                idx++
                            }
                        } catch (error: Exception) {
                            a0.v0_2.C(recomposer, error, true, 2)
                            a0.t0_2.h(recomposer, outerHeld, innerHeld, resumableProcessors, changedObjects, alreadyComposed, invalidScopes, validatedInvalidScopes)
                            break@loop
                        } finally {
                            // outerHeld is cleared in finally, so every path out of this block
                            // leaves it empty.
                            outerHeld.clear()
                        }
                        // The refill runs only when invalidScopes.h() or recomposer.h.n() is true.
                        // Both scans inside hold recomposer.b.
                        if (invalidScopes.h() || recomposer.h.n()) {
                            synchronized(recomposer.b) {
                                val qtrace = recomposer.x()
                                var p = 0
                                val qsize = qtrace.size
                                while (p < qsize) {
                                    val value = qtrace[p] as a0.w_2
                                    // An entry from x() joins outerHeld only if
                                    // validatedInvalidScopes.c returns false for it and its
                                    // u(recomposeJobs) call returns true.
                                    if (!validatedInvalidScopes.c(value)) {
                                        if (value.u(recomposeJobs)) {
                                            outerHeld.add(value)
                                        }
                                    }
                                    p++
                                }
                                // Move pending invalidations not yet composed into outerHeld and compact the rest in place.
                                val invalid = recomposer.h
                                val count = invalid.y
                                // Example: count 4 with w = [A, B, C, D], where B and D qualify. B
                                // and D go to outerHeld and C shifts to index 1, leaving [A, C,
                                // null, null] with y = 2. The contains check keeps entries already
                                // taken from x() from being added twice.
                                var moved = 0
                                for (i in 0 until count) {
                                    val scope = invalid.w[i] as a0.w_2
                                    if (!validatedInvalidScopes.c(scope) && !outerHeld.contains(scope)) {
                                        outerHeld.add(scope)
                                        moved++
                                    } else if (moved > 0) {
                                        val content = invalid.w
                                        content[i - moved] = content[i]
                                    }
                                }
                                val content = invalid.w
                                val newSize = count - moved
                                // Slots from newSize up to the old count are set to null, so the
                                // array holds no references past y.
                                content.fill(null, newSize, count)
                                invalid.y = newSize
                            }
                        }
                        // innerHeld is drained only when the refill added nothing to outerHeld.
                        // Otherwise the next pass handles outerHeld first.
                        if (outerHeld.isEmpty()) {
                            try {
                                // a0.t0_2.i is called before the first check and after each batch,
                                // so the while condition sees innerHeld as i leaves it.
                                a0.t0_2.i(innerHeld, recomposer)
                                while (!innerHeld.isEmpty()) {
                                    val composables = recomposer.A(innerHeld, invalidScopes)
                                    for (composable in composables) {
                                        // Each result of recomposer.A is written into the element
                                        // array of changedObjects, at the index that
                                        // changedObjects.d returns for it. The finishing phase
                                        // later walks that array.
                                        val index = changedObjects.d(composable)
                                        changedObjects.b[index] = composable
                                    }
                                    a0.t0_2.i(innerHeld, recomposer)
                                }
                            } catch (error: Exception) {
                                a0.v0_2.C(recomposer, error, true, 2)
                                a0.t0_2.h(recomposer, outerHeld, innerHeld, resumableProcessors, changedObjects, alreadyComposed, invalidScopes, validatedInvalidScopes)
                                break@loop
                            }
                        }
                    }
                } finally {
                    android.os.Trace.endSection()
                }
            }
        }
    }
}
