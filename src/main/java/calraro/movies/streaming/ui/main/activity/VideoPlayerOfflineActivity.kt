/*
 * Plays a local video file with an optional single subtitle track chosen from a list. onCreate
 * reads the video path, title and subtitle from the intent, builds the choice list with a "none"
 * entry first, and starts playback through the inherited startPlayback, player and
 * doubleTapPlayerView. Picking an entry through onQualityClick marks it selected, releases the
 * current player and starts a new one with the chosen subtitle path, then binds the YouTube
 * overlay to that new player. The overlay must be rebound after each start because the player
 * instance changes.
 */
package calraro.movies.streaming.ui.main.activity

import app.adapters.QualityAdapter2
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import app.listeners.OfflineVideoPlayerActivity
import app.callbacks.OnQualityClickListener
import calraro.movies.streaming.R
import app.ui.listeners.ClickHandler2
import app.ui.listeners.ProfileClickListener
import app.model2.SubtitleResource
import app.model2.SubtitlesItem

class VideoPlayerOfflineActivity() :  OfflineVideoPlayerActivity(),
    OnQualityClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedView(id: Int): T = findViewById(id)


    private lateinit var subtitlesAdapter: QualityAdapter2
    /**
     * Choice list: entry 0 is "Aucun" with an empty path, entries from 1 hold the intent's
     * subtitle.
     */
    private var subtitles : MutableList<SubtitlesItem> = mutableListOf()
    /**
     * Stays "" until a choice is made; onCreate's local of the same name does not set it, so the
     * first playback has no subtitles even when the intent has one.
     */
    private var subtitlePath = ""
    /**
     * Kept so each subtitle switch restarts the same file.
     */
    private var videoPath = ""

    companion object{
        const val DEFAULT_VALUE = 0
    }
    override fun onQualityClick(quality: SubtitlesItem) {
        // Ids run 0..n without repeats, so exactly one entry ends up selected.
        subtitles.forEach { it.isSelected = it.id == quality.id }
        subtitlesAdapter.notifyDataSetChanged()

        // The view is detached and the old player stopped and released before startPlayback
        // creates its replacement.
        doubleTapPlayerView?.player = null
        player?.playWhenReady = false
        player?.release()

        // Yields completePath unchanged; choosing "Aucun" gives "" and so playback without
        // subtitles. A null path throws.
        subtitlePath = quality.completePath!!.takeIf { it != "" } ?: ""

        startPlayback(videoPath, subtitlePath)

        val youtubeOverlay = findViewById<YouTubeOverlay>(R.id.youtube_overlay)
        // The overlay still points at the released player until rebound; player!! throws if
        // startPlayback left it null.
        youtubeOverlay.player(player!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player_offline)

        // All four extras are required; a missing one throws, so callers pass "" for no subtitle.
        videoPath = intent.getStringExtra("filename")!!
        val videoTitle = intent.getStringExtra("title")!!
        val subtitlePath = intent.getStringExtra("subtitle")!!
        val subtitleName = intent.getStringExtra("subtitle_name")!!

        doubleTapPlayerView = findViewById<DoubleTapPlayerView>(R.id.playerView)
        val youtubeOverlay = findViewById<YouTubeOverlay>(R.id.youtube_overlay)


        // While the double-tap animation runs, the controller is disabled and the overlay shown;
        // at its end both are reversed.
        youtubeOverlay
            .performListener(object : YouTubeOverlay.PerformListener {
                override fun onAnimationEnd() {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).setUseController(true)
                    findViewById<YouTubeOverlay>(R.id.youtube_overlay).visibility = View.GONE
                }

                override fun onAnimationStart() {
                    findViewById<DoubleTapPlayerView>(R.id.playerView).setUseController(false)
                    findViewById<YouTubeOverlay>(R.id.youtube_overlay).visibility = View.VISIBLE
                }
            })

        findViewById<TextView>(R.id.titles).text = videoTitle


        val subtitlesList =  mutableListOf<SubtitleResource>()
        // Holds at most one entry: the intent's subtitle, if its path is not empty.
        if(subtitlePath.isNotEmpty()) subtitlesList.add(
            SubtitleResource(DEFAULT_VALUE, subtitleName, subtitlePath)
        )
        findViewById<ImageView>(R.id.exo_close_subtitles).setOnClickListener(ClickHandler2(this, 14))

        if(subtitlesList.isNotEmpty()){
            findViewById<LinearLayout>(R.id.change_subtitle_container).visibility = View.VISIBLE
            // Example: subtitle "FR" gives [0 "Aucun" selected, 1 "FR" not selected].
            subtitles.add(SubtitlesItem(DEFAULT_VALUE, "Aucun", "", true))

            var i = DEFAULT_VALUE
            for(serie in subtitlesList){
                i+=1
                subtitles.add(SubtitlesItem(i, serie.languageName, serie.completePath, false))
            }

            subtitlesAdapter = QualityAdapter2(
                this,
                subtitles,
                this
            )
            val rvSubtitles = findViewById<RecyclerView>(R.id.rv_subtitles)
            rvSubtitles.layoutManager = LinearLayoutManager(rvSubtitles.context)
            rvSubtitles.adapter = subtitlesAdapter
            findViewById<LinearLayout>(R.id.change_subtitle_container).setOnClickListener(
                ProfileClickListener(this, 7)
            )

        }else{
            // With no subtitle the choice container is hidden and subtitlesAdapter stays
            // uninitialised.
            findViewById<LinearLayout>(R.id.change_subtitle_container).visibility = View.GONE
        }

        // Uses the field, which is still "" here, not the local read from the intent.
        startPlayback(videoPath, this.subtitlePath)

        val youtubeOverlay2 = findViewById<YouTubeOverlay>(R.id.youtube_overlay)
        youtubeOverlay2.player(player!!)
    }
}
