/*
 * Shows an in-layout prompt about a video download and acts on the remote's confirm and back keys.
 * The full constructor records the mode flags and the item position. initView then picks one of
 * two layouts and, for a downloaded video, swaps in its text, image and button label.
 * dispatchKeyEvent hides the view on back. On confirm it either plays the local copy or hands the
 * item to DownloadVideoUtils, then hides.
 */
package com.example.loseweight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.loseweight.JavaBean.DataItem;
import com.example.loseweight.utils.DownloadVideoUtils;

import java.util.ArrayList;

public class VideoDownloadDialog extends RelativeLayout{
	private Context mContext;
	private boolean mIsDownloaded = false;
	private boolean mIsOOM = false;
	private TextView downloadvideo,downloadvideo_quit;
	private LayoutInflater mInflater;
	private Button downloadvideo_button;
	private ArrayList<DataItem> mItems;
	private int mIndex;
	private int mScreenNo;
	private ImageView downloadvideo_pic;
	/**
	 * Layout-inflation constructor; it leaves mContext null and inflates no content, so initView's
	 * work happens only through the full constructor.
	 */
	public VideoDownloadDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VideoDownloadDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	
	/**
	 * isOOM selects the low-memory layout; index, screenNo and items are passed unchanged to
	 * DownloadVideoUtils on confirm.
	 */
	public VideoDownloadDialog(Context context, boolean isOOM,  boolean isDownloaded, ArrayList<DataItem> items,int index,int screenNo) {
		super(context);
		mIsDownloaded = isDownloaded;
		mContext = context;		
		mItems = items;
		mIndex = index;
		mScreenNo = screenNo;
		mIsOOM = isOOM;
		initView();
	}
	
	private void initView(){
		if(mContext !=null){
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			if(mIsOOM){
				mInflater.inflate(R.layout.dialog_oom, this);
				// The low-memory layout binds only the button, so the text and image fields stay
				// null in this mode.
				downloadvideo_button = findViewById(R.id.downloadvideo_button);				
			}else{
				mInflater.inflate(R.layout.dialog_videoload, this);
				downloadvideo = findViewById(R.id.downloadvideo);
				downloadvideo_pic = findViewById(R.id.downloadvideo_pic);
				downloadvideo_quit = findViewById(R.id.downloadvideo_quit);
				downloadvideo_button = findViewById(R.id.downloadvideo_button);
				if(mIsDownloaded){
					downloadvideo.setText(mContext.getResources()
							.getString(R.string.downloadvideo_loaded));
					downloadvideo_pic.setImageDrawable(mContext.getResources()
							.getDrawable(R.drawable.loaded));
					downloadvideo_button.setText(mContext.getResources()
							.getString(R.string.downloadvideo_loaded_button));
				}
			}	
			
			// Giving the button focus routes remote key events through this view's
			// dispatchKeyEvent.
			downloadvideo_button.requestFocus();
							
		}	
	}
	
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Keys are matched by code only, so each branch runs for any event with that code that
		// reaches this method.
		int key = keyEvent.getKeyCode();
		switch (key) {
		case KeyEvent.KEYCODE_BACK:
			this.setVisibility(View.GONE);
			return true;			
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if(mIsOOM){
				DownloadVideoUtils.getInstance(mContext).isDownloadOrOpenVideo(mIndex, mScreenNo, mItems);
				this.setVisibility(View.GONE);
			}else{
				if(mIsDownloaded){
					//打开本地
					if(mContext instanceof PlayerActivity){
						((PlayerActivity)mContext).playLocalVideo();
					}
					this.setVisibility(View.GONE);
				}else{
					DownloadVideoUtils.getInstance(mContext).isDownloadOrOpenVideo(mIndex, mScreenNo, mItems);
					this.setVisibility(View.GONE);
				}
			}
			return true;
		// Once the view is hidden, other keys go through normal dispatch; while it is visible they
		// return false without reaching the child views.
		default:
			if (this.getVisibility() == View.GONE) {
				return super.dispatchKeyEvent(keyEvent);
			}
		}

		return false;
	}
	
	
	

}
