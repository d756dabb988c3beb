/*
 * Routes each callback to the object given at construction, casting that object to whatever type
 * the called interface method expects. Five methods (d, e, f, j and execute) ignore kind and act
 * on the target directly. onChanged switches on kind: 7 to 12 go to screen-specific branches, 13
 * goes to bindHomeData, and any other value goes to the favourites branch. Those branches fill
 * views and adapters from the observed result. They also copy server settings into the
 * "sharedPreferences" store, which other branches read back later. Most of them treat a null
 * result as a server failure and show "Problème serveur".
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CollectionAdapter;
import app.adapters.HomeClickListener;
import app.adapters.HomeSectionAdapter;
import app.adapters.NotificationAdapter;
import app.adapters.OfflineEpisodeAdapter;
import app.adapters.PageAdapter;
import app.adapters.SpeakerAdapter2;
import app.fragments.OpenDetailClickListener;
import app.fragments.OrderComparator;
import helpers.CollectionUtils;
import app.listeners.ClickActionListener;
import app.listeners.SwitchClickListener;
import app.model.ListCollectionItem;
import app.model.NotificationItem;
import app.model.QualityItem;
import app.model2.AddProfileResponse;
import app.model2.AuthenticationResponse;
import app.model2.Category;
import app.model2.CollectionInfos;
import app.model2.CollectionViewedInfos;
import app.model2.CollectionsListModel;
import app.model2.FavorisResponse;
import app.model2.FreshStoriesHomePage;
import app.model2.GetHomePageResponse;
import app.model2.HeaderModel;
import app.model2.ListNotificationsResponse;
import app.model2.ListSurahResponse;
import app.model2.LiveInfosHomePage;
import app.model2.MediaFile;
import app.model2.NotificationsResponse;
import app.model2.OrderItem;
import app.model2.ProfileHomepage;
import app.model2.Tags;
import app.model2.UserInfosHomePage;
import app.model2.VimeoResponse;
import app.remote.StreamingViewModel;
import data.dao.ProfileOfflineDao;
import entity.ListProfileOfflineEntity;
import entity.ListResourceEntity;
import helpers.CollectionUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity;
import calraro.movies.streaming.ui.authentification.fragment.AuthentificationFragment;
import calraro.movies.streaming.ui.authentification.fragment.EditProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.MenuFragment;
import calraro.movies.streaming.ui.main.activity.NotificationActivity;
import calraro.movies.streaming.ui.main.activity.VideoPlayerActivity;
import calraro.movies.streaming.ui.main.fragment.DownloadsFragment;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;
import calraro.movies.streaming.ui.main.fragment.FavouritesFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import l9.j0_2;

/**
 * One instance serves one target. The kind value matters only to onChanged, whose switch handles 7
 * to 13 specially and sends every other value, 0 included, to the favourites branch. Calling a
 * method whose cast does not match the target's runtime type throws ClassCastException.
 */
public final class ResultHandler implements l3.a_2.a_3, r3.f_2.a_2, f9.a_2.a_3, t6.a_2, e9.a_2.a_3, t6.c_2, Observer, mc.m_2.b_2 {
    /**
     * Chooses the onChanged branch. The field is final, so a listener instance cannot be moved to
     * another branch after construction.
     */
    public final int kind;
    /**
     * Each callback casts this field to its own expected type. The caller must therefore pair the
     * target with the interface through which the instance will be called.
     */
    public final Object target;

