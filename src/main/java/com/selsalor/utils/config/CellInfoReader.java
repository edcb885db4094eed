/*
 * Collects the phone's cells as CellInfo values: registered cells first, in the platform's order,
 * then the unregistered neighbours. Cell kinds that convert cannot map are dropped. When the full
 * list is missing or yields nothing, it falls back to the serving cell's location alone, with dbm
 * 0. The returned list may be empty but is never null.
 */
package com.selsalor.utils.config;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's cells from TelephonyManager: the serving cell first, then the neighbours.
 * Below API 17 the phone gives only the serving cell's location, without a signal value.
 */
public class CellInfoReader {

    public static List<CellInfo> readCellInfos(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cells = new ArrayList<CellInfo>();
        List<CellInfo> neighbours = new ArrayList<CellInfo>();
        List<android.telephony.CellInfo> all = null;
        // getAllCellInfo exists only from API 17; below that, all stays null.
        if (Build.VERSION.SDK_INT >= 17) {
            all = tm.getAllCellInfo();
        }
        // A null list goes straight to the fallback.
        if (all != null) {
            for (android.telephony.CellInfo info : all) {
                CellInfo cell = convert(info);
                if (cell == null) {
                    continue;
                }
                // isRegistered separates serving cells from neighbours.
                if (info.isRegistered()) {
                    cells.add(cell);
                } else {
                    neighbours.add(cell);
                }
            }
            // Appending after the loop puts every registered cell ahead of every neighbour.
            cells.addAll(neighbours);
        }
        // Also reached when convert dropped every cell.
        if (cells.isEmpty()) {
            CellLocation location = tm.getCellLocation();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                String operator = tm.getNetworkOperator();
                // The operator string is the three-digit MCC followed by the MNC, so "310260"
                // gives "260". A string of three characters or fewer gives an empty MNC.
                String mnc = operator != null && operator.length() > 3 ? operator.substring(3) : "";
                cells.add(new CellInfo("gsm", gsm.getLac(), gsm.getCid(), mnc, 0));
            } else if (location instanceof CdmaCellLocation) {
                CdmaCellLocation cdma = (CdmaCellLocation) location;
                // NID goes into lac and BID into cid, the same slots convert uses for CDMA.
                cells.add(new CellInfo("cdma", cdma.getNetworkId(), cdma.getBaseStationId(),
                        String.valueOf(cdma.getSystemId()), 0));
            }
        }
        return cells;
    }

    // GSM, WCDMA and LTE cells read as "gsm" (LAC/CID/MNC; LTE gives TAC/CI); other kinds are skipped
    private static CellInfo convert(android.telephony.CellInfo info) {
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            return new CellInfo("gsm", id.getLac(), id.getCid(), String.valueOf(id.getMnc()),
                    dbm(((CellInfoGsm) info).getCellSignalStrength().getDbm()));
        }
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            return new CellInfo("gsm", id.getTac(), id.getCi(), String.valueOf(id.getMnc()),
                    dbm(((CellInfoLte) info).getCellSignalStrength().getDbm()));
        }
        if (info instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            return new CellInfo("cdma", id.getNetworkId(), id.getBasestationId(), String.valueOf(id.getSystemId()),
                    dbm(((CellInfoCdma) info).getCellSignalStrength().getDbm()));
        }
        // WCDMA classes exist only from API 18, so the version is checked before the instanceof
        // test.
        if (Build.VERSION.SDK_INT >= 18 && info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            return new CellInfo("gsm", id.getLac(), id.getCid(), String.valueOf(id.getMnc()),
                    dbm(((CellInfoWcdma) info).getCellSignalStrength().getDbm()));
        }
        // Any other cell kind returns null, and readCellInfos skips it.
        return null;
    }

    // a signal the phone does not report reads as -120, the app's "no signal" (|dBm| 120)
    private static int dbm(int reported) {
        // UNAVAILABLE is Integer.MAX_VALUE and becomes -120; a reported -85 passes unchanged.
        return reported == android.telephony.CellInfo.UNAVAILABLE ? -120 : reported;
    }
}
