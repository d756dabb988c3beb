/*
 * Lists the resources of the FreshStoriesHomePage passed under "freshStories" in a vertical
 * RecyclerView, all built once in onCreate. The back icon gets a ClickHandler bound to this
 * activity.
 */
package calraro.movies.streaming.ui.main.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.adapters.StoryAdapter
import calraro.movies.streaming.R
import app.ui.listeners.ClickHandler
import app.model2.FreshStoriesHomePage

class ActualStoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_actual_story)
        val backStory: ImageView = findViewById(R.id.back_stories)
        backStory.setOnClickListener(ClickHandler(this, 6))
        val intent = intent
        val freshStories = intent.getParcelableExtra<FreshStoriesHomePage>("freshStories")
        val rvActualStory: RecyclerView = findViewById(R.id.rv_actual_stories)
        rvActualStory.isNestedScrollingEnabled = false
        rvActualStory.layoutManager = LinearLayoutManager(rvActualStory.context)
        // The extra and its dataResources must both be non-null. If either is missing, a
        // NullPointerException is thrown before the list exists.
        val dataSlideShow = freshStories!!.dataResources!!
        // The adapter receives the whole stories object together with its resource list.
        val storyAdapter = StoryAdapter(this, dataSlideShow, freshStories)
        rvActualStory.adapter = storyAdapter
    }
}
