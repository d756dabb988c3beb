/*
 * Hosts the Quran navigation graph in `nav_host_quran` and answers two authentication listener
 * callbacks. `openHome` moves from the menu to the surah list, and `onLoadComplete` does nothing.
 */
package calraro.movies.streaming.ui.main.activity

import android.os.Bundle
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import base.BaseActivity
import calraro.movies.streaming.R
import androidx.navigation.fragment.NavHostFragment

class QuranActivity : BaseActivity(), AuthentificationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran)



    }

    /**
     * Nothing needs to happen here when loading completes.
     */
    override fun onLoadComplete() {

    }

    /** The menu's reading tile opens the list of surahs. */
    override fun openHome() {
        (supportFragmentManager.findFragmentById(R.id.nav_host_quran) as NavHostFragment).navController
            .navigate(R.id.action_navigation_menu_to_navigation_quran)
    }
}
