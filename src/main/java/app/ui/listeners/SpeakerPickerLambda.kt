package app.ui.listeners

import app.model2.ProfilesTypesResponse
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment

class SpeakerPickerLambda(
    private val speakers: List<ProfilesTypesResponse>,
    private val fragment: EditProfileFragment
) : (Int, String?, Int, String) -> Unit {

    override fun invoke(oldIndex: Int, oldText: String?, newIndex: Int, newText: String) {
        // Matches by display name only and never breaks. With duplicate names the last one wins;
        // no match leaves profileTypeId unchanged.
        for (i in speakers) if (i.name == newText) fragment.profileTypeId = i.id
    }
}
