/*
 * Declares a team model type with no fields or methods.
 */
package com.zalrarel.product.asiacup.stats;

public class TeamDataModel {

}
