/*
 * Plain data holder for one fuel log record, pairing each field with a getter and setter that
 * store and return values as given, with no validation, parsing or derived values.
 */
package com.talmelix.mobile.wfm.bean;

public class FuelLogBean {

    /**
     * Two separate integer identifiers sit side by side, id and ffLogId, and both default to 0
     * until set.
     */
    private int id;
    private int ffLogId;
    /**
     * Text fields default to null, so any getter here can return null for a record that was never
     * filled in.
     */
    private String referenceNumber;
    private String siteId;
    private String siteName;
    /**
     * Dates are kept as strings and no format is enforced, so any parsing happens wherever they
     * are read.
     */
    private String plannedDate;
    /**
     * Quantities, rates and meter readings are stored as strings; callers must parse them and
     * handle blank or non-numeric text.
     */
    private String planQuantity;
    /**
     * Integer codes whose meaning this class does not define; as primitives they read 0 when
     * unset, which cannot be told apart from a code of 0.
     */
    private int fillingStatus;
    private String fillingDate;
    /**
     * Also a plain int, so an unsynced record and one explicitly set to 0 look the same.
     */
    private int syncStatus;
    private int generatorType;
    private String petroCardNumber;
    private int fuelType;
    private String billNumber;
    private String quantityPurchased;
    private int fillingType;
    private String nextFillingDate;
    private String nextFillingQuantity;
    private String remarks;
    private String generatorHmr;
    private String generatorKwh;
    private String ipms;
    private String gridKwh;
    private String quantityFilled;
    private String initialQuantity;
    private String rate;
    /**
     * Boxed Double, unlike the other numeric fields, so it can hold null to mean not recorded.
     */
    private Double dg1RunHour;
    private Double dg2RunHour;
    private int generatorCount;
    /**
     * Primitive doubles default to 0.0, so a record without a location reads as coordinates 0.0,
     * 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * Stored as text like the other dates.
     */
    private String syncedDate;

    /**
     * Returns null if never set; unboxing the result straight into a double would then throw
     * NullPointerException.
     */
    public Double getDg1RunHour() {
        return dg1RunHour;
    }

    public void setDg1RunHour(Double dg1RunHour) {
        this.dg1RunHour = dg1RunHour;
    }

    public Double getDg2RunHour() {
        return dg2RunHour;
    }

    public void setDg2RunHour(Double dg2RunHour) {
        this.dg2RunHour = dg2RunHour;
    }

    public int getFfLogId() {
        return ffLogId;
    }

    public void setFfLogId(int ffLogId) {
        this.ffLogId = ffLogId;
    }

    public String getSyncedDate() {
        return syncedDate;
    }

    public void setSyncedDate(String syncedDate) {
        this.syncedDate = syncedDate;
    }

    /**
     * Reads 0.0 when no location was stored.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Kept independently of the two run-hour fields; nothing here ties the count to how many of
     * them are filled.
     */
    public int getGeneratorCount() {
        return generatorCount;
    }

    public void setGeneratorCount(int generatorCount) {
        this.generatorCount = generatorCount;
    }

    /**
     * Returned exactly as stored, so any number formatting is up to the caller.
     */
    public String getQuantityFilled() {
        return quantityFilled;
    }

    public void setQuantityFilled(String quantityFilled) {
        this.quantityFilled = quantityFilled;
    }

    public String getInitialQuantity() {
        return initialQuantity;
    }

    public void setInitialQuantity(String initialQuantity) {
        this.initialQuantity = initialQuantity;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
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

    public String getPlannedDate() {
        return plannedDate;
    }

    public void setPlannedDate(String plannedDate) {
        this.plannedDate = plannedDate;
    }

    public String getPlanQuantity() {
        return planQuantity;
    }

    public void setPlanQuantity(String planQuantity) {
        this.planQuantity = planQuantity;
    }

    public int getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(int fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    public String getFillingDate() {
        return fillingDate;
    }

    public void setFillingDate(String fillingDate) {
        this.fillingDate = fillingDate;
    }

    /**
     * Reads 0 for a record whose status was never assigned.
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getGeneratorType() {
        return generatorType;
    }

    public void setGeneratorType(int generatorType) {
        this.generatorType = generatorType;
    }

    public String getPetroCardNumber() {
        return petroCardNumber;
    }

    public void setPetroCardNumber(String petroCardNumber) {
        this.petroCardNumber = petroCardNumber;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getQuantityPurchased() {
        return quantityPurchased;
    }

    public void setQuantityPurchased(String quantityPurchased) {
        this.quantityPurchased = quantityPurchased;
    }

    public int getFillingType() {
        return fillingType;
    }

    public void setFillingType(int fillingType) {
        this.fillingType = fillingType;
    }

    public String getNextFillingDate() {
        return nextFillingDate;
    }

    public void setNextFillingDate(String nextFillingDate) {
        this.nextFillingDate = nextFillingDate;
    }

    public String getNextFillingQuantity() {
        return nextFillingQuantity;
    }

    public void setNextFillingQuantity(String nextFillingQuantity) {
        this.nextFillingQuantity = nextFillingQuantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Meter reading held as text, like generatorKwh and gridKwh.
     */
    public String getGeneratorHmr() {
        return generatorHmr;
    }

    public void setGeneratorHmr(String generatorHmr) {
        this.generatorHmr = generatorHmr;
    }

    public String getGeneratorKwh() {
        return generatorKwh;
    }

    public void setGeneratorKwh(String generatorKwh) {
        this.generatorKwh = generatorKwh;
    }

    public String getIpms() {
        return ipms;
    }

    public void setIpms(String ipms) {
        this.ipms = ipms;
    }

    /**
     * Last accessor pair; like the rest it stores the reference passed in without trimming or
     * checks.
     */
    public String getGridKwh() {
        return gridKwh;
    }

    public void setGridKwh(String gridKwh) {
        this.gridKwh = gridKwh;
    }
}
