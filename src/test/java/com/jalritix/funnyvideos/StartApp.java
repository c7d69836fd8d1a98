/*
 * launch() builds the intent a launcher would, lets the package manager resolve it, and returns a
 * controller already through setup(): created, started, resumed and visible. MainActivityTest
 * starts every test from it, while start() only reuses it to print.
 */
package com.jalritix.funnyvideos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start in its host here, Robolectric: the launcher's part (the manifest's MAIN/LAUNCHER
 * intent resolved to its activity, which is then started), and a print of what the screen shows.
 * It asserts nothing and is run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // The explicit component lets the started activity's getIntent() match what a launcher
        // would send.
        intent.setClassName(info.packageName, info.name);
        // Throws ClassNotFoundException if the manifest's class is not on the test classpath, and
        // ClassCastException if it is not an Activity.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        Spinner spinner = activity.findViewById(R.id.spiContent);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.print("Categories:");
        for (int i = 0; i < spinner.getCount(); i++) {
            // Brackets mark the selected entry, e.g. " [first] second" when position 0 is
            // selected.
            System.out.print((i == spinner.getSelectedItemPosition() ? " [" : " ") + spinner.getItemAtPosition(i)
                    + (i == spinner.getSelectedItemPosition() ? "]" : ""));
        }
        RecyclerView list = activity.findViewById(R.id.rv_videos);
        System.out.println();
        // getChildCount is only the rows laid out on screen, so it can be fewer than getItemCount.
        System.out.println("Rows shown (" + list.getChildCount() + " of " + list.getAdapter().getItemCount() + "):");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tvVideoId)).getText());
        }
    }
}
