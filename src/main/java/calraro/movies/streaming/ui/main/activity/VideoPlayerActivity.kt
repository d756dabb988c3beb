/*
 * Runs a full-screen playback screen for one collection and its episodes. On creation it counts
 * how many times the player has been opened and, once a stored limit is reached, shows a blocking
 * notice that a timer can close. It then starts three chained view-model loads (resource watch,
 * video watch, video link), where each observer starts the next. The video-watch observer fills
 * the shared fields (episode id, resume position, audio URL, subtitle list, picture) and builds
 * episode and season navigation for collection types 0, 1 and 2. Later episode, quality, subtitle
 * and speed choices come back through listener callbacks; all but speed release the player and
 * call setupPlayer again with those shared fields.
 */
package calraro.movies.streaming.ui.main.activity

import app.adapters.CollectionEpisodePlayerAdapter
import app.adapters.QualityAdapter
import app.adapters.SerieEpisodePlayerAdapter
import app.adapters.SpeedAdapter
import app.adapters.QualityAdapter2 as SubtitlesAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import calraro.movies.streaming.utils.PublishedCheck
import com.skydoves.powerspinner.PowerSpinnerView
import app.model2.CollectionDetailResponse
import app.model2.CollectionsListModel
import app.model2.Resource
import app.model2.Season
import app.model2.SubtitlesItem
import app.dispatch.CallbackDispatcher
import calraro.movies.streaming.R
import kotlin.jvm.internal.Ref
import app.callbacks.OnEpisodeClickListener
import app.callbacks.OnQualityClickListener
import app.callbacks.OnSpeedClickListener
import app.callbacks.QualityClickListener
import app.model.LastSeenResource
import app.model.ListSeasonItem
import app.model.QualityItem
import app.model.SpeedItem
import app.tasks.ResultHandler as VideoLinkObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.exoplayer2.Player as PlayerEvents
import app.listeners.VideoPlayerActivity2
import app.listeners.ClickActionListener
import app.listeners.ClickDispatcher
import app.listeners.SeasonOrderSearchFunction as CollectionSpinnerListener
import app.listeners.ContentOrderingComparator
import app.listeners.EpisodeOrderingComparator
import app.listeners.PlayerAutoNextTimer
import app.listeners.PlayerControlsClickListener
import app.listeners.PlayerMessageTimer
import app.listeners.SeasonOrderingComparator
import app.listeners.SeasonSearchFunction as SeasonSpinnerListener
import app.listeners.SwitchClickListener
import app.listeners.TimerDialogClickListener
import app.listeners.VideoPlayerActionClickListener
import app.listeners.VideoPlayerControlsClickListener
import app.listeners.VideoPlayerOverlayClickListener
import app.listeners.VideoPlayerPanelClickListener2 as VideoPlayerPanelClickListener
import app.listeners.VideoPlayerResourceObserver
import app.listeners.VideoPlayerSpeedClickListener
import org.threeten.bp.LocalDateTime
import utils.MediaUtils
import app.remote.StreamingViewModel

/**
 * Implements the episode, quality and speed listener interfaces so that adapters and helper
 * listeners can be handed the activity itself and call back into it. Most state below is held in
 * mutable fields because those callbacks, the observers and the playback listener all read and
 * rewrite it in turn.
 */
