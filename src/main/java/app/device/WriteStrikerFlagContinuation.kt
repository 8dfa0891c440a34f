/*
 * Writes a single zero byte to the deviceControlUUID characteristic of the strike service, waiting
 * for a write response.
 */
package app.device

import com.welie.blessed.WriteType

internal suspend fun StrikeDevice.writeStrikerFlag(): Result<Unit> =
    writeCharacteristic(
        StrikeDevice.strikeServiceUUID,
        StrikeDevice.deviceControlUUID,
        byteArrayOf(0),
        WriteType.WITH_RESPONSE
    )
