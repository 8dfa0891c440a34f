package app.induction

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImagePairBinding

/**
 * The holder of one onboarding page of InductionPagerAdapter; [binding] shows the page's
 * InductionItem.
 */
class InductionViewHolder(val binding: ImagePairBinding) : RecyclerView.ViewHolder(binding.root)
