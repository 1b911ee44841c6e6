/*
 * Runs the app's real launcher screen against a CatalogServer fed from the stub catalog file, with
 * Utils.strURL set to the value the server's start returns. It polls the main looper until the
 * gvAppList grid has an adapter and children, waits a further fixed time, then draws the decor
 * view into a bitmap. The server is stopped in finally, so a failure at any step still shuts it
 * down.
 */
package melsario.logomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import appcatalog.CatalogServer;
import melsario.logomaker.parser.AppList;
import melsario.logomaker.parser.Utils;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app's start screen under Robolectric, its host, with
 * the app-catalog replacement, prints the apps it shows and writes a picture of the screen.
 * Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogServer catalog = new CatalogServer(new File("stubs/appcatalog/catalog.json"));
        Utils.strURL = catalog.start();
        try {
            // The launcher entry of the manifest, as the host starts it.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Reading the class from the launch intent follows whatever activity the manifest
            // marks as launcher, instead of naming one here.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            GridView grid = (GridView) splash.findViewById(R.id.gvAppList);
            // Up to 250 rounds of idle plus a 20 ms sleep, about 5 seconds; idling only runs tasks
            // already posted, and the sleep gives work on other threads time to post its results.
            for (int i = 0; i < 250 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Gives the icons time to arrive.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("Start screen shows " + grid.getChildCount() + " apps:");
            for (AppList app : Utils.splashAppLists) {
                System.out.println("  " + app.getAppName() + "  " + app.getAppUrl());
            }
            View root = splash.getWindow().getDecorView();
            // The qualifiers above give a 360×640 dp screen at xhdpi, twice the baseline density,
            // so 720×1280 pixels; NATIVE graphics mode makes draw put real pixels into this
            // bitmap.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/start-screen.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Picture of the start screen: " + file.getAbsolutePath());
        } finally {
            catalog.stop();
        }
    }
}
