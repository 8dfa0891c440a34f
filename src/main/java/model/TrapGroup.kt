package model

/**
 * A group together with the traps in it.
 */
interface TrapGroup : app.traps2.ListItem {
    override val id: String
    val name: String
    val traps: List<TrapWithEvents>
    val trapCount: Int
}
