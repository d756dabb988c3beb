/*
 * Handles a click on the series detail screen in one of two modes, chosen by action. Action 0
 * performs a back press through the activity's back dispatcher. Any other value asks the detail
 * view model to set the current collection as a favorite when a Wi-Fi, cellular or Ethernet
 * network is present, using the stored account id and token. Without such a network it shows a
 * short toast instead.
 */
package app.listeners

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.dispatch.CallbackDispatcher
import app.model2.SetFavorisLikeDislike
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity

class DetailSerieRetryClickListener(private val activity : DetailSerieActivity, private val action:Int): View.OnClickListener {

    override fun onClick(v: View?) {
           when(action){
               0 -> {
                   // the field is resolved on ComponentActivity, not on a subclass
                   (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
               }
               else -> {
                   val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                   // If there is no active network the capabilities are null, and each null-safe
                   // check then compares false, so the click counts as offline.
                   val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                   val isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true || networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true || networkCapabilities?.hasTransport(
                       NetworkCapabilities.TRANSPORT_ETHERNET) == true

                   if (isConnected) {

                       // The progress bar is shown only on the connected path, just before the
                       // request.
                       activity.findViewById<ProgressBar>(R.id.detail_progressBar).visibility = View.VISIBLE

                       val collectionId : Int = activity.collectionId

                       val preferences = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                       val editor = preferences.edit()
                       // A missing account id is sent as 0.
                       val id = preferences.getInt("user_id_account", 0)

                       val favData = SetFavorisLikeDislike(
                           collectionId,
                           id
                       )

                       val preferences2 = activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                       val editor2 = preferences2.edit()

                       // The request goes through the view model's setFavorite rather than through
                       // its apiService directly.
                       activity.getDetailViewModel().setFavorite(
                           preferences2.getString("user_token", "")!!,
                           favData
                       )
                   } else {
                       Toast.makeText(activity, "Problème de connexion", Toast.LENGTH_SHORT).show()
                   }

                   // This runs on every click, whether or not a request was sent. The observer is
                   // registered only while the screen has none, tied to the activity's lifecycle.
                   if (!activity.getDetailViewModel().favoriteResult.hasObservers()) {
                       activity.getDetailViewModel().favoriteResult.observe(activity, CallbackDispatcher(activity, 14))
                   }
               }
           }

    }
}
