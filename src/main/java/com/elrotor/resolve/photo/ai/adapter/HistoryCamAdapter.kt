/*
 * A RecyclerView adapter for a camera-solution history. A header at position 0 shows the image at
 * urlPath, and every later row renders one RolePart as a numbered solution, with its text as
 * Markdown and LaTeX through Markwon. Adapter positions are shifted by one against resultList,
 * because of the header.
 */
package com.elrotor.resolve.photo.ai.adapter

import io.noties.markwon.Markwon
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import android.content.Context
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

class HistoryCamAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var resultList: MutableList<RolePart> = ArrayList()

    /**
     * An empty path means the header loads no image.
     */
    private var urlPath: String = ""

    /**
     * Replaces all items and refreshes the whole list, header included.
     */
    fun submitList(newItems: List<RolePart>) {
        resultList.clear()
        resultList.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows one row.
        return resultList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            2
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.chemistry_item_view_history_cam, parent, false)
                SolutionViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.chemistry_item_header_history_math, parent, false)
                HeaderViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SolutionViewHolder) {
            // Position 1 maps to resultList[0] and is labelled "Solution 1".
            holder.bind(resultList[position -1], position - 1);
        } else if (holder is HeaderViewHolder) {
            holder.bind();
        }
    }

    inner class SolutionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvView: TextView = itemView.findViewById(R.id.tv_view)
        private val tvSolution: TextView = itemView.findViewById(R.id.tv_solution)

        /**
         * Same settings as ChatAdapter's, except that the padding and blockPadding values are
         * swapped.
         */
        private fun configureTheme(themeBuilder: JLatexMathPlugin.Builder) {
            themeBuilder.blocksEnabled(true)
            themeBuilder.inlinesEnabled(true)
            val config = themeBuilder.theme()
            val spacingX = 8
            val spacingY = 8
            config.padding(JLatexMathTheme.Padding(spacingX, spacingY, spacingX, spacingY))
            config.inlinePadding(JLatexMathTheme.Padding(8, 16, 8, 16))
            config.blockPadding(JLatexMathTheme.Padding(0, 1, 2, 3))
        }

        fun bind(rolePart: RolePart, position: Int) {
            // position here is already the list index, so the label is index + 1.
            tvView.text = "Solution " + (position + 1)

            // A new Markwon renderer is built on every bind, sized from tvSolution's text size.
            val builder = Markwon.builder(this@HistoryCamAdapter.context)
            builder.usePlugin(MarkwonInlineParserPlugin.create())

            val textSize = this.tvSolution.textSize
            val themeBuilder = JLatexMathPlugin.builder(
                textSize
            )

            this.configureTheme(themeBuilder)

            val themePlugin = JLatexMathPlugin.create(
                themeBuilder.build()
            )

            builder.usePlugin(themePlugin)
            val renderer = builder.build()

            var markdown = rolePart.text
            // Dollar signs are converted by FileUtil.replaceDollarSigns before parsing.
            markdown = FileUtil.replaceDollarSigns(markdown)
            renderer.setMarkdown(this.tvSolution, markdown)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.img_data)

        fun bind() {
            // With an empty path nothing is loaded, so imageView keeps whatever it showed before.
            if (urlPath.isNotEmpty()) {
                Glide.with(context).load(urlPath).into(imageView)
            }
        }
    }

    /**
     * No notify call here; the header shows the new path at its next bind, for example after
     * submitList.
     */
    fun setImagePathUrl(path: String) {
        urlPath = path
    }

    companion object
}
