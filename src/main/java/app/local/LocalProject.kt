package app.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the Project table.
 */
@Entity(tableName = "Project")
data class LocalProject(
    @PrimaryKey val id: String,
    val name: String,
    val imageUrl: String?,
)
