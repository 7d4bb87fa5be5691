/*
 * Holds the three text values shown in one user points row.
 */
package com.zalrarel.product.asiacup.stats;

public class user_points_data_model {
		public String match_number, points, count;
	}
