// The view properties the retired kotlin-android-extensions plugin generated for layout item_offiline_episode, written by hand.
package kotlinx.android.synthetic.main.item_offiline_episode.view

import android.view.View
import calraro.movies.streaming.R

val View.card_episode: androidx.cardview.widget.CardView get() = findViewById(R.id.card_episode)
val View.delete_episode: android.view.View get() = findViewById(R.id.delete_episode)
val View.iv_serie_episode: android.widget.ImageView get() = findViewById(R.id.iv_serie_episode)
val View.period_episode: android.widget.TextView get() = findViewById(R.id.period_episode)
val View.title_episode: android.widget.TextView get() = findViewById(R.id.title_episode)
