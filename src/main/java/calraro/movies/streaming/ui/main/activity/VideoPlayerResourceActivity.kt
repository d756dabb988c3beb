/*
 * Runs the full-screen playback screen for one resource of a collection, along with the panels
 * around the player. onCreate counts screen openings against a stored limit and may show a timed
 * notice, then asks the view model for a watch session. handleResourceResponse either sends the
 * user back to MainActivity or reads the resource and its collection, builds the episode, season,
 * subtitle and speed controls and calls playResource. playResource records the current episode and
 * time code, requests the video and hands the result to a ResourceObserver. Quality and subtitle
 * choices release the player and rebuild it from the fields kept here, and a listener on the
 * player's end state drives the auto-next countdown, the next episode and the suggestions panel.
 */
package calraro.movies.streaming.ui.main.activity

import app.adapters.SerieEpisodePlayerAdapter as EpisodeAdapter
import app.adapters.QualityAdapter
import app.adapters.QualityAdapter2
import app.adapters.SpeedAdapter
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ResourceOrderComparatorA as QualityAdapterComparatorA
import app.listeners.ResourceLoadObserver
import app.listeners.VideoPlayerActivity2
import app.listeners.ResourceOrderComparatorB
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import calraro.movies.streaming.utils.PublishedCheck
import com.skydoves.powerspinner.PowerSpinnerView
import app.model.LastSeenResource
import app.model.ListSeasonItem
import app.model.QualityItem
import app.model.SpeedItem
import calraro.movies.streaming.R
import app.callbacks.OnEpisodeClickListener
import app.callbacks.OnQualityClickListener
import app.callbacks.OnSpeedClickListener
import app.callbacks.QualityClickListener
import utils.MediaUtils
import app.model2.CollectionDetailResponse
import app.model2.CollectionsListModel
import app.model2.Resource
import app.model2.ResourceWatchSessionResponse
import app.model2.Season
import app.model2.SubtitlesItem
import com.google.android.exoplayer2.Player
import app.tasks.ResourceObserver
import app.tasks.ResultHandler2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDateTime
import app.remote.StreamingViewModel

/**
 * Implements four click-listener interfaces so the episode, quality, subtitle and speed adapters
 * created here can call back into it; each adapter is given this as its listener. Panels such as
 * speed, subtitles, episodes, seasons, suggestions and auto-next appear by hiding main_container,
 * and their close buttons or showMainContainer bring it back. Shared state lives in the public
 * fields below, so objects given this activity, such as ResourceObserver, can reach them.
 */
