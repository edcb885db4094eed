/*
 * Shows the rows of the logrecord table in a list, newest first, with an icon for each mode, and
 * lets the user clear every row or reach export and feedback through listener objects that each
 * receive this fragment. loadLogs and clearLogs each get a handle from the helper, lock on that
 * helper object, work inside a transaction and close the handle before returning. onCreateView
 * must run first, because both methods build on rootView and logList. refreshRunnable is posted to
 * handler on resume, and its pending posts are removed on pause.
 */
package com.selsalor.signalservo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//事件日志Activity
public class Event_activity extends Fragment{
	/**
	 * Its text sizes are rescaled once in onCreateView.
	 */
	private LinearLayout bannerLayout;
	ListView logList;							//List视图
	ImageButton clearButton;					//清除按钮
	ImageButton exportButton;					//导出按钮
	ImageButton feedbackButton;					//反馈按钮
	String filterText=null;						//过滤条件
	int filterIndex=0;							//过滤条件索引
	SignalReportHelper configHelper = new SignalReportHelper();
	/**
	 * Set in onCreateView; loadLogs, onResume and onPause all read it, so they need the view to
	 * exist.
	 */
	View rootView = null ;

    /**
     * Built with no Looper argument, so it posts to the thread that constructs the fragment.
     */
    Handler handler = new Handler();
    /**
     * 定时刷新线程
     */
    Runnable refreshRunnable = new TickRunnable(this);
	//弹出清除日志确认的对话框
	public void showClearConfirmDialog()
	{
		// The fragment must be attached, since getActivity() supplies the dialog's context.
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.event_msg);
		builder.setTitle(R.string.event_title);
		// Both buttons get listener objects holding this fragment, and the dialog is built fresh
		// on every call.
		builder.setPositiveButton(R.string.event_confirm, 
				new EventClearConfirmListener(this));
		
		builder.setNegativeButton(R.string.event_cancel, 
				new EventDismissListener(this));
		
