/*
 * A user's prediction for one match: two batsmen, two bowlers, man of the match and result, all
 * strings.
 */
package com.zalrarel.product.asiacup.stats;

public class PredictionDataModel {
    
    public String id;
    public String user_id;
    public String match_id;
    public String batsmanTeam_1;
    public String bowlerTeam_1;
    public String batsmanTeam_2;
    public String bowlerTeam_2;
    public String manOfMatch;
    public String result;

}
