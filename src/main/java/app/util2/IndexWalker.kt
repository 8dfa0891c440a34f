/*
 * Declares an abstract neighbour-stepping base and a companion object of unrelated static helpers.
 * In the base, four overridden index lookups are all derived from the two abstract neighbour
 * functions. The companion's helpers cover ASCII case handling, tagged logging, a cached loader
 * thread and its class loader, thread starting, and four Jetpack Compose functions that track
 * argument changes in packed bitmasks. The rest are cursor column lookup, Kotlin descriptor and
 * reflection lookups, and the parsing of named fields into an event object. The only state shared
 * across calls is the pair of fields holding the loader thread and the class loader cached from
 * it.
 */
package app.util2

import Ba.G_2
import Ba.S_2
import Ea.B_2
import Ea.E_2
import F.k0_2
import F.l
import F.v_2
import J.z_2
import N0.o0_2
import S.C_2
import S.q_2
import V0.H_2
import X.I_2
import X.T2_2
import Y.Q_2
import app.lambdas2.m0_2
import app.lambdas2.o_2
import app.lambdas2.s_2
import android.database.Cursor
import android.os.Looper
import android.util.Log
import android.view.View
import dialog.ButtonLabel
import dialog.DialogContent
import dialog.DialogDefaults
import dialog.DialogRecompose
import dialog.PrimaryButtonLabel
import io.sentry.Q0_2
import io.sentry.h0_2
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import app.functions.n_2
import n0.r_2
import core.sources.u_2
import util.D_2
import u0.J_2
import u0.t_2
import ui.ButtonSize
import ui.ButtonStyle
import ui.Buttons
import ui.Colors
import ui.TextStyles
import va.x0_2
import y.L_2

/**
 * Subclasses supply getPrevious and getNext, and -1 is the only value the derived lookups treat as
 * "no neighbour". The two scheduling hooks are left entirely to subclasses.
 */
abstract class IndexWalker : X0.e_2 {

    abstract fun getPrevious(i: Int): Int
    abstract fun getNext(i: Int): Int

    /**
     * f and e pass straight through, so they inherit whatever convention the subclass uses for
     * missing neighbours.
     */
    override fun f(i: Int): Int = getPrevious(i)
    override fun e(i: Int): Int = getNext(i)

    /**
     * Returns the predecessor only if that predecessor has a predecessor of its own. For example,
     * if getPrevious(i) is i-1 for i > 0 and -1 at 0, then a(2) = 1. For a(1), p = 0 and
     * getPrevious(0) = -1, so the result is -1.
     */
    override fun a(i: Int): Int {
        val p = getPrevious(i)
        return if (p == -1) -1 else if (getPrevious(p) == -1) -1 else p
    }

    /**
     * Mirror of a for successors. For example, if getNext(i) is i+1 below 4 and -1 at 4, then b(2)
     * = 3 because getNext(3) = 4. For b(3), n = 4 and getNext(4) = -1, so the result is -1.
     */
    override fun b(i: Int): Int {
        val n = getNext(i)
        return if (n == -1) -1 else if (getNext(n) == -1) -1 else n
    }

    abstract fun execute(runnable: Runnable)

    abstract fun executeDelayed(runnable: Runnable, delay: Long)

    companion object {
        // Cache filled by getDynamiteClassLoader. Once it holds a non-null loader, that method
        // returns it without touching any thread. A null value makes the next call try again.
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        // The thread found or started by getDynamiteClassLoader. Once it is set, later calls reuse
        // it and skip the thread-group search.
        @JvmField
        var loaderThread: Thread? = null

        @JvmField
        var sharedState: A0.f_2? = null

        // Returns the same String instance when it contains no 'a'..'z' character, so callers can
        // compare by identity to detect "no change". Only ASCII letters are converted; letters
        // outside ASCII pass through as they are.
        @JvmStatic
        fun toUpperAscii(str: String): String {
            // The scan stops at the first lowercase letter and only then copies the string.
            // Conversion resumes from that index, because the characters before it are already
            // known not to be lowercase.
            for (i in str.indices) {
                if (str[i] in 'a'..'z') {
                    val c = str.toCharArray()
                    for (j in i until c.size) {
                        // Flipping bit 0x20 maps 97..122 onto 65..90. For example, 'q' is 113, and
                        // 113 xor 32 = 81, which is 'Q'.
                        if (c[j] in 'a'..'z') c[j] = (c[j].code xor 32).toChar()
                    }
                    return String(c)
                }
            }
            return str
        }

        // Same scheme as toUpperAscii for 'A'..'Z'. For example, "abc1" comes back as the same
        // instance, while "aBC" is copied and converted from index 1 on, giving "abc".
        @JvmStatic
        fun toLowerAscii(str: String): String {
            for (i in str.indices) {
                if (str[i] in 'A'..'Z') {
                    val c = str.toCharArray()
                    for (j in i until c.size) {
                        if (c[j] in 'A'..'Z') c[j] = (c[j].code xor 32).toChar()
                    }
                    return String(c)
                }
            }
            return str
        }

        // Every tag gets the prefix TRuntime. before the check. String.format runs only when
        // Log.isLoggable allows DEBUG for that prefixed tag, so disabled logging costs no
        // formatting. text receives exactly one argument, so a pattern expecting more than one
        // placeholder makes String.format throw.
        @JvmStatic
        fun logDebug(tag: String, text: String, value: Any?) {
            val ltag = "TRuntime.$tag"
            if (!Log.isLoggable(ltag, Log.DEBUG)) return
            Log.d(ltag, String.format(text, value))
        }

        // Uses the same TRuntime. prefix as logDebug. The message and exception reach na.b_2.t
        // only when ERROR is loggable for that prefixed tag; otherwise they are dropped.
        @JvmStatic
        fun logError(tag: String, text: String, e: Exception) {
            val ltag = "TRuntime.$tag"
            if (Log.isLoggable(ltag, Log.ERROR)) {
                na.b_2.t(ltag, text, e)
            }
        }

        /** Returns the context class loader of the shared loader thread, starting that thread first if needed. */
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            // All the work runs only while the cache is null. Because the method is @Synchronized,
            // two callers cannot search for or start threads at the same time. A call that stored
            // null leaves the cache null, so this block runs again, but it then skips the search
            // if loaderThread is already set.
            if (dynamiteClassLoader == null) {
                var t: Thread? = loaderThread
                var loader: ClassLoader? = null
                var ready = true
                // The search runs only when no thread has been remembered. The main looper
                // thread's group serves as the root, and if that group is null the method proceeds
                // with t null.
                if (t == null) {
                    val mainTg = Looper.getMainLooper().thread.threadGroup
                    if (mainTg == null) {
                        t = null
                    } else {
                        // Locking on the Void Class object serialises this search with any other
                        // code in the process that synchronises on the same object.
                        synchronized(Void::class.java) {
                            var failure: SecurityException? = null
                            var g: ThreadGroup? = null
                            try {
                                // Both arrays are sized from activeGroupCount and activeCount and
                                // then filled by enumerate. The first child group named
                                // dynamiteLoader is reused; if none exists, a new group with that
                                // name is created under the main thread's group.
                                val groupCount = mainTg.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(groupCount)
                                mainTg.enumerate(groups)
                                for (index in 0 until groupCount) {
                                    val entry = groups[index]!!
                                    if ("dynamiteLoader" == entry.name) {
                                        g = entry
                                        break
                                    }
                                }
                                if (g == null) g = ThreadGroup(mainTg, "dynamiteLoader")
                                val threadCount = g.activeCount()
                                val threads = arrayOfNulls<Thread>(threadCount)
                                g.enumerate(threads)
                                // Within that group, the first thread named GmsDynamite is reused.
                                // t is reset to null before the loop, so a miss leaves it null.
                                t = null
                                for (index in 0 until threadCount) {
                                    val entry = threads[index]!!
                                    if ("GmsDynamite" == entry.name) {
                                        t = entry
                                        break
                                    }
                                }
                            } catch (se: SecurityException) {
                                // A SecurityException from the search is kept in failure, which
                                // blocks the creation step below. It is only logged at the end,
                                // never rethrown.
                                failure = se
                                t = null
                            }
                            // A thread is obtained and started only when the search succeeded but
                            // found no match. The Thread returned by Ad.b_2 has its context class
                            // loader set to null before start(). A SecurityException at either
                            // step is recorded in the same way.
                            if (failure == null && t == null) {
                                try {
                                    t = Ad.b_2(g, "GmsDynamite")
                                } catch (se: SecurityException) {
                                    failure = se
                                }
                                val created = t
                                if (failure == null && created != null) {
                                    try {
                                        created.contextClassLoader = null
                                        created.start()
                                    } catch (se: SecurityException) {
                                        failure = se
                                    }
                                }
                            }
                            if (failure != null) {
                                na.b_2.Q("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${failure.message}")
                            }
                        }
                    }
                    // The outcome is remembered even when it is null. A null thread clears ready,
                    // so no loader is read and the cache stays null.
                    loaderThread = t
                    if (t == null) ready = false
                }
                val current = t
                if (ready && current != null) {
                    // The loader is read while holding the thread's own monitor, and it is taken
                    // from loaderThread, which holds the same value as current at this point.
                    synchronized(current) {
                        try {
                            loader = loaderThread?.contextClassLoader
                        } catch (se: SecurityException) {
                            na.b_2.Q("DynamiteLoaderV2CL", "Failed to get thread context classloader ${se.message}")
                        }
                    }
                }
                // This can store null, for example when the thread's context class loader is still
                // null or reading it threw. In that case the next call retries from the reuse
                // path.
                dynamiteClassLoader = loader
            }
            return dynamiteClassLoader
        }

