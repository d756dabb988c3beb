/*
 * Routes callbacks from several libraries and app screens through one class. It implements the
 * store-function, critical-section, consumer, timestamp-converter, output-buffer-owner,
 * deferred-handler, task-completion and LiveData observer interfaces, and each callback casts the
 * stored target to the type it expects. Only onChanged reads type: the values 9 to 16 each pick a
 * screen handler, and any other value falls through to the profile-settings logout handler. The
 * screen handlers hide progress indicators, fill views and lists from the response, and most show
 * a server-problem toast when the response is null. Target and type are fixed at construction, so
 * each type must be paired with its matching target class or a cast throws ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.adapters.CollectionAdapter2;
import app.adapters.EpisodeAdapter2;
import app.adapters.OfflineEpisodeAdapter;
import app.adapters.SeasonAdapter;
import app.adapters.SeasonAdapter2;

import app.listeners.ClickActionListener;
import app.listeners.DetailSerieVolumeClickListener;
import app.listeners.ItemOrderingComparator;
import app.listeners.ResourceEntryOrderingComparator;
import app.listeners.ResourceItemOrderingComparator;
import app.listeners.ResourcesItemOrderingComparator;
import app.listeners.EpisodeSearchFunction;
import app.listeners.DetailSeriePlaybackListener;

import app.model.DetailCollectionResource;
import app.model.ListItemTranslate;

import app.model2.AddProfileResponse;
import app.model2.AyahTranslate;
import app.model2.Category;
import app.model2.CollectionDetailResponse;
import app.model2.ListSeasonItemDownloaded;
import app.model2.RegisterResponse;
import app.model2.Resource;
import app.model2.ResourceWatchSessionResponse;
import app.model2.Season;
import app.model2.Speaker2;
import app.model2.SurahDetailResponse2;
import app.model2.Tags;

import kotlin.jvm.internal.Intrinsics;
import components.DeferredHolder;
import consumer.Consumer;
import decoder.OutputBuffer;
import decoder.SimpleDecoder;
import com.google.firebase.inject.Deferred.DeferredHandler;
import com.google.firebase.inject.Provider;
import deferred.PlaceholderHandler;
import entity.ListResourceEntity;
import extractor.SearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import function.StoreFunction;
import function.StoreTask;
import kotlin.collections.CollectionsKt;
import messaging.WakeLockHolder;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import scheduling.WorkInitializer;
import kotlin.text.StringsKt;
import subtitle.SubtitleDecoderBase;
import subtitle.SubtitleOutput;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import org.threeten.bp.LocalDateTime;
import com.google.android.datatransport.runtime.TransportContext;
import kotlin.Unit;
import utils.MediaUtils;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity;
import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment;
import calraro.movies.streaming.ui.authentification.fragment.SubscriptionFragment;
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;
import calraro.movies.streaming.ui.main.activity.NewestActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;
import calraro.movies.streaming.ui.main.fragment.OfflineDownloadsFragment;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Adaptateur de callbacks partagé : "type" choisit le traitement appliqué à "target".
public final class CallbackAdapter implements StoreFunction, SynchronizationGuard.CriticalSection, Consumer,
        SearchSeeker.TimestampConverter, OutputBuffer.Owner,
        DeferredHandler, OnCompleteListener, Observer {

    /**
     * Selects the branch in onChanged; values 9 to 16 name a screen handler and every other value
     * reaches the default branch. None of the other interface methods read it.
     */
    public final int type;
    /**
     * The object each callback works on. Its required class depends on which callback fires: an
     * Exception for accept, a StoreTask for apply, a DeferredHolder for handle, a
     * SubtitleDecoderBase for releaseOutputBuffer, a WorkInitializer for execute, an Intent for
     * onComplete, a FlacStreamMetadata for timeUsToTargetTime, and a screen class chosen by type
     * for onChanged.
     */
    public final Object target;

    /**
     * Stores both values without checks, so a wrong pairing only fails later, at the cast inside
     * whichever callback runs first.
     */
    public CallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Reports the stored exception to the listener by calling its e method. The listener must be a
     * Consumer.ErrorTarget and the target an Exception, or the casts throw.
     */
    @Override
    public void accept(Object listener) {
        Exception error = (Exception) this.target;
        ((Consumer.ErrorTarget) listener).e(error);
    }

    /**
     * The argument is ignored: the stored StoreTask runs once per call and the function always
     * returns null, so callers get no value from it.
     */
    @Override
    public Object apply(Object argument) {
        StoreTask task = (StoreTask) this.target;
        task.run();
        return null;
    }

    /**
     * Delivers a provider value to the holder's current handler. Everything happens while holding
     * the holder's monitor, so the check of the handler type and the call run together with any
     * other code that locks the same holder.
     */
    @Override
    public void handle(Provider value) {
        DeferredHolder holder = (DeferredHolder) this.target;
        synchronized (holder) {
            // Tant que le handler réel n'est pas en place, la valeur est mise en attente.
            if (holder.handler instanceof PlaceholderHandler) {
                holder.pendingValues.add(value);
            }
            // The value goes to the current handler in both cases, including right after it was
            // queued in pendingValues while a placeholder is installed.
            holder.handler.handle(value);
        }
    }

    /**
     * Returns a finished subtitle output buffer to the decoder's pool. The buffer is cleared,
     * pushed onto the array of available buffers, and the decode loop is told it may continue.
     */
    @Override
    public void releaseOutputBuffer(OutputBuffer buffer) {
        SimpleDecoder decoder = (SubtitleDecoderBase) this.target;
        SubtitleOutput outputBuffer = (SubtitleOutput) buffer;
        // The decoder's lock guards both the array and its count, so the store and the increment
        // happen as one step with respect to the decode thread.
        synchronized (decoder.lock) {
            outputBuffer.clear();
            // Post-increment writes the buffer at the current count and then grows the count; with
            // a count of 2 the buffer lands in slot 2 and the count becomes 3.
            decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = outputBuffer;
            decoder.maybeNotifyDecodeLoop();
        }
    }

    /**
     * Runs as a critical section and walks every context that the event store reports as active.
     * Each one is handed to the scheduler; the section returns null because nothing needs to be
     * returned.
     */
    @Override
    public Object execute() {
        WorkInitializer initializer = (WorkInitializer) this.target;
        for (TransportContext context : initializer.eventStore.loadActiveContexts()) {
            // Each active context is scheduled with the same second argument, 1, however many
            // contexts there are; an empty list schedules nothing.
            initializer.scheduler.schedule(context, 1);
        }
        return null;
    }

    /**
     * Called when the task finishes, whether it succeeded, failed or was cancelled, since the task
     * is never inspected; the stored Intent is then passed to WakeLockHolder so its wakeful work
     * is marked complete.
     */
    @Override
    public void onComplete(Task task) {
        WakeLockHolder.completeWakefulIntent((Intent) this.target);
    }

    /**
     * LiveData observer entry point. The type field picks one screen handler; each handler casts
     * target and value to its own classes, updates the views, and returns. Types outside 9 to 16
     * run the profile-settings handler.
     */
    @Override
    public void onChanged(Object value) {
        // Locals shared by the branches. result doubles as a success marker: a branch leaves it
        // null when the response was null, and that null later triggers the server-problem toast.
        String categoryName = null;
        RelativeLayout layout = null;
        Object result = null;
        String speakersText = "";
        switch (this.type) {
            // AddProfileFragment : résultat de l'ajout de profil.
            case 9 : {
                AddProfileFragment fragment = (AddProfileFragment) this.target;
                AddProfileResponse response = (AddProfileResponse) value;
                int t = AddProfileFragment.DEFAULT_FLAG;
                // Throws if the fragment reference is null, before any view access.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((ProgressBar) fragment._$_findCachedViewById(R.id.add_profile_progressBar)).setVisibility(8);
                // result becomes Unit for any non-null response, even when the status is false, so
                // a refused request shows neither the success toast nor the server-problem toast;
                // only the progress bar is hidden.
                if (response != null) {
                    if (response.getStatus()) {
                        Context ctx = fragment.getContext();
                        Toast.makeText(ctx, "Profil ajouté avec succès", 0).show();
                        // On success the toast is shown and the navigation controller goes back
                        // one screen.
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    android.widget.Toast.makeText(fragment.requireContext(), "Problème serveur", 0).show();
                }
                return;
            }

            // AyahFragment : textes traduits des ayahs.
            case 10 : {
                AyahFragment fragment = (AyahFragment) this.target;
                SurahDetailResponse2 response = (SurahDetailResponse2) value;
                int r = AyahFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Unit unit = null;
                if (response != null) {
                    // Copies each translated text into the fragment's list at the same position:
                    // the first AyahTranslate fills item 0, the second item 1, and so on. The
                    // fragment's list must be at least as long as the response list, or get throws
                    // IndexOutOfBoundsException.
                    List<AyahTranslate> ayahs = response.getData().getAyahs();
                    int i = 0;
                    for (AyahTranslate ayah : ayahs) {
                        int i2 = i + 1;
                        // The counter is checked for wrap-around past Integer.MAX_VALUE;
                        // throwIndexOverflow throws, so the throw after it is never reached.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        List<ListItemTranslate> it2 = fragment.ayahs;
                        // If the fragment's list was never set, an
                        // UninitializedPropertyAccessException naming listAllAyah is thrown.
                        if (it2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("listAllAyah");
                            throw null;
                        }
                        it2.get(i).setFrenshText(ayah.getText());
                        i = i2;
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(fragment.getContext(), "Problème serveur", 0).show();
                }
                return;
            }

            // SubscriptionFragment : résultat de l'inscription.
            case 11 : {
                SubscriptionFragment fragment = (SubscriptionFragment) this.target;
                RegisterResponse response = (RegisterResponse) value;
                int t = SubscriptionFragment.NONE_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((ProgressBar) fragment._$_findCachedViewById(R.id.sub_progressBar)).setVisibility(8);
                Unit unit = null;
                if (response != null) {
                    // The status is compared as the string "true", not as a boolean; any other
                    // text, such as "false" or "TRUE", skips the success path but still counts as
                    // a server answer.
                    if (Intrinsics.areEqual(response.getStatus(), "true")) {
                        Toast.makeText(fragment.getContext(), "Utilisateur ajouté avec succès", 1).show();
                        androidx.fragment.app.FragmentActivity act = fragment.getActivity();
                        // getActivity can return null once the fragment is detached, so going back
                        // is skipped then.
                        if (act != null) {
                            act.onBackPressed();
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(fragment.getContext(), "Informations invalides ou utilisateur déjà existant", 0).show();
                }
                return;
            }

            // AudioPlayerActivity : contrôle de la limite de sessions.
            case 12 : {
                AudioPlayerActivity activity = (AudioPlayerActivity) this.target;
                ResourceWatchSessionResponse response = (ResourceWatchSessionResponse) value;
                int flag = AudioPlayerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Unit unit = null;
                if (response != null) {
                    if (response.getStatus()) {
                        // When the session limit is reached, MainActivity is opened with the alert
                        // flag and the user's session limit as extras, and this player activity
                        // finishes. Otherwise a watch session starts for the current collection.
                        if (response.isSessionNumberAttempt()) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra("display_session_alert", true);
                            intent.putExtra("display_session_number", response.getUserSessionCounterLimit());
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            // The token defaults to an empty string and the account id to 0 when
                            // they are missing from preferences; the collection id is passed as
                            // text, so 42 becomes "42".
                            activity.getViewModel().startWatchSession(activity.getSharedPreferences("sharedPreferences", 0).getString("user_token", ""),
                                    activity.getSharedPreferences("sharedPreferences", 0)
                                    .getInt("user_id_account", 0), String.valueOf(activity.collectionId));
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(activity, "Problème serveur", 0).show();
                }
                return;
            }

            // DetailSerieActivity : détail de la collection.
            case 13 : {
                DetailSerieActivity activity = (DetailSerieActivity) this.target;
                List response = (List) value;
                int flag = DetailSerieActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ProgressBar) activity._$_findCachedViewById(R.id.detail_progressBar)).setVisibility(8);
                ((LinearLayout) activity._$_findCachedViewById(R.id.main_container)).setVisibility(0);
                // A null list leaves result null, which shows the server-problem toast after the
                // progress bar is hidden and the container is shown. A non-null list must hold at
                // least one item, because only item 0 is read.
                if (response != null) {
                    CollectionDetailResponse itemDetail = (CollectionDetailResponse) response.get(0);
                    if (itemDetail.getTrailer() != null) {
                        // The trailer plays only when its name is non-empty and differs from
                        // "welcomeVideo.mp4"; those two cases hide the player view. A null trailer
                        // leaves the player view as it was.
                        if (itemDetail.getTrailer().length() != 0
                                && !Intrinsics.areEqual(itemDetail.getTrailer(), "welcomeVideo.mp4")) {
                            ((PlayerView) activity._$_findCachedViewById(R.id.title_content_video_player)).setVisibility(0);
                            String trailer = itemDetail.getTrailer();
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNull(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNull(sharedPreferences.edit(), "sharedPreference.edit()");
                            String trailerPath = sharedPreferences.getString("trailer_path", "");
                            Intrinsics.checkNotNull(trailerPath);
                            // The full URI is the stored trailer_path prefix joined to the trailer
                            // name, so a prefix "media/" and a name "clip.mp4" give
                            // "media/clip.mp4"; an empty prefix leaves just the name.
                            Uri parse = Uri.parse(Intrinsics.stringPlus(trailerPath, trailer));
                            com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = activity.dataSourceFactory;
                            // The activity's data source factory and player must be set up before
                            // this observer fires; otherwise an
                            // UninitializedPropertyAccessException is thrown and the trailer is
                            // never loaded.
                            if (dataSourceFactory == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dataSourceFactory");
                                throw null;
                            }
                            com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                            // Each progressive loader gets a fresh BundledExtractorsAdapter over
                            // the same default extractors factory; the player id passed in is
                            // ignored.
                            com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory extractorFactory = playerId -> new com.google.android.exoplayer2.source.BundledExtractorsAdapter(extractorsFactory);
                            com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider defaultDrmSessionManagerProvider = new com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider();
                            com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy();
                            MediaItem.Builder builder = new MediaItem.Builder();
                            builder.setUri(parse);
                            MediaItem build = builder.build();
                            // Throws NullPointerException if the item built from the URI has no
                            // local configuration.
                            Objects.requireNonNull(build.localConfiguration);
                            Object tag = build.localConfiguration.tag;
                            com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager = defaultDrmSessionManagerProvider.get(build);
                            // The DRM manager is looked up once for this media item and returned
                            // for every item the factory asks about. The loader checks whether to
                            // keep loading every 1048576 bytes, that is every 1 MiB.
                            com.google.android.exoplayer2.source.ProgressiveMediaSource mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
                                    .setDrmSessionManagerProvider(unusedItem -> drmSessionManager).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(build);
                            SimpleExoPlayer exoPlayer = activity.player;
                            if (exoPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            // The source is set and prepared before the listener is added and
                            // playback is requested; the player field is read again before each
                            // step and must still be set.
                            exoPlayer.setMediaSource(mediaSource);
                            exoPlayer.prepare();
                            exoPlayer = activity.player;
                            if (exoPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            exoPlayer.addListener(new DetailSeriePlaybackListener(activity));
                            exoPlayer = activity.player;
                            if (exoPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            // Playback starts as soon as the player is ready, with sound muted
                            // through the activity.
                            exoPlayer.setPlayWhenReady(true);
                            activity.setMuted(true);
                        } else {
                            ((PlayerView) activity._$_findCachedViewById(R.id.title_content_video_player)).setVisibility(8);
                        }
                    }
                    // The cover image URL is the image_path_2 preference joined to the picture
                    // name, loaded by Glide at a 1200 by 1200 pixel target into the collection
                    // image.
                    com.bumptech.glide.Glide.with(activity)
                            .load(Intrinsics.stringPlus(activity.getSharedPreferences("sharedPreferences", 0).getString("image_path_2", ""), itemDetail.getPicture())).override(1200, 1200)
                            .into((ImageView) activity._$_findCachedViewById(R.id.image_collection));
                    TextView tvTitle = (TextView) activity._$_findCachedViewById(R.id.title_detail);
                    tvTitle.setText(itemDetail.getTitle());
                    List<Tags> tags = itemDetail.getTags();
                    // Tags must be non-null or checkNotNull throws. Each tag name is followed by a
                    // space, so tags "Drama" and "Kids" give "Drama Kids " with a trailing space;
                    // no tags give an empty label.
                    Intrinsics.checkNotNull(tags);
                    String tagsText = "";
                    for (Tags tagItem : tags) {
                        tagsText = new StringBuilder(tagsText).append((Object) tagItem.getName()).append(' ').toString();
                    }
                    TextView tvTags = (TextView) activity._$_findCachedViewById(R.id.tags_detail);
                    tvTags.setText(tagsText);
                    TextView tvCategory = (TextView) activity._$_findCachedViewById(R.id.categorie_detail);
                    Category category = itemDetail.getCategory();
                    // A null category leaves the label set to null, which TextView shows as empty
                    // text. result here briefly holds the name but is replaced by Unit at the end
                    // of this branch.
                    if (category != null) {
                        categoryName = category.getName();
                        result = categoryName;
                    }
                    tvCategory.setText(categoryName);
                    // Noms des intervenants, sans doublons.
                    ArrayList<String> intervenantsName = new ArrayList<>();
                    // Speakers are gathered across every resource in first-seen order; duplicates
                    // are dropped by comparing names as strings. Resources with no speaker list
                    // are skipped.
                    List<Resource> resources = itemDetail.getResources();
                    if (resources != null) {
                        for (Resource resource : resources) {
                            List<Speaker2> speakers = resource.getSpeakers();
                            if (speakers == null) {
                                continue;
                            }
                            for (Speaker2 speaker : speakers) {
                                if (!intervenantsName.contains(String.valueOf(speaker.getName()))) {
                                    intervenantsName.add(String.valueOf(speaker.getName()));
                                }
                            }
                        }
                    }
                    // Names are joined with a trailing space each: resource speakers "A, B" and
                    // "B, C" give "A B C ".
                    for (String intervenantName : intervenantsName) {
                        speakersText = speakersText + intervenantName + " ";
                    }
                    TextView tvInterv = (TextView) activity._$_findCachedViewById(R.id.interv_detail);
                    tvInterv.setText(speakersText);
                    RelativeLayout btnLecture = (RelativeLayout) activity._$_findCachedViewById(R.id.btn_lecture);
                    // The play button's click listener receives the activity and the full
                    // collection detail.
                    btnLecture.setOnClickListener(new ClickActionListener(activity, itemDetail, 0));
                    List<Resource> allResources = itemDetail.getResources();
                    Intrinsics.checkNotNull(allResources);
                    // If any resource has a non-zero viewed time code, the button reads the resume
                    // label; if all are 0, or there are none, it reads the play label. The
                    // resource list must be non-null here.
                    boolean alreadyViewed = false;
                    for (Resource resource : allResources) {
                        if (resource.getTimeCodeFromViewed() != 0) {
                            alreadyViewed = true;
                        }
                    }
                    if (alreadyViewed) {
                        ((TextView) activity._$_findCachedViewById(R.id.tv_play)).setText("Reprendre");
                    } else {
                        ((TextView) activity._$_findCachedViewById(R.id.tv_play)).setText("Lecture");
                    }
                    // A season id of 0 means no season was picked, so the layout follows the
                    // collection type; a non-zero id shows only that season's episodes.
                    if (activity.seasonId == 0) {
                        Integer type = itemDetail.getType();
                        Intrinsics.checkNotNull(type);
                        // The type must be non-null or checkNotNull throws; it is stored as the
                        // activity's display mode before the branch below uses it.
                        activity.displayMode = type;
                        Integer type2 = itemDetail.getType();
                        // Types 0 and 1 show one flat episode list, type 2 shows seasons with a
                        // picker, and type 4 shows a flat list with a different order. Any other
                        // type sets the display mode but configures no list.
                        if ((type2 != null && type2 == 0) || (type2 != null && type2 == 1)) {
                            ((TextView) activity._$_findCachedViewById(R.id.detail_saison_title)).setVisibility(8);
                            ((RelativeLayout) activity._$_findCachedViewById(R.id.relative_title)).setVisibility(8);
                            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes)).setVisibility(0);
                            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_seasons)).setVisibility(8);
                            ArrayList filteredListRes = new ArrayList();
                            // A resource is kept only if it has a publish date and PublishedCheck
                            // accepts it at the current time; the other resources are left out of
                            // the list and of the episode count.
                            for (Resource dailyResources : itemDetail.getResources()) {
                                if ((dailyResources.getPublishedAt() != null)
                                        && calraro.movies.streaming.utils.PublishedCheck.isPublished(dailyResources, 0, 19,
                                        LocalDateTime.now())) {
                                    // The progress value from MediaUtils is stored as watched
                                    // progress, and its complement as the remaining part: progress
                                    // 30 gives a remaining 70.
                                    float progress = MediaUtils.progressPercent(dailyResources, dailyResources.getTimeCodeFromViewed() * 100);
                                    Float progressRes = progress;
                                    Float seenRes = 100 - progress;
                                    Boolean downloaded = Boolean.FALSE;
                                    filteredListRes.add(new DetailCollectionResource(dailyResources, progressRes, seenRes, downloaded, 0));
                                }
                            }
                            ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setVisibility(0);
                            // Exactly one episode uses the singular label; any other count, 0
                            // included, uses the plural, so 3 gives "3 Épisodes".
                            if (filteredListRes.size() == 1) {
                                ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setText("1 Épisode");
                            } else {
                                ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail))
                                        .setText(filteredListRes.size() + " Épisodes");
                            }
                            // Every kept item whose resource id matches an id in the activity's
                            // selectedIds is marked downloaded; the rest keep false. A null
                            // resource id never matches.
                            for (DetailCollectionResource onlyDetailItem : (ArrayList<DetailCollectionResource>) filteredListRes) {
                                for (int selectedId : activity.selectedIds) {
                                    Integer checkSaved = onlyDetailItem.getResourcesItem().getId();
                                    if (checkSaved != null && checkSaved == selectedId) {
                                        onlyDetailItem.setDownloaded(Boolean.TRUE);
                                    }
                                }
                            }
                            // The flat list for types 0 and 1 is ordered by
                            // ResourcesItemOrderingComparator into a new list before the adapter
                            // receives it.
                            List sortedResources = CollectionsKt.sortedWith(filteredListRes, new ResourcesItemOrderingComparator<>());
                            // Adapter mode 1 is used here; the activity also passes itself as the
                            // adapter's fifth argument.
                            activity.episodeSerieAdapter = new EpisodeAdapter2(activity, sortedResources, 1, itemDetail, activity);
                            RecyclerView rvEpisodes = (RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes);
                            rvEpisodes.setNestedScrollingEnabled(false);
                            Context context = rvEpisodes.getContext();
                            rvEpisodes.setLayoutManager(new LinearLayoutManager(context));
                            EpisodeAdapter2 episodeAdapter = activity.episodeSerieAdapter;
                            if (episodeAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("episodeSerieAdapter");
                                throw null;
                            }
                            rvEpisodes.setAdapter(episodeAdapter);
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView)).setVisibility(8);
                        } else if (type2 != null && type2 == 2) {
                            ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setVisibility(0);
                            // Seasons must be non-null or checkNotNull throws; one season gives
                            // the singular label and any other count the plural.
                            List<Season> seasons = itemDetail.getSeasons();
                            Intrinsics.checkNotNull(seasons);
                            if (seasons.size() == 1) {
                                ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setText("1 Saison");
                            } else {
                                ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail))
                                        .setText(itemDetail.getSeasons().size() + " Saisons");
                            }
                            ((RelativeLayout) activity._$_findCachedViewById(R.id.relative_title)).setVisibility(0);
                            ((TextView) activity._$_findCachedViewById(R.id.detail_saison_title)).setVisibility(8);
                            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes)).setVisibility(0);
                            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_seasons)).setVisibility(0);
                            // The picker list starts with the "Tout..." entry, so it holds one
                            // more entry than listSeasonItems; both are then filled in the same
                            // sorted season order.
                            ArrayList seasonNames = new ArrayList();
                            ArrayList<ListSeasonItemDownloaded> listSeasonItems = new ArrayList<>();
                            seasonNames.add("Tout...");
                            // Seasons are sorted by ItemOrderingComparator; each must have a
                            // non-null name. A season with no resource list gets an empty episode
                            // list.
                            for (Season seasonItem : CollectionsKt.sortedWith(itemDetail.getSeasons(), new ItemOrderingComparator<>())) {
                                String seasonName = seasonItem.getName();
                                Intrinsics.checkNotNull(seasonName);
                                seasonNames.add(seasonName);
                                ArrayList<DetailCollectionResource> seasonResources = new ArrayList<>();
                                List<Resource> filteredResources = seasonItem.getResources();
                                if (filteredResources != null) {
                                    for (Resource filteredResource : filteredResources) {
                                        if ((filteredResource.getPublishedAt() != null)) {
                                            LocalDateTime now = LocalDateTime.now();
                                            if (calraro.movies.streaming.utils.PublishedCheck.isPublished(filteredResource,
                                                    0, 19, now)) {
                                                float progress = MediaUtils.progressPercent(filteredResource, filteredResource.getTimeCodeFromViewed() * 100);
                                                Float progressRes = progress;
                                                Float seenRes = 100 - progress;
                                                Boolean downloaded = Boolean.FALSE;
                                                seasonResources.add(new DetailCollectionResource(filteredResource, progressRes, seenRes, downloaded, 0));
                                            }
                                        }
                                    }
                                }
                                for (DetailCollectionResource detailCollectionResource : seasonResources) {
                                    for (int selectedId : activity.selectedIds) {
                                        Integer checkSaved = detailCollectionResource.getResourcesItem().getId();
                                        if (checkSaved != null && checkSaved == selectedId) {
                                            detailCollectionResource.setDownloaded(Boolean.TRUE);
                                        }
                                    }
                                }
                                String itemName = seasonItem.getName();
                                // Each season is stored with its own filtered, download-marked
                                // episodes; unlike the flat lists, these episodes are not sorted
                                // here.
                                listSeasonItems.add(new ListSeasonItemDownloaded(itemName, seasonResources));
                            }
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView)).setVisibility(0);
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView)).setItems(seasonNames);
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView)).selectItemByIndex(0);
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView))
                                    .setOnClickListener(new DetailSerieVolumeClickListener(activity, 1));
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView))
                                    .setOnSpinnerItemSelectedListener(new EpisodeSearchFunction(listSeasonItems, activity, itemDetail));
                            // The season grid uses three columns in vertical orientation and
                            // receives the seasons in their original order, not the sorted one
                            // used for the picker.
                            RecyclerView rvSeasons = (RecyclerView) activity._$_findCachedViewById(R.id.rv_seasons);
                            Context context = rvSeasons.getContext();
                            rvSeasons.setLayoutManager(new GridLayoutManager(context, 3, 1, false));
                            Context adapterContext = rvSeasons.getContext();
                            List<Season> allSeasons = itemDetail.getSeasons();
                            rvSeasons.setAdapter(new SeasonAdapter(adapterContext, allSeasons, activity));
                            // The episode list is backed by the per-season adapter in mode 2,
                            // built from the grouped episodes.
                            activity.dynamicSeasonsAdapter = new SeasonAdapter2(activity, listSeasonItems, 2, itemDetail, activity);
                            RecyclerView rvEpisodes = (RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes);
                            rvEpisodes.setNestedScrollingEnabled(false);
                            Context episodesContext = rvEpisodes.getContext();
                            rvEpisodes.setLayoutManager(new LinearLayoutManager(episodesContext));
                            SeasonAdapter2 seasonsAdapter = activity.dynamicSeasonsAdapter;
                            if (seasonsAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dynamicSeasonsAdapter");
                                throw null;
                            }
                            rvEpisodes.setAdapter(seasonsAdapter);
                        } else if (type2 != null && type2 == 4) {
                            ((TextView) activity._$_findCachedViewById(R.id.detail_saison_title)).setVisibility(8);
                            ((RelativeLayout) activity._$_findCachedViewById(R.id.relative_title)).setVisibility(8);
                            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes)).setVisibility(0);
                            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_seasons)).setVisibility(8);
                            // Type 4 filters and marks episodes the same way as types 0 and 1, but
                            // sorts with ResourceItemOrderingComparator and builds the adapter in
                            // mode 4.
                            ArrayList filteredListRes = new ArrayList();
                            for (Resource dailyResources : itemDetail.getResources()) {
                                if ((dailyResources.getPublishedAt() != null)
                                        && calraro.movies.streaming.utils.PublishedCheck.isPublished(dailyResources, 0, 19,
                                        LocalDateTime.now())) {
                                    float progress = MediaUtils.progressPercent(dailyResources, dailyResources.getTimeCodeFromViewed() * 100);
                                    Float progressRes = progress;
                                    Float seenRes = 100 - progress;
                                    Boolean downloaded = Boolean.FALSE;
                                    filteredListRes.add(new DetailCollectionResource(dailyResources, progressRes, seenRes, downloaded, 0));
                                }
                            }
                            ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setVisibility(0);
                            if (filteredListRes.size() == 1) {
                                ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setText("1 Épisode");
                            } else {
                                ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail))
                                        .setText(filteredListRes.size() + " Épisodes");
                            }
                            for (DetailCollectionResource onlyDetailItem : (ArrayList<DetailCollectionResource>) filteredListRes) {
                                for (int selectedId : activity.selectedIds) {
                                    Integer checkSaved = onlyDetailItem.getResourcesItem().getId();
                                    if (checkSaved != null && checkSaved == selectedId) {
                                        onlyDetailItem.setDownloaded(Boolean.TRUE);
                                    }
                                }
                            }
                            List sortedResources = CollectionsKt.sortedWith(filteredListRes, new ResourceItemOrderingComparator<>());
                            activity.episodeSerieAdapter = new EpisodeAdapter2(activity, sortedResources, 4, itemDetail, activity);
                            RecyclerView rvEpisodes = (RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes);
                            rvEpisodes.setNestedScrollingEnabled(false);
                            Context context = rvEpisodes.getContext();
                            rvEpisodes.setLayoutManager(new LinearLayoutManager(context));
                            EpisodeAdapter2 episodeAdapter = activity.episodeSerieAdapter;
                            if (episodeAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("episodeSerieAdapter");
                                throw null;
                            }
                            rvEpisodes.setAdapter(episodeAdapter);
                            ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView)).setVisibility(8);
                        }
                    } else {
                        // With a season chosen, the display mode is forced to 1 whatever the
                        // collection type.
                        activity.displayMode = 1;
                        List<Season> seasons = itemDetail.getSeasons();
                        Intrinsics.checkNotNull(seasons);
                        // The chosen season is the one whose id equals the activity's season id;
                        // if several match, the last wins. If none match and the field was never
                        // set, the check below throws.
                        for (Season season : seasons) {
                            Integer seasonId = season.getId();
                            int selectedSeasonId = activity.seasonId;
                            if (seasonId != null && seasonId == selectedSeasonId) {
                                activity.seasonsSelected = season;
                            }
                        }
                        ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setVisibility(0);
                        if (itemDetail.getSeasons().size() == 1) {
                            ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail)).setText("1 Saison");
                        } else {
                            ((TextView) activity._$_findCachedViewById(R.id.nbr_season_detail))
                                    .setText(itemDetail.getSeasons().size() + " Saisons");
                        }
                        ((TextView) activity._$_findCachedViewById(R.id.detail_saison_title)).setVisibility(0);
                        ((RelativeLayout) activity._$_findCachedViewById(R.id.relative_title)).setVisibility(0);
                        TextView tvSeasonTitle = (TextView) activity._$_findCachedViewById(R.id.detail_saison_title);
                        Season selectedSeason = activity.seasonsSelected;
                        if (selectedSeason == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seasonsSelected");
                            throw null;
                        }
                        tvSeasonTitle.setText(selectedSeason.getName());
                        ((RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes)).setVisibility(0);
                        ((RecyclerView) activity._$_findCachedViewById(R.id.rv_seasons)).setVisibility(8);
                            // Only the chosen season's published episodes are listed, marked from
                            // selectedIds, sorted with ResourceEntryOrderingComparator and shown
                            // through an adapter in mode 2.
                            ArrayList filteredListRes = new ArrayList();
                        selectedSeason = activity.seasonsSelected;
                        if (selectedSeason == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seasonsSelected");
                            throw null;
                        }
                        List<Resource> seasonResources = selectedSeason.getResources();
                        if (seasonResources != null) {
                            for (Resource dailyResources : seasonResources) {
                                if ((dailyResources.getPublishedAt() != null)
                                        && calraro.movies.streaming.utils.PublishedCheck.isPublished(dailyResources, 0, 19,
                                        LocalDateTime.now())) {
                                    float progress = MediaUtils.progressPercent(dailyResources, dailyResources.getTimeCodeFromViewed() * 100);
                                    Float progressRes = progress;
                                    Float seenRes = 100 - progress;
                                    Boolean downloaded = Boolean.FALSE;
                                    filteredListRes.add(new DetailCollectionResource(dailyResources, progressRes, seenRes, downloaded, 0));
                                }
                            }
                        }
                        for (DetailCollectionResource onlyDetailItem : (ArrayList<DetailCollectionResource>) filteredListRes) {
                            for (int selectedId : activity.selectedIds) {
                                Integer checkSaved = onlyDetailItem.getResourcesItem().getId();
                                if (checkSaved != null && checkSaved == selectedId) {
                                    onlyDetailItem.setDownloaded(Boolean.TRUE);
                                }
                            }
                        }
                        List sortedResources = CollectionsKt.sortedWith(filteredListRes, new ResourceEntryOrderingComparator<>());
                        activity.episodeSerieAdapter = new EpisodeAdapter2(activity, sortedResources, 2, itemDetail, activity);
                        RecyclerView rvEpisodes = (RecyclerView) activity._$_findCachedViewById(R.id.rv_episodes);
                        rvEpisodes.setNestedScrollingEnabled(false);
                        Context context = rvEpisodes.getContext();
                        rvEpisodes.setLayoutManager(new LinearLayoutManager(context));
                        EpisodeAdapter2 episodeAdapter = activity.episodeSerieAdapter;
                        if (episodeAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("episodeSerieAdapter");
                            throw null;
                        }
                        rvEpisodes.setAdapter(episodeAdapter);
                        ((PowerSpinnerView) activity._$_findCachedViewById(R.id.powerSpinnerView)).setVisibility(8);
                    }
                    // Reached for any non-null response, so the server-problem toast appears only
                    // when the list itself was null.
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    Toast.makeText(activity, "Problème serveur", 0).show();
                }
                return;
            }

            // NewestActivity : liste des nouveautés.
            case 14 : {
                // The progress bar is hidden and the container shown before the response is
                // checked, so a null response leaves an empty container plus the toast.
                NewestActivity activity = (NewestActivity) this.target;
                List response = (List) value;
                int flag = NewestActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ProgressBar) activity._$_findCachedViewById(R.id.newest_progressBar)).setVisibility(8);
                ((RelativeLayout) activity._$_findCachedViewById(R.id.newest_main_container)).setVisibility(0);
                if (response != null) {
                    RecyclerView rvCollection = (RecyclerView) activity._$_findCachedViewById(R.id.rv_collection);
                    // The list view stands in as the success marker, so the toast is skipped
                    // whenever the response is non-null.
                    result = rvCollection;
                    ArrayList<Integer> favoriteIds = new ArrayList<>();
                    ArrayList<Integer> watchListIds = new ArrayList<>();
                    ArrayList<Integer> downloadedIds = new ArrayList<>();
                    Context context = rvCollection.getContext();
                    // The grid uses the activity's column count in vertical orientation. The
                    // adapter gets empty favorite, watch-list and downloaded id lists, so no item
                    // starts marked.
                    int spanCount = activity.gridColumns;
                    rvCollection.setLayoutManager(new GridLayoutManager(context, spanCount, 1, false));
                    Context adapterContext = rvCollection.getContext();
                    rvCollection.setAdapter(new CollectionAdapter2(adapterContext, response, favoriteIds, watchListIds, downloadedIds));
                }
                if (result == null) {
                    Toast.makeText(activity, "Problème serveur", 0).show();
                }
                return;
            }

            // DynamicHomeFragment : affichage du bloc des nouveautés.
            case 15 : {
                // Shows the newest-items block only when the response list has items, and hides it
                // when the list is empty.
                Fragment fragment = (DynamicHomeFragment) this.target;
                List response = (List) value;
                int flag = DynamicHomeFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (response != null) {
                    if (response.isEmpty()) {
                        Activity act = fragment.getActivity();
                        if (act != null) {
                            layout = (RelativeLayout) act.findViewById(R.id.newest_container);
                            result = layout;
                        }
                        // If the fragment has no activity, result stays null and checkNotNull
                        // throws a NullPointerException before the layout is used.
                        Intrinsics.checkNotNull(result);
                        layout.setVisibility(8);
                    } else {
                        Activity act = fragment.getActivity();
                        if (act != null) {
                            layout = (RelativeLayout) act.findViewById(R.id.newest_container);
                            result = layout;
                        }
                        Intrinsics.checkNotNull(result);
                        layout.setVisibility(0);
                    }
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    Toast.makeText(fragment.requireContext(), "Problème serveur", 0).show();
                }
                return;
            }

            // OfflineDownloadsFragment : téléchargements présents sur l'appareil.
            case 16 : {
                // Lists only the downloads that belong to the current user and profile and whose
                // file still exists in the download folder. A null response does nothing at all,
                // with no toast.
                OfflineDownloadsFragment fragment = (OfflineDownloadsFragment) this.target;
                List response = (List) value;
                int flag = OfflineDownloadsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (response != null) {
                    if (!response.isEmpty()) {
                        ((TextView) fragment._$_findCachedViewById(R.id.empty_text)).setVisibility(8);
                        ArrayList<ListResourceEntity> offlineResources = new ArrayList<>();
                        for (ListResourceEntity entity : (List<ListResourceEntity>) response) {
                            // Both ids are compared as strings, so a fragment userId of 7 matches
                            // an entity userId of "7".
                            if (Intrinsics.areEqual(entity.userId, String.valueOf(fragment.userId))
                                    && Intrinsics.areEqual(entity.profileId, String.valueOf(fragment.profileId))) {
                                String fileUrl = entity.filename;
                                Intrinsics.checkNotNull(fileUrl);
                                // Les fichiers audio sont stockés sous leur nom enregistré, qui finit par ".mp3", les vidéos sous leur titre avec ".mp4".
                                if (StringsKt.endsWith(fileUrl, ".mp3", false)) {
                                    String directory = fragment.downloadPath;
                                    // Slashes become dashes so the name forms one file name: "Ep
                                    // 1/2.mp3" gives "Ep 1-2.mp3" for audio and the title "Ep 1/2"
                                    // gives "Ep 1-2.mp4" for video.
                                    String fileName = StringsKt.replace(fileUrl, "/", "-", false);
                                    // Audio entries are kept only if that file exists in the
                                    // fragment's download path.
                                    if (new File(directory, fileName).exists()) {
                                        offlineResources.add(entity);
                                    }
                                    continue;
                                }
                                // Entries whose filename does not end in ".mp3" are looked up by
                                // title instead; the title must be non-null or checkNotNull
                                // throws.
                                String directory = fragment.downloadPath;
                                String title = entity.title;
                                Intrinsics.checkNotNull(title);
                                String fileName = Intrinsics.stringPlus(StringsKt.replace(title, "/", "-", false), ".mp4");
                                if (new File(directory, fileName).exists()) {
                                    offlineResources.add(entity);
                                }
                            }
                        }
                        // If filtering removes every entry, the empty message is shown and the
                        // list hidden, the same as for an empty response.
                        if (offlineResources.isEmpty()) {
                            ((TextView) fragment._$_findCachedViewById(R.id.empty_text)).setVisibility(0);
                            ((RecyclerView) fragment._$_findCachedViewById(R.id.rv_offline_resources)).setVisibility(8);
                        } else {
                            RecyclerView rvOffline = (RecyclerView) fragment._$_findCachedViewById(R.id.rv_offline_resources);
                            rvOffline.setNestedScrollingEnabled(false);
                            Context context = rvOffline.getContext();
                            rvOffline.setLayoutManager(new LinearLayoutManager(context));
                            Context adapterContext = rvOffline.getContext();
                            rvOffline.setAdapter(new OfflineEpisodeAdapter(adapterContext, offlineResources, fragment, false));
                        }
                    } else {
                        ((TextView) fragment._$_findCachedViewById(R.id.empty_text)).setVisibility(0);
                        ((RecyclerView) fragment._$_findCachedViewById(R.id.rv_offline_resources)).setVisibility(8);
                    }
                }
                return;
            }

            // ProfileSettingsFragment : déconnexion après contrôle des sessions.
            default : {
                // Logs the user out after a successful session check. Any type value not handled
                // above reaches this branch, so the target must be a ProfileSettingsFragment.
                ProfileSettingsFragment fragment = (ProfileSettingsFragment) this.target;
                ResourceWatchSessionResponse response = (ResourceWatchSessionResponse) value;
                int flag = ProfileSettingsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((ProgressBar) fragment._$_findCachedViewById(R.id.auth_progressBar)).setVisibility(8);
                if (response != null) {
                    if (response.getStatus()) {
                        // When the limit was reached, a long toast names the limit first, for
                        // example "la limite des 3 écrans est atteinte" for a limit of 3. The
                        // logout below runs whether or not the limit was reached.
                        if (response.isSessionNumberAttempt()) {
                            Toast.makeText(fragment.getContext(),
                                    new StringBuilder("la limite des ").append(response.getUserSessionCounterLimit())
                                    .append(" écrans est atteinte").toString(), 1).show();
                        }
                        Context context = fragment.getContext();
                        Intrinsics.checkNotNull(context);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", 0);
                        Intrinsics.checkNotNull(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        Intrinsics.checkNotNull(editor, "sharedPreference.edit()");
                        // The is_logged flag is stored as the string "false" with apply, which
                        // writes asynchronously. The fragment must still have a context, or
                        // checkNotNull throws.
                        editor.putString("is_logged", "false").apply();
                        Context authContext = fragment.getContext();
                        // The authentication screen is opened and the hosting activity finished,
                        // so going back does not return to the settings.
                        fragment.startActivity(new Intent(authContext, AuthentificationActivity.class));
                        Activity act = fragment.getActivity();
                        if (act != null) {
                            act.finish();
                        }
                    }
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    android.widget.Toast.makeText(fragment.requireContext(), "Problème serveur", 0).show();
                }
                return;
            }
        }
    }

    /**
     * For a 44100 Hz stream, 1,000,000 microseconds maps to sample 44100.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        // target must be a FlacStreamMetadata. timeUs is in microseconds, and the result is the sample
        // number it maps that time to.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }
}
