// The view properties the retired kotlin-android-extensions plugin generated for layout item_images_round_corner, written by hand.
package kotlinx.android.synthetic.main.item_images_round_corner.view

import android.view.View
import calraro.movies.streaming.R

val View.iv_movie: android.widget.ImageView get() = findViewById(R.id.iv_movie)
val View.iv_new_collection: android.widget.ImageView get() = findViewById(R.id.iv_new_collection)
val View.iv_new_episodes: android.widget.ImageView get() = findViewById(R.id.iv_new_episodes)
