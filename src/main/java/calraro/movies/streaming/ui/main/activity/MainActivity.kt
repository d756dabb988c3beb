/*
 * Hosts the main dashboard: a bottom navigation bar bound to the nav host fragment, a header with
 * logo and profile image, three tab titles and a horizontal story list. onCreate runs a fixed
 * sequence each time the activity is created. First come an optional notification bottom sheet and
 * a session-limit alert, both driven by intent extras. Then the logos and avatar load from the
 * "sharedPreferences" store, navigation and click listeners are set up, and a launch counter may
 * raise a rating dialog. Click handling lives in listener classes built with this activity, an
 * integer code and in some cases the NavController. The MainListener callbacks and
 * hideNotificationSheet only toggle view visibility, colors and typefaces, and hold no state apart
 * from selectedTab.
 */
package calraro.movies.streaming.ui.main.activity

import app.ui.listeners.AyahNavListener
import app.listeners.ClickActionListener
import app.ui.listeners.ProfileClickListener
import app.ui.listeners.ClickHandler2 as ProfileImageClickListener
import app.ui.listeners.ConfirmDialogListener
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calraro.movies.streaming.ui.main.listener.MainListener
import com.bumptech.glide.Glide
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.download.SpacingDecoration
import calraro.movies.streaming.R
import kotlin.jvm.internal.Ref
import app.listeners.ClickDispatcher
import app.listeners.ClickActionListener as ListTabClickListener
import app.listeners.MainMenuClickListener
import app.listeners.MainNavigationClickListener
import app.listeners.MainQuranClickListener
import app.listeners.NoOpClickListener
import app.listeners.ProfileNavigationClickListener
import app.listeners.RateAppDialogClickListener
import app.listeners.SwitchClickListener

