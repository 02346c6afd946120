/*
 * Gson model for the "responseDetail" object: its "newTT" array becomes a list of NewTTData, left
 * null when the key is missing.
 */
package com.talmelix.mobile.wfm.NOCModule.model.NewTT;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDetail {

    @SerializedName("newTT")
    @Expose
    private List<NewTTData> newTT = null;

    public List<NewTTData> getNewTT() {
        return newTT;
    }

    public void setNewTT(List<NewTTData> newTT) {
        this.newTT = newTT;
    }

}
