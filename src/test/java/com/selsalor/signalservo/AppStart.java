package com.selsalor.signalservo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import sgserver.SgServer;

/**
 * The start: runs the app under Robolectric as a phone starts it, from the launcher intent through the
 * splash to the main window, with the server stand-in on a loopback port, and saves pictures of the
 * screens under target/screens/. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static final String KEY = "signalservo-local-3des-key-0001";

    /** The signal service as the app started it, or null. */
    static SSService service;

    SgServer server;

    @Before
    public void startServer() throws Exception {
        server = startLocalServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server stand-in on a free loopback port and points FuncUtil's settings at it. */
    static SgServer startLocalServer() throws Exception {
        File dir = new File("target/server");
        SgServer server = new SgServer(0, KEY, new File(dir, "fixmode.txt"), new File(dir, "mail"));
        server.start();
        System.setProperty("signalservo.server", "127.0.0.1:" + server.getPort());
        System.setProperty("signalservo.key", KEY);
        System.setProperty("signalservo.radio", "phone&setVoiceActivationState&2&3");
        return server;
    }

    /** An installed package is signed; Robolectric's is not until it is given a signature. */
    static void signPackage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef")};
    }

    /** Starts the launcher activity that the manifest names and lets its splash end. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signPackage();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> first = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        save(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent started;
        service = null;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            service = Robolectric.buildService(SSService.class, started).create().startCommand(0, 1).get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // a view's animation starts at the first frame drawn: draw once, let it run, then take the picture
        for (int frame = 0; frame < 2; frame++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        String[] tabs = {"status", "event", "chart", "cloud"};
        int[] labels = {R.id.tv_status, R.id.tv_event, R.id.tv_third, R.id.tv_cloud};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(labels[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(main, "main-" + tabs[i]);
        }
        main.slidingMenu.showMenu();
        save(main, "side-menu");
    }
}
