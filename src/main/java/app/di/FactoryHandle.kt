package app.di

import app.device.DeviceManager
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope

/**
 * The DfuManagerFactory that ObjectFactory case 20 hands out: each [create] builds a DfuManager
 * from the application component the [factory] was made with.
 */
class FactoryHandle(private val factory: ObjectFactory<*>) : DfuManagerFactory {
    override fun create(scope: CoroutineScope): DfuManager {
        val component = factory.component
        val context = component.appContextHolder.context
        Preconditions.checkNotNullFromProvides(context)
        return DfuManager(scope, context, component.bluetoothManager, component.cacheProvider.get() as DeviceManager)
    }
}
