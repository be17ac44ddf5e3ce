package com.fendevo.android.core.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.databinding.CellLoadMoreBinding

/**
 * The "loading more" row of a LoadMoreAdapter; it shows a spinner and binds nothing.
 */
class LoadingViewHolder(binding: CellLoadMoreBinding) : RecyclerView.ViewHolder(binding.root)
