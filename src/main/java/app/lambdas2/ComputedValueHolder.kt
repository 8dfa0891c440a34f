/*
 * Wraps a function of DeviceSession as a ComputedValue, so each compute call forwards to the
 * stored lambda.
 */
package app.lambdas2

import app.ui.compose.ComputeDefault

data class ComputedValueHolder(
    val compute: (DeviceSession) -> Any? = ComputeDefault,
) : ComputedValue {
    override fun compute(deviceSession: DeviceSession): Any? = compute.invoke(deviceSession)
}
