/*
 * Shows a screen with a logo, a back button and a web view. The logo is loaded with Glide from the
 * "app_logo_adult" preference, and the web view opens a page whose address ends with the stored
 * account id.
 */
package calraro.movies.streaming.ui.main.activity

import android.os.Bundle
import android.widget.ImageView
import base.BaseActivity
import app.ui.click.ClickHandler
import com.bumptech.glide.Glide
import com.rw.videowebview.VideoWebview
import calraro.movies.streaming.R

class WebviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val imageView =  findViewById<ImageView>(R.id.main_logo)
            // An unset preference gives "", which is passed to Glide as the source.
            Glide.with(this).load(this.getSharedPreferences("sharedPreferences", MODE_PRIVATE).also { sharedPreference ->
                sharedPreference.edit()
            }.getString("app_logo_adult", "")!!).centerCrop().into(imageView)
        val back = findViewById<ImageView>(R.id.ic_back)
        back.setOnClickListener(
            ClickHandler(this, 11)
        )
        // An unset "user_id_account" appends 0 to the address.
        val wv = findViewById<VideoWebview>(R.id.webview).webView
        wv.loadUrl("https://quiz.example/mobile/user_quiz_page/list/"+ this.getSharedPreferences("sharedPreferences", MODE_PRIVATE).also { sharedPreference ->
            sharedPreference.edit()
        }.getInt("user_id_account", DEFAULT_VALUE))
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
