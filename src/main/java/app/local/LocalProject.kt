package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the Project table.
 */
@Entity(tableName = "Project")
data class LocalProject(
    @PrimaryKey override val id: String,
    override val name: String,
    override val imageUrl: String?,
) : model.Project {
    /** A stored project is one the account still lists, so never hidden. */
    override val isHidden: Boolean
        get() = false
}
