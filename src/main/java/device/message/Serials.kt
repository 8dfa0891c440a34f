package device.message

import app.trap.TrapId

/**
 * How a trap's serial is written where the app shows or matches it: the unsigned number as
 * upper-case hex, which the scan handlers read back with toLong(16).
 */
object Serials {

    @JvmField
    val formatter = SerialFormatter()

    class SerialFormatter {
        /** The trap id form of [TrapId.format]; callers pass the serial unsigned. */
        fun format(serial: Long): String = TrapId.format(serial)
    }
}
