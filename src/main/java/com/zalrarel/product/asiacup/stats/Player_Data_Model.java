/*
 * One player's details as parsed from match JSON and shown in the squad list.
 */
package com.zalrarel.product.asiacup.stats;

public class Player_Data_Model {
	
	public String id;
	public String image_name;
	public String team_id;
	public String player_name;
	public String player_country;
	public String player_role;
	public String player_category;

}
