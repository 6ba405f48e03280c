import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_main.UriOpenActivity;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The app's start under Robolectric, the Android host here (a launcher, not a test): starts the
 * backend stand-in with its sample data on a free loopback port, points the app at it, opens the
 * launcher (or UriOpenActivity with -Dlink=uri), answers the first-run consent as a user would,
 * follows the screens the app opens, then prints the resumed screen's texts and saves
 * target/screen.png. Run: mvn -q test -Dtest=Launch [-Dlink=zjonlineyueqing://app/...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    static {
        try {
            System.setProperty("xsb.base_url", new Backend(Backend.SAMPLE_DATA).start());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = System.getProperty("link");
        Activity screen = link == null || link.isEmpty() ? Robolectric.buildActivity(SplashActivity.class).setup().get()
                : Robolectric.buildActivity(UriOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        for (int step = 0; step < 10; step++) {
            idle(2000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) { // the first-run consent: the user allows, then "我知道了"
                shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS);
                dialog.findViewById(com.pribevan.xsb_main.R.id.tv_right).performClick();
                idle(2000);
            }
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) started.add(0, next);
            if (started.isEmpty()) break;
            for (Intent intent : started) {
                ComponentName target = intent.resolveActivity(app.getPackageManager());
                if (target == null) continue;
                screen = Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
        }
        idle(3000);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
