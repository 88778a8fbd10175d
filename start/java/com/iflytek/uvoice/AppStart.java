/*
 * Starts the app from its launcher intent against the local ApiServer and follows up to six
 * screens, one started activity after another. Each screen runs for 3 s and is drawn to a PNG in
 * target/screens named after its step and class. If a guide pager is showing, the screen is drawn
 * again on the pager's last page. The loop then clicks the guide start button or, if that view is
 * absent, the privacy agree button when shown, runs 2 s, and takes the next started activity.
 * NATIVE graphics mode is what gives draw real pixels.
 */
package com.iflytek.uvoice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.iflytek.apiserver.ApiServer;
import com.sdgdfh.dfgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=AppStart): starts the app as Android does, against the
 * API server stand-in, follows the screens it opens and draws each to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestEnv.setUp();
        ApiServer server = TestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The loop stops after six screens, or earlier once no activity was started.
        for (int n = 1; intent != null && n <= 6; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestEnv.run(3000);
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            draw(activity, png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png.getPath());
            ViewPager guide = (ViewPager) activity.findViewById(R.id.guide_viewpager);
            if (guide != null && guide.isShown()) {
                // swipes through the guide to its last page, which holds the start button
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                TestEnv.run(500);
                draw(activity, new File(dir, n + "-" + type.getSimpleName() + "-last.png"));
            }
            // The privacy button is only tried when the layout has no guide_start_btn at all. A
            // start button that is present but hidden means nothing is clicked.
            View next = activity.findViewById(R.id.guide_start_btn);
            if (next == null) {
                next = activity.findViewById(R.id.privacy_agree);
            }
            if (next != null && next.isShown()) {
                next.performClick();
            }
            TestEnv.run(2000);
            intent = shadowOf(app).getNextStartedActivity();
        }
        server.stop();
    }

    /**
     * The decor view is measured and laid out at exactly 720x1280, so every PNG has the same size
     * whatever the screen configuration is. PNG is lossless, so the quality value 100 has no
     * effect.
     */
    private static void draw(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
