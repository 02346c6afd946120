/*
 * Holds one trouble-ticket row as seventeen plain Strings: ticket ids, site and customer-site ids
 * and names, event, technician, RCA, sub-RCA and corrective-action ids and names, open time and
 * status. The constructor fills every field at once, and paired getters and setters expose them
 * one by one. CeUserRcaUpdateAdapter keeps a list of these, reads the name, time and status
 * getters to fill each card, and hands the whole object to its click listener.
 */
package com.talmelix.mobile.wfm.reports.fieldeng;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance can be placed in a Bundle or Intent extra as a single
 * value. Every field is a String, so all of them serialize too.
 */
public class CeUserSiteListModel implements Serializable {

    /**
     * No field is checked, so any of them may be null; the adapter's footer placeholder is built
     * from values it never assigns.
     */
    private String ttId, siteId, siteName, customerSiteId, customerSiteName, eventName, technicianName, technicianContact,
            rcaId, rcaName, subRcaId, subRcaName, correctiveActionId, correctiveActionName, ttEventOpenTime, status, internalTTId;

    /**
     * All seventeen parameters are Strings and are matched only by position, so swapping two
     * arguments compiles without error and silently misplaces data.
     */
    public CeUserSiteListModel(String ttId, String siteId, String siteName, String customerSiteId,
                               String customerSiteName, String eventName, String technicianName,
                               String technicianContact, String rcaId, String rcaName, String subRcaId,
                               String subRcaName, String correctiveActionId, String correctiveActionName, String ttEventOpenTime, String status, String internalTTId) {
        this.ttId = ttId;
        // internalTTId is the last constructor parameter even though it is assigned second here.
        this.internalTTId = internalTTId;
        this.siteId = siteId;
        this.siteName = siteName;
        this.customerSiteId = customerSiteId;
        this.customerSiteName = customerSiteName;
        this.eventName = eventName;
        this.technicianName = technicianName;
        this.technicianContact = technicianContact;
        this.rcaId = rcaId;
        this.rcaName = rcaName;
        this.subRcaId = subRcaId;
        this.subRcaName = subRcaName;
        this.correctiveActionId = correctiveActionId;
        this.correctiveActionName = correctiveActionName;
        this.ttEventOpenTime = ttEventOpenTime;
        this.status = status;
    }

    public String getTtId() {
        return ttId;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getCustomerSiteId() {
        return customerSiteId;
    }

    public void setCustomerSiteId(String customerSiteId) {
        this.customerSiteId = customerSiteId;
    }

    public String getCustomerSiteName() {
        return customerSiteName;
    }

    public void setCustomerSiteName(String customerSiteName) {
        this.customerSiteName = customerSiteName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public String getTechnicianContact() {
        return technicianContact;
    }

    public void setTechnicianContact(String technicianContact) {
        this.technicianContact = technicianContact;
    }

    public String getRcaId() {
        return rcaId;
    }

    public void setRcaId(String rcaId) {
        this.rcaId = rcaId;
    }

    public String getRcaName() {
        return rcaName;
    }

    public void setRcaName(String rcaName) {
        this.rcaName = rcaName;
    }

    public String getSubRcaId() {
        return subRcaId;
    }

    public void setSubRcaId(String subRcaId) {
        this.subRcaId = subRcaId;
    }

    public String getSubRcaName() {
        return subRcaName;
    }

    public void setSubRcaName(String subRcaName) {
        this.subRcaName = subRcaName;
    }

    public String getCorrectiveActionId() {
        return correctiveActionId;
    }

    public void setCorrectiveActionId(String correctiveActionId) {
        this.correctiveActionId = correctiveActionId;
    }

    public String getCorrectiveActionName() {
        return correctiveActionName;
    }

    public void setCorrectiveActionName(String correctiveActionName) {
        this.correctiveActionName = correctiveActionName;
    }

    public String getTtEventOpenTime() {
        return ttEventOpenTime;
    }

    public void setTtEventOpenTime(String ttEventOpenTime) {
        this.ttEventOpenTime = ttEventOpenTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setters change the object in place; a row already shown by the adapter keeps its old text
     * until the adapter is notified of a change at that position.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getInternalTTId() {
        return internalTTId;
    }

    public void setInternalTTId(String internalTTId) {
        this.internalTTId = internalTTId;
    }
}
