/*
 * Feeds a list of authentication choices into a paged list whose extra loading row comes from
 * LoadMoreAdapter. Each choice is a title and a description string resource, with an optional
 * dialog factory. Each row's view holder reports a tap by adapter position through onClicked,
 * which turns the position back into an item and hands it to the constructor callback.
 * DiffCallback decides which rows changed when a new list is submitted.
 */
package com.fendevo.android.core.auth

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.databinding.CellProfileSectionBinding
import com.fendevo.android.core.ui.adapters.LoadMoreAdapter
import com.fendevo.android.core.utils.BaseViewHolder
import com.fendevo.android.core.utils.inflater

class FastAuthAdapter(
    private val onItemClick: (AuthModuleValues) -> Unit
) : LoadMoreAdapter<FastAuthAdapter.AuthModuleValues>(DiffCallback) {

    data class AuthModuleValues(
        @StringRes val title: Int,
        @StringRes val description: Int,
        val createSetup: (() -> DialogFragment)? = null
    )

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AuthModuleValues> {
        return ViewHolder(CellProfileSectionBinding.inflate(parent.inflater, parent, false), onClicked)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, item: AuthModuleValues) {
        (holder as BaseViewHolder<AuthModuleValues>).bind(item)
    }

    /**
     * Set up in the constructor, so it exists before any view holder is created. The loading-more
     * check keeps a tap on that extra row from reaching getItem.
     */
    private val onClicked: (Int) -> Unit = {
        if(!isLoadingMoreRow(it)) {
            onItemClick.invoke(getItem(it))
        }
    }

    private inner class ViewHolder(private val viewBinding: CellProfileSectionBinding, onClickAction: (Int) -> Unit) : BaseViewHolder<AuthModuleValues>(viewBinding, onClickAction) {

        /**
         * The icon and arrow are hidden once per holder because bind never changes them.
         */
        init {
            viewBinding.icon.isGone = true
            viewBinding.arrow.isGone = true
        }

        override fun bind(item: AuthModuleValues) {
            viewBinding.title.text = viewBinding.root.context.getString(item.title)
            viewBinding.subtitle.text = viewBinding.root.context.getString(item.description)
        }
    }

    /**
     * Rows match by title resource alone. Content equality uses the data class equals, which
     * compares createSetup by the lambda's own equality, so a list rebuilt with fresh lambdas
     * rebinds every row.
     */
    private object DiffCallback : DiffUtil.ItemCallback<AuthModuleValues>() {
        override fun areItemsTheSame(oldItem: AuthModuleValues, newItem: AuthModuleValues): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: AuthModuleValues, newItem: AuthModuleValues): Boolean {
            return oldItem == newItem
        }
    }
}
