package com.selsalor.utils.config;

/**
 * One cell as CellInfoReader reports it. Callers read the same values under two names:
 * networkCode and mnc (MNC for GSM, SID for CDMA), radioType and networkType ("gsm" or "cdma").
 * For CDMA, cid holds the BID and lac the NID.
 */
public class CellInfo {
    public int lac;
    public int cid;
    public String networkCode;
    public String mnc;
    public String radioType;
    public String networkType;
    // signal in dBm, negative
    public int dbm;

    CellInfo(String type, int lac, int cid, String code, int dbm) {
        this.radioType = type;
        this.networkType = type;
        this.lac = lac;
        this.cid = cid;
        this.networkCode = code;
        this.mnc = code;
        this.dbm = dbm;
    }
}