		builder.create().show();
	}
	
	//装载事件
	public void loadLogs(int filter)
	{
        //自己项目使用的表名
        String tableName="logrecord";
        List<HashMap<String, Object>> resultList = null;
        // loadLogs, clearLogs and Export_activity.buildLogText all lock on the object getInstance
        // returns, so they exclude each other only while it hands back the same instance.
        SignalLogHelper dbHelper=SignalLogHelper.getInstance(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        //对数据库进行操作///////////////////////////
        synchronized (dbHelper)
        {
        	// If the handle is not open, a writable handle is taken instead.
        	if(!db.isOpen())
			{
				db = dbHelper.getWritableDatabase();
			}

            //先启动数据库事务
            db.beginTransaction();
            //对怕不正确情况进行处理
            Cursor cursor=null;
            try {
                //查询获得游标
                if(filter==0)
                {
                	// Filter 0 takes every row, 1 takes rows whose mode is not '1', and 2 takes
                	// rows whose mode is '1'. All three sort by id descending, so the newest row
                	// comes first.
                	cursor = db.rawQuery("select * from "+tableName + " order by id desc", null);
                }
                else if(filter==1)
                {
                	cursor = db.rawQuery("select * from "+tableName+" where mode!='1' order by id desc", null);
                }
                else if(filter==2)
                {
                	cursor = db.rawQuery("select * from "+tableName+" where mode='1' order by id desc", null);
                }
                // Success is marked right after the query so that endTransaction in finally
                // commits; the queries only read, so no data changes.
                db.setTransactionSuccessful();
                //判断游标是否为空
                if(cursor.getCount() == 0)
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    // No rows for this filter: the list empties and shows its empty text.
                    logList.setAdapter(null);
                	// This return still runs the finally block, which ends the transaction and
                	// closes the database.
                	return;
                }
                else
                {
                    // The list is looked up again from rootView before each fill.
                    logList = (ListView) rootView.findViewById(R.id.listView1);
                    logList.setCacheColorHint(Color.TRANSPARENT);

					resultList = new ArrayList<HashMap<String, Object>>();
						
					//遍历游标
					cursor.moveToFirst();
					while(!cursor.isAfterLast())
					{
						// Columns are read by position from select *: 1 is mode, 2 is title and 3
						// is msg, so the table's column order must stay as it is.
						int mode = cursor.getInt(1);
						String title = cursor.getString(2);
						String msg = cursor.getString(3);
						
						HashMap<String, Object> map = new HashMap<String, Object>();
						// Modes 1 to 5 each pick an icon. Any other mode leaves ItemImage out of
						// the map, so that row gets no icon from it.
						if(mode == 1)
						{
							map.put("ItemImage", R.drawable.atin1);
						}
						else if(mode == 2)
						{
							map.put("ItemImage", R.drawable.ccom0);
						}
						else if(mode == 3)
						{
							map.put("ItemImage", R.drawable.plmn1);
						}
						else if(mode == 4)
						{
							map.put("ItemImage", R.drawable.psli1);
						}
						else if(mode == 5)
						{
							map.put("ItemImage", R.drawable.psli0);
						}
						map.put("ItemTitle", title);
						map.put("ItemText", msg);
						
						// Rows are added in cursor order, so the list keeps the newest-first
						// order.
						resultList.add(map);
						cursor.moveToNext();
					}
                }
            } catch (Exception e) {
                // Errors are only printed; the method then goes on to the adapter step with
                // whatever resultList holds.
                e.printStackTrace();
            } finally {
            	if(cursor != null)
            	{
            		//关闭游标，释放资源
                    cursor.close();
            	}
                // Both calls sit in finally, so they also run on the early return and after an
                // exception.
                db.endTransaction();					   //事务结束
                db.close();							   //关闭数据库
            }
        }
		//将HashMap的key直接以数组写出来
		String[] from = {"ItemImage" , "ItemTitle", "ItemText"};
		//将上面HashMap中的key放到一个int[]中，内容即为上面TextView的id 
		int[] to = {R.id.imageView1 ,  R.id.cellTitle,R.id.cellText};
		// Keys and view ids pair by position: ItemImage goes to imageView1, ItemTitle to cellTitle
		// and ItemText to cellText. Each row is inflated from R.layout.cell.
		SimpleAdapter adapter = new SimpleAdapter(this.getActivity(), resultList, R.layout.cell, from, to);

		logList.setAdapter(adapter);
	}
	
	//打开日志导出
	public void openExport(Context context)
	{
		SignalReportHelper.openExportActivity(context);
	}
	
	//清除日志
	public boolean clearLogs()
	{
		 //自己项目使用的表名
        String tableName="logrecord";
        // Deletes every row of logrecord. With an empty table it shows a toast and returns false;
        // a failed delete returns false; otherwise it shows success, sends the broadcast and
        // returns true. The fragment must be attached.
        SignalLogHelper dbHelper = SignalLogHelper.getInstance(getActivity());
        // A writable handle is taken because this path deletes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        //对数据库进行操作///////////////////////////
        synchronized (dbHelper)
        {
			if(!db.isOpen())
			{
				db = dbHelper.getWritableDatabase();
			}
            //先启动数据库事务
            db.beginTransaction();
            //对怕不正确情况进行处理
            Cursor cursor=null;
            // The query only counts rows, to choose between the empty-table toast and the delete.
            try {
                //查询获得游标
                cursor = db.rawQuery("select * from "+tableName + " ", null);
                
                //判断游标是否为空
                if(cursor.getCount() == 0)
                {
                	Toast.makeText(getActivity().getApplicationContext(), R.string.event_nolog, Toast.LENGTH_SHORT).show();
                	return false;
                }
                else
                {
					// One statement with no where clause removes every row at once.
					db.execSQL("delete from "+tableName); 
					
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            } finally {
            	if(cursor != null)
            	{
            		//关闭游标，释放资源
                    cursor.close();
            	}
                // Success is marked in finally, so endTransaction commits on every path that
                // reaches it, the early returns included.
                db.setTransactionSuccessful();
                db.endTransaction();					   //事务结束
                db.close();							   //关闭数据库
            }
        }
        
       	// Reached after the delete, and also after a Resources.NotFoundException, which is only
       	// printed.
       	Toast.makeText(getActivity().getApplicationContext(), R.string.event_succeed, Toast.LENGTH_SHORT).show();
       	Intent infoIntent = new Intent();
		// The broadcast carries extra FromEventClear set to 0 under this action; getActivity()
		// must still be non-null here.
		infoIntent.setAction("com.selsalor.signalservo.SSService");
		infoIntent.putExtra("FromEventClear", 0);
		getActivity().sendBroadcast(infoIntent);
	
		return true;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//设置和显示内容视图
		rootView = inflater.inflate(R.layout.activity_cell, container, false);
		// The list is there before any load, so an empty first load and a clear can use it.
		logList = (ListView) rootView.findViewById(R.id.listView1);
		// When the adapter is null or empty, the event_empty view shows in place of the list.
		logList.setEmptyView(rootView.findViewById(R.id.event_empty));
		
		//清除按钮
		clearButton = (ImageButton) rootView.findViewById(R.id.clear);
		
		bannerLayout = (LinearLayout)rootView.findViewById(R.id.banner);
		SignalReportHelper.scaleTextSizes(rootView.getContext(), bannerLayout);
		
		//被点击的事件
		clearButton.setOnClickListener(new EventClearClickListener(this));
		//按钮
		exportButton = (ImageButton) rootView.findViewById(R.id.export);
		exportButton.setOnClickListener(new EventContextClickListener(this));

		//过滤条件选择框
		Spinner spinner;
		//作用：将一个数据集合（数组、链表等）装饰成一个 Adapter 对象，然后传递给AdapterView，
		ArrayAdapter<String> adapter;
		// The spinner gets three entries in order, all, link and dete, at positions 0, 1 and 2.
		adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//添加值
		adapter.add(getString(R.string.event_filter_all));
		adapter.add(getString(R.string.event_filter_link));
		adapter.add(getString(R.string.event_filter_dete));
		//获取filter对象
		spinner = (Spinner) rootView.findViewById(R.id.filter);
		spinner.setAdapter(adapter);
		//设置监听
		spinner.setOnItemSelectedListener( new EventFilterSelectedListener(this) );

        //反馈
		feedbackButton = (ImageButton) rootView.findViewById(R.id.feedback);
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
		
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Posts refreshRunnable to run on the handler's thread at once, each time the fragment
        // resumes.
        handler.post(refreshRunnable);
        // Paired with StatService.onPause in onPause; both take the root view's context.
        StatService.onResume(rootView.getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes any pending post of refreshRunnable, so nothing queued on handler runs while the
		// fragment is paused.
		handler.removeCallbacks(refreshRunnable);
		StatService.onPause(rootView.getContext());
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
}
