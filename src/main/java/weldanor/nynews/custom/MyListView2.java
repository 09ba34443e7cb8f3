package weldanor.nynews.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

/**
 * Pull-to-refresh list with a header that follows a pull gesture, plus a footer hook that fires
 * when the last row becomes visible. The header states are DONE (0), PULL_TO_REFRESH (1),
 * RELEASE_TO_REFRESH (2) and REFRESHING (3); the code uses the plain numbers.
 */
public class MyListView2 extends ListView
    implements android.widget.AbsListView.OnScrollListener
{

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final float RATIO = 3F;
    private static final int REFRESHING = 3;
    private static final int RELEASE_TO_REFRESH = 2;
    private Animation animation;
    private int count;
    private int firstVisibleIndex;
    public OnFootLoadingListener footLoadingListener;
    private ImageView headArrow;
    private int headContentHeight;
    private int headContentWidth;
    private TextView headLastUpdate;
    private TextView headTitle;
    private View headView;
    private boolean hasFoot;
    private boolean isBack;
    private boolean isFootLoading;
    private boolean isRecored;
    private boolean isRefreshable;
    private int lastPos;
    private Integer newsListId;
    public OnAddFootListener onAddFootListener;
    private ProgressBar progressBar;
    private OnRefreshListner refreshListner;
    private Animation reverseAnimation;
    private float startY;
    private int state;
    private float xDistance;
    private float xLast;
    private float yDistance;
    private float yLast;

    public MyListView2(Context context)
    {
    	super(context);
		this.isRecored = false;
        this.isBack = false;
        this.hasFoot = false;
        this.isFootLoading = false;
        init(context);
    }

    /**
     * Measures a view before it is attached, so that its height is known while it is still hidden.
     */
    private void MeasureView(View view)
    {
        android.view.ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
        // With no layout params, the view is treated as match-parent width and wrap-content
        // height.
        if (layoutparams == null)
            layoutparams = new android.view.ViewGroup.LayoutParams(-1, -2);
        int i = ViewGroup.getChildMeasureSpec(0, 0, ((android.view.ViewGroup.LayoutParams) (layoutparams)).width);
        int j = ((android.view.ViewGroup.LayoutParams) (layoutparams)).height;
        int k;
        // A positive height is measured as exact; otherwise the spec is unspecified, so the view
        // reports its natural height.
        if (j > 0)
            k = android.view.View.MeasureSpec.makeMeasureSpec(((android.view.ViewGroup.LayoutParams) (layoutparams)).height, 0x40000000);
        else
            k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(i, k);
    }

    /**
     * Makes the header match state. Visibility 0 is VISIBLE and 8 is GONE.
     */
    private void changeHeadViewOfState()
    {
        switch (state)
        {
        case 0:
            headArrow.setVisibility(0);
            progressBar.setVisibility(8);
            headTitle.setVisibility(0);
            headLastUpdate.setVisibility(0);
            headArrow.clearAnimation();
            headTitle.setText("\u4E0B\u62C9\u53EF\u4EE5\u5237\u65B0");
            // A negative top padding of the full measured height pushes the header out of sight
            // above the list.
            headView.setPadding(0, -1 * headContentHeight, 0, 0);
            return;

        case 1:
            headArrow.setVisibility(0);
            progressBar.setVisibility(8);
            headTitle.setVisibility(0);
            headLastUpdate.setVisibility(0);
            headArrow.clearAnimation();
            headTitle.setText("\u4E0B\u62C9\u53EF\u4EE5\u5237\u65B0");
            // Rotates the arrow back only after a drop from release to pull. In the pull state,
            // the padding is then set by onTouchEvent.
            if (isBack)
            {
                isBack = false;
                headArrow.startAnimation(animation);
                return;
            }
            break;

        case 2:
            headArrow.setVisibility(0);
            progressBar.setVisibility(8);
            headTitle.setVisibility(0);
            headLastUpdate.setVisibility(0);
            headArrow.clearAnimation();
            // fillAfter keeps the arrow turned after the 200 ms rotation ends.
            headArrow.startAnimation(reverseAnimation);
            headTitle.setText("\u677E\u5F00\u53EF\u4EE5\u5237\u65B0");
            return;

        case 3:
            headArrow.setVisibility(8);
            progressBar.setVisibility(0);
            headTitle.setVisibility(0);
            headLastUpdate.setVisibility(0);
            headArrow.clearAnimation();
            headTitle.setText("\u6B63\u5728\u5237\u65B0...");
            // A fixed padding keeps the header visible while refreshing, whatever the finger did.
            headView.setPadding(0, 20, 0, 20);
            return;
        }
    }

    /**
     * The header must be measured before its height is used for the hiding padding and the pull
     * thresholds.
     */
    private void init(Context context)
    {
    	
        setCacheColorHint(0);
        headView = View.inflate(context, 0x7f030029, null);
        headArrow = (ImageView)headView.findViewById(0x7f0c0080);
        progressBar = (ProgressBar)headView.findViewById(0x7f0c0081);
        headTitle = (TextView)headView.findViewById(0x7f0c0082);
        headLastUpdate = (TextView)headView.findViewById(0x7f0c0083);
        headArrow.setMinimumWidth(20);
        headArrow.setMinimumHeight(30);
        MeasureView(headView);
        headContentWidth = headView.getMeasuredWidth();
        headContentHeight = headView.getMeasuredHeight();
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        addHeaderView(headView);
        setOnScrollListener(this);
        // Both rotations pivot on the arrow's own centre (mode 1, 0.5 on each axis).
        animation = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(250L);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        reverseAnimation = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
        reverseAnimation.setDuration(200L);
        reverseAnimation.setFillAfter(true);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        // Start hidden in state 0.
        state = 0;
        isRefreshable = false;
    }

    private void onRefresh()
    {
        if (refreshListner != null)
            refreshListner.onRefresh();
    }

    public Integer getNewsListId()
    {
        return newsListId;
    }

    public void onAddFoot()
    {
        if (onAddFootListener != null && hasFoot)
            onAddFootListener.addFoot();
    }

    public void onFootLoading()
    {
        if (footLoadingListener != null && isFootLoading)
            footLoadingListener.onFootLoading();
    }

    public void onFootLoadingComplete()
    {
        hasFoot = false;
        isFootLoading = false;
    }

    /**
     * Tracks the distance moved along each axis since ACTION_DOWN (0), summed over every
     * ACTION_MOVE (2).
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
    	switch (motionevent.getAction())
        {
        case 0:
            xDistance = yDistance = 0.0F;
            xLast = motionevent.getX();
            yLast = motionevent.getY();
            break;
        case 2:
            float f = motionevent.getX();
            float f1 = motionevent.getY();
            xDistance += Math.abs(f - xLast);
            yDistance += Math.abs(f1 - yLast);
            xLast = f;
            yLast = f1;
            // mostly horizontal movement: leave the gesture to the children
            if (xDistance > yDistance)
                return false;
            break;
        default:
        	break;
        }
    	return super.onInterceptTouchEvent(motionevent);
    }

    /**
     * Hides the header again and stamps the current time as the last update.
     */
    public void onRefreshComplete()
    {
        state = 0;
        changeHeadViewOfState();
        headLastUpdate.setText((new StringBuilder("\u6700\u540E\u5237\u65B0\u65F6\u95F4\uFF1A ")).append((new Date()).toLocaleString()).toString());
    }

    /**
     * The last item is visible when lastPos equals count - 1. The lastPos != -1 check stops an
     * empty list (count 0, lastPos -1) from matching. hasFoot makes addFoot fire once, until
     * onFootLoadingComplete clears it.
     */
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        firstVisibleIndex = i;
        lastPos = getLastVisiblePosition();
        count = k;
        if (lastPos == -1 + count && !hasFoot && lastPos != -1)
        {
            hasFoot = true;
            onAddFoot();
        }
    }

    /**
     * Loading starts only when scrolling goes idle (0) after a footer was added. isFootLoading
     * blocks a second start.
     */
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if (!isFootLoading && hasFoot && i == 0)
        {
            isFootLoading = true;
            onFootLoading();
        }
    }

    /**
     * Drives the header state machine. A pull counts only when it begins with the first row
     * visible.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
    	switch (motionevent.getAction())
        {
        default:
            break;

        case 0:
            if (firstVisibleIndex == 0 && !isRecored)
            {
                startY = motionevent.getY();
                isRecored = true;
            }
            break;

        // On ACTION_UP, a pull short of the threshold springs back. A pull past the threshold
        // starts the refresh. A running refresh is left alone.
        case 1:
            if (state != 3)
            {
                if (state == 1)
                {
                    state = 0;
                    changeHeadViewOfState();
                } else
                if (state == 2)
                {
                    state = 3;
                    changeHeadViewOfState();
                    onRefresh();
                }
            }
            isRecored = false;
            isBack = false;
            break;

        case 2:
            float f = motionevent.getY();
            // Records the start here too, for when the list reaches the top during a move.
            if (firstVisibleIndex == 0 && !isRecored)
            {
                isRecored = true;
                startY = f;
            }
            if (state != 3 && isRecored)
            {
                if (state == 1)
                {
                    // The finger distance is divided by 3 before comparing it with the header
                    // height. With a 60 px header, a 240 px drag gives 80 ≥ 60, so the state
                    // becomes release-to-refresh.
                    if ((f - startY) / 3F >= (float)headContentHeight && f - startY > 0.0F)
                    {
                        state = 2;
                        changeHeadViewOfState();
                    } else
                    if (f - startY <= 0.0F)
                    {
                        state = 0;
                        changeHeadViewOfState();
                    }
                } else
                if (state == 2)
                {
                    if ((f - startY) / 3F < (float)headContentHeight && f - startY > 0.0F)
                    {
                        state = 1;
                        changeHeadViewOfState();
                        isBack = true;
                    } else
                    if (f - startY <= 0.0F)
                    {
                        state = 0;
                        changeHeadViewOfState();
                    }
                } else
                if (state == 0 && f - startY > 0.0F)
                {
                    state = 1;
                    changeHeadViewOfState();
                }
                if (state == 1)
                    headView.setPadding(0, (int)((f - startY) / 3F - (float)headContentHeight), 0, 0);
                if (state == 2)
                    headView.setPadding(0, (int)((f - startY) / 3F - (float)headContentHeight), 0, 0);
            }
            break;
        }
    	
        return super.onTouchEvent(motionevent);
    }

    public void setAdapter(ListAdapter listadapter)
    {
        // Stamps the time when data is first attached.
        headLastUpdate.setText((new StringBuilder("\u6700\u540E\u5237\u65B0\u65F6\u95F4\uFF1A ")).append((new Date()).toLocaleString()).toString());
        super.setAdapter(listadapter);
    }

    public void setNewsListId(Integer integer)
    {
        newsListId = integer;
    }

    public void setOnAddFootListener(OnAddFootListener onaddfootlistener)
    {
        onAddFootListener = onaddfootlistener;
    }

    public void setOnFootLoadingListener(OnFootLoadingListener onfootloadinglistener)
    {
        footLoadingListener = onfootloadinglistener;
    }

    /**
     * A null listener makes a finished pull do nothing beyond showing the refreshing header.
     */
    public void setOnRefreshListner(OnRefreshListner onrefreshlistner)
    {
        isRefreshable = true;
        refreshListner = onrefreshlistner;
    }

    public interface OnAddFootListener {
    	public void addFoot();
    }

    public interface OnFootLoadingListener {
    	public void onFootLoading();
    }

    public interface OnRefreshListner {
    	public abstract void onRefresh();
    }
    
}
