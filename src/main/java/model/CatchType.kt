package model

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
}
