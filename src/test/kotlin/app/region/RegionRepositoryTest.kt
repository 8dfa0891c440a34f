/*
 * Runs RegionRepository.loadRegion under fixed clocks. Each case sets the clock to one time zone,
 * loads the region from the test application's resources, and checks the country, kit type,
 * heatmap flag, temperature unit or strike types it derives.
 */
package app.region

import android.app.Application
import app.sync2.TemperatureUnit
import com.squareup.moshi.Moshi
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import model.CatchType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The region the app derives from the device's time zone (its country goes with log-in and sign-up). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // only a context is needed, not the app's start
class RegionRepositoryTest {
    /**
     * The clock is fixed at the epoch, so only its zone changes between cases; runBlocking lets a
     * plain test call the suspending loadRegion.
     */
    private fun regionIn(zone: String) = runBlocking {
        RegionRepository(RuntimeEnvironment.getApplication().resources,
            Clock.fixed(Instant.EPOCH, ZoneId.of(zone)), Moshi.Builder().build()).loadRegion()
    }

    @Test fun zoneGivesCountryKitAndUnits() {
        val berlin = regionIn("Europe/Berlin")
        assertEquals("DE", berlin.countryCode)
        assertEquals(KitType.treeMount, berlin.kitType)
        assertEquals(false, berlin.enableHeatmap)
        // For New York, only the temperature unit is checked.
        assertEquals(TemperatureUnit.F, regionIn("America/New_York").temperatureUnit)
        val auckland = regionIn("Pacific/Auckland")
        // assertEquals compares the lists in order, so the region's strike type order is part of
        // what is checked.
        assertEquals(listOf(CatchType.rat, CatchType.mouse, CatchType.stoat, CatchType.hedgehog), auckland.strikeTypes)
        assertEquals(true, auckland.enableHeatmap)
    }

    @Test fun unknownZoneFallsBackToNewZealand() {
        val tokyo = regionIn("Asia/Tokyo")
        // Tokyo is expected to get New Zealand's country code, the stand-mount kit and the same
        // strike type list as Auckland.
        assertEquals("NZ", tokyo.countryCode)
        assertEquals(KitType.standMount, tokyo.kitType)
        assertEquals(listOf(CatchType.rat, CatchType.mouse, CatchType.stoat, CatchType.hedgehog), tokyo.strikeTypes)
    }
}
