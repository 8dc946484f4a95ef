package launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import apistandin.ApiStandInServer;
import onsen.player.BuildConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: does what Android and its launcher would, and no more. Starts the
 * API stand-in at the configured base URL, launches the manifest's MAIN/LAUNCHER activity, follows
 * the activities the app starts until it settles, then writes a screenshot of the screen reached
 * and prints the texts it shows. The system property launch.taps names views (by id, comma
 * separated) that a person taps, in order, once the app has settled. Run only by the README's
 * start command (surefire leaves it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ApiStandInServer server = ApiStandInServer.start(Uri.parse(BuildConfig.API_BASE_URL).getPort());
        try {
            Activity activity = launch(launcherIntent());
            for (String tap : System.getProperty("launch.taps", "").split(",")) {
                if (!tap.trim().isEmpty()) {
                    report(activity);
                    System.out.println("tap: " + tap.trim());
                    activity.findViewById(activity.getResources().getIdentifier(tap.trim(), "id",
                            activity.getPackageName())).performClick();
                    activity = follow(activity);
                }
            }
            report(activity);
        } finally {
            server.stop();
        }
    }

    private static void report(Activity activity) throws Exception {
        File shot = screenshot(activity);
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("screenshot: " + shot);
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("text: " + text);
        }
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the intent's activity and follows each activity it starts, until none is started for a while. */
    public static Activity launch(Intent intent) throws Exception {
        return follow(start(intent));
    }

    /** Follows each activity the current one starts, until none is started for a while. */
    public static Activity follow(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30_000;
        while (System.currentTimeMillis() < deadline) {
            settle(200);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 4_000) {
                break;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** Rebuilds the activity as Android does on a rotation, and returns the new one. */
    public static Activity rotate(Activity activity) throws InterruptedException {
        ActivityController<? extends Activity> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        settle(1000);
        return controller.get();
    }

    /** Lets background work (network, Rx threads) run, and the main looper handle what it posts. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        } while (System.currentTimeMillis() < end);
    }

    static File screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
