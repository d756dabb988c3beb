package tasks

import android.view.View
import android.widget.TextView
import app.ui.listeners.ClickHandler
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.fragment.OfflineProfilesFragment

/**
 * The offline profiles screen following the network: 6, the network is back, shows btn_back_online, which
 * returns to the online app (ClickHandler 13); any other kind, the network is lost, hides it.
 */
class ResultRunnable(val fragment: OfflineProfilesFragment, val kind: Int) : Runnable {

    override fun run() {
        val view = fragment.view ?: return
        val backOnline = view.findViewById<TextView>(R.id.btn_back_online)
        if (kind == 6) {
            backOnline.visibility = View.VISIBLE
            backOnline.setOnClickListener(ClickHandler(fragment, 13))
        } else {
            backOnline.visibility = View.GONE
        }
    }
}
