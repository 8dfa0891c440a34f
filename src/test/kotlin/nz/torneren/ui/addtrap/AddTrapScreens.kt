package nz.torneren.ui.addtrap

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import nz.torneren.AddTrapActivity
import nz.torneren.HomeActivity
import nz.torneren.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper in 100 ms steps until [until] holds, for at most 20 s. */
fun awaitFlow(until: () -> Boolean) =
    nz.torneren.awaitMain(20_000, { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }, until)

/** Clicks the view [id] of [activity] once its binding has set its listener. */
fun clickWhenBound(activity: AddTrapActivity, id: Int) {
    awaitFlow { activity.findViewById<View>(id)?.hasOnClickListeners() == true }
    activity.findViewById<View>(id)!!.performClick()
}

private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
    is RootForTest -> { (view as View).requestLayout(); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() }
    is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** The signed-in account's home screen, after its start's sync, and the add-trap flow its traps list's add button opens. */
fun openAddTrapFromHome(): Pair<HomeActivity, AddTrapActivity> {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val add = home.getString(R.string.traps_add)
    val button = { semanticsNodes(home.window.decorView).firstOrNull { add in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
    awaitFlow { button() != null }
    button()!!.config[SemanticsActions.OnClick].action!!.invoke()
    val intent = shadowOf(home).nextStartedActivity
    assertEquals(AddTrapActivity::class.java.name, intent.component!!.className)
    return home to Robolectric.buildActivity(AddTrapActivity::class.java, intent).setup().get()
}
