/*
 * Version subclass built from a vararg list of numbers, with 1.0.7 exposed as a constant.
 */
package app.proto

import app.version.Version

class AppVersion(vararg numbers: Int) : Version(*numbers) {

    companion object {
        @JvmField
        val VERSION_1_0_7: AppVersion =
            AppVersion(1, 0, 7)

        init {
            AppVersion()
        }
    }
}
