package app.content

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.NestedGroup
import app.traps2.pages.ProjectPages
import nz.torneren.R

/**
 * A list of projects, each followed by its groups, in one flat list of rows. A project row has
 * the view type R.id.group_filter_project_item (a NestedGroup, or a model.Project in the add-trap group choice) and a group row R.id.group_filter_group_item; the
 * subclass makes and binds the rows of each type.
 */
abstract class ProjectAdapter(differ: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, ProjectAdapter.ItemHolder>(differ) {

    /** A row holding the data binding of its view. */
    open class ItemHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).let { it is NestedGroup || it is model.Project }) R.id.group_filter_project_item else R.id.group_filter_group_item

    /** Shows [projects] as rows: each project, then its groups. */
    fun flattenProjects(projects: List<NestedGroup>) {
        submitList(projects.flatMap { ProjectPages.pagesOf(it) })
    }
}
