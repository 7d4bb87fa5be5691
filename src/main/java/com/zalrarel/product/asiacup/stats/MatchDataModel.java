/*
 * Holds two team names, their player lists and a prediction. The constructor and the field
 * initializer make both lists and predictionData non-null for every new instance.
 */
package com.zalrarel.product.asiacup.stats;

import java.util.ArrayList;
import java.util.List;

public class MatchDataModel
{
    public String TeamOneName;
    public String TeamTwoName;
    public List<Player_Data_Model> TeamOneList;
    public List<Player_Data_Model> TeamTwoList;
    public PredictionDataModel predictionData = new PredictionDataModel();

    public MatchDataModel()
    {
        TeamOneList = new ArrayList<>();
        TeamTwoList = new ArrayList<>();
    }
}
