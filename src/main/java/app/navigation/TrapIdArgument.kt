package app.navigation

import androidx.lifecycle.SavedStateHandle
import app.di.getTrapId

/**
 * The trap id in the saved navigation arguments ([SavedStateHandle.getTrapId]), with the handle
 * passed in, as TrapViewModel reads it.
 */
fun getTrapId(savedStateHandle: SavedStateHandle): String = savedStateHandle.getTrapId()
