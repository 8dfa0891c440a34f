package app.addtrap

import app.databinding.GroupItemBinding

/** The group choice's group row: the group's check box, checked for the selected group. */
class ProjectViewHolder(override val binding: GroupItemBinding) : GroupViewHolder(binding)
