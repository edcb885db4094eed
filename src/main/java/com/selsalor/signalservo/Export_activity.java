/*
 * Exports the rows of the logrecord table as plain text in three ways: appended to a file under a
 * chosen storage path, passed to a share chooser, or packed into JSON and handed to
 * ExportRequestTask as an email request. buildLogText is the one reader for all three. It returns
 * null, after its own toast when the table is empty, so each caller just stops on null. onCreate
 * fills in the default file name, storage path and saved email address, then wires the buttons to
 * listener objects holding this activity. Email sends read and write the stored time under
 * "EmailLocatTime", the same key Feedback_activity uses, and are refused within 60 seconds of it.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.ConfigItem;
import com.selsalor.utils.config.ConfigManager;
import com.selsalor.utils.config.SignalReportHelper;
import com.selsalor.utils.database.SignalLogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

//日志导出Activity
public class Export_activity extends Activity {
	
	//组件
	private ImageView headerImage;					//标题图片框
	/**
	 * Touches on it go to ExportBackTouchListener.
	 */
	private ImageView footerImage;					//下一页图片框
	private EditText pathInput;						//显示路径框
	private EditText fileNameInput;					//导出文件名
	EditText emailInput;							//电子邮箱地址
	private RadioButton xlsRadio;					//EXCEL文件选择框
	private RadioButton txtRadio;					//TXT文件选择框
	private Button exportButton;					//导出按钮
	private Button sendButton;						//发送按钮
	private Button shareButton;						//分享按钮
	/**
	 * Made visible just before the email task starts.
	 */
	LinearLayout progressLayout;					//进度条布局

    //文件扩展名常量
    private final String filePrefix="LOGBOOK";
    private final String txtExtension=".txt";
    private final String xlsExtension=".xls"; 

	/**
	 * Set by selectStoragePath or checkExternalStorage; null when no external storage is mounted.
	 */
	private String storagePath = null;
	SignalReportHelper configHelper = new SignalReportHelper();
	Handler handler = new ExportResultHandler(this);
	
	/**
	 * Static, but overwritten from the stored value on every send, so the stored value is what
	 * counts between sends.
	 */
	private static long lastEmailTime = 0;
	
	/**
	 * Mode 0 picks .txt and any other mode picks .xls. The pattern yyMMddHHmmss yields 12 digits,
	 * so a name is LOGBOOK, then 12 digits, then the extension. Only the name changes;
	 * saveLogToFile writes the same text either way.
	 */
	void setFileName(int mode)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        Date date=new Date();
        String fileName=dateFormat.format(date);
        String displayFileName; 
        if(mode==0)
        {
            displayFileName=filePrefix+fileName+ txtExtension;
        }
        else
        {
            displayFileName=filePrefix+fileName+ xlsExtension;
        }
        fileNameInput.setText(displayFileName);		
	}

	//加载Email地址
	private void loadEmailAddress(Context context)
	{
		//从配置数据库中读取数据
		String emailUrl = SignalReportHelper.getPrefString(context, "SystemParm", "ExportEmailUrl");
		// A null or empty stored value leaves the field as the layout set it.
		if((emailUrl == null) || "".equals(emailUrl) )
		{
		}
		else
		{
			emailInput.setText(emailUrl);
		}
	}
	
	//save Email地址
	final void saveEmailAddress(Context context,String emailAddr)
	{
		// An empty address is not stored, so clearing the field keeps the address saved earlier.
		if ((emailAddr == null) || "".equals(emailAddr) )
		{
			
		}
		else
		{
			//保存数据库中
			SignalReportHelper.savePrefString(context, "SystemParm", "ExportEmailUrl", emailAddr);
		}
	}
	
	//检查外部存储
	private boolean checkExternalStorage()
	{
		//判断是否存在外部存储
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		// When storage is mounted, its root becomes storagePath; otherwise storagePath is cleared
		// and false is returned.
		if(sdCardExist)                
        {                              
			//获取根目录
            storagePath = Environment.getExternalStorageDirectory().toString();
        }
        else
        {
        	storagePath = null;
        	return false;
        }
		return true;
	}

    //文件输出方法
    private boolean appendToFile(String filePath,String fileName,String content)
    {
        String fullPath=filePath+ "/"+fileName;
        try {
			// The second argument opens the file in append mode, so exporting twice under one name
			// puts the second copy after the first.
			FileWriter fw = new FileWriter(fullPath, true); 
			// The inner finally closes the writer even when write throws; the outer catch then
			// turns the failure into false.
			try { fw.write(content); } finally { fw.close(); }
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
        // The result is false when the file could not be opened or written.
        return true;
    }

    //分享对话框
    void shareLog(Context context)
    {
        // A null text means the log is empty (buildLogText has already shown a toast) or could not
        // be read; nothing is shared.
        String content = buildLogText(context);
        if(content != null)
        {
	        String chooserTitle = getString(R.string.share_title);
	        String subject = getString(R.string.app_name);
	        //分享
	        Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("text/plain");
	        intent.putExtra(Intent.EXTRA_TEXT, content);
	        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }

	/**
	 * Writes the log text to the file named in the path and name fields. Returns false when the
	 * log is empty or the file cannot be written.
	 */
	final boolean saveLogToFile()
	{
		//获取参数
	    String filePath=pathInput.getText().toString() ;
	    String fileName=fileNameInput.getText().toString();
	    
        //在指定路径下创建文件
        File dir=new File(filePath);
        //判断指定文件是否存在
        if (dir==null||!dir.exists())
        {
            // mkdir makes only the last directory level and its result is ignored. When a parent
            // is missing, the later write fails and the failure toast shows.
            dir.mkdir();
        }   
        String filePathName = filePath+ "/"+fileName;
        File file=new File(filePathName);
        //判断指定文件是否存在
        if (!file.exists())
        {
            try {
                // A failed create is only printed, because FileWriter opens the file itself later.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // The log is read only after the file is created, so an empty log still leaves an empty
        // file behind.
        String info = buildLogText(this);
        if(info != null)
        {
        	//输出到本地文件
  		    if (!appendToFile(filePath, fileName, info)) {
  		    	Toast.makeText(Export_activity.this, "Failed to create "+filePath+"/"+fileName,Toast.LENGTH_LONG).show();
  		    	return false;
  		    }
  		    //提示消息对话框
  		    Toast.makeText(Export_activity.this, "Create "+filePath+"/"+fileName+" successfully",Toast.LENGTH_LONG).show();
  	        return true;
		}
        return false;       
	}
    //根据索引选择存储路径
    private boolean selectStoragePath(int index)
    {
    	// Starts as true, so the two storage cases clear it only when external storage is also
    	// missing.
    	boolean pathFound = true;
    	ConfigManager configManager = ConfigManager.getInstance();
    	switch(index)
    	{
    		case 0:
	       	 	// Index 0 uses the primary storage from ConfigManager and index 1 the secondary
	       	 	// one. Either falls back to external storage when its item is null, and any other
	       	 	// index fails without touching the field.
	       	 	ConfigItem configItem = configManager.getPrimaryStorage() ;
	       	 	if(configItem != null)
	       	 	{
	       	 		storagePath = configItem.getPath();
	       	 	}
	       	 	else
    			{
    				pathFound = checkExternalStorage();
    			}
    			break;
    			
    		case 1:
    			configItem = configManager.getSecondaryStorage() ;
	       	 	if(configItem != null)
	       	 	{
	       	 		storagePath = configItem.getPath();
	       	 	}
    			else
    			{
    				pathFound = checkExternalStorage();
    			}
    			break;

			default:
				pathFound = false;
				break;
    	}
    	
    	// For a storage path S the field shows S, a slash and the app name; on failure the field
    	// keeps its old text.
    	if(pathFound)
    	{
    	  	//如果存在，才赋予默认值
    	  	pathInput.setText(storagePath+"/"+getString(R.string.app_name));
		}
    	return pathFound;
    	
    }
    
	final boolean sendLogEmail(Context context, String emailUrl)
	{
		// Checks run in this order: empty address, then format, then network. The first failure
		// shows its toast and returns false.
		if("".equals(emailUrl) )
		{
			Toast.makeText(context, R.string.settings_email_error, Toast.LENGTH_LONG).show();	
			return false;
		}
		else if(!SignalReportHelper.isValidEmail(emailUrl))
		{
			Toast.makeText(context, R.string.settings_email_noisvalid, Toast.LENGTH_LONG).show();	
			return false;
		}
		else if(!SignalReportHelper.isNetworkConnected(context))
		{
			 Toast.makeText(context, R.string.settings_network_error, Toast.LENGTH_LONG).show();
			 return false;
		}
 		else
 		{
 			String info = buildLogText(context);
 	        // For an empty table, buildLogText has already shown its toast.
 	        if(info == null)
 	        {
 	        	return false;
 			}
 	        
 	        //获取最后一次数据保存位置
			String savedTime = SignalReportHelper.loadVariable(context, "EmailLocatTime");
	        // With no stored time, the last send counts as 0, so the first send passes the check.
	        if("".equals(savedTime) || (savedTime == null) )
	        {
	        	savedTime = "0";
			}
	        // 60*1000 is 60000 ms. With stored time T and now T+45000 the gap is 45000, which is
	        // at most 60000, so the send is refused; at T+61000 it goes on.
	        lastEmailTime = Long.parseLong(savedTime);
	        //计算时间
	        if( (System.currentTimeMillis()-lastEmailTime) <= 60*1000)
	        {
	        	Toast.makeText(context, R.string.settings_request_full, Toast.LENGTH_LONG).show();
	        	return false;
	        }

	        //保存最后数据保存位置时间
	        SignalReportHelper.saveVariable(context, "EmailLocatTime", Long.toString(System.currentTimeMillis()));
	        //进行发送
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        // The time was stored just above, before the JSON is built, so a failed build below
	        // still starts the 60-second window.
	        String mailItem = "Report DataTime:"+dateFormat.format(new Date());
	        // The request has the shape {"Phone_Info": {...}}, with EmailHead, EmailBody, EmailTo,
	        // HashCode and VerCode inside.
	        JSONObject json = new JSONObject();
	        JSONObject data = new JSONObject();
	        try {
				data.put("EmailHead", mailItem);
				data.put("EmailBody", info);
				data.put("EmailTo", emailUrl);
				
				//请求签名一致性
				String signature=String.valueOf(SignalReportHelper.getSignatureHash(context));
    			data.put("HashCode", signature);
    			data.put("VerCode", SignalReportHelper.getVersionCode(context));
    			
    			json.put("Phone_Info", data);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "Failed to generate pack.", Toast.LENGTH_LONG).show();
				return false;
			}
	        //显示进动度条
	        progressLayout.setVisibility(View.VISIBLE);	
	        //启动异步任务
	        new ExportRequestTask(this).execute(json.toString());
        }
		// True only means the task was started with the JSON text; its outcome is handled outside
		// this method.
		return true; 
	}
	
	/**
	 * Builds one line per row, newest first, as id, msg and title joined with no separator and
	 * ended by "\r\n": id 12, msg "X" and title "Y" give "12XY\r\n". Returns null when the table
	 * is empty, with a toast, or when a database error comes.
	 */
	private String buildLogText(Context context)
	{
        //自己项目使用的表名
        String tableName="logrecord";
        SignalLogHelper dbHelper=SignalLogHelper.getInstance(context);
        // Uses the same open check, lock and transaction steps as loadLogs in Event_activity.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String content = null;
        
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
            try {
                //查询获得游标
            	cursor = db.rawQuery("select * from "+tableName + " order by id desc", null);
            	// Success is marked before reading; the query changes nothing, so the commit in
            	// finally leaves the data as it was.
            	db.setTransactionSuccessful();
                //判断游标是否为空
                if(cursor.getCount() == 0)
                {
            	    Toast.makeText(context, "The LOGBOOK is empty,Can not export!", Toast.LENGTH_LONG).show();
            	    // This return still runs finally, which closes the cursor and the database.
            	    return null;
                }
                else
                {
                	//遍历游标
					cursor.moveToFirst();
					while(!cursor.isAfterLast())
					{
						int id = cursor.getInt(0);
						String title = cursor.getString(2);
						String msg = cursor.getString(3);
						
						String  item = Integer.toString(id);		//必须先转换
						item +=msg+title+"\r\n";
						// content stays null until the first row, so a non-null result always
						// holds at least one full line.
						if(content == null)
						{
							content = item;
						}
						else
						{
							content +=item;
						}
						cursor.moveToNext();
					}
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure mid-read drops any text built so far, and null is returned.
                content = null;
            } finally {
            	if(cursor != null)
            	{
            		//关闭游标，释放资源
                    cursor.close();
            	}
                db.endTransaction();					   //事务结束
                db.close();							   //关闭数据库
            }
        }
        
		return content;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature requested above must be set before setContentView, as features are
		// fixed once content is added.
		super.onCreate(savedInstanceState);
		
		//设置和显示内容视图
		setContentView(R.layout.activity_export);
		headerImage = (ImageView) findViewById(R.id.listheader);
		footerImage = (ImageView) findViewById(R.id.listend);
		
		//初始化输入框
		fileNameInput = (EditText) findViewById(R.id.fileName);
		pathInput = (EditText) findViewById(R.id.editDir);
		emailInput = (EditText) findViewById(R.id.editEmail);
		
		// The path field is disabled, so its text comes only from selectStoragePath. The default
		// name below uses mode 0, the .txt extension.
		pathInput.setEnabled(false);
		//显示最新的保存文件名
		setFileName(0);
		//显示最新使用的Email地址
		loadEmailAddress(this);
	    //文件输出格式选项
	    txtRadio=(RadioButton)findViewById(R.id.rdo_TXT);
	    xlsRadio=(RadioButton)findViewById(R.id.rdo_Excel);
	    
	    //获取进度对话框
	    progressLayout = (LinearLayout) findViewById(R.id.progressBar);
	    TextView loadingText = (TextView) progressLayout.findViewById(R.id.loadingMsg);
	    loadingText.setText(getString(R.string.progress_email_send));
	    
	    //增加监听
	    txtRadio.setOnClickListener(new ExportTxtClickListener(this));
	    xlsRadio.setOnClickListener(new ExportXlsClickListener(this));
	    //默认选择第一个存储路径
	    selectStoragePath(0);
	    
		//按钮
	    exportButton=(Button)findViewById(R.id.export);
	    // The result of selectStoragePath(0) above is ignored; with no storage found, the path
	    // field keeps the layout's text.
	    sendButton=(Button)findViewById(R.id.btn_Email);
	    shareButton=(Button)findViewById(R.id.btn_Refresh);
	    
	    //点击监听
	    exportButton.setOnClickListener(new ExportSaveClickListener(this));
	    sendButton.setOnClickListener(new ExportEmailClickListener(this));
	    shareButton.setOnClickListener(new ExportShareClickListener(this));
	    
	    //设置监听
	    footerImage.setOnTouchListener(new ExportBackTouchListener(this));
	    

	}

	
	/**
	 * Only a first back press, with repeat count 0, saves the email field and closes the screen
	 * with the exit animation. Held repeats and other keys do nothing here, and false is returned
	 * for every key.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		//按键按下事件监听
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			//保存email地址
			saveEmailAddress(this, emailInput.getText().toString());
			//关闭子Activity
			finish();
			//启用过渡动画
			overridePendingTransition(0, R.anim.file_enter) ; 
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
