/*
 * Collects a feedback text and a contact address, checks them, and sends them as a JSON email
 * request through FeedbackRequestTask. submitFeedback reads and writes the stored time under
 * "EmailLocatTime", the key Export_activity also uses, and refuses a send within 30 seconds of it.
 * The body adds the device model, OS release and a root flag to the user's text, and the recipient
 * is fixed.
 */
package com.selsalor.signalservo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selsalor.utils.config.SignalReportHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 反馈Activity
 *
 */
public class Feedback_activity extends Activity {
	
	EditText contentInput;						//内容文本框
	EditText contactInput;						//联系人文本框	
	
	private Button submitButton;				//提交按钮
	
	private ImageView backImage;				//返回
	
	private LinearLayout progressLayout;		//进度对话框
	
	SignalReportHelper configHelper = new SignalReportHelper();
	Handler handler = new FeedbackResultHandler(this);
	
	/**
	 * Static, but reloaded from the stored value on each submit before the check.
	 */
	private static long lastSendTime = 0;
	
	final boolean submitFeedback(Context context, String content, String contact)
	{
		// Checks run in this order: network, empty content, empty contact, then network again. The
		// first failure shows its toast and returns false.
		if(!SignalReportHelper.isNetworkConnected(context))
		{
			 Toast.makeText(context, R.string.settings_network_error, Toast.LENGTH_LONG).show();
			 return false;
		}
		else if("".equals(content) )
		{
			Toast.makeText(context, R.string.feedback_error, Toast.LENGTH_LONG).show();	
			return false;
		}
		else if("".equals(contact) )
		{
			Toast.makeText(context, R.string.feedback_error_email, Toast.LENGTH_LONG).show();	
			return false;
		}
		else if(!SignalReportHelper.isNetworkConnected(context))
		{
			 Toast.makeText(context, R.string.settings_network_error, Toast.LENGTH_LONG).show();
			 return false;
		}
		else
 		{	 
 	        //获取最后一次数据保存位置
			String savedTime = SignalReportHelper.loadVariable(context, "EmailLocatTime");
	        // A missing stored time counts as 0, so the first submit passes.
	        if("".equals(savedTime) || (savedTime == null) )
	        {
	        	savedTime = "0";
			}
	        // 30*1000 is 30000 ms. With stored T and now T+20000 the gap is 20000, so the send is
	        // refused; at T+31000 it passes.
	        lastSendTime = Long.parseLong(savedTime);
	        //计算时间
	        if( (System.currentTimeMillis()-lastSendTime) <= 30*1000)
	        {
	        	Toast.makeText(context, R.string.settings_request_full, Toast.LENGTH_LONG).show();
	        	return false;
	        }

	        //保存最后数据保存位置时间
	        SignalReportHelper.saveVariable(context, "EmailLocatTime", Long.toString(System.currentTimeMillis()));
	        //进行发送
	        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        // The time was stored just above, before the request is built, so a failed build still
	        // starts the window.
	        String mailItem = "Report DataTime:"+sDateFormat.format(new Date());
	        
	        // The body has one line per item, each ending in "\n": a fixed app label, device
	        // model, OS release and root flag, then contact and content.
	        StringBuilder builder = new StringBuilder();
	        //应用和发行版本信息
	        builder.append("多多信号保镖").append("\n");
	        builder.append(android.os.Build.MODEL).append("\n");
	        builder.append(android.os.Build.VERSION.RELEASE).append("\n");
	        builder.append("ROOT: "+String.valueOf( SignalReportHelper.isRooted() )).append("\n");				//是否ROOT
	        builder.append("联系地址: "+contact).append("\n");
	        builder.append("反馈内容: "+content).append("\n");
	        
	        JSONObject json = new JSONObject();
	        JSONObject data = new JSONObject();
	        try {
				data.put("EmailHead", mailItem);
				data.put("EmailBody", builder.toString());
				// The recipient is fixed; the contact goes only into the body.
				data.put("EmailTo", "feedback@mail.example");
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
	        new FeedbackRequestTask(this).execute(json.toString());
	        
	        // This toast shows as soon as the task starts, before any result, and true is
	        // returned.
	        Toast.makeText(Feedback_activity.this, R.string.feedback_send_info, Toast.LENGTH_LONG).show();
	        return true;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature requested above must be set before setContentView.
		super.onCreate(savedInstanceState);
		
		//设置和显示内容视图
		setContentView(R.layout.activity_feedback);
		
		backImage = (ImageView) findViewById(R.id.btn_close );
		//获取控件对象
		contentInput = (EditText)findViewById(R.id.editContent);
		contactInput = (EditText)findViewById(R.id.editContact);
		
		progressLayout = (LinearLayout) findViewById(R.id.progressBar);
	    TextView loadingText = (TextView) progressLayout.findViewById(R.id.loadingMsg);
	    loadingText.setText(getString(R.string.progress_email_send));
	    
		//按钮
		submitButton = (Button) findViewById(R.id.btn_submit);
		//被点击的事件
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		
		// Touches on the close image go to FeedbackCloseTouchListener.
		backImage.setOnTouchListener(new FeedbackCloseTouchListener(this));
			
	}

	/**
	 * A first back press, with repeat count 0, closes the screen with the exit animation. Nothing
	 * typed is saved, and false is returned for every key.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
		//按键按下事件监听
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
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
