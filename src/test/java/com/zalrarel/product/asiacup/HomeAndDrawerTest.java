/*
 * Covers the Home screen and its side drawer. This includes the title and buttons, the
 * announcement fetched from the service, the offline toast and opening the drawer. It also covers
 * where each entry leads, login state in the last entry, and request threads ending when Home
 * screens are destroyed. Entries are clicked by position, so the tests depend on the order of
 * drawer_items_list, with the log in or log out entry at index 10.
 */
package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.android.volley.NetworkDispatcher;
import com.zalrarel.product.asiacup.stats.MySharedPreferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeAndDrawerTest extends AppTest {

    @Test
    public void homeShowsTitleButtonsAndAnnouncement() throws Exception {
        MainActivity main = open(MainActivity.class);
        assertEquals("ASIA CUP", main.title_TV.getText().toString());
        int[] buttons = {R.id.live_tab, R.id.espn_tab, R.id.schedule_tab, R.id.predict_tab, R.id.leader_tab,
                R.id.match_wise_points_tab, R.id.rule_tab, R.id.teams_tab, R.id.points_tab, R.id.suggestion_tab};
        for (int id : buttons) {
            assertTrue(main.findViewById(id) instanceof Button);
        }
        // The announcement comes from the web service, so it is awaited.
        waitFor(() -> main.notification.getText().length() > 0);
        assertEquals("Predict & Win is open: pick your players before each match starts.", main.notification.getText().toString());
    }

    @Test
    public void homeOfflineToasts() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network Home shows only the offline toast, so nothing is awaited here.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(MainActivity.class);
        assertEquals("Please make sure internet is connected, then try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensDrawerWithLogInLastAndBackFinishes() {
        MainActivity main = open(MainActivity.class);
        main.menu_btn.performClick();
        // The drawer slides open by animation; each round idles one 16 ms frame and calls
        // computeScroll to advance it, for up to 100 frames.
        for (int i = 0; i < 100 && !main.mDrawerLayout.isDrawerOpen(main.rightLayout); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.mDrawerLayout.computeScroll();
        }
        assertTrue(main.mDrawerLayout.isDrawerOpen(main.rightLayout));
        String[] titles = main.getResources().getStringArray(R.array.drawer_items_list);
        assertEquals(titles.length, main.mDrawerListView.getCount());
        // All but the last title match the array; the last entry is checked on its own because its
        // text follows login state.
        for (int i = 0; i < titles.length - 1; i++) {
            assertEquals(titles[i], text(row(main.mDrawerListView, i), android.R.id.text1));
        }
        assertEquals("Log in", text(row(main.mDrawerListView, titles.length - 1), android.R.id.text1));
        main.back_btn.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        // Indexed like the drawer entries: index 0 leads back to Home, and indexes 3 and 8 both
        // lead to the schedule.
        Class<?>[] screens = {MainActivity.class, OtherStreamingLinks.class, LiveScoresUpdates.class, PslSchedule.class,
                RulesandPrizesActivity.class, LeaderBoardActivity.class, PslTeams.class, PslPointsTableActivity.class,
                PslSchedule.class, SuggestionActivity.class, LoginActivity.class};
        MainActivity main = open(MainActivity.class);
        for (int i = 0; i < screens.length; i++) {
            // The item click goes straight to the list's listener, with both position and id set
            // to i.
            main.mDrawerListView.performItemClick(null, i, i);
            follow(main, screens[i].asSubclass(Activity.class));
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the opened screen starts in turn is not the drawer's
            }
        }
    }

    /**
     * Counts the Volley dispatcher threads alive anywhere in the JVM; the value taken before the
     * test is the baseline.
     */
    static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void closedHomeScreensStopTheirRequestThreads() throws Exception {
        long before = requestThreads();
        // Three Home screens each load their announcement and open drawer entry 3, then run
        // through pause, stop and destroy.
        for (int i = 0; i < 3; i++) {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> home.get().notification.getText().length() > 0);
            home.get().mDrawerListView.performItemClick(null, 3, 3);
            waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
            home.pause().stop().destroy();
        }
        // The count must fall back to the baseline, so each destroyed screen has to stop its own
        // request threads; waitFor gives them time to end.
        waitFor(() -> requestThreads() <= before);
    }

    @Test
    public void logOutFromTheDrawer() {
        MySharedPreferences prefs = new MySharedPreferences(RuntimeEnvironment.getApplication());
        // A stored id of "7" makes entry 10 read Log out when Home opens.
        prefs.SetUserID("7");
        MainActivity main = open(MainActivity.class);
        assertEquals("Log out", main.adapter.getItem(10).title);
        // The click resets the id to "0", shows a toast and retitles the same entry in place.
        main.mDrawerListView.performItemClick(null, 10, 10);
        assertEquals("0", prefs.GetUserID());
        assertEquals("Successfully loged out", ShadowToast.getTextOfLatestToast());
        assertEquals("Log in", main.adapter.getItem(10).title);
    }
}
