/*
 * Links a named Group2 to its project through projectId, and isDeleted is always false.
 */
package app.local

import model.Group2

internal data class LocalGroup
constructor(public override val id: String, val projectId: String, override val name: String) : Group2 { public override val isDeleted: Boolean
    get() {
        return false
    }
}
