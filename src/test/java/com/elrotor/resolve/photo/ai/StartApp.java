package com.elrotor.resolve.photo.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import ru.noties.jlatexmath.JLatexMathInitProvider;
import stubs.servers.StartAll;

/**
 * The start harness behind the README's start command (not part of the test run): starts the
 * stand-in servers, launches the launcher activity the manifest names, follows each activity the
 * app starts, prints it and saves a screenshot of it to target/screens/. Where a start screen waits
 * for the user, it taps as a new user would (TAPS). The app is started twice: the first run walks
 * the first-run path to Home, the second goes from the splash straight to Home; then the paint
 * screen and the periodic table are opened from Home's buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = 12;
    /** Views a new user taps, by id name, on the screens that wait: "list#n" taps row n of a list. */
    private static final Map<String, String[]> TAPS = Map.of(
            "SelectLanguageStart", new String[]{"recycle_view#1", "txt_done_native_ads"},
            "GuideLineActivity", new String[]{"rlt_next", "rlt_next", "tvNext"},
            "GuideLineActivity1", new String[]{"tvNext"},
            "GuideLineActivity2", new String[]{"tvNext"},
            "GuideLineActivity3", new String[]{"tvNext"},
            "GuideLineActivity4", new String[]{"tvNext"},
            "ChildPrivacyActivity", new String[]{"btnAccept"});
    /** Home's buttons whose screens the harness opens and shows after the two starts. */
    private static final String[] FROM_HOME = {"btn_paint", "btn_predict"};

    @Test
    public void start() throws Exception {
        try (StartAll servers = StartAll.start(8181, 8182, 8183)) {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
            Robolectric.setupContentProvider(JLatexMathInitProvider.class, app.getPackageName() + ".jlatexmathinitprovider");
            File screens = new File("target/screens");
            screens.mkdirs();
            int n = 1;
            for (int run = 1; run <= 2; run++) {
                System.out.println("Start " + run);
                n = walk(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), screens, n, MAX_SCREENS);
            }
            for (String button : FROM_HOME) {
                Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
                shadowOf(home).clearNextStartedActivities();
                tap(home, button);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("Home: " + button);
                n = walk(app, next(home, app), screens, n, 1);
            }
        }
    }

    /** Follows the screens from intent on until one starts nothing; returns the next screen number. */
    private static int walk(Application app, Intent intent, File screens, int n, int max) throws Exception {
        for (int last = n + max; intent != null && n < last; n++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, intent).setup().visible();
            Activity activity = controller.get();
            intent = null;
            String[] taps = TAPS.getOrDefault(type.getSimpleName(), new String[0]);
            for (int second = 0; second < 15 + taps.length && intent == null; second++) {
                if (second >= 1 && second <= taps.length) tap(activity, taps[second - 1]);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = next(activity, app);
            }
            File shot = new File(screens, String.format("%02d-%s.png", n, type.getSimpleName()));
            save(activity, shot);
            System.out.println("Screen " + n + ": " + type.getName() + " -> " + shot);
        }
        return n;
    }

    /** The next app screen started; system screens (the permission prompt) are not followed. */
    private static Intent next(Activity activity, Application app) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app).getNextStartedActivity();
        return intent != null && intent.getComponent() == null ? next(activity, app) : intent;
    }

    private static void tap(Activity activity, String name) {
        String[] idAndRow = name.split("#");
        View view = activity.findViewById(activity.getResources().getIdentifier(idAndRow[0], "id", activity.getPackageName()));
        if (idAndRow.length > 1) {
            view = ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(idAndRow[1])).itemView;
        }
        view.performClick();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
