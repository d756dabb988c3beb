// The view properties the retired kotlin-android-extensions plugin generated for layout item_speaker_adapter, written by hand.
package kotlinx.android.synthetic.main.item_speaker_adapter.view

import android.view.View
import calraro.movies.streaming.R

val View.iv_item: android.widget.ImageView get() = findViewById(R.id.iv_item)
val View.other_profiles: android.view.View get() = findViewById(R.id.other_profiles)
val View.other_profiles_number: android.widget.TextView get() = findViewById(R.id.other_profiles_number)
