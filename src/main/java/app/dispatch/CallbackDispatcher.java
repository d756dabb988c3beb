/*
 * Routes callbacks from several unrelated interfaces through one class: the constructor pairs a
 * target object with an integer mode, and each callback method casts target to the type that
 * method and mode expect before acting on it. apply runs a SQL statement or walks a database
 * cursor, onChanged updates a fragment or activity screen from a LiveData response, and f reacts
 * to a completed task, while a, d and execute ignore mode entirely. Most onChanged branches hide
 * their progress bar, apply the response and show a "Problème serveur" toast when no result was
 * produced. A mode paired with a target of another type fails with ClassCastException at the first
 * cast.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import app.adapters.ProfileAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.locks.LockSupport;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment;
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment;
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.ProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.QiblaFragment;
import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;

import l9.f0_2;

import app.model2.AddProfileResponse;
import app.model2.AyahTranslate;
import app.model2.FavorisLikeDislikeResponse;
import app.model2.GetUsersResponse;
import app.model2.ResetPasswordResponse;
import app.model2.SuggestionResponse;
import app.model2.SurahDetailResponse2;
import app.model.ListItemTranslate;
import app.listeners.ClickActionListener;
import app.ui.listeners.AyahDataLoader;

/**
 * An instance is only usable through the methods whose casts match its target; calling any other
 * method casts target to an unrelated type.
 */
