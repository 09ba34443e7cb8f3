/*
 * Headline pager that keeps horizontal drags for itself but hands mostly vertical drags back to
 * its parent, so it can sit inside a vertically scrolling container.
 */
package weldanor.nynews.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 新闻滚动自定义viewpager
 */
public class MyHeadViewPager extends ViewPager {

	private float mDownX;  
    private float mDownY;
    /**
     * The density-scaled touch slop; a smaller move does not count as a vertical drag.
     */
    private final int mTouchSlop;
	public MyHeadViewPager(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	// 页面上的图片可点击，会先接住按下事件，所以在分发时记录按下点
	@Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            mDownX = event.getX();
            mDownY=event.getY();
            // Claiming the gesture on the down event stops the parent from intercepting the
            // horizontal drag that follows.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;  
        case MotionEvent.ACTION_MOVE:  
            System.out.println("mDownX : "+mDownX+"mDownY : "+mDownY);
        	// A move past the touch slop that is mostly vertical goes back to the news list.
        	float dy = Math.abs(event.getY()-mDownY);
        	if(dy>mTouchSlop&&dy>Math.abs(event.getX()-mDownX)) {
        		getParent().requestDisallowInterceptTouchEvent(false);
        		// Returning false keeps this move from the pager and lets the parent intercept the
        		// events that follow.
        		return false;
        	}
        	break;
        default:
            break;
	        }
	        return super.dispatchTouchEvent(event);  
	    }  

}
