/*
 * Full-screen map activity that queries a backend for signal points near the last saved location
 * and draws them. onCreate builds the map and controls, sets up a location client, reads the data
 * type from the intent and calls startLocationQuery right away. startLocationQuery reads the last
 * coordinates from preferences and turns the checked radio button into a status and dBm range;
 * queryCloudMap packs these into a Phone_Info JSON object and runs a QueryTask, cancelling one
 * still in progress. Results come back through the static drawPoints and setErrorMessage wrappers.
 * The static queryFinished flag is cleared when a query starts, set again by showError, and gates
 * the back key.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cloudmap_fullscreen extends Activity {
    /**
     * Static fields keep their values for the life of the process and are shared across instances;
     * signalType and mapDataType are rewritten by readSignalType and onCreate before queries use
     * them.
     */
    static int signalType = 0;
    static int mapDataType = 0;
    /**
     * Set false in startLocationQuery once the service check passes and true in showError;
     * onKeyDown refuses to close the activity while it is false.
     */
    static boolean queryFinished = true;
    static int maxPoints = 10;
    static int maxCount = 0;
    private static boolean reportMarked = false;
    /**
     * Sent as Radius and Distance in every query; nothing in this class changes them.
     */
    private static long searchRadius = 100;
    private static long searchDistance = 3000;
    static long lastQueryTime = 0;
    double lastLatitude = 0;
    double lastLongitude = 0;
    BaiduMap baiduMap;
    LinearLayout layoutLoading;
    TextView tvPointCount;
    TextView tvNotice;
    TextView tvError;
    private RadioButton rbFairlyWeakSignal;
    private RadioButton rbAllSignals;

    private LinearLayout layoutMobile;
    private LinearLayout layoutUnicom;
    private LinearLayout layoutTelecom;
    private LinearLayout layoutContainer;

    private ImageView btnBack;
    private ImageView btnHelp;

    private RadioButton rbNoSignal;
    private RadioButton rbWeakSignal;

    SignalReportHelper config = new SignalReportHelper();

    /**
     * The four icons are created with the activity and recycled in onDestroy, so nothing may use
     * them after that.
     */
    BitmapDescriptor noSignalIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.heat_blue);
    BitmapDescriptor weakSignalIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.heat_red);
    BitmapDescriptor fairlyWeakSignalIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.heat_green);
    BitmapDescriptor allSignalsIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.heat_gray);

    private MapView mapView;
    List markers = new ArrayList();
    LocationClient  locationClient;
    HeatMap heatMap;
    QueryTask queryTask;
    public CloudLocationListener locationListener;
    Handler handler = new QueryResultHandler(this);
    private ScoreMessageHandler scoreHandler = new ScoreMessageHandler(this);
    private RelativeLayout layoutMap;


    /**
     * Marker building runs on a separate thread, and HeatMapHandler receives the same list.
     */
    private void drawPoints(List points) {
        // Each call starts a new thread; nothing here waits for or stops an earlier one.
        HeatMapHandler heatMapHandler = new HeatMapHandler(this, points);
        new MarkerBuildThread(this, points,heatMapHandler).start();

    }

    /**
     * QueryResultHandler's way in to drawPoints.
     */
    static void drawPoints(Cloudmap_fullscreen activity, List points) {
        activity.drawPoints(points);
    }


    /**
     * Asks for bd09ll coordinates without an address; it must run after locationClient is created,
     * which onCreate does just before.
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");

        option.setIsNeedAddress(false);
        option.setProdName("com.selsalor.signalservo");
        locationClient.setLocOption(option);
    }

    /**
     * 执行后台服务查询
     */
    private void queryCloudMap(Context context, 
            int mapDataType, int status, int dbmRange, double longitude, double latitude) {
        // showError also sets queryFinished back to true, so the back key works again after this
        // early return.
        if (!SignalReportHelper.isNetworkConnected(context)) {
            showError(getResources().getString(R.string.no_net_work));
            return;
        }

        JSONObject jsonObjectPack = new JSONObject();
        JSONObject jsonObjectPhoneInfo = new JSONObject();

        try {

            // Operator carries the data type from the intent, Status and DbmRange come from the
            // radio selection, and DateRange and BaseBand are always "all".
            jsonObjectPhoneInfo.put("Latitude", latitude);
            jsonObjectPhoneInfo.put("Lontitude", longitude);
            jsonObjectPhoneInfo.put("Radius", searchRadius);
            jsonObjectPhoneInfo.put("Distance", searchDistance);
            jsonObjectPhoneInfo.put("Operator", mapDataType);
            jsonObjectPhoneInfo.put("IMEI", config.getImei(context));
            jsonObjectPhoneInfo.put("IMSI", config.getImsi(context));
            jsonObjectPhoneInfo.put("DateRange", "all");
            jsonObjectPhoneInfo.put("Status", status);
            jsonObjectPhoneInfo.put("DbmRange", dbmRange);
            jsonObjectPhoneInfo.put("BaseBand", "all");
            jsonObjectPhoneInfo.put("HashCode", SignalReportHelper.getSignatureHash(context));
            jsonObjectPhoneInfo.put("VerCode", SignalReportHelper.getVersionCode(context));

            jsonObjectPack.put("Phone_Info", jsonObjectPhoneInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            showError("Failed to generate pack.");
            return;
        }

        // A query not yet finished is cancelled with interruption before the new one starts, so an
        // older request is asked to stop before the newer one runs.
        if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
            queryTask.cancel(true);
        }

        queryTask = new QueryTask(this);
        queryTask.execute(jsonObjectPack.toString());

    }

    /**
     * 错误提示
     */
    private void showError(String string) {
        // Hides loading, shows the message, resets the count text and marks the query finished so
        // the back key can close the activity.
        tvError.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
        tvError.setText(string);
        tvPointCount.setText("信号点数为:0");
        queryFinished = true;
    }

    /**
     * QueryResultHandler's way in to showError.
     */
    static void setErrorMessage(Cloudmap_fullscreen activity, String string) {
        activity.showError(string);
    }


    final void startLocationQuery() {

        // A stored value of 2 stops the query here, and the error path sets queryFinished true.
        if (SignalReportHelper.getPrefInt(this, "SystemParm", "IsEnableToReport") == 2) {
            showError(getResources().getString(R.string.service_unavailable));
            return;
        }
        layoutLoading.setVisibility(View.VISIBLE);
        // The client is started only when it is not already running, then asked for a location on
        // every call.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        locationClient.requestLocation();

        queryFinished = false;
        String sLastLatitude = SignalReportHelper.getPrefString(this, "SystemParm", "LastLatitude");
        String sLastLongitude = SignalReportHelper.getPrefString(this, "SystemParm", "LastLongitude");

        // Without a saved position nothing is sent; this return leaves queryFinished false and the
        // loading layout shown.
        if (sLastLatitude == null|| sLastLongitude ==null) {
            Toast.makeText(this, "位置信息正在获取中，请再次重试哦！", Toast.LENGTH_SHORT).show();
            return;
        }

        SignalReportHelper.logMessage(this, "read sLastLatitude =" + sLastLatitude + " " + sLastLongitude);

        // Refreshes signalType from the radio buttons just before it is mapped.
        this.readSignalType();


        int status = 0;
        int dbmRange = 0;
        // signalType 0 asks with status 1 and dBm range 0; 1, 2 and 3 ask with status 0 and dBm
        // ranges 1, 2 and 7. Example: with the fourth button checked, signalType is 3 and the
        // request carries Status 0 and DbmRange 7.
        if (signalType == 0) {
            status = 1;
            dbmRange = 0;            
        } else if (signalType == 1) {
            status = 0;
            dbmRange = 1;
        } else if (signalType == 2) {
            status = 0;
            dbmRange = 2;
        } else if (signalType == 3) {
            status = 0;
            dbmRange = 7;
        } 
        // Longitude is passed before latitude to match queryCloudMap's parameter order;
        // parseDouble throws if a stored string is not a number.
        this.queryCloudMap(
                this,mapDataType, status, dbmRange,
                Double.parseDouble(sLastLongitude), 
                Double.parseDouble(sLastLatitude));

    }

    /**
     * If no button is checked, signalType keeps its previous static value.
     */
    private void readSignalType() {
        if (rbNoSignal.isChecked()) {
            signalType = 0;
        } else if (rbWeakSignal.isChecked()) {
            signalType = 1;
        } else if (rbFairlyWeakSignal.isChecked()) {
            signalType = 2;
        } else if (rbAllSignals.isChecked()) {
            signalType = 3;
        }		

    }

    public void markReported(Context context) {
        reportMarked = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, after which a window feature can no longer be
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudmap_fullscreen);
        mapView = (MapView) findViewById(R.id.cloud);
        baiduMap = mapView.getMap();
        layoutMap = (RelativeLayout) findViewById(R.id.fullscreen_layout);

        btnBack = (ImageView) findViewById(R.id.btn_cf_locate);
        btnHelp = (ImageView) findViewById(R.id.btn_myreport_btn_help);
        tvError = (TextView) findViewById(R.id.tv_cloud_status);
        tvError.setVisibility(View.INVISIBLE);
        tvPointCount = (TextView) findViewById(R.id.tv_cf_signal_count);
        tvPointCount.setVisibility(View.INVISIBLE);
        tvNotice = (TextView) findViewById(R.id.tv_cf_notice);
        tvNotice.setVisibility(View.INVISIBLE);

        layoutLoading = (LinearLayout) findViewById(R.id.include_cf_loading_layout);
        TextView loadingHint = (TextView)layoutLoading.findViewById(R.id.tv_standard_loading_hint);
        loadingHint.setText(this.getResources().getString(R.string.hint_getdata));

        rbNoSignal = (RadioButton) findViewById(R.id.rb_cf_signal1);
        rbWeakSignal = (RadioButton) findViewById(R.id.rb_cf_signal2);
        rbFairlyWeakSignal = (RadioButton) findViewById(R.id.rb_cf_signal3);
        rbAllSignals = (RadioButton) findViewById(R.id.rb_cf_signal4);

        layoutMobile = (LinearLayout) findViewById(R.id.layout_cf_one);
        layoutUnicom = (LinearLayout) findViewById(R.id.layout_cf_two);
        layoutTelecom = (LinearLayout) findViewById(R.id.layout_cf_three);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_cf_four);

        SignalReportHelper.scaleTextSizes(this, layoutContainer);

        locationClient = new LocationClient(this);
        locationListener = new CloudLocationListener(this);
        locationClient.registerLocationListener(locationListener);


        this.configureLocation();
        this.readSignalType();	

        // Read before the first query below; defaults to 1 when the caller sent no extra.
        mapDataType = getIntent().getIntExtra("CF_mapdata",  1);

        tvError.setVisibility(View.INVISIBLE);
        SignalReportHelper.sendBroadcastInt(this, "FromSettingNowTodoReport", 1);

        // The first query starts during onCreate, before the help, operator and back listeners are
        // attached.
        this.startLocationQuery();

        if (config.isUnlocked(this)||MainActivity.isActivated) {


        } else {

        }


        btnHelp.setOnTouchListener(new HelpTouchListener(this));

        layoutMobile.setOnClickListener(new MobileClickListener(this));
        layoutUnicom.setOnClickListener(new UnicomClickListener(this));
        layoutTelecom.setOnClickListener(new TelecomClickListener(this));
        btnBack.setOnTouchListener(new BackTouchListener(this));



    }




    @Override
    protected void onDestroy() {
        // The map view is destroyed first; then the location client is stopped and unregistered,
        // any query cancelled and the icons recycled.
        mapView.onDestroy();
        super.onDestroy();
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        if (queryTask != null) {
            queryTask.cancel(true);
        }
        noSignalIcon.recycle();
        weakSignalIcon.recycle();
        fairlyWeakSignalIcon.recycle();
        allSignalsIcon.recycle();
    }	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts; repeats from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // While a query runs, back only shows a wait message.
            if (!queryFinished) {

                Toast.makeText(this, "正在查询中，请稍后退出...", Toast.LENGTH_SHORT).show();
            } else
            {
                if (locationClient.isStarted()||locationClient!=null) {
                    locationClient.stop();
                } 
                locationClient.unRegisterLocationListener(locationListener);

                // The task is cancelled only if it has not finished yet.
                if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                    queryTask.cancel(true);
                }

                finish();
                // The exit animation is set right after finish so this activity slides out to the
                // right.
                Cloudmap_fullscreen.this.overridePendingTransition(0, R.anim.exit_to_right);
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The map view's lifecycle is forwarded here, in onResume and in onDestroy.
        mapView.onPause();
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
