/*
 * Acts only as a relay: on creation it starts ScoreDetails with the live scores address in the
 * "url" extra, then finishes itself.
 */
package com.zalrarel.product.asiacup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Live scores: opens the live scores page in ScoreDetails.
 */
public class LiveScoresUpdates extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, ScoreDetails.class);
        i.putExtra("url", "https://www.espncricinfo.com/live-cricket-score");
        startActivity(i);
        finish();
    }
}
