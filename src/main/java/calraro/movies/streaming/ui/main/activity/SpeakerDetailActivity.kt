/*
 * Shows one speaker's catalogue, identified by the `idSpeaker` extra (0 if absent). It loads the
 * stored account image into a header avatar that opens `ProfileActivity` when tapped. It picks 3
 * or 4 grid columns from the tablet flag. When a network with a cellular, Wi-Fi or ethernet
 * transport is active, it enqueues the catalogue search with `ItemCallback` bound to the view
 * model. `SpeakerDetailObserver` receives this activity and the speaker id, and watches
 * `viewModel.profile` to react to the results.
 */
package calraro.movies.streaming.ui.main.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.RequiresApi
import base.BaseActivity
import com.bumptech.glide.Glide
import calraro.movies.streaming.R
import app.listeners.SpeakerDetailObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remote.ItemCallback
import app.remote.StreamingViewModel
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou as SvgLoader

class SpeakerDetailActivity : BaseActivity() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = findViewById(id)

    @JvmField var gridColumns : Int =0
    val viewModel: StreamingViewModel by viewModel()


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker_detail)


        val backDetail = findViewById<ImageView>(R.id.back_detail)
        backDetail.setOnClickListener {
            // Finishes this screen directly instead of going through back handling.
            finish()

        }

        val userProfileImage = this.getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )
            .getString("userAccountImage", "")

        // Any "svg" substring in the stored URL chooses the vector loader: ".../a.svg" takes this
        // branch and ".../a.png" takes Glide.
        if(userProfileImage!!.contains("svg")){
            // The SVG branch circle-crops while the Glide branch center-crops, so the avatar shape
            // depends on the image format.
            val ic = SvgLoader.init().with(this).requestBuilder
            (
                ic.load(
                    this.getSharedPreferences(
                        "sharedPreferences",
                        Context.MODE_PRIVATE
                    )
                        .getString("userAccountImage", "")!!
                ).circleCrop()
            ).into(findViewById<ImageView>(R.id.iv_cast))
        }
        else{
            Glide.with(this).load(
            this.getSharedPreferences(
                "sharedPreferences",
                Context.MODE_PRIVATE
            )
                .getString("userAccountImage", "")!!
            ).centerCrop().into(findViewById<ImageView>(R.id.iv_cast))
        }

        // The avatar opens the profile editor on top of this screen.
        findViewById<ImageView>(R.id.iv_cast).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))

        }

        // The speaker id comes from the launching intent; a missing extra gives 0, which is sent
        // as "0".
        val recyclerView_state = intent.getIntExtra("idSpeaker",0)

        val sharedPref = getSharedPreferences("sharedPreferences", MODE_PRIVATE)
        val isTablet = sharedPref.getString("is_tablet", "false")!!
        gridColumns = if (isTablet == "true") 4 else 3

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: Network? = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(activeNetwork)
        // No active network gives null capabilities, which counts as offline.
        val isConnected = capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
        val detailProgressBar = findViewById<ProgressBar>(R.id.detail_progressBar)
        val mainContainer = findViewById<LinearLayout>(R.id.main_container)

        // The progress bar is shown and the content hidden before the request goes out.
        if (isConnected){
            detailProgressBar.visibility = View.VISIBLE
            mainContainer.visibility = View.GONE
            val userToken = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("user_token", "")!!
            val userId = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
            // The speaker id is sent as a decimal string.
            val speakerId = recyclerView_state.toString()
            // Results reach the screen through `ItemCallback` and the view model, not through a
            // return value.
            viewModel.apiService.getSpeakerCatalogue("https://media.example/api/collectionCatalogueSearch", userToken, userId, speakerId)
                .enqueue(ItemCallback(viewModel))

        }
        else{
            // Offline, nothing is requested and the content container keeps its layout visibility.
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Registered whether or not a request was sent.
        viewModel.profile.observe(this, SpeakerDetailObserver(this , recyclerView_state))


    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
