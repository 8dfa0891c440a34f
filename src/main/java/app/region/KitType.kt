package app.region

/**
 * How the trap kit sold in a region is mounted; RegionRepository picks it from the zone's region.
 */
enum class KitType {
    standMount,
    treeMount,
}
