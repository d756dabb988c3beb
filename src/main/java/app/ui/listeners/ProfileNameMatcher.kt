/*
 * Maps a spinner selection back to a profile type id, storing the matching id as a string in the
 * fragment's pendingName, for both Kotlin and Java callers.
 */
package app.ui.listeners

import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment
import app.model2.ProfilesTypesResponse

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener

class ProfileNameMatcher(
    val profiles: List<ProfilesTypesResponse>,
    val fragment: AddProfileFragment
) : Function4<Int, String?, Int, String, Unit>, OnSpinnerItemSelectedListener<String> {
    override fun invoke(oldIndex: Int, oldText: String?, newIndex: Int, newText: String) {
        // The loop does not stop at a match, so with duplicate names the last match wins; if
        // nothing matches, pendingName keeps its earlier value.
        for (profile in profiles) {
            if (profile.name == newText) {
                fragment.pendingName = profile.id.toString()
            }
        }
    }

    /** The same selection, as the spinner hands it to a Java caller. */
    override fun onItemSelected(oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String) = invoke(oldIndex, oldItem, newIndex, newItem)
}
