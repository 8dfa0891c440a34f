package handlers

/** The bite-marks screens' state handler ([nz.torneren.ui.bitemarks.ViewStateHandler]) under the name they import. */
typealias ViewStateHandler = nz.torneren.ui.bitemarks.ViewStateHandler
