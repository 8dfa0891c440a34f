package app.projects

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProjectItemBinding

/**
 * The holder of one row of ProjectsAdapter; [binding] shows the row's project.
 */
class ViewHolder(val binding: ProjectItemBinding) : RecyclerView.ViewHolder(binding.root)
