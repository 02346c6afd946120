/*
 * Wraps the clearedTTData JSON array as a list of ClearedTTDatum.
 */
package com.talmelix.mobile.wfm.NOCModule.model.ClearTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDetail {

    /**
     * Stays null rather than empty when the key is missing or JSON null, so check it before
     * iterating.
     */
    @SerializedName("clearedTTData")
    @Expose
    private List<ClearedTTDatum> clearedTTData = null;

    public List<ClearedTTDatum> getClearedTTData() {
        return clearedTTData;
    }

    public void setClearedTTData(List<ClearedTTDatum> clearedTTData) {
        this.clearedTTData = clearedTTData;
    }

}
