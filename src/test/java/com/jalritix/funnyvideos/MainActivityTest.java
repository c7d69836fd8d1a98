/*
 * Tests MainActivity under Robolectric, launched by StartApp.launch. They check its category
 * spinner, its video list and its interstitial ad rule, which it keeps in its private preferences.
 * sp_actionCount starts unset (-1), rises with each category pick, refresh or row tap, and is
 * reset to 0 when an ad opens. The stub InterstitialAd posts its loads and closes to the main
 * looper, so only idle() lets them happen. Most tests seed the count first, to put the activity
 * just below the point where an ad is due, or at it.
 */
package com.jalritix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.flipkart.youtubeview.activity.YouTubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SharedPreferences preferences;

    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // launch() gives whatever activity the manifest marks as the launcher. If that is not
        // MainActivity, controller.get() fails here with ClassCastException.
        controller = (ActivityController<MainActivity>) StartApp.launch();
        activity = controller.get();
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
    }

    private void idle() {
        // Runs every task now due on the main looper. Without it, a stub ad stays loading and
        // onAdClosed, with whatever follows it, never runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int actionCount() {
        // -1 tells "never written" apart from 0, the value after an ad.
        return preferences.getInt("sp_actionCount", -1);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_videos);
    }

    /** As a pick in the dropdown: Robolectric's setSelection(int) would report the pick twice. */
    private void select(int position) {
        ((Spinner) activity.findViewById(R.id.spiContent)).setSelection(position, false);
        idle();
    }

    private void clickRefresh() {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains "Refresh", ignoring case, and
        // only the first match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, "Refresh", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private String tapRow(int position) {
        // getChildAt counts laid-out rows, not adapter positions, so the two agree only while the
        // list is not scrolled.
        View row = list().getChildAt(position);
        row.performClick();
        return ((TextView) row.findViewById(R.id.tvVideoId)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertListIs(String[] category) {
        assertEquals(category.length, list().getAdapter().getItemCount());
        // Compared as sets so the order the activity puts ids in does not matter; the size check
        // above catches an extra or missing row.
        assertEquals(new HashSet<>(Arrays.asList(category)), new HashSet<>(activity.videoIds));
        // Casts the row itself to TextView, so this holds only while the row's root view is that
        // text view.
        assertEquals(activity.videoIds.get(0), ((TextView) list().getChildAt(0)).getText().toString());
    }

    /** Refreshes until an ad opens (the action count goes back to 0); returns the refreshes taken. */
    private int refreshesUntilAd() {
        // The cap of 10 turns an ad that never opens into a failure instead of an endless loop.
        for (int refreshes = 1; refreshes <= 10; refreshes++) {
            clickRefresh();
            // Idling after each refresh lets a requested ad finish loading before the next one.
            // From 0, refresh 1 makes the count 1, and refresh 2 opens the ad and returns 2.
            idle();
            if (actionCount() == 0) return refreshes;
        }
        throw new AssertionError("no ad opened");
    }

    @Test
    public void startShowsCategoriesAndFirstCategoryList() {
        Spinner spinner = activity.findViewById(R.id.spiContent);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) shown.add((String) spinner.getItemAtPosition(i));
        assertEquals(Arrays.asList(activity.getString(R.string.cat_funnyvideos),
                activity.getString(R.string.cat_funnyfails), activity.getString(R.string.cat_failtiktok),
                activity.getString(R.string.cat_prankvideos), activity.getString(R.string.cat_funnyanimals),
                activity.getString(R.string.cat_omg)), shown);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertListIs(activity.funnyVideos);
        // The spinner's own first report of position 0 at layout is no action.
        assertEquals(-1, actionCount());
    }

    @Test
    public void pickingACategoryListsItAndCountsAnAction() {
        // Seeding 0 gives a known start below the point where an ad is due, so this pick only
        // counts.
        preferences.edit().putInt("sp_actionCount", 0).commit();
        select(3);
        assertListIs(activity.prankVideos);
        assertEquals(1, actionCount());
    }

    @Test
    public void refreshCountsAnActionAndKeepsTheCategory() {
        // The pick comes before the seed, so its own count is overwritten and only the refresh is
        // measured.
        select(4);
        preferences.edit().putInt("sp_actionCount", 0).commit();
        clickRefresh();
        idle();
        assertEquals(1, actionCount());
        assertListIs(activity.funnyAnimals);
    }

    @Test
    public void tapBelowThresholdOpensThatRow() {
        preferences.edit().putInt("sp_actionCount", 0).commit();
        String id = tapRow(1);
        Intent intent = nextStarted();
        assertEquals(YouTubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("videoId"));
        assertEquals("YOUTUBE_API_KEY", intent.getStringExtra("apiKey"));
    }

    @Test
    public void tapAtThresholdShowsAdThenOpensThatRow() {
        // At 1, the tap makes an ad due. The ad opens at once (count 0), but the video starts only
        // after idle() delivers the stub's onAdClosed.
        preferences.edit().putInt("sp_actionCount", 1).commit();
        String id = tapRow(2);
        assertEquals(0, actionCount());
        assertNull(nextStarted());
        idle();
        assertEquals(id, nextStarted().getStringExtra("videoId"));
        // The closed ad was requested again: the next due action shows it.
        assertEquals(2, refreshesUntilAd());
    }

    @Test
    public void adAfterCategoryChangeOrRefreshOpensNoVideo() {
        preferences.edit().putInt("sp_actionCount", 1).commit();
        select(1);
        assertEquals(0, actionCount());
        assertEquals(2, refreshesUntilAd());
        // Both ads' closes ran during refreshesUntilAd, yet nothing started: an ad opened by a
        // pick or a refresh leaves no video to play.
        assertNull(nextStarted());
    }

    @Test
    public void adDueButNotLoadedOpensVideoAtOnce() {
        preferences.edit().putInt("sp_actionCount", 1).commit();
        tapRow(0);
        // Only the ad's close runs: it opens the first video and asks for a new ad, still loading.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(nextStarted() != null);
        // The count is back to 1, below the point where an ad is due, so this video opens
        // directly.
        tapRow(1);
        assertTrue(nextStarted() != null);
        // The count reaches 2 and an ad is due, but the new ad is still loading. So the video
        // opens now and the count is not reset.
        String id = tapRow(2);
        assertEquals(2, actionCount());
        assertEquals(id, nextStarted().getStringExtra("videoId"));
        idle();
        // The ad loaded during idle() and is not shown late, so nothing more starts.
        assertNull(nextStarted());
        // The count is still past the point where an ad is due, so the very next action shows the
        // loaded ad.
        assertEquals(1, refreshesUntilAd());
    }

    @Test
    public void thresholdRisesWithinPeriodAndResetsAfterIt() {
        // First ad starts the period; the fourth raises the bonus to 1.
        assertEquals(Arrays.asList(2, 2, 2, 2, 3), Arrays.asList(refreshesUntilAd(), refreshesUntilAd(),
                refreshesUntilAd(), refreshesUntilAd(), refreshesUntilAd()));
        assertEquals(4, preferences.getInt("sp_adsShowCountInPeriod", -1));

        // A period that started more than adPeriodHour hours ago no longer holds its bonus or count.
        long started = System.currentTimeMillis() - (activity.adPeriodHour * 3600_000L + 60_000);
        preferences.edit().putLong("sp_adsPeriodStartDate", started)
                .putInt("sp_adsConditionBonus", 3).putInt("sp_adsShowCountInPeriod", 5).commit();
        // A bonus of 3 that still held would need more than 2 refreshes, so 2 shows the expired
        // period was dropped.
        assertEquals(2, refreshesUntilAd());
        assertEquals(0, preferences.getInt("sp_adsShowCountInPeriod", -1));
        assertEquals(0, preferences.getInt("sp_adsConditionBonus", -1));
        assertTrue(preferences.getLong("sp_adsPeriodStartDate", 0) > started);
    }

    @Test
    public void rotationShowsOrientationToast() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric delivers onConfigurationChanged if the manifest lets the activity handle the
        // change itself, and otherwise recreates the activity.
        controller.configurationChange(landscape);
        assertEquals("landscape", ShadowToast.getTextOfLatestToast());
    }
}
