// The view properties the retired kotlin-android-extensions plugin generated for layout item_actual_story, written by hand.
package kotlinx.android.synthetic.main.item_actual_story.view

import android.view.View
import calraro.movies.streaming.R

val View.speaker_image: android.widget.ImageView get() = findViewById(R.id.speaker_image)
val View.story_image: android.widget.ImageView get() = findViewById(R.id.story_image)
val View.story_title: android.widget.TextView get() = findViewById(R.id.story_title)