    /**
     * The parameters come in the opposite order to the fields. Nothing is checked here, so a null
     * target fails only when a callback uses it: at requireNonNull in d and e, or at
     * checkNotNullParameter in the onChanged branches.
     */
    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fetches the connector from the provider and registers a new listener on it under the "clx"
     * origin. If that returns null, it tries the "crash" origin. On success it builds a receiver
     * and a wrapper, installs both on the listener and the target, and copies the target's
     * existing handlers into the receiver. On a second failure it only logs.
     */
    @Override
    public void d(f9.b_2 provider) {
        j8.a_2 analyticsProxy = (j8.a_2) target;
        // The cast lets null through, so this check is what stops a missing target before any
        // connector work starts.
        Objects.requireNonNull(analyticsProxy);
        t3.h_2 logger = t3.h_2.m;
        logger.c("AnalyticsConnector now available.");
        // get() is called once, and the same connector serves both registration attempts and the
        // origin wrapper built next.
        g8.a_2 connector = (g8.a_2) provider.get();
        f3.b_2 originLogger = new f3.b_2(connector);
        j8.b_2 analyticsListener = new j8.b_2();
        // A null handle is read as a refusal under this origin. It is the only trigger for the
        // fallback attempt below.
        g8.a_2.a_3 handle = connector.a("clx", analyticsListener);
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message appears only when the tag is loggable at debug
            // level.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // The same listener object is offered again under the second origin name. On success
            // the rest of the method continues exactly as after a first-try success.
            handle = connector.a("crash", analyticsListener);
            if (handle != null) {
                // A handle obtained through the fallback origin still counts as registered. The
                // warning is the only difference from a first-try success.
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // Reached with a handle from either origin. Reaching the else branch means both attempts
        // returned null.
        if (handle != null) {
            logger.c("Registered Firebase Analytics listener.");
            l8.d_2 breadcrumbReceiver = new l8.d_2();
            // Wraps the origin wrapper together with a duration of 500 given in milliseconds.
            l8.c_2 blockingLogger = new l8.c_2(originLogger, 500, TimeUnit.MILLISECONDS);
            // Holding the target's monitor makes the handler copy and the four field writes one
            // step. Code that synchronises on the same target sees either none of them or all of
            // them.
            synchronized (analyticsProxy) {
                // Each handler already held in the target's d collection is handed to the new
                // receiver before the receiver is published. The receiver therefore starts with
                // every earlier handler.
                for (m8.a_2 breadcrumbHandler : analyticsProxy.d) {
                    breadcrumbReceiver.b(breadcrumbHandler);
                }
                // The listener and the target end up pointing at the same receiver instance and
                // the same wrapper instance, so both share one state.
                analyticsListener.b = breadcrumbReceiver;
                analyticsListener.a = blockingLogger;
                analyticsProxy.c = breadcrumbReceiver;
                analyticsProxy.b = blockingLogger;
            }
        } else {
            logger.g("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Takes back a released buffer. It sets the buffer's b to 0 and its d to null, then appends it
     * to the target's b collection. A buffer of any type other than the decoder's nested output
     * type fails the cast.
     */
    @Override
    public void e(r3.f_2 buffer) {
        z4.c_2 decoder = (z4.c_2) target;
        z4.c_2.c_3 outputBuffer = (z4.c_2.c_3) buffer;
        Objects.requireNonNull(decoder);
        // The reset happens before the add. Code that takes the buffer from that collection after
        // this call finds b at 0 and d at null, unless it was changed after being added.
        outputBuffer.b = 0;
        outputBuffer.d = null;
        decoder.b.add(outputBuffer);
    }

    /**
     * Task completion only triggers b() on the target callback. The task argument itself is never
     * read.
     */
    @Override
    public void f(t6.g_2 task) {
        j0_2.a_2 callback = (j0_2.a_2) target;
        int unusedFlag = l9.i0_2.b;
        callback.b();
    }

    /**
     * Counts the target latch down once and returns null. A thread blocked in await on the same
     * latch resumes once the count reaches zero. A latch that is already at zero is left
     * unchanged.
     */
    @Override
    public Object j(t6.g_2 task) {
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService executor = n8.j0_2.a;
        latch.countDown();
        return null;
    }

    /**
     * Handles kind 13. A null response only leads to the toast at the end. Otherwise the screen is
     * rebuilt only when errorCount is below 2 and the first collection id differs from
     * loadingCount. Each rebuild increments errorCount, so starting from 0 at most two rebuilds
     * pass this guard. If the subscription is enabled, the slider, sections, stories, profiles and
     * settings are filled; if not, the user is logged out.
     */
    private final void bindHomeData(Object result) {
        DynamicHomeFragment homeFragment = (DynamicHomeFragment) this.target;
        GetHomePageResponse response = (GetHomePageResponse) result;
        int defaultFlags = DynamicHomeFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        // Every OrderItem key built below uses this order of 0. The two LinkedHashMaps therefore
        // keep their entries in response order.
        Integer defaultOrder = 0;
        Unit unit;
        if (response == null) {
            unit = null;
        } else {
            // Example: with errorCount 0 and loadingCount 0, a response whose first id is 42 binds
            // and leaves errorCount 1. The same response again is skipped because 42 matches. A
            // new first id of 57 binds and sets errorCount to 2, after which no later response
            // binds.
            if (homeFragment.errorCount < 2) {
                int loadingCount = homeFragment.loadingCount;
                // The first header and its first data item must exist, or get(0) throws
                // IndexOutOfBoundsException. The id must also be non-null for a bind to proceed.
                Integer firstId = ((CollectionsListModel) ((HeaderModel) response.getCollectionsList().get(0)).getData().get(0)).getId();
                if (firstId == null || loadingCount != firstId.intValue()) {
                    Integer newFirstId = ((CollectionsListModel) ((HeaderModel) response.getCollectionsList().get(0)).getData().get(0)).getId();
                    Intrinsics.checkNotNull(newFirstId);
                    homeFragment.loadingCount = newFirstId;
                    // The loading shimmer is hidden and the main container shown before the
                    // subscription check. A logged-out user therefore briefly gets the main layout
                    // too.
                    homeFragment.errorCount++;
                    ((ShimmerFrameLayout) homeFragment.findCachedView(R.id.loading_container)).setVisibility(View.GONE);
                    ((ShimmerFrameLayout) homeFragment.findCachedView(R.id.loading_container)).stopShimmer();
                    ((LinearLayout) homeFragment.findCachedView(R.id.main_container)).setVisibility(View.VISIBLE);
                    // Only an enabled subscription fills the home screen. Otherwise the branch at
                    // the bottom clears the login flag and leaves for the authentication screen.
                    if (response.getUsersInfos().getSubscription().isEnabled()) {
                        LinkedHashMap sliderCollections = new LinkedHashMap<>();
                        Map homeCollections = new LinkedHashMap<>();
                        ArrayList speakers = new ArrayList<>();
                        Map otherCollections = new LinkedHashMap<>();
                        ArrayList<CollectionViewedInfos> viewedInfos = new ArrayList<>();
                        // These three id lists are sorted by CollectionInfos title. They mark the
                        // slider item, are passed to the section adapter, and are kept on the
                        // fragment.
                        ArrayList<Integer> favoriteIds = new ArrayList<>();
                        ArrayList<Integer> likedIds = new ArrayList<>();
                        ArrayList<Integer> otherIds = new ArrayList<>();
                        ArrayList sections = new ArrayList<>();
                        // Viewed-info entries are copied so that the slider's resume check and the
                        // adapter both read the same list.
                        viewedInfos.addAll(response.getCollectionViewedsInfos());
                        // A title equal to "inFavorites" goes to favoriteIds and one equal to
                        // "inRatingLike" goes to likedIds. Every other title goes to otherIds,
                        // including a null title, because areEqual accepts null.
                        for (CollectionInfos collectionInfos : response.getCollectionsInfos()) {
                            String title = collectionInfos.getTitle();
                            if (Intrinsics.areEqual(title, "inFavorites")) {
                                favoriteIds.addAll(collectionInfos.getData());
                            } else if (Intrinsics.areEqual(title, "inRatingLike")) {
                                likedIds.addAll(collectionInfos.getData());
                            } else {
                                otherIds.addAll(collectionInfos.getData());
                            }
                        }
                        // The hashCode tests form a string switch: 0 is the hash of "", 48 of "0"
                        // and 53 of "5", and equals confirms each match. Type "" goes only to the
                        // slider map and is not a section. "0" goes to homeCollections and
                        // sections. "5" adds its speakers and the header to sections. Any other
                        // type goes to otherCollections and sections. A null type throws at
                        // hashCode.
                        for (HeaderModel header : response.getCollectionsList()) {
                            String type = header.getType();
                            int hashCode = type.hashCode();
                            if (hashCode != 0) {
                                if (hashCode != 48) {
                                    if (hashCode == 53 && type.equals("5")) {
                                        speakers.addAll(header.getSpeakerList());
                                        sections.add(header);
                                        continue;
                                    }
                                } else if (type.equals("0")) {
                                    homeCollections.put(new OrderItem(header.getTitle(), defaultOrder), header.getData());
                                    sections.add(header);
                                    continue;
                                }
                            } else if (type.equals("")) {
                                sliderCollections.put(new OrderItem(header.getTitle(), defaultOrder), header.getData());
                                continue;
                            }
                            otherCollections.put(new OrderItem(header.getTitle(), defaultOrder), header.getData());
                            sections.add(header);
                        }
                        // Each slider header becomes one ListCollectionItem in response order. The
                        // whole slider block below reads only the first element of the first item.
                        ArrayList collectionItems = new ArrayList<>();
                        for (Map.Entry entry : (Set<Map.Entry>) sliderCollections.entrySet()) {
                            collectionItems.add(new ListCollectionItem(((OrderItem) entry.getKey()).getTitle(), ((OrderItem) entry.getKey()).getOrder(), (List) entry.getValue()));
                        }
                        // When the stored is_tablet string is "true", getPicture is loaded with
                        // the image_path_2 prefix. Otherwise getPortraitPicture is loaded with the
                        // portrait_picture_path prefix. Either way, a null picture shows the
                        // no_image_dini drawable. Example: the login branch saves base "p" as
                        // "p/", so picture "x.jpg" loads "p/x.jpg".
                        if (kotlin.jvm.internal.Intrinsics.areEqual(homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0).getString("is_tablet", "false"), "true")) {
                            // collectionItems.get(0) needs at least one header of type "". A
                            // response without one throws IndexOutOfBoundsException here.
                            if (((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getPicture() != null) {
                                com.bumptech.glide.Glide.with(homeFragment.requireActivity())
                                        .load(Intrinsics.stringPlus(homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0).getString("image_path_2", ""),
                                                ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getPicture()))
                                        .into((ImageView) homeFragment.findCachedView(R.id.image_slider));
                            } else {
                                ((ImageView) homeFragment.findCachedView(R.id.image_slider)).setImageResource(R.drawable.no_image_dini);
                            }
                        } else if (((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getPortraitPicture() != null) {
                            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(homeFragment.requireActivity());
                            String portraitPath = homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0).getString("portrait_picture_path", "");
                            requestManager.load(portraitPath + ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getPortraitPicture())
                                    .into((ImageView) homeFragment.findCachedView(R.id.image_slider));
                        } else {
                            ((ImageView) homeFragment.findCachedView(R.id.image_slider)).setImageResource(R.drawable.no_image_dini);
                        }
                        // Tags must be non-null. Each tag adds "name - " to the string. Then the
                        // category name and " - " are put in front, and the last two characters
                        // are dropped. Example: category Drama with tags A and B gives "Drama - A
                        // - B - ", shown as "Drama - A - B". With no tags it shows "Drama".
                        Iterable tags = ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getTags();
                        Intrinsics.checkNotNull(tags);
                        String str = "";
                        for (Tags tag : (Iterable<Tags>) tags) {
                            str = new StringBuilder(str).append((Object) tag.getName()).append(" - ").toString();
                        }
                        TextView categoriesView = (TextView) homeFragment.findCachedView(R.id.slider_categories);
                        Category category = ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getCategory();
                        Intrinsics.checkNotNull(category);
                        categoriesView.setText(kotlin.text.StringsKt.dropLast(category.getName() + " - " + str, 2));
                        // The three flags live in Ref wrappers that are passed to the click
                        // listeners below. Those listeners hold the same objects that the loops
                        // set.
                        Ref.BooleanRef favoriteFlag = new Ref.BooleanRef();
                        Ref.BooleanRef likedFlag = new Ref.BooleanRef();
                        Ref.BooleanRef otherFlag = new Ref.BooleanRef();
                        // Each loop sets its flag when any id in its list equals the slider item's
                        // id. A null slider id never matches, so all three flags stay false. No
                        // loop stops early, which does not change the result.
                        for (Number number : favoriteIds) {
                            int value = number.intValue();
                            Integer id = ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getId();
                            if (id != null && value == id.intValue()) {
                                favoriteFlag.element = true;
                            }
                        }
                        for (Number number : likedIds) {
                            int value = number.intValue();
                            Integer id = ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getId();
                            if (id != null && value == id.intValue()) {
                                likedFlag.element = true;
                            }
                        }
                        for (Number number : otherIds) {
                            int value = number.intValue();
                            Integer id = ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getId();
                            if (id != null && value == id.intValue()) {
                                otherFlag.element = true;
                            }
                        }
                        ((LinearLayout) homeFragment.findCachedView(R.id.info_slider_item)).setOnClickListener(new OpenDetailClickListener(homeFragment, collectionItems, favoriteFlag, likedFlag, otherFlag));
                        ((ImageView) homeFragment.findCachedView(R.id.image_slider)).setOnClickListener(new HomeClickListener(homeFragment, collectionItems, favoriteFlag, likedFlag, otherFlag, 1));
                        ((RelativeLayout) homeFragment.findCachedView(R.id.main_play)).setOnClickListener(new SwitchClickListener(homeFragment, collectionItems, 10));
                        // hasProgress becomes true if any viewed-info entry carries the slider's
                        // collection id. The play button then reads "Reprendre" instead of
                        // "Lecture". A null slider id always leaves it false.
                        Integer sliderId = ((CollectionsListModel) CollectionUtils.itemAt((ListCollectionItem) collectionItems.get(0), 0)).getId();
                        boolean hasProgress = false;
                        for (CollectionViewedInfos viewed : viewedInfos) {
                            int collectionId = viewed.getCollection_id();
                            if (sliderId == null || collectionId != sliderId.intValue()) {
                                continue;
                            }
                            hasProgress = true;
                        }
                        if (hasProgress) {
                            ((TextView) homeFragment.findCachedView(R.id.tv_play)).setText("Reprendre");
                        } else {
                            ((TextView) homeFragment.findCachedView(R.id.tv_play)).setText("Lecture");
                        }
                        // Only the favourite flag changes the "my list" styling: a green check
                        // with green text when set, otherwise the add icon with white text. The
                        // liked and other flags affect only the listeners.
                        if (favoriteFlag.element) {
                            ((ImageView) homeFragment.findCachedView(R.id.iv_favoris)).setImageResource(R.drawable.check_green);
                            TextView favorisView = (TextView) homeFragment.findCachedView(R.id.tv_favoris);
                            Context context = homeFragment.requireContext();
                            favorisView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.green));
                        } else {
                            ((ImageView) homeFragment.findCachedView(R.id.iv_favoris)).setImageResource(R.drawable.add_white);
                            TextView favorisView = (TextView) homeFragment.findCachedView(R.id.tv_favoris);
                            Context context = homeFragment.requireContext();
                            favorisView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                        }
                        ((LinearLayout) homeFragment.findCachedView(R.id.my_list_slider_item)).setOnClickListener(new ClickActionListener(homeFragment, collectionItems, 10));
                        RecyclerView recyclerView = (RecyclerView) homeFragment.findCachedView(R.id.rv_dynamic_home);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        View rootView = homeFragment.getView();
                        // Sections are sorted with OrderComparator before they reach the adapter.
                        // Slider headers (type "") were never added to sections, so they do not
                        // appear in this list. A detached fragment view passes a null context.
                        recyclerView.setAdapter(new HomeSectionAdapter(rootView == null ? null : rootView.getContext(),
                                CollectionsKt.sortedWith(sections, new OrderComparator<>()), homeCollections, viewedInfos, favoriteIds, likedIds, otherIds, homeFragment));
                        // The fragment keeps the very list objects that were passed to the
                        // adapter, so a change through either reference is seen by both.
                        homeFragment.selectedIds = favoriteIds;
                        homeFragment.pendingIds = likedIds;
                        homeFragment.cachedIds = otherIds;
                        // Activity-level lookups tolerate a detached fragment or a missing view by
                        // skipping that change. The live icon and stories views further down do
                        // not: their checkNotNull calls throw instead.
                        Activity activity = homeFragment.getActivity();
                        TextView switchProfileView = activity == null ? null : (TextView) activity.findViewById(R.id.switch_profile);
                        if (switchProfileView != null) {
                            switchProfileView.setVisibility(View.VISIBLE);
                        }
                        Activity activity2 = homeFragment.getActivity();
                        LinearLayout quranContainer = activity2 == null ? null : (LinearLayout) activity2.findViewById(R.id.quran_button_container);
                        if (quranContainer != null) {
                            quranContainer.setVisibility(View.VISIBLE);
                        }
                        Activity activity3 = homeFragment.getActivity();
                        LinearLayout quizContainer = activity3 == null ? null : (LinearLayout) activity3.findViewById(R.id.move_quiz_container);
                        if (quizContainer != null) {
                            quizContainer.setVisibility(View.VISIBLE);
                        }
                        // This reads the flag saved by an earlier bind or by login. The value from
                        // this response is written only later in the method, so it takes effect on
                        // the next bind. Because the view was made visible just above, only a
                        // stored "true" keeps it shown.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0).getString("is_switch_profile_visible", "false"), "true")) {
                            Activity activity4 = homeFragment.getActivity();
                            TextView switchView = activity4 == null ? null : (TextView) activity4.findViewById(R.id.switch_profile);
                            if (switchView != null) {
                                switchView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Activity activity4 = homeFragment.getActivity();
                            TextView switchView = activity4 == null ? null : (TextView) activity4.findViewById(R.id.switch_profile);
                            if (switchView != null) {
                                switchView.setVisibility(View.GONE);
                            }
                        }
                        // The name shown here is still the previously stored one. It is replaced
                        // at the end of the method, after this response's name has been saved.
                        Activity activity5 = homeFragment.getActivity();
                        TextView switchNameView = activity5 == null ? null : (TextView) activity5.findViewById(R.id.switch_profile);
                        if (switchNameView != null) {
                            SharedPreferences preferences = homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(preferences.edit(), "sharedPreference.edit()");
                            String nameToDisplay = preferences.getString("name_to_display_in_switch", "");
                            Intrinsics.checkNotNull(nameToDisplay);
                            switchNameView.setText(nameToDisplay);
                        }
                        Activity activity6 = homeFragment.getActivity();
                        if (activity6 != null) {
                            TextView switchClickView = (TextView) activity6.findViewById(R.id.switch_profile);
                            if (switchClickView != null) {
                                switchClickView.setOnClickListener(new app.fragments.HomeClickListener(homeFragment, 0));
                            }
                        }
                        LiveInfosHomePage liveInfos = response.getLiveInfos();
                        // The live image request is sized to 1000 by 1000 pixels through Glide's
                        // override and loads getPathForImage as given, without a stored prefix.
                        com.bumptech.glide.RequestBuilder liveRequest = com.bumptech.glide.Glide.with(homeFragment).load(liveInfos.getPathForImage()).override(1000, 1000);
                        Activity activity7 = homeFragment.getActivity();
                        ImageView liveIcon = activity7 == null ? null : (ImageView) activity7.findViewById(R.id.live_home_icon);
                        // The live icon view is required. A detached activity or a missing view
                        // throws here instead of being skipped.
                        Intrinsics.checkNotNull(liveIcon);
                        liveRequest.into(liveIcon);
                        if (liveInfos.isLiveOnStage()) {
                            Activity activity8 = homeFragment.getActivity();
                            ImageView liveView = activity8 == null ? null : (ImageView) activity8.findViewById(R.id.live_home_icon);
                            Intrinsics.checkNotNull(liveView);
                            liveView.setVisibility(View.VISIBLE);
                        } else {
                            Activity activity8 = homeFragment.getActivity();
                            ImageView liveView = activity8 == null ? null : (ImageView) activity8.findViewById(R.id.live_home_icon);
                            Intrinsics.checkNotNull(liveView);
                            liveView.setVisibility(View.GONE);
                        }
                        Activity activity9 = homeFragment.getActivity();
                        ImageView liveClickView = activity9 == null ? null : (ImageView) activity9.findViewById(R.id.live_home_icon);
                        Intrinsics.checkNotNull(liveClickView);
                        liveClickView.setOnClickListener(new ClickActionListener(homeFragment, liveInfos, 9));
                        FreshStoriesHomePage freshStories = response.getFreshStories();
                        // The stories container is shown only when the response flags fresh
                        // stories. Its adapter below is set either way.
                        if (freshStories.isFreshStories()) {
                            Activity activity10 = homeFragment.getActivity();
                            RelativeLayout storiesContainer = activity10 == null ? null : (RelativeLayout) activity10.findViewById(R.id.story_speakers_container);
                            Intrinsics.checkNotNull(storiesContainer);
                            storiesContainer.setVisibility(View.VISIBLE);
                        } else {
                            Activity activity10 = homeFragment.getActivity();
                            RelativeLayout storiesContainer = activity10 == null ? null : (RelativeLayout) activity10.findViewById(R.id.story_speakers_container);
                            Intrinsics.checkNotNull(storiesContainer);
                            storiesContainer.setVisibility(View.GONE);
                        }
                        // Copies the first countToDisplay speakers, so a count larger than the
                        // list throws IndexOutOfBoundsException. When more speakers exist than are
                        // shown, speaker 0 is appended once more and remainingSpeakers holds the
                        // surplus. Example: 5 speakers with a count of 3 gives speakers 0, 1, 2, 0
                        // and a remaining count of 2.
                        ArrayList dataSpeakers = new ArrayList<>();
                        int countToDisplay = freshStories.getCountFreshSpeakerToDisplay();
                        for (int index = 0; index < countToDisplay; index++) {
                            dataSpeakers.add(freshStories.getDataSpeakers().get(index));
                        }
                        int remainingSpeakers;
                        if (freshStories.getCountFreshSpeakerToDisplay() < freshStories.getDataSpeakers().size()) {
                            remainingSpeakers = freshStories.getDataSpeakers().size() - freshStories.getCountFreshSpeakerToDisplay();
                            dataSpeakers.add(freshStories.getDataSpeakers().get(0));
                        } else {
                            remainingSpeakers = 0;
                        }
                        Activity activity11 = homeFragment.getActivity();
                        RecyclerView storiesView = activity11 == null ? null : (RecyclerView) activity11.findViewById(R.id.rv_story_speakers);
                        Intrinsics.checkNotNull(storiesView);
                        storiesView.setAdapter(new SpeakerAdapter2(homeFragment.getContext(), dataSpeakers, freshStories, remainingSpeakers));
                        // The subscription end date gets "T00:00:00" appended, so a date string D
                        // is stored as "DT00:00:00". The login branch stores the same key in the
                        // same format.
                        UserInfosHomePage userInfos = response.getUsersInfos();
                        String endAt = response.getUsersInfos().getSubscription().getEndAt();
                        Context context = homeFragment.getContext();
                        Intrinsics.checkNotNull(context);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
                        String deadline = Intrinsics.stringPlus(endAt, "T00:00:00");
                        Intrinsics.checkNotNullParameter(deadline, "value");
                        editor.putString("user_deadline", deadline).apply();
                        // The offline profile table is cleared first. Then one row is inserted for
                        // each current profile, holding its id, its name and the stored user_id,
                        // which is 0 if none was ever saved. Afterwards the table holds only this
                        // response's profiles.
                        homeFragment.getViewModel().getProfileDao().clear();
                        for (ProfileHomepage profile : userInfos.getProfils().getCurrentProfilList()) {
                            StreamingViewModel viewModel = homeFragment.getViewModel();
                            SharedPreferences preferences = homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(preferences.edit(), "sharedPreference.edit()");
                            int userId = preferences.getInt("user_id", 0);
                            Objects.requireNonNull(viewModel);
                            Intrinsics.checkNotNullParameter(profile, "profileUser");
                            ProfileOfflineDao profileDao = viewModel.getProfileDao();
                            ListProfileOfflineEntity offlineItem = new ListProfileOfflineEntity();
                            offlineItem.profileId = profile.getId();
                            offlineItem.userId = userId;
                            offlineItem.username = profile.getName();
                            profileDao.insert(offlineItem);
                        }
                        Context context_2 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_2);
                        SharedPreferences sharedPreferences_2 = context_2.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences_2, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor_2 = sharedPreferences_2.edit();
                        Intrinsics.checkNotNullExpressionValue(editor_2, "sharedPreference.edit()");
                        // From here on, server settings are copied into the preferences. Boolean
                        // settings go in as the strings "true" or "false" through String.valueOf,
                        // which matches the string comparisons used when they are read, as for
                        // is_switch_profile_visible above. A null string setting throws at its
                        // checkNotNullParameter before it is stored.
                        editor_2.putInt("target_app_rate_number", response.getAppInfos().getAppRatingProcess().getLogsUntilProposeToRateApp()).apply();
                        Context context_3 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_3);
                        SharedPreferences.Editor editor_3 = context_3.getSharedPreferences("sharedPreferences", 0).edit();
                        String text = response.getAppInfos().getAppRatingProcess().getText();
                        Intrinsics.checkNotNullParameter(text, "value");
                        editor_3.putString("target_app_rate_text", text).apply();
                        Context context_4 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_4);
                        SharedPreferences.Editor editor_4 = context_4.getSharedPreferences("sharedPreferences", 0).edit();
                        String switchProfileVisible = String.valueOf(response.getProfileTypeInfos().isSwitchProfileVisible());
                        Intrinsics.checkNotNullParameter(switchProfileVisible, "value");
                        editor_4.putString("is_switch_profile_visible", switchProfileVisible).apply();
                        Context context_5 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_5);
                        SharedPreferences.Editor editor_5 = context_5.getSharedPreferences("sharedPreferences", 0).edit();
                        String nameToDisplayInSwitchProfile = response.getProfileTypeInfos().getNameToDisplayInSwitchProfile();
                        Intrinsics.checkNotNullParameter(nameToDisplayInSwitchProfile, "value");
                        editor_5.putString("name_to_display_in_switch", nameToDisplayInSwitchProfile).apply();
                        Context context_6 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_6);
                        context_6.getSharedPreferences("sharedPreferences", 0).edit()
                                .putInt("max_player_number", response.getAppInfos().getAppAreYouStillThereProcess().getCounterNbrBeforeLaunch()).apply();
                        Context context_7 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_7);
                        context_7.getSharedPreferences("sharedPreferences", 0).edit()
                                .putInt("max_player_time", response.getAppInfos().getAppAreYouStillThereProcess().getCounterSecondsAttemptUserAction()).apply();
                        Context context_8 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_8);
                        SharedPreferences.Editor editor_8 = context_8.getSharedPreferences("sharedPreferences", 0).edit();
                        String textInModale = response.getAppInfos().getAppAreYouStillThereProcess().getTextInModale();
                        Intrinsics.checkNotNullParameter(textInModale, "value");
                        editor_8.putString("max_player_message", textInModale).apply();
                        Context context_9 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_9);
                        SharedPreferences.Editor editor_9 = context_9.getSharedPreferences("sharedPreferences", 0).edit();
                        String textWhenNoUserAction = response.getAppInfos().getAppAreYouStillThereProcess().getTextWhenNoUserAction();
                        Intrinsics.checkNotNullParameter(textWhenNoUserAction, "value");
                        editor_9.putString("max_player_message_redirection", textWhenNoUserAction).apply();
                        Context context_10 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_10);
                        SharedPreferences.Editor editor_10 = context_10.getSharedPreferences("sharedPreferences", 0).edit();
                        String switchAudioVideoDisplay = String.valueOf(response.getAppInfos().getAppSwitchVideoToAudioProcess().isSwitchAudioVideoDisplay());
                        Intrinsics.checkNotNullParameter(switchAudioVideoDisplay, "value");
                        editor_10.putString("is_switch_audio_video_display", switchAudioVideoDisplay).apply();
                        Context context_11 = homeFragment.getContext();
                        Intrinsics.checkNotNull(context_11);
                        SharedPreferences.Editor editor_11 = context_11.getSharedPreferences("sharedPreferences", 0).edit();
                        String baseUrlForConvertAudio = response.getAppInfos().getAppSwitchVideoToAudioProcess().getBaseUrlForConvertAudio();
                        Intrinsics.checkNotNullParameter(baseUrlForConvertAudio, "value");
                        editor_11.putString("path_convert_audio", baseUrlForConvertAudio).apply();
                        Activity activity12 = homeFragment.getActivity();
                        TextView switchTextView = activity12 == null ? null : (TextView) activity12.findViewById(R.id.switch_profile);
                        // apply() updates the in-memory preferences at once, so this read already
                        // returns the name saved a few steps earlier. The switch label thus ends
                        // up showing this response's name.
                        if (switchTextView != null) {
                            SharedPreferences preferences = homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(preferences.edit(), "sharedPreference.edit()");
                            String nameToDisplay = preferences.getString("name_to_display_in_switch", "");
                            Intrinsics.checkNotNull(nameToDisplay);
                            switchTextView.setText(nameToDisplay);
                        }
                    } else {
                        Context context = homeFragment.getContext();
                        Intrinsics.checkNotNull(context);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
                        editor.putString("is_logged", "false").apply();
                        homeFragment.startActivity(new Intent(homeFragment.getContext(), AuthentificationActivity.class));
                        Activity activity = homeFragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
            // Any non-null response counts as handled here, even when the guard skipped the bind.
            // The toast below therefore covers only a null response.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            android.widget.Toast.makeText(homeFragment.requireContext(), "Problème serveur", 0).show();
        }
    }

    /**
     * Each branch casts target and result to that branch's own types and marks the result as
     * handled by setting outcome to a non-null value. Outcome stays null only where a branch
     * leaves the response unhandled, and most branches then show a server-problem toast.
     */
    @Override
    public void onChanged(Object result) {
        Object outcome = null;
        switch (this.kind) {
            // Login result. The progress bar is hidden first. A null response shows the server
            // toast. A disabled subscription shows "Accès refusé". An enabled one navigates to the
            // profile screen and stores the session data and server paths in preferences.
            case 7: {
                AuthentificationFragment authentificationFragment = (AuthentificationFragment) this.target;
                AuthenticationResponse authenticationResponse = (AuthenticationResponse) result;
                int defaultFlag = AuthentificationFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(authentificationFragment, "this$0");
                ((ProgressBar) authentificationFragment.findCachedView(R.id.auth_progressBar)).setVisibility(View.GONE);
                if (authenticationResponse != null) {
                    if (authenticationResponse.getUserInfos().getSubscription().isEnabled()) {
                        NavHostFragment.findNavController(authentificationFragment).navigate(R.id.action_navigation_auth_to_navigation_profile, null, null);
                        Context context = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
                        // The username is taken from the e-mail field. If getText returned null,
                        // String.valueOf would store the text "null".
                        editor.putString("username", String.valueOf(((TextInputEditText) authentificationFragment.findCachedView(R.id.et_mail)).getText())).apply();
                        Context context_1 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_1);
                        // The password is not kept on the device.
                        context_1.getSharedPreferences("sharedPreferences", 0).edit()
                                .remove("password").apply();
                        Context context_2 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_2);
                        SharedPreferences sharedPreferences_2 = context_2.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences_2, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor_2 = sharedPreferences_2.edit();
                        Intrinsics.checkNotNullExpressionValue(editor_2, "sharedPreference.edit()");
                        // is_logged is saved as the string "true". bindHomeData sets it to "false"
                        // when the subscription is no longer enabled.
                        editor_2.putString("is_logged", "true").apply();
                        Context context_3 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_3);
                        SharedPreferences sharedPreferences_3 = context_3.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences_3, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        SharedPreferences.Editor editor_3 = sharedPreferences_3.edit();
                        Intrinsics.checkNotNullExpressionValue(editor_3, "sharedPreference.edit()");
                        String likeDislikeVisible = String.valueOf(authenticationResponse.getAppInfos().getPreferencesParameters().isLikeUnLikeVisible());
                        Intrinsics.checkNotNullParameter(likeDislikeVisible, "value");
                        editor_3.putString("is_like_dislike_visible", likeDislikeVisible).apply();
                        Context context_4 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_4);
                        SharedPreferences.Editor editor_4 = context_4.getSharedPreferences("sharedPreferences", 0).edit();
                        String switchProfileVisible = String.valueOf(authenticationResponse.getAppInfos().getPreferencesParameters().isSwitchProfileVisible());
                        Intrinsics.checkNotNullParameter(switchProfileVisible, "value");
                        editor_4.putString("is_switch_profile_visible", switchProfileVisible).apply();
                        Context context_5 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_5);
                        SharedPreferences.Editor editor_5 = context_5.getSharedPreferences("sharedPreferences", 0).edit();
                        // Both tokens are stored with the "Bearer " scheme prefix, so a token abc
                        // is saved as "Bearer abc" and can be sent as is.
                        String userToken = Intrinsics.stringPlus("Bearer ", authenticationResponse.getToken());
                        Intrinsics.checkNotNullParameter(userToken, "value");
                        editor_5.putString("user_token", userToken).apply();
                        Context context_6 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_6);
                        SharedPreferences.Editor editor_6 = context_6.getSharedPreferences("sharedPreferences", 0).edit();
                        String vimeoToken = Intrinsics.stringPlus("Bearer ", authenticationResponse.getVimeoToken());
                        Intrinsics.checkNotNullParameter(vimeoToken, "value");
                        editor_6.putString("vimeo_token", vimeoToken).apply();
                        Context context_7 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_7);
                        // The numeric user id stored here is the value the downloads branch and
                        // bindHomeData later read with a default of 0.
                        context_7.getSharedPreferences("sharedPreferences", 0).edit()
                                .putInt("user_id", authenticationResponse.getUserInfos().getUserId()).apply();
                        Context context_8 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_8);
                        SharedPreferences.Editor editor_8 = context_8.getSharedPreferences("sharedPreferences", 0).edit();
                        // Each image base path gets a trailing slash so that a file name can be
                        // appended directly. Example: base "cdn/img" plus "a.jpg" gives
                        // "cdn/img/a.jpg", as bindHomeData does with image_path_2 and
                        // portrait_picture_path.
                        String imagePath1 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_1(), "/");
                        Intrinsics.checkNotNullParameter(imagePath1, "value");
                        editor_8.putString("image_path_1", imagePath1).apply();
                        Context context_9 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_9);
                        SharedPreferences.Editor editor_9 = context_9.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath2 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_2(), "/");
                        Intrinsics.checkNotNullParameter(imagePath2, "value");
                        editor_9.putString("image_path_2", imagePath2).apply();
                        Context context_10 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_10);
                        SharedPreferences.Editor editor_10 = context_10.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath3 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_3(), "/");
                        Intrinsics.checkNotNullParameter(imagePath3, "value");
                        editor_10.putString("image_path_3", imagePath3).apply();
                        Context context_11 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_11);
                        SharedPreferences.Editor editor_11 = context_11.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath4 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_4(), "/");
                        Intrinsics.checkNotNullParameter(imagePath4, "value");
                        editor_11.putString("image_path_4", imagePath4).apply();
                        Context context_12 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_12);
                        SharedPreferences.Editor editor_12 = context_12.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath5 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_5(), "/");
                        Intrinsics.checkNotNullParameter(imagePath5, "value");
                        editor_12.putString("image_path_5", imagePath5).apply();
                        Context context_13 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_13);
                        SharedPreferences.Editor editor_13 = context_13.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath6 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_6(), "/");
                        Intrinsics.checkNotNullParameter(imagePath6, "value");
                        editor_13.putString("image_path_6", imagePath6).apply();
                        Context context_14 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_14);
                        SharedPreferences.Editor editor_14 = context_14.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath7 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_7(), "/");
                        Intrinsics.checkNotNullParameter(imagePath7, "value");
                        editor_14.putString("image_path_7", imagePath7).apply();
                        Context context_15 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_15);
                        SharedPreferences.Editor editor_15 = context_15.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath8 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_8(), "/");
                        Intrinsics.checkNotNullParameter(imagePath8, "value");
                        editor_15.putString("image_path_8", imagePath8).apply();
                        Context context_16 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_16);
                        SharedPreferences.Editor editor_16 = context_16.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath9 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_9(), "/");
                        Intrinsics.checkNotNullParameter(imagePath9, "value");
                        editor_16.putString("image_path_9", imagePath9).apply();
                        Context context_17 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_17);
                        SharedPreferences.Editor editor_17 = context_17.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath10 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_10(), "/");
                        Intrinsics.checkNotNullParameter(imagePath10, "value");
                        editor_17.putString("image_path_10", imagePath10).apply();
                        Context context_18 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_18);
                        SharedPreferences.Editor editor_18 = context_18.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath11 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_11(), "/");
                        Intrinsics.checkNotNullParameter(imagePath11, "value");
                        editor_18.putString("image_path_11", imagePath11).apply();
                        Context context_19 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_19);
                        SharedPreferences.Editor editor_19 = context_19.getSharedPreferences("sharedPreferences", 0).edit();
                        String imagePath12 = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getImagesPath_12(), "/");
                        Intrinsics.checkNotNullParameter(imagePath12, "value");
                        editor_19.putString("image_path_12", imagePath12).apply();
                        Context context_20 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_20);
                        SharedPreferences.Editor editor_20 = context_20.getSharedPreferences("sharedPreferences", 0).edit();
                        String portraitPicturePath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getPortraitPicturePath(), "/");
                        Intrinsics.checkNotNullParameter(portraitPicturePath, "value");
                        editor_20.putString("portrait_picture_path", portraitPicturePath).apply();
                        Context context_21 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_21);
                        SharedPreferences.Editor editor_21 = context_21.getSharedPreferences("sharedPreferences", 0).edit();
                        String portraitResourcePath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getPortraitPictureResourcesPath(), "/");
                        Intrinsics.checkNotNullParameter(portraitResourcePath, "value");
                        editor_21.putString("portrait_resource_picture_path", portraitResourcePath).apply();
                        Context context_22 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_22);
                        SharedPreferences.Editor editor_22 = context_22.getSharedPreferences("sharedPreferences", 0).edit();
                        String portraitSeasonPath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getPortraitPictureSeasonsPath(), "/");
                        Intrinsics.checkNotNullParameter(portraitSeasonPath, "value");
                        editor_22.putString("portrait_season_picture_path", portraitSeasonPath).apply();
                        Context context_23 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_23);
                        SharedPreferences.Editor editor_23 = context_23.getSharedPreferences("sharedPreferences", 0).edit();
                        String subtitleResourcePath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getImagesPath().getSubTitleResourcesPath(), "/");
                        Intrinsics.checkNotNullParameter(subtitleResourcePath, "value");
                        editor_23.putString("subtitle_resource_picture_path", subtitleResourcePath).apply();
                        Context context_24 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_24);
                        SharedPreferences.Editor editor_24 = context_24.getSharedPreferences("sharedPreferences", 0).edit();
                        String podcastPath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getPodcastPath().getPodcastPath(), "/");
                        Intrinsics.checkNotNullParameter(podcastPath, "value");
                        editor_24.putString("podcast_path", podcastPath).apply();
                        Context context_25 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_25);
                        SharedPreferences.Editor editor_25 = context_25.getSharedPreferences("sharedPreferences", 0).edit();
                        String trailerPath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getTrailerPath().getTrailerPath(), "/");
                        Intrinsics.checkNotNullParameter(trailerPath, "value");
                        editor_25.putString("trailer_path", trailerPath).apply();
                        Context context_26 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_26);
                        SharedPreferences.Editor editor_26 = context_26.getSharedPreferences("sharedPreferences", 0).edit();
                        // Unlike the paths above, new_collection_path, new_resource_path,
                        // live_path and pdf_cover_image are stored without an added slash.
                        String newCollectionPicture = authenticationResponse.getAppInfos().getImagesPath().getNewCollectionPicture();
                        Intrinsics.checkNotNullParameter(newCollectionPicture, "value");
                        editor_26.putString("new_collection_path", newCollectionPicture).apply();
                        Context context_27 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_27);
                        SharedPreferences.Editor editor_27 = context_27.getSharedPreferences("sharedPreferences", 0).edit();
                        String newResourcePicturePath = authenticationResponse.getAppInfos().getImagesPath().getNewResourcePicturePath();
                        Intrinsics.checkNotNullParameter(newResourcePicturePath, "value");
                        editor_27.putString("new_resource_path", newResourcePicturePath).apply();
                        Context context_28 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_28);
                        SharedPreferences.Editor editor_28 = context_28.getSharedPreferences("sharedPreferences", 0).edit();
                        String livePath = authenticationResponse.getAppInfos().getLivePath().getLivePath();
                        Intrinsics.checkNotNullParameter(livePath, "value");
                        editor_28.putString("live_path", livePath).apply();
                        Context context_29 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_29);
                        SharedPreferences.Editor editor_29 = context_29.getSharedPreferences("sharedPreferences", 0).edit();
                        String deadline = Intrinsics.stringPlus(authenticationResponse.getUserInfos().getSubscription().getEndAt(), "T00:00:00");
                        Intrinsics.checkNotNullParameter(deadline, "value");
                        editor_29.putString("user_deadline", deadline).apply();
                        Context context_30 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_30);
                        SharedPreferences.Editor editor_30 = context_30.getSharedPreferences("sharedPreferences", 0).edit();
                        String pdfPath = Intrinsics.stringPlus(authenticationResponse.getAppInfos().getPdfPath().getPdfPathCoverAndfile(), "/");
                        Intrinsics.checkNotNullParameter(pdfPath, "value");
                        editor_30.putString("pdf_path", pdfPath).apply();
                        Context context_31 = authentificationFragment.getContext();
                        Intrinsics.checkNotNull(context_31);
                        SharedPreferences.Editor editor_31 = context_31.getSharedPreferences("sharedPreferences", 0).edit();
                        String pdfPathNoCover = authenticationResponse.getAppInfos().getPdfPath().getPdfPathNoCover();
                        Intrinsics.checkNotNullParameter(pdfPathNoCover, "value");
                        editor_31.putString("pdf_cover_image", pdfPathNoCover).apply();
                    } else {
                        // A response with a disabled subscription still sets outcome below, so the
                        // user sees only "Accès refusé" and not the server toast as well.
                        android.widget.Toast.makeText(authentificationFragment.requireContext(), "Accès refusé", 0).show();
                    }
                    outcome = Unit.INSTANCE;
                }
                if (outcome == null) {
                    android.widget.Toast.makeText(authentificationFragment.requireContext(), "Problème serveur", 0).show();
                }
                return;
            }
            // Profile edit result. The progress bar is always hidden. A true status shows a
            // success toast and pops the back stack. A false status shows nothing but still counts
            // as handled. Only a null response shows the server toast.
            case 8: {
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                AddProfileResponse addProfileResponse = (AddProfileResponse) result;
                int defaultPage = EditProfileFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                ((ProgressBar) editProfileFragment.findViewCached(R.id.edit_profile_progressBar)).setVisibility(View.GONE);
                if (addProfileResponse != null) {
                    if (addProfileResponse.getStatus()) {
                        Toast.makeText(editProfileFragment.getContext(), "Profil modifié avec succès", 0).show();
                        NavHostFragment.findNavController(editProfileFragment).popBackStack();
                    }
                    outcome = Unit.INSTANCE;
                }
                if (outcome == null) {
                    android.widget.Toast.makeText(editProfileFragment.requireContext(), "Problème serveur", 0).show();
                }
                return;
            }
            // Menu result. Only a non-null response hides the progress bar and shows the
            // container. A null one leaves the spinner running and shows the toast.
            case 9: {
                MenuFragment menuFragment = (MenuFragment) this.target;
                ListSurahResponse menuResponse = (ListSurahResponse) result;
                int reserved = MenuFragment.reserved;
                Intrinsics.checkNotNullParameter(menuFragment, "this$0");
                if (menuResponse != null) {
                    ((ProgressBar) menuFragment.findCachedView(R.id.menu_progressBar)).setVisibility(View.GONE);
                    ((RelativeLayout) menuFragment.findCachedView(R.id.relative_container)).setVisibility(View.VISIBLE);
                    outcome = Unit.INSTANCE;
                }
                if (outcome == null) {
                    Toast.makeText(menuFragment.getContext(), "Problème serveur", 0).show();
                }
                return;
            }
            // Notification list. The full list and the counts are kept on the activity, the
            // adapter gets the page returned by paginate for currentPage, and a horizontal row of
            // numbered page buttons is built with the first one selected.
            case 10: {
                NotificationActivity notificationActivity = (NotificationActivity) this.target;
                ListNotificationsResponse notificationsResponse = (ListNotificationsResponse) result;
                int initialPosition = NotificationActivity.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(notificationActivity, "this$0");
                ((ProgressBar) notificationActivity.findCachedView(R.id.notification_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) notificationActivity.findCachedView(R.id.notification_container)).setVisibility(View.VISIBLE);
                if (notificationsResponse != null) {
                    notificationActivity.notificationList = notificationsResponse.getData();
                    notificationActivity.itemsPerPage = notificationsResponse.getNotificationRenderPageLimit();
                    notificationActivity.totalPages = notificationsResponse.getCurrentNotificationsLength();
                    RecyclerView recyclerView = (RecyclerView) notificationActivity.findCachedView(R.id.rv_notifications);
                    recyclerView.setNestedScrollingEnabled(false);
                    Context context = recyclerView.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    List<NotificationsResponse> notifications = notificationActivity.notificationList;
                    if (notifications == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationList");
                        throw null;
                    }
                    List<NotificationsResponse> pageNotifications = notificationActivity.paginate(notifications, notificationActivity.itemsPerPage, notificationActivity.currentPage);
                    recyclerView.setAdapter(new NotificationAdapter(notificationActivity, pageNotifications));
                    int totalCount = notificationActivity.totalPages;
                    int itemsPerPage = notificationActivity.itemsPerPage;
                    // The number of pages is rounded up. Example: 23 notifications with a limit of
                    // 10 gives 2 with remainder 3, so 3 pages. The limit must be positive, because
                    // 0 throws ArithmeticException at this division.
                    int pageCount = totalCount / itemsPerPage;
                    if (totalCount % itemsPerPage != 0) {
                        pageCount++;
                    }
                    // Pages are labelled from 1, using the same number as the item's value. They
                    // are appended to whatever pageItems already holds, which this branch does not
                    // clear.
                    int page = 0;
                    while (page < pageCount) {
                        page++;
                        List<NotificationItem> pageItems = notificationActivity.pageItems;
                        String label = String.valueOf(page);
                        pageItems.add(new NotificationItem(page, label, false));
                    }
                    if (!notificationActivity.pageItems.isEmpty()) {
                        notificationActivity.pageItems.get(0).selected = true;
                    }
                    List<NotificationItem> pageItems = notificationActivity.pageItems;
                    notificationActivity.notificationPagesAdapter = new PageAdapter(notificationActivity, pageItems, notificationActivity);
                    RecyclerView pagesView = (RecyclerView) notificationActivity.findCachedView(R.id.rv_pages);
                    Intrinsics.checkNotNull(pagesView.getContext());
                    // The constructor's vertical orientation (1) is replaced by horizontal (0), so
                    // the page buttons scroll sideways.
                    LinearLayoutManager manager = new LinearLayoutManager(pagesView.getContext(), 1, false);
                    manager.setOrientation(0);
                    pagesView.setLayoutManager(manager);
                    PageAdapter pagesAdapter = notificationActivity.notificationPagesAdapter;
                    if (pagesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationPagesAdapter");
                        throw null;
                    }
                    pagesView.setAdapter(pagesAdapter);
                    outcome = Unit.INSTANCE;
                }
                if (outcome == null) {
                    Toast.makeText(notificationActivity, "Problème serveur", 0).show();
                }
                return;
            }
            // Video result. The progress bar is hidden and the player container shown first. For a
            // non-null response, the quality list is rebuilt, the player is started through
            // onQualityClick, and the player is attached to the double-tap overlay.
            case 11: {
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                VimeoResponse vimeoResponse = (VimeoResponse) result;
                int defaultIndex = VideoPlayerActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                ((ProgressBar) videoPlayerActivity.findCachedView(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) videoPlayerActivity.findCachedView(R.id.player_container)).setVisibility(View.VISIBLE);
                if (vimeoResponse != null) {
                    videoPlayerActivity.listVideoQualityLinks = new ArrayList<>();
                    // The index counts every file, including the skipped ones. A QualityItem's
                    // position is therefore its place in the original file list. The
                    // negative-index test guards against int overflow of the counter.
                    Iterator<MediaFile> iterator = vimeoResponse.getFiles().iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        MediaFile mediaFile = (MediaFile) next;
                        // Links containing "m3u8" are skipped. A public name containing "720" is
                        // flagged true, and every other name is flagged false. Example: files
                        // [x.m3u8, "720p", "360p"] give positions 1 (true) and 2 (false).
                        if (!kotlin.text.StringsKt.contains(mediaFile.getLink(), "m3u8", false)) {
                            if (kotlin.text.StringsKt.contains(mediaFile.getPublic_name(), "720", false)) {
                                List<QualityItem> links = videoPlayerActivity.listVideoQualityLinks;
                                if (links == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                                    throw null;
                                }
                                Integer position = index;
                                String publicName = mediaFile.getPublic_name();
                                String link = mediaFile.getLink();
                                Integer height = mediaFile.getHeight();
                                links.add(new QualityItem(position, publicName, link, height, true));
                            } else {
                                List<QualityItem> links = videoPlayerActivity.listVideoQualityLinks;
                                if (links == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                                    throw null;
                                }
                                Integer position = index;
                                String publicName = mediaFile.getPublic_name();
                                String link = mediaFile.getLink();
                                Integer height = mediaFile.getHeight();
                                links.add(new QualityItem(position, publicName, link, height, false));
                            }
                        }
                        index = nextIndex;
                    }
                    List<QualityItem> links = videoPlayerActivity.listVideoQualityLinks;
                    if (links == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    // If every file was a playlist link, or there were no files, the server toast
                    // is shown and the method returns before any player setup.
                    if (links.isEmpty()) {
                        Toast.makeText(videoPlayerActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The stored time code and resource id must be numeric strings, since
                    // parseLong and parseInt throw NumberFormatException otherwise. The player
                    // field must be non-null after this call for the overlay step.
                    videoPlayerActivity.onQualityClick(links, videoPlayerActivity.subtitlePath, Long.parseLong(videoPlayerActivity.getTimeCode()), Integer.parseInt(videoPlayerActivity.getResourceId()));
                    YouTubeOverlay overlay = (YouTubeOverlay) videoPlayerActivity.findCachedView(R.id.youtube_overlay);
                    // Storing the overlay in outcome marks the response as handled, so no toast
                    // follows a successful setup.
                    outcome = overlay;
                    com.google.android.exoplayer2.SimpleExoPlayer player = videoPlayerActivity.player;
                    Intrinsics.checkNotNull(player);
                    overlay.player(player);
                }
                if (outcome == null) {
                    Toast.makeText(videoPlayerActivity, "Problème serveur", 0).show();
                }
                return;
            }
            // Downloads result. A null list changes nothing and shows no toast. An empty list
            // shows the empty text. Otherwise each resource is kept only if it passes the user and
            // profile checks and its file exists.
            case 12: {
                DownloadsFragment downloadsFragment = (DownloadsFragment) this.target;
                List resources = (List) result;
                int defaultIndex = DownloadsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(downloadsFragment, "this$0");
                if (resources != null) {
                    if (!resources.isEmpty()) {
                        ((TextView) downloadsFragment.findCachedViewById(R.id.empty_text)).setVisibility(View.GONE);
                        ArrayList<ListResourceEntity> ownResources = new ArrayList<>();
                        for (ListResourceEntity resource : (List<ListResourceEntity>) resources) {
                            String userId = resource.userId;
                            SharedPreferences sharedPreferences = downloadsFragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences.edit(), "sharedPreference.edit()");
                            // A resource must match both the stored user_id and the stored
                            // user_id_account, compared as strings. A missing key reads as 0, so
                            // with nothing stored only resources tagged "0" would pass.
                            if (Intrinsics.areEqual(userId, String.valueOf(sharedPreferences.getInt("user_id", 0)))) {
                                String accountId = resource.profileId;
                                SharedPreferences sharedPreferences_2 = downloadsFragment.requireContext().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                                Intrinsics.checkNotNullExpressionValue(sharedPreferences_2, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                                Intrinsics.checkNotNullExpressionValue(sharedPreferences_2.edit(), "sharedPreference.edit()");
                                if (Intrinsics.areEqual(accountId, String.valueOf(sharedPreferences_2.getInt("user_id_account", 0)))) {
                                    String fileLink = resource.filename;
                                    Intrinsics.checkNotNull(fileLink);
                                    String fileName = resource.filename;
                                    Intrinsics.checkNotNull(fileName);
                                    // A file name containing ".mp3" anywhere is looked up with
                                    // slashes replaced by dashes. Any other name also gets ".mp4"
                                    // appended. Example: "a/b.mp3" is looked for as "a-b.mp3", and
                                    // "a/b" as "a-b.mp4", inside downloadPath.
                                    if (kotlin.text.StringsKt.contains(fileLink, ".mp3", false)) {
                                        String localName = kotlin.text.StringsKt.replace(fileName, "/", "-", false);
                                        if (new File(downloadsFragment.downloadPath, localName).exists()) {
                                            ownResources.add(resource);
                                        }
                                    } else {
                                        String localName = Intrinsics.stringPlus(kotlin.text.StringsKt.replace(fileName, "/", "-", false), ".mp4");
                                        if (new File(downloadsFragment.downloadPath, localName).exists()) {
                                            ownResources.add(resource);
                                        }
                                    }
                                }
                            }
                        }
                        // The empty text, hidden before the filtering, is shown again when no
                        // resource passes the checks.
                        if (ownResources.isEmpty()) {
                            ((TextView) downloadsFragment.findCachedViewById(R.id.empty_text)).setVisibility(View.VISIBLE);
                            ((RecyclerView) downloadsFragment.findCachedViewById(R.id.rv_offline_resources)).setVisibility(View.GONE);
                        } else {
                            RecyclerView recyclerView = (RecyclerView) downloadsFragment.findCachedViewById(R.id.rv_offline_resources);
                            recyclerView.setNestedScrollingEnabled(false);
                            Context context = recyclerView.getContext();
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            Context adapterContext = recyclerView.getContext();
                            recyclerView.setAdapter(new OfflineEpisodeAdapter(adapterContext, ownResources, downloadsFragment, true));
                        }
                    } else {
                        ((TextView) downloadsFragment.findCachedViewById(R.id.empty_text)).setVisibility(View.VISIBLE);
                        ((RecyclerView) downloadsFragment.findCachedViewById(R.id.rv_offline_resources)).setVisibility(View.GONE);
                    }
                }
                return;
            }
            // Kind 13 delegates to bindHomeData, which shows its own toast for a null response.
            case 13:
                bindHomeData(result);
                return;
            // Favourites result, used for every kind not listed above. Only the first favourites
            // list is used. An empty list shows the empty text. A non-empty one fills a grid whose
            // adapter gets the favourite, liked and unliked id lists.
            default: {
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.target;
                FavorisResponse favorisResponse = (FavorisResponse) result;
                int defaultIndex = FavouritesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                ((ProgressBar) favouritesFragment.findCachedView(R.id.favoris_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) favouritesFragment.findCachedView(R.id.main_container)).setVisibility(View.VISIBLE);
                if (favorisResponse != null) {
                    // Favourites, the rating-like list and the rating-unlike list must each have a
                    // first element, otherwise get(0) throws IndexOutOfBoundsException.
                    if (!((Collection) favorisResponse.getCollectionsList().getFavorites().get(0)).isEmpty()) {
                        ((RecyclerView) favouritesFragment.findCachedView(R.id.rv_collection)).setVisibility(View.VISIBLE);
                        ((TextView) favouritesFragment.findCachedView(R.id.empty_text)).setVisibility(View.GONE);
                        ArrayList<Integer> favoriteIds = new ArrayList<>();
                        ArrayList<Integer> likedIds = new ArrayList<>();
                        ArrayList<Integer> unlikedIds = new ArrayList<>();
                        for (CollectionsListModel collection : (Iterable<CollectionsListModel>) (Iterable) favorisResponse.getCollectionsList().getFavorites().get(0)) {
                            Integer id = collection.getId();
                            // Every favourite must carry a non-null id, otherwise checkNotNull
                            // throws before the grid is built.
                            Intrinsics.checkNotNull(id);
                            favoriteIds.add(id);
                        }
                        likedIds.addAll((Collection) favorisResponse.getCollectionsInfos().getCollectionId_ratingLike().get(0));
                        unlikedIds.addAll((Collection) favorisResponse.getCollectionsInfos().getCollectionId_ratingUnLike().get(0));
                        RecyclerView recyclerView = (RecyclerView) favouritesFragment.findCachedView(R.id.rv_collection);
                        outcome = recyclerView;
                        Context context = recyclerView.getContext();
                        int gridColumns = favouritesFragment.gridColumns;
                        // The grid uses the fragment's gridColumns as its span count, vertical
                        // orientation (1) and no reversed layout.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, gridColumns, 1, false));
                        Context adapterContext = recyclerView.getContext();
                        List<CollectionsListModel> favorites = (List) favorisResponse.getCollectionsList().getFavorites().get(0);
                        recyclerView.setAdapter(new CollectionAdapter(adapterContext, favorites, favoriteIds, likedIds, unlikedIds));
                    } else {
                        ((TextView) favouritesFragment.findCachedView(R.id.empty_text)).setVisibility(View.VISIBLE);
                        ((RecyclerView) favouritesFragment.findCachedView(R.id.rv_collection)).setVisibility(View.GONE);
                        // An empty favourites list is still a handled response, so no toast is
                        // shown.
                        outcome = Unit.INSTANCE;
                    }
                }
                if (outcome == null) {
                    Toast.makeText(favouritesFragment.getContext(), "Problème serveur", 0).show();
                }
                return;
            }
        }
    }

    /**
     * Returns whatever b() on the target returns, with no processing of its own.
     */
    @Override
    public Object execute() {
        return ((k3.c_2) target).b();
    }
}
