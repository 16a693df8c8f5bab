/*
 * A RecyclerView adapter for chat history. Each entry shows its text and an optional image, and
 * after the entries comes a single footer row. setEdit shows or hides a delete button on every
 * entry. Taps are passed to the two callbacks with the RolePart and its list position, and the
 * caller decides what to do with them, for example calling deleteItem.
 */
package com.elrotor.resolve.photo.ai.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.rey.material.widget.ImageView

class HistoryChatAdapter(val context: Context,
                         val onDeleteClick: (RolePart, Int) -> Unit,
                         val onClickItem: (RolePart, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var resultList: MutableList<RolePart> = ArrayList()
    /**
     * When true, every entry shows its delete button; setEdit rebinds all rows so the change
     * appears at once.
     */
    private var isEdit = false

    fun submitList(newItems: List<RolePart>) {
        resultList.clear()
        resultList.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    /**
     * The positions of later rows shift by one, so they are rebound to refresh the positions their
     * click listeners hold. Any exception, such as an index outside the list, is swallowed and
     * leaves the list unchanged.
     */
    fun deleteItem(position: Int) {
        try {
            resultList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, resultList.size)

        } catch (_: Exception) {
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer, so an empty list still shows the footer.
        return resultList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 entries, positions 0 and 1 are entries and position 2 is the footer.
        return if (position == resultList.size) {
            2
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.chemistry_item_my_history, parent, false)
                ChatViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.chemistry_item_my_history_empty, parent, false)
                FooterViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatViewHolder) {
            // Only ChatViewHolders are created for positions below resultList.size, so this check
            // passes whenever an entry is bound.
            if (resultList.size > 0) {
                holder.bind( resultList[position], position);
            }
        } else if (holder is FooterViewHolder) {
            holder.bind();
        }

    }

    inner class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvChat: TextView = itemView.findViewById(R.id.tv_chat)
        private val imageChat: ImageView = itemView.findViewById(R.id.img_chat)
        private val btnDelete: ImageView = itemView.findViewById(R.id.btn_delete)
        private val btnItem: ConstraintLayout = itemView.findViewById(R.id.btn_item)

        fun bind(rolePart: RolePart, position: Int) {
            tvChat.text = rolePart.text
            if (rolePart.image != null) {
                imageChat.visibility = View.VISIBLE
                Glide.with(context).load(rolePart.image).into(imageChat)
            } else {
                imageChat.visibility = View.GONE
            }

            if (isEdit) {
                btnDelete.visibility = View.VISIBLE
            } else {
                btnDelete.visibility = View.GONE
            }

            // Both listeners capture the position at bind time; deleteItem rebinds the rows that
            // follow so these values stay current.
            btnDelete.setOnClickListener {
                onDeleteClick(rolePart, position)
            }

            btnItem.setOnClickListener {
                onClickItem(rolePart, position)
            }
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {

        }
    }

    companion object
}
