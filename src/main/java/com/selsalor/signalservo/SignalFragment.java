/*
 * Shows signal-strength statistics and a line chart of recorded readings, all read from a SQLite
 * log reached through the SignalLogHelper singleton. onCreateView binds the views and wires the
 * mode and report buttons. onResume reads the current radio generation and posts refreshRunnable,
 * which calls updateViews and drawChart every three seconds until onPause removes it. updateViews
 * compares yesterday (query mode 1) with today (mode 2), and drawChart plots loadSignalPoints for
 * selectedMode and selectedGeneration. Every query method locks on the helper, runs inside a
 * transaction, then closes the cursor and the database.
 */
package com.selsalor.signalservo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selsalor.gridchart.ChartLine;
import com.selsalor.gridchart.ChartPoint;
import com.selsalor.gridchart.LineChart;
import com.selsalor.utils.config.DensityUtil;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignalFragment extends Fragment 
{ 
	/**
	 * Set in onCreateView. drawChart and every query method take their context or views from it,
	 * so none of them may run before onCreateView.
	 */
	View rootView=null;

	private TextView avgNowText;
	private TextView avgPrevText;
	private TextView dbNowText;
	private TextView dbPrevText;
	private TextView rawNowText;
	private TextView rawPrevText;
	private LinearLayout bannerLayout;
	
	private ProgressBar progressBar;
	private LineChart lineChart;
	/**
	 * Package-visible so HideHintTask can hide it. drawChart shows it when a query returns no
	 * points.
	 */
	TextView emptyText;
	TextView dbmLabel;

	private RadioGroup modeGroup;
	/**
	 * Package-visible so a mode listener can re-check it when it refuses a mode.
	 */
	RadioButton allModeButton;
	private RadioButton modeOneButton;
	private RadioButton modeTwoButton;
	private RadioButton modeThreeButton;

	private ImageView avgArrow;
	private ImageView dbArrow;
	private ImageView rawArrow;
	private RelativeLayout infoLayout;
	
	private Button traceButton;
	private Button report2GButton;
	private Button report3GButton;
	private Button report4GButton;

	/**
	 * Row count of the last loadSignalPoints query, taken before out-of-range readings are
	 * skipped, and 0 when nothing matched. drawChart passes it to setMaxPointCount.
	 */
	private int recordCount=0;

	private TimerTask refreshTask = null;
	private Timer refreshTimer = null;
	private int timerCount = 0;

	/**
	 * Chart window handed to loadSignalPoints: 0 is the last 30 minutes, 1 the last hour, 2 the
	 * last three hours and 3 the current calendar day. The listeners write it and RefreshTask
	 * reads it on each redraw.
	 */
	int selectedMode=0;
	/**
	 * Set in onResume from readGeneration, with 0 mapped to 2. loadSignalPoints treats 2 and 3
	 * specially and any other value as LTE.
	 */
	int selectedGeneration=0;

	/**
	 * Created in onCreateView; the mode listeners call isUnlocked and showFcDialog on it.
	 */
	SignalReportHelper settings;
	
	/**
	 * Each of the three rows compares yesterday (mode 1) with today (mode 2). The arrow icon
	 * follows the sign of today minus yesterday, and the arrow is hidden when the two are equal.
	 * For example, averages of -90 yesterday and -85 today give +5, so the plus icon shows.
	 */
	final void updateViews()
	{
		int prevValue=averageSignal(1);
		int nowValue=averageSignal(2);
		avgNowText.setText(String.valueOf(nowValue));
		avgPrevText.setText(String.valueOf(prevValue));
		avgArrow.setVisibility(View.VISIBLE);
		if (nowValue-prevValue<0)
		{
			avgArrow.setImageResource(R.drawable.ico_status_sub);
		}
		else if (nowValue-prevValue>0)
		{
			avgArrow.setImageResource(R.drawable.ico_status_plus);
		}
		else if (nowValue-prevValue==0)
		{
			avgArrow.setVisibility(View.INVISIBLE);
		}

		// prevValue and nowValue are reused here for plain row counts, not averages.
		prevValue=this.countAlertLogs(1);
		nowValue=this.countAlertLogs(2);
		dbNowText.setText(String.valueOf(nowValue));
		dbPrevText.setText(String.valueOf(prevValue));
		dbArrow.setVisibility(View.VISIBLE);
		// Alert counts use the power icons: lowpower when today has fewer alert rows than
		// yesterday, highpower when it has more.
		if (nowValue-prevValue<0)
		{
			dbArrow.setImageResource(R.drawable.ico_status_lowpower);
		}
		else if (nowValue-prevValue>0)
		{
			dbArrow.setImageResource(R.drawable.ico_status_highpower);
		}
		else if (nowValue-prevValue==0)
		{
			dbArrow.setVisibility(View.INVISIBLE);
		}


		// Event counts use the same sub and plus icons as the averages.
		prevValue=this.countEventLogs(1);
		nowValue=this.countEventLogs(2);
		rawNowText.setText(String.valueOf(nowValue));
		rawPrevText.setText(String.valueOf(prevValue));
		rawArrow.setVisibility(View.VISIBLE);
		if (nowValue-prevValue<0)
		{
			rawArrow.setImageResource(R.drawable.ico_status_sub);
		}
		else if (nowValue-prevValue>0)
		{
			rawArrow.setImageResource(R.drawable.ico_status_plus);
		}
		else if (nowValue-prevValue==0)
		{
			rawArrow.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * If loadSignalPoints returns nothing, this shows the hint "<selectedGeneration>G Data is
	 * empty." and returns without touching the chart, the progress bar or the mode group. In that
	 * case the chart stays invisible and the progress bar stays as onResume left it. Any exception
	 * is printed and swallowed.
	 */
	final void drawChart(int mode,int generation)
	{
		try
		{
			// Looks up the same R.id.lineChart view that the lineChart field holds; the field is
			// the one made visible at the end.
			LineChart lineChart=(LineChart)rootView.findViewById(R.id.lineChart);
			 

			List<ChartLine> lineDatas= new ArrayList<ChartLine>();
			ChartLine lineData=new ChartLine();
			lineData.setTitle("MA5");
					lineData.setLineColor(Color.WHITE);
			ArrayList<ChartPoint> dataLine = this.loadSignalPoints(mode,generation);
			if (dataLine.size()==0)
			{
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(String.valueOf(selectedGeneration)+"G Data is empty.");
				return;
			}
			else
			{
				// The mode group is disabled while the chart is reconfigured and re-enabled after
				// invalidate.
				modeGroup.setEnabled(false);
				lineData.setPoints(dataLine);
				lineDatas.add(lineData);
			}

			
			
			
			// 7 dp is converted to pixels for the label text size. The x label margin is twice
			// that (14 dp) and the y label margin three times it (21 dp).
			int sizeSmall=DensityUtil.dpToPx(rootView.getContext(), 7);
			lineChart.setAxisXColor(Color.LTGRAY);
			lineChart.setAxisYColor(Color.LTGRAY);
			lineChart.setBorderColor(Color.LTGRAY);
			
			lineChart.setXLabelSize(sizeSmall);
			lineChart.setXLabelColor(Color.WHITE);
			lineChart.setXGridColor(Color.GRAY);
			lineChart.setYGridColor(Color.GRAY);
			lineChart.setYLabelColor(Color.WHITE);
			lineChart.setYLabelSize(sizeSmall);

			
			// The 40 to 140 range fits loadSignalPoints, which plots absolute values and drops
			// anything above 140. For example, a reading of -95 plots at 95.
			lineChart.setMaxValue(140.0);
			lineChart.setMinValue(40.0);
			// Uses recordCount from the loadSignalPoints call just made above.
			lineChart.setMaxPointCount(recordCount);
			
			

			
			lineChart.setShowXLabels(true);
			lineChart.setShowYLabels(true);
			lineChart.setShowXGrid(true);
			lineChart.setShowYGrid(true);

			lineChart.setXGridCount(5);
			lineChart.setYGridCount(6);
			lineChart.setMarginLeft(5);
			lineChart.setMarginBottom(25);
			lineChart.setMarginTop(5);
			lineChart.setMarginRight(5);
			lineChart.setXLabelMargin(sizeSmall*2);
			lineChart.setYLabelMargin(sizeSmall*3);
			lineChart.setLineWidth(1);


			lineChart.setPointRadius(4);
			
			lineChart.setLineData(lineDatas);
			// Schedules a redraw with the new line data.
			lineChart.invalidate();

			modeGroup.setEnabled(true);
			this.lineChart.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			// Posting queues the hide on the view's message queue, so it runs after this draw call
			// has returned.
			emptyText.post(new HideHintTask(this));
		}
		catch(Exception  ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Averages the per-column daily averages (mode 1 is yesterday, mode 2 today), using only the
	 * columns that fit the network flags of Status_activity. A column is kept only if its average
	 * is negative and not below its floor: -140 for column 0 when nw_l and GSM both hold, and -113
	 * for every other column. With nothing kept, the divisor becomes 1 and the result is 0. For
	 * example, -95 and -100 give -195/2 = -97, because int division truncates toward zero.
	 */
	private int averageSignal(int mode)
	{
		int sValue=0;
		int avg=0;
		int showNum=0;
		// Columns read: nw_l with GSM uses 0 and 1; nw_l without GSM uses 0, 1 and 2; GSM alone
		// uses 0; otherwise 1 and 2.
		if (Status_activity.nw_l)
		{
			if (Status_activity.isGsmNetwork)
			{
				int ssAvg=averageSsValue(mode,0);
				if  (ssAvg<0&&ssAvg>=-140)
				{
					sValue=sValue+ssAvg;
					showNum=showNum+1;
				}
				ssAvg=averageSsValue(mode,1);
				if  (ssAvg<0&&ssAvg>=-113)
				{
					sValue=sValue+ssAvg;
					showNum=showNum+1;
				}
				avg=sValue/(showNum==0?1:showNum);
			}
			else
			{
				int ssAvg=averageSsValue(mode,0);
				if  (ssAvg<0&&ssAvg>=-113)
				{
					sValue=sValue+ssAvg;
					showNum=showNum+1;
				}
				ssAvg=averageSsValue(mode,1);
				if  (ssAvg<0&&ssAvg>=-113)
				{
					sValue=sValue+ssAvg;
					showNum=showNum+1;
				}
				ssAvg=averageSsValue(mode,2);
				if  (ssAvg<0&&ssAvg>=-113)
				{
					sValue=sValue+ssAvg;
					showNum=showNum+1;
				}
				avg=sValue/(showNum==0?1:showNum);
			}
		}
		else if (Status_activity.isGsmNetwork)
		{
			int ssAvg=averageSsValue(mode,0);
			if  (ssAvg<0&&ssAvg>=-113)
			{
				sValue=sValue+ssAvg;
				showNum=showNum+1;
			}
			avg=sValue/(showNum==0?1:showNum);
		}
		else
		{
			int ssAvg=averageSsValue(mode,1);
			if  (ssAvg<0&&ssAvg>=-113)
			{
				sValue=sValue+ssAvg;
				showNum=showNum+1;
			}
			ssAvg=averageSsValue(mode,2);
			if  (ssAvg<0&&ssAvg>=-113)
			{
				sValue=sValue+ssAvg;
				showNum=showNum+1;
			}
			avg=sValue/(showNum==0?1:showNum);
		}		
		return avg;
	}

	/**
	 * refreshRunnable is posted in onResume and removed in onPause, so refreshes run only while the
	 * fragment is resumed.
	 */
	Handler handler = new Handler();
	/**
	 * One RefreshTask is kept for the fragment's lifetime and reposts itself through handler.
	 * onPause can cancel it only because removeCallbacks gets this same object. The handler, built
	 * with no arguments, runs it on the looper of the thread that constructed the fragment.
	 */
	Runnable refreshRunnable = new RefreshTask(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
	}
	/**
	 * Reads the stored "Signal_MsgData" value, splits it on "~" and takes the third field as the
	 * radio text. From that it takes the second space-separated token and parses that token's
	 * second character. For example, "LTE (4G)" gives "(4G)", then "4", then 4. Returns 0 when the
	 * stored value is null or empty.
	 */
	private static int readGeneration(Context appContext)
	{		
		String Signal_MsgData=SignalReportHelper.loadVariable(appContext, "Signal_MsgData");
	    String[] MsgDatas=null;
	    String msgHead=null;
	    String msgBody=null;
	    String sRadio=null;
	    String msgTail=null;
	    int generation=0;
	    if (Signal_MsgData!=null&&!"".equals(Signal_MsgData))
	    {
		    MsgDatas=Signal_MsgData.split("~");
		    if (MsgDatas.length>=1) msgHead=MsgDatas[0];
		    if (MsgDatas.length>=2) msgBody=MsgDatas[1];
		    if (MsgDatas.length>=3) sRadio=MsgDatas[2];
		    if (MsgDatas.length>=4) msgTail=MsgDatas[3];
		    
		    // the radio part looks like "<name> <generation text>"
		    String[] radioParts=sRadio.split(" ");
		    String radioName=null;
		    String radioGeneration=null;
		    if (radioParts.length>=1) radioName=radioParts[0];
		    if (radioParts.length>=2) radioGeneration=radioParts[1];
		    
		    // substring(1, 2) skips the opening parenthesis. If that character is not a digit,
		    // parseInt throws NumberFormatException, which this method does not catch.
		    String gInfo=radioGeneration.substring(1, 2);
		    
		    if (gInfo!=null)
		    {
		    	generation=Integer.parseInt(gInfo);
		    }
	    }
	    return generation;
	}
	
    
	/**
	 * Views must be bound here, because onResume uses dbmLabel, progressBar, lineChart, emptyText
	 * and allModeButton directly.
	 */
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {  
		rootView=inflater.inflate(R.layout.fragment_status, parent, false); 

		avgNowText =(TextView)rootView.findViewById(R.id.avgNowText);
		avgPrevText =(TextView)rootView.findViewById(R.id.avgPrevText);
		dbNowText =(TextView)rootView.findViewById(R.id.dbNowText);
		dbPrevText =(TextView)rootView.findViewById(R.id.dbPrevText);
		rawNowText =(TextView)rootView.findViewById(R.id.rawNowText);
		rawPrevText =(TextView)rootView.findViewById(R.id.rawPrevText);

		emptyText =(TextView)rootView.findViewById(R.id.emptyTextView);
		dbmLabel =(TextView)rootView.findViewById(R.id.dbmLabel);
		lineChart = (LineChart)rootView.findViewById(R.id.lineChart);
		infoLayout=(RelativeLayout)rootView.findViewById(R.id.infoLayout);
		
		avgArrow=(ImageView)rootView.findViewById(R.id.avgArrow);
		dbArrow=(ImageView)rootView.findViewById(R.id.dbArrow);
		rawArrow=(ImageView)rootView.findViewById(R.id.rawArrow);

		modeGroup = (RadioGroup)rootView.findViewById(R.id.modeGroup);
		allModeButton =(RadioButton)rootView.findViewById(R.id.allModeButton);
		modeOneButton =(RadioButton)rootView.findViewById(R.id.modeOneButton);
		modeTwoButton =(RadioButton)rootView.findViewById(R.id.modeTwoButton);
		modeThreeButton =(RadioButton)rootView.findViewById(R.id.modeThreeButton);
		
		traceButton =(Button)rootView.findViewById(R.id.actionButton1);
		report2GButton =(Button)rootView.findViewById(R.id.actionButton2);
		report3GButton =(Button)rootView.findViewById(R.id.actionButton3);
		report4GButton =(Button)rootView.findViewById(R.id.actionButton4);
		
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
		// Hidden until onResume shows it for the first load.
		progressBar.setVisibility(View.GONE);
		settings=new SignalReportHelper();
		
		
		bannerLayout=(LinearLayout)rootView.findViewById(R.id.bannerlayout);
    	SignalReportHelper.scaleTextSizes(rootView.getContext(), bannerLayout);

		// Each listener keeps this fragment and reads or writes its package-visible fields.
		allModeButton.setOnClickListener(new AllModeClickListener(this));
		modeOneButton.setOnClickListener(new Mode1ClickListener(this));
		modeTwoButton.setOnClickListener(new Mode2ClickListener(this));
		modeThreeButton.setOnClickListener(new Mode3ClickListener(this));
		
		traceButton.setOnClickListener(new SignalTraceClickListener(this));
		report2GButton.setOnClickListener(new ReportG2ClickListener(this));
		report3GButton.setOnClickListener(new ReportG3ClickListener(this));
		report4GButton.setOnClickListener(new ReportG4ClickListener(this));
		return rootView;  
	}
	/**
	 * Counts logrecord rows with mode 2 or 4 whose sdate contains the date, as "yyyy-MM-dd":
	 * yesterday for mode 1, today for mode 2. Returns 0 if the query throws.
	 */
	private int countAlertLogs(int mode)
	{	
		int sValue=0;
		Cursor cursor=null;
		// The helper is a shared singleton, so synchronizing on it serializes this method with the
		// other query methods.
		SignalLogHelper signalLogHelper=SignalLogHelper.getInstance(rootView.getContext());
		Date dt=new Date();
		SQLiteDatabase db=signalLogHelper.getWritableDatabase();		
		synchronized (signalLogHelper) 
		{
			// Every query method closes the database at its end, so the handle taken before the
			// lock may already have been closed by another call. It is reopened here.
			if (!db.isOpen())
			{
				db=signalLogHelper.getWritableDatabase();
			}
			
	        db.beginTransaction();
			try 
			{
				String sldate=null;
				if (mode==1)
				{
						// 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. The result is
						// formatted as the previous day's date in the default time zone.
						long ms= dt.getTime()-(24 * 3600 * 1000);
						Date datetmp=new Date(ms);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate= sdf.format(datetmp);
				}
				else if (mode==2)
				{
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate= sdf.format(dt);
				}
				// "%date%" matches the date anywhere in sdate. For any mode other than 1 or 2,
				// sldate stays null and the pattern becomes "%null%".
				cursor = db.rawQuery("select * from  logrecord  where (mode=2 or mode=4) and sdate like ?", new String[]{"%"+sldate+"%"});
		        db.setTransactionSuccessful();	
		        sValue=cursor.getCount();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		 
		   // The cursor is closed before the transaction ends and the database is closed.
		   if (cursor != null)
		   {
			   cursor.close();
		   }
		
		   // setTransactionSuccessful runs only if the query did not throw, so endTransaction
		   // commits in that case and rolls back otherwise.
		   db.endTransaction();		
		   db.close();
		}         


		return  sValue;		 
	}	
	/**
	 * Builds a radio filter for the generation, picks a time window by mode and reads matching
	 * signalrecord rows. Each row becomes a ChartPoint of absolute signal against packed time.
	 * Returns an empty list when nothing matches or the query fails.
	 */
	private ArrayList<ChartPoint> loadSignalPoints(int mode,int generation)
	{
		ArrayList<ChartPoint> dataLine = new ArrayList<ChartPoint>();	


		SignalLogHelper signalLogHelper=SignalLogHelper.getInstance(rootView.getContext());
		Date dt=new Date();
		SQLiteDatabase db=signalLogHelper.getWritableDatabase();
		
		Cursor cursor=null;
		
		StringBuilder sbTypeStr=new StringBuilder();
		
		// SRADIO is matched against exact labels. Generation 2 also takes "Unknown (0G)" rows, and
		// any generation other than 2 or 3 takes only "LTE (4G)".
		if (generation==2)
		{
			sbTypeStr.append(String.format(" and (SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s'"
					+ "or SRADIO = '%s')", 
					"CDMA (2G)", 
					"EDGE (2.75G)",
					"GPRS (2.5G)",
					"1xRTT (2G)", 
					"iDen (2G)",
					"Unknown (0G)"));
		}
		else if (generation==3)
		{
				sbTypeStr.append(String.format(" and (SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s'"
						+ " or SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s' or SRADIO = '%s')", 
						"UMTS (3G)", 
						"EVDO0 (3G)",
						"EVDOA (3G)",
						"EVDOB (3G)",
						"HSDPA (3G)",
						"HSUPA (3G)",
						"HSPA (3G)",
						"HSPA+ (3G)",
						"EHRPD (3G)"));
		}
		else
		{
			sbTypeStr.append(String.format(" and SRADIO = '%s'", "LTE (4G)"));
		}
	    	
		synchronized (signalLogHelper) 
		{
			if (!db.isOpen())
			{
				db=signalLogHelper.getWritableDatabase();
			}
			
	        db.beginTransaction();
			try 
			{
				String sldate1="",sldate2="";
				if (mode==1)
				{
						// One hour is 3,600,000 ms. The "yyyy-MM-dd HH:mm:ss" format lets SQLite's
						// datetime() compare it with SLDTIME.
						long ms= dt.getTime()-(1 *  3600 * 1000);
						Date datetmp=new Date(ms);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sldate1= sdf.format(datetmp);
						cursor = db.rawQuery("select * from  signalrecord  where datetime(SLDTIME) > datetime(?)"+ sbTypeStr.toString(), new String[]{sldate1});
				}
				else if (mode==2)
				{
						long ms= dt.getTime()-(3 *  3600 * 1000);
						Date datetmp=new Date(ms);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sldate1= sdf.format(datetmp);
	

						cursor = db.rawQuery("select * from  signalrecord  where datetime(SLDTIME) > datetime(?)"+ sbTypeStr.toString(), new String[]{sldate1});
				}
				else if (mode==3)
				{
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate2= sdf.format(dt);
						// Mode 3 uses a prefix LIKE on today's date instead of a time comparison.
						cursor = db.rawQuery("select * from  signalrecord  where SLDTIME like ?"+ sbTypeStr.toString(), new String[]{sldate2+"%"});
				}
				else 
				{
						// 30 * 60 * 1000 = 1,800,000 ms. This branch covers mode 0 and any other
						// unmatched mode.
						long ms= dt.getTime()-(30 * 60 * 1000);
						Date datetmp=new Date(ms);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sldate1= sdf.format(datetmp);
	
					
						cursor = db.rawQuery("select * from  signalrecord  where datetime(SLDTIME) > datetime(?)"+ sbTypeStr.toString(), new String[]{sldate1});
					
				}
		        db.setTransactionSuccessful();	
		        // The count is taken before out-of-range rows are skipped, so recordCount can
		        // exceed the number of plotted points.
		        int count=cursor.getCount();
		        if (count!=0)
		        {
		        	recordCount=count;
		        	float absValue=0;
		        	while (cursor.moveToNext())
		        	{
						// Column choice: 4G uses SSVALUE0. 3G uses SSVALUE0 when IISGSM is 1, else
						// SSVALUE2. 2G uses SSVALUE0 when IISGSM is 1, else SSVALUE1.
						if (generation==4)
								absValue=Math.abs(Integer.parseInt(cursor.getString(cursor.getColumnIndex("SSVALUE0"))));
						else if (generation==3)
						{
							if (cursor.getInt(cursor.getColumnIndex("IISGSM"))==1)
								absValue=Math.abs(Integer.parseInt(cursor.getString(cursor.getColumnIndex("SSVALUE0"))));
							else
								absValue=Math.abs(Integer.parseInt(cursor.getString(cursor.getColumnIndex("SSVALUE2"))));
						}
						else if (generation==2)
						{
							if (cursor.getInt(cursor.getColumnIndex("IISGSM"))==1)
								absValue=Math.abs(Integer.parseInt(cursor.getString(cursor.getColumnIndex("SSVALUE0"))));
							else
								absValue=Math.abs(Integer.parseInt(cursor.getString(cursor.getColumnIndex("SSVALUE1"))));
						}
						// Drops 0 and anything above 140, which lies outside the chart's 40 to 140
						// range.
						if (absValue>140||absValue<=0)
						{
							continue;
						}
						// The x value is the timestamp packed as MMddHHmmss.
						String xTimeT=cursor.getString(cursor.getColumnIndex("SLDTIME"));
						
						// x value is the timestamp packed as MMddHHmmss
						xTimeT=xTimeT.substring(5, 7)+xTimeT.substring(8, 10)+xTimeT.substring(11, 13)+xTimeT.substring(14, 16)+xTimeT.substring(17, xTimeT.length());
						// The largest packed value, 1231235959, is below Integer.MAX_VALUE
						// (2147483647), so it fits. Values sort in time order within one year. A
						// parse failure ends the loop in the catch below, and points added before
						// it are kept.
						dataLine.add(new ChartPoint(absValue, Integer.valueOf(xTimeT)));
		        	}



				}   
				else
				{
					recordCount=0;
				}
			}
			catch(Exception ex)
			{
				Log.e("SearchPhoto Exception", ex.getMessage());
				ex.printStackTrace();
			}
			
	
		   if (cursor != null)
		   {
			   cursor.close();
		   }
		
		   db.endTransaction();		
		   db.close();
		}         
		return dataLine;	 
	 
		 
	}	
	
	/**
	 * Counts mode 1 logrecord rows on the chosen day whose slog contains the localized
	 * Status_StatusLog1 string. Returns 0 on failure.
	 */
	private int countEventLogs(int mode)
	{	
		int sValue=0;
		Cursor cursor=null;
		SignalLogHelper signalLogHelper=SignalLogHelper.getInstance(rootView.getContext());
		Date dt=new Date();
		SQLiteDatabase db=signalLogHelper.getWritableDatabase();		
		synchronized (signalLogHelper) 
		{
			if (!db.isOpen())
			{
				db=signalLogHelper.getWritableDatabase();
			}
			
	        db.beginTransaction();
			try 
			{
				String sldate=null;
				if (mode==1)
				{
						long ms= dt.getTime()-(24 * 3600 * 1000);
						Date datetmp=new Date(ms);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate= sdf.format(datetmp);
						
				}
				else if (mode==2)
				{
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate= sdf.format(dt);
				}
		        db.setTransactionSuccessful();	
		        // getResources needs the fragment to be attached to its activity.
		        cursor=db.rawQuery("select * from  logrecord  where mode=1 and sdate like ? and slog like ?", new String[]{"%"+sldate+"%","%"+this.getResources().getString(R.string.Status_StatusLog1)+"%"});
		        sValue=cursor.getCount();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		 
		   if (cursor != null)
		   {
			   cursor.close();
		   }
		
		   db.endTransaction();		
		   db.close();
		}         


		return  sValue;		 
	}
	
	/**
	 * Returns the SQLite average of SSVALUE0, SSVALUE1 or SSVALUE2 over rows whose SLDTIME starts
	 * with yesterday's (mode 1) or today's (mode 2) date, read as an int.
	 */
	private int averageSsValue(int mode,int column)
	{	
		int sValue=0;
		Cursor cursor=null;
		SignalLogHelper signalLogHelper=SignalLogHelper.getInstance(rootView.getContext());
		Date dt=new Date();
		SQLiteDatabase db=signalLogHelper.getWritableDatabase();		
		synchronized (signalLogHelper) 
		{
			if (!db.isOpen())
			{
				db=signalLogHelper.getWritableDatabase();
			}
			
	        db.beginTransaction();
			try 
			{
				String sldate2=null;
				String sql=null;
				if (mode==1)
				{
						long ms= dt.getTime()-(24 * 3600 * 1000);
						Date datetmp=new Date(ms);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate2= sdf.format(datetmp);
				}
				else if (mode==2)
				{
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sldate2= sdf.format(dt);
				}
				
				if (column==0) 
					sql="select avg(SSVALUE0) from  signalrecord  where SLDTIME like ?";
				else if (column==1) 
					sql="select avg(SSVALUE1) from  signalrecord  where SLDTIME like ?";
				else if (column==2) 
					sql="select avg(SSVALUE2) from  signalrecord  where SLDTIME like ?";	

				cursor = db.rawQuery(sql, new String[]{sldate2+"%"});
		        db.setTransactionSuccessful();	
				// The aggregate query yields a single row. sValue stays 0 on an exception, and
				// callers treat 0 as no data because they keep only negative values.
				if (cursor.getCount()!=0)
				{
					cursor.moveToFirst();
					sValue=cursor.getInt(0);
				}
			}
			catch(Exception ex)
			{
				Log.e("SearchPhoto Exception", ex.getMessage());
				ex.printStackTrace();
			}
		 
		   if (cursor != null)
		   {
			   cursor.close();
		   }
		
		   db.endTransaction();		
		   db.close();
		}         

		return  sValue;		 
	}


	

	@Override  
	public void onStart() { 
		super.onStart(); 
	}  

	@Override  
	public void onStop() {  
		super.onStop();  
	}  
	
	/**
	 * Removing refreshRunnable ends the refresh cycle, which RefreshTask would otherwise repost
	 * every second.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		
		handler.removeCallbacks(refreshRunnable);
		
		// Paired with the StatService.onResume call in onResume.
		StatService.onPause(rootView.getContext());
	}
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Re-read on each resume, so a generation change that was stored while paused takes effect
		// here.
		selectedGeneration=readGeneration(rootView.getContext());
		// 0 means nothing was stored or the radio reported "Unknown (0G)"; both are shown as 2G.
		if (selectedGeneration==0) selectedGeneration=2;
		
		dbmLabel.setText(String.valueOf(selectedGeneration)+"G(DBM)");
		// The chart stays hidden and the progress bar visible until a drawChart call finds data.
		progressBar.setVisibility(View.VISIBLE);
		
		lineChart.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.INVISIBLE);
		// Only the button is checked here; selectedMode is left as it was, so redraws keep the
		// previously chosen mode.
		allModeButton.setChecked(true);
		
		// RefreshTask redraws only when its counter is 0. Because the same instance survives a
		// pause, the first redraw after resume can come up to two seconds later.
		handler.post(refreshRunnable);
		StatService.onResume(rootView.getContext());
		
	}
	
}
