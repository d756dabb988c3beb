/*
 * Shows the live entries carried by the "liveInfo" extra as a vertical list, all set up once in
 * onCreate. The back icon gets a ProfileClickListener bound to this activity, and the extra must
 * be present because the !! throws when it is missing.
 */
package calraro.movies.streaming.ui.main.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.adapters.LiveAdapter
import calraro.movies.streaming.R
import app.ui.listeners.ProfileClickListener
import app.model2.LiveInfosHomePage as LiveInfo

class ActualLiveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_actual_live)
        val backLive: ImageView = findViewById(R.id.back_live)
        backLive.setOnClickListener(ProfileClickListener(this, 3))
        val intent = intent
        val liveInfo = intent.getParcelableExtra<LiveInfo>("liveInfo")
        val rvActualLive: RecyclerView = findViewById(R.id.rv_actual_live)
        // With nested scrolling off, the list does not pass its scroll events to parent views.
        rvActualLive.isNestedScrollingEnabled = false
        rvActualLive.layoutManager = LinearLayoutManager(rvActualLive.context)
        val dataSlideShow = liveInfo!!.data
        // toMutableList hands the adapter a new list, so changes the adapter makes to it do not
        // reach liveInfo.
        val homeAdapter = LiveAdapter(this, dataSlideShow.toMutableList())
        rvActualLive.adapter = homeAdapter
    }
}
