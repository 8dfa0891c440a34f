/*
 * Holds the Bluetooth settings used to find and talk to traps. Scanning uses a single filter: the
 * 16-bit service id 1234 is placed into the standard Bluetooth base UUID. Its all-ones mask means
 * only devices advertising exactly that service match. The remaining fields are characteristic or
 * service UUIDs, each built by ViewListener.fullUuid from a four-hex-digit code, plus byte flags.
 * Everything is computed once, when the class is built.
 */
package app.strike

import android.bluetooth.le.ScanFilter
import android.os.ParcelUuid
import app.di.ViewListener

/**
 * Configuration for scanning for devices and the UUIDs used to talk to them
 */
class StrikeScanConfig(viewListener: ViewListener) {
    /**
     * All of the filters to apply to the scans
     */
    val scanFilters: List<ScanFilter> = arrayOf("1234")
        .map { uuidHex ->
            ScanFilter.Builder()
                .setServiceUuid(
                    ParcelUuid.fromString("0000$uuidHex-0000-1000-8000-00805F9B34FB"),
                    ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF")
                )
                .build()
        }

    /**
     * Public UUIDs and flags are read by connection code elsewhere. Changing a hex code changes
     * which characteristic is addressed.
     */
    val uuidOne = ViewListener.fullUuid("DE11")

    private val uuidFade = ViewListener.fullUuid("FADE")

    val uuidTwo = ViewListener.fullUuid("F1AE")

    val uuidThree = ViewListener.fullUuid("D00D")

    private val uuidE770 = ViewListener.fullUuid("E770")

    val uuidFour = ViewListener.fullUuid("DEAD")

    private val uuidDe12 = ViewListener.fullUuid("DE12")

    val uuidFive = ViewListener.fullUuid("DE13")

    private val uuidDe14 = ViewListener.fullUuid("DE14")

    val uuidSix = ViewListener.fullUuid("DE15")

    /**
     * Plain byte constants, exposed alongside the UUIDs for callers to use.
     */
    val flagTwo: Byte = 0x2

    val flagFour: Byte = 0x4

    val flagFive: Byte = 0x5

    private val uuidFad1 = ViewListener.fullUuid("FAD1")

    private val uuidFad2 = ViewListener.fullUuid("FAD2")

    val uuidSeven = ViewListener.fullUuid("F1AF")

    val uuidEight = ViewListener.fullUuid("D20D")

    val uuidNine = ViewListener.fullUuid("D30D")

    val uuidTen = ViewListener.fullUuid("D50D")

    val uuidEleven = ViewListener.fullUuid("D60D")

    private val uuidE771 = ViewListener.fullUuid("E771")

    private val uuidE772 = ViewListener.fullUuid("E772")

    private val uuidE773 = ViewListener.fullUuid("E773")

    val uuidTwelve = ViewListener.fullUuid("D2ED")

    private val uuidDeed = ViewListener.fullUuid("DEED")

    private val uuidD3ed = ViewListener.fullUuid("D3ED")
}
