// The view properties the retired kotlin-android-extensions plugin generated for layout item_stories, written by hand.
package kotlinx.android.synthetic.main.item_stories.view

import android.view.View
import calraro.movies.streaming.R

val View.iv_movie: android.widget.ImageView get() = findViewById(R.id.iv_movie)
val View.tv_description_story: android.widget.TextView get() = findViewById(R.id.tv_description_story)
val View.tv_since_story: android.widget.TextView get() = findViewById(R.id.tv_since_story)
val View.tv_title_story: android.widget.TextView get() = findViewById(R.id.tv_title_story)
