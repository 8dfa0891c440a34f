/*
 * A no-argument action that does nothing, shared through one instance.
 */
package app.addtrap

class EmptyAction : Function0<Unit> {

    override fun invoke() {
    }

    companion object {
        val instance = EmptyAction()
    }
}
