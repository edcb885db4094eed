/*
 * Opens the SQLite database SignalLog_db at schema version 3 through a SQLiteOpenHelper, and
 * getInstance returns the same helper on every call in the process. On first open it creates a log
 * table, a name/value variable table and a signal record table with a composite index. On upgrade
 * it makes sure the signal record table exists and then clears its rows.
 */
package com.selsalor.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsalor.utils.config.SignalReportHelper;

public class SignalLogHelper extends SQLiteOpenHelper {

    SignalReportHelper config = new SignalReportHelper();

    /**
     * Helper shared by every getInstance caller. It stays null until the first call.
     */
    private static SignalLogHelper instance = null;

    /**
     * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade
     * when the stored version is below 3. Neither runs until the database is first opened.
     */
    public SignalLogHelper(Context context) {
        super(context, "SignalLog_db", null, 3);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two helpers. The context
     * is used only on that first call, and later calls return the cached helper whatever context
     * they pass.
     */
    public static synchronized SignalLogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SignalLogHelper(context);
        }
        return instance;
    }

    // Creates the database on first use
    public void onCreate(SQLiteDatabase db){
        // create one log tables for normal operation logs
        db.execSQL("create table if not exists logrecord" +
                "(id integer primary key,mode int,slog varchar(100),sdate varchar(50))");
        // create one var table for every user variable
        db.execSQL("create table if not exists varrecord" +
                "(id integer primary key,varname varchar(100),varvalue varchar(100))");
        // create one signal table for every signal record request and response
        db.execSQL("create table if not exists signalrecord(" +
                "ID integer primary key, " +
                "SRADIO varchar(50)," +
                "ISSTATUS int,IISGSM int,SSVALUE0 varchar(50),SSVALUE1 varchar(50),SSVALUE2 varchar(50), " +
                "SLDTIME varchar(50),SRDTIME varchar(50),ILRETCODE int,DLLATITUDE double," +
                "DLLONTITUDE double,FLRADIUS float,IGPSNUMBER int,SREMAIN varchar(50),ISREPORT int)");
        // This statement has no if-not-exists guard. It runs only in onCreate, which the open
        // helper calls once for a new file, after signalrecord has been created. Lookups that
        // start with SRADIO, followed by the value columns in order, can use the index.
        db.execSQL("create index index_sr on signalrecord(SRADIO,SSVALUE0,SSVALUE1,SSVALUE2,SLDTIME)");
    }

    // Upgrades always apply the migration of the current schema version (3)
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
       switch (3){
           case 2:
               // create one log tables for phone base info
               db.execSQL("create table if not exists phoneinfo" +
                       "(ID integer primary key, SBRAND varchar(50)," +
                       "SMODEL varchar(50),SIMEI varchar(50),SDEVICE varchar(50),SSYSVER varchar(50)," +
                       "SSOFTVER varchar(50),SOPERATOR varchar(100),SUSERNAME varchar(50),SREMAIN varchar(50))");
               db.execSQL("create table if not exists signalrecord(" +
                       "ID integer primary key, " +
                       "SRADIO varchar(50)," +
                       "ISSTATUS int,IISGSM int,SSVALUE0 varchar(50),SSVALUE1 varchar(50),SSVALUE2 varchar(50), " +
                       "SLDTIME varchar(50),SRDTIME varchar(50),ILRETCODE int,DLLATITUDE double," +
                       "DLLONTITUDE double,FLRADIUS float,IGPSNUMBER int,SREMAIN varchar(50),ISREPORT int)");
               break;
           case 3:
               db.execSQL("create table if not exists signalrecord(" +
               "ID integer primary key, " +
               "SRADIO varchar(50)," +
               "ISSTATUS int,IISGSM int,SSVALUE0 varchar(50),SSVALUE1 varchar(50),SSVALUE2 varchar(50), " +
               "SLDTIME varchar(50),SRDTIME varchar(50),ILRETCODE int,DLLATITUDE double," +
               "DLLONTITUDE double,FLRADIUS float,IGPSNUMBER int,SREMAIN varchar(50),ISREPORT int)");
               // Each upgrade empties signalrecord whatever oldVersion and newVersion are, while
               // logrecord and varrecord keep their rows. The create statement just above
               // guarantees the table exists, so this delete cannot fail on a missing table.
               db.execSQL("delete from signalrecord");
               break;
           default:
               break;
       }
    }
}
//end public class SignalLogHelper  extends SQLiteOpenHelper
