/*
 * Runs the phone-number login screen. The layout is bound first, then the title is set, then click
 * handlers are attached. Before any of this, onCreate resets the application's user ID to 0. A
 * login tap hides the keyboard and validates the phone and password fields in order. If every
 * check passes, it posts a PostJson_Login request. On success that request registers a push alias
 * and closes activities through MyApplication. The register and forgot-password taps open other
 * screens, and the back tap finishes this one.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Login;
import com.zallevel.huilian.util.MD5Util;
import com.zcx.helper.http.AsyCallBack;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆页面
 */
public class DengLuActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout back_rel, zhuce_rel;
	private ImageView denglu_img ;
	private EditText phone_et,password_et;
	private TextView title_tv,wangjimima_tv;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.denglu_activity);
		//退出登录
		MyApplication.getInstance().setUserID(0);
		initView();
		initValue();
		setListener();
	}

	// 初始化View
	public void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		title_tv = (TextView) findViewById(R.id.title_tv);
		back_rel.setVisibility(View.VISIBLE);
		zhuce_rel = (RelativeLayout) findViewById(R.id.zhuce_rel);
		zhuce_rel.setVisibility(View.VISIBLE);
		
		denglu_img = (ImageView) findViewById(R.id.denglu_img);
		phone_et = (EditText) findViewById(R.id.phone_et);
		password_et = (EditText) findViewById(R.id.password_et);
		wangjimima_tv = (TextView) findViewById(R.id.wangjimima_tv);
	
	}

	// 初始化控件的值
	public void initValue() {
		title_tv.setText("登录");
	}

	// 给View设置监听器
	public void setListener() {
		back_rel.setOnClickListener(this);
		zhuce_rel.setOnClickListener(this);
		denglu_img.setOnClickListener(this);
		wangjimima_tv.setOnClickListener(this);
	}

	// 网络是否连接
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	// 单击事件
	@Override
	public void onClick(final View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.denglu_img:
			// The keyboard is hidden before validation so that any toast that follows is not
			// covered by it.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Only the first failing check shows its toast and takes focus; later checks are
			// skipped and no request is sent. For example, an empty phone field stops here even
			// when the password is also empty.
			if("".equals(phone_et.getText().toString())){
				Toast.makeText(DengLuActivity.this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			}else if (!isMobile(phone_et.getText().toString())) {
				Toast.makeText(DengLuActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			}else if("".equals(password_et.getText().toString())){
				Toast.makeText(DengLuActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
				password_et.requestFocus();
			}else if (!((MyApplication) getApplication()).isNetworkConnected()) {
				Toast.makeText(DengLuActivity.this, "网络未连接,请连接您的网络!",Toast.LENGTH_SHORT).show();
			}else{
				// The password is hashed twice: MD5 is taken of the MD5 string of the typed text.
				// It is sent with the raw phone number and the application's UUID.
				PostJson_Login postJsonLogin = new PostJson_Login(phone_et.getText().toString(),MD5Util.getMD5String(MD5Util.getMD5String(password_et.getText().toString())), 
						MyApplication.getInstance().getUUID(),new AsyCallBack<PostJson_Login.Info>(){
					@Override
					public void onSuccess(String toast, int type,PostJson_Login.Info info) throws Exception {
						super.onSuccess(toast, type,info);
						Toast.makeText(DengLuActivity.this, toast, Toast.LENGTH_SHORT).show();
						JPushInterface.init(DengLuActivity.this);
				        // The alias is the application's current user ID as decimal text, for
				        // example 0 becomes "0". The alias result is ignored.
				        JPushInterface.setAlias(DengLuActivity.this, ""+MyApplication.getInstance().getUserID(), new TagAliasCallback() {
							@Override
							public void gotResult(int i, String s,Set<String> set) {
							}
						});
				        // The no-argument finishActivity on MyApplication runs after the success
				        // toast and alias call, so those use this activity as context first.
				        MyApplication.INSTANCE.finishActivity();
						
				     }
					@Override
					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
						Toast.makeText(DengLuActivity.this, toast, Toast.LENGTH_SHORT).show();
						}
					public void onEnd(String toast, int type) throws Exception {}
				});      
				postJsonLogin.execute(DengLuActivity.this);
			}
			break;
		case R.id.zhuce_rel:
			intent.setClass(DengLuActivity.this, Zhuce_One_Activity.class);
			startActivity(intent);
			break;
		case R.id.wangjimima_tv:
			intent.setClass(DengLuActivity.this, WangJiMiMa_One_Activity.class);
			startActivity(intent);
			break;
		case R.id.back_rel:
			finish();
			break;
		default:
			break;
		}
	}
	  /**
     * 验证手机格式
     */
    public static boolean isMobile(String mobiles) {
    	// The pattern needs exactly 11 digits: a leading 1, a second digit from 3, 4, 5, 7, 8 or
    	// 9, then nine more. For example, 13812345678 matches. 12812345678 fails on its second
    	// digit, and 1381234567 fails because it has only 10 digits.
    	String regex = "^[1][345789][0-9]{9}$";
		Pattern p1 = Pattern.compile(regex);
		Matcher m = p1.matcher(mobiles);
		return m.matches();
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
        // This returns true only when a view has focus and the keyboard was actually hidden.
        // Otherwise it returns false, so the touch is not consumed.
        return getCurrentFocus() != null && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  
        
	}
}
