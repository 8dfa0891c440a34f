package app.trap2

import model.Trap

/**
 * Runs once a submitted trap list is committed: the list adapter binds its rows against [trap]
 * from then on. [kind] is the branch the merged app.dispatch2.DispatchRunnable gave this (21).
 */
class SelectTrapRunnable(val kind: Int, private val adapter: TrapListAdapter, private val trap: Trap) : Runnable {

    override fun run() {
        adapter.trapViewModel = trap
    }
}
