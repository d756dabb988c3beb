// The view properties the retired kotlin-android-extensions plugin generated for layout item_quality_video, written by hand.
package kotlinx.android.synthetic.main.item_quality_video.view

import android.view.View
import calraro.movies.streaming.R

val View.iv_container: android.widget.ImageView get() = findViewById(R.id.iv_container)
val View.quality_container: android.widget.RelativeLayout get() = findViewById(R.id.quality_container)
val View.tv_container: android.widget.TextView get() = findViewById(R.id.tv_container)
