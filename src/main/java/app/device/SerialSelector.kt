package app.device

/**
 * Selects the serial of a scanned device.
 */
object SerialSelector : (ConnectRequest) -> String {
    /**
     * Returns the serial as it stands, with no parsing or checks.
     */
    override fun invoke(request: ConnectRequest): String = request.serial
}
