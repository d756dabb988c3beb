/*
 * Drives AuthentificationActivity against the local server. logIn fills the email and password
 * fields and taps next; each test then waits, through until, for the server's answer to show,
 * either as the profile list filling up or as a toast. The assertions read what the login left in
 * the shared preferences and in the server's token table, and which activity or browser intent the
 * screen started.
 */
package calraro.movies.streaming.ui.authentification

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** J2 and J5: log in on the account screen, then the account's profiles to choose from. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest : ServerTest() {

    /**
     * Idling once lets the activity finish its startup work before its fields are filled.
     */
    private fun logIn(email: String, password: String): AuthentificationActivity {
        val activity = Robolectric.buildActivity(AuthentificationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.et_mail).setText(email)
        activity.findViewById<EditText>(R.id.et_pass).setText(password)
        activity.findViewById<TextView>(R.id.next_btn).performClick()
        return activity
    }

    @Test
    fun logInShowsTheAccountsProfiles() {
        // A password that an earlier version kept in clear.
        preferences().edit().putString("password", "secret").apply()
        val activity = logIn("demo@streaming.example", "secret")
        // The demo account's list holds two profiles, so waiting for two entries waits for the
        // server's answer to be shown.
        until { activity.findViewById<RecyclerView>(R.id.rv_profile)?.adapter?.itemCount == 2 }

        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_profile).adapter!!.itemCount)
        assertEquals("true", preferences().getString("is_logged", null))
        assertEquals(1, preferences().getInt("user_id", 0))
        assertEquals("demo@streaming.example", preferences().getString("username", null))
        // The token stored on the device is the only one the server has handed out.
        assertEquals(server.tokens.keys.single(), preferences().getString("user_token", null))
        // A successful login removes the password stored above from the preferences.
        assertNull(preferences().getString("password", null))
    }

    @Test
    fun aWrongPasswordIsRefused() {
        logIn("demo@streaming.example", "wrong")
        until { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Email ou mot de passe invalide", ShadowToast.getTextOfLatestToast())
        assertNotEquals("true", preferences().getString("is_logged", null))
        // A refused login leaves no token on the server.
        assertEquals(0, server.tokens.size)
    }

    @Test
    fun anEndedSubscriptionIsRefused() {
        logIn("expired@streaming.example", "secret")
        until { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Accès refusé", ShadowToast.getTextOfLatestToast())
        assertNotEquals("true", preferences().getString("is_logged", null))
    }

    @Test
    fun choosingAProfileStoresItAndOpensTheHome() {
        val activity = logIn("demo@streaming.example", "secret")
        until { activity.findViewById<RecyclerView>(R.id.rv_profile)?.adapter?.itemCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_profile)
        // The list is measured and laid out by hand, so its rows exist as child views that can be
        // clicked; child 1 is the second profile.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()

        val profile = server.accounts.getValue("demo@streaming.example").profiles[1]
        assertEquals(profile["id"], preferences().getInt("user_id_account", 0))
        // The chosen profile's name from the seed is stored for the profile switch.
        assertEquals("Enfant", preferences().getString("name_to_display_in_switch", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aForgottenPasswordOpensTheResetPageInTheBrowser() {
        val activity = Robolectric.buildActivity(AuthentificationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.forgot_password).performClick()
        // The reset link comes in the server's answer, so the test waits until an intent has been
        // started.
        until { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The address is the local server's own reset page, so it was taken from the server's
        // answer.
        assertEquals(server.url() + "/password/reset", intent.dataString)
    }

    @Test
    fun aNewAccountCanLogInAfterRegistering() {
        val activity = Robolectric.buildActivity(AuthentificationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The subscription link shows the sign-up fields; the looper is idled so they are in place
        // before they are filled.
        activity.findViewById<TextView>(R.id.subscription).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.et_mail).setText("new@streaming.example")
        activity.findViewById<EditText>(R.id.et_nom).setText("Nouveau")
        activity.findViewById<EditText>(R.id.et_prenom).setText("Compte")
        activity.findViewById<EditText>(R.id.et_phone).setText("0600000000")
        activity.findViewById<TextView>(R.id.next_btn).performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Utilisateur ajouté avec succès", ShadowToast.getTextOfLatestToast())

        // The phone number given at sign-up serves as the password here.
        val again = logIn("new@streaming.example", "0600000000")
        // The wait also requires the stored is_logged flag, since the profile list view can be
        // present before the answer arrives.
        until { again.findViewById<RecyclerView>(R.id.rv_profile) != null && preferences().getString("is_logged", null) == "true" }
        assertEquals("true", preferences().getString("is_logged", null))
    }

    @Test
    fun anEmailAlreadyKnownCannotRegisterAgain() {
        val activity = Robolectric.buildActivity(AuthentificationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.subscription).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.et_mail).setText("demo@streaming.example")
        // Only the email and phone are filled; the refusal expected is for an email the seed
        // already holds.
        activity.findViewById<EditText>(R.id.et_phone).setText("0600000000")
        activity.findViewById<TextView>(R.id.next_btn).performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Informations invalides ou utilisateur déjà existant", ShadowToast.getTextOfLatestToast())
    }
}
