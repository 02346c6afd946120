/*
 * Mutable row model for a trouble ticket: site id, generator-on text, reference number, phone
 * number, and an expand flag.
 */
package com.talmelix.mobile.wfm.NOCModule.model;

public class TroubleTicket
{
    /**
     * The fields are package-private and no constructor sets them, so all four Strings start null.
     */
    String siteID,generatorOn,referenceNo,phoneNumber;
    /**
     * Starts false. The getter follows the JavaBean boolean style, isExpanded(), and is paired
     * with setExpanded.
     */
    boolean isExpanded;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getGeneratorOn() {
        return generatorOn;
    }

    public void setGeneratorOn(String generatorOn) {
        this.generatorOn = generatorOn;
    }


}
