/*
 * Shows a dialog listing documents for a resource, lets the user mark one, and hands the marked
 * document back to the listener. Row clicks arrive through onDocumentSelected, which rewrites the
 * isSelected flags on the shared document objects and redraws the list. The adapter receives a
 * sorted copy of the list that holds the same objects, so flags written through documents are the
 * ones it displays. The confirm button reads those flags back from documents, so the dialog's own
 * list and the adapter's list must stay in step. The adapter exists only after onViewCreated, so
 * row clicks can only arrive once the view is built.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DocumentAdapter
import app.model.DocumentPdfItem
import app.model2.Resource
import app.callbacks.DocumentSelectionListener
import app.callbacks.OnDocumentClickListener
import java.util.Comparator
import calraro.movies.streaming.R

class DocumentDialogFragment(
    private val item: Resource, @JvmField val documents: List<DocumentPdfItem>, @JvmField val listener: DocumentSelectionListener
) : DialogFragment(),
    OnDocumentClickListener {

    private lateinit var documentPdfAdapter: DocumentAdapter

    /**
     * Flags the document whose id matches and clears every other one; with ids 1, 2, 3 and a click
     * on 2, only 2 stays selected, and with duplicate ids every match is flagged.
     */
    override fun onDocumentSelected(documentPdfItem: DocumentPdfItem) {
        for (document in documents) {
            document.isSelected = document.id == documentPdfItem.id
        }
        // Redraws every row because any number of flags may have changed.
        documentPdfAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_document_episode, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 85% of the screen in each direction; a 1080-pixel-wide display gives
        // (1080 * 0.85).toInt() = 918.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = (resources.displayMetrics.heightPixels * 0.85).toInt()
        dialog!!.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val closeBtn: ImageView = view.findViewById(R.id.close_download)
        closeBtn.setOnClickListener {
            dismiss()
        }

        val episodeName = view.findViewById<TextView>(R.id.titles)
        episodeName.text = item.title
        // sortedWith returns a new list, so documents keeps its original order while the adapter
        // shows ascending ids.
        documentPdfAdapter = DocumentAdapter(requireContext(), documents.sortedWith(IdComparator()), this)

        val qualityRecyclerView: RecyclerView = view.findViewById(R.id.rv_documents)
        qualityRecyclerView.layoutManager = LinearLayoutManager(qualityRecyclerView.context)
        qualityRecyclerView.adapter = documentPdfAdapter

        val downloadBtn: RelativeLayout = view.findViewById(R.id.document_button)
        downloadBtn.setOnClickListener {
            // Uses the first flagged document; with none flagged the tap does nothing and the
            // dialog stays open.
            val selected = documents.firstOrNull { it.isSelected } ?: return@setOnClickListener
            listener.onDocumentSelected(selected)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Orders documents by ascending id through compareValues, which puts nulls first if the id can
     * be null.
     */
    class IdComparator : Comparator<DocumentPdfItem> {
        override fun compare(a: DocumentPdfItem, b: DocumentPdfItem): Int = compareValues(a.id, b.id)
    }

}
