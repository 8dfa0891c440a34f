/*
 * Sends one command to the C20 by wrapping it in a request, encoding it and writing it to the UART
 * receive characteristic.
 */
package app.device

import com.welie.blessed.WriteType
import device.message.Command
import device.message.SetCommandRequest

public class CommandSender(
    private val parent: C20Device,
    private val set: Command
) : Activator<Result<*>>() {
    /**
     * Sends a command to the C20 device.
     */
    override suspend fun start(): Result<*> {
        val request = SetCommandRequest(set)
        // The write's Result goes back unchanged; no reply from the device is read here.
        return parent.writeCharacteristicAndAwait(
            C20Device.NORDIC_UART_SERVICE,
            C20Device.NORDIC_UART_RX_CHARACTERISTIC,
            parent.requestEncoder.encode(request),
            WriteType.WITH_RESPONSE
        )
    }
}
