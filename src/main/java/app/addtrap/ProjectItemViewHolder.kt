package app.addtrap

import app.databinding.TrapNameBinding

/** The group choice's project row: the project's name (the user's name for the user's own project). */
class ProjectItemViewHolder(override val binding: TrapNameBinding) : GroupViewHolder(binding)
