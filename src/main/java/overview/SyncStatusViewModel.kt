package overview

/**
 * The view model of ObjectFactory case 28 (R8 key Lc.c), which MapFragment names map.MapViewModel:
 * the map screen's heatmap, built over the data sync service.
 */
typealias SyncStatusViewModel = map.MapViewModel
