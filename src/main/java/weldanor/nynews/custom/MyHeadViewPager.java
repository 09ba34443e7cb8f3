package weldanor.nynews.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 新闻滚动自定义viewpager
 */
public class MyHeadViewPager extends ViewPager {

	private float mDownX;  
    private float mDownY;
	public MyHeadViewPager(Context context) {
		super(context);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            mDownX = event.getX();
            mDownY=event.getY();
            break;  
        // MOVE has no break, so it also runs the UP check below.
        case MotionEvent.ACTION_MOVE:  
            System.out.println("mDownX : "+mDownX+"mDownY : "+mDownY);
            // 继续执行 ACTION_UP 的判断
        case MotionEvent.ACTION_UP:  
        	// Any vertical change from the down point, however small, returns false and skips
        	// ViewPager's own handling.
        	if(Math.abs((event.getY()-mDownY))>0)
        		return false;
        	break;
        default:
            break;
	        }
	        return super.onTouchEvent(event);  
	    }  

}
