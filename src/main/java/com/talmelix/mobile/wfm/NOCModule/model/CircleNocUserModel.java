package com.talmelix.mobile.wfm.NOCModule.model;

import java.io.Serializable;

/**
 * One circle the NOC user may pick, as stored in the local circle table.
 */
public class CircleNocUserModel implements Serializable {
    private final String circleId;
    private final String circleName;

    public CircleNocUserModel(String circleId, String circleName) {
        this.circleId = circleId;
        this.circleName = circleName;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }
}
