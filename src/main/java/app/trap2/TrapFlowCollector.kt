/*
 * Suspends, passing each trap the view model emits to showTrap.
 */
package app.trap2

import nz.torneren.ui.trap.TrapFragment

suspend fun TrapFragment.collectTraps() {
        viewModel.traps.collect { trap ->
            showTrap(trap)
        }
    }