        /** Starts a thread running [block]; bit 8 of [mask] drops the name, bit 0x10 the priority. */
        @JvmStatic
        fun startNamedThread(tag: String?, priority: Int, block: la.a_2, mask: Int) {
            // For example, mask 0x18 clears both the name and the priority, so the thread starts
            // with its own defaults. Mask 0 with tag "io" and priority 5 applies both.
            var name = tag
            var threadPriority = priority
            if ((mask and 8) != 0) name = null
            if ((mask and 0x10) != 0) threadPriority = -1
            // The Thread comes from O4.b_2(block, 1). Only a priority above zero is applied, so
            // the -1 set by mask bit 0x10, or any caller value of 0 or below, leaves the thread's
            // own priority.
            val thread: Thread = O4.b_2(block, 1)
            if (threadPriority > 0) thread.priority = threadPriority
            if (name != null) thread.name = name
            // Name and priority are applied before start(), so they are in place when block begins
            // running.
            thread.start()
        }

        // Composes a dialog card with a title, an optional subtitle, caller content, up to three
        // stacked buttons and an optional close icon. Bits in defaults select built-in values: 2
        // subtitle, 4 primary text, 8 dismissible, 0x10 loading, 0x40/0x80 the secondary text and
        // callback, 0x100/0x200 the tertiary pair, 0x400 onDismiss and 0x800 content. Title and
        // onPrimaryAction have no default bit.
        @JvmStatic
        fun actionDialog(
            title: String,
            subtitle: String?,
            primaryActionText: String?,
            dismissible: Boolean,
            loading: Boolean,
            onPrimaryAction: la.a_2,
            secondaryActionText: String?,
            onSecondaryAction: la.a_2?,
            tertiaryActionText: String?,
            onTertiaryAction: la.a_2?,
            onDismiss: la.a_2?,
            content: n_2?,
            composer: o_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            var showClose = dismissible
            var isLoading = loading
            val composerImpl = composer as s_2
            composerImpl.X(635572635)
            // Each argument owns a three-bit slot in dirty, starting at bit 1. Title uses 0xe,
            // subtitle 0x70, primary text 0x380, and so on in parameter order. A check that
            // returns true writes 4 into the slot, false writes 2, and a defaulted argument writes
            // 6. For example, a changed subtitle adds 32 and a defaulted one adds 0x30. Caller
            // bits already present in the slot skip the check.
            var dirty = if ((changed and 0xe) == 0) (if (composerImpl.g(title)) 4 else 2) or changed else changed
            val subtitleDefault = defaults and 2
            if (subtitleDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.g(subtitle)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                // The primary text slot records 4 only when the text is not defaulted and g
                // returns true. A defaulted text writes 128 here (slot value 2), and the slot is
                // zeroed later once the text is resolved.
                dirty = dirty or (if ((defaults and 4) == 0 && composerImpl.g(primaryActionText)) 256 else 128)
            }
            val dismissibleDefault = defaults and 8
            if (dismissibleDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.h(showClose)) 2048 else 1024)
            }
            val loadingDefault = defaults and 0x10
            if (loadingDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composerImpl.h(isLoading)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composerImpl.i(onPrimaryAction)) 131072 else 65536)
            }
            val secondaryTextDefault = defaults and 0x40
            if (secondaryTextDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.g(secondaryActionText)) 1048576 else 524288)
            }
            val onSecondaryDefault = defaults and 0x80
            if (onSecondaryDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0x1c00000) == 0) {
                dirty = dirty or (if (composerImpl.i(onSecondaryAction)) 8388608 else 4194304)
            }
            val tertiaryTextDefault = defaults and 0x100
            if (tertiaryTextDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0xe000000) == 0) {
                dirty = dirty or (if (composerImpl.g(tertiaryActionText)) 67108864 else 33554432)
            }
            val onTertiaryDefault = defaults and 0x200
            if (onTertiaryDefault != 0) {
                dirty = dirty or 0x30000000
            } else if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (composerImpl.i(onTertiaryAction)) 536870912 else 268435456)
            }
            val onDismissDefault = defaults and 0x400
            // onDismiss and content spill into a second mask, dirty1, which follows the same slot
            // rule starting again at bit 1. onDismiss uses 0xe and content uses 0x70.
            var dirty1 = if (onDismissDefault != 0) {
                changed1 or 6
            } else if ((changed1 and 0xe) == 0) {
                changed1 or (if (composerImpl.i(onDismiss)) 4 else 2)
            } else {
                changed1
            }
            val contentDefault = defaults and 0x800
            if (contentDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x70) == 0) {
                dirty1 = dirty1 or (if (composerImpl.i(content)) 32 else 16)
            }
            // These locals hold the values actually used. All three paths below fill them, and
            // they are handed to the restart object at the end.
            val subtitleValue: String?
            val primaryTextValue: String?
            val secondaryTextValue: String?
            val onSecondaryValue: la.a_2?
            val tertiaryTextValue: String?
            val onTertiaryValue: la.a_2?
            val onDismissValue: la.a_2?
            val contentValue: n_2?
            if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b) == 18 && composerImpl.A()) {
                // Reached only when A() is true and every masked slot holds 2 or 6. The masks
                // 0x5b6db6db and 0x5b keep bits 0, 3k+1 and 3k+3, and the compare values 306783378
                // (0x12492492) and 18 (0x12) demand bit 3k+1 alone. A single 4, such as a changed
                // title, fails the test. On this path all arguments stay exactly as passed.
                composerImpl.P()
                subtitleValue = subtitle
                primaryTextValue = primaryActionText
                secondaryTextValue = secondaryActionText
                onSecondaryValue = onSecondaryAction
                tertiaryTextValue = tertiaryActionText
                onTertiaryValue = onTertiaryAction
                onDismissValue = onDismiss
                contentValue = content
            } else {
                composerImpl.R()
                val resolvedPrimaryText: String?
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    // This path runs when bit 0 of changed is set and z() returns false. Arguments
                    // are kept as passed, and default bit 4 still zeroes the primary text slot.
                    composerImpl.P()
                    subtitleValue = subtitle
                    resolvedPrimaryText = primaryActionText
                    secondaryTextValue = secondaryActionText
                    onSecondaryValue = onSecondaryAction
                    tertiaryTextValue = tertiaryActionText
                    onTertiaryValue = onTertiaryAction
                    onDismissValue = onDismiss
                    contentValue = content
                    dirty = if ((defaults and 4) != 0) dirty and 0x380.inv() else dirty
                } else {
                    // Otherwise each defaulted argument is replaced: texts become null, callbacks
                    // come from DialogDefaults, content becomes DialogContent.empty, the close
                    // icon is shown and loading is off. A null subtitle or button text later hides
                    // that element.
                    subtitleValue = if (subtitleDefault != 0) null else subtitle
                    if ((defaults and 4) != 0) {
                        // The text comes from Zc.n_2.P, called with the composer and the fixed
                        // number, and its dirty slot is zeroed.
                        resolvedPrimaryText = Zc.n_2.P(composerImpl, 2132018353)
                        dirty = dirty and 0x380.inv()
                    } else {
                        resolvedPrimaryText = primaryActionText
                    }
                    if (dismissibleDefault != 0) showClose = true
                    if (loadingDefault != 0) isLoading = false
                    secondaryTextValue = if (secondaryTextDefault != 0) null else secondaryActionText
                    onSecondaryValue = if (onSecondaryDefault != 0) DialogDefaults.onSecondaryAction else onSecondaryAction
                    tertiaryTextValue = if (tertiaryTextDefault != 0) null else tertiaryActionText
                    onTertiaryValue = if (onTertiaryDefault != 0) DialogDefaults.onTertiaryAction else onTertiaryAction
                    onDismissValue = if (onDismissDefault != 0) DialogDefaults.onDismiss else onDismiss
                    contentValue = if (contentDefault != 0) DialogContent.empty else content
                }
                composerImpl.s()
                // Outer column: base gets a background from surface with a 24f corner shape, then
                // a_2.l with 36f in its fourth position and flag 7. The column uses l.c and
                // n0.b_2.M as its policy inputs.
                val base = n0.o_2.b
                val surface = t_2.e
                val corner = 24f
                val containerModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.a_2.b(base, surface, M.h_2.b(corner, corner)),
                    0f, 0f, 0f, 36f, 7
                )
                val topArrangement = l.c
                val startAlignment = n0.b_2.M
                val containerPolicy = v_2.a(topArrangement, startAlignment, composerImpl, 0)
                val containerHash = composerImpl.P
                val containerLocals = composerImpl.n()
                val containerMaterialized = n0.a_2.d(composerImpl, containerModifier)
                val nodeFactory = M0.k_2.b
                // hasApplier is computed once and reused for every nested layout. If
                // composerImpl.a is not an a0.f_2, each layout calls a0.e_2.M() and then throws
                // NullPointerException.
                val hasApplier = composerImpl.a is a0.f_2
                if (!hasApplier) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                // Every nested layout below repeats this sequence. Z() is called, then
                // m(nodeFactory) when O is true or i0() otherwise. Y then writes the policy, the
                // locals and the modifier, and D_2.s runs only when O is true or K() differs from
                // the hash read before.
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                val setMeasurePolicy = M0.k_2.g
                a0.e_2.Y(composerImpl, containerPolicy, setMeasurePolicy)
                val setLocals = M0.k_2.f
                a0.e_2.Y(composerImpl, containerLocals, setLocals)
                val setKeyHash = M0.k_2.j
                if (composerImpl.O || composerImpl.K() != containerHash) {
                    D_2.s(containerHash, composerImpl, containerHash, setKeyHash)
                }
                val setModifier = M0.k_2.d
                a0.e_2.Y(composerImpl, containerMaterialized, setModifier)
                // spacing (30f) is used twice: as the body's side value through a_2.j and, as the
                // fourth value of a_2.l, at the body's end.
                val spacing = 30f
                var bodyModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.a_2.j(base, spacing, 0f, 2),
                    0f, 0f, 0f, spacing, 7
                )
                // This V key and the r(false) after the branch pair up around the optional close
                // row. Every later V key is paired the same way, and each r(true) pairs with one
                // layout opened by m or i0. Any edit must keep these counts matched.
                composerImpl.V(-494030749)
                val secondary = ButtonStyle.secondary
                // The close row appears only when showClose is true and isLoading is false.
                // Without it, the body modifier is rebuilt with an extra 50f at the top and 5f in
                // place of 30f at the end.
                if (showClose && !isLoading) {
                    val closeRowWidth = androidx.compose.foundation.layout.c_2.e(base, 1f)
                    val closePadding = 20f
                    val closeRowModifier = androidx.compose.foundation.layout.a_2.l(
                        closeRowWidth, closePadding, closePadding, closePadding, 0f, 8
                    )
                    val closePolicy = v_2.a(topArrangement, n0.b_2.O, composerImpl, 48)
                    val closeHash = composerImpl.P
                    val closeLocals = composerImpl.n()
                    val closeMaterialized = n0.a_2.d(composerImpl, closeRowModifier)
                    if (!hasApplier) {
                        a0.e_2.M()
                        throw NullPointerException()
                    }
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    a0.e_2.Y(composerImpl, closePolicy, setMeasurePolicy)
                    a0.e_2.Y(composerImpl, closeLocals, setLocals)
                    if (composerImpl.O || composerImpl.K() != closeHash) {
                        D_2.s(closeHash, composerImpl, closeHash, setKeyHash)
                    }
                    a0.e_2.Y(composerImpl, closeMaterialized, setModifier)
                    // ((dirty1 shl 3) and 0x70) moves the onDismiss slot from bits 1-3 into bits
                    // 4-6, the slot of iconButton's second argument, onDismissValue. For example,
                    // a slot value of 4 becomes 32. 0xc36c00 and 325 are constants for its other
                    // arguments.
                    Buttons.iconButton(
                        null, onDismissValue, false, secondary, ButtonSize.small, true, null, DialogContent.closeIcon, null,
                        composerImpl, ((dirty1 shl 3) and 0x70) or 0xc36c00, 325
                    )
                    composerImpl.r(true)
                } else {
                    bodyModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.a_2.l(base, 0f, 50f, 0f, 0f, 13),
                            spacing, 0f, 2
                        ),
                        0f, 0f, 0f, 5f, 7
                    )
                }
                composerImpl.r(false)
                // The body column places its children with l.g(spacing) between them: the header
                // group first, then the button column.
                val bodyPolicy = v_2.a(l.g(spacing), startAlignment, composerImpl, 6)
                val bodyHash = composerImpl.P
                val bodyLocals = composerImpl.n()
                val bodyMaterialized = n0.a_2.d(composerImpl, bodyModifier)
                if (!hasApplier) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composerImpl, bodyPolicy, setMeasurePolicy)
                a0.e_2.Y(composerImpl, bodyLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != bodyHash) {
                    D_2.s(bodyHash, composerImpl, bodyHash, setKeyHash)
                }
                a0.e_2.Y(composerImpl, bodyMaterialized, setModifier)
                // The header holds the texts column and then runs the caller content, both centred
                // through n0.b_2.N.
                val headerWidth = androidx.compose.foundation.layout.c_2.e(base, 1f)
                val innerSpacing = 10f
                val headerModifier = androidx.compose.foundation.layout.a_2.j(headerWidth, innerSpacing, 0f, 2)
                val headerArrangement = l.g(spacing)
                val centerAlignment = n0.b_2.N
                val headerPolicy = v_2.a(headerArrangement, centerAlignment, composerImpl, 54)
                val headerHash = composerImpl.P
                val headerLocals = composerImpl.n()
                val headerMaterialized = n0.a_2.d(composerImpl, headerModifier)
                if (!hasApplier) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composerImpl, headerPolicy, setMeasurePolicy)
                a0.e_2.Y(composerImpl, headerLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != headerHash) {
                    D_2.s(headerHash, composerImpl, headerHash, setKeyHash)
                }
                a0.e_2.Y(composerImpl, headerMaterialized, setModifier)
                val textsModifier = androidx.compose.foundation.layout.c_2.e(base, 1f)
                val textsPolicy = v_2.a(l.g(innerSpacing), centerAlignment, composerImpl, 54)
                val textsHash = composerImpl.P
                val textsLocals = composerImpl.n()
                val textsMaterialized = n0.a_2.d(composerImpl, textsModifier)
                if (!hasApplier) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composerImpl, textsPolicy, setMeasurePolicy)
                a0.e_2.Y(composerImpl, textsLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != textsHash) {
                    D_2.s(textsHash, composerImpl, textsHash, setKeyHash)
                }
                a0.e_2.Y(composerImpl, textsMaterialized, setModifier)
                // Title is the first parameter of T2_2.b, so its slot passes through unchanged as
                // (dirty and 0xe). The g1.i(3) argument is used only when no close button is
                // requested; otherwise that argument is null.
                val titleColor = t_2.b
                val titleStyle = TextStyles.title
                T2_2.b(
                    title, null, titleColor, 0L, null, null, null, 0L, null, if (showClose) null else g1.i(3), 0L, 0,
                    false, 0, 0, null, titleStyle, composerImpl, (dirty and 0xe) or 0x180, 1572864, 65018
                )
                composerImpl.V(1176027464)
                // The subtitle is drawn only when it resolved to non-null. ((dirty shr 3) and 0xe)
                // moves its slot from bits 4-6 down to bits 1-3.
                if (subtitleValue != null) {
                    val subtitleColor = Colors.secondaryText
                    val subtitleStyle = TextStyles.body
                    T2_2.b(
                        subtitleValue, null, subtitleColor, 0L, null, null, null, 0L, null, g1.i(3), 0L, 0, false, 0, 0,
                        null, subtitleStyle, composerImpl, ((dirty shr 3) and 0xe) or 0x180, 1572864, 65018
                    )
                }
                composerImpl.r(false)
                // On the default path, content is never null because a defaulted content becomes
                // DialogContent.empty. Null content passed without default bit 0x800 makes !!
                // throw. The content slot moves from bits 4-6 of dirty1 down to bits 1-3.
                contentValue!!.invoke(composerImpl, (dirty1 shr 3) and 0xe)
                composerImpl.r(true)
                composerImpl.r(true)
                val actionsModifier = androidx.compose.foundation.layout.c_2.e(base, 1f)
                val actionsPolicy = v_2.a(l.g(15f), startAlignment, composerImpl, 6)
                val actionsHash = composerImpl.P
                val actionsLocals = composerImpl.n()
                val actionsMaterialized = n0.a_2.d(composerImpl, actionsModifier)
                if (!hasApplier) {
                    a0.e_2.M()
                    throw NullPointerException()
                }
                composerImpl.Z()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.i0()
                }
                a0.e_2.Y(composerImpl, actionsPolicy, setMeasurePolicy)
                a0.e_2.Y(composerImpl, actionsLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != actionsHash) {
                    D_2.s(actionsHash, composerImpl, actionsHash, setKeyHash)
                }
                a0.e_2.Y(composerImpl, actionsMaterialized, setModifier)
                // primaryTextValue is assigned only here on the full path, so the restart object
                // receives the resolved text and not the raw argument.
                primaryTextValue = resolvedPrimaryText
                // ((dirty shr 12) and 0x70) moves the onPrimaryAction slot from 0x70000 (bits
                // 16-18) to 0x70, matching the button's second argument. The label is built from
                // isLoading and the resolved text.
                Buttons.button(
                    androidx.compose.foundation.layout.c_2.e(base, 1f), onPrimaryAction, false, ButtonStyle.primary,
                    null, false, false, null,
                    i0.b_2.b(-454828637, PrimaryButtonLabel(isLoading, primaryTextValue), composerImpl), composerImpl,
                    ((dirty shr 12) and 0x70) or 0x6000c06, 244
                )
                composerImpl.V(-630108699)
                // Secondary and tertiary buttons are hidden while loading, even when their text is
                // set. (dirty shr 18) moves the onSecondary slot from 0x1c00000 down to 0x70.
                if (secondaryTextValue != null && !isLoading) {
                    Buttons.button(
                        androidx.compose.foundation.layout.c_2.e(base, 1f), onSecondaryValue, false, secondary, null,
                        false, false, null, i0.b_2.b(172040318, ButtonLabel(secondaryTextValue, 0), composerImpl),
                        composerImpl, ((dirty shr 18) and 0x70) or 0x6000c06, 244
                    )
                }
                composerImpl.r(false)
                composerImpl.V(-630096771)
                // The tertiary button uses ButtonStyle.text. (dirty shr 24) moves its callback
                // slot from 0x70000000 down to 0x70.
                if (tertiaryTextValue != null && !isLoading) {
                    Buttons.button(
                        androidx.compose.foundation.layout.c_2.e(base, 1f), onTertiaryValue, false, ButtonStyle.text,
                        null, false, false, null, i0.b_2.b(-1987450763, ButtonLabel(tertiaryTextValue, 1), composerImpl),
                        composerImpl, ((dirty shr 24) and 0x70) or 0x6000c06, 244
                    )
                }
                composerImpl.r(false)
                composerImpl.r(true)
                composerImpl.r(true)
                composerImpl.r(true)
            }
            // When t() returns an object, its d field receives a DialogRecompose built from the
            // resolved values and the original changed, changed1 and defaults. On the skip path,
            // the values stored are the raw arguments.
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = DialogRecompose(
                    title, subtitleValue, primaryTextValue, showClose, isLoading, onPrimaryAction, secondaryTextValue,
                    onSecondaryValue, tertiaryTextValue, onTertiaryValue, onDismissValue, contentValue, changed,
                    changed1, defaults
                )
            }
        }

        // Composes a horizontal line. Only the color has a default bit (2). The modifier slot is
        // always forced to 6 with changed or 6, and 0xd80 pre-fills the thickness and indent
        // slots. As a result, the skip test against 0x493 depends only on bit 0 of changed and the
        // color slot.
        @JvmStatic
        fun divider(
            modifier: r_2?,
            color: Long,
            thickness: Float,
            startIndent: Float,
            composer: o_2,
            changed: Int,
            defaults: Int
        ) {
            var lineColor = color
            var lineThickness = thickness
            var indent = startIndent
            val composerImpl = composer as s_2
            composerImpl.X(-1249392198)
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                // A defaulted color writes 16, the same as an unchanged one, so defaulting alone
                // never forces the full path.
                val colorChanged = if ((defaults and 2) == 0 && composerImpl.f(lineColor)) 32 else 16
                dirty = dirty or colorChanged
            }
            val resolvedModifier: r_2?
            if ((((dirty or 0xd80) and 0x493) == 1170) && composerImpl.A()) {
                composerImpl.P()
                resolvedModifier = modifier
            } else {
                composerImpl.R()
                var base: r_2 = n0.o_2.b
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    composerImpl.P()
                    resolvedModifier = modifier
                } else {
                    // The default color is t_2.b with alpha 0.12f applied to the a() value of the
                    // q_2 read from S.s_2.a.
                    lineColor = if ((defaults and 2) != 0) {
                        t_2.b(0.12f, (composerImpl.l(S.s_2.a) as q_2).a())
                    } else {
                        lineColor
                    }
                    // On this path, indent becomes 0f, thickness becomes 1f and the modifier
                    // becomes base. The arguments thickness, startIndent and modifier take effect
                    // only on the path above, where bit 0 of changed is set and z() is false.
                    indent = 0f
                    lineThickness = 1f
                    resolvedModifier = base
                }
                composerImpl.s()
                // A non-zero indent goes into the first numeric position of a_2.l on base, with
                // flag 14.
                if (indent != 0f) {
                    base = androidx.compose.foundation.layout.a_2.l(base, indent, 0f, 0f, 0f, 14)
                }
                val height: Float
                // When thickness compares equal to 0f under h1.e_2.a, the height is 1 divided by
                // the a() value read from o0_2.f. For example, if a() returns 2.5, the height is
                // 0.4.
                if (h1.e_2.a(lineThickness, 0f)) {
                    composerImpl.V(-129374855)
                    // A zero thickness means one physical pixel.
                    height = 1f / (composerImpl.l(o0_2.f) as h1.b_2).a()
                    composerImpl.r(false)
                } else {
                    composerImpl.V(-129316234)
                    composerImpl.r(false)
                    height = lineThickness
                }
                // resolvedModifier!! throws if a null modifier reaches the reuse path. The
                // modifier is combined with base through g, passed through c_2.e with 1f and c_2.f
                // with height, given lineColor with J_2.a, and then handed to F.r_2.a.
                F.r_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.c_2.e(resolvedModifier!!.g(base), 1f),
                            height
                        ),
                        lineColor,
                        J_2.a
                    ),
                    composerImpl,
                    0
                )
            }
            // The restart object stores the resolved modifier, color, thickness and indent
            // together with the original changed and defaults.
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = C_2(resolvedModifier, lineColor, lineThickness, indent, changed, defaults)
            }
        }

        // Resolves a pager's arguments and forwards them all to
        // android.support.v4.media.session.b_2.i. Its parameter order differs from this
        // function's, so both masks are repacked before the call. Default bits used: 2 modifier
        // and 0x100 scrollEnabled.
        @JvmStatic
        fun horizontalPager(
            state: J.d_2,
            modifier: r_2?,
            padding: F.j0?,
            pageSize: J.k_2?,
            extraPageCount: Int,
            pageSpacing: Float,
            alignment: n0.h_2?,
            flingBehavior: D.h_2?,
            scrollEnabled: Boolean,
            reverse: Boolean,
            keyOf: la.k_2?,
            nestedScroll: F0.a_2?,
            snapPosition: D.o_2?,
            pageContent: i0.a_2,
            composer: o_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            var extraPages = extraPageCount
            var spacing = pageSpacing
            var enabled = scrollEnabled
            var reversed = reverse
            val composerImpl = composer as s_2
            composerImpl.X(1870896258)
            // The state slot is tested with mask 6 rather than 0xe, and it receives 4 or 2 from
            // g(state) only when the caller set neither bit.
            var dirty = if ((changed and 6) == 0) changed or (if (composerImpl.g(state)) 4 else 2) else changed
            val modifierDefault = 2 and defaults
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
            }
            // 0x1b6d80 marks the slots for padding, pageSize, extraPageCount, pageSpacing and
            // alignment as 6. The fling slot gets bit 22 (value 2) from 0x5b6d80 only when the
            // caller left bits 22-23 empty. Otherwise the caller's bits stand.
            var dirtyWithDefaults = 0x1b6d80 or dirty
            if ((changed and 0xc00000) == 0) {
                dirtyWithDefaults = 0x5b6d80 or dirty
            }
            val enabledDefault = defaults and 0x100
            if (enabledDefault != 0) {
                dirtyWithDefaults = dirtyWithDefaults or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirtyWithDefaults = dirtyWithDefaults or (if (composerImpl.h(enabled)) 67108864 else 33554432)
            }
            // 0x30000000 marks the reverse slot as 6 in every case.
            val dirtyAll = dirtyWithDefaults or 0x30000000
            // dirty1 slots are keyOf (bits 1-3), nestedScroll (4-6), snapPosition (7-9) and
            // pageContent (10-12). keyOf always gets 6 and snapPosition 6 through 0x180.
            // nestedScroll gets bit 4 (value 2) only when the caller left 0x30 empty. pageContent
            // gets 2048 or 1024 from i(pageContent).
            var dirty1 = (if ((changed1 and 0x30) == 0) changed1 or 0x16 else changed1 or 6) or 0x180
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composerImpl.i(pageContent)) 2048 else 1024)
            }
            val resolvedPadding: F.j0?
            val resolvedPageSize: J.k_2?
            val resolvedFling: D.h_2?
            val resolvedNested: F0.a_2?
            val resolvedSnap: D.o_2?
            val resolvedAlignment: n0.h_2?
            val resolvedKey: la.k_2?
            if ((0x12492493 and dirtyAll) == 306783378 && (dirty1 and 0x493) == 1170 && composerImpl.A()) {
                // This path needs A() true, bit 0 clear, and bit 3k+1 set in every slot that mask
                // 0x12492493 keeps in dirtyAll and 0x493 keeps in dirty1. It keeps the arguments
                // as passed.
                composerImpl.P()
                resolvedPadding = padding
                resolvedPageSize = pageSize
                resolvedFling = flingBehavior
                resolvedNested = nestedScroll
                resolvedSnap = snapPosition
                resolvedAlignment = alignment
                resolvedKey = keyOf
            } else {
                composerImpl.R()
                val dirtyOut: Int
                val dirty1Out: Int
                if ((changed and 1) != 0 && !composerImpl.z()) {
                    // When bit 0 of changed is set and z() returns false, the arguments are kept.
                    // The fling slot (0x1c00000) and the nestedScroll slot (0x70 of dirty1) are
                    // zeroed, the same as on the default path.
                    composerImpl.P()
                    dirtyOut = dirtyAll and 0x1c00000.inv()
                    dirty1Out = dirty1 and 0x70.inv()
                    resolvedPadding = padding
                    resolvedPageSize = pageSize
                    resolvedAlignment = alignment
                    resolvedFling = flingBehavior
                    resolvedKey = keyOf
                    resolvedNested = nestedScroll
                    resolvedSnap = snapPosition
                } else {
                    // Here padding, page size, alignment, spacing, key, extra page count, reverse
                    // flag and snap position are set to fixed values, whatever was passed. Only
                    // modifier and enabled still follow their default bits, and fling and nested
                    // connection are built below.
                    resolvedModifier = if (modifierDefault != 0) n0.o_2.b else resolvedModifier
                    val zero = 0f
                    val noPadding = k0_2(zero, zero, zero, zero)
                    resolvedPageSize = J.k_2.a
                    resolvedAlignment = n0.b_2.K
                    val stateChanged = (dirtyAll and 0xe) or 0x30000
                    val snapDistance = z_2()
                    val decay = L_2.a(composerImpl)
                    val visibilityThreshold: Float = 1f
                    spacing = 0f
                    val snapSpec = z.d_2.q(400.0f, visibilityThreshold, 1)
                    val density = composerImpl.l(o0_2.f) as h1.b_2
                    val direction = composerImpl.l(o0_2.l) as h1.k_2
                    // For example, with state slot value 2: 2 xor 6 = 4, which is not above 4, so
                    // g(state) is not called, and (2 and 6) == 2, so the state part is false. With
                    // 4: 4 and 6 == 4, which gives true. With 0: 0 xor 6 = 6 > 4, so the result
                    // depends on g(state).
                    val inputsChanged =
                        ((((stateChanged and 0xe) xor 6) > 4 && composerImpl.g(state)) || (stateChanged and 6) == 4) or
                            composerImpl.g(decay) or composerImpl.g(snapSpec) or composerImpl.g(snapDistance)
                    val flingChanged = composerImpl.g(density) or inputsChanged or composerImpl.g(direction)
                    // The fling object is rebuilt from a J.n_2 position provider with 0.5f, the
                    // snap provider, decay and snapSpec. This happens only when an input changed
                    // or K() returned the a0.n_2.a sentinel; otherwise the stored object is
                    // reused.
                    var rememberedFling = composerImpl.K()
                    val empty = a0.n_2.a
                    if (flingChanged || rememberedFling === empty) {
                        val positionProvider = J.n_2(state, direction, 0.5f)
                        val snapProvider = n4.s_2(state, positionProvider, snapDistance, 6)
                        rememberedFling = D.h_2(snapProvider, decay, snapSpec)
                        composerImpl.f0(rememberedFling)
                    }
                    resolvedFling = rememberedFling as D.h_2
                    dirtyOut = 0x1c00000.inv() and dirtyAll
                    enabled = if (enabledDefault != 0) true else enabled
                    // The nested connection is rebuilt with J.a_2(state) under the same state
                    // test, or when K() returns the sentinel.
                    val stateChanged1 = (dirtyAll and 0xe) or 0x1b0
                    val connectionChanged =
                        if ((((stateChanged1 and 0xe) xor 6) > 4 && composerImpl.g(state)) || (stateChanged1 and 6) == 4) 1 else 0
                    var rememberedConnection = composerImpl.K()
                    if (connectionChanged != 0 || rememberedConnection === empty) {
                        rememberedConnection = J.a_2(state)
                        composerImpl.f0(rememberedConnection)
                    }
                    val connection = rememberedConnection as J.a_2
                    val startSnap = D.n_2.c
                    resolvedNested = connection
                    dirty1Out = dirty1 and 0x70.inv()
                    resolvedSnap = startSnap
                    resolvedKey = null
                    extraPages = 0
                    reversed = false
                    resolvedPadding = noPadding
                }
                composerImpl.s()
                // Slots are moved into the callee's order. For example, ((dirtyOut shl 3) and
                // 0x70) lifts state from bits 1-3 into bits 4-6, because state is the callee's
                // second argument. ((dirtyOut shr 3) and 0xe) drops the modifier from bits 4-6 to
                // bits 1-3, because the modifier is its first argument.
                val shifted = dirtyOut shl 9
                val shifted1 = dirty1Out shl 6
                android.support.v4.media.session.b_2.i(
                    resolvedModifier, state, resolvedPadding, reversed, resolvedFling, enabled, extraPages, spacing,
                    resolvedPageSize, resolvedNested, resolvedKey, resolvedAlignment, resolvedSnap, pageContent,
                    composerImpl,
                    ((dirtyOut shr 3) and 0xe) or 0x6000 or ((dirtyOut shl 3) and 0x70) or (dirtyOut and 0x380) or
                        ((dirtyOut shr 18) and 0x1c00) or (0x380000 and (dirtyOut shr 6)) or (0x1c00000 and shifted) or
                        (shifted and 0xe000000) or ((dirtyOut shl 18) and 0x70000000),
                    ((dirtyOut shr 9) and 0x1c00) or (((dirty1Out shl 3) and 0x70) or 0x180) or (0xe000 and shifted1) or
                        (shifted1 and 0x70000)
                )
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = J.p_2(
                    state, resolvedModifier, resolvedPadding, resolvedPageSize, extraPages, spacing, resolvedAlignment,
                    resolvedFling, enabled, reversed, resolvedKey, resolvedNested, resolvedSnap, pageContent, changed,
                    changed1, defaults
                )
            }
        }

        // The value given to the content is built as (T2_2.a's current H_2).d(style), so style is
        // combined with the style already in effect. Color is passed as t_2(color) to I_2.a, and
        // content runs through a0.e_2.b with both values.
        @JvmStatic
        fun provideContentColorAndTextStyle(color: Long, style: H_2, content: n_2, composer: o_2, changed: Int) {
            val composerImpl = composer as s_2
            composerImpl.X(-716124955)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(color)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.g(style)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.i(content)) 256 else 128)
            }
            // The skip test uses mask 0x93 against 0x92: bit 0 must be clear, and the color, style
            // and content slots must each have bit 3k+1 set.
            if ((dirty and 0x93) == 146 && composerImpl.A()) {
                composerImpl.P()
            } else {
                val values = arrayOfNulls<m0_2>(2)
                val textStyleLocal = T2_2.a
                val merged = (composerImpl.l(textStyleLocal) as H_2).d(style)
                values[0] = I_2.a.a(t_2(color))
                values[1] = textStyleLocal.a(merged)
                // ((dirty shr 3) and 0x70) moves the content slot from 0x380 down to 0x70, the
                // second argument of a0.e_2.b. The constant 8 is ORed in alongside.
                a0.e_2.b(values, content, composerImpl, ((dirty shr 3) and 0x70) or 8)
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = Q_2(color, style, content, changed, 0)
            }
        }

        /** Maps a view to 2 (visible), 3 (gone) or 4 (invisible or fully transparent). */
        @JvmStatic
        fun viewStateOf(view: View): Int {
            // Visibility codes are View.VISIBLE 0, INVISIBLE 4 and GONE 8. For example, a visible
            // view with alpha 0 gives 4, a visible view with alpha 0.5 gives 2, and a GONE view
            // gives 3 even at alpha 0. Any other code throws IllegalArgumentException.
            val alpha = view.alpha
            var state = 4
            if (alpha != 0f || view.visibility != 0) {
                val visibility = view.visibility
                if (visibility != 0) {
                    if (visibility != 4) {
                        if (visibility != 8) {
                            throw IllegalArgumentException("Unknown visibility $visibility")
                        }
                        state = 3
                    }
                } else {
                    state = 2
                }
            }
            return state
        }

        /** True when the summed distances between consecutive nodes move further along x than along y. */
        @JvmStatic
        fun isMostlyHorizontal(list: ArrayList<*>): Boolean {
            // Fewer than two items counts as horizontal. Every item must be a T0.o_2, or the casts
            // throw ClassCastException.
            val size = list.size
            if (size < 2) {
                return true
            }
            val deltas: List<*>
            if (list.size != 0 && list.size != 1) {
                val result = ArrayList<t0.c_2>()
                deltas = result
                var previous: Any? = list[0]
                val last = list.lastIndex
                var index = 0
                // Each step packs the absolute differences of the two components of the e().b()
                // values of neighbouring nodes into a t0.c_2 through Ed.h_2.g. n nodes give n-1
                // deltas.
                while (index < last) {
                    index++
                    val current = list[index]
                    val currentNode = current as T0.o_2
                    val previousNode = previous as T0.o_2
                    val delta = Ed.h_2.g(
                        Math.abs(t0.c_2.d(previousNode.e().b()) - t0.c_2.d(currentNode.e().b())),
                        Math.abs(t0.c_2.e(previousNode.e().b()) - t0.c_2.e(currentNode.e().b()))
                    )
                    result.add(t0.c_2(delta))
                    previous = current
                }
            } else {
                deltas = emptyList<Any>()
            }
            val total: Long
            // With at least two items there is at least one delta, so the empty-collection throw
            // cannot be reached from this method. A single delta is used as the total directly.
            if (deltas.size == 1) {
                total = (deltas.first() as t0.c_2).a
            } else {
                if (deltas.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }
                var sum: Any? = deltas.first()
                val last = deltas.lastIndex
                if (1 <= last) {
                    var index = 1
                    while (true) {
                        val next = (deltas[index] as t0.c_2).a
                        // Deltas are summed pairwise with t0.c_2.h. For example, nodes at (0,0),
                        // (10,2) and (20,8) give deltas (10,2) and (10,6), which sum to (20,8).
                        val added = t0.c_2.h((sum as t0.c_2).a, next)
                        sum = t0.c_2(added)
                        if (index == last) {
                            break
                        }
                        index++
                    }
                }
                total = (sum as t0.c_2).a
            }
            val x = t0.c_2.d(total)
            // The comparison is strict, so a tie such as a total of (5,5) returns false. For the
            // (20,8) example above, 8 < 20 gives true.
            return t0.c_2.e(total) < x
        }

        // A null argument is ignored. Only IOException from close() is swallowed; any other
        // exception still propagates.
        @JvmStatic
        fun closeQuietly(closeable: x2.h_2?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    // ignored
                }
            }
        }

        // message is used only when two or more scopes exist. With none, the result is kb.m_2.b.
        // With one, the result is that scope itself. With several, they are combined by kb.a_2 and
        // then wrapped in kb.j_2.
        @JvmStatic
        fun chainedScope(message: String, types: Collection<rb.w_2>): kb.n_2 {
            val scopes = types.map { it.U() }
            val smartList = Zc.n_2.J(scopes)
            val size = smartList.w
            val scope: kb.n_2 = if (size != 0) {
                if (size != 1) {
                    kb.a_2(message, (smartList as Collection<kb.n_2>).toTypedArray())
                } else {
                    smartList.get(0) as kb.n_2
                }
            } else {
                kb.m_2.b
            }
            if (smartList.w <= 1) {
                return scope
            }
            return kb.j_2(scope)
        }

        // Returns true when name is one of the listed keys and the matching event field was read.
        // It returns false for any other key, so the caller can handle fields outside this base
        // set.
        @JvmStatic
        fun deserializeBaseEventField(event: Q0_2, name: String, reader: h0_2, logger: io.sentry.H_2): Boolean {
            return when (name) {
                "debug_meta" -> {
                    event.N = reader.v0(logger, io.sentry.clientreport.a_2(8)) as io.sentry.protocol.d_2?
                    true
                }
                "server_name" -> {
                    event.K = reader.x0()
                    true
                }
                "contexts" -> {
                    // contexts are merged into the existing event.x map rather than replacing it,
                    // so keys already present are overwritten only where the reader supplies them.
                    val contexts = io.sentry.clientreport.a_2.c(reader, logger)
                    event.x.putAll(contexts)
                    true
                }
                "environment" -> {
                    event.G = reader.x0()
                    true
                }
                "breadcrumbs" -> {
                    event.M = reader.e0(logger, io.sentry.c_2(0))
                    true
                }
                "sdk" -> {
                    event.y = reader.v0(logger, io.sentry.clientreport.a_2(20)) as io.sentry.protocol.r_2?
                    true
                }
                "dist" -> {
                    event.L = reader.x0()
                    true
                }
                "tags" -> {
                    // tags and extra replace the whole field with the Zc.k_2.x result of the map
                    // that reader.u0() returned.
                    event.E = Zc.k_2.x(reader.u0() as Map<*, *>?)
                    true
                }
                "user" -> {
                    event.I = reader.v0(logger, io.sentry.protocol.D_2(0)) as io.sentry.protocol.E_2?
                    true
                }
                "extra" -> {
                    event.O = Zc.k_2.x(reader.u0() as Map<*, *>?)
                    true
                }
                "event_id" -> {
                    event.w = reader.v0(logger, io.sentry.clientreport.a_2(22)) as io.sentry.protocol.t_2?
                    true
                }
                "release" -> {
                    event.F = reader.x0()
                    true
                }
                "request" -> {
                    event.z = reader.v0(logger, io.sentry.clientreport.a_2(18)) as io.sentry.protocol.n_2?
                    true
                }
                "platform" -> {
                    event.H = reader.x0()
                    true
                }
                else -> false
            }
        }

        @JvmStatic
        fun areIntsEqual(range: Int, low: Int): Boolean {
            return range == low
        }

        // The identity and length checks run first. Characters that are identical, including
        // non-letters, pass without the letter test.
        @JvmStatic
        fun equalsIgnoreCaseAscii(sequence: CharSequence, other: CharSequence): Boolean {
            if (sequence === other) return true
            if (sequence.length != other.length) return false
            for (i in sequence.indices) {
                val first = sequence[i]
                val second = other[i]

                if (first != second) {
                    // Offsets from 'a' after folding case; wrapping to a char pushes non-letters past 25.
                    val firstUpper = ((first.code or 0x20) - 'a'.code).toChar()
                    val secondUpper = ((second.code or 0x20) - 'a'.code).toChar()
                    if (firstUpper >= '\u001a' || firstUpper != secondUpper) return false
                }
            }
            return true
        }

        @JvmStatic
        fun getColumnIndex(c: Cursor, name: String): Int {
            // Tries the bare name first and then the name wrapped in backquotes, for cursors that
            // report column names with those quotes. Every negative result becomes -1.
            val columnIndex = c.getColumnIndex(name)
            if (columnIndex >= 0) return columnIndex
            val index = c.getColumnIndex("`$name`")
            return if (index < 0) -1 else index
        }

        @JvmStatic
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            val index = getColumnIndex(c, name)
            if (index >= 0) return index
            // The error message lists the columns that are present. If reading them throws, the
            // failure is logged at debug level and the list reads "unknown", so the
            // IllegalArgumentException is still raised.
            val columnNames: String = try {
                val columnNames = c.columnNames
                columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $columnNames")
        }

        @JvmStatic
        fun getJavaField(proto: sa.x_2): Field? {
            // Returns null when x0_2.c finds no container; otherwise it casts the container's
            // K.value to Field?.
            val container = x0_2.c(proto)
            return if (container != null) container.K.value as Field? else null
        }

        @JvmStatic
        fun getJavaMethod(descriptor: sa.g_2): Method? {
            // Any null along the chain gives null, and so does a member that is not a
            // java.lang.reflect.Method.
            val signature = x0_2.a(descriptor)
            val raw = signature?.l()
            val m = raw?.member
            return m as? Method
        }

        // The comparison is exact and case-sensitive, so only "GET" and "HEAD" return false. For
        // example, "get" and "DELETE" both return true.
        @JvmStatic
        fun hasRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

        @JvmStatic
        fun resolveClassDescriptor(e: E_2, node: ab.c_2): Ba.e_2? {
            val location = Ja.b_2.FROM_BUILTINS
            // Recursion through node.e() ends at a node for which d() is true, giving null. A
            // class nested n levels deep therefore triggers n nested calls before a top-level
            // lookup can succeed.
            if (node.d()) return null

            // The object returned by e.O(node.e()) is cast to B_2 without a check, and its G is
            // searched for node.f() with location FROM_BUILTINS.
            val maybe = e.O(node.e()) as B_2
            val e2 = maybe.G.f(node.f(), location)
            val ret = e2 as? Ba.e_2
            if (ret != null) return ret

            // Not a top-level class: look it up inside the class named by the parent name.
            val nodeClass = resolveClassDescriptor(e, node.e())
            val p = nodeClass?.y0()
            val h = if (p != null) p.f(node.f(), location) else null
            return h as? Ba.e_2
        }

        // Branches are tried in order. First, property cases: an interface gives its DefaultImpls
        // class, and a constant in a u_2 container gives the facade class. Next, an extension in a
        // companion object gives the outer class's source. Last, a u_2 container with a Ta.i
        // source gives a class. Anything else returns null.
        @JvmStatic
        fun findKotlinClass(
            container: O3.C_2,
            isValuePropertyDeserializedThatNeedsExportedJvmName: Boolean,
            isExtensionPropertyDeserialize: Boolean,
            isPropertyConst: Boolean?,
            isComponentFunction: Boolean,
            kotlinClassFinder: n4.b_2,
            jvmMetadataVersion: Za.f_2
        ): Ga.b_2? {
            val source = container.z_3 as S_2
            if (isValuePropertyDeserializedThatNeedsExportedJvmName) {
                // When the first flag is set, isPropertyConst must not be null; a null value
                // throws IllegalStateException that names the container.
                if (isPropertyConst == null)
                    throw IllegalStateException("isConst should not be null for property (container=$container)")

                if (container is nb.t_2 && container.H == Va.i.INTERFACE) {
                    val name = ab.f_2.e("DefaultImpls")
                    return io.sentry.config.a_2.x(kotlinClassFinder, container.G.d(name), jvmMetadataVersion)
                }
                if (isPropertyConst && container is u_2) {
                    val packagePart = source as? Ta.i
                    val facadeClassName = packagePart?.c
                    if (facadeClassName != null) {
                        // The internal name of the facade class uses '/' separators, which are
                        // turned into '.' before being handed to ab.c_2. For example, "a/b/FooKt"
                        // becomes "a.b.FooKt".
                        val internalName = facadeClassName.e()
                        return io.sentry.config.a_2.x(
                            kotlinClassFinder,
                            ab.b_2.j(ab.c_2(internalName.replace('/', '.'))),
                            jvmMetadataVersion
                        )
                    }
                }
            }
            if (isExtensionPropertyDeserialize && container is nb.t_2 && container.H == Va.i.COMPANION_OBJECT) {
                val outerClass = container.F
                if (outerClass != null) {
                    val kind = outerClass.H
                    // CLASS and ENUM_CLASS outer kinds always qualify. INTERFACE and
                    // ANNOTATION_CLASS qualify only when isComponentFunction is true. When the
                    // outer class does not qualify, control falls through to the checks below.
                    if (kind == Va.i.CLASS || kind == Va.i.ENUM_CLASS || (isComponentFunction && (kind == Va.i.INTERFACE || kind == Va.i.ANNOTATION_CLASS))) {
                        val outerSource = outerClass.z_3 as S_2
                        return (outerSource as? Ta.r_2)?.b
                    }
                }
            }
            if (container is u_2 && source is Ta.i) {
                val facadeSource = source
                // The stored d value is returned when it is set; otherwise the lookup goes through
                // b() with the same finder and version.
                return facadeSource.d ?: io.sentry.config.a_2.x(kotlinClassFinder, facadeSource.b(), jvmMetadataVersion)
            }
            return null
        }

        @JvmStatic
        fun findContainingClass(descriptor: Ba.k_2): Ba.h_2? {
            // Walks up the parents and returns the ancestor that sits directly under a G_2,
            // provided that ancestor is a Ba.h_2. For example, with the chain G_2, A, f, local, a
            // call on local recurses to f, whose parent A has G_2 as its parent, so the result is
            // A. A descriptor that is itself a G_2, or has no parent, gives null.
            val parent = descriptor.l_3()
            var result: Ba.h_2? = null
            if (parent != null && descriptor !is G_2) {
                if (parent.l_3() !is G_2) {
                    result = findContainingClass(parent)
                } else if (parent is Ba.h_2) {
                    result = parent
                }
            }
            return result
        }

        // Null returns z. NaN returns false. Otherwise the value must lie in 0.0..1.0 inclusive,
        // so 1.0 passes and 1.0001 fails.
        @JvmStatic
        fun isValidFraction(f: Double?, z: Boolean): Boolean = f?.let { !it.isNaN() && it >= 0.0 && it <= 1.0 } ?: z
    }
}
