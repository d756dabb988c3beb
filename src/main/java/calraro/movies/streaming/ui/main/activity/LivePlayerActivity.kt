/*
 * Runs the live player screen: it binds the player view, couples a YouTube-style double-tap
 * overlay to the player's controller, then checks for a usable network before asking the view
 * model to load the stream data. When online it shows the progress bar and hides the player
 * container before the request is made; the request uses the token and two ids kept in shared
 * preferences. The view model's resourceWatch results go to an ActionHandler together with the
 * "media" Resource from the launching intent. That observer is registered whether or not a load
 * was started.
 */
package calraro.movies.streaming.ui.main.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import calraro.movies.streaming.R
import app.model2.Resource
import app.tasks.ActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.listeners.LivePlayerActivity2
import app.remote.StreamingViewModel

class LivePlayerActivity : LivePlayerActivity2() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = findViewById(id)


    /**
     * Resolved lazily through Koin on first access, which happens in onCreate after
     * setContentView.
     */
    val viewModel: StreamingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_live_player)
        // May be null when the intent carries no "media" extra; it is passed on to the observer
        // unchecked.
        val resource = intent.getParcelableExtra<Resource>("media")

        playerView = findViewById(R.id.playerView)
        findViewById<YouTubeOverlay>(R.id.youtube_overlay).performListener(
            object : YouTubeOverlay.PerformListener {
                override fun onAnimationEnd() {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).setUseController(true)
                    findViewById<YouTubeOverlay>(R.id.youtube_overlay).setVisibility(View.GONE)
                }

                // While the seek animation plays, the controller is switched off and the overlay
                // is shown; onAnimationEnd reverses both.
                override fun onAnimationStart() {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).setUseController(false)
                    findViewById<YouTubeOverlay>(R.id.youtube_overlay).setVisibility(View.VISIBLE)
                }
            }
        )
        val connectivityManager = (
                getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                )
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // False when no network is active, since the capabilities are then null, and false for any
        // transport other than cellular, Wi-Fi or Ethernet.
        val isConnected = networkCapabilities != null &&
                (
                        networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) ||
                                networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_WIFI
                                ) ||
                                networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_ETHERNET
                                )
                        )
        if (isConnected) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // Missing preference values fall back to an empty token and to the ids "0".
            viewModel.loadResourceWatch(
                this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("user_token", "")!!,
                this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getInt("user_id", 0).toString(),
                this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getInt("user_id_account", 0).toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }
        viewModel.resourceWatch.observe(this, ActionHandler(this, resource, 3))
    }



    companion object {
        const val ZERO = 0
    }
}
