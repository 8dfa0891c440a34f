package nz.torneren.ui.chirp

import nz.torneren.AppStartRunner
import nz.torneren.ContainerActivity
import nz.torneren.R
import nz.torneren.ui.trap.awaitMain
import nz.torneren.ui.trap.viewTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The device information screen (ContainerActivity.ChirpInfoActivity, injected and hosting
 * ChirpInfoFragment) as Android starts it: it shows the Chirp's header and both information texts.
 */
@RunWith(AppStartRunner::class)
class ChirpInfoTest {
    @Test fun theChirpInfoScreenShowsItsHeaderAndTexts() {
        val activity = Robolectric.buildActivity(ContainerActivity.ChirpInfoActivity::class.java).setup().get()
        val texts = listOf(R.string.chirp_info_header, R.string.chirp_info_primary, R.string.chirp_info_secondary).map(activity::getString)
        awaitMain { viewTexts(activity.window.decorView).containsAll(texts) }
        assertTrue(viewTexts(activity.window.decorView).containsAll(texts))
    }
}
