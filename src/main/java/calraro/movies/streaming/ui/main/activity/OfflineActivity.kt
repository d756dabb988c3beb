/*
 * Shows the static offline layout and runs no other logic.
 */
package calraro.movies.streaming.ui.main.activity

import android.os.Bundle
import base.BaseActivity
import calraro.movies.streaming.R

class OfflineActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline)
    }
}
