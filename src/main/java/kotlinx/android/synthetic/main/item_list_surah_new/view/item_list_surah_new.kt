// The view properties the retired kotlin-android-extensions plugin generated for layout item_list_surah_new, written by hand.
package kotlinx.android.synthetic.main.item_list_surah_new.view

import android.view.View
import calraro.movies.streaming.R

val View.arabe_name_surah: android.widget.TextView get() = findViewById(R.id.arabe_name_surah)
val View.id_surah: android.widget.TextView get() = findViewById(R.id.id_surah)
val View.name_surah: android.widget.TextView get() = findViewById(R.id.name_surah)
val View.nb_surah: android.widget.TextView get() = findViewById(R.id.nb_surah)
