/*
 * Abstract data-binding base for a media player item layout that exposes its player, controls,
 * progress and thumbnail views and holds three bound variables: media, position and callback.
 * Subclasses implement the three setters to store each value and schedule a binding pass.
 */
package player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import app.callbacks.PlayerCallback;

import app.model2.MediaMetadata;

public abstract class PlayerViewBinding extends ViewDataBinding {
  public final PlayerView playerView;

  public final LinearLayout controls;

  public final ProgressBar progressBar;

  public final ImageView thumbnail;

  /**
   * The three variables are written by the subclass setters and read together on each binding
   * pass.
   */
  public int position;

  public MediaMetadata media;

  public PlayerCallback callback;

  public abstract void setCallback(PlayerCallback callback);

  public abstract void setMedia(MediaMetadata media);

  public abstract void setPosition(int position);

  public PlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView, FrameLayout mediaContainer, LinearLayout controls,
      ProgressBar progressBar, ImageView thumbnail, ImageView volumeControl) {
    // The binding component, root view and local field count are passed to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.controls = controls;
    this.progressBar = progressBar;
    this.thumbnail = thumbnail;
  }
}
