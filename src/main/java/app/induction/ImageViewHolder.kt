package app.induction

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageViewBinding

/**
 * The holder of one image-only page of InductionPagerAdapter (its kind 0, which has no pages yet);
 * [binding] shows the page's image.
 */
class ImageViewHolder(val binding: ImageViewBinding) : RecyclerView.ViewHolder(binding.root)
