/*
 * Shows a dialog listing the download qualities of a resource under a given title, lets the user
 * mark one, and sends a download request for it. Row clicks arrive through onQualitySelected,
 * which rewrites the isSelected flags on the shared quality objects and redraws the list. The
 * adapter receives a copy sorted by height that holds the same objects, so flags set through
 * qualities are the ones it displays. The download button finds the flagged quality and passes the
 * title, its link and the resource to the listener before closing. The adapter exists only after
 * onViewCreated, so row clicks can only arrive once the view is built.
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
import app.adapters.DownloadVideoAdapter
import app.model.QualityItem
import app.model2.Resource
import app.callbacks.QualityClickListener
import app.callbacks.DownloadRequestListener as QualitySelectionListener
import java.util.Comparator
import calraro.movies.streaming.R

class QualityDialogFragment(
    private val title: String, private val item: Resource, private val qualities: List<QualityItem>, private val listener: QualitySelectionListener
) : DialogFragment(), QualityClickListener {

    private lateinit var qualityAdapter: DownloadVideoAdapter

    /**
     * Flags the quality whose id matches and clears every other one; with duplicate ids, every
     * match is flagged.
     */
    override fun onQualitySelected(qualityItem: QualityItem) {
        for (quality in qualities) {
            quality.isSelected = quality.id == qualityItem.id
        }
        // Redraws every row because any number of flags may have changed.
        qualityAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_download_episode, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 85% of the screen; a 2400-pixel-tall display gives (2400 *
        // 0.85).toInt() = 2040.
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
        episodeName.text = title
        // sortedWith returns a new list, so qualities keeps its order while the adapter shows the
        // lowest height first.
        qualityAdapter = DownloadVideoAdapter(requireContext(), qualities.sortedWith(HeightComparator()), this)

        val qualityRecyclerView: RecyclerView = view.findViewById(R.id.rv_quality)
        qualityRecyclerView.layoutManager = LinearLayoutManager(qualityRecyclerView.context)
        qualityRecyclerView.adapter = qualityAdapter

        val downloadBtn: RelativeLayout = view.findViewById(R.id.download_button)
        // Hands on the resource with the link of the quality selected in the list.
        downloadBtn.setOnClickListener {
            // With nothing flagged, the tap does nothing and the dialog stays open.
            val selected = qualities.firstOrNull { it.isSelected } ?: return@setOnClickListener
            // The flagged quality must carry a link, because the !! throws on null.
            listener.onDownloadRequested(title, selected.link!!, item)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Orders qualities by ascending height, so heights 1080, 360 and 720 are listed as 360, 720
     * and 1080.
     */
    class HeightComparator : Comparator<QualityItem> {
        override fun compare(a: QualityItem, b: QualityItem): Int = compareValues(a.height, b.height)
    }

}
