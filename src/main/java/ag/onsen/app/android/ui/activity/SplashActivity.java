/*
 * Shows a splash screen for two seconds, then routes the user onward and finishes. With a stored
 * access token it opens the main content screen, otherwise the tutorial, and either one gets any
 * data URI from the launch intent. When a splash image file exists at the path from UserUtil, its
 * bitmap and the GIF view replace the logo.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.CredentialSpotRepository;
import ag.onsen.app.android.util.UserUtil;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

import onsen.player.R;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint({"NonConstantResourceId", "CustomSplashScreen"})
public class SplashActivity extends NonPlayerBaseActivity {

  @BindView(R.id.imgLogo)
  ImageView imgLogo;
  @BindView(R.id.imgBanner)
  ImageView imgBanner;
  @BindView(R.id.gifView)
  GifImageView gifView;

  private void navigateToNextScreen() {
    Uri uri = null;
    // The URI stays null when the activity was launched without intent data.
    if (getIntent() != null && getIntent().getData() != null) {
      uri = getIntent().getData();
    }
    if (CredentialSpotRepository.getEntity(this).hasAccessToken()) {
      startActivity(MainActivity.createContentIntent(this, uri, false));
    } else {
      startActivity(TutorialActivity.newIntent(this, uri));
    }
    // Finishing here means back from the next screen does not return to the splash.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);

    File splashFile = new File(UserUtil.getSplashFilePath(this));
    if (splashFile.exists()) {
      Bitmap bitmap = BitmapFactory.decodeFile(splashFile.getAbsolutePath());
      imgBanner.setImageBitmap(bitmap);
    }
    // Exactly one of the two states shows: the logo alone, or the banner together with the GIF
    // view.
    imgLogo.setVisibility(splashFile.exists() ? View.GONE : View.VISIBLE);
    imgBanner.setVisibility(splashFile.exists() ? View.VISIBLE : View.GONE);
    gifView.setVisibility(splashFile.exists() ? View.VISIBLE : View.GONE);

    // The Handler is tied to the main thread's looper, so navigation runs on the UI thread after
    // 2000 ms.
    new Handler().postDelayed(() -> navigateToNextScreen(), 2000L);
  }
}
