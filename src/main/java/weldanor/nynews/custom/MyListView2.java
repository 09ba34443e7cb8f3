/*
 * A ListView that keeps a measured header above its first row, hidden by negative top padding, and
 * reveals it in proportion to a downward drag made while the list is at the top. onTouchEvent
 * moves the four-state machine held in state, and changeHeadViewOfState redraws the header for the
 * new state. Releasing in RELEASE_TO_REFRESH calls the refresh listener, and the header stays open
 * until the caller calls onRefreshComplete. Separately, onScroll and onScrollStateChanged drive
 * the footer hooks: reaching the last row sets hasFoot, and the next idle scroll starts loading
 * until onFootLoadingComplete re-arms both.
 */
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

import weldanor.nynews.R;

/**
 * Pull-to-refresh list with a header that follows a pull gesture, plus a footer hook that fires
 * when the last row becomes visible. The header states are DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING.
 */
public class MyListView2 extends ListView
    implements AbsListView.OnScrollListener
{

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final float RATIO = 3F;
    private static final int REFRESHING = 3;
    private static final int RELEASE_TO_REFRESH = 2;
    private Animation animation;
    private int count;
    /**
     * Set by onScroll; onTouchEvent records a pull's start only while it is 0, that is, while the
     * header row is the first one visible.
     */
    private int firstVisibleIndex;
    public OnFootLoadingListener footLoadingListener;
    private ImageView headArrow;
    /**
     * Measured once in init. A top padding of its negative hides the header, and onTouchEvent
     * compares the scaled drag against it.
     */
    private int headContentHeight;
    private int headContentWidth;
    private TextView headLastUpdate;
    private TextView headTitle;
    private View headView;
    private boolean hasFoot;
    /**
     * Marks that a drag fell back from RELEASE_TO_REFRESH; changeHeadViewOfState reads and clears
     * it in the PULL_TO_REFRESH case.
     */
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
     * Measures the header before it has a parent, so its height is known in order to hide it. A
     * parent spec of 0 means unspecified with size 0, so a match or wrap width is measured without
     * limit and a fixed width stays exact. Only a positive fixed height is exact; otherwise the
     * content picks its height.
     */
    private void MeasureView(View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        int heightSpec;
        if (height > 0)
            heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        else
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Makes the header match state.
     */
    private void changeHeadViewOfState()
    {
        switch (state)
        {
        case DONE:
            headArrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            headTitle.setVisibility(View.VISIBLE);
            headLastUpdate.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            headTitle.setText("\u4E0B\u62C9\u53EF\u4EE5\u5237\u65B0");
            // A top padding of minus the measured height moves the whole header above the list's
            // top edge.
            headView.setPadding(0, -headContentHeight, 0, 0);
            return;

        case PULL_TO_REFRESH:
            headArrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            headTitle.setVisibility(View.VISIBLE);
            headLastUpdate.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            headTitle.setText("\u4E0B\u62C9\u53EF\u4EE5\u5237\u65B0");
            // The return rotation from -180 to 0 plays only when isBack is set, and clearing it
            // stops a replay on later redraws.
            if (isBack)
            {
                isBack = false;
                headArrow.startAnimation(animation);
                return;
            }
            break;

        case RELEASE_TO_REFRESH:
            headArrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            headTitle.setVisibility(View.VISIBLE);
            headLastUpdate.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            // Turns the arrow to -180 degrees; fillAfter keeps it turned until the next
            // clearAnimation.
            headArrow.startAnimation(reverseAnimation);
            headTitle.setText("\u677E\u5F00\u53EF\u4EE5\u5237\u65B0");
            return;

        case REFRESHING:
            headArrow.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            headTitle.setVisibility(View.VISIBLE);
            headLastUpdate.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            headTitle.setText("\u6B63\u5728\u5237\u65B0...");
            // Fixed padding keeps the header and spinner fully shown, whatever the drag left.
            headView.setPadding(0, 20, 0, 20);
            return;
        }
    }

    private void init(Context context)
    {
    	
        setCacheColorHint(0);
        headView = View.inflate(context, R.layout.onrefresre_head, null);
        headArrow = (ImageView)headView.findViewById(R.id.head_arrow);
        progressBar = (ProgressBar)headView.findViewById(R.id.progressbar);
        headTitle = (TextView)headView.findViewById(R.id.head_title);
        headLastUpdate = (TextView)headView.findViewById(R.id.head_last_update);
        headArrow.setMinimumWidth(20);
        headArrow.setMinimumHeight(30);
        // Must run before the hiding padding below, since that padding and the pull thresholds use
        // headContentHeight.
        MeasureView(headView);
        headContentWidth = headView.getMeasuredWidth();
        headContentHeight = headView.getMeasuredHeight();
        headView.setPadding(0, -headContentHeight, 0, 0);
        addHeaderView(headView);
        setOnScrollListener(this);
        // Both rotations pivot on the arrow's own centre.
        animation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(250L);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        reverseAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        reverseAnimation.setDuration(200L);
        reverseAnimation.setFillAfter(true);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        // Start hidden.
        state = DONE;
        isRefreshable = false;
    }

    /**
     * Either way, state stays REFRESHING until onRefreshComplete is called.
     */
    private void onRefresh()
    {
        if (refreshListner != null)
            refreshListner.onRefresh();
    }

    public Integer getNewsListId()
    {
        return newsListId;
    }

    /**
     * Acts only while hasFoot is true, which onScroll sets just before calling this; a call at
     * other times does nothing.
     */
    public void onAddFoot()
    {
        if (onAddFootListener != null && hasFoot)
            onAddFootListener.addFoot();
    }

    /**
     * Acts only while isFootLoading is true, which onScrollStateChanged sets just before its call.
     */
    public void onFootLoading()
    {
        if (footLoadingListener != null && isFootLoading)
            footLoadingListener.onFootLoading();
    }

    /**
     * Re-arms the footer path, so that reaching the last row again adds a footer and the next idle
     * scroll loads again.
     */
    public void onFootLoadingComplete()
    {
        hasFoot = false;
        isFootLoading = false;
    }

    /**
     * Tracks the distance moved along each axis since ACTION_DOWN, summed over every
     * ACTION_MOVE.
     */
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
    	switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0.0F;
            xLast = event.getX();
            yLast = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            float y = event.getY();
            // Absolute steps are added, so a zigzag counts its full travel rather than its net
            // displacement.
            xDistance += Math.abs(x - xLast);
            yDistance += Math.abs(y - yLast);
            xLast = x;
            yLast = y;
            // mostly horizontal movement: leave the gesture to the children
            if (xDistance > yDistance)
                return false;
            break;
        default:
        	break;
        }
    	return super.onInterceptTouchEvent(event);
    }

    /**
     * Hides the header and writes a fixed prefix plus the current time in the device locale's
     * format. It is the only call that moves state out of REFRESHING.
     */
    public void onRefreshComplete()
    {
        state = DONE;
        changeHeadViewOfState();
        headLastUpdate.setText("\u6700\u540E\u5237\u65B0\u65F6\u95F4\uFF1A " + new Date().toLocaleString());
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        firstVisibleIndex = firstVisibleItem;
        lastPos = getLastVisiblePosition();
        count = totalItemCount;
        // Both positions and totalItemCount include the header row. With 21 rows in all, a last
        // visible position of 20 equals 21 - 1, so the hook fires once until hasFoot is cleared;
        // -1, before any layout, is ignored.
        if (lastPos == count - 1 && !hasFoot && lastPos != -1)
        {
            hasFoot = true;
            onAddFoot();
        }
    }

    /**
     * Loading starts only when scrolling goes idle after a footer was added. isFootLoading
     * blocks a second start.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (!isFootLoading && hasFoot && scrollState == SCROLL_STATE_IDLE)
        {
            isFootLoading = true;
            onFootLoading();
        }
    }

    public boolean onTouchEvent(MotionEvent event)
    {
    	switch (event.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            // Recording starts only at the top. A drag begun lower down is picked up by
            // ACTION_MOVE once the first row comes into view.
            if (firstVisibleIndex == 0 && !isRecored)
            {
                startY = event.getY();
                isRecored = true;
            }
            break;

        case MotionEvent.ACTION_UP:
            // Releasing in PULL_TO_REFRESH hides the header, releasing in RELEASE_TO_REFRESH
            // starts a refresh, and a release during REFRESHING leaves the header shown.
            if (state != REFRESHING)
            {
                if (state == PULL_TO_REFRESH)
                {
                    state = DONE;
                    changeHeadViewOfState();
                } else
                if (state == RELEASE_TO_REFRESH)
                {
                    state = REFRESHING;
                    changeHeadViewOfState();
                    onRefresh();
                }
            }
            isRecored = false;
            isBack = false;
            break;

        case MotionEvent.ACTION_MOVE:
            float y = event.getY();
            // When the top is reached mid-gesture, startY is taken here, so the pull is measured
            // from that point.
            if (firstVisibleIndex == 0 && !isRecored)
            {
                isRecored = true;
                startY = y;
            }
            // During a refresh, drags only scroll the list and the header is left as it is.
            if (state != REFRESHING && isRecored)
            {
                if (state == PULL_TO_REFRESH)
                {
                    // The finger distance is divided by RATIO (3) before comparing it with the header
                    // height. With a 60 px header, a 240 px drag gives 80 ≥ 60, so the state
                    // becomes release-to-refresh.
                    if ((y - startY) / RATIO >= headContentHeight && y - startY > 0.0F)
                    {
                        state = RELEASE_TO_REFRESH;
                        changeHeadViewOfState();
                    } else
                    if (y - startY <= 0.0F)
                    {
                        state = DONE;
                        changeHeadViewOfState();
                    }
                } else
                if (state == RELEASE_TO_REFRESH)
                {
                    if ((y - startY) / RATIO < headContentHeight && y - startY > 0.0F)
                    {
                        state = PULL_TO_REFRESH;
                        changeHeadViewOfState();
                        // isBack is set after the redraw, so this redraw plays no return rotation;
                        // the flag waits for a later PULL_TO_REFRESH redraw or the next ACTION_UP.
                        isBack = true;
                    } else
                    if (y - startY <= 0.0F)
                    {
                        state = DONE;
                        changeHeadViewOfState();
                    }
                } else
                if (state == DONE && y - startY > 0.0F)
                {
                    // The first downward move past the start point shows the header in pull state.
                    state = PULL_TO_REFRESH;
                    changeHeadViewOfState();
                }
                // The padding follows a third of the drag, offset by the header's height. With a
                // 60 px header, a 90 px drag gives 30 - 60 = -30, so the header is half shown; a
                // 240 px drag gives a 20 px gap above it.
                if (state == PULL_TO_REFRESH)
                    headView.setPadding(0, (int)((y - startY) / RATIO - headContentHeight), 0, 0);
                if (state == RELEASE_TO_REFRESH)
                    headView.setPadding(0, (int)((y - startY) / RATIO - headContentHeight), 0, 0);
            }
            break;
        }
    	
        // The event always reaches ListView too, so the list still scrolls under a pull.
        return super.onTouchEvent(event);
    }

    public void setAdapter(ListAdapter adapter)
    {
        headLastUpdate.setText("\u6700\u540E\u5237\u65B0\u65F6\u95F4\uFF1A " + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    public void setNewsListId(Integer newsListId)
    {
        this.newsListId = newsListId;
    }

    public void setOnAddFootListener(OnAddFootListener listener)
    {
        onAddFootListener = listener;
    }

    public void setOnFootLoadingListener(OnFootLoadingListener listener)
    {
        footLoadingListener = listener;
    }

    public void setOnRefreshListner(OnRefreshListner listener)
    {
        isRefreshable = true;
        refreshListner = listener;
    }

    public interface OnAddFootListener {
    	public void addFoot();
    }

    public interface OnFootLoadingListener {
    	public void onFootLoading();
    }

    public interface OnRefreshListner {
    	public void onRefresh();
    }
    
}
