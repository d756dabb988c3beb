/*
 * Binds a list of PDF document entries into RecyclerView rows, each showing the document name, a
 * cover image and a radio-style selection marker. The cover URL is built by prefixing a path
 * stored in the "sharedPreferences" file to the item's cover value. When the item has no cover, a
 * separately stored fallback image is shown instead. The item's isSelected flag drives the text
 * styling and the marker drawable. Taps on the row container are routed through a
 * SwitchClickListener that wraps the supplied callback together with the bound document.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OnDocumentClickListener
import app.listeners.SwitchClickListener
import app.model.DocumentPdfItem
import com.bumptech.glide.Glide
import calraro.movies.streaming.R

class DocumentAdapter(private val context: Context,
    private val documents: List<DocumentPdfItem>,
    private val onDocumentListClickListener: OnDocumentClickListener
) : RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {
    /**
     * Holds only the inflated row view, so every bind looks its child views up again with
     * findViewById.
     */
    class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val inflatedView: View =
            LayoutInflater.from(context).inflate(R.layout.item_document_pdf, parent, false)
        return DocumentViewHolder(inflatedView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        // position always lies in 0 until documents.size, because getItemCount reports the size of
        // that same list.
        val pdfDocument = documents[position]
        val listener = onDocumentListClickListener
        holder.itemView.findViewById<TextView>(R.id.tv_container).text = pdfDocument.name
        // With a cover, the URL is the stored "pdf_path" prefix followed by the cover. Both
        // branches request the image at 1200 by 1200 pixels, whatever size the target view has.
        if (pdfDocument.cover != null) {
            Glide.with(holder.itemView.context).load(
                (holder.itemView.context?.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    ?.apply { edit() }
                    ?.getString(
                        "pdf_path",
                        ""
                    ) + pdfDocument.cover)
            )
                .override(1200, 1200)
                .into(holder.itemView.findViewById<ImageView>(R.id.image_document))
        } else {
            // Without a cover, the image comes from the stored "pdf_cover_image" value, which is
            // an empty string when that key is absent.
            Glide.with(holder.itemView.context).load(
                holder.itemView.context?.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                )
                    ?.apply { edit() }
                    ?.getString(
                        "pdf_cover_image",
                        ""
                    )
            )
                .override(1200, 1200)
                .into(holder.itemView.findViewById<ImageView>(R.id.image_document))
        }
        // Both branches set the typeface, the text size and the marker, so a recycled row never
        // keeps the styling of an item bound to it earlier; for example, selected text is bold at
        // 16sp and unselected text is normal at 14sp.
        if (pdfDocument.isSelected) {
            holder.itemView.findViewById<TextView>(R.id.tv_container).typeface =
                Typeface.DEFAULT_BOLD
            holder.itemView.findViewById<TextView>(R.id.tv_container)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            holder.itemView.findViewById<ImageView>(R.id.iv_container)
                .setImageResource(R.drawable.radio_checked_white)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_container).typeface = Typeface.DEFAULT
            holder.itemView.findViewById<TextView>(R.id.tv_container)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            holder.itemView.findViewById<ImageView>(R.id.iv_container)
                .setImageResource(R.drawable.radio_unchecked_white)
        }
        // The listener is replaced on every bind so that it carries this row's document, and 4 is
        // passed to SwitchClickListener unchanged.
        holder.itemView.findViewById<RelativeLayout>(R.id.document_container)
            .setOnClickListener(SwitchClickListener(listener, pdfDocument, 4))
    }
}
