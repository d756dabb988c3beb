// The view properties the retired kotlin-android-extensions plugin generated for layout item_profile_image, written by hand.
package kotlinx.android.synthetic.main.item_profile_image.view

import android.view.View
import calraro.movies.streaming.R

val View.iv_profile: android.widget.ImageView get() = findViewById(R.id.iv_profile)
