/*
 * Covers the suggestion form, the stored notifications screen, and screens with ads still opening
 * when no ad loads. The sent suggestion is checked on the service's side. The notifications are
 * written straight into the local store before their screen opens, and the list is then read from
 * there.
 */
package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.zalrarel.product.asiacup.stats.MyDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SuggestionNotificationAdTest extends AppTest {

    @Test
    public void suggestionNeedsAnEmailThenIsSentAndOpensHome() throws Exception {
        SuggestionActivity suggestion = fromHome(R.id.suggestion_tab, SuggestionActivity.class);
        type(suggestion, R.id.sug_name, "Ali Khan");
        // The & in the message must reach the service unchanged, as the last assert shows.
        type(suggestion, R.id.suggestion, "More & more live links");
        click(suggestion, R.id.sug_submit_btn);
        // Without an email, the form refuses to send and shows the empty-email string.
        assertTrue(ShadowToast.showedToast(suggestion.getString(R.string.empty_email)));
        type(suggestion, R.id.sug_email, "ali@example.com");
        click(suggestion, R.id.sug_submit_btn);
        follow(suggestion, MainActivity.class);
        assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast());
        // Exactly one suggestion reaches the service, so the refused attempt adds none.
        assertEquals(1, service.suggestions().size());
        assertEquals("More & more live links", service.suggestions().get(0).getString("message"));
    }

    @Test
    public void notificationsListDropOneAndDeleteAll() {
        MyDataSource data = new MyDataSource(RuntimeEnvironment.getApplication());
        for (String title : new String[]{"Toss", "Team news", "Result"}) {
            data.InsertNotificationsInTable(title, title + " body");
        }
        NotificationActivity notifications = open(NotificationActivity.class);
        assertEquals(3, notifications.listNotifications.getCount());
        assertEquals("Team news body", text(row(notifications.listNotifications, 1), R.id.notification_body));
        // The close button inside a row drops only that notification, so the former third entry
        // moves to index 1.
        row(notifications.listNotifications, 1).findViewById(R.id.close).performClick();
        assertEquals(2, notifications.listNotifications.getCount());
        assertEquals("Result", text(row(notifications.listNotifications, 1), R.id.notification_title));
        click(notifications, R.id.delete_all);
        assertEquals(0, notifications.listNotifications.getCount());
        // Delete all clears both the list and the stored table.
        assertEquals(0, data.GetNotifications().size());
    }

    @Test
    public void screensWithAdsOpenWithoutAnAd() {
        Class<?>[] screens = {LiveStreamingActivity.class, OtherStreamingLinks.class, LeaderBoardActivity.class,
                PredictActivity.class, PslPointsTableActivity.class, PslTeams.class, RulesandPrizesActivity.class,
                SuggestionActivity.class, TeamSquadActivity.class, UserPoints2Activity.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same extras: match 1 and user "0", the logged-out id.
            Intent intent = new Intent().putExtra("match_id", "1").putExtra("user_id", "0");
            BaseActivity activity = (BaseActivity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent)
                    .setup().get();
            // PredictActivity and TeamSquadActivity use the adView1 id, while the others use
            // adView.
            AdView ad = activity.findViewById(screen == PredictActivity.class || screen == TeamSquadActivity.class
                    ? R.id.adView1 : R.id.adView);
            assertTrue(ad.isShown());
            // The interstitial has not loaded, yet the screen opened and the banner is shown.
            assertFalse(activity.mInterstitialAd.isLoaded());
        }
    }
}
