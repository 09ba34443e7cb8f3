/*
 * Hosts a left drawer, a right drawer and a center view that slides horizontally over them by
 * scrolling its content, with a screen-sized shade layer scrolled alongside it.
 * onInterceptTouchEvent decides when a horizontal drag begins. onTouchEvent then moves the center
 * view within the drawer widths and, on release, snaps it open or shut. smoothScrollTo starts the
 * Scroller animation, and computeScroll advances it frame by frame. canSlideLeft/canSlideRight
 * choose the active drawer; showLeftView and showRightView force one side while a drawer is open
 * and restore the saved flags when it closes. addViews and setListenMenu must run before any touch
 * or button call, since those paths dereference the views and the listener.
 */
package weldanor.nynews.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import weldanor.nynews.myinterface.ListenMenu;

public class SlidingMenu extends RelativeLayout {

    /**
     * Fling threshold in pixels per 100 ms, because onTouchEvent computes velocity over 100 ms; 50
     * here is 500 px per second.
     */
    private static final int VELOCITY = 50;

    // 滚动辅助类
    private Scroller mScroller;
    // 中央内容
    private View mSlidingView;
    // 左抽屉
    private View mLeftMenuView;
    // 右抽屉
    private View mRightDetailView;
    // 背景阴影
    private RelativeLayout bgShade;
    // 屏幕的宽高
    private int screenWidth;
    private int screenHeight;

    // 检测滑动速度的辅助类
    private VelocityTracker mVelocityTracker;

    /**
     * Reset to false on every DOWN seen by onInterceptTouchEvent, and set true once a horizontal
     * drag is claimed.
     */
    private boolean mIsBeingDragged = true;

    private float mLastMotionX;
    private float mLastMotionY;

    private int mTouchSlop;

    private ListenMenu listenMenu;

    /**
     * Flags saved when a button opens a drawer, restored by setCanSliding when that drawer closes.
     */
    private boolean tCanSlideLeft = true;
    private boolean tCanSlideRight = false;

    /**
     * True while the drawer on that side was opened by showLeftView/showRightView, so closing it
     * must restore the saved flags.
     */
    private boolean hasClickLeft = false;
    private boolean hasClickRight = false;

    /**
     * Select which drawer a drag may open; if both are true, the right drawer wins the visibility
     * choice on DOWN.
     */
    private boolean canSlideLeft = true;
    private boolean canSlideRight = false;

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingMenu(Context context) {
        super(context);
        init(context);
    }

    public void addViews(View leftView, View centerView, View rightView) {
        // 设置左抽屉内容
        setLeftView(leftView);
        // 设置右抽屉内容
        setRightView(rightView);
        // 设置中央内容
        setCenterView(centerView);
    }

    // 获取右抽屉宽（滑动到最大的距离）
    private int getDetailViewWidth() {
        // Maximum open scroll is 80% of the drawer width, e.g. a 500 px drawer opens to scrollX
        // 400; 0 before the view is set.
        return mRightDetailView == null ? 0 : (int) (mRightDetailView.getWidth() / 1.25f);
    }

    // 获取左抽屉宽（滑动到最大的距离）
    private int getMenuViewWidth() {
        // Left drawer opens to width/1.4, e.g. 560 px gives scrollX -400; showLeftView repeats
        // this ratio and must stay in step.
        return mLeftMenuView == null ? 0 : (int) (mLeftMenuView.getWidth() / 1.4f);
    }

    private void init(Context context) {
        bgShade = new RelativeLayout(context);

        // 初始化滚动辅助类
        mScroller = new Scroller(getContext());

        // 初始化系统定义的值
        // mTouchSlop 系统所能识别的最小滑动距离
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // 记录屏幕的完整宽高
        Display display = ((Activity) context).getWindow().getWindowManager()
                .getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bgShade.setLayoutParams(params);
    }

