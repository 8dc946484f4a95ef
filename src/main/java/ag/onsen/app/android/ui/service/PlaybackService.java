/*
 * Runs audio playback of a Playlist inside a bound and started media service, with an ExoPlayer
 * and a MediaSessionCompat built in onCreate and a media notification that keeps the service in
 * the foreground. Commands come in two ways: bound clients call methods through MyBinder, and
 * notification buttons and media-session callbacks send start intents carrying the ACTION_*
 * strings, which onStartCommand dispatches. The player listener turns state changes and position
 * jumps into Playback.Callback events. The service registers itself as one of those callbacks so
 * that it can rebuild the notification. Progress is saved in whole seconds, to Realm for guest
 * accounts and through the API otherwise. A finished episode gets a stop time of -1 and a
 * PlayedEpisodeEvent that is queued until postPendingEvents, while currentIndex has to stay in
 * step with the player's media item index.
 */
package ag.onsen.app.android.ui.service;

import ag.onsen.app.android.api.ApiClient;
import ag.onsen.app.android.bus.PlayedEpisodeEvent;
import ag.onsen.app.android.model.PlayedEpisode;
import ag.onsen.app.android.model.Playlist;
import ag.onsen.app.android.pref.UserPref;
import ag.onsen.app.android.ui.activity.MainActivity;
import ag.onsen.app.android.util.ExoPlayerUtil;
import ag.onsen.app.android.util.UserUtil;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import onsen.player.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Acts as its own Playback.Callback, is registered in onCreate, and reacts to audio focus changes
 * and to network callbacks from its PlaybackControlReceiver.
 */
