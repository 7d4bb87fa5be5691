/*
 * One points table row, with every count and the run rate kept as display strings.
 */
package com.zalrarel.product.asiacup.stats;

public class Points_Table_Data_Model {

	public String rank;
	public String team;
    public String match_played;
    public String match_wins;
    public String match_lose;
    public String match_tie;
    public String match_no_result;
    public String points;
    public String run_rate;

}