class MainActivity : AppCompatActivity() , MainListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = findViewById(id)


    @SuppressLint("MissingInflatedId", "ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        var notificationTitle: String? = intent.getStringExtra("title_notification")
        var notificationBody: String? = intent.getStringExtra("body_notification")
        // The sheet appears only when both extras are present, so a notification with a title but
        // no body leaves it hidden. toolbar_hide is made visible along with it, and
        // hideNotificationSheet hides both again.
        if (notificationTitle != null && notificationBody != null) {
            findViewById<TextView>(R.id.title_bottom_notification).text = notificationTitle
            findViewById<TextView>(R.id.body_bottom_notification).text = notificationBody
            findViewById<ImageView>(R.id.close_bottom_notification).setOnClickListener (MainQuranClickListener(this, 0))
            findViewById<View>(R.id.hide_bottom_sheet_container_notification).setOnClickListener (MainMenuClickListener(this, 0))
            findViewById<RelativeLayout>(R.id.bottom_sheet_notification).setOnClickListener (ProfileNavigationClickListener.noOpInstance)
            findViewById<LinearLayout>(R.id.toolbar_hide).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.toolbar_hide).setOnClickListener (AyahNavListener.mainInstance)
            findViewById<TextView>(R.id.btn_notification).setOnClickListener (MainNavigationClickListener(this, 0))
            findViewById<RelativeLayout>(R.id.bottom_sheet_container_notification).visibility = View.VISIBLE
        }

        // Show the dialog if this is a session limit issue
        val sessionLimitIssue = intent.getBooleanExtra("display_session_alert", false)
        if(sessionLimitIssue){
            // Falls back to 5 when the launching intent sets the alert flag without a count; the
            // number is only inserted into the message text.
            val sessionCount = intent.getIntExtra("display_session_number", 5).toString()
            // Initialize a new instance of AlertDialog.Builder
            val builder = AlertDialog.Builder(this)
            // Set the alert dialog title
            builder.setTitle("Attention")
            // Display a message on alert dialog
            builder.setMessage("la limite des " + sessionCount + " écrans est atteinte. Vous pouvez remettre à zéro le nombre d'appareils connectés en cliquant sur mes profils => bouton \"Se déconnecter de tous les appareils\"")
            // Set a positive button and its click listener on alert dialog
            builder.setPositiveButton(
                "J'ai compris",
                ConfirmDialogListener(this, 1)
            )
            val dialog: AlertDialog = builder.create()
            // Set other dialog properties
            dialog.setCancelable(false)
            // Together with setCancelable(false), neither the back key nor a tap outside closes
            // the alert, so it stays until its button is used.
            dialog.setCanceledOnTouchOutside(false)
            // Display the alert dialog on app interface.
            dialog.show()
        }

        // Logo choice: when both the adult and child logo URLs are empty (unset keys read as ""),
        // the single "app_logo" URL goes into main_logo and the child view is hidden. Otherwise
        // both images load and only one is shown, picked by the switch name below.
        if(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("app_logo_adult", "")!!.isEmpty()
            && this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("app_logo_child", "")!!.isEmpty()){

            Glide.with(this).load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("app_logo", "")!!).centerCrop().into(this.findViewById<ImageView>(R.id.main_logo))
            findViewById<ImageView>(R.id.main_logo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.main_logo_child).visibility = View.GONE
        }else{
            Glide.with(this).load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("app_logo_adult", "")!!).centerCrop().into(this.findViewById<ImageView>(R.id.main_logo))

            // The child logo is resized to 1200 by 1200 pixels, without the centre crop used for
            // main_logo.
            Glide.with(this).load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("app_logo_child", "")!!)
                .override(1200, 1200).into(findViewById<ImageView>(R.id.main_logo_child))
            // A stored switch name containing "jeunesse" shows main_logo; any other name,
            // including an unset one, shows main_logo_child.
            if(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("name_to_display_in_switch", "")!!.contains("jeunesse")){
                findViewById<ImageView>(R.id.main_logo).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.main_logo_child).visibility = View.GONE
            }else{
                findViewById<ImageView>(R.id.main_logo_child).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.main_logo).visibility = View.GONE
            }

        }

        // -----Profile image----- //
        if(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("userAccountImage", "")!!.contains("svg")){
            // Avatar URLs containing "svg" go through GlideToVectorYou's request builder, which
            // renders vector images that the plain Glide call below does not decode by default.
            GlideToVectorYou.init()
                .with(this)
                .requestBuilder
                .load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("userAccountImage", "")!!)
                .centerCrop()
                .into(this.findViewById<ImageView>(R.id.iv_profile))
        }else{
            Glide.with(this).load(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("userAccountImage", "")!!).centerCrop().into(this.findViewById<ImageView>(R.id.iv_profile))
        }
        // -----Profile image----- //

        val navController = Navigation.findNavController(this, R.id.nav_dashboard_fragment)
        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation_view)

        // Selecting a bottom navigation item navigates to the nav graph destination with the same
        // id, and the selected item follows the current destination.
        NavigationUI.setupWithNavController(navView, navController)

        findViewById<ImageView>(R.id.iv_profile).setOnClickListener(ProfileImageClickListener(this, 12))

        // ----- notification tools start ----- //
        findViewById<ImageView>(R.id.iv_notif).setOnClickListener (ProfileClickListener(this, 5))

        findViewById<RelativeLayout>(R.id.newest_container).setOnClickListener (MainNavigationClickListener(this, 1))
        findViewById<TextView>(R.id.quran_button).setOnClickListener (MainQuranClickListener(this, 1))
        findViewById<TextView>(R.id.move_quiz).setOnClickListener (MainMenuClickListener(this, 1))
        findViewById<RecyclerView>(R.id.rv_story_speakers).addItemDecoration(SpacingDecoration(-20))
        findViewById<RecyclerView>(R.id.rv_story_speakers).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Each tab title gets a different listener class; selectSeriesTab and styleTabTitles below
        // only restyle the titles and do not navigate.
        findViewById<TextView>(R.id.series_title).setOnClickListener (ClickDispatcher(this, navController, 1))
        findViewById<TextView>(R.id.films_title).setOnClickListener (SwitchClickListener(this, navController, 0))
        findViewById<TextView>(R.id.maliste_title).setOnClickListener (ListTabClickListener(this, navController, 1))

        // Counts activity creations: the stored value is read, incremented and written back.
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the check below already sees the new count. Example: with target_app_rate_number 3, the
        // first two creations store 1 and 2, and the third stores 3 and shows the dialog. Later
        // counts exceed 3, so it never returns. With no target stored (0) it is never shown,
        // because the count is at least 1.
        this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("actual_app_rate_number", this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getInt("actual_app_rate_number", 0)+1).apply()
        if(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getInt("actual_app_rate_number", 0) == this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getInt("target_app_rate_number", 0)){
            // Holds the alert dialog so the click listener can reach it once it is created
            val dialog = Ref.ObjectRef<AlertDialog>()

            // Initialize a new instance of AlertDialog.Builder
            val builder = AlertDialog.Builder(this)

            // Set the alert dialog title
            builder.setTitle("Attention")

            // Display a message on alert dialog
            builder.setMessage(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).also { it.edit() }.getString("target_app_rate_text", "")!!)

            // The same listener serves both buttons and gets the holder, not the dialog. element
            // is only assigned after builder.create() below, so it must be set before any click
            // can happen, which showing the dialog last guarantees.
            val listener = RateAppDialogClickListener(this, dialog)

            // Set a positive button and its click listener on alert dialog
            builder.setPositiveButton("Oui", listener)


            // Display a negative button on alert dialog
            builder.setNegativeButton("Non", listener)

            // Finally, make the alert dialog using builder
            dialog.element = builder.create()

            // Set other dialog properties
            dialog.element.setCancelable(false)
            dialog.element.setCanceledOnTouchOutside(false)

            // Display the alert dialog on app interface.
            dialog.element.show()

        }

    }

    /**
     * Index of the highlighted tab; within this class only selectSeriesTab writes it, setting 0
     * for the series tab.
     */
    var selectedTab = 0

    /**
     * Passes the series title first, so styleTabTitles makes it white and bold and greys out the
     * films and list titles.
     */
    override fun selectSeriesTab() {
        selectedTab = 0
        // Get references to the TextViews
        val textview1: TextView = findViewById(R.id.series_title)
        val textview2: TextView = findViewById(R.id.films_title)
        val textview3: TextView = findViewById(R.id.maliste_title)
        this.styleTabTitles(textview1, textview2, textview3)
    }

    /**
     * Shows both top bars; nothing in this class hides toolbar or toolbar_alpha again.
     */
    override fun showToolbars() {
        findViewById<LinearLayout>(R.id.toolbar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.toolbar_alpha).visibility = View.VISIBLE
    }

    /**
     * Undoes the visibility set when a notification arrived; the sheet's text and listeners stay
     * in place.
     */
    fun hideNotificationSheet(){
        findViewById<RelativeLayout>(R.id.bottom_sheet_container_notification).visibility = View.GONE
        findViewById<LinearLayout>(R.id.toolbar_hide).visibility = View.GONE
    }

    /**
     * Hides the bottom bar and shows the hide_menu overlay and toolbar_hide. It also gives
     * toolbar_hide NoOpClickListener.mainInstance as its click listener, in place of the one set
     * for the notification sheet.
     */
    override fun enterFullscreen() {
        findViewById<View>(R.id.hide_menu).visibility = View.VISIBLE
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.toolbar_hide).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.toolbar_hide).setOnClickListener(NoOpClickListener.mainInstance)
    }

    /**
     * Reverses the three visibility changes made by enterFullscreen.
     */
    override fun exitFullscreen() {
        this.findViewById<View>(R.id.hide_menu).visibility = View.GONE
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.toolbar_hide).visibility = View.GONE
    }

    /**
     * Highlights whichever title comes first: it turns white and bold while the other two become
     * grey with the default typeface. Callers choose the selected tab by argument order, not by
     * any index.
     */
    fun styleTabTitles(textview1: TextView, textview2: TextView, textview3: TextView) {
        // Modify text color and style programmatically

        textview1.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        ) // Set text color for the first TextView

        textview2.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.grey
            )
        ) // Set text color for the second TextView

        textview3.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.grey
            )
        ) // Set text color for the third TextView

        textview1.typeface = Typeface.DEFAULT_BOLD
        textview2.typeface = Typeface.DEFAULT
        textview3.typeface = Typeface.DEFAULT
    }

    companion object {
        const val INITIAL_INDEX = 0
        const val ZERO = 0
    }
}
