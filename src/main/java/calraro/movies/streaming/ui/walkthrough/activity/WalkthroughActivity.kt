package calraro.movies.streaming.ui.walkthrough.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.MainActivity
import app.model2.WalkthroughResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import walkthrough.LoginCallback
import walkthrough.WalkthroughViewModel

class WalkthroughActivity  : AppCompatActivity() {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> getCachedView(id: Int): T = findViewById(id)


	val viewModel: WalkthroughViewModel by viewModel()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_walkthrough)

		val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

		val network = connectivityManager.activeNetwork
		val capabilities = connectivityManager.getNetworkCapabilities(network)
		// Only cellular, Wi-Fi and Ethernet count as online; no active network gives null
		// capabilities and so false, and any other transport also counts as offline.
		val hasNetwork = capabilities?.run {
			when {
				hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
					true
				}
				hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
					true
				}
				hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
					true
				}
				else -> {
					false
				}
			}
		} ?: false

		// Offline, the content stays visible and no request is made, so the start button is the
		// only way forward.
		if (hasNetwork) {
			//show the progress bar
			val progressDialog: ProgressBar = findViewById(R.id.walkthrough_progressBar)
			progressDialog.visibility = View.VISIBLE
			val container: LinearLayout = findViewById(R.id.main_container)
			container.visibility = View.GONE
			viewModel.apiService.getWalkthrough("https://streaming.example/api/login").enqueue(LoginCallback(viewModel))
		} else {
			Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
		}

		// Failures post null, which is ignored here; only a non-null body moves on. The view model
		// keeps its last value, so a recreated activity gets it again and navigates at once.
		// The display observer fills the pager and stores the logos first.
		viewModel.loginResult.observe(this, l0.b_2(this, 0))
		viewModel.loginResult.observe(this, Observer { response: WalkthroughResponse? ->
			if (response != null) {
				navigateToMainActivity()
			}
		})

		val textView: TextView = findViewById(R.id.btn_commencer)

		textView.setOnClickListener {
			navigateToMainActivity()
		}
	}

	/**
	 * finish() keeps this screen off the back stack.
	 */
	private fun navigateToMainActivity() {
		val intent = Intent(
			this, MainActivity::class.java
		)
		startActivity(intent)
		finish()
	}
}
