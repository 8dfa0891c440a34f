package app.device

import s9.C_2

/**
 * Writes a single zero byte to the control characteristic and waits for a write response.
 */
internal suspend fun StrikeDevice.writeStrikerFlag(): Result<Unit> =
    writeCharacteristic(
        StrikeDevice.deviceServiceUuid,
        StrikeDevice.deviceControlUuid,
        byteArrayOf(0),
        C_2.WITH_RESPONSE
    )