class VideoPlayerResourceActivity : VideoPlayerActivity2(), OnEpisodeClickListener,
    QualityClickListener, OnQualityClickListener, OnSpeedClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = findViewById(id)


    /**
     * Adapter for the quality panel; onQualitySelected calls notifyDataSetChanged on it, so it
     * must be assigned before a quality can be chosen, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qualityAdapter: QualityAdapter
    /**
     * Adapter over subTitlesList, assigned by setupSubtitles only when the resource has subtitles;
     * reading it before that throws because it is lateinit.
     */
    lateinit var subtitlesAdapter: QualityAdapter2
    /**
     * Recreated by every setupSpeedOptions call, so it always wraps the speedList built by that
     * same call.
     */
    lateinit var speedAdapter: SpeedAdapter
    /**
     * Seasons of a type 2 collection in the order they arrive; the spinner code sorts a new list
     * by ordering and leaves this one as is.
     */
    lateinit var listSeasons: MutableList<Season>
    /**
     * Flat, published-only episode list that playNextEpisode and onEpisodeSelected index into; for
     * type 2 it joins the seasons in the order they arrive. The type 1 and 2 branches assign it,
     * the type 0 branch does not.
     */
    lateinit var listEpisodes: MutableList<Resource>
    /**
     * Quality options whose isSelected flags onQualitySelected rewrites so that only the entry
     * with the chosen id is marked.
     */
    lateinit var listVideoQualityLinks: List<QualityItem>
    /**
     * Subtitle choices with a leading "Aucun" entry; onSubtitleSelected marks every entry whose id
     * equals the chosen one.
     */
    lateinit var subTitlesList: MutableList<SubtitlesItem>
    /**
     * Five playback-speed entries, rebuilt by setupSpeedOptions with "1" marked selected each
     * time.
     */
    lateinit var speedList: MutableList<SpeedItem>
    @JvmField var currentEpisodeId: Int = 0
    /**
     * Start position passed to setupPlayer on quality or subtitle changes; playResource sets it
     * from the resource's timeCodeFromViewed.
     */
    var currentTimeCode: Long = 0
    /**
     * Full subtitle location passed to setupPlayer, or empty when "Aucun" is chosen;
     * onSubtitleSelected builds it.
     */
    @JvmField var subtitlePath: String = ""
    /**
     * Link reused by onSubtitleSelected when it rebuilds the player; onQualitySelected overwrites
     * it with the chosen quality's link.
     */
    var videoLink: String = ""
    @JvmField var collection: CollectionDetailResponse? = null
    @JvmField var resource: Resource? = null
    /**
     * The stored path_convert_audio prefix followed by the resource's videoToAudioFile, set in
     * playResource and passed on to setupPlayer.
     */
    @JvmField var audioPath: String = ""
    /**
     * Copy of the resource's isVideoToAudioFileReady flag, forwarded to setupPlayer alongside
     * audioPath.
     */
    @JvmField var videoToAudioReady = true
    /**
     * Picture of the collection or of the collection list model, set in handleResourceResponse
     * before playResource and passed to every setupPlayer call in this class.
     */
    @JvmField var picture: String = ""


    /**
     * Switches quality by marking the chosen entry, releasing the current player and building a
     * new one with the chosen link while keeping subtitlePath, currentTimeCode, currentEpisodeId,
     * audioPath, videoToAudioReady and picture. The new player starts at currentTimeCode, the
     * value playResource last stored. quality.link must not be null, because the !! throws at that
     * point, after releasePlayer has already run.
     */
    override fun onQualitySelected(quality: QualityItem) {
        // Update selected state in adapter
        listVideoQualityLinks.forEach { it.isSelected = it.id == quality.id }
        // Redraws every row, because both the old and the new selected rows change.
        qualityAdapter.notifyDataSetChanged()

        // Release current player
        releasePlayer()

        // Initialize new player with selected quality
        videoLink = quality.link!!
        setupPlayer(
            quality.link,
            subtitlePath,
            currentTimeCode,
            currentEpisodeId,
            audioPath,
            videoToAudioReady,
            picture
        )

        // The end-state listener belongs to the player it was added to, so it is added to the
        // player setupPlayer left in player; without it the auto-next countdown would not start
        // after a quality change.
        attachPlayerStateListener()
        // Points the double-tap overlay at the current player; player!! throws if setupPlayer left
        // it null.
        findViewById<YouTubeOverlay>(R.id.youtube_overlay).player(player!!)
    }

    /**
     * Moves to the episode after currentEpisodeId in listEpisodes, or opens suggestions when there
     * is none. The loop keeps the last index whose id matches; when nothing matches, indexActual
     * stays -1, indexNext becomes 0 and the first episode plays. Example with three episodes:
     * current at index 0 plays index 1; current at index 2 gives indexNext 3, which is not below
     * size 3, so suggestions open along with the toast.
     */
    fun playNextEpisode() {
        // Restores main_container and rebuilds the speed list before either outcome.
        showMainContainer()
        setupSpeedOptions()

        var indexActual = -1
        listEpisodes.forEachIndexed { index, resource ->
            if (resource.id != null && resource.id == currentEpisodeId) {
                indexActual = index
            }
        }

        val indexNext = indexActual + 1
        if (indexNext < listEpisodes.size) {
            // The old player is released before playResource requests the next video.
            releasePlayer()
            playResource(listEpisodes[indexNext])
        } else {
            showSuggestions()
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Replaces the main controls with the suggestions panel. When a network is present, it shows
     * the panel's progress bar, hides the results and asks the view model for suggestions with the
     * stored token and account id. The close button returns to the main controls and rebuilds the
     * speed list. viewModel.suggestions is observed with a ResultHandler2 built from this activity
     * and 10, registered on every call whether or not the request was sent.
     */
    fun showSuggestions() {
        findViewById<RelativeLayout>(R.id.suggestions_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE

        findViewById<ImageView>(R.id.exo_close_suggestions).setOnClickListener {
            showMainContainer()
            setupSpeedOptions()
        }

        // capabilities is null when there is no active network, and the condition below treats
        // that as offline.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // A network counts as connected only when it reports cellular, Wi-Fi or Ethernet
        // transport; a network with none of these three leads to the toast.
        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        ) {
            findViewById<ProgressBar>(R.id.suggestion_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.result_suggestion_container).visibility = View.GONE
            // user_token defaults to an empty string and user_id_account to 0, so missing
            // preferences are sent as "" and "0" rather than failing.
            viewModel.loadSuggestions(
                this@VideoPlayerResourceActivity.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).getString("user_token", "") ?: "",
                this@VideoPlayerResourceActivity.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).getInt("user_id_account", 0).toString()
            )
        } else {
            Toast.makeText(this@VideoPlayerResourceActivity, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        viewModel.suggestions.observe(this, ResultHandler2(this, 10))
    }

    /**
     * Sets up the layout and the double-tap overlay, updates the player-open counter, then
     * requests the watch session. The rest of startup waits for viewModel.resourceWatch and
     * continues in handleResourceResponse.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        playerView = findViewById(R.id.playerView)

        // While the overlay's seek animation runs, the player controller is turned off and the
        // overlay shown; when it ends, the controller is turned back on and the overlay hidden, so
        // the two are never on screen together.
        findViewById<YouTubeOverlay>(R.id.youtube_overlay).performListener(object :
            YouTubeOverlay.PerformListener {
            override fun onAnimationEnd() {
                findViewById<DoubleTapPlayerView>(R.id.playerView).useController = true
                findViewById<YouTubeOverlay>(R.id.youtube_overlay).visibility = View.GONE
            }

            override fun onAnimationStart() {
                findViewById<DoubleTapPlayerView>(R.id.playerView).useController = false
                findViewById<YouTubeOverlay>(R.id.youtube_overlay).visibility = View.VISIBLE
            }
        })

        // Read once here and captured by the observer below, which uses it to choose between the
        // notification path and the intent-extras path.
        val fromNotification = intent.getBooleanExtra("from_notification", false)

        val sharedPreference =  this.getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
        val editor = sharedPreference.edit()

        // Increments actual_player_number. apply() writes the new value into the in-memory
        // preferences at once, so the read on the next statement already sees it even though the
        // disk write is asynchronous.
        editor.putInt(
            "actual_player_number",
            this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("actual_player_number", 0) + 1
        ).apply()

        val actualPlayerNumberInit = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("actual_player_number", 0)

        // max_player_number defaults to 0, and the counter is at least 1 after the increment, so
        // with no stored limit the notice shows on every open.
        val maxPlayerNumber = this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("max_player_number", 0)

        // Example with max_player_number 3: the first two opens leave the counter at 1 and 2; the
        // third reaches 3, shows the notice and resets the counter to 0. recreate() from the
        // video/audio switch runs onCreate again and counts as an open.
        if (actualPlayerNumberInit >= maxPlayerNumber) {
            val sharedPreference =  this.getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
            val editor = sharedPreference.edit()
            editor.putInt("actual_player_number", 0).apply()

            // dialog is lateinit because the timer and button callbacks refer to it before it is
            // built. It is assigned before show() and before the timer starts, so neither callback
            // can see it uninitialised.
            lateinit var dialog: AlertDialog
            // The duration is max_player_time seconds, default 10, so 10000 ms, ticking each
            // second; onTick does nothing, so only onFinish has an effect.
            val timerds = object : CountDownTimer((this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("max_player_time", 10) * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Called every second
                }

                // When time runs out, the notice closes itself if the user has not already pressed
                // Oui.
                override fun onFinish() {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }

            val builder = AlertDialog.Builder(this)
            builder.setTitle("Attention")
            // The message defaults to an empty string, so the !! cannot fail.
            builder.setMessage(this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("max_player_message", "")!!)

            // Pressing Oui closes the notice and cancels the timer, so onFinish does not run later
            // against a closed dialog.
            builder.setPositiveButton("Oui", DialogInterface.OnClickListener { _, _ ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                    timerds.cancel()
                }
            })

            // Neither back nor an outside tap can close it, which leaves Oui and the timer as the
            // only ways out.
            dialog = builder.create()
            dialog.setCancelable(false) // Set cancellable to false
            dialog.setCanceledOnTouchOutside(false) // Set canceled on touch outside to false
            dialog.show()
            (timerds as CountDownTimer).start()
        }

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        ) {
            // The progress bar replaces the player container while the session request runs.
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            // Sends the token, user_id and user_id_account; a missing id is sent as "0" and a
            // missing token as "".
            viewModel.loadResourceWatch(
                this@VideoPlayerResourceActivity.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).getString("user_token", "") ?: "",
                this@VideoPlayerResourceActivity.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).getInt("user_id", 0).toString(),
                this@VideoPlayerResourceActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("user_id_account", 0).toString()
            )
        } else {
            Toast.makeText(
                this@VideoPlayerResourceActivity,
                "Problème de connexion",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Every value posted to resourceWatch, including null, goes through handleResourceResponse
        // with the fromNotification flag captured above.
        viewModel.resourceWatch.observe(this) { response ->
            handleResourceResponse(fromNotification, response)
        }

    }

    /**
     * Continues startup once the watch session arrives. A null response shows the server toast
     * through the elvis branch; this works because the let block ends in an if statement and so
     * returns Unit, never null. A response with status false does nothing here. With status true,
     * a session-limit response leaves for MainActivity; otherwise the screen is built from a
     * collection loaded by id (notification path) or from objects passed in the intent.
     */
    private fun handleResourceResponse(fromNotification: Boolean, response: ResourceWatchSessionResponse?) {
        response?.let {
            if (it.status) {
                // Session-limit case: MainActivity receives display_session_alert and the server's
                // userSessionCounterLimit, and finish() removes this screen from the back stack.
                if (it.isSessionNumberAttempt) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("display_session_alert", true)
                    intent.putExtra("display_session_number", it.userSessionCounterLimit)
                    this.startActivity(intent)
                    this.finish()
                } else {
                    if (fromNotification) {
                        // Both ids default to 0 when the notification intent lacks them.
                        val collectionId = this.intent.getIntExtra("id_collection", 0)
                        val resourceId = this.intent.getIntExtra("id_resource", 0)
                        val connectivityManager =
                            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val capabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
                        ) {
                            // Requests the collection detail for collectionId with the stored
                            // token and account id, sent as "" and "0" when missing.
                            viewModel.loadCollectionDetail(
                                this@VideoPlayerResourceActivity.getSharedPreferences(
                                    "sharedPreferences",
                                    Context.MODE_PRIVATE
                                )
                                    .getString("user_token", "") ?: "",
                                this@VideoPlayerResourceActivity.getSharedPreferences(
                                    "sharedPreferences",
                                    Context.MODE_PRIVATE
                                )
                                    .getInt("user_id_account", 0).toString(),
                                collectionId.toString()
                            )
                        } else {
                            Toast.makeText(
                                this@VideoPlayerResourceActivity,
                                "Problème de connexion",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // viewedResources is observed with a ResourceLoadObserver that holds
                        // resourceId, and this observer is registered even when the request above
                        // was not sent.
                        viewModel.viewedResources.observe(
                            this,
                            ResourceLoadObserver(this, resourceId)
                        )
                    } else {
                        // Non-notification path: the resource comes from the intent along with
                        // either a CollectionDetailResponse or a CollectionsListModel. resource
                        // must be present, because setupSubtitles(resource!!) needs it, and
                        // collectionListModel must be present whenever collection is absent.
                        val resource = this.intent.getParcelableExtra<Resource?>("ressource")
                        val collection =
                            this.intent.getParcelableExtra<CollectionDetailResponse?>("collection")
                        val collectionsListModel =
                            this.intent.getParcelableExtra<CollectionsListModel?>("collectionListModel")

                        // Main controls and the speed list are set up before the mode switch,
                        // subtitles and episode navigation are configured.
                        showMainContainer()
                        setupSpeedOptions()


                        // is_switch_video_or_audio defaults to "video"; any other stored value,
                        // such as "audio", takes the audio branch. In video mode the quality
                        // control is visible, the audio cover is hidden and the audio button is
                        // the one that can be pressed; audio mode reverses all of these.
                        if (this.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                                .getString("is_switch_video_or_audio", "video") == "video"
                        ) {
                            findViewById<TextView>(R.id.change_video).background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.switch_video_enabled
                                ) // Video enabled when video mode is active

                            findViewById<TextView>(R.id.change_audio).background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.switch_video_disabled
                                ) // Audio disabled when video mode is active
                            // The button for the current mode is disabled, so only the other mode
                            // can be picked.
                            findViewById<TextView>(R.id.change_video).isClickable = false
                            findViewById<TextView>(R.id.change_video).isEnabled = false
                            findViewById<TextView>(R.id.change_audio).isClickable = true
                            findViewById<TextView>(R.id.change_audio).isEnabled = true
                            findViewById<LinearLayout>(R.id.change_quality_container).visibility =
                                View.VISIBLE
                            findViewById<RelativeLayout>(R.id.audio_cover_container).visibility =
                                View.GONE
                        } else {
                            findViewById<TextView>(R.id.change_audio).background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.switch_video_enabled
                                ) // Audio enabled when audio mode is active

                            findViewById<TextView>(R.id.change_video).background =
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.switch_video_disabled
                                ) // Video disabled when audio mode is active
                            findViewById<TextView>(R.id.change_video).isClickable = true
                            findViewById<TextView>(R.id.change_video).isEnabled = true
                            findViewById<TextView>(R.id.change_audio).isClickable = false
                            findViewById<TextView>(R.id.change_audio).isEnabled = false
                            findViewById<LinearLayout>(R.id.change_quality_container).visibility =
                                View.GONE
                            findViewById<RelativeLayout>(R.id.audio_cover_container).visibility =
                                View.VISIBLE
                        }

                        // Switching mode stores the choice and calls recreate(), which runs
                        // onCreate again, so the counter, the notice check and the session request
                        // all happen again for the new mode.
                        findViewById<TextView>(R.id.change_video).setOnClickListener {
                            val sharedPreference =  getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                            val editor = sharedPreference.edit()
                            editor.putString("is_switch_video_or_audio", "video").apply()
                            recreate()
                        }

                        findViewById<TextView>(R.id.change_audio).setOnClickListener {
                            val sharedPreference =  getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE)
                            val editor = sharedPreference.edit()
                            editor.putString("is_switch_video_or_audio", "audio").apply()
                            recreate()
                        }

                        // Builds the subtitle panel; resource!! throws here if the intent carried
                        // no resource.
                        setupSubtitles(resource!!)


                        // picture comes from whichever collection object is present, and that
                        // object's picture must be non-null because of the !!.
                        picture = if (collection != null) {
                            setupCollection(collection, resource)
                            collection.picture!!
                        } else {
                            // The collectionsListModel type picks the navigation: 0 hides
                            // next-episode, all-episodes and the season spinner; 1 uses a flat
                            // episode list; 2 uses seasons and the spinner. Any other value
                            // configures none of these.
                            when (collectionsListModel!!.type) {
                                0 -> {
                                    findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.GONE
                                    findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.GONE
                                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility = View.GONE
                                }

                                1 -> {
                                    // Keeps only episodes that have a publishedAt and that
                                    // PublishedCheck accepts at the current time.
                                    listEpisodes = mutableListOf<Resource>()
                                    for (episode in collectionsListModel.resources!!) {
                                        if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                                            listEpisodes.add(episode)
                                        }
                                    }

                                    // With fewer than two published episodes there is nothing to
                                    // move to, so next and all-episodes are hidden; for example,
                                    // one published episode out of five hides both.
                                    if (listEpisodes.size < 2) {
                                        findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.GONE
                                        findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.GONE
                                    } else {
                                        findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility = View.GONE
                                        findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.VISIBLE
                                        findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener {
                                            playNextEpisode()
                                        }
                                        findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.VISIBLE
                                        findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener {
                                            // The unfiltered resources are passed here, but
                                            // showEpisodeList applies the same publication filter
                                            // itself.
                                            showEpisodeList(collectionsListModel.resources!!)
                                        }
                                    }
                                }

                                2 -> {
                                    // listSeasons gets its own list of the seasons, and
                                    // listEpisodes joins each season's published episodes in the
                                    // order the seasons arrive, which is the order playNextEpisode
                                    // follows.
                                    listSeasons = mutableListOf<Season>()
                                    listSeasons.addAll(collectionsListModel.seasons!!)

                                    listEpisodes = mutableListOf<Resource>()
                                    for (season in collectionsListModel.seasons!!) {
                                        for (episode in season.resources!!) {
                                            if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                                                listEpisodes.add(episode)
                                            }
                                        }
                                    }

                                    findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener {
                                        playNextEpisode()
                                    }

                                    findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.VISIBLE
                                    findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener {
                                        showEpisodeList(listEpisodes)
                                    }

                                    // seasonTitles feeds the spinner, seasonTitleList keeps each
                                    // season's title with its progress entries, and seasonTitle
                                    // records which season holds the resource being opened.
                                    val seasonTitles = mutableListOf<String>()
                                    val seasonTitleList = mutableListOf<ListSeasonItem>()
                                    var seasonTitle = ""

                                    // Seasons are walked by ordering, so the spinner lists them in
                                    // that order; each season.name must be non-null.
                                    for (season in listSeasons.sortedBy { season -> season.ordering }) {
                                        seasonTitles.add(season.name!!)
                                        val lastSeenResourceList = mutableListOf<LastSeenResource>()
                                        season.resources?.forEach { episode ->
                                            if ((episode.publishedAt != null)) {
                                                // the publication check is made on the first resource of the collection
                                                if (PublishedCheck.isPublished(collectionsListModel.resources!![0], 0, 19, LocalDateTime.now())) {
                                                    // Progress comes from MediaUtils.progressPercent
                                                    // with timeCodeFromViewed scaled by 100, and
                                                    // remainingTime is its complement: a progress of 30
                                                    // gives 70.
                                                    val progress = MediaUtils.progressPercent(episode, episode.timeCodeFromViewed * 100)
                                                    lastSeenResourceList.add(
                                                        LastSeenResource(
                                                            resource = episode,
                                                            itemProgress = progress,
                                                            remainingTime = 100 - progress
                                                        )
                                                    )
                                                }
                                                // Only episodes with a publishedAt reach this check,
                                                // so the resource's season is found only if its
                                                // publishedAt is set; otherwise seasonTitle stays
                                                // empty.
                                                if (episode.id == resource.id) {
                                                    seasonTitle = season.name!!
                                                }
                                            }
                                        }

                                        seasonTitleList.add(
                                            ListSeasonItem(
                                                season.name,
                                                lastSeenResourceList
                                            )
                                        )
                                    }

                                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility = View.VISIBLE
                                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setItems(seasonTitles)
                                    // index starts at 0, so the first season is selected when
                                    // seasonTitle matched none; with duplicate names, the last
                                    // match wins.
                                    var index = 0
                                    seasonTitles.forEachIndexed { indexs, s ->
                                        if (s == seasonTitle) {
                                            index = indexs
                                        }
                                    }
                                    // The selection is made before the item-selected listener is
                                    // registered, so this initial selection cannot reach that
                                    // listener and open the episode list.
                                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(index)

                                    // Tapping the spinner swaps main_container for
                                    // seasons_container.
                                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setOnClickListener {
                                        findViewById<RelativeLayout>(R.id.seasons_container).visibility = View.VISIBLE
                                        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
                                    }

                                    // On a choice, the entry with the same title is found and its
                                    // resources are listed. If several seasons share that title,
                                    // each match calls showEpisodeList in turn and the last one's
                                    // list stays on screen.
                                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setOnSpinnerItemSelectedListener<String> { oldIndex, oldItem, newIndex, newText ->
                                        seasonTitleList.forEach { item ->
                                            if (item.title == newText) {
                                                val selectedSeasonResource = mutableListOf<Resource>()
                                                item.season!!.forEach {
                                                    selectedSeasonResource.add(it.resourcesItem)
                                                }
                                                showEpisodeList(selectedSeasonResource)
                                            }
                                        }
                                    }
                                }
                            }
                            // Value of the else branch, assigned to picture.
                            collectionsListModel.picture!!
                        }

                        // Playback is requested only after the controls, listEpisodes and picture
                        // are in place.
                        playResource(resource)
                    }
                }
            }
        } ?: Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
    }


    /**
     * Adds a listener that reacts when playback ends; nothing happens if player is null. State 4
     * is ExoPlayer's Player.STATE_ENDED: the main controls give way to the auto-next panel and a
     * 7-second countdown starts, after which playNextEpisode runs unless the activity is finishing
     * or destroyed. Each call adds another listener to the current player.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun attachPlayerStateListener() {
        player?.apply {
            addListener(object : com.google.android.exoplayer2.Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // All other playback states are ignored.
                        4 -> {
                            findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.auto_next_episode_container).visibility = View.VISIBLE

                            // Initialisation du timer
                            val timer = object : CountDownTimer(7000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // Chaque seconde passée
                                }

                                override fun onFinish() {
                                    // Stops a new video from being requested once the screen is
                                    // leaving, since the timer can fire after the activity has
                                    // finished.
                                    if (!isFinishing && !isDestroyed) {
                                        playNextEpisode()
                                    }
                                }
                            }

                            // Each button below cancels this timer, so playNextEpisode does not
                            // run a second time when the countdown ends.
                            timer.start()

                            // Close returns to the main controls without playing anything.
                            findViewById<ImageView>(R.id.exo_close_auto_next_episode).setOnClickListener {
                                timer.cancel()
                                showMainContainer()
                                setupSpeedOptions()
                            }

                            // Bouton Annuler
                            findViewById<RelativeLayout>(R.id.btn_annuler).setOnClickListener {
                                // Annuler stops the countdown and opens suggestions instead.
                                timer.cancel()
                                showSuggestions()
                            }

                            // Bouton Lecture
                            findViewById<RelativeLayout>(R.id.btn_lecture).setOnClickListener {
                                // Lecture skips the rest of the countdown and plays the next
                                // episode at once.
                                timer.cancel()
                                playNextEpisode()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows main_container, hides the speed panel and wires the speed button and its close button,
     * then builds a fresh speed list with "1" selected and a new SpeedAdapter on rv_speed. Because
     * the list is rebuilt on every call, it marks "1" again after any earlier choice; the player's
     * speed itself is not touched here.
     */
    fun setupSpeedOptions() {

        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.speed_container).visibility = View.GONE

        // Setup speed button click listener
        findViewById<LinearLayout>(R.id.change_speed_container).setOnClickListener {
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.speed_container).visibility = View.VISIBLE
        }

        // Setup close button click listener
        findViewById<ImageView>(R.id.exo_close_speed).setOnClickListener {
            showMainContainer()
        }

        // Initialize speed options
        speedList = mutableListOf(
            SpeedItem(0, "0.5", false),
            SpeedItem(1, "1", true),
            SpeedItem(2, "1.5", false),
            SpeedItem(3, "2", false),
            SpeedItem(4, "3", false)
        )

        // The activity is passed as the listener, so a tap reaches onSpeedSelected.
        speedAdapter = SpeedAdapter(this, speedList, this)

        val recyclerViewSpeed = findViewById<RecyclerView>(R.id.rv_speed)
        recyclerViewSpeed.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = speedAdapter
        }
    }

    /**
     * Marks only the entry with the chosen id, redraws the list and passes the label text, such as
     * "1.5", to setPlaybackSpeed.
     */
    override fun onSpeedSelected(quality: SpeedItem) {
        // Update selected state in adapter
        speedList.forEach { it.selected = it.id == quality.id }
        speedAdapter.notifyDataSetChanged()

        // Set the playback speed
        setPlaybackSpeed(quality.label)
    }

    /**
     * Wires the subtitle close button and, when the resource has subtitles, shows the subtitle
     * button and fills rv_subtitles; an empty list hides the button, and resourceSubtitles must be
     * non-null. The list starts with "Aucun" (id 100, an empty path, selected), followed by one
     * unselected entry per subtitle with its id, language name and complete path, so two subtitles
     * give three entries.
     */
    fun setupSubtitles(resource: Resource) {

        findViewById<ImageView>(R.id.exo_close_subtitles).setOnClickListener{
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.subtitle_container).visibility = View.GONE
        }

        if (resource.resourceSubtitles!!.isNotEmpty()) {
            // Initialize subtitle tracks
            findViewById<LinearLayout>(R.id.change_subtitle_container).visibility = View.VISIBLE
            subTitlesList = mutableListOf(
                SubtitlesItem(100, "Aucun", "", true) // Default option
            )
            resource.resourceSubtitles!!.forEach{
                subTitlesList.add(SubtitlesItem(it.id, it.languageName, it.completePath, false))
            }

            // The activity is passed as the listener, so a choice reaches onSubtitleSelected.
            subtitlesAdapter = QualityAdapter2(this, subTitlesList, this)

            val recyclerViewSubtitle = findViewById<RecyclerView>(R.id.rv_subtitles)
            recyclerViewSubtitle.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = subtitlesAdapter
            }

            findViewById<LinearLayout>(R.id.change_subtitle_container).setOnClickListener {
                findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.subtitle_container).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.change_subtitle_container).visibility = View.GONE
        }
    }

    /**
     * Applies a subtitle choice by marking it, releasing the player and building a new one with
     * the same videoLink and start position. An empty completePath, as on "Aucun", clears
     * subtitlePath; otherwise the stored subtitle_resource_picture_path prefix is joined to it, so
     * prefix A and path B give AB. completePath must be non-null because of the !!.
     */
    override fun onSubtitleSelected(quality: SubtitlesItem) {
        // Update selected state in adapter
        subTitlesList.forEach { it.isSelected = it.id == quality.id }
        subtitlesAdapter.notifyDataSetChanged()

        // Release current player
        releasePlayer()

        subtitlePath =  if (quality.completePath!! != "") {
            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString(
                "subtitle_resource_picture_path",
                ""
            ) + quality.completePath
        } else {
            ""
        }

        // Initialize new player with selected subtitles
        setupPlayer(
            videoLink,
            subtitlePath,
            currentTimeCode,
            currentEpisodeId,
            audioPath,
            videoToAudioReady,
            picture
        )

        // The end-state listener and the overlay are attached to the player setupPlayer left in
        // player, as in onQualitySelected.
        attachPlayerStateListener()
        findViewById<YouTubeOverlay>(R.id.youtube_overlay).player(player!!)

    }


    /**
     * Shows the resource title and derives audioPath and videoToAudioReady from the resource. When
     * online, it shows the loader, records the episode id and time code, and asks the view model
     * for the video by the resource's media. isVideoToAudioFileReady and id must be non-null.
     * currentEpisodeId and currentTimeCode change only on the online branch, so offline they keep
     * the previous episode's values.
     */
    fun playResource(resource: Resource) {


        findViewById<TextView>(R.id.titles).text = resource.title
        // audioPath is the stored path_convert_audio prefix followed by videoToAudioFile; the
        // prefix defaults to empty.
        audioPath = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString(
            "path_convert_audio",
            ""
        ) + resource.videoToAudioFile
        videoToAudioReady = resource.isVideoToAudioFileReady!!

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            )
        ) {
            findViewById<ProgressBar>(R.id.player_progressBar).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.player_container).visibility = View.GONE
            currentEpisodeId = resource.id!!
            currentTimeCode = resource.timeCodeFromViewed.toLong()
            // The vimeo_token preference defaults to an empty string, and media is sent as its
            // toString() text.
            viewModel.loadVimeoVideo(
                this@VideoPlayerResourceActivity.getSharedPreferences(
                    "sharedPreferences",
                    Context.MODE_PRIVATE
                ).getString("vimeo_token", "") ?: "", resource.media.toString()
            )
        } else {
            Toast.makeText(
                this@VideoPlayerResourceActivity,
                "Problème de connexion",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Every observer this activity holds on vimeoVideo is removed before the new one is added,
        // which keeps a single ResourceObserver, built for this resource. Otherwise observers
        // built for earlier episodes would also receive the new result.
        viewModel.vimeoVideo.removeObservers(this)
        viewModel.vimeoVideo.observe(this, ResourceObserver(this, resource))
    }

    /**
     * Configures episode navigation for a CollectionDetailResponse the same way
     * handleResourceResponse does for a CollectionsListModel, keyed on collection.type 0, 1 or 2.
     * It differs in honouring display_order: when it is 0, the all-episodes button uses
     * showEpisodeListByOrder, otherwise showEpisodeList. resource is used only to find which
     * season to preselect.
     */
    fun setupCollection(collection: CollectionDetailResponse, resource: Resource) {
        when (collection.type) {
            0 -> {
                findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.GONE
                findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility = View.GONE

            }

            1 -> {
                listEpisodes = mutableListOf<Resource>()
                for (episode in collection.resources!!) {
                    if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                        listEpisodes.add(episode)
                    }
                }

                // Fewer than two published episodes hides next and all-episodes.
                if (listEpisodes.size < 2) {
                    findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.GONE
                } else {
                    findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener {
                        playNextEpisode()
                    }
                    findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener {
                        // display_order is read when the button is tapped, and here it must be
                        // non-null.
                        if (collection.display_order!! == 0) {
                            showEpisodeListByOrder(collection.resources!!)
                        } else {
                            showEpisodeList(collection.resources!!)
                        }
                    }
                }
            }

            2 -> {
                // listSeasons keeps the order the seasons arrive in, and listEpisodes joins each
                // season's published episodes in that order, which playNextEpisode then walks.
                listSeasons = mutableListOf<Season>()
                listSeasons.addAll(collection.seasons!!)

                listEpisodes = mutableListOf<Resource>()
                for (season in collection.seasons!!) {
                    for (episode in season.resources!!) {
                        if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) listEpisodes.add(
                            episode
                        )
                    }
                }

                findViewById<LinearLayout>(R.id.next_episode_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.next_episode_container).setOnClickListener {
                    playNextEpisode()
                }

                findViewById<LinearLayout>(R.id.all_episodes_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.all_episodes_container).setOnClickListener {
                    // Here display_order may be null; the comparison is then false and
                    // showEpisodeList is used.
                    if (collection.display_order == 0) {
                        showEpisodeListByOrder(listEpisodes)
                    } else {
                        showEpisodeList(listEpisodes)
                    }
                }

                val seasonTitles = mutableListOf<String>()
                val seasonTitleList = mutableListOf<ListSeasonItem>()
                var seasonTitle = ""

                // Seasons are visited by ordering. For each one, progress entries are collected
                // only when the collection's first resource passes the publication check, and
                // seasonTitle is set when the season holds the current resource with a
                // publishedAt.
                for (season in listSeasons.sortedBy { it.ordering }) {
                    seasonTitles.add(season.name!!)
                    val lastSeenResourceList = mutableListOf<LastSeenResource>()
                    season.resources?.forEach {
                        if ((it.publishedAt != null)) {
                            // the publication check is made on the first resource of the collection
                            if (PublishedCheck.isPublished(collection.resources!![0], 0, 19, LocalDateTime.now())) {
                                // A progress of 40 from progressPercent gives a remainingTime of
                                // 60.
                                val progress = MediaUtils.progressPercent(it, it.timeCodeFromViewed * 100)
                                lastSeenResourceList.add(
                                    LastSeenResource(
                                        resource = it,
                                        itemProgress = progress,
                                        remainingTime = 100 - progress
                                    )
                                )
                            }
                            if (it.id == resource.id) {
                                seasonTitle = season.name!!
                            }
                        }
                    }

                    seasonTitleList.add(
                        ListSeasonItem(
                            season.name,
                            lastSeenResourceList
                        )
                    )
                }

                findViewById<PowerSpinnerView>(R.id.powerSpinnerView).visibility = View.VISIBLE
                findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setItems(seasonTitles)
                // Falls back to the first season when the current resource was not found in any
                // season.
                var index = 0
                seasonTitles.forEachIndexed { indexs, s ->
                    if (s == seasonTitle) {
                        index = indexs
                    }
                }
                // The selection is made before the listener below exists, so it does not open the
                // episode list.
                findViewById<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(index)

                findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setOnClickListener {
                    findViewById<RelativeLayout>(R.id.seasons_container).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
                }

                // Picking a season lists the resources stored in the matching entries; with
                // duplicate titles, the last match's list ends up on screen.
                findViewById<PowerSpinnerView>(R.id.powerSpinnerView).setOnSpinnerItemSelectedListener<String> { oldIndex, oldItem, newIndex, newText ->
                    seasonTitleList.forEach {
                        if (it.title == newText) {

                            val selectedSeasonResource = mutableListOf<Resource>()
                            it.season!!.forEach {
                                selectedSeasonResource.add(it.resourcesItem)
                            }
                            showEpisodeList(selectedSeasonResource)
                        }
                    }
                }

            }
        }
    }

    /**
     * Opens the episode panel over main_container and fills rv_episodes_player with the published
     * episodes, each with its progress and remaining share, sorted by QualityAdapterComparatorA.
     * indexP is the position of currentEpisodeId in the sorted list, or 0 when it is absent, and
     * is both handed to the adapter and scrolled to. Example: if the current episode sorts third,
     * indexP is 2.
     */
    fun showEpisodeList(collectionEpisodes: List<Resource>) {
        findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
        findViewById<ImageView>(R.id.exo_close_episodes).setOnClickListener {
            findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        }

        // Only episodes with a publishedAt that PublishedCheck accepts now are listed, so the
        // adapter never receives unpublished entries.
        val lastSeenResourceList = mutableListOf<LastSeenResource>()

        for (episode in collectionEpisodes) {
            if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                val progress = MediaUtils.progressPercent(episode, episode.timeCodeFromViewed * 100)
                lastSeenResourceList.add(
                    LastSeenResource(
                        resource = episode,
                        itemProgress = progress,
                        remainingTime = 100 - progress
                    )
                )
            }
        }


        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        // The layout manager starts at the top; the scrollToPosition call on the RecyclerView at
        // the end then moves to indexP.
        layoutManager.scrollToPosition(0)

        val orderedEpisodes = lastSeenResourceList.sortedWith(QualityAdapterComparatorA<LastSeenResource>())
        var index = 0
        var indexP = 0
        // index counts every row, so indexP matches adapter positions even when some ids are null;
        // with duplicate ids, the last one wins.
        orderedEpisodes.map { it.resourcesItem }.forEach {
            if (it.id != null) {
                if (it.id == currentEpisodeId) {
                    indexP = index
                }
            }
            index++
        }

        // The adapter is given the activity, which implements OnEpisodeClickListener, together
        // with the sorted entries and indexP.
        findViewById<RecyclerView>(R.id.rv_episodes_player).apply {
            isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            adapter = EpisodeAdapter(
                context, orderedEpisodes,
                indexP, 1, this@VideoPlayerResourceActivity
            )
        }

        findViewById<RecyclerView>(R.id.rv_episodes_player).scrollToPosition(indexP)
    }

    /**
     * Same panel as showEpisodeList, with the same filtering, current-row search and scrolling,
     * but ordered by ResourceOrderComparatorB; setupCollection chooses it when display_order is 0.
     * A change to the filter or the index search has to be made in both methods to keep the two
     * lists consistent.
     */
    fun showEpisodeListByOrder(collectionEpisodes: List<Resource>) {
        findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
        findViewById<ImageView>(R.id.exo_close_episodes).setOnClickListener {
            findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        }

        val lastSeenResourceList = mutableListOf<LastSeenResource>()

        for (episode in collectionEpisodes) {
            if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                val progress = MediaUtils.progressPercent(episode, episode.timeCodeFromViewed * 100)
                lastSeenResourceList.add(
                    LastSeenResource(
                        resource = episode,
                        itemProgress = progress,
                        remainingTime = 100 - progress
                    )
                )
            }
        }


        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        layoutManager.scrollToPosition(0)

        // The comparator is the only difference from showEpisodeList.
        val orderedEpisodes = lastSeenResourceList.sortedWith(ResourceOrderComparatorB<LastSeenResource>())
        var index = 0
        var indexP = 0
        orderedEpisodes.map { it.resourcesItem }.forEach {
            if (it.id != null) {
                if (it.id == currentEpisodeId) {
                    indexP = index
                }
            }
            index++
        }

        findViewById<RecyclerView>(R.id.rv_episodes_player).apply {
            isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            adapter = EpisodeAdapter(
                context, orderedEpisodes,
                indexP, 1, this@VideoPlayerResourceActivity
            )
        }

        // Scrolls so the current episode's row is visible; indexP is 0 when that episode is
        // absent.
        findViewById<RecyclerView>(R.id.rv_episodes_player).scrollToPosition(indexP)
    }

    /**
     * Shows the main controls and the rows around them, hides the unlock overlay, and wires the
     * lock and unlock buttons. Locking hides main_container, both linear layouts and
     * options_layout and shows only unlock_container; unlocking reverses exactly those five views.
     * setOnClickListener replaces any earlier listener, so repeated calls leave one listener on
     * each button.
     */
    fun showMainContainer() {
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearLayout2).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.options_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.unlock_container).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lock_container).setOnClickListener {
            findViewById<RelativeLayout>(R.id.unlock_container).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearLayout2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.options_layout).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.unlock_container).setOnClickListener {
            findViewById<RelativeLayout>(R.id.unlock_container).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearLayout2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.options_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Plays the episode with the given id from listEpisodes after closing the episode panel. The
     * loop records the last matching position and sets currentEpisodeId only on a match; when none
     * matches, indexO stays 0 and the first episode of listEpisodes plays. Example: ids 5, 7 and 9
     * with a choice of 9 give indexO 2.
     */
    override fun onEpisodeSelected(id: Int) {
        // Traiter l'épisode sélectionné avec l'ID correspondant
        var index = 0
        var indexO = 0
        listEpisodes.forEach {
            if (it.id != null) {
                if (it.id == id) {
                    currentEpisodeId = id
                    indexO = index
                }
            }
            index++
        }

        findViewById<RelativeLayout>(R.id.episodes_container).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        // The current player is released before playResource requests the new video.
        releasePlayer()
        playResource(listEpisodes[indexO])
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
