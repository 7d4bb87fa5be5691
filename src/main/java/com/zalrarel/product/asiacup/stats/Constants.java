/*
 * Holds one shared string constant, TAG, readable without an instance.
 */
package com.zalrarel.product.asiacup.stats;

public class Constants
{
    public final static String TAG = "Live Cricket App";
}
