/*
 * GridView that also implements the gesture and touch listener interfaces.
 */
package weldanor.nynews.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * Every callback below returns false or does nothing, so used as a listener it consumes no event.
 * Touch handling on the grid itself is left unchanged.
 */
public class MyGridView extends GridView implements GestureDetector.OnGestureListener,View.OnTouchListener {
	public MyGridView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event, MotionEvent e1, float velocityX,
			float velocityY) {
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
	public boolean onSingleTapUp(MotionEvent event) {
				return false;
	}

}
