/*
 * Tests the prediction flow from schedule rows. Without a user, Predict leads to registration.
 * With a user, it loads six player spinners, saves the picks, preselects them the next time, and
 * refuses to submit when the players failed to load. A saved prediction on match 1 then feeds the
 * leader board and the match-wise points screen. The helpers predict, spinners and submit are
 * called in that order for one PredictActivity.
 */
package com.zalrarel.product.asiacup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PredictTest extends AppTest {

    /** Opens Predict on a schedule row. */
    static <T extends Activity> T predict(PslSchedule schedule, int row, Class<T> next) throws Exception {
        // The Predict button in a freshly built row carries that row's match, and clicking it
        // starts the next screen from the schedule.
        row(schedule.listSchedule, row).findViewById(R.id.predict_win).performClick();
        return follow(schedule, next);
    }

    /** Waits for the prediction to load and returns the six spinners. */
    static Spinner[] spinners(PredictActivity predict) throws Exception {
        int[] ids = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5, R.id.spinner6};
        Spinner[] spinners = new Spinner[ids.length];
        for (int i = 0; i < ids.length; i++) {
            spinners[i] = predict.findViewById(ids[i]);
        }
        // The sixth spinner, which lists the two teams, is awaited as the sign that the players
        // have loaded; callers check the other counts.
        waitFor(() -> spinners[5].getCount() == 2);
        return spinners;
    }

    /** Picks one item in each spinner, submits and follows to the schedule. */
    static void submit(PredictActivity predict, Spinner[] spinners, String[] picks) throws Exception {
        for (int s = 0; s < spinners.length; s++) {
            for (int i = 0; i < spinners[s].getCount(); i++) {
                // Picks are matched by the shown string, so a pick missing from the list leaves
                // that spinner's selection unchanged.
                if (spinners[s].getItemAtPosition(i).equals(picks[s])) {
                    spinners[s].setSelection(i);
                }
            }
        }
        click(predict, R.id.btnSubmit);
        follow(predict, PslSchedule.class);
    }

    @Test
    public void predictWithoutAUserOpensRegistrationWithTheMatch() throws Exception {
        PslSchedule schedule = fromHome(R.id.predict_tab, PslSchedule.class);
        RegistrationActivity registration = predict(schedule, 3, RegistrationActivity.class);
        // Row 3 is match 4, since match ids run one above the row index, and the match id is
        // passed on to registration.
        assertEquals("4", registration.getIntent().getStringExtra("match_id"));
    }

    @Test
    public void predictSavesAndPreselectsTheSavedPicks() throws Exception {
        PslSchedule schedule = register("Ali Khan", "ali@example.com", "secret");
        PredictActivity predict = predict(schedule, 5, PredictActivity.class);
        Spinner[] spinners = spinners(predict);
        // Row 5 gives match 6, and the registered user's id of 1 arrives with it.
        assertEquals("6", predict.match_id);
        assertEquals("1", predict.user_id);
        assertEquals("PakistanvsIndia", predict.team_match.getText().toString());
        assertEquals("Pakistan Top Scorer", predict.team1_batsman_txt.getText().toString());
        // The first four spinners hold four players each, the fifth holds eight and the sixth
        // holds the two teams.
        int[] counts = {4, 4, 4, 4, 8, 2};
        for (int i = 0; i < spinners.length; i++) {
            assertEquals(counts[i], spinners[i].getCount());
        }
        String[] picks = {"Fakhar Zaman", "Hasan Ali", "Rohit Sharma", "Jasprit Bumrah", "Shikhar Dhawan", "India"};
        submit(predict, spinners, picks);
        assertEquals("Your prediction has been saved", ShadowToast.getTextOfLatestToast());

        // Reopening the same match must preselect the saved picks.
        Spinner[] again = spinners(predict(schedule, 5, PredictActivity.class));
        for (int i = 0; i < again.length; i++) {
            assertEquals(picks[i], again[i].getSelectedItem());
        }
    }

    @Test
    public void predictSendsNothingWhenThePlayersFailedToLoad() throws Exception {
        PslSchedule schedule = register("Ali Khan", "ali@example.com", "secret");
        // Stopping the service before Predict opens makes the player request fail, and the test
        // waits until the progress dialog closes on that failure.
        service.stop();
        PredictActivity predict = predict(schedule, 5, PredictActivity.class);
        waitFor(() -> !predict.pDialog.isShowing());
        // Submitting without players only shows a toast: the dialog stays closed and no screen
        // starts.
        click(predict, R.id.btnSubmit);
        assertEquals("Players are not loaded, please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(predict.pDialog.isShowing());
        assertNull(shadowOf(predict).getNextStartedActivity());
    }

    /** Two users; the second saves a prediction for the played match 1 with four of six picks right. */
    static void predictMatchOne() throws Exception {
        // The first user makes no prediction and only gives the board a second row.
        register("Sara Ahmed", "sara@example.com", "secret");
        PredictActivity predict = predict(register("Ali Khan", "ali@example.com", "secret"), 0, PredictActivity.class);
        // Four right picks at 10 points each give the 40 that the leader board and match points
        // show.
        submit(predict, spinners(predict),
                new String[]{"Babar Azam", "Shadab Khan", "Ashfaq Ahmed", "Ahmed Raza", "Babar Azam", "Pakistan"});
    }

    @Test
    public void leaderBoardRanksUsersByScoredPoints() throws Exception {
        predictMatchOne();
        LeaderBoardActivity board = fromHome(R.id.leader_tab, LeaderBoardActivity.class);
        waitFor(() -> board.user_points.getText().length() > 0);
        assertEquals(2, board.listBoard.getCount());
        View top = row(board.listBoard, 0);
        // Rank, name and points are joined with spaces so that one assert checks the whole top
        // row.
        assertEquals("1 Ali Khan 40", text(top, R.id.rank_row) + " " + text(top, R.id.name_row) + " " + text(top, R.id.points_row));
        assertEquals("Sara Ahmed", text(row(board.listBoard, 1), R.id.name_row));
        // The header shows the stored user's own standing, which is that of the last user
        // registered.
        assertEquals("1 Ali Khan 40", board.user_rank.getText() + " " + board.user_name.getText() + " " + board.user_points.getText());
    }

    @Test
    public void matchWisePointsListEachPredictedMatch() throws Exception {
        predictMatchOne();
        UserPoints2Activity points = fromHome(R.id.match_wise_points_tab, UserPoints2Activity.class);
        // Only match 1 was predicted, so there is one row, with its count, match and points
        // reading 1, Pakistan vs UAE and 40.
        waitFor(() -> points.listPoints.getCount() == 1);
        View match = row(points.listPoints, 0);
        assertEquals("1 Pakistan vs UAE 40", text(match, R.id.count) + " " + text(match, R.id.user_match_no) + " "
                + text(match, R.id.match_points));
    }
}
