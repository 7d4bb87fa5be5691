/*
 * Plain holder for one notification's title and body, shown by NotificationsDataAdapter.
 */
package com.zalrarel.product.asiacup.stats;

public class Notification_Data_Model {
	public String Notification_Title;
	public String Notification_Body;
}
