/*
 * Binds verse rows for a RecyclerView. Each row shows the Arabic text after it passes through
 * TextReplacer, the verse number in Arabic-Indic digits, an optional translated line, and a
 * highlight for the one row at selectedIndex. Visibility, gravity and background are set on both
 * branches of every bind, so recycled views never keep the previous row's state.
 */
package app.adapters

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.ListItemTranslate
import calraro.movies.streaming.R
import textreplace.ReplacementConfig
import textreplace.TextReplacer

internal class AyahAdapter(
    val context: Context,
    val items: List<ListItemTranslate>,
    val selectedIndex: Int,
    val showEnglish: Boolean
) : RecyclerView.Adapter<AyahAdapter.AyahViewHolder>() {

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holderItem: AyahViewHolder, position: Int) {
        val itemPosition = items[position]
        with(holderItem.itemView) {
            // The config is rebuilt and reassigned on every bind, just before performReplacement,
            // rather than once for the adapter.
            val config =
                ReplacementConfig(textColor = "#000000", firstColor = "#537FFF", secondColor = "#4050FF")
            TextReplacer.config = config


            findViewById<TextView>(R.id.arabe_ayah).text =
                TextReplacer.performReplacement(itemPosition.title)

            // Convert the verse number to Arabic-Indic digits
            var idAya: String = itemPosition.number.toString()
            // Each replace works on the whole string and produces non-ASCII characters, so the
            // order of the ten calls does not matter; verse 105 becomes ١٠٥.
            idAya = idAya.replace("0", "٠")
            idAya = idAya.replace("1", "١")
            idAya = idAya.replace("2", "٢")
            idAya = idAya.replace("3", "٣")
            idAya = idAya.replace("4", "٤")
            idAya = idAya.replace("5", "٥")
            idAya = idAya.replace("6", "٦")
            idAya = idAya.replace("7", "٧")
            idAya = idAya.replace("8", "٨")
            idAya = idAya.replace("9", "٩")
            findViewById<TextView>(R.id.id_surah).text = idAya

            // With the translation shown, the Arabic text aligns right; when it is alone, it is
            // centred.
            if (showEnglish) {
                findViewById<TextView>(R.id.english_ayah).visibility = View.VISIBLE
                findViewById<TextView>(R.id.arabe_ayah).gravity =
                    Gravity.RIGHT
            } else {
                findViewById<TextView>(R.id.english_ayah).visibility = View.GONE
                findViewById<TextView>(R.id.arabe_ayah).gravity =
                    Gravity.CENTER
            }
            // The translation text is set even when hidden; for verse 7 it reads "7. " followed by
            // frenshText.
            findViewById<TextView>(R.id.english_ayah).text =
                itemPosition.number.toString() + ". " + itemPosition.frenshText

            // selectedIndex is fixed at construction, so moving the highlight needs a new adapter;
            // the colour resource ids are loaded as drawables.
            findViewById<RelativeLayout>(R.id.item_container).background = ContextCompat.getDrawable(
                context,
                when (position == selectedIndex) {
                    true -> R.color.ayah_selected
                    else -> R.color.white
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AyahViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_ayah_new, parent, false)
        return AyahViewHolder(v)
    }

    class AyahViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
