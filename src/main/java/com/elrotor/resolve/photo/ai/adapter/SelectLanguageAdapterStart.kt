/*
 * Shows Language entries as rows with a radio image and highlights the row whose id equals
 * langSelect. onCreateViewHolder inflates each row and onBindViewHolder fills it. Any tap on a row
 * or its radio image goes to the single ItemClickListener with the item and its position. The
 * adapter never changes the selection by itself: the caller passes the new id to setSelectLang,
 * which rebinds the affected rows so their image and background match.
 */
package com.elrotor.resolve.photo.ai.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.models.Language
import com.rey.material.widget.LinearLayout
import com.rey.material.widget.TextView

class SelectLanguageAdapterStart(
    private var mContext: Context,
    _items: ArrayList<Language>,
    private var langSelect : Int
) :
    RecyclerView.Adapter<SelectLanguageAdapterStart.ViewHolder>() {
    /**
     * Holds the same list object the caller passed in, not a copy, so the caller's later edits
     * show after a notify call.
     */
    private var arrayList = ArrayList<Language>()
    /**
     * Position of the row last bound as selected; binding writes it, and setSelectLang refreshes
     * that row.
     */
    private var previousSelect = 0

    init {
        arrayList = _items
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    // parses the data into the views defined in the row xml file
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = arrayList[position]
        holder.tvLangRecent.text = item.lang_name_native
        holder.tvLangRecentNative.text = item.lang_name
        // Selection is matched by id, not by position: with langSelect 5, only the row whose
        // item.id is 5 gets radio_select, and every other row gets the plain look.
        if (item.id == langSelect) {
            holder.imgSelect.setImageResource(R.drawable.radio_select)
            holder.lnView.setBackgroundResource(R.drawable.background_row_item_lang_select)
            previousSelect = position
        } else {
            holder.imgSelect.setImageResource(R.drawable.radio_unselect)
            holder.lnView.setBackgroundResource(R.drawable.background_row_item_lang)
        }

        // The row and its image report the same item and the position captured at bind time; with
        // no listener set, the tap does nothing.
        holder.lnView.setOnClickListener {
            if (mClickListener != null) mClickListener!!.onItemClick(item, position)
        }

        holder.imgSelect.setOnClickListener {
            if (mClickListener != null) mClickListener!!.onItemClick(item, position)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val inflater = LayoutInflater.from(mContext)
        val view: View = inflater.inflate(R.layout.chemistry_item_language_start, parent, false)
        return ViewHolder(view)
    }

    /**
     * Stores the new id and rebinds both the passed row and the row last bound as selected, then
     * records the passed position.
     */
    fun setSelectLang(langSelect: Int, previousSelect : Int) {
        this.langSelect = langSelect
        notifyItemChanged(previousSelect)
        notifyItemChanged(this.previousSelect)
        this.previousSelect = previousSelect
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val lnView: LinearLayout
        val tvLangRecent: TextView
        val imgSelect: ImageView
        val tvLangRecentNative : TextView

        init {
            lnView = v.findViewById(R.id.ln_view)
            tvLangRecent = v.findViewById(R.id.tv_lang_recent)
            imgSelect = v.findViewById(R.id.img_select)
            tvLangRecentNative = v.findViewById(R.id.tv_lang_recent_native)
        }
    }

    // allows clicks events to be caught
    fun setClickListener(itemClickListener: ItemClickListener?) {
        mClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(item: Language, position: Int)
    }

    // you can only have one click listener for the whole recyclerview
    private var mClickListener: ItemClickListener? = null

}
