package calraro.movies.streaming.ui.main.activity

import android.os.Bundle
import calraro.movies.streaming.ui.authentification.listener.AuthentificationListener
import base.BaseActivity
import calraro.movies.streaming.R

class QuranActivity : BaseActivity(), AuthentificationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quran)



    }

    /**
     * Required by AuthentificationListener. Load completion triggers nothing on this screen.
     */
    override fun onLoadComplete() {

    }
}
