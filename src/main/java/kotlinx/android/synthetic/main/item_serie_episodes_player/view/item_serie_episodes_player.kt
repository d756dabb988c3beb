// The view properties the retired kotlin-android-extensions plugin generated for layout item_serie_episodes_player, written by hand.
package kotlinx.android.synthetic.main.item_serie_episodes_player.view

import android.view.View
import calraro.movies.streaming.R

/**
 * Each property calls findViewById every time it is read. A view without that id returns null, and
 * the non-null return type turns that null into an exception at the call.
 */
val View.bar_off: android.view.View get() = findViewById(R.id.bar_off)
val View.bar_on: android.view.View get() = findViewById(R.id.bar_on)
val View.desc_episode: android.widget.TextView get() = findViewById(R.id.desc_episode)
val View.episode_container: android.view.View get() = findViewById(R.id.episode_container)
/**
 * These share their names with the item_home_episodes properties, so the imported package decides
 * which one a file gets.
 */
val View.iv_new_collection: android.widget.ImageView get() = findViewById(R.id.iv_new_collection)
val View.iv_serie_episode: android.widget.ImageView get() = findViewById(R.id.iv_serie_episode)
val View.period_episode: android.widget.TextView get() = findViewById(R.id.period_episode)
val View.title_episode: android.widget.TextView get() = findViewById(R.id.title_episode)
