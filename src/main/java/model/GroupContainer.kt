package model

/**
 * Anything that holds groups of traps, such as a project.
 */
interface GroupContainer {
    val groups: List<TrapGroup>
}
