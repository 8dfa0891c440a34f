package app.groupfilter

import app.content.ProjectAdapter
import app.databinding.GroupCheckItemBinding

/** The group filter's group row: the group's name with a check box that shows or hides it. */
class GroupHolder(override val binding: GroupCheckItemBinding) : ProjectAdapter.ItemHolder(binding)