    @Override
    public void computeScroll() {
        // 如果返回true，表示动画还没有结束
        // 因为前面startScroll，所以只有在startScroll完成时才会为false
        if (!mScroller.isFinished()) {
            // 返回true，表示还没有滑动到finalX,finalY的位置
            if (mScroller.computeScrollOffset()) {
                // Negative scroll values move the content right, uncovering the left drawer;
                // positive values uncover the right drawer.
                int oldX = mSlidingView.getScrollX();
                int oldY = mSlidingView.getScrollY();
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();

                if (oldX != newX || oldY != newY) {
                    if (mSlidingView != null) {
                        mSlidingView.scrollTo(newX, newY);
                        // The shade is scrolled 20 px less far than the center view, e.g. newX
                        // -300 puts the shade at -280, so its edge trails the content.
                        if (newX < 0) {
                            // 左右移动
                            bgShade.scrollTo(newX + 20, newY);
                        } else {
                            bgShade.scrollTo(newX - 20, newY);
                        }
                    }
                }

                // 动画是调用scrollTo然后调用postInvalidate()引起View重绘后，在View的draw()中调用
                // draw()方法会调用computeScroll()方法
                // computeScroll()方法会判断if (!mScroller.isFinished())
                // mScroller.computeScrollOffset()这一系列下来完成循环调用
                invalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                mIsBeingDragged = false;

                // Only the active drawer stays visible under the center view, so the drawer being
                // pulled open is the one shown.
                if (canSlideLeft) {
                    mLeftMenuView.setVisibility(VISIBLE);
                    mRightDetailView.setVisibility(INVISIBLE);
                }
                if (canSlideRight) {
                    mLeftMenuView.setVisibility(INVISIBLE);
                    mRightDetailView.setVisibility(VISIBLE);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastMotionX;
                float xDiff = Math.abs(deltaX);
                float yDiff = Math.abs(y - mLastMotionY);
                // Gestures starting from a touch within 200 px of the top are never intercepted
                // and stay with the children.
                if (y >= 200) {
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        // x轴方向的滑动大于系统判定的最小移动距离，并且x轴方向的滑动的距离大于y轴方向滑动的距离
                        if (canSlideLeft) {
                            // With the left drawer active, a drag is claimed in either direction
                            // while it is partly open, but from the closed position only a
                            // rightward move (deltaX > 0) opens it.
                            if (mSlidingView.getScrollX() < 0) {
                                mIsBeingDragged = true;
                                // Resetting the anchor here makes onTouchEvent measure from the
                                // claim point, so the content does not jump by the touch slop.
                                mLastMotionX = x;
                            } else {
                                if (deltaX > 0) {
                                    mIsBeingDragged = true;
                                    mLastMotionX = x;
                                }
                            }
                        } else if (canSlideRight) {
                            if (mSlidingView.getScrollX() > 0) {
                                mIsBeingDragged = true;
                                mLastMotionX = x;
                            } else {
                                if (deltaX < 0) {
                                    mIsBeingDragged = true;
                                    mLastMotionX = x;
                                }
                            }
                        }
                    }
                } else {
                    // 顶部200像素内的滑动不拦截
                    return false;
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the child views.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily on the first event and recycled on UP/CANCEL, so one tracker covers one
        // gesture.
        if (mVelocityTracker == null) { // 需要监听速度
            mVelocityTracker = VelocityTracker.obtain();// 获得VelocityTracker类实例
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 如果动画还没执行完立即停止
                if (!mScroller.isFinished()) {
                    // A finger landing mid-animation freezes the Scroller so the drag continues
                    // from where the content is now.
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mLastMotionY = y;

                // A DOWN on the open left menu, or on the open right drawer, is not consumed. The
                // rest of that gesture then does not reach this view.
                if (mSlidingView.getScrollX() == -getMenuViewWidth() && mLastMotionX < getMenuViewWidth()) {
                    return false;
                } else if (mSlidingView.getScrollX() == getDetailViewWidth() && mLastMotionX > getWidth() - getDetailViewWidth()) {
                    return false;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    // Delta is last minus current, so a finger moving right lowers scrollX: at
                    // scroll -100, moving from 300 to 320 gives -120.
                    float deltaX = mLastMotionX - x;
                    mLastMotionX = x;
                    float oldScrollX = mSlidingView.getScrollX();
                    float scrollX = oldScrollX + deltaX;
                    // The active side cannot be dragged past closed into the other drawer's range.
                    if (canSlideLeft && scrollX > 0) {
                        scrollX = 0;
                    }
                    if (canSlideRight && scrollX < 0) {
                        scrollX = 0;
                    }

                    final float rightBound = 0;
                    final float leftBound = -getMenuViewWidth();
                    // Bounds apply only when dragging further open; e.g. with a 400 px limit,
                    // scroll -390 and delta -30 gives -420, clamped to -400.
                    if (deltaX < 0 && oldScrollX < 0) { // a left border
                        if (scrollX > rightBound) {
                            scrollX = rightBound;
                        } else if (scrollX < leftBound) {
                            scrollX = leftBound;
                        }
                    } else if (deltaX > 0 && oldScrollX > 0) { // a right border
                        final float rightBound2 = getDetailViewWidth();
                        if (scrollX < rightBound) {
                            scrollX = rightBound;
                        } else if (scrollX > rightBound2) {
                            scrollX = rightBound2;
                        }
                    }
                    if (mSlidingView != null) {
                        mSlidingView.scrollTo((int) scrollX, mSlidingView.getScrollY());
                        if (scrollX < 0) {
                            // 左右移动
                            bgShade.scrollTo((int) scrollX + 20, mSlidingView.getScrollY());
                        } else {
                            bgShade.scrollTo((int) scrollX - 20, mSlidingView.getScrollY());
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per 100 ms to match VELOCITY.
                    velocityTracker.computeCurrentVelocity(100); // 表示100ms运动了多少像素
                    float xVelocity = velocityTracker.getXVelocity();
                    int dx = 0;
                    int scrollX = mSlidingView.getScrollX();
                    int whichMenu = 0; // 0不需要切换，1代表拉开左边抽屉，-1代表拉开右边抽屉，2代表关左边抽屉，-2代表关右边抽屉
                    // A fast rightward fling opens, a fast leftward fling closes, otherwise the
                    // halfway point decides: limit 400, scroll -250, slow release gives -250 <
                    // -200, so dx = -400 + 250 = -150 and the menu opens.
                    if (scrollX <= 0 && canSlideLeft) { // 左边界
                        if (xVelocity > VELOCITY) { // 趋势需要向右边滚动
                            dx = -getMenuViewWidth() - scrollX;
                            whichMenu = 1;
                        } else if (xVelocity < -VELOCITY) { // 趋势需要向左边滚动
                            dx = -scrollX;
                            whichMenu = 2;
                            // Closing a drawer opened by the button restores the directions
                            // allowed before the click.
                            if (hasClickLeft) {// 取消隐藏左边的抽屉功能
                                hasClickLeft = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                        } else if (scrollX < -getMenuViewWidth() / 2) { // 显示区域已超过右边缘的一半
                            dx = -getMenuViewWidth() - scrollX;
                            whichMenu = 1;
                        } else if (scrollX >= -getMenuViewWidth() / 2) {// 显示区域未超过右边缘的一半
                            dx = -scrollX;
                            whichMenu = 2;
                            if (hasClickLeft) {// 取消隐藏左边的抽屉功能
                                hasClickLeft = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                        }
                    }
                    // Mirror of the left case with positive scroll; at scrollX 0 with both sides
                    // enabled this block runs last and its dx wins.
                    if (scrollX >= 0 && canSlideRight) { // 右边界
                        if (xVelocity < -VELOCITY) { // 趋势需要向左边滚动
                            dx = getDetailViewWidth() - scrollX;
                            whichMenu = -1;
                        } else if (xVelocity > VELOCITY) { // 趋势需要向右边滚动
                            dx = -scrollX;
                            whichMenu = -2;
                            if (hasClickRight) {// 取消隐藏右边的抽屉功能
                                hasClickRight = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                        } else if (scrollX > getDetailViewWidth() / 2) { // 显示区域已超过左边缘的一半
                            dx = getDetailViewWidth() - scrollX;
                            whichMenu = -1;
                        } else if (scrollX <= getDetailViewWidth() / 2) {// 显示区域未超过左边缘的一半
                            dx = -scrollX;
                            whichMenu = -2;
                            if (hasClickRight) {// 取消隐藏右边的抽屉功能
                                hasClickRight = false;
                                setCanSliding(tCanSlideLeft, tCanSlideRight);
                            }
                        }
                    }
                    // Runs even when no branch matched, passing dx 0 and code 0 to the listener.
                    smoothScrollTo(dx, whichMenu);
                }
                // The tracker is released at the end of every gesture, whether or not it was a
                // drag.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Everything except the two DOWN cases above is consumed, so later MOVE/UP events keep
        // arriving here.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling this layout itself also posts a redraw, which works from any thread.
        super.scrollTo(x, y);
        postInvalidate();
    }

    /**
     * Only stores the flags; drawer visibility follows them at the next DOWN.
     */
    public void setCanSliding(boolean sleft, boolean sright) {
        this.canSlideLeft = sleft;
        this.canSlideRight = sright;
    }

    // 传入中央View
    public void setCenterView(View view) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The shade is added before the center view and the center is then raised, so the content
        // draws above the shade and both drawers.
        LayoutParams bgParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(bgShade, bgParams);
        addView(view, lp);
        mSlidingView = view;
        mSlidingView.bringToFront();
    }

    // 传入左侧菜单View
    public void setLeftView(View view) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Added first, so it sits below the center view in drawing order.
        addView(view, lp);
        mLeftMenuView = view;
    }

    public void setListenMenu(ListenMenu listenMenu) {
        this.listenMenu = listenMenu;
    }

    // 传入右侧详细View
    public void setRightView(View view) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Pins the right drawer to the right edge so a positive scroll uncovers it.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(view, lp);
        mRightDetailView = view;
    }

    // 左菜单在可显示情况下点击按钮
    public void showLeftView() {
        // Opens only from scrollX 0 and closes only from exactly -width; at any other position,
        // e.g. mid-animation, the press does nothing.
        int menuViewWidth = (int) (mLeftMenuView.getWidth() / 1.4f);
        int mScrollX = mSlidingView.getScrollX();
        if (mScrollX == 0) { // 现在是起始状态，点击按钮后需要打开左侧菜单栏
            mLeftMenuView.setVisibility(VISIBLE);
            mRightDetailView.setVisibility(INVISIBLE);
            smoothScrollTo(-menuViewWidth, 1);
            // Current flags are saved before forcing left-only sliding so the close path can
            // restore them.
            tCanSlideLeft = canSlideLeft;
            tCanSlideRight = canSlideRight;

            hasClickLeft = true;
            setCanSliding(true, false);
        } else if (mScrollX == -menuViewWidth) { // 现在是打开状态，需要关闭抽屉
            // The Scroller takes a relative offset, so +width moves from -width back to 0.
            smoothScrollTo(menuViewWidth, 2);
            if (hasClickLeft) {// 取消隐藏左边的抽屉功能
                hasClickLeft = false;
                setCanSliding(tCanSlideLeft, tCanSlideRight);
            }
        }
    }

    // 右菜单在可显示情况下点击按钮
    public void showRightView() {
        int detailViewWidth = (int) (mRightDetailView.getWidth() / 1.25f);
        int mScrollX = mSlidingView.getScrollX();
        if (mScrollX == 0) { // 现在是起始状态，点击按钮后需要打开右侧菜单栏
            // Hides the left drawer so only the right one shows beneath the sliding content.
            mLeftMenuView.setVisibility(INVISIBLE);
            mRightDetailView.setVisibility(VISIBLE);
            smoothScrollTo(detailViewWidth, -1);

            tCanSlideLeft = canSlideLeft;
            tCanSlideRight = canSlideRight;

            hasClickRight = true;
            setCanSliding(false, true);
        } else if (mScrollX == detailViewWidth) { // 现在是打开状态，需要关闭抽屉
            // Relative move of -width brings the content from +width back to 0.
            smoothScrollTo(-detailViewWidth, -2);
            if (hasClickRight) {// 取消隐藏右边的抽屉功能
                hasClickRight = false;
                setCanSliding(tCanSlideLeft, tCanSlideRight);
            }
        }
    }

    /**
     * Animates by a relative dx over 500 ms; the listener is told the whichMenu code at the start
     * rather than when the animation ends.
     */
    void smoothScrollTo(int dx, int whichMenu) {
        int mScrollX = mSlidingView.getScrollX();
        int mScrollY = mSlidingView.getScrollY();
        mScroller.startScroll(mScrollX, mScrollY, dx,
                0, 500);
        // Without this redraw computeScroll is never reached and the Scroller would not move the
        // content.
        invalidate();// 重绘是必须的，因为它会调用computeScroll

        listenMenu.isWhichMenu(whichMenu);
    }
}
