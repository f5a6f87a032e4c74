/*
 * Plays one asset video on a SurfaceView through a MediaPlayer. setVideo sets the data source,
 * then surfaceCreated attaches the surface and prepares the player synchronously, and onPrepared
 * scales the video to fit the view and starts from the saved position. Completion, a failed
 * prepare, or stop release the player and call the finish listener; pause saves the position,
 * surfaceDestroyed stops and resets the player, and resume either restarts it or sets the source
 * again. setVideo must come before the surface is created for prepare to succeed.
 */
package com.prisatia.tmsg;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * SurfaceView动画
 */
public class MyVideoView extends SurfaceView implements SurfaceHolder.Callback,
		View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private MediaPlayer _mPlayer;
	private int _position;
	private AssetFileDescriptor _fd; // AssetFileDescriptor

	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; resume uses it to pick between
	 * restarting playback and re-setting the data source.
	 */
	private boolean _surfaceCreated;

	private OnFinishListener _onFinishListener;

	public interface OnFinishListener {
		/**
		 * SurfaceView播放完毕回调
		 */
		public void onVideoFinish();
	}

	private Activity _gameActivity;

	public MyVideoView(Activity act) {
		super(act);
		_gameActivity = act;
		addCallback();// 登记Callback事件
		setType();// 设置格式

		// 初始化MediaPlayer
		_mPlayer = new MediaPlayer();
		_mPlayer.setScreenOnWhilePlaying(true); // 启动屏幕不灭
		_mPlayer.setOnPreparedListener(this); // 设置播放器的听器
		_mPlayer.setOnCompletionListener(this);
		_mPlayer.setOnErrorListener(this);
		_mPlayer.setOnInfoListener(this);
	}

	private void dispose() {
		// Afterwards the field is null, which surfaceDestroyed checks before touching the player.
		_mPlayer.release();
		_mPlayer = null;
	}

	public void onCompletion(MediaPlayer mp) {
		dispose();

		// 播放完成后结束
		if (_onFinishListener != null)
			_onFinishListener.onVideoFinish();
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false; // 交给onCompletion结束播放
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Returning true marks every info event as handled.
		return true;
	}

	public void onPrepared(MediaPlayer mp) {
		// 确定需要播放的视频分辨率大小
		int viewWidth = this.getWidth();
		int viewHeight = this.getHeight();
		int videoWidth = _mPlayer.getVideoWidth();
		int videoHeight = _mPlayer.getVideoHeight();
		// The larger ratio is used so both sides fit inside the view with the aspect kept, e.g. a
		// 1280x720 video in an 800x600 view gives ratios 1.6 and 1.2, so max is 1.6 and the size
		// becomes 800x450.
		float max = Math.max((float) videoWidth / (float) viewWidth, (float) videoHeight / (float) viewHeight);

		// 计算出视频播放大小
		videoWidth = (int) Math.ceil((float) videoWidth / max);
		videoHeight = (int) Math.ceil((float) videoHeight / max);
		this.getHolder().setFixedSize(videoWidth, videoHeight);// 设置MediaPlayer播放大小

		// 开始播放
		_mPlayer.seekTo(_position); // 定位播放视频的位置
		_mPlayer.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes any touch passed here.
		return true;
	}

	public void pause() {
		// Saved so onPrepared can seek back to it once the player is prepared again.
		_position = _mPlayer.getCurrentPosition();// 保存当前播放的位置
		_mPlayer.pause();
	}

	public void resume() {
		if (_surfaceCreated)
			_mPlayer.start();// 开始播放
		else {
			// 重新设置dataSource
			try {
				// After surfaceDestroyed resets the player it has no source, so it is set again
				// here and the next surfaceCreated prepares it; failures are ignored.
				if (_fd != null)
					_mPlayer.setDataSource(_fd.getFileDescriptor(),
							_fd.getStartOffset(), _fd.getLength());
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 增加视频播放完毕回调
	 */
	public MyVideoView setOnFinishListener(OnFinishListener finishListener) {
		_onFinishListener = finishListener;
		return this;
	}

	public void setVideo(AssetFileDescriptor fd) { // 这里参数为AssetFileDescriptor
		_fd = fd;
		try {
			_mPlayer.setDataSource(_fd.getFileDescriptor(),
					_fd.getStartOffset(), _fd.getLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		// Stops, releases and then always calls the listener, even when playback had not finished.
		_mPlayer.stop();
		// 停止播放，并回收资源
		dispose();

		// 强制回调
		if (_onFinishListener != null)
			_onFinishListener.onVideoFinish();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		_surfaceCreated = true;
		_mPlayer.setDisplay(holder); // 将holder放入mPlayer显示
		try {
			_mPlayer.prepare();
		} catch (Exception e) {
			// A failed prepare is treated as the end of the video: the player is released and the
			// listener is called.
			onCompletion(_mPlayer);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		_surfaceCreated = false;
		if (_mPlayer != null) {
			_mPlayer.stop();
			// reset returns the player to the idle state so it can take a new data source in
			// resume.
			_mPlayer.reset();
		}
	}

	private void addCallback() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);// 这个this是指SurfaceHolder.Callback
	}

	private void setType() {
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
}
