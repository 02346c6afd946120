/*
 * Holds the two strings that DgDetailsAdapter uses as a row's two input hints; both are set once
 * in the constructor and only read afterwards.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

public class DgDetailsItemData
{
    /*
    List item data class*/
    private String mGeneratorHMRValue;
    private String mGeneratorKwhMRValue;

    public DgDetailsItemData(String generatorHMRValue, String generatorKwhMRValue)
    {
        mGeneratorHMRValue = generatorHMRValue;
        mGeneratorKwhMRValue = generatorKwhMRValue;
    }

    public String getmGeneratorHMRValue()
    {
        return mGeneratorHMRValue;
    }

    public String getmGeneratorKwhMRValue()
    {
        return mGeneratorKwhMRValue;
    }
}
