/*
 * Shows one row per season, each holding a nested RecyclerView of that season's episodes sorted by
 * ordering and driven by a fresh EpisodeAdapter2. The season index, collection and download
 * listener given here pass straight into every nested adapter. updateProgress writes download
 * progress into the shared episode objects and rebinds the season row, which rebuilds its episode
 * list from them.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calraro.movies.streaming.R

import app.model2.CollectionDetailResponse
import app.model2.ListSeasonItemDownloaded
import app.model2.Resource
import app.callbacks.DownloadEpisodeClickListener
import app.listeners.ResourcesItemOrderingComparator
import app.model.DetailCollectionResource

class SeasonAdapter2(
    private val context: Context?,
    private val listMain: List<ListSeasonItemDownloaded>,
    private val seasonIndex: Int,
    private val collection: CollectionDetailResponse,
    private val onDownloadEpisodeClickListener: DownloadEpisodeClickListener
) : RecyclerView.Adapter<SeasonAdapter2.SeasonViewHolder>() {
    override fun getItemCount(): Int {
        return listMain.size
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val list = listMain[position]
        val seasonIdx = seasonIndex
        val collection1 = collection
        val downloadEpisodeListener1 = onDownloadEpisodeClickListener
        // The holder keeps the listener so its own DownloadEpisodeClickListener methods can
        // forward calls. It must be set here before either method is called, since the lateinit
        // field throws if read unset.
        holder.onDownloadEpisodeListener = downloadEpisodeListener1
        holder.itemView.findViewById<TextView>(R.id.rv_title).text = list.title
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.rv_main)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Sorts by the episodes' ordering, as the detail screen does for a collection without
        // seasons, so episode 2 comes before episode 10. A null season list throws.
        val arrayList = list.season!!.sortedWith(ResourcesItemOrderingComparator<DetailCollectionResource>())
        // A new EpisodeAdapter2 is made on every bind. sortedWith returns a new list holding the
        // same episode objects, so progress written by updateProgress shows up once the row is
        // rebound.
        recyclerView.adapter = EpisodeAdapter2(
            holder.itemView.context, arrayList, seasonIdx, collection1,
            downloadEpisodeListener1
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val viewA = LayoutInflater.from(context).inflate(R.layout.item_dynamic_season, parent, false)
        return SeasonViewHolder(viewA)
    }

    /**
     * A null season list in any row throws, and the match relies on Resource's equals.
     */
    fun updateProgress(resource: Resource, progress: Int) {
        // Every matching episode is updated, only the last matching season row is refreshed
        var position = 0
        listMain.forEachIndexed { index, seasonList ->
            for (episode in seasonList.season!!) {
                if (episode.resourcesItem == resource) {
                    episode.progress = progress
                    position = index
                }
            }
        }
        notifyItemChanged(position)
    }


    /**
     * The holder itself acts as a DownloadEpisodeClickListener by passing both callbacks unchanged
     * to the listener stored at bind time.
     */
    class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view), DownloadEpisodeClickListener {

        lateinit var onDownloadEpisodeListener: DownloadEpisodeClickListener

        override fun onDownloadClick(resource: Resource) {
            onDownloadEpisodeListener.onDownloadClick(resource)
        }

        override fun onDownloadAction(title: String?, msg: String?, resource: Resource, action: Int) {
            onDownloadEpisodeListener.onDownloadAction(title, msg, resource, action)
        }
    }
}
