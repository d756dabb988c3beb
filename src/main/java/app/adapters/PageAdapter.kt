/*
 * Renders one cell per NotificationItem showing its label, with a background that marks whether it
 * is selected. Taps go to a MultiActionClickListener built with the page-click listener, the item
 * and the constant 3.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import calraro.movies.streaming.R

import app.model.NotificationItem
import app.callbacks.NotificationPageClickListener
import app.listeners.MultiActionClickListener

/**
 * Selection is read from each item's selected flag at bind time, so a change only shows after the
 * cell is rebound.
 */
class PageAdapter(
    private val context: Context?,private var list: List<NotificationItem>,
    private val clickListener: NotificationPageClickListener
) : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val pageViewHolder = holder
        val page = list[position]
        val clickListener = clickListener
        pageViewHolder.itemView.findViewById<TextView>(R.id.page_number).text = page.label
        // Both branches set the background, so a recycled cell never keeps the look of the item it
        // showed before.
        if (page.selected){
            pageViewHolder.itemView.background=ContextCompat.getDrawable(pageViewHolder.itemView.context, R.drawable.notification_item_background_selected)
        }else{
            pageViewHolder.itemView.background=ContextCompat.getDrawable(pageViewHolder.itemView.context, R.drawable.notification_item_background_unselected)
        }
        pageViewHolder.itemView.setOnClickListener(MultiActionClickListener(clickListener, page, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val viewA = LayoutInflater.from(context).inflate(R.layout.item_pages, parent, false)
        return PageViewHolder(viewA)
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object { const val viewType = 0 }

    }
}
