/*
 * Lists surahs as plain text rows showing number, name, ayah count with revelation type, and
 * Arabic name, with taps routed to ClickDispatcher with code 10. Nothing is loaded from the
 * network, and one layout serves all devices.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import entity.ListSurahEntity as Surah
import calraro.movies.streaming.R
import app.listeners.ClickDispatcher
import kotlinx.android.synthetic.main.item_list_surah_new.view.*

class SurahAdapter(val context: Context, val surahs: List<Surah>): RecyclerView.Adapter<SurahAdapter.SurahViewHolder>() {


    class SurahViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val defaultIndex = 0
        }
    }

    override fun getItemCount(): Int {
        return surahs.size
    }

    override fun onBindViewHolder(holder: SurahViewHolder, position: Int) {
        val item = surahs[position]

        // Example: number 3 with numberOfAyahs 200 shows "3." here and "200 (" followed by
        // revelationType and ")" on the line below.
        holder.itemView.id_surah.text = item.number.toString()+"."
        holder.itemView.name_surah.text = item.name
        holder.itemView.nb_surah.text = item.numberOfAyahs.toString()+" ("+item.revelationType+")"
        // Removes every occurrence of a fixed prefix ending in a space from the Arabic name; a
        // null arabicName stays null through ?. and is set as the text.
        holder.itemView.arabe_name_surah.text = item.arabicName?.replace("\u0633\u064f\u0648\u0631\u064e\u0629\u064f ","")

        holder.itemView.setOnClickListener(ClickDispatcher(holder, item, 10))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurahViewHolder {
        val holder: SurahViewHolder
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_surah_new, parent, false)
        holder = SurahViewHolder(view)
        return holder
    }

}
