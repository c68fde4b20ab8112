package ru.brivora.start;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import ru.brivora.app.SharedProperties;
import ru.brivora.server.StandInServer;

/**
 * Starts the app under Robolectric, its host here (no test): starts the server stand-in, builds the
 * application that the manifest names, launches the activity that the launcher would, runs the main
 * looper for the given seconds, prints what the screen shows and saves a PNG of the window.
 *
 * <p>Arguments: [seconds (default 5)] [stand-in data folder (default: an empty catalog)].
 */
public final class StartApp {
  /**
   * The runner builds Launch with no arguments, so main passes the command line through this
   * field.
   */
  static String[] arguments = new String[0];

  public static void main(String[] args) {
    arguments = args;
    // Robolectric's only way in is a JUnit runner: it hosts the one method of Launch
    Result result = new JUnitCore().run(Request.runner(newRunner()));
    // JUnitCore.run attaches no listener, so failures would otherwise go unreported.
    result.getFailures().forEach(failure -> failure.getException().printStackTrace());
    // The exit code is 0 only when the run passed. Exiting also ends any threads left running.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  private static RobolectricTestRunner newRunner() {
    try {
      return new RobolectricTestRunner(Launch.class);
    } catch (Exception e) {
      // The runner's constructor throws a checked exception, which is wrapped so newRunner can be
      // used inline.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Native graphics make drawing the window into a Bitmap produce real pixels for the saved PNG.
   */
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static final class Launch {
    @org.junit.Test
    public void run() throws Exception {
      // A non-numeric first argument throws NumberFormatException. With no first argument the run
      // lasts 5 seconds.
      long seconds = arguments.length > 0 ? Long.parseLong(arguments[0]) : 5;
      // An empty second argument counts as absent and gets a fresh temporary folder.
      File data = arguments.length > 1 && !arguments[1].isEmpty() ? new File(arguments[1]) : Files.createTempDirectory("standin").toFile();
      File catalog = new File(data, "catalog.json");
      // A catalog already in the folder is kept. Only a missing one is written as an empty list.
      if (!catalog.exists()) {
        Files.writeString(catalog.toPath(), "{\"showcases\": []}");
      }
      StandInServer server = StandInServer.start(data);
      try {
        Application app = RuntimeEnvironment.getApplication();
        // The base URL is stored before the activity is built, so the app's first request already
        // goes to the local server.
        new SharedProperties(app).getBaseUrl().put(server.baseUrl());
        System.out.println("application: " + app.getClass().getName() + ", server stand-in at " + server.baseUrl());

        // Run with the keyguard locked: unlocked, Robolectric's KeyguardManager calls at once the
        // dismiss callback that the app passes as null (a device allows that), which throws.
        Shadows.shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);

        // This is the intent the launcher would send, so the activity started is the one the
        // manifest marks as the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> activityClass =
            (Class<FragmentActivity>) Class.forName(launch.getComponent().getClassName());
        try (ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(activityClass, launch).setup()) {
          // The clock moves in one-second steps, so timed work runs second by second rather than
          // all at once. Zero seconds skips idling.
          for (long s = 0; s < seconds; s++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
          }
          FragmentActivity activity = controller.get();
          System.out.println("activity: " + activity.getClass().getName()
              + (activity.isFinishing() ? " (finishing)" : ""));
          for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("fragment: " + fragment.getClass().getName());
          }
          View root = activity.getWindow().getDecorView();
          print(root, "  ");
          // The path is relative to the working directory.
          save(root, new File("target/start/screen.png"));
        }
      } finally {
        server.stop();
      }
    }

    private static void print(View view, String indent) {
      // Views that are not visible are skipped together with all their children.
      if (view.getVisibility() != View.VISIBLE) {
        return;
      }
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
        // A view without an id prints an empty name.
        String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          // Children keep the same indent, so the listing is flat.
          print(group.getChildAt(i), indent);
        }
      }
    }

    private static void save(View root, File png) throws Exception {
      DisplayMetrics metrics = root.getResources().getDisplayMetrics();
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      // The window is measured and laid out at the display size, so the view fills the bitmap
      // exactly.
      root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, width, height);
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      png.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("window saved to " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
  }
}
