/*
 * Builds one page of a four-slot exercise grid for TrainingActivity and turns input on that page
 * into paging and playback calls. The constructor inflates the layout, binds the slots and
 * registers this object as the click, touch and gesture listener. setNext or setprev then fill the
 * slots from a page number and the shared item list. Taps call play with the slot position 0 to 3.
 * Horizontal flings, and left or right keys on the edge slots, call prevPage or nextPage on the
 * activity.
 */
package com.example.loseweight;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.loseweight.JavaBean.DataItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TrainingSwitcherItem implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Activity that receives every paging and playback request; the constructor takes this
	 * concrete type rather than a plain Context.
	 */
	private TrainingActivity mContext;
	public View mScreenView;
	public DisplayImageOptions mOptions;
	public LinearLayout head, l1, l2, l3, l4;
	public ImageView pic1, pic2, pic3, pic4;
	public TextView text1, text2, text3, text4;
	public GestureDetector mGestureDetector;
	/**
	 * Pixels a fling must travel horizontally to count as a page turn; with a minimum velocity of
	 * 0, any nonzero horizontal speed passes the velocity check.
	 */
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;

	public TrainingSwitcherItem(TrainingActivity context) {
		mContext = context;
		// Inflated without a parent, so whoever shows this item must attach mScreenView to its own
		// container.
		mScreenView = LayoutInflater.from(context).inflate(
				R.layout.screenlayout, null);
		viewfinder();
		// Lets code that holds only the view get back this item through getTag.
		mScreenView.setTag(this);
		mGestureDetector = new GestureDetector(this);
		mScreenView.setOnTouchListener(this);
		// A long-clickable view consumes ACTION_DOWN in its own touch handling when onTouch
		// returns false. Later move and up events therefore still reach onTouch, and the gesture
		// detector can recognise a fling.
		mScreenView.setLongClickable(true);
		// One placeholder drawable covers loading, an empty URI and failure; images are cached on
		// disk but not in memory.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.image0)
				.showImageForEmptyUri(R.drawable.image0)
				.showImageOnFail(R.drawable.image0).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	/**
	 * Binds the four slot containers with their images and labels and wires them to this object;
	 * setNext and setprev rely on these fields.
	 */
	public void viewfinder() {
		l1 = mScreenView.findViewById(R.id.l1);
		l2 = mScreenView.findViewById(R.id.l2);
		l3 = mScreenView.findViewById(R.id.l3);
		l4 = mScreenView.findViewById(R.id.l4);
		pic1 = mScreenView.findViewById(R.id.pic1);
		pic2 = mScreenView.findViewById(R.id.pic2);
		pic3 = mScreenView.findViewById(R.id.pic3);
		pic4 = mScreenView.findViewById(R.id.pic4);
		text1 = mScreenView.findViewById(R.id.text1);
		text2 = mScreenView.findViewById(R.id.text2);
		text3 = mScreenView.findViewById(R.id.text3);
		text4 = mScreenView.findViewById(R.id.text4);
		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		// Only the outer slots get key handling, so left from the first slot and right from the
		// last slot leave the page, while other focus moves stay with the system.
		l1.setOnKeyListener(keyListener);
		l4.setOnKeyListener(keyListener);	
		// Each slot also forwards touches to the gesture detector, so a swipe that starts on a
		// slot still turns the page.
		l1.setOnTouchListener(this);
		l1.setLongClickable(true);
		l2.setOnTouchListener(this);
		l2.setLongClickable(true);
		l3.setOnTouchListener(this);
		l3.setLongClickable(true);
		l4.setOnTouchListener(this);
		l4.setLongClickable(true);

	}
	KeyListener keyListener =new KeyListener();
	/**
	 * Returns true only for the handled key-down, so the matching key-up and all other keys fall
	 * through to default focus handling.
	 */
	public class KeyListener implements View.OnKeyListener{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (v.getId()) {
			case R.id.l1:
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mContext.prevPage();
						return true;
					}
				}
				break;
			case R.id.l4:
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mContext.nextPage();
						return true;
					}
				}
			default:
				break;
			}

			return false;
		}		
	}
	@Override
	public void onClick(View v) {
		// Passes the slot position 0 to 3 on the current page, not an index into the item list.
		switch (v.getId()) {
		case R.id.l1:
			mContext.play(0);
			break;
		case R.id.l2:
			mContext.play(1);
			break;
		case R.id.l3:
			mContext.play(2);
			break;
		case R.id.l4:
			mContext.play(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the four slots with items screenNo*4 through screenNo*4+3 and hides slots past the end
	 * of the list. Example: with 10 items and screenNo 2, slots 1 and 2 show items 8 and 9, and
	 * slots 3 and 4 become INVISIBLE, which keeps their space in the layout.
	 */
	public void setNext(int screenNo, ArrayList<DataItem> items) {
		// All slots are made visible first because an earlier call may have hidden some of them.
		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.VISIBLE);
		l3.setVisibility(View.VISIBLE);
		l4.setVisibility(View.VISIBLE);
		if (items.size() > screenNo * 4 + 0) {
			
			text1.setText(items.get(screenNo * 4 + 0).name);
			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 0).pic, pic1, mOptions);
		} else {
			l1.setVisibility(View.INVISIBLE);
		}

		if (items.size() > screenNo * 4 + 1) {
			text2.setText(items.get(screenNo * 4 + 1).name);
			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 1).pic, pic2, mOptions);
		} else {
			l2.setVisibility(View.INVISIBLE);
		}

		if (items.size() > screenNo * 4 + 2) {
			text3.setText(items.get(screenNo * 4 + 2).name);

			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 2).pic, pic3, mOptions);
		} else {
			l3.setVisibility(View.INVISIBLE);
		}
		if (items.size() > screenNo * 4 + 3) {
			text4.setText(items.get(screenNo * 4 + 3).name);
			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 3).pic, pic4, mOptions);
		} else {
			l4.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Uses the same index rule as setNext, screenNo*4 plus the slot position, and hides slots past
	 * the end of the list.
	 */
	public void setprev(int screenNo, ArrayList<DataItem> items) {
		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.VISIBLE);
		l3.setVisibility(View.VISIBLE);
		l4.setVisibility(View.VISIBLE);
		if (items.size() > screenNo * 4 + 0) {
			text1.setText(items.get(screenNo * 4 + 0).name);

			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 0).pic, pic1, mOptions);
		} else {
			l1.setVisibility(View.INVISIBLE);
		}

		if (items.size() > screenNo * 4 + 1) {
			text2.setText(items.get(screenNo * 4 + 1).name);

			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 1).pic, pic2, mOptions);
		} else {
			l2.setVisibility(View.INVISIBLE);
		}

		if (items.size() > screenNo * 4 + 2) {
			text3.setText(items.get(screenNo * 4 + 2).name);
			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 2).pic, pic3, mOptions);

		} else {
			l3.setVisibility(View.INVISIBLE);
		}
		if (items.size() > screenNo * 4 + 3) {
			text4.setText(items.get(screenNo * 4 + 3).name);

			ImageLoader.getInstance().displayImage(
					items.get(screenNo * 4 + 3).pic, pic4, mOptions);
		} else {
			l4.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("touch", "touch");
		// Returns the detector's result, so the listener consumes the event only when a gesture
		// callback reports it handled.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here leaves taps and clicks to the views; the long-clickable setting
		// still keeps the event stream coming.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward swipe goes forward: from x 300 to x 200 the difference is 100, which is above
		// 50, so nextPage runs. The mirror case goes back.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			mContext.nextPage();

		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			mContext.prevPage();
		}
		// Returns false even after turning a page, so the fling is not reported as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
