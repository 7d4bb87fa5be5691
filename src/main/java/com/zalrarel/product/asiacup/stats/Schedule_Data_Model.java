package com.zalrarel.product.asiacup.stats;

/**
 * One fixture row shown by ScheduleDataAdapter. match_id is forwarded to the registration and
 * prediction screens.
 */
public class Schedule_Data_Model {

	public String day;
	public String date;
	public String match_no;
	public String time;
	public String teams_playing;
	public String venue;
	public String match_result;
	public String match_id;

}
