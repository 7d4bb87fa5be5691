package com.zalrarel.product.asiacup.stats;

/**Data model for data in leader board list view
 *
 */
public class Leader_Board_Data_Model
{
    /**
     * Rank and points are held as strings, not numbers.
     */
    public String rank;
    public String name;
    public String points;
}
