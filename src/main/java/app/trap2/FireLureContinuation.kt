/*
 * Uses the same lookup as clearLure. When the first traps value's serial maps to a C20Device, it
 * records TestFireActivated before sending FIRE; otherwise nothing is tracked or sent.
 */
package app.trap2

import app.analytics.TestFireActivated
import device.message.Command
import app.device.C20Device
import kotlinx.coroutines.flow.first

suspend fun TrapViewModel.fireLure() {
    val trapList = traps.first()
    if (trapList != null) {
        val dev = deviceManager.getDevice(trapList.trap.serial)
        val maybeCamera = dev
        if (maybeCamera is C20Device) {
            analytics.trackEvent(TestFireActivated)
            maybeCamera.sendCommand(Command.FIRE)
        }
    }
}
