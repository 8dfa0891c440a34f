/*
 * Takes the first traps value and, if it is non-null and its serial maps to a C20Device, sends
 * that device CLEAR; otherwise does nothing.
 */
package app.trap2

import device.message.Command
import app.device.C20Device
import kotlinx.coroutines.flow.first

suspend fun TrapViewModel.clearLure() {
    val trapList = traps.first()
    if (trapList != null) {
        val dev = deviceManager.getDevice(trapList.trap.serial)
        val maybeCamera = dev
        if (maybeCamera is C20Device) {
            maybeCamera.sendCommand(Command.CLEAR)
        }
    }
}
