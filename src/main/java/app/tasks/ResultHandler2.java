/*
 * Casts one target differently per interface: it forwards player event flags to a listener, runs
 * event-store cleanup as a guarded critical section, scores media codecs against a format, chains
 * Play services tasks, and observes LiveData responses for several screens. Only then() and
 * onChanged() read type: then() treats 4 as crash-report cleanup and any other value as forwarding
 * into a TaskCompletionSource, while onChanged() maps 6 to 12 to particular screens and any other
 * value to the splash version check. Several observer branches hide a progress bar, fill views
 * from the response and toast "Problème serveur" when it is null, tracked through a Unit marker.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.adapters.OfflineProfileAdapter;
import app.dialogs.UpdateDialogListener;
import app.listeners.ClickActionListener;
import app.model2.Datetime;
import app.model2.FavorisLikeDislikeResponse;
import app.model2.PrayersResponse;
import app.model2.ProfilesTypesResponse;
import app.model2.ResetSessionResponse;
import app.model2.SuggestionResponse;
import app.model2.VersionControlResponse;
import app.ui.listeners.SpeakerPickerLambda;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment;
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.PrieresFragment;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerResourceActivity;
import calraro.movies.streaming.ui.main.fragment.OfflineProfilesFragment;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;
import calraro.movies.streaming.ui.splash.activity.SplashActivity;

import logging.Logger;

import outlines.Outlines;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import reports.Result;
import reports.SessionReporter;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;


// Shared callback object; "type" selects which of the callbacks below is meant.
public final class ResultHandler2 implements SynchronizationGuard.CriticalSection, ListenerSet.IterationFinishedEvent, codec.ScoreProvider, Continuation, Observer {
    /**
     * Selects the branch in then() and onChanged(); invoke(), execute() and getScore() ignore it.
     */
    public final int type;
    /**
     * Cast to a different type in each branch, so it must match both the interface the object is
     * used through and the type value.
     */
    public final Object target;

    public ResultHandler2(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Expects target to be a Player and obj a Player.Listener. A new Player.Events wraps the
     * flags on each call.
     */
    @Override // ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flags) {
        ((Player.Listener) obj).onEvents((Player) this.target, new Player.Events(flags));
    }

    /**
     * UploadRunnable builds this with type 0 to clean up the event store under the guard; the
     * section returns whatever cleanUp() yields.
     */
    @Override // SynchronizationGuard.CriticalSection
    public final Object execute() {
        return ((EventStore) this.target).cleanUp();
    }

    /**
     * Scores a codec for the target format: 1 when it reports the format supported, 0 when not,
     * and -1 when the query throws DecoderQueryException, so a caller can tell a failed query from
     * a plain no.
     */
    @Override // codec.ScoreProvider
    public final int getScore(Object obj) {
        Format format = (Format) this.target;
        boolean supported = false;
        try {
            if (((MediaCodecInfo) obj).isFormatSupported(format)) {
                supported = true;
            }
            return supported ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override // Continuation
    public final Object then(Task task) {
        switch (this.type) {
            case 4: {
                SessionReporter reporter = (SessionReporter) this.target;
                Objects.requireNonNull(reporter);
                // On success the enqueued report's file is deleted and TRUE is returned; a failed
                // delete is only logged as a warning and still returns TRUE.
                if (task.isSuccessful()) {
                    Result result = (Result) task.getResult();
                    Logger logger = Logger.DEFAULT;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.getSessionId());
                    File reportFile = result.getReportFile();
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.getPath());
                    }
                    return Boolean.TRUE;
                }
                // On failure the report file is left in place, the task's exception is logged, and
                // FALSE is returned.
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return Boolean.FALSE;
            }
            default: {
                TaskCompletionSource source = (TaskCompletionSource) this.target;
                // Mirrors the finished task into the source: its result on success, its exception
                // otherwise.
                if (task.isSuccessful()) {
                    source.setResult(task.getResult());
                } else {
                    Exception exception = task.getException();
                    // A failed task without an exception, such as a canceled one, makes this throw
                    // NullPointerException before the source is completed.
                    Objects.requireNonNull(exception);
                    source.setException(exception);
                }
                return null;
            }
        }
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        // Stays null unless a branch handled a non-null response; the branches that toast on
        // failure check it after their work.
        Unit unit = null;
        switch (this.type) {
            case 6: {
                AuthentificationFragment fragment = (AuthentificationFragment) this.target;
                String error = (String) obj;
                ((ProgressBar) fragment.findCachedView(R.id.auth_progressBar)).setVisibility(8);
                // The progress bar is hidden first (8 is View.GONE); any non-null error string
                // shows the invalid-credentials toast, and a null one shows nothing.
                if (error != null) {
                    android.widget.Toast.makeText(fragment.requireContext(), "Email ou mot de passe invalide", 0).show();
                }
                return;
            }
            case 7: {
                EditProfileFragment f = (EditProfileFragment) this.target;
                List profilesResult = (List) obj;
                ((ProgressBar) f.findViewCached(R.id.edit_profile_progressBar)).setVisibility(8);
                if (profilesResult != null) {
                    // profiles is a copy of the server list that the spinner listener receives,
                    // and names holds each display name at the same index.
                    List names = new ArrayList();
                    ArrayList profiles = new ArrayList();
                    profiles.addAll(profilesResult);
                    Iterator iterator = profilesResult.iterator();
                    while (iterator.hasNext()) {
                        names.add(((ProfilesTypesResponse) iterator.next()).getName());
                    }
                    ((PowerSpinnerView) f.findViewCached(R.id.powerSpinnerView)).setItems(names);
                    ((PowerSpinnerView) f.findViewCached(R.id.powerSpinnerView)).setOnSpinnerItemSelectedListener(new SpeakerPickerLambda(profiles, f));
                    int selected = 0;
                    int index = 0;
                    // Picks the last profile whose id equals profileTypeId and defaults to index
                    // 0. Example: ids 3, 5, 7 with profileTypeId 5 select index 1; no match
                    // selects the first item.
                    for (Object profile : profiles) {
                        if (((ProfilesTypesResponse) profile).getId() == f.profileTypeId) {
                            selected = index;
                        }
                        index++;
                    }
                    ((PowerSpinnerView) f.findViewCached(R.id.powerSpinnerView)).selectItemByIndex(selected);
                    unit = Unit.INSTANCE;
                }
                // unit is null here only for a null list; the progress bar is already hidden
                // either way.
                if (unit == null) {
                    Toast.makeText(f.getContext(), "Problème serveur", 0).show();
                }
                return;
            }
            case 8: {
                PrieresFragment fragment = (PrieresFragment) this.target;
                PrayersResponse res = (PrayersResponse) obj;
                // Every time and date is read from the first Datetime entry (index 0) of the
                // response, and the city comes from its results location.
                if (res != null) {
                    ((TextView) fragment.findCachedView(R.id.fajr)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getTimes().getFajr());
                    ((TextView) fragment.findCachedView(R.id.dhuhr)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getTimes().getDhuhr());
                    ((TextView) fragment.findCachedView(R.id.asr)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getTimes().getAsr());
                    ((TextView) fragment.findCachedView(R.id.maghrib)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getTimes().getMaghrib());
                    ((TextView) fragment.findCachedView(R.id.isha)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getTimes().getIsha());
                    ((TextView) fragment.findCachedView(R.id.date_g)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getDate().getGregorian());
                    ((TextView) fragment.findCachedView(R.id.date_h)).setText(((Datetime) Outlines.datetimeAt(res, 0)).getDate().getHijri());
                    ((TextView) fragment.findCachedView(R.id.city)).setText(res.getResults().getLocation().getCity());
                    ((ProgressBar) fragment.findCachedView(R.id.priere_progressBar)).setVisibility(8);
                    ((PowerSpinnerView) fragment.findCachedView(R.id.powerSpinnerView)).setVisibility(0);
                    ((LinearLayout) fragment.findCachedView(R.id.date_container)).setVisibility(0);
                    ((LinearLayout) fragment.findCachedView(R.id.main_container)).setVisibility(0);
                    unit = Unit.INSTANCE;
                }
                // On a null response the progress bar stays visible and the containers stay
                // hidden, with only the toast shown.
                if (unit == null) {
                    Toast.makeText(fragment.getContext(), "Problème serveur", 0).show();
                }
                return;
            }
            case 9: {
                DetailSerieActivity activity = (DetailSerieActivity) this.target;
                FavorisLikeDislikeResponse result = (FavorisLikeDislikeResponse) obj;
                ((ProgressBar) activity.findCachedView(R.id.detail_progressBar)).setVisibility(8);
                // A result of "delete" restores the white dislike icon and clears isDisliked, and
                // "add" switches to green and sets it; any other value changes nothing but still
                // counts as handled, so no toast appears.
                if (result != null) {
                    if (Objects.equals(result.getResult(), "delete")) {
                        ((ImageView) activity.findCachedView(R.id.iv_dislike)).setImageResource(R.drawable.dislike_white);
                        ((TextView) activity.findCachedView(R.id.tv_dislike)).setTextColor(ContextCompat.getColor(activity, R.color.white));
                        activity.isDisliked = false;
                    } else if (Objects.equals(result.getResult(), "add")) {
                        ((ImageView) activity.findCachedView(R.id.iv_dislike)).setImageResource(R.drawable.dislike_green);
                        ((TextView) activity.findCachedView(R.id.tv_dislike)).setTextColor(ContextCompat.getColor(activity, R.color.green));
                        activity.isDisliked = true;
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(activity, "Problème serveur", 0).show();
                }
                return;
            }
            case 10: {
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) this.target;
                SuggestionResponse suggestion = (SuggestionResponse) obj;
                ((ProgressBar) activity.findViewByIdCached(R.id.suggestion_progressBar)).setVisibility(8);
                ((RelativeLayout) activity.findViewByIdCached(R.id.result_suggestion_container)).setVisibility(0);
                // The result container is shown before the null check, so a null suggestion still
                // reveals it alongside the toast.
                if (suggestion != null) {
                    ((TextView) activity.findViewByIdCached(R.id.suggestion_title)).setText(suggestion.getTitle());
                    ((TextView) activity.findViewByIdCached(R.id.suggestion_tagline)).setText(suggestion.getTagline());
                    // The image URL is the "image_path_2" preference prefix followed by the
                    // suggestion's picture path, loaded at 1200 by 1200 pixels.
                    Glide.with(activity).load(activity.getSharedPreferences("sharedPreferences", 0).getString("image_path_2", "") + suggestion.getPicture()).override(1200, 1200).into((ImageView) activity.findViewByIdCached(R.id.image_suggestion));
                    ((RelativeLayout) activity.findViewByIdCached(R.id.suggestion_lecture)).setOnClickListener(new ClickActionListener(activity, suggestion, 4));
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Toast.makeText(activity, "Problème serveur", 0).show();
                }
                return;
            }
            case 11: {
                OfflineProfilesFragment fragment = (OfflineProfilesFragment) this.target;
                List list = (List) obj;
                // list is dereferenced directly, so a null value throws NullPointerException; an
                // empty list leaves the RecyclerView untouched and shows no toast.
                if (!list.isEmpty()) {
                    RecyclerView cacheView = (RecyclerView) fragment.findCachedView(R.id.rv_profile);
                    Context context = cacheView.getContext();
                    // Two columns, vertical orientation (1), not reversed; the grid takes the
                    // RecyclerView's own context, while the adapter gets the fragment view's
                    // context.
                    cacheView.setLayoutManager(new GridLayoutManager(context, 2, 1, false));
                    Context adapterContext = null;
                    // The adapter context comes from fragment.getView() and is null when that view is
                    // null.
                    View view = fragment.getView();
                    if (view != null) {
                        adapterContext = view.getContext();
                    }
                    cacheView.setAdapter(new OfflineProfileAdapter(adapterContext, list, fragment));
                }
                return;
            }
            case 12: {
                ProfileSettingsFragment fragment = (ProfileSettingsFragment) this.target;
                ResetSessionResponse res = (ResetSessionResponse) obj;
                ((ProgressBar) fragment.findCachedView(R.id.auth_progressBar)).setVisibility(8);
                if (res != null) {
                    // Status true shows a confirmation toast; status false is silent but still
                    // counts as handled.
                    if (res.getStatus()) {
                        android.widget.Toast.makeText(fragment.requireContext(), "Traitement effectué", 0).show();
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    android.widget.Toast.makeText(fragment.requireContext(), "Problème serveur", 0).show();
                }
                return;
            }
            default: {
                SplashActivity target = (SplashActivity) this.target;
                VersionControlResponse result = (VersionControlResponse) obj;
                // A null response skips the version check and goes straight to the next screen.
                if (result != null) {
                    if (Objects.equals(result.getStatus(), "true")) {
                        // Only a reported current version exactly equal to "4.12" proceeds; any
                        // other value shows the update dialog, whose Oui and Non buttons both go
                        // to UpdateDialogListener. A status other than "true" leaves the splash
                        // where it is.
                        if (Objects.equals(result.getAndroidCurrentVersion(), "4.12")) {
                            target.routeToNextScreen();
                        } else {
                            AlertDialog.Builder positiveButton = new AlertDialog.Builder(target);
                            positiveButton.setTitle("Une nouvelle version est disponible");
                            positiveButton.setMessage("Veuillez mettre l’application à jour pour profiter d’une meilleure expérience utilisateur");
                            UpdateDialogListener hendler = new UpdateDialogListener(target);
                            positiveButton.setPositiveButton("Oui", hendler);
                            positiveButton.setNegativeButton("Non", hendler);
                            AlertDialog builder = positiveButton.create();
                            // Back presses and outside touches cannot dismiss the dialog, so the
                            // user has to pick one of the two buttons.
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                            builder.show();
                        }
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    target.routeToNextScreen();
                }
                return;
            }
        }
    }
}
