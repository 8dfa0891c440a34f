/*
 * Drives the bite-marks flow end to end against a local backend, with Robolectric activities
 * advanced by stepping the main looper. The `opened` helper starts the home screen and captures
 * the intent it fires for `IdentifyBiteMarksActivity`. Each test then builds that activity from
 * the same intent, clicks its buttons and waits on the looper. Results are checked on the
 * backend's card record and in the app's store. Each class starts its own server once before its
 * tests and closes it after them.
 */
package nz.torneren.ui.bitemarks

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.data.dao.DaoProvider
import app.induction.InductionViewHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nz.torneren.AppStartRunner
import nz.torneren.HomeActivity
import nz.torneren.NavContainerActivity
import nz.torneren.R
import nz.torneren.awaitMain
import nz.torneren.backend.BackendServer
import nz.torneren.signIn
import nz.torneren.startBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Moves the main looper's clock 100 ms per call, so delayed posts run and each wait makes steady
 * progress.
 */
private fun step() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

/** The bite marks that the home screen opens for the account's card. */
private fun opened(): Intent {
    var opened: Intent? = null
    Robolectric.buildActivity(HomeActivity::class.java).setup().use { home ->
        awaitMain(20_000, ::step) {
            // The sequence ends when `nextStartedActivity` returns null. Started intents that come
            // before the match are consumed and discarded, so each check only sees activities
            // started since the last check.
            generateSequence { shadowOf(home.get()).nextStartedActivity }
                .firstOrNull { it.component?.className == NavContainerActivity.IdentifyBiteMarksActivity::class.java.name }
                ?.also { opened = it } != null
        }
    }
    // The intent is set inside the same condition that ends the wait, so it is non-null once the
    // wait succeeds.
    return opened!!
}

/**
 * Identify bite marks from the app's start: a detector card of the account, once synced, opens its
 * bite-mark pages (the third shows its picture too); their reset button resets the card, and the
 * no-bite-marks screen behind their next button removes it, on the backend and in the app's store.
 */
@RunWith(AppStartRunner::class)
class BiteMarksTest {
    companion object {
        /**
         * Shared by every test in this class. It is started before the app under test issues any
         * request.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aSyncedCardOpensItsBiteMarksWhichResetOrRemoveIt() {
        val component = signIn("cara@example.nz")
        val card = component.remoteDataService.createNorleBex().execute().body()!!
        val cards = component.configStore.get() as DaoProvider
        val opened = opened()
        assertEquals(card.id, opened.getStringExtra("norleBexId"))

        // A snapshot of the card's `createdAt`, so a reset can be detected by comparing it
        // afterwards.
        val createdAt = server.card(card.id)!!["createdAt"]
        Robolectric.buildActivity(NavContainerActivity.IdentifyBiteMarksActivity::class.java, opened).setup().use { marks ->
            val activity = marks.get()
            val pager = activity.requireViewById<ViewPager2>(R.id.identify_bite_marks_pager)
            assertEquals(3, pager.adapter!!.itemCount)
            // Index 2 is the third of the three pages, shown without smooth scrolling.
            pager.setCurrentItem(2, false)
            // ViewPager2's child 0 is its internal RecyclerView. The holder stays null until page
            // 2 is bound, which is why each step uses a safe call.
            val thirdPicture = { ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2) as InductionViewHolder?)?.binding?.primaryImage?.drawable }
            awaitMain(10_000, ::step) { thirdPicture() != null }
            activity.requireViewById<View>(R.id.identify_bite_marks_refresh).performClick()
            awaitMain(20_000, ::step) { activity.isFinishing }
            assertTrue(activity.isFinishing)
        }
        // The reset is proven on the backend: the card now has a different `createdAt`.
        assertNotEquals(createdAt, server.card(card.id)!!["createdAt"])

        Robolectric.buildActivity(NavContainerActivity.IdentifyBiteMarksActivity::class.java, opened).setup().use { marks ->
            val activity = marks.get()
            activity.requireViewById<View>(R.id.identify_bite_marks_next).performClick()
            // Lets the no-bite-marks screen appear before its action is clicked.
            step()
            activity.requireViewById<View>(R.id.no_bite_marks_action).performClick()
            awaitMain(20_000, ::step) { activity.isFinishing }
            assertTrue(activity.isFinishing)
        }
        assertNotNull(server.card(card.id)!!["deletedAt"])
        // After removal the store reports no open card.
        assertNull(runBlocking { cards.observeOpenCardId().first() })
    }
}

/** A refused reset is told once, not again when Next and Back bring the bite marks back. In a class of its own: the sync runs on WorkManager. */
@RunWith(AppStartRunner::class)
class RefusedResetTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() {
            server = startBackend()
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    @Test fun aRefusedResetIsToldOnceNotAgainAfterNextAndBack() {
        val card = signIn("cole@example.nz").remoteDataService.createNorleBex().execute().body()!!
        // Refusals of this path are counted from 0, which the final assertion reads.
        server.refused["/norlebex/${card.id}/reset"] = 0
        Robolectric.buildActivity(NavContainerActivity.IdentifyBiteMarksActivity::class.java, opened()).setup().use { marks ->
            val activity = marks.get()
            val failed = activity.getString(R.string.identify_bite_marks_failed)
            // Counts only snackbar texts that are on screen and carry the failure message.
            val shown = { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, failed, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown && it.id == R.id.snackbar_text } }
            activity.requireViewById<View>(R.id.identify_bite_marks_refresh).performClick()
            awaitMain(20_000, ::step) { shown() == 1 }
            assertEquals(1, shown())
            // Half-second steps let the snackbar time out and disappear.
            awaitMain(20_000, { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }) { shown() == 0 }
            activity.requireViewById<View>(R.id.identify_bite_marks_next).performClick()
            step()
            activity.onBackPressedDispatcher.onBackPressed()
            awaitMain(20_000, ::step) { activity.findViewById<View>(R.id.identify_bite_marks_refresh) != null }
            // Extra steps give a repeated message time to appear before it is counted. Expecting 0
            // snackbars and exactly 1 refusal shows that coming back neither re-sent the reset nor
            // re-told its failure.
            repeat(10) { step() }
            assertEquals(listOf(0, 1), listOf(shown(), server.refused["/norlebex/${card.id}/reset"]))
        }
    }
}
