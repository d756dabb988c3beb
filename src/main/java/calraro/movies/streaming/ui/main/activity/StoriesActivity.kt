/*
 * Shows a stories screen from a collection and a stories page passed in the launching intent.
 * onCreate copies their items into two lists, checks whether the active network uses cellular,
 * Wi-Fi or Ethernet, and only then asks the view model to load watch data with the token and ids
 * from shared preferences. The observer on resourceWatch is registered in either case and receives
 * both lists, so the lists must be filled before it is attached. onPause pauses every player held
 * in PlayerCache.
 */
package calraro.movies.streaming.ui.main.activity

import app.adapters.PlayerCache
import app.adapters.TimelineAdapter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.ComponentActivity as m_2
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.listeners.ActivityDataObserver
import components.StoriesBinding
import calraro.movies.streaming.R
import app.ui.listeners.ClickHandler
import app.model2.ActualStoryModel
import app.model2.FreshStoriesHomePage as FreshStoryResponse
import app.model2.MediaMetadata
import app.model2.Resource
import app.model2.CollectionsListModel as ResourceResponse
import app.remote.StreamingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class StoriesActivity : BaseActivity() {
    /**
     * Starting index read from the "initPosition" extra; 0 when the extra is absent.
     */
    @JvmField var initPosition: Int = DEFAULT_VALUE
    private var adapter: TimelineAdapter? = null
    private lateinit var viewBinding: StoriesBinding
    lateinit var recyclerView: RecyclerView
    /**
     * Resolved lazily through ViewModelSupplier, so the first use in onCreate (loadResourceWatch
     * or observe) creates it.
     */
    val viewModel: StreamingViewModel by lazy(ViewModelSupplier(this))
    private val storyItems = ArrayList<MediaMetadata>()
    private val storyListItems = ArrayList<MediaMetadata>()

    // Resolves the view model for the owner on first access
    private class ViewModelSupplier(private val owner: m_2) : () -> StreamingViewModel {
        override fun invoke(): StreamingViewModel {
            return this.owner.getViewModel()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories)
        findViewById<ImageView>(R.id.close_button).setOnClickListener(
            ClickHandler(
                this,
                11
            )
        )
        recyclerView = findViewById(R.id.recycler_view)
        // Reads the remaining extras after the close button and list view are bound.
        initPosition = intent.getIntExtra("initPosition", DEFAULT_VALUE)
        val resources = intent.getParcelableExtra<ResourceResponse>("collection")
        val stories = intent.getParcelableExtra<FreshStoryResponse>("freshStoriesHomePage")

        var itemCollection = mutableListOf<Resource>()
        var itemStories = mutableListOf<ActualStoryModel>()
        // If the "collection" extra is present but its resources list is null, the !! throws; an
        // absent extra just leaves the list empty.
        resources?.let {
            for(item in it.resources!!){
                itemCollection.add(item)
            }
        }

        // Both a missing extra and a null dataResources leave itemStories empty.
        stories?.dataResources?.let {
            for(item in it){
                itemStories.add(item)
            }
        }

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // True only for these three transports, so a network with, say, only a VPN or Bluetooth
        // transport counts as offline here.
        val hasInternet = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true

        if (capabilities != null && hasInternet) {
        // Arguments are the token ("" if unset), the user id and the account id, each converted to
        // a string, with "0" when the id is unset.
        viewModel.loadResourceWatch(getSharedPreferences("sharedPreferences", MODE_PRIVATE).also { sharedPreference ->
            sharedPreference.edit()
        }.getString("user_token", "")!!,
        getSharedPreferences("sharedPreferences", MODE_PRIVATE).also { sharedPreference ->
            sharedPreference.edit()
        }.getInt("user_id", DEFAULT_VALUE).toString(),
            getSharedPreferences("sharedPreferences", MODE_PRIVATE).also { sharedPreference ->
                sharedPreference.edit()
            }.getInt("user_id_account", DEFAULT_VALUE).toString()
        )
        } else{
            // Offline, nothing is requested; only a short toast is shown.
            Toast.makeText(
                this,
                "Problème de connexion",
                Toast.LENGTH_SHORT
            ).show()
        }


        // Registered after the lists are built, so the observer gets them already filled, whether
        // or not a load was started.
        viewModel.resourceWatch.observe(this, ActivityDataObserver(this, itemCollection, itemStories,
            1
        ))

    }
    override fun onPause() {
        super.onPause()
        // Every cached player is paused, not just the one on screen.
        PlayerCache.players.values.forEach { it.pause() }
    }
}
