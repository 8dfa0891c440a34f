package app.di

import kotlinx.coroutines.CoroutineScope

/**
 * Makes the firmware-update manager of one screen, bound to that screen's [CoroutineScope]
 * (DfuViewModel passes its viewModelScope). ObjectFactory case 20 hands out a [FactoryHandle].
 */
fun interface DfuManagerFactory {
    fun create(scope: CoroutineScope): DfuManager
}
