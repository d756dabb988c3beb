/*
 * Shows the newest collections as a grid. The column count comes from the saved tablet flag: 4
 * columns on a tablet and 3 otherwise. The screen hides its progress bar and shows its content at
 * once, then asks the view model to load the newest collections with the stored token and user id.
 * It then turns each emission of `newestCollections` into an Error or Success state. Each Success
 * builds a fresh `CollectionAdapter2` grid and scrolls once, after the first layout. Loading and
 * Error leave the screen as it is.
 */
package calraro.movies.streaming.ui.main.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import calraro.movies.streaming.R
import androidx.lifecycle.map
import app.adapters.CollectionAdapter2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.StreamingViewModel

class NewestActivity : BaseActivity() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> `_$_findCachedViewById`(id: Int): T = findViewById(id)

    /**
     * Set in onCreate before the observer is registered, so the grid built in the Success branch
     * always sees 3 or 4.
     */
    @JvmField var gridColumns: Int = 0
    val viewModel: StreamingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newest)

        val backNewest = findViewById<ImageView>(R.id.back_newest)
        backNewest.setOnClickListener {
            onBackPressed()
        }

        // The tablet flag is stored as a string: only the exact value "true" gives 4 columns, and
        // a missing key falls back to "false", giving 3.
        val sharedPref = getSharedPreferences("sharedPreferences", MODE_PRIVATE)
        val isTablet = sharedPref.getString("is_tablet", "false")!!
        gridColumns = if (isTablet == "true") 4 else 3

        val progressBar = findViewById<ProgressBar>(R.id.newest_progressBar)
        // The loading indicator is hidden and the container shown before any data arrives, so no
        // progress is displayed while the request runs.
        progressBar.visibility = View.GONE

        val relativeLayout = findViewById<RelativeLayout>(R.id.newest_main_container)
        relativeLayout.visibility = View.VISIBLE


        // A missing token is sent as "" and a missing account id as 0, which becomes the string
        // "0".
        val userToken = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            .getString("user_token", "")!!
        val userId = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            .getInt("user_id_account", 0).toString()
        // Results come back through `newestCollections`, observed below rather than returned here.
        viewModel.loadNewestCollections(userToken, userId)

        // A null list becomes Error; otherwise null entries are dropped, so [a, null, b] becomes
        // Success([a, b]). This mapping never produces Loading.
        viewModel.newestCollections.map { list -> if (list == null) ApiNetworkResutAdapter.Error else ApiNetworkResutAdapter.Success(list.filterNotNull()) }.observe(this) {
            when (it) {
                is ApiNetworkResutAdapter.Loading -> {}
                is ApiNetworkResutAdapter.Error -> {}
                is ApiNetworkResutAdapter.Success -> {
                    // The adapter gets the filtered list plus three empty lists.
                    val newestGridPostAdapter = CollectionAdapter2(this, it.data!!, emptyList(), emptyList(), emptyList())
                    val previousFirstPosition = 0
                    val newestGridPost = findViewById<RecyclerView>(R.id.newestGridPost)
                    newestGridPost.isNestedScrollingEnabled = false
                    newestGridPost.layoutManager = GridLayoutManager(this, gridColumns)
                    newestGridPost.adapter = newestGridPostAdapter
                    // The target adapter position is a row index times the column count; with row
                    // 0 it is 0 for either column count.
                    val adapterPos = if (gridColumns == 3) previousFirstPosition * 3 else previousFirstPosition * 4
                    // Scrolling waits for a layout pass, so the grid manager has sized its rows
                    // before it is asked to jump.
                    newestGridPost.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // The listener removes itself first, so the jump happens only on the
                            // first layout after this Success.
                            newestGridPost.removeOnLayoutChangeListener(this)
                            // With an empty list `itemCount` is 0, so position 0 fails the check
                            // and no scroll is attempted.
                            if (adapterPos >= 0 && adapterPos < newestGridPostAdapter.itemCount) {
                                val layoutManager: RecyclerView.LayoutManager? = newestGridPost.layoutManager
                                (layoutManager as GridLayoutManager).scrollToPositionWithOffset(adapterPos, 0)
                            }
                        }
                    })

                }
            }


        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0
    }
}
