package com.selsalor.model;

/**
 * One row of the signalrecord table: SSService fills it through the setters, and
 * SignalReportHelper.insertSignalRecord stores it through the getters, one field per column.
 */
public class SignalRecord {
    private String radio;         // SRADIO, network type label such as "LTE (4G)"
    private int status;           // ISSTATUS, service state 0..3, 4 unknown
    private int isGsm;            // IISGSM
    private String gsmDbm;        // SSVALUE0, GSM or LTE dBm
    private String cdmaDbm;       // SSVALUE1, CDMA dBm
    private String evdoDbm;       // SSVALUE2, EVDO dBm
    private String ldTime;        // SLDTIME, "yyyy-MM-dd HH:mm:ss"
    private String rdTime;        // SRDTIME
    private int retCode;          // ILRETCODE, location result
    private double latitude;      // DLLATITUDE
    private double longitude;     // DLLONTITUDE
    private float radius;         // FLRADIUS
    private int gpsNumber;        // IGPSNUMBER
    private String remain;        // SREMAIN
    private int reportState;      // ISREPORT
    // 1 when the record is weak enough to ask for a location; it has no column
    private int weakSignal;

    public void setNetworkType(String networkType) {
        this.radio = networkType;
    }

    public String getRadio() {
        return radio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setIsGsm(int isGsm) {
        this.isGsm = isGsm;
    }

    public int getIsGsm() {
        return isGsm;
    }

    public void setGsmDbm(String gsmDbm) {
        this.gsmDbm = gsmDbm;
    }

    public String getGsmDbm() {
        return gsmDbm;
    }

    public void setCdmaDbm(String cdmaDbm) {
        this.cdmaDbm = cdmaDbm;
    }

    public String getCdmaDbm() {
        return cdmaDbm;
    }

    public void setEvdoDbm(String evdoDbm) {
        this.evdoDbm = evdoDbm;
    }

    public String getEvdoDbm() {
        return evdoDbm;
    }

    public void setStartTime(String startTime) {
        this.ldTime = startTime;
    }

    public String getLdTime() {
        return ldTime;
    }

    public void setEndTime(String endTime) {
        this.rdTime = endTime;
    }

    public String getRdTime() {
        return rdTime;
    }

    public void setLocationState(int locationState) {
        this.retCode = locationState;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public int getGpsNumber() {
        return gpsNumber;
    }

    public void setRemark(String remark) {
        this.remain = remark;
    }

    public String getRemain() {
        return remain;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public int getReportState() {
        return reportState;
    }

    public void setWeakSignal(int weakSignal) {
        this.weakSignal = weakSignal;
    }
}
