/*
 * Main Cocos2dx activity of the game. onCreate stores the static instance, registers it in
 * javafunc's activity list, builds one PConfig and wires PHandler, PTool and javafunc to it, then
 * starts the PluginWrapper plugins. playVideo may be called from any thread: it posts to the UI
 * thread, which lays a MyVideoView over the decor view, and when the video ends onVideoFinish
 * removes it and tells native code on the GL thread. The lifecycle callbacks other than onCreate
 * forward to PluginWrapper before calling the superclass.
 */
package com.prisatia.tmsg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.anysdk.framework.PluginWrapper;
import com.prisatia.sdk.PConfig;
import com.prisatia.sdk.PHandler;
import com.prisatia.sdk.PTool;
import com.prisatia.sdk.javafunc;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class tmsg extends Cocos2dxActivity implements
		MyVideoView.OnFinishListener {
	private static final String TAG = tmsg.class.getName();
	
	static {
		// Runs when the class loads, so native methods such as notifyVideoFinish can be bound
		// before any call.
		System.loadLibrary("cocos2d");
	}

	/**
	 * Static so playVideo can reach the activity; while it is still null, playVideo does nothing.
	 */
	public static tmsg _instance;

	private MyVideoView _videoView;
	private ViewGroup _group;
	
	private PConfig _config;
	private javafunc _javafunc;
	private PHandler _handler;
	private PTool _tool;

	public static final int MSG_PAY = 10001;
	public static final int MSG_LOGIN = 10002;
	public static final int MSG_EXIT = 10003;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_instance = this;
		javafunc.activityList.add(this);

		_config=new PConfig();
		
		// The context must be set before the helpers below are built, since they reach the
		// activity through this config.
		_config.setContext(this);
		
		// Built on the UI thread in onCreate, so callFunction messages are handled there; its
		// constructor stores it in _config.
		_handler=new PHandler(_config);
		_tool=new PTool(_config);
		
		// Its constructor sets javafunc's static config and creates the dialog handler on the UI
		// thread, which ChecKWifi and UserInstallApk depend on.
		_javafunc=new javafunc(_config);
		
		// The decor view is the parent the video overlay is added to.
		_group = (ViewGroup) getWindow().getDecorView();
		
		
		//anysdk
		PluginWrapper.init(this);
	    PluginWrapper.loadAllPlugins();
		// Plugins get the game's GL view after they are loaded.
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only MSG_EXIT is acted on; MSG_PAY, MSG_LOGIN and other codes reach default and do
			// nothing here.
			switch (msg.what) {

			case MSG_EXIT:
				AlertDialog alertDialog = new AlertDialog.Builder(_instance).create();
			    alertDialog.setTitle("系统提示");
			    alertDialog.setMessage("确定要退出吗");   
			    // setButton sets the positive and setButton2 the negative button, both handled by
			    // listener.
			    alertDialog.setButton("确定", listener); 
			    alertDialog.setButton2("取消", listener);   
			    alertDialog.show();    

				break;

			default:
				break;
			}
		}
	};

	//监听对话框里面的button点击事件
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
			case AlertDialog.BUTTON_POSITIVE://点击了"确定"按钮
					// Ends the process at once, without finishing the activities first.
					android.os.Process.killProcess(android.os.Process.myPid()); 
				break;
			case AlertDialog.BUTTON_NEGATIVE://点击了"取消"按钮
				break;
			}
		}
	};

	private static native void notifyVideoFinish();

	// 视频播放
	private void playMovie(String path) {
		_videoView = new MyVideoView(this);
		_videoView.setOnFinishListener(this);

		try {
			// If opening the asset fails no data source is set, so prepare throws in
			// surfaceCreated, which ends playback and still reaches onVideoFinish.
			AssetFileDescriptor fd = getAssets().openFd(path);
			_videoView.setVideo(fd);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Adding the view creates its surface, which starts prepare and playback.
		_group.addView(_videoView);
		// Places the video surface above the game's GL surface.
		_videoView.setZOrderMediaOverlay(true);
	}

	public static void playVideo(final String name) {
		if (_instance == null)
			return;

		_instance.runOnUiThread(new Runnable() {
			public void run() {
				_instance.playMovie(name);
			}
		});
	}



	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// 8位stencil
		Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: RGB565, no alpha, 16-bit
		// depth and an 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	public void onVideoFinish() {
		_group.removeView(_videoView);
		_videoView = null;

		// Posted to the GL thread so native code gets the event on the thread that runs the game.
		runOnGLThread(new Runnable() {
			public void run() {
				notifyVideoFinish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.d(TAG,"onKeyDown: "+String.valueOf(keyCode));
	    // Only logs the key code; handling stays with the superclass.
	    return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void onBackPressed(){
	    PluginWrapper.onBackPressed();
		super.onBackPressed();
	}
	public void onConfigurationChanged(Configuration newConfig){
	    PluginWrapper.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	protected void onDestroy(){
	    PluginWrapper.onDestroy();
		super.onDestroy();
	}
	protected void onNewIntent(Intent intent){
	    PluginWrapper.onNewIntent(intent);
	    super.onNewIntent(intent);
	}
	protected void onPause(){
	    PluginWrapper.onPause();
		super.onPause();
	}
	protected void onRestart(){
	    PluginWrapper.onRestart();
		super.onRestart();
	}
	protected void onResume(){
	    PluginWrapper.onResume();
		super.onResume();
	}

    protected void onRestoreInstanceState(Bundle savedInstanceState){
    	PluginWrapper.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	protected void onSaveInstanceState(Bundle outState){
	    PluginWrapper.onSaveInstanceState(outState);
	    super.onSaveInstanceState(outState);
	}
	protected void onStart(){
	    PluginWrapper.onStart();
		super.onStart();
	}
	protected void onStop(){
	    PluginWrapper.onStop();
	    super.onStop();
	}	
	
}
