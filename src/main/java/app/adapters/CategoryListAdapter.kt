/*
 * Binds a list of CategoryModel entries into rows that show the title, styled black on white when
 * isSelected is true and white on black otherwise. Each row's click goes to a
 * MultiActionClickListener built with the category and the action code 1. The adapter never
 * changes isSelected itself, so the caller must update the list and notify the adapter before a
 * new selection shows.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AvatarCategoryClickListener
import app.listeners.MultiActionClickListener
import app.model.CategoryModel
import calraro.movies.streaming.R

class CategoryListAdapter(val context: Context, val list: List<CategoryModel>, val onCategoryClickListener: AvatarCategoryClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val category = list[position]
        val onCategoryClickListener = onCategoryClickListener
        holder.itemView.findViewById<TextView>(R.id.tv_category).text=category.title

        // Both branches set the text colour and the background, because a recycled row otherwise
        // keeps the style of the item it showed before.
        if (category.isSelected) {
            holder.itemView.findViewById<TextView>(R.id.tv_category).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black))
            holder.itemView.findViewById<TextView>(R.id.tv_category).background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.rounded_button_white)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_category).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_category).background = ContextCompat.getDrawable(holder.itemView.context, R.color.black)
        }

        // A new listener is attached on every bind, so a click carries this position's category
        // rather than one from an earlier binding of the same view.
        holder.itemView.setOnClickListener(
            MultiActionClickListener(
                onCategoryClickListener,
                category,
                1)
        )

    }


    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val TYPE = 0
        }
    }

    /**
     * Each row is inflated with attachToRoot false, because RecyclerView adds the row to its
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

}