class VideoPlayerActivity : VideoPlayerActivity2(), OnEpisodeClickListener, QualityClickListener,
    OnQualityClickListener, OnSpeedClickListener {
    /** Looks a view of this screen up by id, under the name the listeners call. */
    fun <T : android.view.View> findCachedViewById(id: Int): T = findViewById(id)
    /**
     * Same lookup as findCachedViewById: both call findViewById directly and do not read or fill
     * viewCache.
     */
    fun <T : android.view.View> findCachedView(id: Int): T = findViewById(id)

    companion object {
        // Used as the first scroll position of each episode list's layout manager, before the list
        // is scrolled to the episode that is playing.
        const val DEFAULT_INDEX = 0
    }

    /**
     * Supplied by Koin and resolved lazily on first use, scoped to this activity. Its LiveData
     * fields (resourceWatch, videoWatch, vimeoVideo, suggestions) carry every network result this
     * screen reacts to.
     */
    private val streamingViewModel: StreamingViewModel by viewModel()

    /**
     * The callbacks below read these lateinit fields. Reading one before it is assigned throws
     * UninitializedPropertyAccessException, so each depends on the step that fills it having run
     * first.
     */
    lateinit var qualityAdapter: QualityAdapter
    lateinit var subtitlesAdapter: SubtitlesAdapter
    lateinit var speedAdapter: SpeedAdapter
    /**
     * Assigned only for type 2 collections, in the video-watch observer, from the collection's
     * seasons.
     */
    lateinit var listSeasons: MutableList<Season>
    /**
     * Filled in the video-watch observer only for type 1 and type 2 collections, and only with
     * published resources. playNextEpisode and onEpisodeClick read it, so they depend on one of
     * those branches having run.
     */
    lateinit var listEpisodes: MutableList<Resource>
    /**
     * onQualityClick(item) changes the selection flags of this list and then refreshes
     * qualityAdapter, so both must be set before a quality can be chosen.
     */
    lateinit var listVideoQualityLinks: List<QualityItem>
    /**
     * Built only when the response carries a non-empty subtitle list. Entry 0 is always the
     * "Aucun" choice.
     */
    lateinit var subTitlesList: MutableList<SubtitlesItem>
    lateinit var speedList: MutableList<SpeedItem>
    /**
     * Id of the resource now playing. The video-watch observer, playEpisode and onEpisodeClick set
     * it. Episode lists, the season spinner and playNextEpisode use it to find the current
     * position.
     */
    var episodeId: Int = 0
    /**
     * Start position passed to every setupPlayer call. The video-watch observer parses it from the
     * response time code; playEpisode takes it from timeCodeFromViewed.
     */
    var resumePosition: Long = 0
    /**
     * Raw time code text from the video-watch response, kept as received before it is parsed into
     * resumePosition.
     */
    var timeCode: String = ""
    /**
     * Raw resource id text from the video-watch response, kept alongside the parsed episodeId.
     */
    var resourceId: String = ""
    /**
     * Full subtitle location for the player. An empty string means no subtitles. When set, it is
     * the stored subtitle_resource_picture_path prefix followed by the item's path.
     */
    @JvmField var subtitlePath: String = ""
    /**
     * Link of the last quality started. onSubtitleClick reuses it, so changing subtitles keeps the
     * current quality.
     */
    var link: String = ""
    /**
     * Holds its initial value only until the video-watch observer replaces it with an address
     * built from a stored prefix and the response media.
     */
    var audioUrl = "https://dini.tv/data/mp3/a7a62b026e006df19ddbbfbe490d41bf.mp3"
    /**
     * Passed unchanged to every setupPlayer call made from this class.
     */
    var playWhenReady: Boolean = true
    /**
     * Collection picture handed to setupPlayer. It stays empty if neither collection extra was
     * supplied.
     */
    @JvmField var picture: String = ""
    /**
     * Maps a view id to the view found for it, so findViewByIdCached searches the layout only once
     * per id.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any findViewByIdCached call: before the layout is set, findViewById
        // finds nothing and the cast of the result fails.
        setContentView(R.layout.activity_video_player)

        // A missing extra gives 0, which is then sent as the collection id to loadVideoWatch.
        val collectionId = intent.getIntExtra("collectionId", 0)
        // At most one of these two extras drives navigation: the observer checks collection first
        // and uses collectionListModel only when collection is null.
        val collection = intent.getParcelableExtra<CollectionDetailResponse>("collection")
        val collectionListModel =
            intent.getParcelableExtra<CollectionsListModel>("collection_list_model")

        // playerView is inherited from the base class. Assigning it here lets showSuggestions
        // change the controller behaviour later.
        playerView = findViewByIdCached<DoubleTapPlayerView>(R.id.playerView)

        // While the double-tap overlay animates, the player's own controller is switched off and
        // the overlay is shown. When the animation ends, the controller comes back and the overlay
        // is hidden, so the two never take touches at the same time.
        findViewByIdCached<YouTubeOverlay>(R.id.youtube_overlay).performListener(
            object : YouTubeOverlay.PerformListener {
                override fun onAnimationEnd() {
                    findViewByIdCached<DoubleTapPlayerView>(R.id.playerView).useController =
                        true
                    findViewByIdCached<YouTubeOverlay>(R.id.youtube_overlay).visibility = View.GONE
                }

                override fun onAnimationStart() {
                    findViewByIdCached<DoubleTapPlayerView>(R.id.playerView).useController =
                        false
                    findViewByIdCached<YouTubeOverlay>(R.id.youtube_overlay).visibility = View.VISIBLE
                }
            })

        val sharedPreference = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editor = sharedPreference.edit()

        val actualNumberOfPlayer =
            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editActualNumberOfPlayer = actualNumberOfPlayer.edit()
        // Reads the opening counter before it is raised. A missing key counts as 0.
        val actualNumber = actualNumberOfPlayer.getInt("actual_player_number", 0)
        // apply() updates the in-memory preferences at once, so the read just below already sees
        // the raised value. For example, a stored 2 becomes 3 here and actualPlayerNumber reads 3.
        editor.putInt("actual_player_number", actualNumber + 1).apply()

        val getActualNumber =
            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editor2 = getActualNumber.edit()
        val actualPlayerNumber = getActualNumber.getInt("actual_player_number", 0)

        val getMaxNumber = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        val editor3 = getMaxNumber.edit()

        // The notice fires when the raised counter reaches max_player_number. With a limit of 4,
        // the fourth opening shows it and the counter restarts. When no limit is stored, the
        // default 0 makes every opening meet the condition.
        if (actualPlayerNumber >= getMaxNumber.getInt("max_player_number", 0)) {
            val editor4 =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
            // Resets the counter to 0, so the following openings count up again from the start.
            editor4.putInt("actual_player_number", 0).apply()

            // shared with the timer and the dialog button so both can close the dialog
            val dialogPlayer = Ref.ObjectRef<AlertDialog>()

            val sharedPreference =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val get = sharedPreference.edit()
            // A missing max_player_time gives 10. The timer receives the stored value times 1000,
            // so 10 becomes 10000.
            val maxPlayerTime = sharedPreference.getInt("max_player_time", 10)
            // The timer receives the reference, not the dialog. The dialog is created later and
            // reaches the timer through the shared element.
            val playerTimer = PlayerMessageTimer(dialogPlayer, this, (maxPlayerTime * 1000).toLong())

            val builder = AlertDialog.Builder(this)
            builder.setTitle("Attention")
            val maxPlayerMessage =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val editor5 = maxPlayerMessage.edit()
            // getString returns the default "" when the key is missing, so the message can be
            // blank but is still shown.
            val message = maxPlayerMessage.getString("max_player_message", "")!!

            builder.setMessage(message)

            // The button listener gets the same timer and reference as the countdown, so pressing
            // it can act on both.
            builder.setPositiveButton("Oui", TimerDialogClickListener(playerTimer, dialogPlayer))

            val dialog = builder.create()
            // Must be set before show() and timer.start(), because both the timer and the button
            // reach the dialog only through this reference.
            dialogPlayer.element = dialog
            // Together with the next line, this stops the back key and outside touches from
            // dismissing the notice. Only the button or the timer can close it.
            dialog.setCancelable(false)
            dialogPlayer.element.setCanceledOnTouchOutside(false)
            dialogPlayer.element.show()
            // The countdown starts only after the dialog is shown, so its whole length is spent
            // with the notice on screen.
            playerTimer.start()
        }

        // Both run before any load starts, so the controls are visible and speed choices exist
        // while data is still loading.
        showMainControls()
        setupSpeedList()

        val isSwitch = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // A missing key reads as "video". Video mode disables the video tab as the current one,
        // enables the audio tab, shows quality choices and hides the audio cover. The else branch
        // is the mirror image of this.
        if ((isSwitch.getString("is_switch_video_or_audio", "video") == "video")
        ) {
            findViewByIdCached<TextView>(R.id.change_video).background =
                ContextCompat.getDrawable(this, R.drawable.switch_video_enabled)
            findViewByIdCached<TextView>(R.id.change_audio).background =
                ContextCompat.getDrawable(this, R.drawable.switch_video_disabled)
            findViewByIdCached<TextView>(R.id.change_video).isClickable = false
            findViewByIdCached<TextView>(R.id.change_video).isEnabled = false
            findViewByIdCached<TextView>(R.id.change_audio).isClickable = true
            findViewByIdCached<TextView>(R.id.change_audio).isEnabled = true
            findViewByIdCached<LinearLayout>(R.id.change_quality_container).visibility =
                View.VISIBLE
            findViewByIdCached<RelativeLayout>(R.id.audio_cover_container).visibility =
                View.GONE
        } else {
            findViewByIdCached<TextView>(R.id.change_audio).background =
                ContextCompat.getDrawable(this, R.drawable.switch_video_enabled)
            findViewByIdCached<TextView>(R.id.change_video).background =
                ContextCompat.getDrawable(this, R.drawable.switch_video_disabled)
            findViewByIdCached<TextView>(R.id.change_video).isClickable = true
            findViewByIdCached<TextView>(R.id.change_video).isEnabled = true
            findViewByIdCached<TextView>(R.id.change_audio).isClickable = false
            findViewByIdCached<TextView>(R.id.change_audio).isEnabled = false
            findViewByIdCached<LinearLayout>(R.id.change_quality_container).visibility =
                View.GONE
            findViewByIdCached<RelativeLayout>(R.id.audio_cover_container).visibility =
                View.VISIBLE
        }

        // Each tab hands the activity to its listener with its own code, 1 for video and 2 for
        // audio.
        findViewByIdCached<TextView>(R.id.change_video).setOnClickListener(
            VideoPlayerControlsClickListener(this, 1)
        )
        findViewByIdCached<TextView>(R.id.change_audio).setOnClickListener(
            PlayerControlsClickListener(this, 2)
        )

        // Counts as online only when the active network has a cellular, Wi-Fi or Ethernet
        // transport. With no active network, capabilities is null, every test is false, no load
        // starts and only the toast appears.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
        ) {
            // The spinner replaces the player area until a video link arrives and the player is
            // set up.
            findViewByIdCached<ProgressBar>(R.id.player_progressBar).visibility =
                View.VISIBLE
            findViewByIdCached<RelativeLayout>(R.id.player_container).visibility =
                View.GONE
            val userTokenShared =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val token = userTokenShared.getString("user_token", "")
            val id = userTokenShared.getInt("user_id", 0)

            val accountId = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val accountIdSettings = accountId.edit()

            // Sends the token, the user id and the account id as text. A missing account id is
            // sent as "0". Because getString has a non-null default, the token is at worst "".
            streamingViewModel.loadResourceWatch(
                token!!,
                id.toString(),
                accountId.getInt("user_id_account", 0).toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Null means the load failed. A response with status false is ignored, and the chain stops
        // there.
        streamingViewModel.resourceWatch.observe(this, Observer { response ->
            if (response == null) {
                Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
            } else {
                if (response.status) {
                    // When the session limit is hit, the screen hands over to MainActivity with
                    // the alert flag and the limit, then finishes, so no video is loaded.
                    if (response.isSessionNumberAttempt) {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("display_session_alert", true)
                        intent.putExtra("display_session_number", response.userSessionCounterLimit)
                        startActivity(intent)
                        finish()
                    } else {
                        // Both names point to the same preferences file. The token and account id
                        // read here continue the chain with the collection id from the intent.
                        val userToken =
                            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        val accountId =
                            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                        streamingViewModel.loadVideoWatch(
                            userToken.getString("user_token", "")!!,
                            accountId.getInt("user_id_account", 0).toString(),
                            collectionId.toString()
                        )
                    }
                }
            }
        })

        // Runs once per video-watch result. It fills the shared playback fields, builds the
        // subtitle and navigation panels, and ends by asking for the video link.
        streamingViewModel.videoWatch.observe(this, Observer { videoWatchResponse ->
            if (videoWatchResponse == null) {
                Toast.makeText(this, "Problème serveur", Toast.LENGTH_SHORT).show()
            } else {
                // Both values must be present and numeric. A null throws at !!, and text such as
                // "12a" throws NumberFormatException when parsed. For example, "125" and "7" give
                // resumePosition 125 and episodeId 7.
                timeCode = videoWatchResponse.timeCode!!
                resourceId = videoWatchResponse.resourceId!!
                resumePosition =
                    videoWatchResponse.timeCode!!.toLong()
                episodeId =
                    videoWatchResponse.resourceId!!.toInt()

                val userTokenShared =
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                val get = userTokenShared.edit()
                // Builds the audio address from the stored prefix, then "convert_", the media
                // value and ".mp3". With media 42, the address ends in convert_42.mp3.
                audioUrl = userTokenShared.getString("path_convert_audio", "")!! +
                    "convert_" + videoWatchResponse.media + ".mp3"

                val resourceSubtitles = videoWatchResponse.resourceSubtitles
                // The close button gets its listener only when a subtitle list exists. A null or
                // empty list hides the subtitle choice.
                if (resourceSubtitles != null) {
                    findViewByIdCached<ImageView>(R.id.exo_close_subtitles).setOnClickListener(
                        VideoPlayerPanelClickListener(this, 2)
                    )
                    if (resourceSubtitles.isNotEmpty()) {
                        findViewByIdCached<LinearLayout>(R.id.change_subtitle_container).visibility =
                            View.VISIBLE
                        subTitlesList =
                            mutableListOf()
                        // Entry 0 has an empty path and starts as the selected one.
                        // onSubtitleClick treats an empty path as turning subtitles off.
                        subTitlesList.add(
                            SubtitlesItem(
                                0,
                                "Aucun",
                                "",
                                true
                            )
                        )
                        // Ids follow the response order from 1 upward. Two languages give ids 0, 1
                        // and 2 with "Aucun", and onSubtitleClick selects an entry by this id.
                        var index = 0
                        for (subTitle in resourceSubtitles) {
                            index += 1
                            subTitlesList.add(
                                SubtitlesItem(
                                    index,
                                    subTitle.languageName,
                                    subTitle.completePath,
                                    false
                                )
                            )
                        }
                        // The activity is passed twice, as the adapter's context and as the
                        // listener that receives subtitle choices.
                        subtitlesAdapter = SubtitlesAdapter(
                            this,
                            subTitlesList,
                            this
                        )
                        findViewByIdCached<RecyclerView>(R.id.rv_subtitles).apply {
                            layoutManager =
                                LinearLayoutManager(context)
                            adapter = subtitlesAdapter
                        }
                        // Tapping the subtitle choice hands the activity to the overlay listener
                        // with code 2.
                        findViewByIdCached<LinearLayout>(R.id.change_subtitle_container).setOnClickListener(
                            VideoPlayerOverlayClickListener(this, 2)
                        )
                    } else {
                        findViewByIdCached<LinearLayout>(R.id.change_subtitle_container).visibility =
                            View.GONE
                    }
                } else {
                    findViewByIdCached<LinearLayout>(R.id.change_subtitle_container).visibility =
                        View.GONE
                }

                // The title comes from the response. playEpisode later overwrites it with the
                // episode's own title.
                findViewByIdCached<TextView>(R.id.titles).text = videoWatchResponse.title

                if (collection != null) {
                    when (collection.type) {
                        // Type 0 has nothing to move between, so next-episode, all-episodes and
                        // the season spinner are all hidden.
                        0 -> {
                            findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                View.GONE
                            findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.GONE
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                View.GONE
                        }
                        // Type 1 keeps the resources in the order received and drops any without
                        // publishedAt or not yet published by PublishedCheck at the current time.
                        1 -> {
                            listEpisodes = mutableListOf()
                            collection.resources!!.forEach { item ->
                                if ((item.publishedAt != null) && PublishedCheck.isPublished(item, 0, 19, LocalDateTime.now())) {
                                    listEpisodes.add(item)
                                }
                            }
                            // With fewer than two published episodes there is nothing to go to
                            // next, so both navigation buttons are hidden.
                            if (listEpisodes.size < 2) {
                                findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                    View.GONE
                                findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                    View.GONE
                            } else {
                                findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                    View.GONE
                                findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                    View.VISIBLE
                                // Next-episode and all-episodes each get their own listener. The
                                // full collection is passed so the list panel can be built from
                                // it.
                                findViewByIdCached<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                                    VideoPlayerSpeedClickListener(
                                        this,
                                        1
                                    )
                                )
                                findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                    View.VISIBLE
                                findViewByIdCached<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                                    SwitchClickListener(
                                        this,
                                        collection,
                                        1
                                    )
                                )
                            }
                        }
                        // Type 2 flattens every season's published resources into listEpisodes in
                        // the order the seasons and resources arrive. It is not sorted, so
                        // playNextEpisode follows that order, even across seasons.
                        2 -> {
                            listSeasons =
                                ArrayList()
                            listSeasons.addAll(collection.seasons!!)
                            listEpisodes = ArrayList()
                            for (season in collection.seasons!!) {
                                for (item in season.resources!!) {
                                    if ((item.publishedAt != null) && PublishedCheck.isPublished(item, 0, 19, LocalDateTime.now())) {
                                        listEpisodes.add(item)
                                    }
                                }
                            }

                            // For type 2 the navigation buttons are always shown, with no minimum
                            // count as in type 1.
                            findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                View.VISIBLE
                            findViewByIdCached<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                                VideoPlayerOverlayClickListener(
                                    this,
                                    1
                                )
                            )
                            findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.VISIBLE
                            findViewByIdCached<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                                VideoPlayerActionClickListener(this, collection, 1)
                            )

                            // list holds spinner labels and seasonList holds each season's
                            // published episodes with progress. Both are filled in the same sorted
                            // loop, so index i in each refers to the same season.
                            val list: MutableList<String> = ArrayList()
                            val seasonList: MutableList<ListSeasonItem> =
                                ArrayList()

                            // Stays "" unless some season holds the playing episode. In that case
                            // no label matches and the spinner falls back to index 0.
                            var currentSeason: String? = ""

                            // The sorted copy only drives the spinner. listSeasons itself keeps
                            // the order received.
                            for (season in listSeasons.sortedWith(
                                SeasonOrderingComparator<Season>()
                            )) {
                                list.add(season.name!!)

                                val resources: MutableList<LastSeenResource> =
                                    ArrayList()
                                if (season.resources != null) {
                                    for (item in season.resources!!) {
                                        if ((item.publishedAt != null)) {
                                            if (PublishedCheck.isPublished(
                                                    item,
                                                    0,
                                                    19,
                                                    LocalDateTime.now()
                                                )
                                            ) {
                                                // Progress is computed from the episode and its
                                                // viewed time code times 100. The remainder is 100
                                                // minus it, so a progress of 30 is stored as 30 and
                                                // 70.
                                                val progress = MediaUtils.progressPercent(item, item.timeCodeFromViewed * 100)
                                                resources.add(
                                                    LastSeenResource(
                                                        item,
                                                        progress,
                                                        100 - progress
                                                    )
                                                )
                                            }
                                            // This match sits outside the publish check, so a
                                            // current episode that has a date but is not yet
                                            // published still selects its season.
                                            if (item.id != null && episodeId == item.id) {
                                                currentSeason = season.name
                                            }
                                        }
                                    }
                                }

                                seasonList.add(
                                    ListSeasonItem(
                                        season.name,
                                        resources
                                    )
                                )
                            }

                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                View.VISIBLE
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).setItems(
                                list
                            )
                            // The last matching label wins. If two seasons share a name, the later
                            // index is selected. For example, labels [S1, S2] with the current
                            // season S2 give index 1.
                            var spinnerIndex = 0
                            for ((index, name) in list.withIndex()) {
                                if (name == currentSeason) {
                                    spinnerIndex = index
                                }
                            }
                            // Selecting the index up front makes the spinner open on the season of
                            // the playing episode.
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(
                                spinnerIndex
                            )
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).setOnClickListener(
                                PlayerControlsClickListener(this, 3)
                            )
                            // The spinner listener gets the per-season lists built above and the
                            // collection, so a season choice can be shown without another load.
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).setOnSpinnerItemSelectedListener(
                                SeasonSpinnerListener(seasonList, this, collection)
                            )
                        }
                    }
                    // The picture must be present: a null throws at !!.
                    picture = collection.picture!!
                } else if (collectionListModel != null) {
                    // Mirrors the collection branch for the list-model extra. It differs only in
                    // the listener classes and codes used, and in ContentOrderingComparator
                    // ordering the seasons.
                    when (collectionListModel.type) {
                        0 -> {
                            findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                View.GONE
                            findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.GONE
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                View.GONE
                        }
                        1 -> {
                            // Same published-only filter as type 1 above, applied to the list
                            // model's resources in the order received.
                            listEpisodes = mutableListOf()
                            collectionListModel.resources!!.forEach { item ->
                                if ((item.publishedAt != null) && PublishedCheck.isPublished(item, 0, 19, LocalDateTime.now())) {
                                    listEpisodes.add(item)
                                }
                            }
                            if (listEpisodes.size < 2) {
                                findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                    View.GONE
                                findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                    View.GONE
                            } else {
                                findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                    View.GONE
                                findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                    View.VISIBLE
                                findViewByIdCached<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                                    VideoPlayerOverlayClickListener(
                                        this,
                                        0
                                    )
                                )
                                findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                    View.VISIBLE
                                findViewByIdCached<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                                    VideoPlayerActionClickListener(
                                        this,
                                        collectionListModel,
                                        0
                                    )
                                )
                            }
                        }
                        // As for the other type 2 branch: listEpisodes is the flat, unsorted
                        // sequence of published episodes across all seasons.
                        2 -> {
                            listSeasons =
                                ArrayList()
                            listSeasons.addAll(collectionListModel.seasons!!)
                            listEpisodes = ArrayList()
                            for (season in collectionListModel.seasons!!) {
                                for (item in season.resources!!) {
                                    if ((item.publishedAt != null) && PublishedCheck.isPublished(item, 0, 19, LocalDateTime.now())) {
                                        listEpisodes.add(item)
                                    }
                                }
                            }

                            findViewByIdCached<LinearLayout>(R.id.next_episode_container).visibility =
                                View.VISIBLE
                            // The list-model branch wires next-episode and all-episodes through
                            // different listener classes and codes from the collection branch.
                            findViewByIdCached<LinearLayout>(R.id.next_episode_container).setOnClickListener(
                                PlayerControlsClickListener(
                                    this,
                                    1
                                )
                            )
                            findViewByIdCached<LinearLayout>(R.id.all_episodes_container).visibility =
                                View.VISIBLE
                            findViewByIdCached<LinearLayout>(R.id.all_episodes_container).setOnClickListener(
                                ClickDispatcher(
                                    this,
                                    collectionListModel,
                                    2
                                )
                            )

                            val list: MutableList<String> = ArrayList()
                            val seasonList: MutableList<ListSeasonItem> =
                                ArrayList()

                            var currentSeason: String? = ""

                            // Seasons are ordered by ContentOrderingComparator here, and labels
                            // and per-season lists follow that one order.
                            for (season in listSeasons.sortedWith(
                                ContentOrderingComparator<Season>()
                            )) {
                                list.add(season.name!!)

                                val resources: MutableList<LastSeenResource> =
                                    ArrayList()
                                if (season.resources != null) {
                                    for (item in season.resources!!) {
                                        if ((item.publishedAt != null)) {
                                            if (PublishedCheck.isPublished(
                                                    item,
                                                    0,
                                                    19,
                                                    LocalDateTime.now()
                                                )
                                            ) {
                                                // Same progress split as the collection branch:
                                                // progress and 100 minus progress.
                                                val progress = MediaUtils.progressPercent(item, item.timeCodeFromViewed * 100)
                                                resources.add(
                                                    LastSeenResource(
                                                        item,
                                                        progress,
                                                        100 - progress
                                                    )
                                                )
                                            }
                                            // As above, the playing episode picks its season even
                                            // when it is not yet published.
                                            if (item.id != null && episodeId == item.id) {
                                                currentSeason = season.name
                                            }
                                        }
                                    }
                                }

                                seasonList.add(
                                    ListSeasonItem(
                                        season.name,
                                        resources
                                    )
                                )
                            }

                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).visibility =
                                View.VISIBLE
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).setItems(
                                list
                            )
                            // The last matching label decides the start index. With no match it
                            // stays 0.
                            var spinnerIndex = 0
                            for ((index, name) in list.withIndex()) {
                                if (name == currentSeason) {
                                    spinnerIndex = index
                                }
                            }
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).selectItemByIndex(
                                spinnerIndex
                            )
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).setOnClickListener(
                                VideoPlayerPanelClickListener(
                                    this,
                                    1
                                )
                            )
                            findViewByIdCached<PowerSpinnerView>(R.id.powerSpinnerView).setOnSpinnerItemSelectedListener(
                                CollectionSpinnerListener(
                                    seasonList,
                                    this,
                                    collectionListModel
                                )
                            )
                        }
                    }
                    // Picture must be present here as well, or !! throws.
                    picture = collectionListModel.picture!!
                }

                val userToken =
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                // Asks for the video link of the response media with the stored vimeo_token. The
                // result arrives through the vimeoVideo observer registered at the end of
                // onCreate.
                streamingViewModel.loadVimeoVideo(
                    userToken.getString("vimeo_token", "")!!,
                    videoWatchResponse.media!!
                )
            }
        })

        // This first observer handles the link for the opening video, with code 11. playEpisode
        // later removes it and puts an episode-bound observer in its place.
        streamingViewModel.vimeoVideo.observe(this, VideoLinkObserver(this, 11))
    }

    /**
     * Adds a new listener to the player that exists at call time and does nothing when player is
     * null. It is called after each setupPlayer in this class, so each new player instance gets
     * its own end-of-playback handling.
     */
    fun attachPlaybackListener() {
        player?.addListener(object : PlayerEvents.Listener {
            override fun onPlaybackStateChanged(i: Int) {
                // 4: playback reached the end
                if (i == 4) {
                    findViewByIdCached<RelativeLayout>(R.id.main_container).visibility =
                        View.GONE
                    findViewByIdCached<RelativeLayout>(R.id.auto_next_episode_container).visibility =
                        View.VISIBLE

                    // One countdown is shared by the close, cancel and play buttons, so any of
                    // them can act on the same timer.
                    val timer = PlayerAutoNextTimer(this@VideoPlayerActivity)
                    timer.start()

                    // The three buttons get different listener classes and codes, each holding the
                    // activity and the timer.
                    findViewByIdCached<ImageView>(R.id.exo_close_auto_next_episode).setOnClickListener(
                        ClickDispatcher(this@VideoPlayerActivity, timer, 4)
                    )
                    findViewByIdCached<RelativeLayout>(R.id.btn_annuler).setOnClickListener(
                        SwitchClickListener(this@VideoPlayerActivity, timer, 2)
                    )
                    findViewByIdCached<RelativeLayout>(R.id.btn_lecture).setOnClickListener(
                        ClickActionListener(this@VideoPlayerActivity, timer, 2)
                    )
                }
            }
        })
    }

    /**
     * Resets the controls and speed list, then plays the episode after the current one in
     * listEpisodes, or shows suggestions when there is none.
     */
    fun playNextEpisode() {
        showMainControls()
        setupSpeedList()
        // If episodeId is not in the list, this stays 0 and the first episode plays. For ids [5,
        // 8, 9], current 8 gives index 2 (episode 9), and current 9 gives 3, which equals the size
        // and leads to suggestions.
        var nextIndex = 0
        for ((index, episode) in listEpisodes.withIndex()) {
            if (episode.id != null && episodeId == episode.id) {
                nextIndex = index + 1
            }
        }
        // The player is released only when another episode will start. At the end of the list, the
        // old player is left as it is.
        if (nextIndex < listEpisodes.size) {
            releasePlayer()
            playEpisode(listEpisodes[nextIndex])
        } else {
            showSuggestions()
            Toast.makeText(this, "Pas d'épisode suivant", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Switches playback to one episode: it updates the title and subtitle path, requests that
     * episode's link when online, and routes the result to an observer bound to the item.
     */
    fun playEpisode(item: Resource) {
        findViewByIdCached<TextView>(R.id.titles).text = item.title
        // A non-null subtitle name becomes the stored path prefix plus that name. Otherwise
        // subtitles are cleared.
        subtitlePath = if (item.subTitle != null) {
            val userToken =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            userToken.getString("subtitle_resource_picture_path", "")
                .toString() + item.subTitle
        } else {
            ""
        }

        // Same online test as in onCreate. When offline, episodeId and resumePosition keep their
        // old values and no link is requested.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
        ) {
            findViewByIdCached<ProgressBar>(R.id.player_progressBar).visibility =
                View.VISIBLE
            findViewByIdCached<RelativeLayout>(R.id.player_container).visibility =
                View.GONE
            // The item id must be non-null, or !! throws. The episode's viewed time code becomes
            // the resume position for the next setupPlayer.
            episodeId = item.id!!
            resumePosition = item.timeCodeFromViewed.toLong()
            val userTokenShared =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val token = userTokenShared.getString("vimeo_token", "")
            streamingViewModel.loadVimeoVideo(token!!, item.media.toString())
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Dropping every earlier vimeoVideo observer, the onCreate one and the previous episode's
        // alike, leaves only the observer for this item to handle the link result.
        streamingViewModel.vimeoVideo.removeObservers(this)
        streamingViewModel.vimeoVideo.observe(
            this,
            VideoPlayerResourceObserver(this, item)
        )
    }

    /**
     * Opens the episode panel over the main controls, listing the published episodes given with
     * their progress and highlighting and scrolling to the one that is playing.
     */
    fun showEpisodesList(episodes: List<Resource>) {
        findViewByIdCached<RelativeLayout>(R.id.episodes_container).visibility =
            View.VISIBLE
        findViewByIdCached<RelativeLayout>(R.id.main_container).visibility =
            View.GONE
        findViewByIdCached<ImageView>(R.id.exo_close_episodes).setOnClickListener(
            VideoPlayerControlsClickListener(this, 3)
        )

        // Unpublished episodes and those without publishedAt are left out, so positions here can
        // differ from positions in the listEpisodes field.
        val listEpisodes: MutableList<LastSeenResource> = ArrayList()
        for (episode in episodes) {
            if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                val progress = MediaUtils.progressPercent(episode, episode.timeCodeFromViewed * 100)
                listEpisodes.add(
                    LastSeenResource(
                        episode,
                        progress,
                        100 - progress
                    )
                )
            }
        }

        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The manager starts at the top. The call at the end of this method moves the list to the
        // current episode once the adapter is attached.
        manager.scrollToPosition(DEFAULT_INDEX)
        var currentEpisode: Int
        var idEpisode = 0
        val shownEpisodes = listEpisodes.sortedWith(EpisodeOrderingComparator<LastSeenResource>())
        // idEpisode is the position of episodeId in the list shown, or 0 if it is absent.
        // It is used for both the highlighted row and the scroll target.
        for ((y, episode) in shownEpisodes.map { it.resourcesItem }.withIndex()) {
            currentEpisode = y
            if (episode.id != null && episodeId == episode.id) {
                idEpisode = currentEpisode
            }
        }
        // The adapter gets the sorted list, the current episode's position and the activity as
        // OnEpisodeClickListener. Taps then go to onEpisodeClick, which looks the episode up again
        // by id in the listEpisodes field.
        findViewByIdCached<RecyclerView>(R.id.rv_episodes_player).apply {
            isNestedScrollingEnabled = false
            layoutManager = manager
            adapter = SerieEpisodePlayerAdapter(
                this.context,
                shownEpisodes,
                idEpisode,
                1,
                this@VideoPlayerActivity
            )
        }

        // Runs after the adapter is set so the target position exists. When the current episode is
        // absent, it is 0.
        findViewByIdCached<RecyclerView>(R.id.rv_episodes_player).scrollToPosition(idEpisode)
    }

    /**
     * Same panel as showEpisodesList for a list-model collection. It differs in its close
     * listener, its sort and its adapter, which also receives the collection.
     */
    fun showCollectionEpisodes(
        episodes: List<Resource>,
        collection: CollectionsListModel
    ) {
        findViewByIdCached<RelativeLayout>(R.id.episodes_container).visibility =
            View.VISIBLE
        findViewByIdCached<RelativeLayout>(R.id.main_container).visibility =
            View.GONE
        findViewByIdCached<ImageView>(R.id.exo_close_episodes).setOnClickListener(
            VideoPlayerSpeedClickListener(this, 2)
        )

        // Keeps only published episodes and pairs each with its progress and remainder, as in
        // showEpisodesList.
        val listEpisodes: MutableList<LastSeenResource> = ArrayList()
        for (episode in episodes) {
            if ((episode.publishedAt != null) && PublishedCheck.isPublished(episode, 0, 19, LocalDateTime.now())) {
                val progress = MediaUtils.progressPercent(episode, episode.timeCodeFromViewed * 100)
                listEpisodes.add(
                    LastSeenResource(
                        episode,
                        progress,
                        100 - progress
                    )
                )
            }
        }

        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        manager.scrollToPosition(DEFAULT_INDEX)
        var currentEpisode: Int
        var idEpisode = 0
        // Sorts ascending by resource ordering. Equal orderings keep their input order because
        // sortedWith is stable.
        val shownEpisodes = listEpisodes.sortedWith(ResourceOrderComparator())
        for ((y, episode) in shownEpisodes.map { it.resourcesItem }.withIndex()) {
            currentEpisode = y
            if (episode.id != null && episodeId == episode.id) {
                idEpisode = currentEpisode
            }
        }
        // Same highlight and scroll handling as showEpisodesList, using the collection adapter and
        // passing the collection.
        findViewByIdCached<RecyclerView>(R.id.rv_episodes_player).apply {
            isNestedScrollingEnabled = false
            layoutManager = manager
            adapter = CollectionEpisodePlayerAdapter(
                this.context,
                shownEpisodes,
                idEpisode,
                1,
                collection,
                this@VideoPlayerActivity
            )
        }

        findViewByIdCached<RecyclerView>(R.id.rv_episodes_player).scrollToPosition(idEpisode)
    }

    /**
     * Restores the normal control layout and hides the unlock button. Lock and unlock get their
     * listeners again on each call, so they stay wired after panels replace the controls.
     */
    fun showMainControls() {
        findViewByIdCached<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        findViewByIdCached<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
        findViewByIdCached<LinearLayout>(R.id.linearLayout2).visibility = View.VISIBLE
        findViewByIdCached<LinearLayout>(R.id.options_layout).visibility = View.VISIBLE
        findViewByIdCached<RelativeLayout>(R.id.unlock_container).visibility = View.GONE
        // Lock and unlock use different listener classes, both with code 0.
        findViewByIdCached<LinearLayout>(R.id.lock_container).setOnClickListener(
            VideoPlayerControlsClickListener(this, 0)
        )
        findViewByIdCached<RelativeLayout>(R.id.unlock_container).setOnClickListener(
            PlayerControlsClickListener(this, 0)
        )
    }

    /**
     * Hides the speed panel and rebuilds the speed choices from scratch. Every call, including on
     * each next episode, resets the selection to "1".
     */
    fun setupSpeedList() {
        findViewByIdCached<RelativeLayout>(R.id.main_container).visibility = View.VISIBLE
        findViewByIdCached<RelativeLayout>(R.id.speed_container).visibility = View.GONE
        findViewByIdCached<LinearLayout>(R.id.change_speed_container).setOnClickListener(
            VideoPlayerSpeedClickListener(this, 0)
        )
        findViewByIdCached<ImageView>(R.id.exo_close_speed).setOnClickListener(
            VideoPlayerPanelClickListener(this, 0)
        )

        // Ids 0 to 4 identify the entries for onSpeedClick. The label text is what is later passed
        // to setPlaybackSpeed.
        speedList = ArrayList()
        speedList.add(SpeedItem(0, "0.5", false))
        speedList.add(SpeedItem(1, "1", true))
        speedList.add(SpeedItem(2, "1.5", false))
        speedList.add(SpeedItem(3, "2", false))
        speedList.add(SpeedItem(4, "3", false))
        speedAdapter = SpeedAdapter(
            this,
            speedList,
            this
        )
        findViewByIdCached<RecyclerView>(R.id.rv_speed).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = speedAdapter
        }
    }

    /**
     * Replaces the main controls with the suggestions panel and, when online, asks for suggestions
     * for the stored token and account.
     */
    fun showSuggestions() {
        findViewByIdCached<RelativeLayout>(R.id.suggestions_container).visibility =
            View.VISIBLE
        findViewByIdCached<RelativeLayout>(R.id.main_container).visibility =
            View.GONE

        // Stops a touch from hiding the controller while suggestions are on screen. The safe call
        // does nothing when playerView is null.
        playerView?.controllerHideOnTouch = false

        findViewByIdCached<ImageView>(R.id.exo_close_suggestions).setOnClickListener(
            VideoPlayerControlsClickListener(this, 2)
        )

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
        ) {
            findViewByIdCached<ProgressBar>(R.id.suggestion_progressBar).visibility =
                View.VISIBLE
            findViewByIdCached<RelativeLayout>(R.id.result_suggestion_container).visibility =
                View.GONE
            val userTokenShared =
                getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val token = userTokenShared.getString("user_token", "")

            val accountId = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
            val editor2 = accountId.edit()

            streamingViewModel.loadSuggestions(
                token!!,
                accountId.getInt("user_id_account", 0).toString()
            )
        } else {
            Toast.makeText(this, "Problème de connexion", Toast.LENGTH_SHORT).show()
        }

        // Suggestions are handed to CallbackDispatcher with code 15. When offline no load starts,
        // but the observer is still added.
        streamingViewModel.suggestions.observe(
            this,
            CallbackDispatcher(this, 15)
        )
    }

    /**
     * Handles a choice from the quality list. It marks only the chosen id as selected, then
     * restarts playback on the chosen link, keeping subtitles, position and audio.
     */
    override fun onQualityClick(item: QualityItem) {
        // Selection is matched by id, so exactly the entries sharing the chosen id end up
        // selected.
        listVideoQualityLinks.forEach {
            it.isSelected = it.id == item.id
        }
        qualityAdapter.notifyDataSetChanged()

        // The old player is released before setupPlayer builds a new one from the chosen link.
        releasePlayer()

        link = item.link!!
        setupPlayer(link, subtitlePath, resumePosition, episodeId, audioUrl, playWhenReady, picture)

        attachPlaybackListener()

        // The overlay is bound to the new player. The !! requires setupPlayer to have created it.
        findViewByIdCached<YouTubeOverlay>(R.id.youtube_overlay).player(player!!)
    }

    /**
     * Plays the tapped episode. The id is looked up in listEpisodes. If no entry matches,
     * episodeId is left unchanged and index 0 plays. For ids [5, 8, 9], a tap on 9 gives index 2.
     */
    override fun onEpisodeClick(episodeId: Int) {
        var idEpisode = 0
        for ((y, episode) in listEpisodes.withIndex()) {
            if (episode.id != null && episodeId == episode.id) {
                this.episodeId = episodeId
                idEpisode = y
            }
        }

        // The episode panel closes and the main controls return before the new episode is
        // requested.
        findViewByIdCached<RelativeLayout>(R.id.episodes_container).visibility =
            View.GONE
        findViewByIdCached<RelativeLayout>(R.id.main_container).visibility =
            View.VISIBLE

        releasePlayer()

        playEpisode(listEpisodes[idEpisode])
    }

    /**
     * Subtitle choices from the adapter's other callback name go through the same handling.
     */
    override fun onSubtitleSelected(quality: SubtitlesItem) = onSubtitleClick(quality)

    /**
     * Applies a subtitle choice by marking it selected and restarting the player with the same
     * link, position and audio but the new subtitle path.
     */
    override fun onSubtitleClick(item: SubtitlesItem) {
        subTitlesList.forEach {
            it.isSelected = it.id == item.id
        }
        subtitlesAdapter.notifyDataSetChanged()

        releasePlayer()

        val userTokenShared =
            getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // The "Aucun" entry has an empty path and clears subtitles. Any other entry gets the
        // stored prefix in front of its path. A null path throws at !!.
        subtitlePath = if (item.completePath!! != "") {
            userTokenShared.getString("subtitle_resource_picture_path", "")
                .toString() + item.completePath
        } else {
            ""
        }

        // link must already hold a started quality, otherwise the player is set up with the empty
        // initial link.
        setupPlayer(link, subtitlePath, resumePosition, episodeId, audioUrl, playWhenReady, picture)

        attachPlaybackListener()

        findViewByIdCached<YouTubeOverlay>(R.id.youtube_overlay).player(player!!)
    }

    /**
     * Changes speed without releasing the player: it updates the selection flags, refreshes the
     * list and passes the label text to setPlaybackSpeed.
     */
    override fun onSpeedClick(speed: SpeedItem) {
        speedList.forEach {
            it.selected = it.id == speed.id
        }
        speedAdapter.notifyDataSetChanged()

        setPlaybackSpeed(speed.label)
    }

    /**
     * Receives the available qualities, wires the quality button to a dispatcher holding them, and
     * starts playback on the link whose name contains "720".
     */
    fun onQualityClick(links: List<QualityItem>, subtitle: String, position: Long, id: Int) {
        findViewByIdCached<LinearLayout>(R.id.change_quality_container).setOnClickListener(
            ClickDispatcher(this, links, 3)
        )
        // Every matching link releases the current player and starts anew, so with several matches
        // the last one stays playing. With no match, nothing is started. Names ["480p", "720p",
        // "1080p"] start only 720p.
        for (item in links) {
            // the 720p link is started by default
            if (item.name!!.contains("720")) {
                releasePlayer()

                link = item.link!!
                setupPlayer(
                    item.link!!,
                    subtitle,
                    position,
                    id,
                    audioUrl,
                    playWhenReady,
                    picture
                )

                attachPlaybackListener()
            }
        }
    }

    /**
     * A cache hit returns the stored view. A miss calls findViewById and stores the view only when
     * one is found, so an id absent from the layout is searched again on each call.
     */
    override fun <T : View> findViewByIdCached(@IdRes id: Int): T =
        viewCache[id] as? T ?: findViewById<T?>(id)?.also { viewCache[id] = it } as T

    /**
     * Orders episodes for showCollectionEpisodes by the ordering of their resource, ascending. For
     * example, orderings 3, 1, 2 sort to 1, 2, 3.
     */
    class ResourceOrderComparator : Comparator<LastSeenResource> {
        override fun compare(s1: LastSeenResource, s2: LastSeenResource): Int {
            // compareValues gives a negative, zero or positive result from the natural order of
            // the two values.
            return compareValues(s1.resourcesItem.ordering, s2.resourcesItem.ordering)
        }
    }
}
