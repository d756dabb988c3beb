/*
 * Handles a click on the series detail screen in one of two modes, chosen by action. With action 0
 * it opens the profile screen. Any other value sends a dislike request for the current collection
 * when a network is present, and shows a short toast when not. The request carries the collection
 * id, the stored account id and the stored token. Its outcome goes to a PrimaryCallback built on
 * the detail view model.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import app.model2.SetFavorisLikeDislike
import app.remote.PrimaryCallback
import app.tasks.ResultHandler2
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.ProfileActivity

class DetailSerieDislikeClickListener(private val activity : DetailSerieActivity, private val action:Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        ProfileActivity::class.java
                    )
                )
            }
            else -> {
                // A null capabilities result, as when there is no active network, fails every
                // check, so the device counts as offline. Only Wi-Fi, cellular and Ethernet
                // transports count as connected.
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                val isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true || networkCapabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR) == true || networkCapabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET) == true

                if (isConnected) {

                    // The progress bar is shown only on the connected path, just before the
                    // request is built.
                    activity.findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE

                    val collectionId : Int = activity.collectionId

                    val preferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    val editor = preferences.edit()
                    // With no stored account id, the request is built with 0.
                    val id = preferences.getInt("user_id_account", 0)

                    val favData = SetFavorisLikeDislike(
                        collectionId,
                        id
                    )

                    val viewModel = activity.getDetailViewModel()

                    val preferences2 = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    val editor2 = preferences2.edit()

                    // A missing token falls back to the default passed to getString, so the
                    // request is still sent.
                    viewModel.apiService.setDislike(
                        "https://api.example/api/dislikeUndislike",
                        preferences2.getString("user_token", "")!!,
                        favData
                    ).enqueue(PrimaryCallback(viewModel))
                } else {
                    Toast.makeText(activity, "Problème de connexion", Toast.LENGTH_SHORT).show()
                }

                // This is registered once per screen, even offline. It observes favoriteAddResult,
                // not favoriteResult, and passes code 9 to ResultHandler2.
                if (!activity.getDetailViewModel().favoriteAddResult.hasObservers()) {
                    activity.getDetailViewModel().favoriteAddResult.observe(activity, ResultHandler2(activity, 9))
                }
            }
        }
    }
}
