package com.zalrarel.product.asiacup.stats;

/**Data model for data in list view for links
 *
 */
public class Links_Data_Model
{
    /**
     * Button text for the link, with url being the address opened on tap.
     */
    public String name;
    public String url;
}
