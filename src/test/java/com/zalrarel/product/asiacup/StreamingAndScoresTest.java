/*
 * Checks the streaming and score screens: other links opening in a viewer, and the channel page's
 * buttons loading their addresses into a WebView. It also checks the live scores relay and the
 * score page's WebView resuming after a pause.
 */
package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StreamingAndScoresTest extends AppTest {

    @Test
    public void streamingLinksListAndOpenTheirUrl() throws Exception {
        OtherStreamingLinks links = fromHome(R.id.live_tab, OtherStreamingLinks.class);
        assertEquals(2, links.listLinks.getCount());
        // Each link row is itself a Button, so the row view is cast and clicked directly.
        Button second = (Button) row(links.listLinks, 1);
        assertEquals("Sports Channel Two", second.getText().toString());
        second.performClick();
        // The link opens through a generic ACTION_VIEW intent that carries the address as its
        // data.
        Intent view = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://streams.example/channel-two", view.getDataString());
    }

    @Test
    public void liveStreamingPageOpensChannelsAndOtherLinks() throws Exception {
        LiveStreamingActivity page = open(LiveStreamingActivity.class);
        // Buttons and addresses pair by index, and MyButton2 leads to the links list instead, so
        // it is checked afterwards.
        int[] buttons = {R.id.MyButton, R.id.MyButton1, R.id.MyButton5};
        String[] urls = {"https://www.youtube.com/embed/CSOwYa3VhvA", "http://live.sports.ptv.com.pk/",
                "http://hamariweb.com/tv/ten-sports/"};
        for (int i = 0; i < buttons.length; i++) {
            click(page, buttons[i]);
            LiveStreaming channel = follow(page, LiveStreaming.class);
            assertEquals(urls[i], shadowOf(channel.webView).getLastLoadedUrl());
        }
        click(page, R.id.MyButton2);
        assertEquals(2, follow(page, OtherStreamingLinks.class).listLinks.getCount());
    }

    @Test
    public void liveScoresOpenTheScoresPage() throws Exception {
        LiveScoresUpdates scores = fromHome(R.id.espn_tab, LiveScoresUpdates.class);
        // LiveScoresUpdates starts ScoreDetails and finishes, so the test follows a second hop.
        ScoreDetails details = follow(scores, ScoreDetails.class);
        assertEquals("https://www.espncricinfo.com/live-cricket-score", shadowOf(details.webView).getLastLoadedUrl());
    }

    @Test
    public void scoresPageResumesAfterAPause() {
        Intent intent = new Intent().putExtra("url", "http://streams.example/channel-two");
        // Pause followed by resume must pass the resume on to the WebView.
        ScoreDetails details = Robolectric.buildActivity(ScoreDetails.class, intent).setup().pause().resume().get();
        assertTrue(shadowOf(details.webView).wasOnResumeCalled());
    }
}
