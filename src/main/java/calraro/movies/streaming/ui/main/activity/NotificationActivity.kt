/*
 * Lists the user's notifications ten to a page, with a horizontal strip of page numbers. Opening
 * the screen clears the stored new-notification flag. If a cellular, Wi-Fi or ethernet network is
 * active, it enqueues the notifications request, whose callback feeds `viewModel.videoLiveData`.
 * On success, the observer stores the full list, counts the pages, rebuilds `pageItems` and
 * attaches a `PageAdapter` with this activity as its click listener. `onPageSelected` then reads
 * `notificationList`, `itemsPerPage` and `pageItems` to mark the chosen page and show its slice.
 * Those fields are only filled by a successful response.
 */
package calraro.movies.streaming.ui.main.activity

import app.adapters.NotificationAdapter
import app.adapters.PageAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import calraro.movies.streaming.R
import app.callbacks.NotificationPageClickListener
import app.model.NotificationItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel
import app.remote.VideoResourceCallback
import app.model2.NotificationsResponse
import app.model2.handle

/**
 * Acts as the page strip's click listener, so a tapped page comes back through onPageSelected.
 */
class NotificationActivity : BaseActivity(), NotificationPageClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = findViewById(id)

    val viewModel: StreamingViewModel by viewModel()

    /**
     * Page numbers start at 1 and `currentPage` starts at 0. Picking page 3 sets `currentPage` to
     * 2 and shows items 20 to 29.
     */
    override fun onPageSelected(item: NotificationItem) {

        // Exactly the items whose page number matches are flagged, so one page chip stays
        // selected.
        pageItems.forEach { it.selected = (it.page == item.page) }
        notificationPagesAdapter.notifyDataSetChanged()
        currentPage = item.page - 1

        val recyclerView = findViewById<RecyclerView>(R.id.rv_notifications)
        recyclerView.apply {
            setNestedScrollingEnabled(false)
            layoutManager = LinearLayoutManager(context)
            // A new adapter is built for each page from the slice that paginate returns.
            adapter = NotificationAdapter(this@NotificationActivity, paginate(notificationList, itemsPerPage, currentPage))
        }
        val nestedScrollView = findViewById<NestedScrollView>(R.id.nested_scroll)
        // Jumps back to the top so the new page starts at its first notification.
        nestedScrollView.scrollTo(0, 0)

    }


    /**
     * Both lateinit fields are assigned only in the success branch; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationPagesAdapter: PageAdapter
    lateinit var notificationList: List<NotificationsResponse>
    /**
     * Keeps the items whose index falls in [currentPage * itemsPerPage, (currentPage + 1) *
     * itemsPerPage). With 25 items, 10 per page and page index 2, that is indices 20 to 24. A page
     * past the end, or an itemsPerPage of 0, gives an empty list.
     */
    fun paginate(
        dataList: List<NotificationsResponse>,
        itemsPerPage: Int,
        currentPage: Int
    ): List<NotificationsResponse> {
        val startIndex = currentPage * itemsPerPage
        val endIndex = (currentPage + 1) * itemsPerPage
        val paginatedList = mutableListOf<NotificationsResponse>()

        for (i in dataList.indices) {
            if (i >= startIndex && i < endIndex) {
                paginatedList.add(dataList[i])
            }
        }

        return paginatedList
    }


    /**
     * Cleared and refilled on every success, so repeated responses do not pile up page chips.
     */
    @JvmField val pageItems = mutableListOf<NotificationItem>()
    /**
     * Stays 0 until the first success sets it to 10.
     */
    @JvmField var itemsPerPage = 0
    @JvmField var totalPages : Int = 0
    @JvmField var currentPage = 0


    /**
     * `ConnectivityManager.activeNetwork` needs API 23, hence the M requirement.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        val input = getSharedPreferences("sharedPreferences", MODE_PRIVATE)
        val editor = input.edit()
        // Stored as the string "false", in the same string style as the other flags.
        editor.putString("is_new_notification", "false").apply()

        val backNotification = findViewById<ImageView>(R.id.back_notification)
        backNotification.setOnClickListener {
            onBackPressed()
        }
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(activeNetwork)
        // No active network gives null capabilities, which counts as offline, as does a network
        // without one of these three transports.
        val isConnected = capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
        val notificationProgressBar = findViewById<ProgressBar>(R.id.notification_progressBar)
        val notificationContainer = findViewById<RelativeLayout>(R.id.notification_container)
        // When offline no request is sent, but the observer below is still registered.
        if (isConnected) {
            notificationProgressBar.visibility = View.VISIBLE
            notificationContainer.visibility = View.GONE
            val userToken = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getString("user_token", "")!!
            // The response reaches this screen only through `VideoResourceCallback` writing into
            // the view model observed below.
            viewModel.apiService.listNotifications("https://media.example/api/notificationRender", userToken)
                .enqueue(VideoResourceCallback(viewModel))
        }
        else{
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        viewModel.videoLiveData.observe(this){r->
            r.handle(
                onSuccess = { video ->
                    notificationProgressBar.visibility = View.GONE
                    notificationContainer.visibility = View.VISIBLE
                    notificationList = video
                    val recyclerView = findViewById<RecyclerView>(R.id.rv_notifications)
                    recyclerView.apply {
                        setNestedScrollingEnabled(false)
                        layoutManager = LinearLayoutManager(context)
                        // On success the list first shows every notification; it is only cut into
                        // pages once a page is selected.
                        adapter = NotificationAdapter(context, video)
                        // This assigns the activity's field, since `RecyclerView` has no such
                        // property. Zero notifications give 0 pages and an empty page strip.
                        itemsPerPage = 10
                        // Rounds up so a partly filled last page still gets its own page
                        totalPages = (video.size + itemsPerPage - 1) / itemsPerPage

                        // Cleared before the refill so a second response does not duplicate pages.
                        pageItems.clear()
                        repeat(totalPages) {
                            // Produces page numbers 1 to totalPages, the 1-based values that
                            // onPageSelected converts back to an index.
                            pageItems.add(NotificationItem.Page(it + 1))
                        }

                        notificationPagesAdapter = PageAdapter(context,pageItems,this@NotificationActivity)
                        this@NotificationActivity.findViewById<RecyclerView>(R.id.rv_pages)
                            .apply {
                                setNestedScrollingEnabled(false)
                                // A horizontal strip whose manager refuses vertical scrolling, so
                                // it stays one row inside the nested scroll view.
                                layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                                    override fun canScrollVertically() = false
                                }
                                adapter = notificationPagesAdapter
                            }
                    }

                },
                onError = {
                    notificationProgressBar.visibility = View.GONE
                    Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
                }
            )
        }



    }

    companion object {
        const val INITIAL_POSITION = 0
    }

}
