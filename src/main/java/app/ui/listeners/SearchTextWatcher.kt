package app.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import app.surah.remote.SurahListViewModel
import calraro.movies.streaming.ui.authentification.fragment.QuranFragment
import quran.search.SearchResultCallback

class SearchTextWatcher(
    private val fragment: QuranFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Clearing the field does nothing, so earlier results stay. Each non-empty change attaches
        // another observer carrying this text.
        if (s.length > 0) {
            fragment.surahViewModel
                .surahDao
                .allSurahs
                .observe(fragment.viewLifecycleOwner, SearchResultCallback(fragment, s))
        }
    }
}
