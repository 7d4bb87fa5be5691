/*
 * Checks that the content screens reached from Home fill their lists and texts from the web
 * service: the schedule, the rules and prizes, the team squads with photos and the points table,
 * and that reloads replace cached rows. Rows are built with AppTest.row, which asks the adapter
 * for a fresh view, so each value is read as the adapter binds it. Late work, such as photo
 * downloads and network answers, is awaited with waitFor, which idles the main looper.
 */
package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarel.product.asiacup.stats.ImageDownloader;
import com.zalrarel.product.asiacup.stats.Player_Data_Model;
import com.zalrarel.product.asiacup.stats.SquadDataAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class ContentTest extends AppTest {

    @Test
    public void scheduleFillsItsRows() throws Exception {
        PslSchedule schedule = fromHome(R.id.schedule_tab, PslSchedule.class);
        assertEquals(6, schedule.listSchedule.getCount());
        View first = row(schedule.listSchedule, 0);
        // The day keeps its trailing comma and space, and empty parts such as the category below
        // keep their label, so the expected strings include them.
        assertEquals("Saturday, ", text(first, R.id.day));
        assertEquals("Match 1", text(first, R.id.match_no));
        assertEquals("Pakistan vs UAE", text(first, R.id.teams_playing));
        assertEquals("Match Result: Pakistan won", text(first, R.id.result));
        // Row 5, the last of six, is not yet played.
        assertEquals("Match Result: Yet to be played", text(row(schedule.listSchedule, 5), R.id.result));
        assertEquals("Predict", text(first, R.id.predict_win));
    }

    @Test
    public void rulesAndPrizesFillSevenTexts() throws Exception {
        RulesandPrizesActivity rules = fromHome(R.id.rule_tab, RulesandPrizesActivity.class);
        // The prizes text is awaited as the sign that the rules answer has been applied; the other
        // five texts are only checked to be non-empty.
        waitFor(() -> rules.prizes.getText().length() > 0);
        assertEquals("Each right pick earns 10 points.", rules.points.getText().toString());
        for (TextView text : new TextView[]{rules.general, rules.batsman_bowler, rules.mom, rules.w_team, rules.terms}) {
            assertTrue(text.getText().length() > 0);
        }
    }

    @Test
    public void teamFrameOpensItsSquad() throws Exception {
        PslTeams teams = fromHome(R.id.teams_tab, PslTeams.class);
        // The peshawar frame opens the Sri Lanka squad, so the view id and the title shown differ.
        click(teams, R.id.peshawar);
        TeamSquadActivity squad = follow(teams, TeamSquadActivity.class);
        assertEquals("Sri Lanka", squad.title_TV.getText().toString());
        assertEquals(4, squad.listSquad.getCount());
        View first = row(squad.listSquad, 0);
        assertEquals("Kusal Mendis", text(first, R.id.player_name));
        assertEquals("Sri Lanka", text(first, R.id.player_country));
        assertEquals("Batsman", text(first, R.id.player_role));
        assertEquals("Category: ", text(first, R.id.player_category));
        // the photo (green): Universal Image Loader shows it first; once ImageDownloader has stored it, its file does
        waitFor(() -> new ImageDownloader().getImage("31.png") != null);
        // A new row is built only after getImage finds the file, so its binding reads the stored
        // photo.
        ImageView photo = row(squad.listSquad, 0).findViewById(R.id.image_player);
        assertEquals(Color.rgb(46, 125, 50), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aRecycledSquadRowKeepsItsStoredPhoto() throws Exception {
        // A one-pixel red image is written under the second player's file name before any row
        // exists, so that photo is already stored.
        Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        new ImageDownloader();
        new File(ImageDownloader.iconsStoragePath).mkdirs();
        try (FileOutputStream out = new FileOutputStream(ImageDownloader.iconsStoragePath + "stored.png")) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Player_Data_Model loading = new Player_Data_Model(), stored = new Player_Data_Model();
        // The two addresses differ only in file name, and stored.png matches the file written
        // above.
        loading.image_name = "http://cricket-service.example/asiacup/images/loading.png";
        stored.image_name = "http://cricket-service.example/asiacup/images/stored.png";
        TeamSquadActivity squad = open(TeamSquadActivity.class);
        SquadDataAdapter adapter = new SquadDataAdapter(squad, R.layout.row_menu, Arrays.asList(loading, stored));
        // Row 0 is bound to the player whose photo must still download, then the same view is
        // reused for the stored player. The pending download therefore finishes on a view that now
        // belongs to another player.
        View row = adapter.getView(0, null, squad.listSquad);
        adapter.getView(1, row, squad.listSquad);
        // the first player's photo arrives, stored by ImageDownloader and loaded by the image loader
        waitFor(() -> new ImageDownloader().getImage("loading.png") != null);
        // Thirty more idles of 10 ms give the late download time to reach the view. A red pixel
        // afterwards shows that the reused row kept the stored photo.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ImageView photo = row.findViewById(R.id.image_player);
        assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void pointsTableListsItsRows() throws Exception {
        PslPointsTableActivity table = fromHome(R.id.points_tab, PslPointsTableActivity.class);
        // The points list fills from the network, so the count of five rows is awaited.
        waitFor(() -> table.listPoints.getCount() == 5);
        View first = row(table.listPoints, 0);
        // Each expected value pairs with the view id at the same index.
        String[] expected = {"1", "Pakistan", "2", "1", "0", "0", "1", "3", "+1.490"};
        int[] ids = {R.id.pt_rank, R.id.pt_name, R.id.pt_p, R.id.pt_w, R.id.pt_l, R.id.pt_t, R.id.pt_n_r,
                R.id.pt_total_points, R.id.pt_run_rate};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(first, ids[i]));
        }
        assertEquals("UAE", text(row(table.listPoints, 4), R.id.pt_name));
    }

    @Test
    public void reloadsReplaceTheCachedRows() throws Exception {
        // The schedule is opened twice, from two Home buttons, and must still hold six rows rather
        // than twelve.
        fromHome(R.id.schedule_tab, PslSchedule.class);
        assertEquals(6, fromHome(R.id.predict_tab, PslSchedule.class).listSchedule.getCount());
        PslTeams teams = open(PslTeams.class);
        // Two squads are opened one after the other from the same teams screen, and the second
        // must show only its own four players, the last from UAE.
        click(teams, R.id.karachi);
        follow(teams, TeamSquadActivity.class);
        click(teams, R.id.quetta);
        TeamSquadActivity squad = follow(teams, TeamSquadActivity.class);
        assertEquals(4, squad.listSquad.getCount());
        assertEquals("UAE", text(row(squad.listSquad, 3), R.id.player_country));
    }
}
