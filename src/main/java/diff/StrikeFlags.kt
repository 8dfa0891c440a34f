package diff

import model.Strike

/** The strike's test flag under the call form diff.DeviceChangeDetector uses. */
internal fun Strike.isTest(): Boolean = isTest
