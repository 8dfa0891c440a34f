package model

import nz.torneren.R

/**
 * What a strike caught, as the user records it; the backend and the local store both use the
 * constant's name.
 */
enum class CatchType {
    mouse,
    rat,
    hedgehog,
    stoat,
    scavenged,
    other,
    notseen,
    testFire,
    ;

    /** The string resource of the kind's title, as the kill type screens and analytics show it. */
    val titleStringRes: Int
        get() = when (this) {
            mouse -> R.string.strike_type_mouse
            rat -> R.string.strike_type_rat
            hedgehog -> R.string.strike_type_hedgehog
            stoat -> R.string.strike_type_stoat
            scavenged -> R.string.strike_type_scavenged
            other -> R.string.strike_type_other
            notseen -> R.string.strike_type_notseen
            testFire -> R.string.strike_type_test_fire
        }
}
