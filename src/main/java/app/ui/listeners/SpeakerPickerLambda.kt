/*
 * Maps the spinner's chosen text to a profile type and stores that type's id on the edit-profile
 * fragment.
 */
package app.ui.listeners

import app.model2.ProfilesTypesResponse
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener

class SpeakerPickerLambda(
    private val speakers: List<ProfilesTypesResponse>,
    private val fragment: EditProfileFragment
) : (Int, String?, Int, String) -> Unit, OnSpinnerItemSelectedListener<String> {

    override fun invoke(oldIndex: Int, oldText: String?, newIndex: Int, newText: String) {
        // Compares by name across all speakers, so the last match wins, and text with no match
        // leaves profileTypeId unchanged.
        for (i in speakers) if (i.name == newText) fragment.profileTypeId = i.id
    }

    /** The same selection, as the spinner hands it to a Java caller. */
    override fun onItemSelected(oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String) = invoke(oldIndex, oldItem, newIndex, newItem)
}
