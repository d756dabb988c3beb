package calraro.movies.streaming.ui.profile

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.modules.DataModule
import calraro.movies.streaming.R
import calraro.movies.streaming.ui.main.activity.ProfileActivity
import com.skydoves.powerspinner.PowerSpinnerView
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J8, J9, J11: the account's profiles are added, edited and deleted from the profile screens. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfilesTest {
    private val server = LocalServer()
    private val account get() = server.accounts["demo@streaming.example"]!!

    @Before
    fun logIn() {
        System.setProperty(DataModule.API_URL_SETTING, server.start(0))
        // The device holds what a log in stores: the account's token and id.
        server.tokens["Bearer device"] = account
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", "Bearer device").putInt("user_id", account.id).apply()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(DataModule.API_URL_SETTING)
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): Pair<ProfileActivity, NavController> {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to Navigation.findNavController(activity, R.id.fragment_container)
    }

    /** The edit screen of the seed's child profile, as its tile in edit mode opens it. */
    private fun editChildProfile(): ProfileActivity {
        val (activity, navigation) = open()
        val child = account.profiles[1]
        navigation.navigate(R.id.action_navigation_profile_settings_to_navigation_edit_profile, bundleOf(
            "profileImage" to server.url() + child["avatarPicturePath"], "profileTitle" to child["name"],
            "idProfileType" to 2, "idProfile" to child["id"]))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAddedProfileIsOnTheAccount() {
        val (activity, navigation) = open()
        navigation.navigate(R.id.action_navigation_profile_settings_to_navigation_add_profile)
        shadowOf(Looper.getMainLooper()).idle()
        until { activity.findViewById<RelativeLayout>(R.id.main_container)?.visibility == View.VISIBLE }
        activity.findViewById<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(1)
        activity.findViewById<EditText>(R.id.et_name).setText("Invité")
        activity.findViewById<TextView>(R.id.ajouter_button).performClick()
        until { ShadowToast.getLatestToast() != null }

        assertEquals("Profil ajouté avec succès", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_profile_settings, navigation.currentDestination!!.id)
        val added = account.profiles.last()
        assertEquals("Invité", added["name"])
        assertEquals(2, (added["type"] as Map<*, *>)["id"])
    }

    @Test
    fun anEditedProfileKeepsItsTypeAndTakesTheNewName() {
        val activity = editChildProfile()
        val spinner = activity.findViewById<PowerSpinnerView>(R.id.powerSpinnerView)
        until { spinner.selectedIndex != -1 }
        assertEquals(1, spinner.selectedIndex)
        activity.findViewById<EditText>(R.id.et_name).setText("Junior")
        activity.findViewById<TextView>(R.id.modifier_button).performClick()
        confirm()
        until { account.profiles[1]["name"] == "Junior" }
        assertEquals("Junior", account.profiles[1]["name"])
        assertEquals(2, (account.profiles[1]["type"] as Map<*, *>)["id"])
    }

    @Test
    fun anEditNeedsANameThenAType() {
        server.tokens.clear()
        val activity = editChildProfile()
        until { ShadowToast.getLatestToast() != null }
        assertEquals("Problème serveur", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_name).setText(" ")
        activity.findViewById<TextView>(R.id.modifier_button).performClick()
        assertEquals("Vous devez saisir votre nom", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_name).setText("Junior")
        activity.findViewById<TextView>(R.id.modifier_button).performClick()
        assertEquals("Vous devez choisir une catégorie", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeletedProfileIsGoneFromTheAccount() {
        val activity = editChildProfile()
        activity.findViewById<TextView>(R.id.btn_delete).performClick()
        confirm()
        until { ShadowToast.getLatestToast() != null }
        assertEquals("Profil supprimé avec succès", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Adulte"), account.profiles.map { it["name"] })
    }
}
