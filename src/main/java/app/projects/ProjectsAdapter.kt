/*
 * Shows a list of projects in a RecyclerView, one data-bound row per item. Rows are inflated in
 * onCreateViewHolder, and both bind overloads fill them through bindProject with the item and the
 * callback set last by setCallback; recycled rows are unbound.
 */
package app.projects

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.databinding.ProjectItemBinding
import app.di.uniqueUncheckedKeys
import app.model.Project
import diff.ChangeDetector

/**
 * changeDetector must be a DiffUtil.ItemCallback<Project>, or the cast fails when the adapter is
 * built.
 */
class ProjectsAdapter(val inflater: LayoutInflater, changeDetector: ChangeDetector) :
    ListAdapter<Project, ViewHolder>(changeDetector as DiffUtil.ItemCallback<Project>) {

    private var callback: ProjectsFragmentCallback? = null

    /**
     * Only rows bound afterwards get the new presenter; rows bound before the first call get null.
     */
    fun setCallback(callback: ProjectsFragmentCallback) {
        this.callback = callback
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindProject(holder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Whatever the payloads hold, the whole row is then rebound.
        payloads.uniqueUncheckedKeys()
        bindProject(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ProjectItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.binding.unbind()
    }

    private fun bindProject(holder: ViewHolder, position: Int) {
        holder.binding.project = getItem(position)
        holder.binding.presenter = callback
        holder.binding.executePendingBindings()
    }
}
