package app.groupfilter

import app.content.ProjectAdapter
import app.databinding.NameLabelBinding

/** The group filter's project row: the project's name as a heading. */
class ProjectHolder(override val binding: NameLabelBinding) : ProjectAdapter.ItemHolder(binding)
