package model

/**
 * A trap's position, identified so that a moved trap keeps the same location record.
 */
interface GeoLocation {
    val id: String
    val latitude: Float
    val longitude: Float
}
