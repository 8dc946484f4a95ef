package ag.onsen.app.android.ui.service;

import android.net.Uri;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide target for the notification player.
 *
 * @param <T> Resource type.
 */
public abstract class NotificationPlayerTarget<T> extends SimpleTarget<T> {
  private final Uri uri;

  /**
   * The uri is kept exactly as passed, null included, and getUri returns it.
   */
  public NotificationPlayerTarget(Uri uri) {
    this.uri = uri;
  }

  public Uri getUri() {
    return uri;
  }
}
