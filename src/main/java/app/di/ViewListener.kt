package app.di

import java.util.UUID

/**
 * Holds the object it was created for and a [kind] telling which use it serves. Kind 0 is the
 * application's data binding component builder: [component] is the application component the
 * binding component is taken from. Kind 4 is the holder of the Bluetooth UUIDs the scan
 * configuration and the GATT client use; it is built without a component.
 */
class ViewListener(val component: Any, val kind: Int) {

    constructor(kind: Int) : this(Unit, kind)

    /** The Client Characteristic Configuration descriptor, written to turn notifications on. */
    val clientConfigDescriptor: UUID
        get() = fullUuid("2902")

    companion object {
        /**
         * Expands a 16-bit Bluetooth SIG identifier such as "2902" to its full 128-bit UUID on the
         * Bluetooth base UUID.
         */
        @JvmStatic
        fun fullUuid(shortId: String): UUID = UUID.fromString("0000$shortId-0000-1000-8000-00805f9b34fb")
    }
}
