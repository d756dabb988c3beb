package calraro.movies.streaming.ui.authentification.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.listeners.ConfirmDialogListener

/**
 * Asks to confirm the deletion of the profile being edited; "Oui" deletes it through ConfirmDialogListener 0
 * of the edit screen, which the dialog finds in the activity's navigation host.
 */
class DeleteProfileDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val editProfile = requireActivity().supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EditProfileFragment>().first()
        val listener = ConfirmDialogListener(editProfile, 0)
        return AlertDialog.Builder(requireContext())
            .setTitle("Suppression")
            .setMessage("Voulez-vous vraiment supprimer ce profil ?")
            .setPositiveButton("Oui", listener)
            .setNegativeButton("Non", listener)
            .create()
    }
}
