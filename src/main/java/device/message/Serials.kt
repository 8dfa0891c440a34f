package device.message

/**
 * How a trap's serial is written where the app shows or matches it: the unsigned number as
 * upper-case hex, which the scan handlers read back with toLong(16).
 */
object Serials {

    @JvmField
    val formatter = SerialFormatter()

    class SerialFormatter {
        /** 26 gives "1A"; the value is taken as it is, so callers pass it unsigned. */
        fun format(serial: Long): String = java.lang.Long.toHexString(serial).uppercase()
    }
}
