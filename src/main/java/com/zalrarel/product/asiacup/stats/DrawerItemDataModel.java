package com.zalrarel.product.asiacup.stats;

/**Drawer items data model
 *
 */
public class DrawerItemDataModel
{
	/**
	 * Label text for one drawer entry, the only field held.
	 */
	public String title;
}
