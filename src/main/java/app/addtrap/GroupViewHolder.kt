package app.addtrap

import androidx.databinding.ViewDataBinding
import app.content.ProjectAdapter

/** A row of the add-trap group choice (GroupAdapter): a project row or a group row. */
abstract class GroupViewHolder(override val binding: ViewDataBinding) : ProjectAdapter.ItemHolder(binding)
