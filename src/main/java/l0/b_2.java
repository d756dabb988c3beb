/*
 * A single callback class whose int mode picks one of many unrelated bodies, with target cast to
 * whatever type that body needs. The LiveData observer entry fills screens from server responses:
 * walkthrough, profile types, ayah audio, avatars, surahs, podcast player, collections,
 * notification dot and profile settings. Most of those bodies show a "Problème serveur" toast when
 * the response is null. A task continuation either turns a result bundle into a string or forwards
 * a task's outcome to a completion source. Two further methods commit IME content to a view and
 * post a gzipped JSON request over HTTP, mapping the reply to a status code, redirect URL and wait
 * value.
 */
package l0;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import c3.m_2;

import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.encoders.EncodingException;
import com.skydoves.powerspinner.PowerSpinnerView;

import app.adapters.AyahAdapter;
import app.adapters.CategoryListAdapter;
import app.adapters.CollectionAdapter;
import app.adapters.ProfileImageAdapter;
import app.adapters.ProfileSettingsAdapter;
import app.adapters.SurahAdapter;

import app.ui.listeners.AyahListCallback;
import app.ui.listeners.ProfileNameMatcher;

import app.model2.AppDeviceManagement;
import app.model2.AvatarFamily;
import app.model2.AvatarOrderingResponse;
import app.model2.Ayah;
import app.model2.CollectionResponse;
import app.model2.DefaultAvatar;
import app.model2.GetUsersDetailsResponse;
import app.model2.ListNotificationsResponse;
import app.model2.OrderingAvatar;
import app.model2.ProfileUser;
import app.model2.ProfilesTypesResponse;
import app.model2.SurahDetailResponse;
import app.model2.VideoWatchResponse;
import app.model2.WalkthroughResponse;


import app.fragments.ProfileDoneClickListener;
import app.fragments.ProfileEditClickListener;
import app.fragments.ProfileSettingsObserver;

import j0.a0_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.fragment.AddProfileFragment;
import calraro.movies.streaming.ui.authentification.fragment.AyahFragment;
import calraro.movies.streaming.ui.authentification.fragment.ImagesProfilesListFragment;
import calraro.movies.streaming.ui.authentification.fragment.QuranFragment;
import calraro.movies.streaming.ui.main.activity.AudioPlayerActivity;
import calraro.movies.streaming.ui.main.fragment.ComingSoonFragment;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;
import calraro.movies.streaming.ui.main.fragment.ProfileSettingsFragment;
import calraro.movies.streaming.ui.walkthrough.activity.WalkthroughActivity;

import app.listeners.AudioPlayerListener;

import me.relex.circleindicator.CircleIndicator3;

import app.model.CategoryModel;
import app.model.ProfileItem;

import n8.j0_2;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import t6.g_2;
import t6.h_2;

import viewmodel.LegalInfosCallback;
import app.surah.remote.ProfileViewModel;

import walkthrough.WalkthroughPagerAdapter;

/**
 * Callback implementations for several unrelated call sites; {@code mode} selects which body runs.
 */
public final class b_2 implements d_2, l8.a_2, t6.a_2, Observer
{
    /**
     * Object the selected callback acts on.
     */
    public final Object target;

    /**
     * Selects which callback body runs.
     */
    public final int mode;

    /**
     * @param object the object the callback acts on.
     * @param modeType selects which callback body runs.
     */
    public b_2(final Object object,final int modeType)
    {
        // Both fields are final and set once, so mode and target must be paired correctly at
        // construction for every later call.
        mode = modeType;
        target = object;
    }

    /**
     * Ignores mode: every instance casts target to j8.a_2 and hands name and params unchanged to
     * that object's b field, so an instance built with any other kind of target fails here with
     * ClassCastException.
     */
    @Override
    public void a(final String name,final Bundle params)
    {
        ((j8.a_2)target).b.a(name,params);
    }

