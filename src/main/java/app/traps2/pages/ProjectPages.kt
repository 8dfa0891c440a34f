package app.traps2.pages

import app.model.NestedGroup

/**
 * The rows a project takes in a flat list such as the group filter's: the project itself, then
 * each of its groups in order.
 */
object ProjectPages {
    @JvmStatic
    fun pagesOf(project: NestedGroup): List<Any> = listOf<Any>(project) + project.groups.filterNotNull()
}
