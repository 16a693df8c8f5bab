/*
 * Shows search results as a list of equation rows, with an optional trailing "more" button row
 * that appears only while isShowMore is true. Rows index straight into items, and the button row,
 * when present, sits at position items.size. Tapping a result row's detail area ends up in
 * onClickItem by way of handleItemClick, while the more button calls onMoreButtonClick directly.
 * Callers grow the list with addList, replace it with submitList, and switch the button row on or
 * off with setShowMore.
 */
package com.elrotor.resolve.photo.ai.equations.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickListener
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.equations.model.SearchResult
import com.rey.material.widget.RelativeLayout

class ItemMoreAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Controls whether the extra button row exists at all; it is read by getItemCount and again
     * when binding the button.
     */
    private var isShowMore = false
    private var items = ArrayList<SearchResult>()
    private var onClickItem: (SearchResult) -> Unit = {}
    private var onMoreButtonClick: () -> Unit = {}

    /**
     * Appends to the end and reports only the new range. For example, with 10 items and 5 new
     * ones, positions 10 to 14 are inserted, and a visible button row moves from 10 to 15.
     */
    fun addList(newItems: ArrayList<SearchResult>) {
        val startPosition = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    override fun getItemCount(): Int {
        // For example, 3 items with show-more on gives 4 rows, and row 3 is the button.
        return if (isShowMore) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position items.size exists only when isShowMore adds the extra row, so with it off every
        // row is an item.
        return if (position == items.size) VIEW_TYPE_MORE_BUTTON else VIEW_TYPE_ITEM
    }

    fun getList(): ArrayList<SearchResult> {
        // Returns the adapter's own backing list, so changes made through it skip the change
        // notifications.
        return items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchResultViewHolder -> if (position < items.size) holder.bind(items[position])
            is MoreButtonViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reactant, parent, false)
                SearchResultViewHolder(view)
            }
            VIEW_TYPE_MORE_BUTTON -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.more_button, parent, false)
                MoreButtonViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    fun setOnClickItem(listener: (SearchResult) -> Unit) { onClickItem = listener }
    fun setOnMoreButtonClickListener(listener: () -> Unit) { onMoreButtonClick = listener }
    fun setShowMore(isShowMore: Boolean) {
        this.isShowMore = isShowMore
        // A full refresh is used because the row count changes by one whenever the flag flips.
        notifyDataSetChanged()
    }

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SearchResult) {
            itemView.findViewById<TextView>(R.id.tvName).text = Html.fromHtml(item.equationStrBold)
            itemView.findViewById<ConstraintLayout>(R.id.btn_detail).setOnClickListener(ClickListener(5, this@ItemMoreAdapter, item))
        }
    }

    inner class MoreButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            val moreButton = itemView.findViewById<RelativeLayout>(R.id.btn_more)
            moreButton.setOnClickListener {
                onMoreButtonClick()
            }
            // Visibility follows the flag at bind time, so a recycled button row matches the
            // current state.
            if (!isShowMore) moreButton.visibility = View.GONE
            else moreButton.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_MORE_BUTTON = 2

        /** A result row's tap (app.ui.ClickListener kind 5). */
        @JvmStatic
        fun handleItemClick(adapter: ItemMoreAdapter, item: SearchResult, view: View?) = with(adapter) {
            // with(adapter) lets this static entry point reach the adapter's private listener.
            onClickItem(item)
        }
    }
    
    fun submitList(newList: ArrayList<SearchResult>) {
        // The caller's list becomes the backing list, so later addList calls also change the
        // caller's object.
        items = newList
        notifyDataSetChanged()
    }
}