    /**
     * Each branch casts target and the observed value to the types its screen expects, so a wrong
     * pairing throws ClassCastException. Modes 6 through 13 are explicit; every other mode value
     * falls to the walkthrough body under default.
     */
    @Override
    public void onChanged(final Object object)
    {

        switch (mode)
        {
            default:
            {
                // The walkthrough body hides the progress bar and reveals the content before
                // checking for null, so a null response still leaves the empty layout visible
                // under the toast.
                final WalkthroughActivity walkthroughActivity = (WalkthroughActivity) target;
                final WalkthroughResponse walkthroughResponse = (WalkthroughResponse) object;

                ((ProgressBar) walkthroughActivity.getCachedView(R.id.walkthrough_progressBar)).setVisibility(View.GONE);
                ((LinearLayout) walkthroughActivity.getCachedView(R.id.main_container)).setVisibility(View.VISIBLE);

                // unit stays null only when the response was null, and it is the flag that
                // triggers the error toast below.
                kotlin.Unit unit;
                if (walkthroughResponse == null)
                {
                    unit = null;
                }
                else
                {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(walkthroughActivity).load(walkthroughResponse.getLogo().get(0).get(0)).centerCrop()).into((ImageView) walkthroughActivity.getCachedView(R.id.main_logo));
                    // Each logo entry is a list whose first string is used. Entry 0 is stored
                    // under both app_logo and app_logo_adult, and entry 1 under app_logo_child, so
                    // fewer than two entries makes get(1) throw IndexOutOfBoundsException.
                    // Example: logos [[a.png],[k.png]] store a.png, a.png and k.png.
                    SharedPreferences.Editor editor_1 = walkthroughActivity.getSharedPreferences("sharedPreferences", 0).edit();
                    editor_1.putString("app_logo", walkthroughResponse.getLogo().get(0).get(0)).apply();
                    SharedPreferences.Editor editor_2 = walkthroughActivity.getSharedPreferences("sharedPreferences", 0).edit();
                    editor_2.putString("app_logo_adult", walkthroughResponse.getLogo().get(0).get(0)).apply();
                    SharedPreferences.Editor editor_3 = walkthroughActivity.getSharedPreferences("sharedPreferences", 0).edit();
                    editor_3.putString("app_logo_child", walkthroughResponse.getLogo().get(1).get(0)).apply();

                    // Only the first string of each image list becomes a pager page, so images
                    // [[p1,x],[p2]] give pages p1 then p2. The dots indicator is bound to the same
                    // pager after its adapter is set.
                    final ArrayList images = new ArrayList<>();
                    Iterator<List<String>> iterator2 = walkthroughResponse.getImages().iterator();
                    while (iterator2.hasNext())
                    {
                        images.add(iterator2.next().get(0));
                    }
                    ((ViewPager2) walkthroughActivity.getCachedView(R.id.view_pager)).setAdapter(new WalkthroughPagerAdapter(images));
                    ((CircleIndicator3) walkthroughActivity.getCachedView(R.id.dots_indicator)).setViewPager((ViewPager2) walkthroughActivity.getCachedView(R.id.view_pager));
                    unit = kotlin.Unit.INSTANCE;
                }
                if (unit == null)
                {
                    Toast.makeText(walkthroughActivity, "Problème serveur", 0).show();
                    return;
                }
                return;
            }
            case 6:
            {
                // The profile-type body receives a list of ProfilesTypesResponse. Visibility 8 is
                // GONE and 0 is VISIBLE, so the progress bar is swapped for the container before
                // any null check.
                final AddProfileFragment addProfileFragment_3 = (AddProfileFragment)target;
                final List profilesTypes = (List)object;

                ((ProgressBar)addProfileFragment_3.findCachedView(R.id.add_profile_progressBar)).setVisibility(8);
                ((RelativeLayout)addProfileFragment_3.findCachedView(R.id.main_container)).setVisibility(0);

                kotlin.Unit unit = null;
                if(profilesTypes != null)
                {
                    // names and objects are filled from the same list in the same order, so
                    // spinner position i lines up with element i of the list handed to
                    // ProfileNameMatcher. That list is a new ArrayList rather than the observed
                    // list itself.
                    final ArrayList names = new ArrayList();

                    final ArrayList objects = new ArrayList();
                    objects.addAll((Collection)profilesTypes);

                    final Iterator iterator_1 = profilesTypes.iterator();
                    while(iterator_1.hasNext())
                    {
                        names.add(((ProfilesTypesResponse)iterator_1.next()).getName());
                    }
                    ((PowerSpinnerView)addProfileFragment_3.findCachedView(R.id.powerSpinnerView)).setItems((List)names);
                    ((PowerSpinnerView)addProfileFragment_3.findCachedView(R.id.powerSpinnerView)).setOnSpinnerItemSelectedListener(new ProfileNameMatcher((List)objects,addProfileFragment_3));
                    unit = kotlin.Unit.INSTANCE;
                }
                // A null list shows the error toast, while an empty list gives an empty spinner
                // with no toast.
                if(unit == null)
                {
                    android.widget.Toast.makeText(addProfileFragment_3.requireContext(), "Problème serveur", 0).show();
                    return;
                }
                return;
            }
            case 7:
            {
                // The ayah body turns every ayah's audio URL into a MediaItem in response order,
                // so playlist index i matches ayah i.
                final AyahFragment ayahFragment = (AyahFragment) target;
                final SurahDetailResponse surahDetailResponse = (SurahDetailResponse) object;
                PlayerView playerView_1 = null;
                if (surahDetailResponse == null)
                {

                }
                else
                {
                    ((ProgressBar) ayahFragment.findViewCached(R.id.ayah_progressBar)).setVisibility(8);

                    int index = 0;
                    ArrayList<MediaItem> mediaItems = new ArrayList<>();
                    Iterator<Ayah> iterator_1 = surahDetailResponse.getData().getAyahs().iterator();
                    while (iterator_1.hasNext())
                    {
                        Object obj = iterator_1.next();
                        // index only ever increases from 0, so it goes negative only after int
                        // overflow. In that case kotlin.collections.CollectionsKt.throwIndexOverflow() runs and throw null raises a
                        // NullPointerException.
                        int nextIndex = index + 1;
                        if (index < 0)
                        {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String audio = ((Ayah) obj).getAudio();
                        MediaItem.Builder builder = new MediaItem.Builder();
                        // An ayah without audio still adds a MediaItem, with a null URI, which
                        // keeps playlist indices aligned with the ayah list.
                        builder.setUri(audio == null ? null : Uri.parse(audio));
                        mediaItems.add(builder.build());
                        index = nextIndex;
                    }

                    // The first ayah's audio URL is kept on the fragment for the reciter check
                    // below, so an empty ayah list makes get(0) throw IndexOutOfBoundsException.
                    ayahFragment.audioUrl = surahDetailResponse.getData().getAyahs().get(0).getAudio();
                    RecyclerView recyclerView_1 = (RecyclerView) ayahFragment.findViewCached(R.id.rv_ayah);
                    recyclerView_1.setLayoutManager(new LinearLayoutManager(recyclerView_1.getContext()));
                    View view = ayahFragment.getView();
                    // The adapter is built from the fragment's own ayahs, currentAyah and
                    // isAudioOn rather than from this response, and the list then scrolls to
                    // currentAyah.
                    recyclerView_1.setAdapter(new AyahAdapter(view == null ? null : view.getContext(), ayahFragment.ayahs, ayahFragment.currentAyah, ayahFragment.isAudioOn));
                    recyclerView_1.scrollToPosition(ayahFragment.currentAyah);
                    Context context_4 = ayahFragment.requireContext();
                    // A new player is built and stored on the fragment on each non-null emission,
                    // whether or not the playlist is loaded into it.
                    SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(context_4).build();
                    ayahFragment.exoPlayer = exoPlayer;

                    // The playlist is loaded and the player container shown only when audioUrl
                    // contains the reciter's name. Otherwise the player still exists but
                    // stays hidden.
                    if (kotlin.text.StringsKt.contains(ayahFragment.audioUrl, ayahFragment.getSpeakerName(), false))
                    {
                        // Passing true resets playback to the start of the first item, and
                        // setPlayWhenReady(false) leaves the surah prepared but waiting for the
                        // user to press play.
                        exoPlayer.setMediaItems(mediaItems, true);
                        exoPlayer.prepare();
                        exoPlayer.setPlayWhenReady(false);
                        ((RelativeLayout) ayahFragment.findViewCached(R.id.player_container)).setVisibility(0);
                    }
                    else
                    {
                        ((RelativeLayout) ayahFragment.findViewCached(R.id.player_container)).setVisibility(8);
                    }

                    SimpleExoPlayer exoPlayer_2 = ayahFragment.exoPlayer;
                    // The listener receives the same mediaItems list and the fragment, and it is
                    // attached outside the reciter check, so a hidden player still has it.
                    exoPlayer_2.addListener(new AyahListCallback(mediaItems, ayahFragment));

                    // playerView_1 is assigned only in this branch, so it doubles as the success
                    // flag; seekTo(0) puts playback at the start of the current item.
                    playerView_1 = (PlayerView) ayahFragment.findViewCached(R.id.audioView);
                    SimpleExoPlayer exoPlayer_3 = ayahFragment.exoPlayer;
                    playerView_1.setPlayer(exoPlayer_3);
                    Player player_2 = playerView_1.getPlayer();
                    Objects.requireNonNull(player_2);
                    player_2.seekTo(0L);
                }

                // A null response skips the whole branch, so the progress bar stays visible, and
                // the error toast is shown.
                if (playerView_1 == null)
                {
                    Toast.makeText(ayahFragment.getContext(), "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            case 8:
            {
                // The avatar body builds category chips from the families and an image list per
                // family, then picks which list the grid shows. It reads the response without a
                // null check, so a null value throws NullPointerException.
                final ImagesProfilesListFragment imagesProfilesList = (ImagesProfilesListFragment)target;
                final AvatarOrderingResponse avatarOrdering = (AvatarOrderingResponse)object;

                ((ProgressBar) imagesProfilesList.findCachedView(R.id.avatar_progressBar)).setVisibility(8);
                ((RelativeLayout) imagesProfilesList.findCachedView(R.id.main_container)).setVisibility(0);

                final Iterator<AvatarFamily> iterator_2 = avatarOrdering.getData().getFamily().iterator();
                while (iterator_2.hasNext())
                {
                    final AvatarFamily family = iterator_2.next();
                    imagesProfilesList.categories.add(new CategoryModel(family.getName(), family.getSlug(), false));
                }
                // The first category starts selected to match the initial grid, and an empty
                // family list makes get(0) throw IndexOutOfBoundsException.
                imagesProfilesList.categories.get(0).setSelected(true);
                imagesProfilesList.categoryAdapter = new CategoryListAdapter(imagesProfilesList.getContext(), imagesProfilesList.categories, imagesProfilesList);
                RecyclerView recyclerView_1 = (RecyclerView) imagesProfilesList.findCachedView(R.id.rv_list_category);
                Context context_3 = recyclerView_1.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context_3);
                // Orientation 0 is horizontal, so the categories scroll sideways.
                linearLayoutManager.setOrientation(0);
                recyclerView_1.setLayoutManager(linearLayoutManager);
                CategoryListAdapter categoryListAdapter = imagesProfilesList.categoryAdapter;
                recyclerView_1.setAdapter(categoryListAdapter);
                // listAvatar starts as the default avatar paths and is replaced only when the type
                // is "ordering".
                final ArrayList<String> avatarOrderingLists = new ArrayList<>();
                List listAvatar = (List)avatarOrderingLists;
                Iterator<DefaultAvatar> iterator_3 = avatarOrdering.getData().getList().getDefault().iterator();
                while (iterator_3.hasNext())
                {
                    final DefaultAvatar avatarDefault = iterator_3.next();
                    avatarOrderingLists.add(avatarDefault.getPath());
                }
                // For each family, every ordering entry whose family equals the slug is collected
                // in response order, so the work is families × entries. Example: families A and B
                // with entries (A,p1), (B,p2), (A,p3) give A→[p1,p3] and B→[p2].
                final Iterator<AvatarFamily> iterator_4 = avatarOrdering.getData().getFamily().iterator();
                while (iterator_4.hasNext())
                {
                    final AvatarFamily avatarFamily = iterator_4.next();
                    final ArrayList<String> arrayList = new ArrayList<>();
                    final Iterator<OrderingAvatar> iterator_5 = avatarOrdering.getData().getList().getOrdering().iterator();
                    while (iterator_5.hasNext())
                    {
                        final OrderingAvatar orderingAvatar = iterator_5.next();
                        if (Objects.equals(orderingAvatar.getFamily(), avatarFamily.getSlug()))
                        {
                            arrayList.add(orderingAvatar.getPath());
                        }
                    }
                    imagesProfilesList.imagesBySlug.put(avatarFamily.getSlug(), arrayList);
                }
                // For type "ordering", the category row is shown and the grid starts on the first
                // family's images, matching the preselected first category. Any other type hides
                // the row and shows the default paths.
                if (Objects.equals(avatarOrdering.getData().getType(), "ordering"))
                {
                    ((RecyclerView)imagesProfilesList.findCachedView(R.id.rv_list_category)).setVisibility(0);
                    Object familyImages = imagesProfilesList.imagesBySlug.get(((AvatarFamily) avatarOrdering.getData().getFamily().get(0)).getSlug());
                    // The lookup is null only if imagesBySlug has no entry for the first family's
                    // slug, in which case requireNonNull throws.
                    Objects.requireNonNull(familyImages);
                    listAvatar = (List)familyImages;
                }
                else
                {
                    ((RecyclerView)imagesProfilesList.findCachedView(R.id.rv_list_category)).setVisibility(8);
                }
                // The chosen list is stored on the fragment, and the adapter is built from that
                // field. The grid has three columns, orientation 1 (vertical), not reversed.
                imagesProfilesList.finalListAvatar = listAvatar;
                final Context context_6 = imagesProfilesList.getContext();
                final List avatarPaths = imagesProfilesList.finalListAvatar;
                imagesProfilesList.maListImagesAdapter = new ProfileImageAdapter(context_6, avatarPaths);
                final RecyclerView recyclerView_2 = (RecyclerView)imagesProfilesList.findCachedView(R.id.rv_list_images);
                final Context context_7 = recyclerView_2.getContext();
                recyclerView_2.setLayoutManager(new GridLayoutManager(context_7,3,1,false));
                final ProfileImageAdapter imagesAdapter = imagesProfilesList.maListImagesAdapter;
                recyclerView_2.setAdapter(imagesAdapter);
                return;
            }
            case 9:
            {
                // In the surah body, a null list is ignored silently, an empty list shows the "Pas
                // de données" toast, and only a non-empty list gets a SurahAdapter.
                final QuranFragment quranFragment = (QuranFragment)target;
                final List surahs = (List)object;
                if (surahs == null)
                {
                    return;
                }
                if (!surahs.isEmpty())
                {
                    final RecyclerView recyclerView_3 = (RecyclerView)quranFragment.findCachedView(R.id.rv_surah);
                    Context context_8 = recyclerView_3.getContext();
                    recyclerView_3.setLayoutManager(new LinearLayoutManager(context_8));
                    final View view_2 = quranFragment.getView();
                    recyclerView_3.setAdapter(new SurahAdapter((view_2 == null) ? null : view_2.getContext(),surahs));
                    return;
                }
                Toast.makeText(quranFragment.getContext(),"Pas de données",0).show();
                return;
            }
            case 10:
            {
                // The podcast body builds a fresh player for one progressive stream and resumes at
                // the server's time code.
                final AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity)target;
                final VideoWatchResponse watchResponse = (VideoWatchResponse)object;
                ((ProgressBar) audioPlayerActivity.findViewCached(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) audioPlayerActivity.findViewCached(R.id.player_container)).setVisibility(View.VISIBLE);
                kotlin.Unit result;
                if (watchResponse == null)
                {
                    result = null;
                }
                else
                {
                    final String timeCode = watchResponse.getTimeCode();
                    // The resource id is parsed as an int, so a non-numeric value throws
                    // NumberFormatException before any player is built.
                    audioPlayerActivity.currentResourceId = Integer.parseInt(watchResponse.getResourceId());
                    ((TextView) audioPlayerActivity.findViewCached(R.id.title_audio)).setText(watchResponse.getTitle());
                    // The cover URL is the image_path_2 preference followed by the activity's
                    // picture field, loaded at 1200×1200. A missing preference leaves just the
                    // picture value.
                    com.bumptech.glide.Glide.with(audioPlayerActivity).load(audioPlayerActivity.getSharedPreferences("sharedPreferences",0).getString("image_path_2", "") + audioPlayerActivity.picture).override(1200, 1200).into((ImageView) audioPlayerActivity.findViewCached(R.id.image_audio));
                    audioPlayerActivity.player = new SimpleExoPlayer.Builder(audioPlayerActivity).build();
                    final String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(audioPlayerActivity,"MediaClient");
                    // The media source is assembled from explicit parts: a default data source
                    // with a MediaClient user agent, the default extractors wrapped for
                    // progressive streams, a DRM session manager fetched once for this item, and
                    // the default load error policy.
                    final com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(audioPlayerActivity,userAgent);
                    final com.google.android.exoplayer2.extractor.DefaultExtractorsFactory defaultExtractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                    final com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory extractorFactory = playerId -> new com.google.android.exoplayer2.source.BundledExtractorsAdapter(defaultExtractorsFactory);
                    final com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider defaultDrmSessionManagerProvider = new com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider();
                    final com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy defaultLoadErrorHandlingPolicy = new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy();
                    // The stream URI is the podcast_path preference followed by the response's
                    // media path.
                    final Uri uri = Uri.parse(audioPlayerActivity.getSharedPreferences("sharedPreferences",0).getString("podcast_path", "") + watchResponse.getMedia());
                    final MediaItem.Builder builder = new MediaItem.Builder();
                    builder.setUri(uri);
                    final MediaItem mediaItem = builder.build();
                    Objects.requireNonNull(mediaItem.localConfiguration);
                    final Object tag = mediaItem.localConfiguration.tag;
                    final com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager = defaultDrmSessionManagerProvider.get(mediaItem);
                    // Loading is checked for continuation every 1048576 bytes (1 MiB). The single
                    // progressive source is wrapped in a MergingMediaSource with one child.
                    final com.google.android.exoplayer2.source.ProgressiveMediaSource defaultMediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory).setDrmSessionManagerProvider(unusedItem -> drmSessionManager).setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
                    final MergingMediaSource mediaSource = new MergingMediaSource(defaultMediaSource);
                    final SimpleExoPlayer exoPlayer = audioPlayerActivity.player;
                    if (exoPlayer != null)
                    {
                        exoPlayer.setMediaSource(mediaSource);
                        exoPlayer.prepare();
                        // Unlike the ayah player, playback starts as soon as the player is ready.
                        exoPlayer.setPlayWhenReady(true);
                    }
                    final PlayerView playerView = audioPlayerActivity.playerView;
                    if (playerView != null)
                    {
                        playerView.setPlayer(audioPlayerActivity.player);

                        final Player player = playerView.getPlayer();
                        Objects.requireNonNull(player);
                        // The time code is in seconds and is scaled to milliseconds, so "90" seeks
                        // to 90000 ms. A non-numeric value throws NumberFormatException, and the
                        // seek happens only when the activity has a player view.
                        player.seekTo(Long.parseLong(timeCode) * 1000);
                        playerView.showController();
                    }
                    final SimpleExoPlayer listenedPlayer = audioPlayerActivity.player;
                    Objects.requireNonNull(listenedPlayer);
                    // The listener gets the activity and is attached after the source is prepared
                    // and playback requested.
                    listenedPlayer.addListener(new AudioPlayerListener(audioPlayerActivity));
                    result = kotlin.Unit.INSTANCE;
                }
                if (result == null)
                {
                    Toast.makeText(audioPlayerActivity,"Problème serveur",0).show();
                    return;
                }
                return;
            }
            case 11:
            {
                // The collection body copies three id lists (favorites, liked, unliked) and passes
                // them, with the first slider entry, to a three-column grid adapter.
                final ComingSoonFragment comingSoonFragment = (ComingSoonFragment)target;
                final CollectionResponse collectionResponse = (CollectionResponse)object;

                ((ProgressBar) comingSoonFragment.findCachedViewById(R.id.catalogue_progressBar)).setVisibility(View.GONE);
                ((LinearLayout) comingSoonFragment.findCachedViewById(R.id.main_container)).setVisibility(View.VISIBLE);
                RecyclerView collectionView;
                if (collectionResponse == null)
                {
                    // collectionView doubles as the success flag and is null only for a null
                    // response.
                    collectionView = null;
                }
                else
                {
                    collectionView = (RecyclerView)comingSoonFragment.findCachedViewById(R.id.rv_collection);
                    final ArrayList<Integer> objects_1 = new ArrayList<>();
                    final ArrayList<Integer> objects_2 = new ArrayList<>();
                    final ArrayList<Integer> objects_3 = new ArrayList<>();
                    // Each getter yields a list whose first element is a collection of ids. Only
                    // that first element is copied, so an empty outer list throws
                    // IndexOutOfBoundsException.
                    objects_1.addAll((Collection)collectionResponse.getCollectionsInfos().getCollectionId_favorites().get(0));
                    objects_2.addAll((Collection)collectionResponse.getCollectionsInfos().getCollectionId_ratingLike().get(0));
                    objects_3.addAll((Collection)collectionResponse.getCollectionsInfos().getCollectionId_ratingUnLike().get(0));
                    Context context_1 = collectionView.getContext();
                    collectionView.setLayoutManager(new GridLayoutManager(context_1,3,1,false));
                    Context context_2 = collectionView.getContext();
                    collectionView.setAdapter(new CollectionAdapter(context_2,(List)collectionResponse.getCollectionsList().getSlider().get(0),objects_1,objects_2,objects_3));
                }
                if (collectionView == null)
                {
                    Toast.makeText(comingSoonFragment.getContext(),"Problème serveur",0).show();
                    return;
                }
                return;
            }
            case 12:
            {
                // The dot is made visible only when the response flags a new notification and the
                // is_new_notification preference equals "true", with a missing key counting as
                // "true". Every other case hides it, and a null response leaves it unchanged.
                final DynamicHomeFragment dynamicHomeFragment = (DynamicHomeFragment)target;
                final ListNotificationsResponse listNotificationsResponse = (ListNotificationsResponse)object;

                if (listNotificationsResponse == null)
                {
                    return;
                }
                if (listNotificationsResponse.getDisplaySpotIsNewNotification())
                {
                    final SharedPreferences preferences = dynamicHomeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(preferences.getString("is_new_notification", "true"), "true"))
                    {
                        // getActivity() is null once the fragment is detached, and requireNonNull
                        // then throws NullPointerException instead of skipping the update; the two
                        // branches below behave the same way.
                        final Activity activity_1 = dynamicHomeFragment.getActivity();
                        ImageView dotView_1 = null;

                        if (activity_1 == null)
                        {

                        }
                        else
                        {
                            dotView_1 = (ImageView)activity_1.findViewById(R.id.iv_new_notif_dot);
                        }
                        Objects.requireNonNull(dotView_1);
                        dotView_1.setVisibility(0);
                        return;
                    }
                    // The flag is set but the preference is not "true", so the dot is hidden.
                    final Activity activity_2 = dynamicHomeFragment.getActivity();
                    ImageView dotView_2 = null;

                    if (activity_2 == null)
                    {

                    }
                    else
                    {
                        dotView_2 = (ImageView)activity_2.findViewById(R.id.iv_new_notif_dot);
                    }
                    Objects.requireNonNull(dotView_2);
                    dotView_2.setVisibility(8);
                    return;
                }
                // The flag is not set, so the dot is hidden regardless of the preference.
                final Activity activity_3 = dynamicHomeFragment.getActivity();
                ImageView dotView_3 = null;

                if (activity_3 == null)
                {

                }
                else
                {
                    dotView_3 = (ImageView)activity_3.findViewById(R.id.iv_new_notif_dot);
                }
                Objects.requireNonNull(dotView_3);
                dotView_3.setVisibility(8);
                return;
            }
            case 13:
            {
                // The profile-settings body builds the profile grid, stores whether a profile may
                // be deleted, wires the edit and done buttons, then requests legal infos and
                // observes them.
                final ProfileSettingsFragment profileSettingsFragment = (ProfileSettingsFragment)target;
                final GetUsersDetailsResponse usersDetails = (GetUsersDetailsResponse)object;
                kotlin.Unit unit = null;
                if(usersDetails == null)
                {

                }
                else
                {
                    final ArrayList<ProfileItem> profileItemList = new ArrayList<>();
                    final ArrayList<AppDeviceManagement> appDeviceManagementList = new ArrayList<>();
                    final boolean userIsAuthorized = usersDetails.getData().isAuthorizedCreateAnotherProfile();

                    appDeviceManagementList.addAll(usersDetails.getData().getAppDeviceManagement());
                    // can_delete_profile is stored as the string "true" only with more than one
                    // profile; a count of one or zero stores "false".
                    if (usersDetails.getData().getCurrentProfileListCount() > 1)
                    {
                        // getContext() returns null when the fragment is detached, in which case
                        // requireNonNull throws before the preference is written.
                        final Context context_2 = profileSettingsFragment.getContext();
                        Objects.requireNonNull(context_2);
                        final SharedPreferences.Editor editor_1 = context_2.getSharedPreferences("sharedPreferences",0).edit();
                        editor_1.putString("can_delete_profile","true").apply();
                    }
                    else
                    {
                        final Context context_3 = profileSettingsFragment.getContext();
                        Objects.requireNonNull(context_3);
                        final SharedPreferences.Editor editor_1 = context_3.getSharedPreferences("sharedPreferences",0).edit();
                        editor_1.putString("can_delete_profile","false").apply();
                    }
                    // Each profile becomes an item flagged false. When creating another profile is
                    // allowed, one extra item built from the first profile and flagged true is
                    // appended at the end. Example: profiles [P1,P2] give [P1/false, P2/false,
                    // P1/true]. That extra item needs at least one profile.
                    final Iterator<ProfileUser> iterator = usersDetails.getData().getCurrentProfileList().iterator();
                    while (iterator.hasNext())
                    {
                        profileItemList.add(new ProfileItem(iterator.next(), false));
                    }
                    if (userIsAuthorized)
                    {
                        final ProfileUser profileUser = usersDetails.getData().getCurrentProfileList().get(0);
                        profileItemList.add(new ProfileItem(profileUser,true));
                    }
                    final RecyclerView recyclerView = (RecyclerView)profileSettingsFragment.findCachedViewById(R.id.rv_profile_settings);
                    final Context context_4 = recyclerView.getContext();
                    // Two vertical columns, not reversed.
                    recyclerView.setLayoutManager(new GridLayoutManager(context_4,2,1,false));
                    final View view_2 = profileSettingsFragment.getView();
                    // The adapter and both button listeners receive the same profileItemList and
                    // appDeviceManagementList instances, so a change one makes to those lists is
                    // seen by the others.
                    recyclerView.setAdapter(new ProfileSettingsAdapter((view_2 == null) ? null : view_2.getContext(),profileItemList,appDeviceManagementList,false,userIsAuthorized));
                    ((TextView)profileSettingsFragment.findCachedViewById(R.id.modifier_button)).setOnClickListener(new ProfileEditClickListener(profileSettingsFragment,profileItemList,appDeviceManagementList,userIsAuthorized));
                    ((TextView)profileSettingsFragment.findCachedViewById(R.id.terminer_btn)).setOnClickListener(new ProfileDoneClickListener(profileSettingsFragment,profileItemList,appDeviceManagementList,userIsAuthorized));
                    final ProfileViewModel profileViewModel = profileSettingsFragment.getViewModel();
                    final SharedPreferences preferences = profileSettingsFragment.requireContext().getSharedPreferences("sharedPreferences",0);
                    preferences.edit();
                    // The stored user_token, or an empty string when absent, is sent with the
                    // request, and LegalInfosCallback receives the view model.
                    final String userToken = preferences.getString("user_token","");
                    Objects.requireNonNull(userToken);
                    Objects.requireNonNull(profileViewModel);
                    profileViewModel.apiService.getLegalInfos("https://api.streaming.example/api/getUserLegalInfos",userToken).enqueue(new LegalInfosCallback(profileViewModel));
                    // Observing with getViewLifecycleOwner ties ProfileSettingsObserver to the
                    // fragment's view, so it is removed when that view is destroyed. Each non-null
                    // emission registers one more observer.
                    profileSettingsFragment.getViewModel().legalInfos.observe(profileSettingsFragment.getViewLifecycleOwner(),new ProfileSettingsObserver(profileSettingsFragment,1));
                    unit = kotlin.Unit.INSTANCE;
                }
                if(unit == null)
                {
                    android.widget.Toast.makeText(profileSettingsFragment.requireContext(), "Problème serveur", 0).show();
                    return;
                }
                return;
            }
        }
    }

    /**
     * The whole body sits in a try whose catch passes every Throwable through rethrow, so checked
     * IOExceptions leave this method unwrapped even though it declares none.
     */
    @Override
    public Object j(final g_2 task)
    {
        try
        {
            switch (mode)
            {
                default:
                    // getClass() on target throws NullPointerException when target is null, before
                    // the task is read.
                    l9.o instance = (l9.o)target;
                    instance.getClass();

                    // IOException.class is passed to task.j. Keys are tried in order,
                    // registration_id then unregistered, and the first present value is returned
                    // as the result.
                    Bundle bundle = (Bundle)task.j(IOException.class);
                    if (bundle != null)
                    {
                        String token = bundle.getString("registration_id");
                        if (token == null)
                        {
                            token = bundle.getString("unregistered");
                            if (token == null)
                            {
                                // With neither key present, the error entry decides the exception.
                                // "RST" becomes INSTANCE_ID_RESET, any other non-null error
                                // becomes the message, and a bundle without an error is logged
                                // with its contents and reported as SERVICE_NOT_AVAILABLE. A null
                                // bundle is reported the same way.
                                String error = bundle.getString("error");
                                if ("RST".equals(error))
                                {
                                    throw new IOException("INSTANCE_ID_RESET");
                                }
                                if (error != null)
                                {
                                    throw new IOException(error);
                                }
                                Log.w("FirebaseMessaging","Unexpected response: " + bundle,new Throwable());
                                throw new IOException("SERVICE_NOT_AVAILABLE");
                            }
                        }
                        return token;
                    }
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                case 4:
                    // When task.m() is true, completionSource.b receives task.i(). Otherwise
                    // task.h() must be non-null and goes to completionSource.a. Null is returned
                    // in both cases.
                    final h_2 completionSource = (h_2) target;
                    final ExecutorService executorService = j0_2.a;
                    if (task.m())
                    {
                        completionSource.b(task.i());
                    }
                    else
                    {
                        final Exception exception = task.h();
                        Objects.requireNonNull(exception);
                        completionSource.a(exception);
                    }
                    return null;
            }
        }
        catch (Throwable thrown)
        {
            throw b_2.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Bit 1 of flags triggers the permission step on the content info. If that step throws, the
     * failure is logged and false is returned without inserting anything. On success, the
     * InputContentInfo is put into a copy of opts, or into a new Bundle when opts is null, so the
     * caller's bundle is never changed.
     */
    public boolean c(e_2 contentInfo, int flags, Bundle opts)
    {
        boolean committed = false;
        boolean success = true;
        View view = (View) target;
        if ((flags & 1) != 0) {
            try {
                ((e_2.a_2) contentInfo.a).b();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return committed;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((e_2.a_2) contentInfo.a).a();
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // The clip holds the content description and content URI, and source 2 is given to the
        // builder. Android 12 (API 31) and later use one builder class, older versions the other,
        // and both receive the link URI and extras before building.
        ClipData clipData = new ClipData(((e_2.a_2) contentInfo.a).a.getDescription(),
                new ClipData.Item(((e_2.a_2) contentInfo.a).a.getContentUri()));
        j0.c_2.b_2 builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new j0.c_2.a_2(clipData, 2);
        } else {
            builder = new j0.c_2.c_3(clipData, 2);
        }
        builder.b(((e_2.a_2) contentInfo.a).a.getLinkUri());
        builder.a(opts);

        // committed becomes true only when a0_2.l returns null for the built payload; any other
        // result leaves it false.
        if (a0_2.l(view, builder.build()) == null) {
            committed = success;
        }

        return committed;
    }

    /**
     * Posts requestInput.b as gzipped JSON to requestInput.a and converts the reply into a
     * b3.b_2.b_3 holding a status code, a redirect URL and a long value. target must be a b3.b_2
     * whose g field sets the read timeout and whose a field writes the body.
     */
    public Object b(Object object)
    throws IOException
    {
        b3.b_2 parentInstance = null;
        HttpURLConnection httpURLConnection;
        b3.b_2.a_2 requestInput = (b3.b_2.a_2) object;
            // Send the encoded request as a gzipped JSON POST
            parentInstance = (b3.b_2) target;
            Objects.requireNonNull(parentInstance);
            h3.a_2.e("CctTransportBackend", "Making request to: %s", new Object[]{requestInput.a});
            httpURLConnection = (HttpURLConnection) requestInput.a.openConnection();
            // The connect timeout is 30 s. Redirects are not followed automatically, so 301, 302
            // and 307 can be handed back to the caller with their Location.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(parentInstance.g);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.8"}));
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = requestInput.c;
            if (apiKey != null) {
                // The API key header is set only when the request carries a key.
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            // Both streams are closed in reverse order when the block ends, before the response
            // status is read.
            try (OutputStream outputStream = httpURLConnection.getOutputStream();
                 OutputStream zIPOutputStream = new GZIPOutputStream(outputStream)) {
                y8.a_2 encoder = parentInstance.a;
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(zIPOutputStream));
                ((a9.d_2) encoder).a(requestInput.b, writer);
            }
            catch(ConnectException | UnknownHostException exception){
                h3.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
                return new b3.b_2.b_3(500,null,0L);
            }
            catch(EncodingException | IOException exception){
                h3.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
                return new b3.b_2.b_3(400,null,0L);
            }
            // Failures while opening the connection or reading the status are not caught here and
            // leave the method as IOException.
            int responseCode = httpURLConnection.getResponseCode();
            h3.a_2.e("CctTransportBackend", "Status Code: %d", new Object[]{Integer.valueOf(responseCode)});
            h3.a_2.a("CctTransportBackend", "Content-Type: %s", new Object[]{httpURLConnection.getHeaderField("Content-Type")});
            h3.a_2.a("CctTransportBackend", "Content-Encoding: %s", new Object[]{httpURLConnection.getHeaderField("Content-Encoding")});

            // Example: a 307 with Location L returns (307, L, 0). A missing Location header makes
            // new URL throw MalformedURLException.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                String headerField = httpURLConnection.getHeaderField("Location");
                return new b3.b_2.b_3(responseCode, new URL(headerField), 0L);
            }
            // Any other non-200 code, such as 404, returns that code with no URL and a zero value.
            if (responseCode != 200) {
                return new b3.b_2.b_3(responseCode, null, 0L);
            }

            // On 200, the body is gunzipped only when the response declares gzip Content-Encoding.
            // It is then parsed by c3.s_2.a, and the result's a field is returned as
            // nextRequestWaitMillis.
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                long nextRequestWaitMillis = ((m_2) c3.s_2.a(new BufferedReader(new InputStreamReader(inputStream2)))).a;
                return new b3.b_2.b_3(responseCode, null, nextRequestWaitMillis);
            }
    }

    /**
     * Throws any Throwable without declaring it. The cast to T is unchecked and erased at runtime,
     * so checked exceptions propagate unchanged, and the RuntimeException return type lets callers
     * write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
         throw (T) x;
    }

}
