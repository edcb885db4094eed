/*
 * Fragment that asks a backend service for cloud data as soon as its view is built, and opens a
 * full-screen heat map for a chosen data type. onCreateView looks up the views, hides the status,
 * result, tip and hint areas, then calls resetAndFetch, which zeros the three counters and hands
 * off to requestCloudData. requestCloudData checks the network, packs device details into a
 * Phone_Info JSON object and runs ServerInfoFetchTask with it, showing the loading layout for that
 * run. The click listeners are constructed with this fragment, and openMapFullscreen starts
 * Cloudmap_fullscreen with the data type it is given.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Cloud_activity extends Fragment {
    TextView tvTip;
    TextView tvStatus;
    TextView tvPhoneModelCount;
    TextView tvRomCount;
    TextView tvLocationCount;
    TextView tvHint;
    private Button btnGet;
    private LinearLayout layoutMobileMap;
    private LinearLayout layoutUnicomMap;
    private LinearLayout layoutTelecomMap;
    LinearLayout layoutContainer;
    LinearLayout layoutResult;
    LinearLayout layoutLoading;
    /**
     * Set in onCreateView; resetAndFetch, requestCloudData, openMapFullscreen and the StatService
     * calls take its context, so none of them may run before the view is inflated.
     */
    View rootView = null;
    SignalReportHelper config = new SignalReportHelper();


    Handler handler = new CloudResponseHandler(this);

    /**
     * Static, so every instance shares it; openMapFullscreen's parameter of the same name hides it
     * inside that method.
     */
    static int mapDataType = 0;

    /**
     * Returns the screen to its waiting state before each request: result and tip hidden, status
     * shown, counters at 0 and hint cleared. It then logs a statistics event and requests data
     * with rootView's context rather than the argument.
     */
    void resetAndFetch(Context context) {

        layoutResult.setVisibility(View.INVISIBLE);
        tvTip.setVisibility(View.INVISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        tvPhoneModelCount.setText("0");
        tvRomCount.setText("0");
        tvLocationCount.setText("0");
        tvHint.setText("");
        StatService.onEvent(rootView.getContext(), "GetCloudInfo_BTN_CLICK", "获取云图数据点击", 1);
        requestCloudData(rootView.getContext());
    }

    /**
     * Without a network connection it shows the no-network message and starts nothing. The context
     * must be an Activity, because it is cast for the slide transition after startActivity.
     */
    final void openMapFullscreen(Context context, int mapDataType) {
        if (!SignalReportHelper.isNetworkConnected(rootView.getContext())) {
            showError(getResources().getString(R.string.no_net_work));
            return;
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, Cloudmap_fullscreen.class);
        // Cloudmap_fullscreen reads this extra and falls back to 1 when it is absent.
        intent.putExtra("CF_mapdata", mapDataType);
        context.startActivity(intent);			
        ((Activity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);	

    }







    /**
     * 错误提示
     */
    void showError(String string) {
        // Zeros the counters and shows the message in the status view; the loading layout's
        // visibility is left as it was.
        tvPhoneModelCount.setText("0");
        tvRomCount.setText("0");
        tvLocationCount.setText("0");

        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(string);

    }

    /**
     * 执行后台服务查询
     */
    private void requestCloudData(
            Context context) {

        // Checked before any JSON is built, so no task starts while offline.
        if (!SignalReportHelper.isNetworkConnected(rootView.getContext())) {
            showError(getResources().getString(R.string.no_net_work));
            return;
        }

        JSONObject jsonObjectPack = new JSONObject();
        JSONObject jsonObjectPhoneInfo = new JSONObject();

        try {

            // Operator is fixed at 1 here, while the full-screen map query sends the data type it
            // was opened with.
            jsonObjectPhoneInfo.put("Operator", 1);
            jsonObjectPhoneInfo.put("IMEI", config.getImei(context));
            jsonObjectPhoneInfo.put("IMSI", config.getImsi(context));
            // The signature hash is sent as a string, not as a number.
            jsonObjectPhoneInfo.put("HashCode", String.valueOf(SignalReportHelper.getSignatureHash(context)));
            jsonObjectPhoneInfo.put("VerCode", SignalReportHelper.getVersionCode(context));
            jsonObjectPhoneInfo.put("UserName", "中文姓名アラブАрабська13");
            jsonObjectPack.put("Phone_Info", jsonObjectPhoneInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            showError("Failed to generate pack.");
            return;
        }	

        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(getResources().getString(R.string.hint_getdata));
        // Loading is shown just before the task starts; nothing in this class hides it again.
        layoutLoading.setVisibility(View.VISIBLE);
        ServerInfoFetchTask fetchTask = new ServerInfoFetchTask(this);
        // The whole pack is passed to the task as one JSON string.
        fetchTask.execute(jsonObjectPack.toString());


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.cloud_layout, container, false);
        tvPhoneModelCount = (TextView) rootView.findViewById(R.id.tv_cl_signal);
        tvRomCount = (TextView) rootView.findViewById(R.id.tv_cl_pituition);
        tvLocationCount = (TextView) rootView.findViewById(R.id.tv_cl_elasticity);
        tvStatus = (TextView) rootView.findViewById(R.id.tv_cloud_status);
        tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
        tvHint = (TextView) rootView.findViewById(R.id.tv_login_hint);

        layoutMobileMap = (LinearLayout) rootView.findViewById(R.id.layout_signal);
        layoutUnicomMap = (LinearLayout) rootView.findViewById(R.id.layout_tower);
        layoutTelecomMap = (LinearLayout) rootView.findViewById(R.id.layout_map);

        layoutContainer = (LinearLayout) rootView.findViewById(R.id.cloud_layout_container);

        layoutLoading = (LinearLayout) rootView.findViewById(R.id.include_loading_layout);
        // The shared loading layout's own hint is hidden; the status view carries the message
        // instead.
        TextView loadingHint = (TextView)layoutLoading.findViewById(R.id.tv_standard_loading_hint);
        loadingHint.setVisibility(View.GONE);

        layoutResult = (LinearLayout)rootView.findViewById(R.id.layout_cloud_result);
        btnGet = (Button) rootView.findViewById(R.id.btn_cl_get);


        SignalReportHelper.scaleTextSizes(rootView.getContext(), layoutContainer);


        // Everything but the counters starts hidden; resetAndFetch right after shows the status
        // view again.
        tvStatus.setVisibility(View.INVISIBLE);
        layoutResult.setVisibility(View.INVISIBLE);
        tvTip.setVisibility(View.INVISIBLE);
        tvHint.setVisibility(View.INVISIBLE);


        // Fetching starts while the view is still being created, before it is returned to the
        // host.
        this.resetAndFetch(rootView.getContext());


        btnGet.setOnClickListener(new CloudActionClickListener(this));
        layoutMobileMap.setOnClickListener(new MobileHeatClickListener(this));
        layoutUnicomMap.setOnClickListener(new UnicomHeatClickListener(this));
        layoutTelecomMap.setOnClickListener(new TelecomHeatClickListener(this));


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses rootView's context, so this and onResume depend on onCreateView having run.
        StatService.onPause(rootView.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(rootView.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
