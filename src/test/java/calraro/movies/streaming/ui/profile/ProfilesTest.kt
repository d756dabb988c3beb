/*
 * Drives ProfileActivity's settings, add and edit screens under Robolectric against the ServerTest
 * server. Each test seeds or changes the server's account, token map or profile limit before
 * opening the activity, then reads them back to see what the screens sent. logIn runs before every
 * test, so the activity starts with a token the server maps to the account. The main looper is
 * paused, so the helpers idle it after each click or navigation. Conditions that settle later are
 * polled through until. editChildProfile builds on open, and pickTheFirstSpaceAvatar is called on
 * screens those two reach.
 */
package calraro.movies.streaming.ui.profile

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.ProfileActivity
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** J6 to J13: the settings screen lists the account's profiles, which are switched to, added, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfilesTest : ServerTest() {

    @Before
    fun logIn() {
        // The device holds what a log in stores: the account's token and id.
        server.tokens["Bearer device"] = account
        // The token string written here is the same key just put in server.tokens, so requests the
        // app sends with it resolve to account; the file name and keys must match what the app
        // reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("user_token", "Bearer device").putInt("user_id", account.id).apply()
    }

    /**
     * Builds ProfileActivity and runs it through setup, then idles the paused looper once so
     * posted work runs. It returns the activity with the NavController of its fragment_container
     * host, which tests navigate and whose currentDestination they check.
     */
    private fun open(): Pair<ProfileActivity, NavController> {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to Navigation.findNavController(activity, R.id.fragment_container)
    }

    /** The edit screen of one of the account's profiles (the seed's child by default), as its tile in edit mode opens it. */
    private fun editChildProfile(index: Int = 1): ProfileActivity {
        val (activity, navigation) = open()
        // Waits for either the grid's adapter or a toast, so a failed load (tokens cleared in
        // anEditNeedsANameThenAType) still goes on to the edit screen; the reset then leaves only
        // toasts raised by the edit screen for later checks.
        until { profileGrid(activity)?.adapter != null || ShadowToast.getLatestToast() != null }
        ShadowToast.reset()
        val profile = account.profiles[index]
        // Passes the arguments a tile would: the avatar as the server url plus the stored path,
        // the name, the type id read from the nested type map, and the profile id; a type entry
        // that is not a map makes the cast throw.
        navigation.navigate(R.id.action_navigation_profile_settings_to_navigation_edit_profile, bundleOf(
            "profileImage" to server.url() + profile["avatarPicturePath"], "profileTitle" to profile["name"],
            "idProfileType" to (profile["type"] as Map<*, *>)["id"], "idProfile" to profile["id"]))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Idles first so the dialog queued by the click is showing, presses the positive button of
     * whichever AlertDialog class was used (AndroidX or framework), then idles again so the
     * confirmed action starts.
     */
    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On the avatar list: the second family, then its first avatar, which the screen before it then shows. */
    private fun pickTheFirstSpaceAvatar(activity: ProfileActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val families = activity.findViewById<RecyclerView>(R.id.rv_list_category)
        until { families.adapter?.itemCount == 2 }
        // A RecyclerView creates no child views until it is measured and laid out; these bounds
        // make the first rows exist so getChildAt can click them.
        families.measure(0, 0); families.layout(0, 0, 1080, 300)
        families.getChildAt(1).performClick()
        val avatars = activity.findViewById<RecyclerView>(R.id.rv_list_images)
        avatars.measure(0, 0); avatars.layout(0, 0, 1080, 1920)
        avatars.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picked avatar's full URL waits in preferences under avatar_choose; for the first
        // avatar of the second family it is the server's avatar_3 file.
        assertEquals(server.url() + "/files/avatar_3.png", preferences().getString("avatar_choose", null))
    }

    private fun profileGrid(activity: ProfileActivity) = activity.findViewById<RecyclerView>(R.id.rv_profile_settings)

    @Test
    fun theSettingsListTheProfilesAndSwitchToOne() {
        val (activity, _) = open()
        // Both conditions are awaited together because either the tiles or the email may be filled
        // in later than the other.
        until { profileGrid(activity)?.adapter?.itemCount == 3 && activity.findViewById<EditText>(R.id.edit_email).text.isNotEmpty() }
        // The two profiles and the add tile, the account holder, and the legal texts that are to be shown.
        assertEquals(3, profileGrid(activity).adapter!!.itemCount)
        assertEquals("demo@streaming.example", activity.findViewById<EditText>(R.id.edit_email).text.toString())
        // The legal texts are filled in later; rgbd having text is the sign they arrived, and the
        // cookies entry is then shown while privacy stays hidden.
        until { activity.findViewById<TextView>(R.id.rgbd).text.isNotEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.cookies).visibility)
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.privacy).visibility)
        activity.findViewById<TextView>(R.id.rgbd).performClick()
        // Clicking rgbd starts an activity whose data is the server's /legal/rgpd page.
        assertEquals(server.url() + "/legal/rgpd", shadowOf(activity).nextStartedActivity.dataString)

        val grid = profileGrid(activity)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // Child 1 is the seed's second profile; the click stores its id and name for switching and
        // starts MainActivity.
        grid.getChildAt(1).performClick()
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        assertEquals(account.profiles[1]["id"], preferences.getInt("user_id_account", 0))
        assertEquals("Enfant", preferences.getString("name_to_display_in_switch", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNotificationSwitchIsKeptForThisDeviceOnTheServer() {
        // The server has device-1 registered with notifications on, and the device stores device-1
        // as its own id, so the switch click changes that entry.
        account.devices["device-1"] = true
        preferences().edit().putString("firebase_id", "device-1").apply()
        val (activity, _) = open()
        activity.findViewById<ImageView>(R.id.iv_notifs).performClick()
        until { account.devices["device-1"] == false }
        assertEquals(false, account.devices["device-1"])
        assertEquals("false", preferences().getString("is_notification_enabled", null))
    }

    @Test
    fun disconnectingAllDevicesResetsTheScreenCounter() {
        // Two screens in use, so the reset can be seen going to 0.
        account.screens = 2
        val (activity, _) = open()
        activity.findViewById<TextView>(R.id.reset_session).performClick()
        confirm()
        until { ShadowToast.getTextOfLatestToast() == "Traitement effectué" }
        assertEquals("Traitement effectué", ShadowToast.getTextOfLatestToast())
        assertEquals(0, account.screens)
    }

    @Test
    fun loggingOutEndsTheTokenAndTellsOfTheScreenLimit() {
        // The count of 2 is what the logout toast reports as the screen limit.
        account.screens = 2
        val (activity, _) = open()
        activity.findViewById<TextView>(R.id.btn_deconnecter).performClick()
        confirm()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AuthentificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("false", preferences().getString("is_logged", null))
        assertEquals("la limite des 2 écrans est atteinte", ShadowToast.getTextOfLatestToast())
        // The seeded token is the only one, so an empty map shows logout removed it on the server.
        assertTrue(server.tokens.isEmpty())
    }

    @Test
    fun theAddTileAndDeletionFollowTheAccountsLimits() {
        // With the limit equal to the seed's two profiles the add tile is left out, giving 2 tiles
        // instead of the 3 of the first test.
        server.maxProfiles = 2
        val (full, _) = open()
        until { profileGrid(full)?.adapter?.itemCount == 2 }
        assertEquals(2, profileGrid(full).adapter!!.itemCount)
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        assertEquals("true", preferences.getString("can_delete_profile", null))

        // With only the adult left (index 0), reopening the screens stores can_delete_profile as
        // false and hides the delete button on its edit screen.
        account.profiles.removeAt(1)
        val single = editChildProfile(0)
        assertEquals("false", preferences.getString("can_delete_profile", null))
        assertEquals(View.GONE, single.findViewById<TextView>(R.id.btn_delete).visibility)
    }

    @Test
    fun anAddedProfileWithItsChosenAvatarIsOnTheAccount() {
        val (activity, navigation) = open()
        navigation.navigate(R.id.action_navigation_profile_settings_to_navigation_add_profile)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RelativeLayout>(R.id.relative_add_image).performClick()
        pickTheFirstSpaceAvatar(activity)
        // Choosing the avatar brings the add screen back.
        assertEquals(R.id.navigation_add_profile, navigation.currentDestination!!.id)

        until { activity.findViewById<RelativeLayout>(R.id.main_container)?.visibility == View.VISIBLE }
        // Index 0 of the type spinner stands for type id 1, as the check on the added profile
        // shows.
        activity.findViewById<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(0)
        activity.findViewById<EditText>(R.id.et_name).setText("Étoile")
        activity.findViewById<TextView>(R.id.ajouter_button).performClick()
        until { ShadowToast.getLatestToast() != null }
        assertEquals("Profil ajouté avec succès", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_profile_settings, navigation.currentDestination!!.id)
        val added = account.profiles.last()
        assertEquals("Étoile", added["name"])
        assertEquals(1, (added["type"] as Map<*, *>)["id"])
        // The server keeps the avatar as a path without the server url, though the app held the
        // full URL.
        assertEquals("/files/avatar_3.png", added["avatarPicturePath"])
    }

    @Test
    fun anEditedProfileKeepsItsTypeAndTakesTheNewName() {
        val activity = editChildProfile()
        val spinner = activity.findViewById<PowerSpinnerView>(R.id.powerSpinnerView)
        // The spinner is set from the profile's type once loaded; index 1 matches the child's type
        // id 2, which must still be there after saving.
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
    fun theEditScreenChangesTheAvatarAndCancelsBackToTheSettings() {
        val activity = editChildProfile()
        // Taken again because editChildProfile returns only the activity.
        val navigation = Navigation.findNavController(activity, R.id.fragment_container)
        activity.findViewById<ImageView>(R.id.iv_edit_image_profile).performClick()
        assertEquals(R.id.navigation_list_images_profile, navigation.currentDestination!!.id)
        pickTheFirstSpaceAvatar(activity)
        assertEquals(R.id.navigation_edit_profile, navigation.currentDestination!!.id)
        val spinner = activity.findViewById<PowerSpinnerView>(R.id.powerSpinnerView)
        // Saving before the spinner is set would stop at the missing category check.
        until { spinner.selectedIndex != -1 }
        activity.findViewById<TextView>(R.id.modifier_button).performClick()
        confirm()
        until { account.profiles[1]["avatarPicturePath"] == "/files/avatar_3.png" }
        assertEquals("/files/avatar_3.png", account.profiles[1]["avatarPicturePath"])

        // A fresh activity is opened, whose cancel button returns to the settings.
        val again = editChildProfile()
        again.findViewById<TextView>(R.id.annuler_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_profile_settings, Navigation.findNavController(again, R.id.fragment_container).currentDestination!!.id)
    }

    @Test
    fun anEditNeedsANameThenAType() {
        // With no token known, the server refuses the edit screen's requests, so it shows the
        // server-problem toast and leaves the type spinner unset.
        server.tokens.clear()
        val activity = editChildProfile()
        until { ShadowToast.getLatestToast() != null }
        assertEquals("Problème serveur", ShadowToast.getTextOfLatestToast())
        // A blank name counts as missing, and the name is checked before the type.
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
        // Only the seed's adult profile remains.
        assertEquals(listOf("Adulte"), account.profiles.map { it["name"] })
    }
}
