package app.device

/** The device manager's scans run in the BLE library's scan modes. */
typealias ScanMode = com.welie.blessed.ScanMode