public class PlaybackService extends MediaBrowserServiceCompat
    implements Playback.Callback, AudioManager.OnAudioFocusChangeListener,
    PlaybackControlReceiver.OnNetworkStateChangedListener {

  /**
   * In the code shown, onPlaybackClosed is called only from onNetworkConnected.
   */
  public interface OnServiceListener {
    void onPlaybackClosed();
  }

  /**
   * onBind returns this binder, so a client in the same process holds the service instance
   * directly and calls its public methods.
   */
  public class MyBinder extends Binder {
    public PlaybackService getService() {
      return PlaybackService.this;
    }
  }

  private MediaSessionCompat mediaSession;
  private MediaSessionConnector mediaSessionConnector;

  private String userAgent;

  /**
   * Built at the end of onCreate; nearly every method dereferences it, so none of them may run
   * before onCreate.
   */
  private ExoPlayer player;
  @Nullable
  private Playlist playlist;
  /**
   * Last media item index, or period index during an ad, seen by onPositionDiscontinuity, which
   * compares against it to tell an advance from a reversal; loadPlaylist and resetPlayer set it
   * back to 0.
   */
  private int currentIndex = 0;
  /**
   * Guards finishEpisode so that STATE_ENDED, an IDLE overrun and an auto transition cannot finish
   * the same item twice; STATE_READY clears it for the next item.
   */
  private boolean isEpisodeFinished = false;
  private DefaultBandwidthMeter bandwidthMeter;
  private AudioManager audioManager;
  private final MyBinder binder = new MyBinder();
  /**
   * Last playWhenReady seen by the player listener; getAndSet there fires onPlayStatusChanged only
   * on a change. The isPlaying() method reads the player instead of this field.
   */
  private AtomicBoolean isPlaying;
  /**
   * STOP and KILL set it before calling resetPlayer, which clears it at its end, so notification
   * rebuilds triggered by the pause and reset inside that window return early.
   */
  private final AtomicBoolean isStopped = new AtomicBoolean(false);

  private DefaultTrackSelector trackSelector;
  private Handler handler;
  /**
   * Non-null while a background switch is pending, and also after one has run, until
   * setForegroundMode clears it.
   */
  @Nullable
  private Runnable backgroundModeRunnable;

  /**
   * Registered in onCreate for noisy-audio and connectivity broadcasts. Its listener is set to
   * this service by loadPlaylist, by a player error while offline and by the end of playback, and
   * set to null by resetPlayer and onNetworkConnected.
   */
  private final PlaybackControlReceiver noisyReceiver = new PlaybackControlReceiver();
  /**
   * Fanned out in registration order by the notify methods; the list allows duplicates, so a
   * callback added twice fires twice.
   */
  private final List<Playback.Callback> callbacks = new ArrayList<>(4);
  @Nullable
  private Uri lastImageUrl;

  private boolean isDestroyed = false;
  private boolean hasPlayerError = false;
  /**
   * When set, the NEXT, PREVIOUS and FAST_FORWARD intents are ignored (REWIND is not), and
   * setLiveMode reports duration -1 in queue descriptions.
   */
  private boolean isLiveMode = false;
  /**
   * Set by onPlaybackEnded and cleared when playback starts again; while it is set on Android 12
   * and up, timeline changes do not rebuild the notification.
   */
  private boolean isSuspended = false;
  @Nullable
  private Bitmap artwork;
  private Timeline lastTimeline;
  private OnServiceListener serviceListener;
  /**
   * One event per finished episode, accumulated until postPendingEvents delivers and empties them.
   */
  private List<PlayedEpisodeEvent> pendingEvents = new ArrayList<>();
  /**
   * Id of the episode whose start was last counted toward the played-episode count, so repeated
   * discontinuities inside one episode count it once; setLastEpisodeId can seed it.
   */
  private long lastEpisodeId = 0;

  /**
   * While true, entering a new episode does not advance the played-episode count.
   */
  private boolean isPlayingCommercial = false;

  /**
   * Each notify method passes one event to every registered callback, this service included.
   */
  private void notifyItemAdvanced(boolean next) {
    for (final Playback.Callback callback : callbacks) {
      callback.onItemAdvanced(next);
    }
  }

  private void notifyPlaybackEnded() {
    for (final Playback.Callback callback : callbacks) {
      callback.onPlaybackEnded();
    }
  }

  private void notifyPlayStatusChanged(boolean isPlaying) {
    for (final Playback.Callback callback : callbacks) {
      callback.onPlayStatusChanged(isPlaying);
    }
  }

  private void notifyItemReversed(boolean previous) {
    for (final Playback.Callback callback : callbacks) {
      callback.onItemReversed(previous);
    }
  }

  private void notifyReset() {
    for (final Playback.Callback callback : callbacks) {
      callback.onReset();
    }
  }

  private void notifyTimelineChanged(Timeline timeline) {
    for (final Playback.Callback callback : callbacks) {
      callback.onTimelineChanged(timeline);
    }
  }

  /**
   * A null source only logs and leaves the player and hasPlayerError unchanged; otherwise the
   * error flag is cleared first so that setPlaying will not prepare again.
   */
  private void prepareSource(
      @Nullable final MediaSource source, final boolean playWhenReady, final boolean resetPosition) {
    if (source == null) {
      Timber.w("source is null!");
      return;
    }
    hasPlayerError = false;
    player.prepare(source, playWhenReady, resetPosition);
  }

  /**
   * Called only from onDestroy. The pending background task is cancelled first so it cannot run
   * against the released player, and the receiver registered in onCreate is unregistered.
   */
  private void releaseResources() {
    if (backgroundModeRunnable != null) {
      handler.removeCallbacks(backgroundModeRunnable);
      backgroundModeRunnable = null;
    }
    audioManager.abandonAudioFocus(this);
    player.release();
    mediaSession.release();
    unregisterReceiver(noisyReceiver);
  }

  /**
   * Saves progress before stop and seekTo(0), because after those the player position would read 0
   * and overwrite the saved stop time. It then drops the playlist, disarms the network listener
   * and notifies the callbacks.
   */
  private void resetPlayer() {
    Timber.d("reset: ");
    final Playlist localPlaylist = playlist;
    if (localPlaylist != null && localPlaylist.getCurrentItem() != null) {
      saveProgress(playlist.getCurrentItem());
    }
    resetPlaybackSpeed();
    player.stop();
    player.seekTo(0L);
    currentIndex = 0;
    playlist = null;
    noisyReceiver.setListener(null);
    isStopped.set(false);
    notifyReset();
  }

  private void restoreVolume() {
    player.setVolume(1.0F);
  }

  /**
   * Explicit intent to this service; session callbacks and pause/resume use it so that every
   * command runs through onStartCommand.
   */
  public static Intent createActionIntent(Context context, String action) {
    final Intent intent = new Intent(context, PlaybackService.class);
    intent.setAction(action);
    return intent;
  }

  /**
   * A null item only resets the speed. Otherwise the episode is marked played with stop time -1
   * and an event is posted at once. A guest also gets a second event without the playlist flag and
   * a Realm record unless the item is a download, while a signed-in user's record goes to the API.
   * Each non-null call also queues an event.
   */
  private void finishEpisode(@Nullable Playlist.Item playlistItem) {
    resetPlaybackSpeed();
    if (playlistItem==null)
      return;

    if (playlistItem.getEpisode() != null) {
      playlistItem.getEpisode().setTimeStop(Long.parseLong("-1"));
      playlistItem.getEpisode().setIsPlayed(true);
    }

    final PlayedEpisode localEpisode =
        new PlayedEpisode(playlistItem.content.getOngenId(), String.valueOf("-1"), true);

    EventBus.getDefault()
        .post(new PlayedEpisodeEvent(playlistItem.content.getOngenId(), true, playlistItem.isInPlaylist));

    if (UserPref.isGuestAccount(this)) {
      if (!playlistItem.typeIsDownload()) saveEpisodeLocally(localEpisode);

      EventBus.getDefault()
          .post(new PlayedEpisodeEvent(playlistItem.content.getOngenId(), true));
    } else {

        ApiClient.getApiService()
            .postPlayedEpisode(localEpisode.getId(),localEpisode.getTimeStop())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {},
                throwable -> onEpisodeSyncFailed(localEpisode,throwable));
    }
    pendingEvents.add(new PlayedEpisodeEvent(playlistItem.content.getOngenId(), true, playlistItem.isInPlaylist));
  }

  /**
   * On a failed upload the record is kept in Realm, and the error still goes through the 503
   * handling.
   */
  private void onEpisodeSyncFailed(@NonNull PlayedEpisode localEpisode,
      Throwable throwable) {
    saveEpisodeLocally(localEpisode);
    handlePlaybackError(throwable);
  }

  /**
   * Runs on every notification update on Android 8 and up; creating a channel with an existing id
   * is allowed by the platform.
   */
  private void createMediaControlChannel(final NotificationManager manager) {
    final NotificationChannel ch =
        new NotificationChannel(getString(R.string.notification_channel_media_control_id),
            getString(R.string.notification_channel_media_control_name),
            NotificationManager.IMPORTANCE_DEFAULT);

    ch.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

    manager.createNotificationChannel(ch);
  }

  private void disableVideoTrack() {
    setVideoRendererDisabled(true);
  }

  /**
   * Scales output to 20 percent of full volume while another app holds transient focus;
   * restoreVolume returns it to 1.0.
   */
  private void duckVolume() {
    player.setVolume(0.2F);
  }

  private void enableVideoTrack() {
    setVideoRendererDisabled(false);
  }

  /**
   * When resuming after a player error with the network up, the player is re-prepared from a fresh
   * concatenated source before playWhenReady is set. With no playlist or after destruction it
   * returns without starting. When offline it only sets playWhenReady.
   */
  private void setPlaying(boolean shouldPlay) {
    if (shouldPlay) {
      if (hasPlayerError && isNetworkConnected()) {
        if (playlist == null || isDestroyed) return;
        prepareSource(playlist.createConcatSources(), false, true);
      }
      player.setPlayWhenReady(true);
    }
    else {
      player.setPlayWhenReady(false);
    }
  }

  /**
   * The action string doubles as the button title, and the button's PendingIntent sends that
   * action back to onStartCommand.
   */
  @NonNull
  private NotificationCompat.Action buildAction(int icon, @NonNull String action) {
    return new NotificationCompat.Action.Builder(icon, action, createActionPendingIntent(action))
        .build();
  }

  private void setVideoRendererDisabled(boolean disable) {
    final int count = player.getRendererCount();

    final DefaultTrackSelector.Parameters.Builder parametersBuilder =
        new DefaultTrackSelector.Parameters.Builder(getApplicationContext());

    // Renderer type 2 is video.
    for (int i = 0; i < count; i++)
      if (player.getRendererType(i) == 2) parametersBuilder.setRendererDisabled(i, disable);
    // Parameters come from a fresh builder, so every track-selection setting other than the video
    // renderer flags returns to its default on each call.
    trackSelector.setParameters(parametersBuilder);
  }

  /**
   * Scaling to 1x1 with filtering blends the whole image into one pixel, whose colour fills the
   * empty bands in cropToSquare.
   */
  private int getDominantColor(@NonNull Bitmap bitmap) {
    final Bitmap tmpBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
    final int res = tmpBitmap.getPixel(0,0);
    tmpBitmap.recycle();
    return res;
  }

  /**
   * Returns the current artwork if it is still usable; otherwise decodes the placeholder on every
   * call, on Android 7.1 and below at inSampleSize 2, which halves each dimension.
   */
  private Bitmap getPlaceholderBitmap() {
    if (artwork != null && !artwork.isRecycled()) return artwork;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
      return BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder_loading);
    } else {
      final BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 2;
      return BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder_loading,
          options);
    }
  }

  /**
   * updateImage sets whether the notification is ongoing and whether the service enters the
   * foreground (true) or leaves it while keeping the notification (false).
   */
  @SuppressLint("RestrictedApi")
  private void updateNotification(boolean updateImage) {
    // Nothing is shown without a playlist or while a stop is in progress.
    if (playlist == null || isStopped.get()) return;
    final NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Before Android 8 channels do not exist, so the empty id is not used.
    String channelId = "";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createMediaControlChannel(notificationManager);
      channelId = getString(R.string.notification_channel_media_control_id);
    }
    final PendingIntent pendingIntent =
        PendingIntent.getActivity(this, 0, MainActivity.createIntent(this),
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT);

    final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

    // Requires the playlist to have a current item; its fields fill the title and text below.
    final Playlist.Item item = playlist.getCurrentItem();

    // The icon reflects playWhenReady at build time, so the notification must be rebuilt when play
    // status changes.
    final NotificationCompat.Action play =
        buildAction(isPlaying() ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play,
            ACTION_PLAY_PAUSE);

    final NotificationCompat.Action next =
        buildAction(R.drawable.ic_notification_next, ACTION_NEXT);

    final NotificationCompat.Action prev =
        buildAction(R.drawable.ic_notification_previous, ACTION_PREVIOUS);

    final NotificationCompat.Action forward =
        buildAction(R.drawable.ic_notification_forward_10, ACTION_FAST_FORWARD);

    final NotificationCompat.Action rewind =
        buildAction(R.drawable.ic_notification_rewind_10, ACTION_REWIND);
    builder.setSmallIcon(R.drawable.icon_notification);
    builder.setShowWhen(true);
    builder.setContentIntent(pendingIntent);
    builder.setPriority(NotificationCompat.PRIORITY_MAX);
    builder.setOngoing(updateImage);
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    builder.setLargeIcon(getPlaceholderBitmap());
    builder.setContentTitle(item.metadata.getTitle());
    builder.setContentText(item.content.getTitle());
    builder.setDeleteIntent(createActionPendingIntent(ACTION_KILL_SERVICE));
    // With more than one item, previous/next are shown around the compact controls.
    if (playlist.size() > 1) {
      builder.addAction(prev);
      builder.addAction(rewind);
      builder.addAction(play);
      builder.addAction(forward);
      builder.addAction(next);
      final androidx.media.app.NotificationCompat.MediaStyle mediaStyle =
          new androidx.media.app.NotificationCompat.MediaStyle();
      // Among prev(0), rewind(1), play(2), forward(3) and next(4), the compact view shows rewind,
      // play and forward.
      mediaStyle.setShowActionsInCompactView(1, 2, 3);
      // On Android 13 and up no session token is attached to the style.
      mediaStyle.setMediaSession(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? null : mediaSession.getSessionToken());
      builder.setStyle(mediaStyle);
    }
    else {
      builder.addAction(rewind);
      builder.addAction(play);
      builder.addAction(forward);
      final androidx.media.app.NotificationCompat.MediaStyle mediaStyle =
          new androidx.media.app.NotificationCompat.MediaStyle();
      // With three actions, indexes 0 to 2 are the same rewind, play and forward.
      mediaStyle.setShowActionsInCompactView(0, 1, 2);
      mediaStyle.setMediaSession(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? null : mediaSession.getSessionToken());
      builder.setStyle(mediaStyle);
    }

    final Notification notification = builder.build();

    final Uri url;

    // Event items take the prize image; all others take the metadata image.
    if (item.typeIsEvent())
      url = item.getPrize().getPlaceholderImageUrl();
    else
      url = item.metadata.getPlaceholderImageUrl(-1);

    // When the URL is new, nothing is posted here. The target's callback calls updateNotification
    // again, the URL then matches lastImageUrl, and that pass posts. If updateImage is true,
    // startForeground below still shows this version with the placeholder.
    if (url != null && !url.equals(lastImageUrl)) {
      lastImageUrl = url;

      final RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
      requestBuilder.load(url);

      requestBuilder.into(new NotificationPlayerTarget<Bitmap>(url) {
        private void updateArtwork(@Nullable final Bitmap icon) {
          if (isDestroyed || playlist == null || isStopped.get()) return;
          // A result for a URL that is no longer current clears lastImageUrl and the artwork, so
          // the rebuild below starts a fresh load for the current URL.
          if (!getUri().equals(lastImageUrl)) {
            lastImageUrl = null;
            if (artwork != null) artwork.recycle();
            artwork = null;
          } else {
            // A failed load passes null, which yields null artwork, and the placeholder stays in
            // place.
            artwork = cropToSquare(icon);
          }
          // Rebuilt with the current playWhenReady, so the icon and foreground state match the
          // player.
          updateNotification(isPlaying());
        }

        @Override
        public void onResourceReady(final Bitmap resource,
            @Nullable final Transition<? super Bitmap> transition) {
          updateArtwork(resource);
        }

        @Override
        public void onLoadFailed(@Nullable final Drawable errorDrawable) {
          updateArtwork(null);
        }
      });
    } else {
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1,
          notification);
    }

    // Both branches use notification id 1, the same id as notify above; stopForeground(false)
    // leaves the notification showing.
    if (updateImage) {
      startForeground(1, notification);
    } else {
      stopForeground(false);
    }
  }

  /**
   * Every action uses request code 0. The intents differ only by action string, which is enough
   * for the system to keep one PendingIntent per action, and FLAG_UPDATE_CURRENT refreshes it.
   */
  @NonNull
  private PendingIntent createActionPendingIntent(@NonNull final String action) {
    return PendingIntent.getService(this, 0, new Intent(action),
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Every state advertises the same set of actions, and the speed field is always 1.0.
   */
  private void setPlaybackState(int state, long currentPosition) {
    mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, currentPosition, 1.0F)
        .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_REWIND
            | PlaybackStateCompat.ACTION_FAST_FORWARD
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SEEK_TO)
        .build());
  }

  /**
   * On Android 7.1 and below the source is first scaled to width 500, so 1000x600 becomes 500x300.
   * The result is width by width, and top = (500-300)/2 = 100 centres it over dominant-colour
   * bands. For a taller 500x700 source top is -100, so 100 px are cut from top and bottom.
   */
  @Nullable
  private Bitmap cropToSquare(@Nullable Bitmap srcBmp) {
    if (srcBmp == null) return null;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
      srcBmp = Bitmap.createScaledBitmap(srcBmp, 500,
          srcBmp.getHeight() * 500 / srcBmp.getWidth(), false);
    }
    final Bitmap dstBmp =
        Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getWidth(), srcBmp.getConfig());
    final Canvas canvas = new Canvas(dstBmp);
    final int top = (srcBmp.getWidth() - srcBmp.getHeight()) / 2;
    canvas.drawColor(getDominantColor(srcBmp));
    canvas.drawBitmap(srcBmp, 0, top, null);
    return dstBmp;
  }

  /**
   * Only an HTTP 503 has an effect: playback stops, the service stops itself and an intent with
   * the action FORCE_CLOSE_SERVICE_INTENT_KEY is broadcast. Any other error is ignored.
   */
  private void handlePlaybackError(@NonNull final Throwable throwable) {
    if (throwable instanceof HttpException
        && ((HttpException) throwable).code() == 503) {
      stopPlayback();
      final Intent intent = new Intent("FORCE_CLOSE_SERVICE_INTENT_KEY");
      sendBroadcast(intent);
    }
  }
  /**
   * Finishes the item the playlist points at, so callers must run it before the playlist moves on.
   */
  private void onEpisodeEnded() {
    if (!isEpisodeFinished && playlist != null) {
      isEpisodeFinished = true;
      finishEpisode(playlist.getCurrentItem());
    }
  }

  /**
   * Opens, writes in one transaction and closes the default Realm on the calling thread for each
   * call.
   */
  private void saveEpisodeLocally(@NonNull final PlayedEpisode episode) {
    final Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    realm.insertOrUpdate(new RealmList<>(episode));
    realm.commitTransaction();
    realm.close();
  }

  /**
   * No active network counts as disconnected.
   */
  private boolean isNetworkConnected() {
    final ConnectivityManager connectivityManager =
        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  /**
   * Starting playback clears the ended state. A pause rebuilds the notification as not ongoing and
   * takes the service out of the foreground.
   */
  @Override
  public void onPlayStatusChanged(boolean isPlaying) {
    Timber.d("onPlayStatusChanged: %b", isPlaying);
    if (isPlaying) isSuspended = false;
    updateNotification(isPlaying);
  }

  @Override
  public void onItemAdvanced(boolean success) {
    updateNotification(true);
  }

  /**
   * Ignored after a player error or at the end of the list. Progress is saved before the seek,
   * while the position still belongs to the old item. The next window starts at its saved stop
   * time converted to ms (95 s gives 95000), and an item with more than one media is treated as
   * live and starts at its default position. The playlist itself moves later, in
   * onPositionDiscontinuity.
   */
  public void skipToNext() {
    if (hasPlayerError) return;
    if (!hasNextItem()) return;
    resetPlaybackSpeed();
    final int next = playlist.getNextWindowIndexStarts();
    final Playlist.Item item = playlist.getCurrentItem();
    saveProgress(item);
    final int idx = playlist.getItemIndexFromWindowIndex(next);
    final boolean isLive = playlist.get(idx).containsMediaCount() > 1;

    if (!isLive) {
      final long stopTime = playlist.get(idx).getEpisode().getTimeStop() * 1000L;
      player.seekTo(next, stopTime);
    }
    else
      player.seekToDefaultPosition(next);
  }

  @Override
  public void onTimelineChanged(Timeline timeline) {
    if (!isSuspended || Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
      updateNotification(true);
  }

  /**
   * The pause is sent as a start intent and so runs later, which means saveProgress reads the
   * position before the pause takes effect.
   */
  public void pausePlayback() {
    startService(createActionIntent(this, ACTION_PAUSE));
    final Playlist localPlaylist = this.playlist;
    if (localPlaylist != null) saveProgress(localPlaylist.getCurrentItem());
  }

  public void resumePlayback() {
    startService(createActionIntent(this, ACTION_PLAY));
  }

  /**
   * Saves only when the item is in the window the player is on; with no playlist or an empty one
   * it is treated as current. Downloads and items with ongen id -1 are skipped. Stop time is whole
   * seconds, so 12345 ms is stored as 12. A failed upload is passed to the 503 handling and is not
   * stored locally.
   */
  public void saveProgress(@Nullable Playlist.Item item) {
    if (item == null) return;

    final boolean isCurrentWindowSame;

    if (playlist != null
        && playlist.getItems().size() > 0) {
      final int currentWindowIndex = player.getCurrentMediaItemIndex();
      final int itemIndex = playlist.getItems().indexOf(item);
      final int windowIndex = playlist.getWindowIndexFromItemIndex(itemIndex);
      isCurrentWindowSame = currentWindowIndex == windowIndex;
    } else isCurrentWindowSame = true;
    if (!isCurrentWindowSame || item.typeIsDownload() || item.content.getOngenId() == -1L) {
      return;
    }
    item.getEpisode().setTimeStop(player.getCurrentPosition() / 1000L);

    final PlayedEpisode localEpisode =
        new PlayedEpisode(item.content.getOngenId(),
            String.valueOf(item.getEpisode().getTimeStop()), false);

    if (UserPref.isGuestAccount(this)) {
      saveEpisodeLocally(localEpisode);
    } else {

      ApiClient.getApiService()
          .postPlayedEpisode(localEpisode.getId(),localEpisode.getTimeStop())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(response -> {},
              throwable -> handlePlaybackError(throwable));
    }
  }

  /**
   * Posts all queued events as one list and then empties it, so each finished episode is delivered
   * once.
   */
  public void postPendingEvents() {
    EventBus.getDefault().post(pendingEvents);
    pendingEvents.clear();
  }

  /**
   * Stops, resets speed and index, and arms the network listener before storing the playlist; a
   * null playlist goes on to a full reset. The player restarts at item 0, and when
   * hasToPresetPlayerPosition is set and the first item is not live, it seeks to that item's
   * positive saved stop time (30 s gives 30000 ms). A null source returns after the playlist is
   * already stored.
   */
  public void loadPlaylist(@Nullable Playlist playlist, boolean hasToPresetPlayerPosition) {
    player.seekToDefaultPosition(0);
    player.stop();
    resetPlaybackSpeed();
    currentIndex = 0;
    noisyReceiver.setListener(this);
    this.playlist = playlist;
    if (playlist == null) {
      resetPlayer();
      return;
    }
    playlist.setPosition(currentIndex);
    final MediaSource source = playlist.createConcatSources();
    if (source == null) {
      Timber.w("source is null!");
      return;
    }
    hasPlayerError = false;
    player.prepare(source);
    final long timeStop =
        playlist.getCurrentItem() != null
            && playlist.getCurrentItem().getEpisode() != null
            ? playlist.getCurrentItem().getEpisode().getTimeStop() : 0L;
    final boolean isLive = playlist.getCurrentItem().containsMediaCount() > 1;
    if (timeStop > 0
        && !isLive
        && hasToPresetPlayerPosition) {
      player.seekTo(timeStop * 1000L);
    }

  }

  /**
   * Mirrors skipToNext for the preceding window, saving progress first and seeking to the saved
   * stop time, or to the default position for live items.
   */
  public void skipToPrevious() {
    if (hasPlayerError) return;
    if (!hasPreviousItem()) return;
    resetPlaybackSpeed();
    final int previous = playlist.getPreviousWindowIndexStarts();
    saveProgress(playlist.getCurrentItem());
    final int idx = playlist.getItemIndexFromWindowIndex(previous);
    final boolean isLive = playlist.get(idx).containsMediaCount() > 1;
    if (!isLive) {
      final long stopTime = playlist.get(idx).getEpisode().getTimeStop() * 1000L;
      player.seekTo(previous, stopTime);
    }
    else
      player.seekToDefaultPosition(previous);
  }

  public void addCallback(Playback.Callback callback) {
    callbacks.add(callback);
  }

  /**
   * Re-sends each played episode returned by UserUtil, deleting each one only when its upload
   * succeeds, so failures are retried on a later reconnect. The listener is then disarmed and
   * serviceListener is told, and if playWhenReady is still set the player is re-prepared from a
   * fresh source.
   */
  @Override
  public void onNetworkConnected() {
    final List<PlayedEpisode> playedEpisodes = UserUtil.getPlayedEpisodes();
    if (!playedEpisodes.isEmpty())
      for (final PlayedEpisode episode : playedEpisodes) {
        ApiClient.getApiService()
            .postPlayedEpisode(episode.getId(),
                episode.getTimeStop())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(response -> UserUtil.deletePlayedEpisode(episode),
                throwable -> {
                });
    }

    noisyReceiver.setListener(null);
    if (serviceListener != null) serviceListener.onPlaybackClosed();
    if (playlist != null && !isDestroyed && isPlaying())
      prepareSource(playlist.createConcatSources(), false, true);
  }


  /**
   * Sets speed 1.0; item changes, resets and finished episodes all call this, so a chosen speed
   * never carries over to another item.
   */
  public void resetPlaybackSpeed() {

    final PlaybackParameters playbackParameters = new PlaybackParameters(1);
    player.setPlaybackParameters(playbackParameters);

  }

  /**
   * Clamps at the start: at 7 s, 7000 - 10000 = -3000, so it seeks to 0.
   */
  public void rewind10Seconds() {
    final long newPosition = player.getCurrentPosition() - 10 * 1000L;
    final long fixedPosition = newPosition < 0 ? 0L : newPosition;
    player.seekTo(fixedPosition);
  }

  public void setPlaybackSpeed(float speed) {
    final PlaybackParameters playbackParameters = new PlaybackParameters(speed);
    player.setPlaybackParameters(playbackParameters);
  }

  /**
   * Disables video 500 ms later; a second call while a task is pending, or after one has run,
   * schedules nothing.
   */
  public void setBackgroundMode() {
    Timber.d("setBackgroundMode >>");
    if (backgroundModeRunnable == null) {
      backgroundModeRunnable = () -> {
        applyBackgroundMode();
      };
      handler.postDelayed(backgroundModeRunnable, 500L);
    }
  }

  /**
   * backgroundModeRunnable stays non-null after this runs, so setBackgroundMode does nothing more
   * until setForegroundMode clears it.
   */
  private void applyBackgroundMode() {
    Timber.d("setBackgroundMode <<");
    disableVideoTrack();
  }

  /**
   * Cancelling within the 500 ms window means a quick background and foreground round trip never
   * disables video.
   */
  public void setForegroundMode() {
    Timber.d("setForegroundMode");
    if (backgroundModeRunnable != null) {
      Timber.d("cancel setBackgroundMode");
      handler.removeCallbacks(backgroundModeRunnable);
      backgroundModeRunnable = null;
    }
    enableVideoTrack();
  }

  public void setServiceListener(@Nullable OnServiceListener listener) {
    serviceListener = listener;
  }

  /**
   * Clamps to the duration: at 55 s of 60 s, 65000 > 60000, so it seeks to 60000.
   */
  public void fastForward10Seconds() {
    long newPosition = player.getCurrentPosition() + 10 * 1000;
    newPosition = newPosition > player.getDuration() ? player.getDuration() : newPosition;
    player.seekTo(newPosition);
  }

  public void setLastEpisodeId(long lastEpisodeIdInPlaylist) {
    lastEpisodeId =  lastEpisodeIdInPlaylist;
  }
  /**
   * Moves the playlist pointer before seeking, so the seek uses the new item's window and saved
   * stop time. Progress of the item being left is not saved here.
   */
  public void seekToItemIndex(int selectItemIndex) {
    if (playlist == null || playlist.getCurrentItem() == null) return;
    playlist.setPosition(selectItemIndex);
    final boolean isLive = playlist.getCurrentItem().containsMediaCount() > 1;
    if (!isLive) {
      final long stopTime = playlist.getCurrentItem().getEpisode().getTimeStop() * 1000L;
      player.seekTo(playlist.getWindowIndexAtCurrentItem(), stopTime);
    }
    else
      player.seekToDefaultPosition(playlist.getWindowIndexAtCurrentItem());
  }

  @Nullable
  public Playlist.Item getCurrentItem() {
    if (playlist==null)
      return null;
    else
      return playlist.getCurrentItem();
  }

  public void setCommercialPlaying(boolean isCommercialPlaying) {
    isPlayingCommercial = isCommercialPlaying;
  }

  /**
   * stopSelf ends the service only once no client is still bound.
   */
  public void stopPlayback() {
    player.stop();
    stopForeground(true);
    stopSelf();
  }

  public float getPlaybackSpeed() {

    return player.getPlaybackParameters().speed;

  }

  public void removeCallback(Playback.Callback callback) {
    callbacks.remove(callback);
  }

  /**
   * Both kinds of loss pause through the pause intent, which also saves progress. Ducking drops to
   * 20 percent, and a later gain restores full volume and sends a play intent. Other codes are
   * only logged.
   */
  @Override
  public void onAudioFocusChange(int focusChange) {
    final String focusChangeName;
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_LOSS: {
        focusChangeName = "LOSS";
        pausePlayback();
        break;
      }
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
        focusChangeName = "LOSS_TRANSIENT";
        pausePlayback();
        break;
      }
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
        focusChangeName = "LOSS_TRANSIENT_CAN_DUCK";
        duckVolume();
        break;
      }
      case AudioManager.AUDIOFOCUS_GAIN: {
        focusChangeName = "GAIN";
        restoreVolume();
        resumePlayback();
        break;
      }
      default: {
        focusChangeName = "?";
      }
    }

    Timber.d("onAudioFocusChange: %s", focusChangeName);
  }

  /**
   * Leaves the foreground and removes this service from its own callback list before delegating.
   */
  @Override
  public boolean stopService(Intent name) {
    stopForeground(true);
    removeCallback(this);
    return super.stopService(name);
  }

  @Override
  public void onItemReversed(boolean success) {
    updateNotification(true);
  }

  public boolean hasNextItem() {
    return playlist != null && playlist.hasNext();
  }

  public boolean hasPreviousItem() {
    return playlist != null && playlist.hasPrevious();
  }

  /**
   * Reads playWhenReady, so it is true while buffering as well as while audio is actually heard.
   */
  public boolean isPlaying() {
    return player.getPlayWhenReady();
  }

  /**
   * Marks the service suspended and rebuilds the notification as not ongoing, which also leaves
   * the foreground.
   */
  @Override
  public void onPlaybackEnded() {
    isSuspended = true;
    updateNotification(false);
  }

  @Override
  public void onReset() {

  }

  @Override
  public IBinder onBind(Intent intent) {
    // Every bind intent receives the same local binder.
    return binder;
  }

  /**
   * Returning null refuses every media browser client.
   */
  @Override
  public BrowserRoot onGetRoot(String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
    return null;
  }

  /**
   * Setup order: self as callback, main-thread handler, session with its callback, initial NONE
   * state, broadcast receiver, and then the player with its listener.
   */
  @Override
  public void onCreate() {
    super.onCreate();

    addCallback(this);

    isPlaying = new AtomicBoolean(false);

    handler = new Handler(getMainLooper());

    // Also used as the media session tag below.
    userAgent = Util.getUserAgent(this, "OnsenPlayer-production");

    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

    mediaSession = new MediaSessionCompat(this, userAgent);

    mediaSession.setCallback(mediaSessionCallback);

    mediaSessionConnector = new MediaSessionConnector(mediaSession);

    mediaSessionConnector.setPlayer(player);

    setPlaybackState(PlaybackStateCompat.STATE_NONE, 0);

    final IntentFilter filter = new IntentFilter();

    filter.addAction("android.media.AUDIO_BECOMING_NOISY");
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

    registerReceiver(noisyReceiver, filter);

    bandwidthMeter = new DefaultBandwidthMeter.Builder(getApplicationContext()).build();

    final AdaptiveTrackSelection.Factory trackSelectionFactory =
        new AdaptiveTrackSelection.Factory();

    trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

    final DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();

    // Buffers are allocated in 64 KiB segments, and the first argument trims memory when the
    // allocator is reset.
    loadControlBuilder.setAllocator(new DefaultAllocator(true, 65536));

    // min buffer, max buffer, buffer for playback, buffer for playback after rebuffer (ms)
    loadControlBuilder.setBufferDurationsMs(20000, 300000, 2500, 15000);

    final DefaultLoadControl loadControl = loadControlBuilder.build();

    final ExoPlayer.Builder builder = new ExoPlayer.Builder(getApplicationContext());

    builder.setBandwidthMeter(bandwidthMeter);
    builder.setTrackSelector(trackSelector);
    builder.setLoadControl(loadControl);

    player = builder.build();

    // The listener runs on the player's application thread and drives most of the service's state.
    player.addListener(new Player.Listener() {
      @Override
      public void onPlayerError(PlaybackException error) {
        // Drops audio focus and sets hasPlayerError, so the next play re-prepares the source and
        // skipping is refused; when offline it also arms the listener so a reconnect re-prepares.
        Timber.e(error,"onPlayerError:");
        audioManager.abandonAudioFocus(PlaybackService.this);
        hasPlayerError = true;
        if (!isNetworkConnected()) noisyReceiver.setListener(PlaybackService.this);
      }

      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Timber.i("onPlayerStateChanged: %b, %s (%d / %d)", playWhenReady,
            ExoPlayerUtil.getStateName(playbackState), player.getCurrentPosition(),
            player.getDuration());
        // Position past the known duration: treat the episode as finished.
        final boolean differentClock = player.getCurrentPosition() > player.getDuration() && player.getDuration() > 0;
        // ENDED finishes the episode, READY clears the finished guard, and IDLE with the position
        // past the duration also counts as finished.
        switch (playbackState) {
          case Player.STATE_ENDED:
            onEpisodeEnded();
            break;
          case Player.STATE_READY:
            isEpisodeFinished = false;
            break;
          case Player.STATE_IDLE:
            if (differentClock) onEpisodeEnded();
        }
        // Callbacks hear only real transitions of playWhenReady, not every state report.
        if (isPlaying.getAndSet(playWhenReady) != playWhenReady) {
          notifyPlayStatusChanged(playWhenReady);
        }
        // The session is active whenever playback is requested, and the reported state carries the
        // current position.
        if (playWhenReady) {
          mediaSession.setActive(true);
          setPlaybackState(PlaybackStateCompat.STATE_PLAYING,
              player.getCurrentPosition());
        } else {
          setPlaybackState(PlaybackStateCompat.STATE_PAUSED, player.getCurrentPosition());
        }
        // At the end the player rewinds to 0, pauses and arms the network listener, and the
        // session goes inactive with state NONE. playWhenReady is forced false so that audio focus
        // is abandoned below.
        if (playbackState == Player.STATE_ENDED) {
          notifyPlaybackEnded();
          player.seekTo(0);
          if (player.getPlayWhenReady()) {
            setPlaying(false);
          }
          noisyReceiver.setListener(PlaybackService.this);
          mediaSession.setActive(false);
          setPlaybackState(PlaybackStateCompat.STATE_NONE, player.getCurrentPosition());
          playWhenReady = false;
        }
        // Reloads the same playlist from its first item, seeking to that item's positive saved
        // stop time.
        if (differentClock) {
          loadPlaylist(playlist, true);
        }
        // Focus is requested when playing and abandoned otherwise; the result is only logged.
        final int result =
            playWhenReady ? audioManager.requestAudioFocus(PlaybackService.this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                : audioManager.abandonAudioFocus(PlaybackService.this);
        Timber.d("onPlayerStateChanged: audioFocus: %b, %d", playWhenReady, result);
      }

      // Uses the media item index, or the period index while an ad group plays. An automatic move
      // onto an adjacent window finishes the old episode before playlist.next or prev runs, so
      // finishEpisode still sees the old item. Only adjacent moves shift the playlist, but every
      // move notifies.
      @Override
      public void onPositionDiscontinuity(int reason) {
        Timber.i("onPositionDiscontinuity");
        if (playlist == null) return;
        final int index;
        if (player.getCurrentAdGroupIndex() == -1) index = player.getCurrentMediaItemIndex();
        else index = player.getCurrentPeriodIndex();
        final int nextIndex = playlist.getNextWindowIndexStarts();
        final int previousIndex = playlist.getPreviousWindowIndexStarts();
        final boolean nextOrPrevious = index == nextIndex || index == previousIndex;
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && nextOrPrevious) {
          onEpisodeEnded();
        }
        if (index > currentIndex) {
          if (nextOrPrevious) playlist.next();
          notifyItemAdvanced(nextOrPrevious);
        } else if (index < currentIndex) {
          if (nextOrPrevious) playlist.prev();
          notifyItemReversed(nextOrPrevious);
        }
        // Stored after the comparison so the next discontinuity compares against this one.
        currentIndex = index;

        // After an automatic transition into episode media, playback jumps to the saved stop time
        // clamped to the duration: 4000 s saved against a 3600000 ms duration gives 3600 s.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION  && playlist.isEpisodeMedia(index)) {
          long stopTimeS = playlist.getCurrentItem().getEpisode().getTimeStop();
          if (player.getDuration() > 0 && stopTimeS > player.getDuration() / 1000)
            stopTimeS = Math.min(stopTimeS, player.getDuration() / 1000);

          player.seekTo(stopTimeS * 1000);
        }
        // Non-episode media (commercial) is skipped while a played count is recorded.
        if (!playlist.isEpisodeMedia(index) && UserUtil.getPlayedEpisodeCount(getBaseContext()) != 0)
          player.seekTo(index + 1, playlist.getCurrentItem().getEpisode().getTimeStop() * 1000);
        else if (playlist.isEpisodeMedia(index)
            && playlist.getCurrentItem().getEpisode() != null
            && lastEpisodeId != playlist.getCurrentItem().getEpisode().realmGet$id()) {
          // Entering an episode whose id differs from lastEpisodeId records it, and the played
          // count advances unless a commercial is playing.
          lastEpisodeId = playlist.getCurrentItem().getEpisode().realmGet$id();
          if (getBaseContext() != null && !isPlayingCommercial) {
            int currentPlayedCount = UserUtil.getPlayedEpisodeCount(getBaseContext());
            int numberFreePlay = 0;
            if (playlist.getCurrentItem() != null && playlist.getCurrentItem().metadata.getCommercials() != null &&
                playlist.getCurrentItem().metadata.getCommercials().size() > 0)
              numberFreePlay = playlist.getCurrentItem().metadata.getCommercials().get(0).numberFreePlay;

            // The count cycles from 0 to numberFreePlay-1: with 3 it goes 0, 1, 2, 0. When
            // numberFreePlay is 0 (no commercials) the count is unchanged, and the skip rule above
            // applies while it is nonzero.
            currentPlayedCount = numberFreePlay > 0 ?
                (currentPlayedCount < numberFreePlay - 1 ?
                    currentPlayedCount + 1 : 0
                ) :
                currentPlayedCount;
            UserUtil.setPlayedEpisodeCount(getBaseContext(), currentPlayedCount);
          }
        }
      }

      // After a seek or any other jump, re-sends the last stored timeline, which is null until
      // one has been reported.
      @Override
      public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
          Player.PositionInfo newPosition, int reason) {
        notifyTimelineChanged(lastTimeline);
      }

      // The timeline is stored for the discontinuity handler above. The same commercial-skip rule
      // as for discontinuities applies here.
      @Override
      public void onTimelineChanged(Timeline timeline, int reason) {
        // Callbacks receive the new timeline both before and after it is stored in lastTimeline.
        final int index;
        notifyTimelineChanged(timeline);
        index = player.getCurrentPeriodIndex();
        Timber.i(
            "onTimelineChanged: last: %h, current: %h, count: %d, prev: %d, current: %d",
            lastTimeline, timeline, timeline.getWindowCount(), currentIndex, index
        );

        lastTimeline = timeline;

        notifyTimelineChanged(timeline);
        if (playlist != null && !playlist.isEpisodeMedia(index) && UserUtil.getPlayedEpisodeCount(getBaseContext()) != 0)
          player.seekTo(index + 1, playlist.getCurrentItem().getEpisode().getTimeStop() * 1000);
      }

      @Override
      public void onLoadingChanged(boolean isLoading) {
        Timber.d("onLoadingChanged: %b", isLoading);
      }

      @Override
      public void onPlaybackParametersChanged(PlaybackParameters parameters) {}
    });

  }

  /**
   * Callers get the live player and can change its state outside the service's bookkeeping.
   */
  public ExoPlayer getPlayer() {
    return player;
  }


  public Playlist getPlaylist() {
    return playlist;
  }

  /**
   * Resources are released before isDestroyed is set; setPlaying and the artwork callback check
   * that flag afterwards.
   */
  @Override
  public void onDestroy() {
    Timber.d("onDestroy");
    releaseResources();
    super.onDestroy();
    isDestroyed = true;
  }

  /**
   * A null intent does nothing. START_NOT_STICKY means the system does not recreate the service
   * after killing it.
   */
  @Override
  public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    Timber.d("onStartCommand: run!");
    if (intent != null) {
      final String action = intent.getAction();
      Timber.d("onStartCommand: action: %s", action);
      switch (action) {
        case ACTION_PLAY:
          if (!isPlaying()) {
            setPlaying(true);
          }
          break;
        // Progress is saved only on the play-to-pause direction, while the position is still
        // current.
        case ACTION_PLAY_PAUSE:
          if (isPlaying()) {
            final Playlist localPlaylist = playlist;
            if (localPlaylist != null) saveProgress(localPlaylist.getCurrentItem());
          }
          setPlaying(!isPlaying());
          break;

        // STOP resets and removes the notification but keeps the service; KILL, which is also the
        // notification's delete intent, additionally stops it.
        case ACTION_STOP:
          isStopped.set(true);
          if (isPlaying()) setPlaying(false);
          resetPlayer();
          stopForeground(true);
          break;
        case ACTION_KILL_SERVICE:
          isStopped.set(true);
          if (isPlaying()) setPlaying(false);
          resetPlayer();
          stopForeground(true);
          stopSelf();
          break;
        case ACTION_PAUSE:
          if (isPlaying()) setPlaying(false);
          break;
        // In live mode skipping and fast forward are refused, but rewind is not.
        case ACTION_NEXT:
          if (!isLiveMode) skipToNext();
          break;
        case ACTION_PREVIOUS:
          if (!isLiveMode) skipToPrevious();
          break;
        case ACTION_FAST_FORWARD:
          if (!isLiveMode) fastForward10Seconds();
          break;
        case ACTION_REWIND:
          rewind10Seconds();
          break;
        default:
          // Any other action, such as a media button intent, is given to MediaButtonReceiver,
          // which passes the key event to the session.
          final KeyEvent keyEvent = MediaButtonReceiver.handleIntent(mediaSession, intent);
          if (keyEvent != null) {
            Timber.d("onStartCommand: keyEvent: %s", keyEvent.toString());
          }
      }
    }

    return START_NOT_STICKY;
  }

  /**
   * Stops the service when the app's task is removed; it ends only once no client remains bound.
   */
  @Override
  public void onTaskRemoved(Intent intent) {
    super.onTaskRemoved(intent);
    stopSelf();
  }

  @Override
  public void onLoadChildren(
      final String parentId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
  }

  /**
   * Session commands are turned into start intents, so they follow the same path as notification
   * buttons. The literal strings equal the ACTION_* constants.
   */
  private final MediaSessionCompat.Callback
      mediaSessionCallback = new MediaSessionCompat.Callback() {

    @Override
    public void onSkipToNext() {
      Timber.d("onSkipToNext: ");
      startService(createActionIntent(PlaybackService.this, ACTION_NEXT));
    }
    @Override
    public void onSkipToPrevious() {
      Timber.d("onSkipToPrevious: ");
      startService(createActionIntent(PlaybackService.this, ACTION_PREVIOUS));
    }
    @Override
    public void onFastForward() {
      Timber.d("onSkipToNext: ");
      startService(createActionIntent(PlaybackService.this, ACTION_FAST_FORWARD));
    }
    // Only logs and returns false, reporting the event as not handled.
    @Override
    public boolean onMediaButtonEvent(Intent intent) {
      Timber.d("onMediaButtonEvent: %s", intent.toString());
      return false;
    }
    @Override
    public void onPause() {
      Timber.d("onPause: ");
      startService(createActionIntent(PlaybackService.this, "onsen.player.ACTION_PAUSE"));
    }
    @Override
    public void onPlay() {
      Timber.d("onPlay: ");
      startService(createActionIntent(PlaybackService.this, "onsen.player.ACTION_PLAY"));
    }
    @Override
    public void onRewind() {
      Timber.d("onSkipToNext: ");
      startService(createActionIntent(PlaybackService.this, "onsen.player.ACTION_REWIND"));
    }
  };

  /**
   * Re-attaches the player and installs a queue navigator whose descriptions carry only a duration
   * extra. The navigator keeps the isLiveMode argument from this call until the next call replaces
   * it, and invalidating the queue rebuilds it at once.
   */
  public void setLiveMode(boolean isLiveMode) {
    this.isLiveMode = isLiveMode;
    mediaSessionConnector.setPlayer(player);
    mediaSessionConnector.setQueueNavigator(
        new TimelineQueueNavigator(mediaSession) {
          @Override
          public MediaDescriptionCompat getMediaDescription(Player player,
              int windowIndex) {
            final Bundle extras = new Bundle();
            // Live streams report an unknown duration.
            extras.putLong("android.media.metadata.DURATION",
                isLiveMode ? -1 : player.getDuration());
            final MediaDescriptionCompat.Builder builder =
                new MediaDescriptionCompat.Builder();
            builder.setExtras(extras);
            return builder.build();
          }
        });

    mediaSessionConnector.invalidateMediaSessionQueue();
  }

  /**
   * Action strings for start intents; notification buttons, session callbacks and bound-client
   * calls all use these values.
   */
  private static final String ACTION_NEXT = "onsen.player.ACTION_NEXT";
  private static final String ACTION_PAUSE = "onsen.player.ACTION_PAUSE";
  private static final String ACTION_PLAY = "onsen.player.ACTION_PLAY";
  private static final String ACTION_STOP = "onsen.player.ACTION_STOP";
  private static final String ACTION_KILL_SERVICE = "onsen.player.ACTION_KILL_SERVICE";
  private static final String ACTION_PLAY_PAUSE = "onsen.player.ACTION_PLAY_PAUSE";
  private static final String ACTION_PREVIOUS = "onsen.player.ACTION_PREVIOUS";
  private static final String ACTION_FAST_FORWARD = "onsen.player.ACTION_FAST_FORWARD";
  private static final String ACTION_REWIND = "onsen.player.ACTION_REWIND";
}
