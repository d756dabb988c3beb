// The view properties the retired kotlin-android-extensions plugin generated for layout item_live, written by hand.
package kotlinx.android.synthetic.main.item_live.view

import android.view.View
import calraro.movies.streaming.R

val View.actual_live_container: android.view.View get() = findViewById(R.id.actual_live_container)
val View.iv_movie: android.widget.ImageView get() = findViewById(R.id.iv_movie)
val View.live_date: android.widget.TextView get() = findViewById(R.id.live_date)
val View.live_title: android.widget.TextView get() = findViewById(R.id.live_title)
val View.tv_date: android.widget.TextView get() = findViewById(R.id.tv_date)