public final class CallbackDispatcher implements
        n.a_2,
        l3.a_2.a_3,
        k3.r.b_2,
        o3.c0_2.e_2,
        f9.a_2.a_3,
        t6.e_2,
        t6.c_2,
        androidx.lifecycle.Observer {

    /**
     * Branch selector: apply uses 0 and 3 and treats every other value as cursor grouping,
     * onChanged uses 9, 10, 11, 12 and 14 and treats every other value as the video player screen,
     * and f uses 8 and treats every other value as the Qibla screen.
     */
    public final int mode;
    /**
     * Object every branch acts on; its required type depends on both the method called and mode,
     * for example a SQL string for apply with mode 0 or a QiblaFragment for f with any mode but 8.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public void a(Object task) {
        FirebaseMessaging msg   = (FirebaseMessaging) target;
        f0_2             state = (f0_2) task;

        if (msg.isAutoInitEnabled() && state.h.a() != null) {
            boolean completed;
            synchronized (state) {
                completed = state.g;
            }
            if (!completed) {
                state.g(0L);
            }
        }
    }

    /**
     * The unchecked cast to T is erased and T is inferred as RuntimeException at the call site, so
     * a checked Throwable leaves onChanged unwrapped and undeclared. The RuntimeException return
     * type lets callers write throw rethrow$(th), telling the compiler that path ends; the method
     * itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public Object apply(Object db) {
        switch (this.mode) {
            case 0:
                // Mode 0: target is a single SQL statement run against the database passed in, and
                // nothing is returned.
                String str = (String) this.target;
                androidx.sqlite.db.SupportSQLiteDatabase database = (androidx.sqlite.db.SupportSQLiteDatabase) db;
                database.execSQL(str);
                return null;
            case 3:
                // Mode 3: the argument is a cursor, not a database; each row's int in column 0 and
                // string in column 1 go to target's e with reason MESSAGE_TOO_OLD, so a row (7,
                // "x") becomes e(7, MESSAGE_TOO_OLD, "x"). An empty cursor makes no calls.
                k3.r store = (k3.r) this.target;
                Cursor cursor = (Cursor) db;
                a3.b_2 encoding = k3.r.g;
                // Throws NullPointerException before any row is read if target is null.
                Objects.requireNonNull(store);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String string = cursor.getString(1);
                    store.e(id, g3.c_2.a_2.MESSAGE_TOO_OLD, string);
                }
                return null;
            default:
                // Any other mode: groups rows into target, a Map from the Long in column 0 to a
                // Set of k3.r.c_2 built from columns 1 and 2. Rows (5,a,b), (5,c,d) and (6,e,f)
                // leave key 5 with two entries and key 6 with one; keys already in the map are
                // extended, not replaced.
                Map map = (Map) this.target;
                Cursor cursor1 = (Cursor) db;
                a3.b_2 defaultEncoding = k3.r.g;
                while (cursor1.moveToNext()) {
                    long j5 = cursor1.getLong(0);
                    Set set = (Set) map.get(Long.valueOf(j5));
                    // The first row seen for a key creates and stores its set, so later rows with
                    // that key add to the same set.
                    if (set == null) {
                        set = new HashSet();
                        map.put(Long.valueOf(j5), set);
                    }
                    set.add(new k3.r.c_2(cursor1.getString(1), cursor1.getString(2), null));
                }

        }
        // Modes 0 and 3 return early and the grouping branch falls through to here, so apply
        // yields null in every mode.
        return null;
    }

    @Override
    public void d(f9.b_2 deferred) {
        k8.c_2 component = (k8.c_2) target;

        Objects.requireNonNull(component);

        // 3 is Log.DEBUG, so the message is written only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3))
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);

        component.b.set((k8.a_2) deferred.get());
    }

    @Override
    public Object execute() {
        ((j3.n_2) this.target).i.d();
        return null;
    }

    @Override
    public void onChanged(Object togroup) {
        try {
            switch (this.mode) {
                case 9: { //Observer in Authentification fragment
                    Object result = null;
                    AuthentificationFragment authFragment = (AuthentificationFragment) this.target;
                    ResetPasswordResponse _response = (ResetPasswordResponse) togroup;
                    int flag = AuthentificationFragment.DEFAULT_FLAG;

                    ((ProgressBar) authFragment.findCachedView(R.id.auth_progressBar)).setVisibility(View.GONE);
                    // Mode 9: a non-null response's path is opened as a URI with ACTION_VIEW; if
                    // startActivity throws, for example because no app handles the URI, the
                    // exception is logged and the toast below shows.
                    if (_response != null) {

                        try {
                            Activity activity = authFragment.getActivity();
                            if (activity != null) {

                                Uri uri = Uri.parse(_response.getPath());
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                result = kotlin.Unit.INSTANCE;
                            }

                        } catch (Exception e) {
                            Log.w("CallbackDispatcher", "Cannot open reset path", e);
                        }
                    }

                    // The toast shows when the response is null, no activity is attached or the path cannot be opened.
                    if (result == null) {
                        android.widget.Toast.makeText(authFragment.requireContext(), "Problème serveur", 0).show();

                    }
                    return;
                }
                case 10: { //Observer in Ayah Fragment
                    Object result2 = null;
                    AyahFragment ayahFragment = (AyahFragment) this.target;
                    SurahDetailResponse2 _response2 = (SurahDetailResponse2) togroup;
                    int flag = AyahFragment.DEFAULT_PAGE;
                    // Mode 10: replaces the fragment's list with one entry per ayah, numbered from
                    // 1 in response order with an empty third field, so three ayahs get numbers 1,
                    // 2 and 3.
                    if (_response2 != null) {

                        ayahFragment.ayahs  = new ArrayList<>();
                        int i = 0;
                        for (AyahTranslate ayahTranslate: _response2.getData().getAyahs()) {

                            int i3 = i + 1;
                            ayahFragment.ayahs.add(new ListItemTranslate(ayahTranslate.getText(), i3, ""));
                            i = i3;
                        }

                        // Runs the loader on the current thread until it completes; the list it fills is the result.
                        AyahDataLoader loader = new AyahDataLoader(ayahFragment);
                        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, loader);
                        // Any non-null response counts as success here, so only a null response
                        // shows the toast.
                        result2 = ayahFragment.ayahs;
                    }

                    if (result2 == null) {
                        Toast.makeText(ayahFragment.getContext(), "Problème serveur", 0).show();
                    }
                    return;
                }
                case 11: { //Observer in Edit Profile Fragment
                    Object result3 = null;
                    EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                    AddProfileResponse response6 = (AddProfileResponse) togroup;
                    int flag = EditProfileFragment.DEFAULT_PAGE;
                    ((ProgressBar) editProfileFragment.findViewCached(R.id.edit_profile_progressBar)).setVisibility(View.GONE);
                    // Mode 11: any non-null response counts as handled; only a true status shows
                    // the success toast and pops the edit screen off the navigation back stack,
                    // while a false status shows nothing.
                    if (response6 != null) {

                        if (response6.getStatus()) {
                            Toast.makeText(editProfileFragment.getContext(), "Profil supprimé avec succès", 0).show();
                            NavHostFragment.findNavController(editProfileFragment).popBackStack();
                        }
                        result3 = kotlin.Unit.INSTANCE;
                    }

                    if (result3 == null) {
                        android.widget.Toast.makeText(editProfileFragment.requireContext(), "Problème serveur", 0).show();
                    }
                    return;
                }
                case 12: { //Observer in Profile Fragment
                    ProfileAdapter result4 = null;
                    ProfileFragment profileFragment = (ProfileFragment) this.target;
                    GetUsersResponse response7 = (GetUsersResponse) togroup;
                    int flag = ProfileFragment.DEFAULT_FLAG;
                    ((ProgressBar) profileFragment.findCachedView(R.id.auth_progressBar)).setVisibility(View.GONE);
                    if (response7 != null) {

                        RecyclerView v = (RecyclerView) profileFragment.findCachedView(R.id.rv_profile);

                        // Mode 12: the profile and menu lists are kept on the fragment as well as
                        // handed to the adapter.
                        profileFragment.profileItems = response7.getProfils();
                        profileFragment.menuItems    = response7.getAppDeviceManagement();

                        Context context1 = v.getContext();

                        // Two columns, orientation 1 (RecyclerView.VERTICAL), not reversed.
                        v.setLayoutManager(new GridLayoutManager(context1, 2, 1, false));

                        // The grid uses the RecyclerView's own context, but the adapter gets the
                        // fragment root view's context, which stays null if the view is gone.
                        View _view = profileFragment.getView();
                        Context context = null;
                        if (_view != null)
                            context = _view.getContext();

                        result4 = new ProfileAdapter(context, response7.getProfils(), response7.getAppDeviceManagement(), false);
                        v.setAdapter(result4);
                    }

                    // result4 is non-null whenever the response is, so only a null response shows
                    // the toast.
                    if (result4 == null) {
                        Toast.makeText(profileFragment.getContext(), "Problème serveur", 0).show();
                    }
                    return;
                }
                case 14: { //Observer in Detail Serie Activity
                    Object result5 = null;
                    DetailSerieActivity detailActivity = (DetailSerieActivity) this.target;
                    FavorisLikeDislikeResponse response8 = (FavorisLikeDislikeResponse) togroup;
                    int flag = DetailSerieActivity.DEFAULT_INDEX;
                    ((ProgressBar) detailActivity.findCachedView(R.id.detail_progressBar)).setVisibility(View.GONE);
                    if (response8 != null) {

                        // Mode 14: "delete" shows the add icon with white text and clears
                        // isFavourite, "add" shows the check icon with green text and sets it.
                        // areEqual is null-safe, and any other result leaves the UI as it was yet
                        // still counts as handled, so no toast appears.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(response8.getResult(), "delete")) {
                            ((ImageView) detailActivity.findCachedView(R.id.iv_favoris)).setImageResource(R.drawable.add_white);
                            TextView tvfavori = (TextView) detailActivity.findCachedView(R.id.tv_favoris);
                            tvfavori.setTextColor(androidx.core.content.ContextCompat.getColor(detailActivity, R.color.white));
                            detailActivity.isFavourite = false;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(response8.getResult(), "add")) {
                            ((ImageView) detailActivity.findCachedView(R.id.iv_favoris)).setImageResource(R.drawable.check_green);
                            TextView tvfavori2 = (TextView) detailActivity.findCachedView(R.id.tv_favoris);
                            tvfavori2.setTextColor(androidx.core.content.ContextCompat.getColor(detailActivity, R.color.green));
                            detailActivity.isFavourite = true;
                        }
                        result5 = kotlin.Unit.INSTANCE;
                    }

                    if (result5 == null) {
                        Toast.makeText(detailActivity, "Problème serveur", 0).show();
                    }
                    return;
                }
                default: { //Observer in Video Player Activity
                    Object result6 = null;
                    VideoPlayerActivity playerActivity = (VideoPlayerActivity) this.target;
                    SuggestionResponse response9 = (SuggestionResponse) togroup;
                    int flag = VideoPlayerActivity.DEFAULT_INDEX;
                    ((ProgressBar) playerActivity.findCachedView(R.id.suggestion_progressBar)).setVisibility(View.GONE);
                    ((RelativeLayout) playerActivity.findCachedView(R.id.result_suggestion_container)).setVisibility(View.VISIBLE);
                    // Default mode: the container was made visible before this check, so it shows
                    // even when the toast reports a failure.
                    if (response9 != null) {

                        ((TextView) playerActivity.findCachedView(R.id.suggestion_title)).setText(response9.getTitle());
                        ((TextView) playerActivity.findCachedView(R.id.suggestion_tagline)).setText(response9.getTagline());

                        // The image URL is the saved "image_path_2" prefix, or an empty string
                        // when none is saved, followed by the response's picture; Glide sizes the
                        // load to 1200 by 1200 pixels.
                        com.bumptech.glide.Glide.with(playerActivity)
                                .load(kotlin.jvm.internal.Intrinsics.stringPlus(
                                        playerActivity.getSharedPreferences("sharedPreferences", 0).getString("image_path_2", ""), response9.getPicture())).override(1200, 1200)
                                .into((ImageView) playerActivity.findCachedView(R.id.image_suggestion));
                        ((RelativeLayout) playerActivity.findCachedView(R.id.suggestion_lecture)).setOnClickListener(
                                new ClickActionListener(playerActivity, response9, 3));
                        result6 = kotlin.Unit.INSTANCE;
                    }
                    if (result6 == null) {
                        Toast.makeText(playerActivity, "Problème serveur", 0).show();
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public void f(t6.g_2 paramTask) {
        switch (this.mode) {
            // cancel(false) does not interrupt a run already in progress; it only stops runs that
            // have not started.
            case 8:
                ((ScheduledFuture<?>) this.target).cancel(false);
                return;
            default:
                QiblaFragment qiblaFragment = (QiblaFragment) this.target;
                int i = QiblaFragment.NONE_CODE;
                // When m() is false or i() is null, the fragment gets fixed fallback coordinates
                // and h() is logged as the exception; pendingLocation keeps its previous value.
                if (!paramTask.m() || paramTask.i() == null) {

                    // Default values
                    qiblaFragment.updateUserLocation(37.2764, 9.8713);
                    Log.w("MainActivity", "getLastLocation:exception", paramTask.h());
                    return;
                }

                // Otherwise i() is the Location; it is kept on the fragment before its latitude
                // and longitude are passed on.
                qiblaFragment.pendingLocation = (Location) paramTask.i();
                Location location = qiblaFragment.pendingLocation;
                double latitude = location.getLatitude();
                Location location2 = qiblaFragment.pendingLocation;
                qiblaFragment.updateUserLocation(latitude, location2.getLongitude());
                return;

        }
    }
}
