/*
 * Shows a fixed, flat list of header rows and equation rows built from ListReactItem, with one
 * layout per kind. A header's show button passes that header's type to onClickShowMore. An
 * equation row draws side borders, and then either a bottom border or a dashed divider depending
 * on isLast, so the rows under one header look like one boxed group. Taps on a row's detail area
 * go through ClickListener kind 6 to handleItemClick, which calls the listener set with
 * setOnClickItem.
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
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem

/**
 * items is fixed at construction, and no method here changes it or sends change notifications.
 */
class ReactantItemAdapter(
    private val items: List<ListReactItem>,
    private val onClickShowMore: (Int) -> Unit = {}
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onClickItem: (ListReactItem.BodyItem) -> Unit = {}

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the compiler accepts it only because these two
        // subclasses cover every case.
        return when (items[position]) {
            is ListReactItem.HeaderItem -> TYPE_HEADER
            is ListReactItem.BodyItem -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast matches because this holder type was chosen by getItemViewType from the
                // same item's class.
                val headerItem = items[position] as ListReactItem.HeaderItem
                holder.bind(headerItem.title, headerItem.type)
            }

            is ReactantViewHolder -> {
                holder.bind(items[position] as ListReactItem.BodyItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header, parent, false)
                HeaderViewHolder(view)
            }

            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reactant, parent, false)
                ReactantViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    fun setOnClickItem(listener: (ListReactItem.BodyItem) -> Unit) {
        onClickItem = listener
    }

    // Header ViewHolder
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(title: String, type: Int) {
            itemView.findViewById<TextView>(R.id.tv_header).text = title

            itemView.findViewById<TextView>(R.id.btn_show).setOnClickListener {
                // Passes the header's type rather than its position, so the handler knows which
                // group to expand.
                onClickShowMore(type)
            }
        }
    }

    // Body ViewHolder
    inner class ReactantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ListReactItem.BodyItem) {
            itemView.findViewById<TextView>(R.id.tvName).text =
                Html.fromHtml(item.searchResult.equationStrBold, Html.FROM_HTML_MODE_LEGACY)
            // All four lines are reset first because holders are reused; otherwise a row bound
            // after a last row would keep its bottom line.
            itemView.findViewById<View>(R.id.line_bottom).visibility = View.GONE
            itemView.findViewById<View>(R.id.line_dash).visibility = View.GONE
            itemView.findViewById<View>(R.id.line_left).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.line_right).visibility = View.VISIBLE

            // The last row of a group closes the box with a solid bottom line, and every other row
            // gets the dashed divider. For example, in a three-row group only the third row has
            // the bottom line.
            if (item.isLast) {
                itemView.findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.line_dash).visibility = View.VISIBLE
            }

            itemView.findViewById<ConstraintLayout>(R.id.btn_detail).setOnClickListener(ClickListener(6, this@ReactantItemAdapter, item))

        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1

        /** A reactant row's tap (app.ui.ClickListener kind 6). */
        @JvmStatic
        fun handleItemClick(adapter: ReactantItemAdapter, item: ListReactItem.BodyItem, view: View?) = with(adapter) {
            // with(adapter) gives this static method access to the adapter's private onClickItem.
            onClickItem(item)
        }
    }

}
