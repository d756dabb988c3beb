/*
 * Robolectric tests of the main activity's home page against the test server. They cover the
 * catalogue sections, the profile type switch, the notification sheet and inbox, the rating
 * dialog, the tabs, favourites, the newest collections, speakers, the quiz page, the device token,
 * and refused or offline logins. Each test logs in first. The server's data is arranged before an
 * activity is built. Started intents are read off the activity's shadow, and where a test needs
 * the next screen it builds that screen from them. With the main looper paused, pending work runs
 * only when it is idled or waited for.
 */
package calraro.movies.streaming.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.R
import calraro.movies.streaming.ServerTest
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity
import calraro.movies.streaming.ui.main.activity.MainActivity
import calraro.movies.streaming.ui.main.activity.NewestActivity
import calraro.movies.streaming.ui.main.activity.NotificationActivity
import calraro.movies.streaming.ui.main.activity.SpeakerDetailActivity
import calraro.movies.streaming.ui.main.activity.WebviewActivity
import calraro.movies.streaming.ui.main.activity.OfflineActivity
import calraro.movies.streaming.utils.FirebaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** J17 to J22, J25 to J27: the home page of the chosen profile from the server's catalogue, its notifications and its rating request. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeTest : ServerTest() {

    @Before
    fun logIn() {
        // Commits the login preferences with no extra keys.
        loggedIn().apply()
    }

    /** The screen that the home sends the user to instead. */
    private fun homeLeadsTo(): String? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var screen: String? = null
        // Each pass drains every start recorded so far, since generateSequence stops at the first
        // null; intents without a component are dropped by mapNotNull, and the wait ends once one
        // names a class.
        until {
            // The notification permission request, on the newest Android, is not a screen of the app.
            screen = generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.firstOrNull()
            screen != null
        }
        return screen
    }

    @Test
    fun theHomePageShowsTheCatalogue() {
        // Gives the first profile a progress entry, keyed 1 to 40, which is why the front button
        // below is expected to read "Reprendre".
        server.progress[account.profiles[0]["id"] as Int] = mapOf(1 to 40)
        val activity = home()
        // The front collection, being watched, then a section of each kind, each with its items.
        assertEquals("Séries - Famille", activity.findViewById<TextView>(R.id.slider_categories).text.toString().trim())
        assertEquals("Reprendre", activity.findViewById<TextView>(R.id.tv_play).text.toString())
        val sections = activity.findViewById<RecyclerView>(R.id.rv_dynamic_home)
        // Nine sections are expected from the server's catalogue for this profile.
        assertEquals(9, sections.adapter!!.itemCount)
        sections.laidOut(20000)
        val strips = (0 until sections.childCount).map { sections.getChildAt(it).findViewById<RecyclerView>(R.id.rv_main_horizontal).adapter?.itemCount }
        // The list is passed as the failure message, so a failing run shows each section's item
        // count, null where a row's horizontal list has no adapter.
        assertTrue(strips.toString(), strips.all { it != null && it > 0 })
        // The newest block and the notification dot appear only after more main-looper work, so
        // each is waited for before the check.
        until { activity.findViewById<RelativeLayout>(R.id.newest_container).visibility == View.VISIBLE }
        until { activity.findViewById<ImageView>(R.id.iv_new_notif_dot).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.iv_new_notif_dot).visibility)
        // The settings the next screens read: the profile switch, the rating counter's target.
        assertEquals("true", preferences().getString("is_switch_profile_visible", null))
        assertEquals("Enfant", preferences().getString("name_to_display_in_switch", null))
        assertEquals(5, preferences().getInt("target_app_rate_number", 0))
    }

    @Test
    fun theProfileTypeSwitchTurnsTheHomeToChildrenAndBack() {
        val activity = home()
        val label = activity.findViewById<TextView>(R.id.switch_profile)
        val front = activity.findViewById<TextView>(R.id.slider_categories)
        label.performClick()
        // The wait needs both the child logo and the front collection turned to films, so the
        // checks below see the finished switch.
        until { activity.findViewById<ImageView>(R.id.main_logo_child).visibility == View.VISIBLE && front.text.startsWith("Films") }
        // The child logo's address is saved in the preferences from the server's files path.
        assertEquals(server.url() + "/files/logo_child.png", preferences().getString("app_logo_child", null))
        assertEquals(View.GONE, activity.findViewById<ImageView>(R.id.main_logo).visibility)
        // The server's own profile record must change too, not only the screen.
        assertEquals("child", (account.profiles[0]["type"] as Map<*, *>)["code"])
        // The label now offers the way back, to the adult profile.
        assertEquals("Adulte", label.text.toString())
        assertEquals("Films - Famille", front.text.toString().trim())
        // A second tap turns the profile, its label and its home back to adult.
        label.performClick()
        until { activity.findViewById<ImageView>(R.id.main_logo).visibility == View.VISIBLE && front.text.startsWith("Séries") }
        assertEquals("Enfant", label.text.toString())
        assertEquals("Séries - Famille", front.text.toString().trim())
        assertEquals("adult", (account.profiles[0]["type"] as Map<*, *>)["code"])
    }

    @Test
    fun aTappedNotificationShowsItsSheetThenTheInbox() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("title_notification", "Nouveauté").putExtra("body_notification", "Un nouvel épisode")
        // The notification's title and body are extras on the launch intent, so the sheet is
        // checked right after setup with no idling.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<RelativeLayout>(R.id.bottom_sheet_container_notification).visibility)
        assertEquals("Un nouvel épisode", activity.findViewById<TextView>(R.id.body_bottom_notification).text.toString())
        activity.findViewById<TextView>(R.id.btn_notification).performClick()
        // The sheet's button starts the notification inbox.
        assertEquals(NotificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theInboxPagesTheNotificationsAndOpensTheirCollection() {
        // Eleven notifications, the last argument running 1 to 11, are expected to fill two pages,
        // the second of which lists two.
        repeat(11) { server.notification("Épisode", "Un épisode de plus", 1, it + 1) }
        val inbox = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // Opening the inbox alone sets the new-notification flag to "false".
        assertEquals("false", preferences().getString("is_new_notification", null))
        val pages = inbox.findViewById<RecyclerView>(R.id.rv_pages)
        // The pager gets its adapter only after the notifications load, hence the wait for two
        // pages.
        until { pages.adapter?.itemCount == 2 }
        pages.laidOut(200)
        pages.getChildAt(1).performClick()
        // The page tap's work runs only when the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        val list = inbox.findViewById<RecyclerView>(R.id.rv_notifications)
        assertEquals(2, list.adapter!!.itemCount)
        // The oldest notification, about the whole series, is last.
        list.laidOut(1920)
        list.getChildAt(1).findViewById<ImageView>(R.id.iv_play).performClick()
        val detail = shadowOf(inbox).nextStartedActivity
        assertEquals(DetailSerieActivity::class.java.name, detail.component!!.className)
        // The play icon opens the collection's detail page with the collection id as an extra.
        assertEquals(1, detail.getIntExtra("id_collection", 0))
    }

    @Test
    fun theRatingRequestComesAtTheTargetLaunch() {
        // The launch counter stands one below a target of 2, so this launch is the one that shows
        // the dialog with the stored text.
        preferences().edit().putInt("target_app_rate_number", 2).putInt("actual_app_rate_number", 1).putString("target_app_rate_text", "Vous aimez ?").apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Vous aimez ?", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(started.toString(), "market://details?id=" + activity.packageName in started)
    }

    private fun tab(destination: Int): MainActivity {
        val activity = home()
        // Navigates the dashboard's controller after the home is built, and idles so the
        // destination's fragment is in place when the activity is returned.
        Navigation.findNavController(activity, R.id.nav_dashboard_fragment).navigate(destination)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theCatalogueShowsEveryCollectionWithTheProfilesMarks() {
        // Makes collection 2 a favourite of the first profile, so its cell must pass favourite
        // true to the detail page.
        server.favourites[account.profiles[0]["id"] as Int] = listOf(2)
        val activity = tab(R.id.navigation_coming_soon)
        val grid = activity.findViewById<RecyclerView>(R.id.rv_collection)
        // The grid holds every collection, three on this server.
        until { grid.adapter?.itemCount == 3 }
        grid.laidOut(1920)
        // The second cell is expected to be collection 2.
        grid.getChildAt(1).findViewById<View>(R.id.iv_movie).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DetailSerieActivity::class.java.name, detail.component!!.className)
        assertEquals(2, detail.getIntExtra("id_collection", 0))
        assertTrue(detail.getBooleanExtra("favourite", false))
    }

    @Test
    fun theFavouritesListTheProfilesOnesOrSayThereAreNone() {
        val empty = tab(R.id.navigation_favourites)
        // With no favourites stored, the empty text shows.
        until { empty.findViewById<TextView>(R.id.empty_text)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.findViewById<TextView>(R.id.empty_text).visibility)

        // A second home is built after the server gets favourites 1 and 3, since the first one
        // already loaded the empty list.
        server.favourites[account.profiles[0]["id"] as Int] = listOf(1, 3)
        val activity = tab(R.id.navigation_favourites)
        until { activity.findViewById<RecyclerView>(R.id.rv_collection)?.adapter?.itemCount == 2 }
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_collection).adapter!!.itemCount)
    }

    @Test
    fun theNewestCollectionsOpenFromTheHomeNewestFirst() {
        val home = home()
        until { home.findViewById<RelativeLayout>(R.id.newest_container).visibility == View.VISIBLE }
        home.findViewById<RelativeLayout>(R.id.newest_container).performClick()
        // Builds the newest page from the intent the home started; its first cell, the newest
        // collection, must be collection 3.
        val newest = Robolectric.buildActivity(NewestActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val grid = newest.findViewById<RecyclerView>(R.id.newestGridPost)
        until { grid.adapter?.itemCount == 3 }
        grid.laidOut(1920)
        grid.getChildAt(0).findViewById<View>(R.id.iv_movie).performClick()
        val detail = shadowOf(newest).nextStartedActivity
        assertEquals(DetailSerieActivity::class.java.name, detail.component!!.className)
        assertEquals(3, detail.getIntExtra("id_collection", 0))
    }

    @Test
    fun aSpeakerFromTheHomeShowsTheirPageAndCollections() {
        val home = home()
        val sections = home.findViewById<RecyclerView>(R.id.rv_dynamic_home)
        // The speakers' strip holds the speaker's picture.
        sections.laidOut(20000)
        val speakers = (0 until sections.childCount).map { sections.getChildAt(it).findViewById<RecyclerView>(R.id.rv_main_horizontal) }
            .first { it.adapter is app.adapters.MiniTeaserAdapter }
        speakers.laidOut(400)
        speakers.getChildAt(0).findViewById<View>(R.id.iv_item).performClick()
        // Other starts may come first, so the recorded intents are searched for the speaker page.
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == SpeakerDetailActivity::class.java.name }
        // A collection without the speaker is not on their page.
        server.collections.add(LinkedHashMap(server.collections[1]).apply { put("id", 9); put("resources", listOf<Any>()); put("seasons", listOf<Any>()) })
        val page = Robolectric.buildActivity(SpeakerDetailActivity::class.java, opened).setup().get()
        // The speaker page's grid fills after its request, hence the wait for three items.
        until { page.findViewById<RecyclerView>(R.id.rv_collection)?.adapter?.itemCount == 3 }
        assertEquals("Intervenant", page.findViewById<TextView>(R.id.speaker_name).text.toString())
        assertEquals("Conférencier", page.findViewById<TextView>(R.id.speaker_description).text.toString().trim())
        assertEquals(3, page.findViewById<RecyclerView>(R.id.rv_collection).adapter!!.itemCount)
    }

    @Test
    fun theQuizOpensTheProfilesQuizPage() {
        val home = home()
        home.findViewById<TextView>(R.id.move_quiz).performClick()
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == WebviewActivity::class.java.name }
        val quiz = Robolectric.buildActivity(WebviewActivity::class.java, opened).setup().get()
        val page = quiz.findViewById<com.rw.videowebview.VideoWebview>(R.id.webview).webView
        // The quiz address ends with the first profile's id.
        assertEquals("https://quiz.example/mobile/user_quiz_page/list/" + account.profiles[0]["id"], shadowOf(page).lastLoadedUrl)
        quiz.findViewById<ImageView>(R.id.ic_back).performClick()
        // The back icon finishes the web page activity.
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun theTitleTabsMoveBetweenHomeFilmsAndMyList() {
        val activity = home()
        val navigation = Navigation.findNavController(activity, R.id.nav_dashboard_fragment)
        activity.findViewById<TextView>(R.id.films_title).performClick()
        // Each title tap needs an idle before the controller's current destination reflects it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_films, navigation.currentDestination!!.id)
        activity.findViewById<TextView>(R.id.maliste_title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_maliste, navigation.currentDestination!!.id)
        activity.findViewById<TextView>(R.id.series_title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, navigation.currentDestination!!.id)
    }

    @Test
    fun theFrontCollectionGoesIntoMyList() {
        val activity = home()
        // Adds the front collection to the first profile's list; the favourite label turns green
        // once the server has stored it.
        activity.findViewById<LinearLayout>(R.id.my_list_slider_item).performClick()
        val profile = account.profiles[0]["id"] as Int
        val green = application.getColor(R.color.green)
        until { activity.findViewById<TextView>(R.id.tv_favoris).currentTextColor == green }
        // The server must hold collection 1 as the profile's only favourite.
        assertEquals(listOf(1), server.favourites[profile])
        // Tapped again offline: the connection is told, and the earlier answer is not handled again (which reloads the home, here into offline mode).
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        activity.findViewById<LinearLayout>(R.id.my_list_slider_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("Problème de connexion"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theDeviceTokenGoesWithTheHomeRequest() {
        // Hands the service a new token before the home is built, so the home request can carry it
        // and the account lists that device as true.
        Robolectric.buildService(FirebaseService::class.java).create().get().onNewToken("device-token")
        home()
        assertEquals(true, account.devices["device-token"])
    }

    @Test
    fun theHomePageSendsBackToTheLoginWhenRefused() {
        // Maps the stored token to the expired account, given the same profiles, so the home must
        // send back to the login and store is_logged as "false".
        server.tokens["Bearer device"] = server.accounts["expired@streaming.example"]!!
        server.accounts["expired@streaming.example"]!!.profiles.addAll(account.profiles)
        assertEquals(AuthentificationActivity::class.java.name, homeLeadsTo())
        assertEquals("false", preferences().getString("is_logged", null))

        // With no token known at all and is_logged set back to "true", the home again leads to the
        // login, this time with the session toast.
        server.tokens.clear()
        preferences().edit().putString("is_logged", "true").apply()
        assertEquals(AuthentificationActivity::class.java.name, homeLeadsTo())
        assertTrue(ShadowToast.showedToast("Session Exiprée"))

        // With the network off, the home leads to offline mode instead, with the no-connection
        // toast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        assertEquals(OfflineActivity::class.java.name, homeLeadsTo())
        assertTrue(ShadowToast.showedToast("Pas de connexion"))
    }
}
