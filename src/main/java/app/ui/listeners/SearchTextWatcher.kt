/*
 * Runs a surah search as the user types by observing the DAO's full surah list with a callback
 * bound to the latest text.
 */
package app.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import app.surah.remote.SurahListViewModel
import calraro.movies.streaming.ui.authentification.fragment.QuranFragment
import quran.search.SearchResultCallback

class SearchTextWatcher(
    private val fragment: QuranFragment
) : TextWatcher {

    /**
     * Detaches the observer added for the previous keystroke, and stays null until the first
     * non-empty text.
     */
    private var removeSearchObserver: (() -> Unit)? = null

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clearing the field does nothing, so earlier results stay. Each non-empty change replaces
        // the previous observer with one carrying this text.
        if (s.length > 0) {
            removeSearchObserver?.invoke()
            val source = fragment.surahViewModel
                .surahDao
                .allSurahs
            val observer = SearchResultCallback(fragment, s)
            source.observe(fragment.viewLifecycleOwner, observer)
            // Kept so the next change can remove this exact observer; without it each keystroke
            // would add one more live search.
            removeSearchObserver = { source.removeObserver(observer) }
        }
    }
}
