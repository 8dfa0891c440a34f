/*
 * Holds the search query and exposes the project list filtered by it. The results recompute
 * whenever the stored projects or the query change, and filtering starts from an empty query.
 */
package app.groupfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.data.dao.TrapRelationLoader
import kotlinx.coroutines.flow.combine

class GroupFilterViewModel(
    projectDao: TrapRelationLoader,
) : ViewModel() {
    val query = MutableLiveData("")
    val results = combine(
        projectDao.getProjectsWithGroups(),
        query.asFlow(),
    ) { projects, charSequence -> projects.searchFilter(charSequence) }
        .asLiveData()
}
