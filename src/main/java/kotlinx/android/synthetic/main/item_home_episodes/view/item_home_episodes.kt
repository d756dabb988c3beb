// The view properties the retired kotlin-android-extensions plugin generated for layout item_home_episodes, written by hand.
package kotlinx.android.synthetic.main.item_home_episodes.view

import android.view.View
import calraro.movies.streaming.R

val View.bar_off: android.widget.LinearLayout get() = findViewById(R.id.bar_off)
val View.bar_on: android.widget.LinearLayout get() = findViewById(R.id.bar_on)
val View.iv_new_collection: android.widget.ImageView get() = findViewById(R.id.iv_new_collection)
val View.iv_serie_episode: android.widget.ImageView get() = findViewById(R.id.iv_serie_episode)
