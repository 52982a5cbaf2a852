package com.cytavio.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric (not part of the test run; see the README): the local
 * backend on loopback with the data folder of -Dbackend.data (stubs/data by default), the
 * Application, then the manifest's launcher activity or the one named by -Dstart.activity, with
 * the extras of -Dstart.extras (as `am start` takes them: "--es key text --ez key true --ei key 3"). Saves target/screen.png and prints
 * the texts on screen after the backend's answers of the first seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Rule
    public final LocalBackendRule backend = new LocalBackendRule(new File(System.getProperty("backend.data", "stubs/data")), false);

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + application.getClass().getName()
                + ", local backend at " + backend.get().getUrl() + " with the data of " + backend.get().getData());
        // the user grants what the app asks for
        shadowOf(application).grantPermissions(application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())
                : new Intent().setClassName(application, name);
        // extras as `am start` takes them: --es key text, --ez key true|false, --ei key number
        String[] extras = System.getProperty("start.extras", "").trim().split("\\s+");
        for (int i = 0; i + 2 < extras.length && extras[i].startsWith("--"); i += 3) {
            if (extras[i].equals("--ez")) {
                intent.putExtra(extras[i + 1], Boolean.parseBoolean(extras[i + 2]));
            } else if (extras[i].equals("--ei")) {
                intent.putExtra(extras[i + 1], Integer.parseInt(extras[i + 2]));
            } else {
                intent.putExtra(extras[i + 1], extras[i + 2]);
            }
        }
        String activityName = intent.getComponent().getClassName();
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(activityName).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Activity " + activityName + " is not in the build yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity shown: " + activityName + " (target/screen.png)");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
