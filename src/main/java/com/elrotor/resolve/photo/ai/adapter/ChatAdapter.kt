/*
 * A RecyclerView adapter for a chat. Sent messages appear as text with an optional image. Received
 * messages are rendered as Markdown with LaTeX through Markwon. While isLoading is true, one extra
 * loading row follows the last message. The view types are 1 for user, 2 for any other role and 3
 * for loading, and getItemViewType, onCreateViewHolder and onBindViewHolder must agree on them.
 * Only setLoading notifies the RecyclerView, so list changes appear once it runs.
 */
package com.elrotor.resolve.photo.ai.adapter

import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.elrotor.resolve.photo.ai.utils.FileUtil
import io.noties.markwon.Markwon

class ChatAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Messages in display order; the loading row is never stored here and exists only through
     * getItemCount.
     */
    private var resultList: MutableList<RolePart> = ArrayList()
    private var isLoading = false

    /**
     * Replaces the contents without a notify call; the RecyclerView sees the change at the next
     * setLoading.
     */
    fun submitList(newItems: List<RolePart>) {
        resultList.clear()
        resultList.addAll(newItems)
    }

    /**
     * The loading state is set, and the view notified, before the item is appended.
     */
    fun addNewItem(newItem: RolePart, isLoading: Boolean) {
        setLoading(isLoading)
        resultList.add(newItem)
    }

    fun clearItems() {
        resultList.clear()
    }

    /**
     * With 3 messages and isLoading true the count is 4, and position 3 is the loading row.
     */
    override fun getItemCount(): Int {
        return if (isLoading) {
            resultList.size + 1
        } else {
            resultList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The loading check comes first because at position == resultList.size, indexing
        // resultList would throw.
        return if (isLoading && position == resultList.size) {
            3
        } else if (resultList[position].role == "user") {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.chemistry_item_chat_send, parent, false)
                SentViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.chemistry_item_chat_recieve, parent, false)
                ReceivedViewHolder(view)
            }

            3 -> {
                val view = inflater.inflate(R.layout.chemistry_item_chat_loading, parent, false)
                LoadingViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has no item, so it is handled before resultList is read at this
        // position.
        if (holder.itemViewType == 3) {
            (holder as LoadingViewHolder).bind()
        } else {
            val item = resultList[position]
            when (holder.itemViewType) {
                1 -> (holder as SentViewHolder).bind(item)
                2 -> (holder as ReceivedViewHolder).bind(item)
            }
        }
    }

    inner class SentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.tv_data)
        private val imageView: ImageView = itemView.findViewById(R.id.img_data)

        fun bind(item: RolePart) {
            textView.text = item.text
            // A missing image hides the view, so a recycled holder does not keep showing an
            // earlier message's picture.
            if (item.image != null) {
                Glide.with(context).load(item.image).into(imageView)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }



    inner class ReceivedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tv_data)

        /**
         * Turns on block and inline LaTeX and sets padding for blocks, for inline formulas and for
         * the theme as a whole.
         */
        private fun configureTheme(themeBuilder: JLatexMathPlugin.Builder) {
            themeBuilder.blocksEnabled(true)
            themeBuilder.inlinesEnabled(true)
            val config = themeBuilder.theme()
            val spacingX = 8
            val spacingY = 8
            config.blockPadding(JLatexMathTheme.Padding(spacingX, spacingY, spacingX, spacingY))
            config.inlinePadding(JLatexMathTheme.Padding(8, 16, 8, 16))
            config.padding(JLatexMathTheme.Padding(0, 1, 2, 3))
        }

        fun bind(item: RolePart) {
            // A new Markwon renderer is built on every bind, using the TextView's current text
            // size for formula rendering.
            val builder = Markwon.builder(this@ChatAdapter.context)
            builder.usePlugin(MarkwonInlineParserPlugin.create())

            val textSize = this.textView.textSize
            val themeBuilder = JLatexMathPlugin.builder(
                textSize
            )

            this.configureTheme(themeBuilder)

            val themePlugin = JLatexMathPlugin.create(
                themeBuilder.build()
            )

            builder.usePlugin(themePlugin)
            val renderer = builder.build()

            // The converted plain text is shown first; setMarkdown below replaces it with the
            // rendered version.
            textView.text = FileUtil.replaceDollarSigns(item.text)
            // Lets links in the rendered text respond to taps.
            textView.movementMethod = LinkMovementMethod.getInstance()

            var markdown = item.text
            markdown = FileUtil.replaceDollarSigns(markdown)
            renderer.setMarkdown(this.textView, markdown)
        }

    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {

        }
    }

    /**
     * Calls notifyDataSetChanged, which adds or removes the loading row and also shows any earlier
     * submitList or clearItems changes.
     */
    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        notifyDataSetChanged()
    }

    companion object
}
