/*
 * Concrete binding that fills the player item layout from its bound variables. Each setter stores
 * its value, ORs a bit into dirtyFlags and requests a rebind. executeBindings then snapshots and
 * clears the mask under a lock and, depending on the bits, sets the title and speaker text and
 * loads the thumbnail with Glide. It also builds a new ExoPlayer for the media URL. Each new
 * player is stored in PlayerCache.players under the current position, replacing and releasing any
 * earlier player at that key. A PlayerStateListener is given the callback, player, thumbnail and
 * progress bar.
 */
package player;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import app.adapters.PlayerCache;
import app.adapters.PlayerStateListener;

import app.callbacks.PlayerCallback;

import java.util.Map;
import java.util.Objects;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import app.model2.MediaMetadata;



public class PlayerViewBindingImpl extends PlayerViewBinding  {

  /**
   * Views found by id alone are placed in the listed slots of the bindings array, and the private
   * constructor reads slots 5, 6 and 7 from there.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    viewIds.put(calraro.movies.streaming.R.id.media_container, 5);
    viewIds.put(calraro.movies.streaming.R.id.volume_control, 6);
    viewIds.put(calraro.movies.streaming.R.id.progressBar, 7);
  }

  public final TextView speakerView;

  public final TextView titleView;

  // 0x1 media, 0x2 position, 0x4 callback, 0x8 everything
  public long dirtyFlags = -1L;

  public PlayerViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }

  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    // The array only supplies its length, so mapBindings fills slots 0 through 7.
    Object[] bindings = new Object[8];
    return ViewDataBinding.mapBindings(bindingComponent, root, bindings.length, null, viewIds);
  }

  private PlayerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order fixes the views: 0 is the root controls layout, 1 is the player view, 2 is
    // the thumbnail, and 5, 6 and 7 are the container, volume control and progress bar.
    super(bindingComponent, root, 0, (PlayerView) bindings[1], (FrameLayout) bindings[5], (LinearLayout) bindings[0], (ProgressBar) bindings[7], (ImageView) bindings[2], (ImageView) bindings[6]);
    // Binding tags on the mapped views are cleared once they have been resolved to fields.
    this.playerView.setTag(null);

    this.speakerView = (TextView) bindings[3];
    this.speakerView.setTag(null);

    this.titleView = (TextView) bindings[4];
    this.titleView.setTag(null);

    this.controls.setTag(null);
    this.thumbnail.setTag(null);

    // Tagging the root with this binding lets the binding be found again from the view.
    root.setTag(calraro.movies.streaming.R.id.dataBinding, this);
    synchronized(this) {
      // 0x8 marks everything dirty, so the first executeBindings() pass runs every block.
      dirtyFlags = 0x8L;
    }
    // Requests the first rebind so the views are populated without waiting for a setter.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so no change is ever reported from one.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Generic variable ids are rejected, so values arrive only through the typed setters.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the 0x8 set at construction, means a pass is still pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means a setter running during the pass marks the next
      // pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String mediaThumbnail = null;
    String mediaTitle = null;
    String mediaSpeaker = null;
    String mediaMedia_url = null;
    int position = this.position;
    MediaMetadata media = this.media;
    PlayerCallback callback = this.callback;

    // 0x9 matches the media bit or the full-pass bit; after only setPosition the mask is 0x2, and
    // 0x2 & 0x9 is 0, so the text fields are not reread.
    if ((dirtyFlags & 0x9L) != 0) {

        if (media != null) {
          // read media.thumbnail
          mediaThumbnail = media.getThumbnail();
          // read media.title
          mediaTitle = media.getTitle();
          // read media.speaker
          mediaSpeaker = media.getSpeaker();
        }
    }
    // 0xf matches any of the four bits, so every setter change leads to reading the URL and
    // building a player.
    if ((dirtyFlags & 0xfL) != 0) {

        if (media != null) {
          // read media.media_url
          mediaMedia_url = media.getMedia_url();
        }
    }
    // One player is built per pass, not per setter call: setMedia followed by setPosition before
    // the pass gives a mask of 0x3 and a single new player.
    if ((dirtyFlags & 0xfL) != 0) {
      // builds a player for the media url and caches it by position
      SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(this.playerView.getContext()).build();
      // The player is prepared but does not start by itself; repeat mode 2 is
      // Player.REPEAT_MODE_ALL.
      exoPlayer.setPlayWhenReady(false);
      exoPlayer.setRepeatMode(2);
      // The last frame stays visible across player resets, and no on-screen controller is shown.
      this.playerView.setKeepContentOnPlayerReset(true);
      this.playerView.setUseController(false);
      com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent("Demo");
      com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
      com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory extractorFactory = playerId -> new com.google.android.exoplayer2.source.BundledExtractorsAdapter(extractorsFactory);
      com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider drmProvider = new com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider();
      com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadErrorPolicy = new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy();
      Uri uri = Uri.parse(mediaMedia_url);
      MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
      mediaItemBuilder.setUri(uri);
      MediaItem mediaItem = mediaItemBuilder.build();
      // The item was built with a URI, so localConfiguration is expected to be present.
      Objects.requireNonNull(mediaItem.localConfiguration);
      Object tag = mediaItem.localConfiguration.tag;
      // The loader checks whether to keep loading every 1048576 bytes (1 MiB) of progressive
      // media.
      exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem));
      exoPlayer.prepare();
      this.playerView.setPlayer(exoPlayer);
      Integer positionKey = position;
      // Removing and releasing the earlier player first leaves at most one cached player per
      // position.
      if (PlayerCache.players.containsKey(positionKey)) {
        Map<Integer, SimpleExoPlayer> players = PlayerCache.players;
        SimpleExoPlayer previousPlayer = players.remove(positionKey);
        if (previousPlayer != null) {
          previousPlayer.release();
        }
      }
      // positionKey is boxed from an int, so it is non-null and the new player is always cached.
      if (positionKey != null) {
        PlayerCache.players.put(positionKey, exoPlayer);
      }
      Player attachedPlayer = this.playerView.getPlayer();
      // The listener goes on the player just attached to the view, tying the callback, thumbnail
      // and progress bar to this player's state.
      attachedPlayer.addListener(new PlayerStateListener(this.playerView, callback, exoPlayer, this.thumbnail, this.progressBar));
    }
    // A null media clears both text views, since the strings stay null.
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.speakerView, mediaSpeaker);
      TextViewBindingAdapter.setText(this.titleView, mediaTitle);
      ImageView thumbnailView = this.thumbnail;
      // A null or empty thumbnail URL skips Glide, so the image view keeps whatever it last
      // showed; otherwise the black background is used as both placeholder and error image.
      if (mediaThumbnail != null && mediaThumbnail.length() != 0) {
        ((RequestBuilder) Glide.with(thumbnailView.getContext())
            .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().placeholder(calraro.movies.streaming.R.drawable.black_background)
                .error(calraro.movies.streaming.R.drawable.black_background))
            .load(mediaThumbnail).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(thumbnailView);
      }
    }
  }
  @Override
  public void setPosition(int Position) {
    this.position = Position;
    synchronized(this) {
      // Bit 0x2 only matches the player block (0xf), so a position change rebuilds the player
      // without touching the text.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setMedia(MediaMetadata Media) {
    this.media = Media;
    synchronized(this) {
      // Bit 0x1 matches both the text block and the player block.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setCallback(PlayerCallback Callback) {
    this.callback = Callback;
    synchronized(this) {
      // Bit 0x4 rebuilds the player, so the new listener is created with this callback.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
