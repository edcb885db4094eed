package com.selsalor.utils.config;

/**
 * One cell as CellInfoReader reports it: radioType is "gsm" or "cdma", networkCode the MNC (GSM) or
 * SID (CDMA). For CDMA, cid holds the BID and lac the NID.
 */
public class CellInfo {
    public int lac;
    public int cid;
    public String networkCode;
    public String radioType;
    // signal in dBm, negative
    public int dbm;

    CellInfo(String type, int lac, int cid, String code, int dbm) {
        this.radioType = type;
        this.lac = lac;
        this.cid = cid;
        this.networkCode = code;
        this.dbm = dbm;
    }
}
