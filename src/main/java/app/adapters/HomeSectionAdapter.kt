/*
 * Builds the home screen as a vertical list of sections. Each row holds a title and a horizontal
 * RecyclerView, and its child adapter is chosen from the section's type string. Type "0" joins
 * in-progress collection groups with viewing records to make progress cards. Types "11", "13" and
 * "15" keep only unlocked, unexpired resources and attach a watched and a remaining percentage.
 * The other types hand section data, seasons or speakers straight to a child adapter. The
 * favourite, like and dislike id lists and the dots click listener are passed down to the child
 * adapters that take them, and each bind creates a fresh layout manager and child adapter.
 */
package app.adapters

import utils.MediaUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DotsProgressClickListener
import app.model.LastSeenCollection
import app.model.LastSeenResource
import app.model.ListCollectionItem
import app.model.MedleyResourceItem
import app.model2.CollectionViewedInfos
import app.model2.CollectionsListModel
import app.model2.HeaderModel
import app.model2.OrderItem
import calraro.movies.streaming.R
import org.threeten.bp.LocalDateTime

class HomeSectionAdapter(
    val context: Context,
    val sections: List<HeaderModel>,
    inProgressMap: Map<OrderItem, List<CollectionsListModel>>,
    private val viewsList: List<CollectionViewedInfos>,
    val favouritesList: List<Int>,
    val likeList: List<Int>,
    val dislikeList: List<Int>,
    private val onDotsProgressClickListener: DotsProgressClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds one list of collections per OrderItem group. Groups with empty lists are skipped when
     * a type "0" section is built.
     */
    private val progressGroups = inProgressMap

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HomeSectionViewHolder
        val section = sections[position]
        val viewsList = viewsList
        val favourites = favouritesList
        val likes = likeList
        val dislikes = dislikeList
        val inProgressMap = progressGroups
        val onDotsProgressClickListener = onDotsProgressClickListener

        // The holder forwards onDotsProgressClick to this lateinit field, which must be set before
        // any click; every bind sets it, whatever the section type.
        holder.onDotsClickListener = onDotsProgressClickListener

        val collectionProgressList = mutableListOf<LastSeenCollection>()
        val resourceCollectionList = mutableListOf<ListCollectionItem>()
        when (section.type) {
            "0" -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title

                // Groups keep the map's iteration order. ListCollectionItem stores the key's order
                // value, but nothing here sorts by it.
                inProgressMap.forEach {
                    if (it.value.isNotEmpty()){
                        resourceCollectionList.add(
                            ListCollectionItem(it.key.title,it.key.order,it.value)
                        )
                    }
                }

                // Every viewing record whose collection_id matches a collection adds one card. A
                // collection with two records appears twice, and one with no record is left out.
                // The remaining share is 100 minus the progression, so 30 gives 30f and 70f.
                resourceCollectionList.forEach { resourceCollection ->
                    resourceCollection.listHorizontal?.forEach { collection ->
                        viewsList.forEach { view ->
                            if (view.collection_id == collection.id){
                                collectionProgressList.add(LastSeenCollection(collection,view.percentProgression.toFloat(),(100-view.percentProgression).toFloat()))
                            }
                        }
                    }
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = CollectionAdapter4(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, collectionProgressList,favourites,likes,dislikes, onDotsProgressClickListener)
            }
            "5" -> {

                // Type "5" has no visible title and shows the section's speaker list.
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.GONE
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = MiniTeaserAdapter(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, section.speakerList)
            }

            "7" -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = LiveAdapter2(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, section.data)
            }
            "11" -> {

                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title
                val convertList= mutableListOf<LastSeenResource>()
                // Only data[0] is read, so data must be non-empty. A resource is kept when it is
                // non-null, isLocked is false (null throws), and dateEnd is null or its first 19
                // characters parse as a local date-time later than now. Any time-zone suffix
                // beyond those characters is ignored.
                section.data[0].resources?.forEach { resource ->
                    if (resource != null && !resource.isLocked!! && (resource.dateEnd == null || LocalDateTime.parse(resource.dateEnd!!.substring(0, 19)).isAfter(LocalDateTime.now()))){
                        convertList.add(
                            LastSeenResource(resource,
                                MediaUtils.progressPercent(resource, (resource.timeCodeFromViewed * 100).toLong()),
                                (100-MediaUtils.progressPercent(resource, (resource.timeCodeFromViewed * 100).toLong()))
                            )
                        )
                    }
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                // Episodes are sorted ascending by resourcesItem.ordering before display.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = HomeEpisodeAdapter(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, convertList.sortedWith(ResourceOrderComparator<LastSeenResource>()),section.data[0])
            }
            "12" -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                // Story sections pass data[0]'s resources unfiltered, and the list must be
                // non-null.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = StoryAdapter2(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, section.data[0].resources!!,section.data[0])
            }
            "13" -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title
                val convertList= mutableListOf<LastSeenResource>()
                section.data[0].resources?.forEach { resource ->
                    if (resource != null && !resource.isLocked!! && (resource.dateEnd == null || LocalDateTime.parse(resource.dateEnd!!.substring(0, 19)).isAfter(LocalDateTime.now()))){
                        convertList.add(
                            LastSeenResource(
                                resource,
                                MediaUtils.progressPercent(resource, (resource.timeCodeFromViewed * 100).toLong()),
                                (100 - MediaUtils.progressPercent(resource, (resource.timeCodeFromViewed * 100).toLong()))
                            )
                        )
                    }
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                // This uses the same filter and percentages as type "11", but sorts with
                // OrderingComparator and shows them through HomeEpisodesAdapter.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = HomeEpisodesAdapter(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, convertList.sortedWith(OrderingComparator<LastSeenResource>()),section.data[0])
            }
            "14" -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                // data[0].seasons must be non-null, or this throws.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = SeasonImagesAdapter(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, section.data[0], section.data[0].seasons!!,favourites,likes, dislikes)
            }
            "15" -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title
                val convertList= mutableListOf<MedleyResourceItem>()

                // Output follows resourcesArrayToDisplay first and data order second. For ids
                // ["5", "2"], resource 5 is listed before 2 even if 2 comes first in data. Each id
                // string must parse as an Int, and every match is paired with the collection that
                // contains it.
                section.resourcesArrayToDisplay.forEach{ resetFilter -> //Tous les episodes de medley

                    section.data.forEach {
                        it.resources?.let { resources ->
                            resources.forEach { resource ->
                                if (resource.id != null && resource.id == resetFilter.toInt() && !resource.isLocked!! && (resource.dateEnd == null || LocalDateTime.parse(resource.dateEnd!!.substring(0, 19)).isAfter(LocalDateTime.now()))){
                                    convertList.add(MedleyResourceItem(LastSeenResource(resource,MediaUtils.progressPercent(resource, (resource.timeCodeFromViewed * 100).toLong()),(100-MediaUtils.progressPercent(resource, (resource.timeCodeFromViewed * 100).toLong()))),it))
                                }
                            }
                        }
                    }
                }

                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = EpisodeAdapter(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, convertList)
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.rv_title).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.rv_title).text=section.title
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).layoutManager = LinearLayoutManager(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context!!, RecyclerView.HORIZONTAL,false)
                // Any type not matched above, including unknown ones, shows section.data as
                // collection cards.
                holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter = CollectionAdapter3(holder.itemView.findViewById<RecyclerView>(R.id.rv_main_horizontal).context, section.data, favourites, likes, dislikes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every section uses the same item_main_adapter row, and only onBindViewHolder changes
        // what it shows.
        val view = LayoutInflater.from(context).inflate(R.layout.item_main_adapter, parent, false)
        return HomeSectionViewHolder(view)
    }

    /**
     * The holder acts as a DotsProgressClickListener by passing each call to the listener set
     * during bind.
     */
    class HomeSectionViewHolder(view: View) : RecyclerView.ViewHolder(view),DotsProgressClickListener {

        lateinit var onDotsClickListener: DotsProgressClickListener

        override fun onDotsProgressClick(collectionItem: CollectionsListModel) {
            onDotsClickListener.onDotsProgressClick(collectionItem)
        }
    }

}
