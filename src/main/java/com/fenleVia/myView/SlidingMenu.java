/*
 * Stacks the menu and a SlidingView that wraps the home page; opening the menu scrolls the
 * SlidingView by -alignScreenWidth, so the home page moves right and the menu shows. The open
 * state lives in the static SlidingView.isLeftVisible. onInterceptTouchEvent records the down
 * point and takes over horizontal swipes beyond touchSlop, and swipe toggles at most once per
 * gesture. A tap on the uncovered home strip closes the menu. setLeftView must run before
 * setCenterView so the home page is drawn above the menu.
 */
package com.fenleVia.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 左侧滑菜单：菜单在下面，首页（SlidingView）在上面，右移alignScreenWidth露出菜单
 */
public class SlidingMenu extends RelativeLayout {
	private SlidingView slidingView;
	private int alignScreenWidth;//菜单打开时首页右移的距离
	private int noScrollTop,noScrollBottom,noScrollX;//大图区域，在这里的横向滑动留给ViewPager
	private int touchSlop;
	private float downX,downY;
	private boolean inNoScroll;//按下的点在大图区域
	private boolean done;//这次手势已经开关过菜单

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAlignScreenWidth(int alignScreenWidth) {
		this.alignScreenWidth=alignScreenWidth;
	}

	public void setLeftView(View view) {
		addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}

	/**
	 * 首页放进SlidingView，作为最后一个子视图盖在菜单上
	 */
	public void setCenterView(View view) {
		slidingView=new SlidingView(getContext());
		slidingView.addView(view);
		addView(slidingView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
	}

	/**
	 * 打开或关闭左边菜单
	 */
	public void showLeftView() {
		// setCenterView must have run, or slidingView is null. A negative scroll x shifts the
		// content right, e.g. alignScreenWidth 300 gives scrollTo(-300, 0).
		SlidingView.isLeftVisible=!SlidingView.isLeftVisible;
		slidingView.scrollTo(SlidingView.isLeftVisible?-alignScreenWidth:0,0);
	}

	/**
	 * 从x往右、top到bottom之间按下的横向滑动不开关菜单
	 */
	public void setNoscroll(int top, int bottom, int x) {
		noScrollTop=top;
		noScrollBottom=bottom;
		noScrollX=x;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX=ev.getX();
			downY=ev.getY();
			done=false;
			// Applies only while the menu is closed; e.g. after setNoscroll(100, 400, 0), a press
			// at y=250 leaves horizontal moves to the banner.
			inNoScroll=!SlidingView.isLeftVisible&&downY>=noScrollTop&&downY<=noScrollBottom&&downX>=noScrollX;
			//菜单打开时，按在首页露出的部分上，整个手势由这里处理
			return SlidingView.isLeftVisible&&downX>=alignScreenWidth;
		case MotionEvent.ACTION_MOVE:
			// A true result from swipe takes the rest of the gesture away from the child that had
			// it.
			return swipe(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			swipe(ev);
			break;
		case MotionEvent.ACTION_UP:
			//点击首页露出的部分，关闭菜单
			if(!done&&SlidingView.isLeftVisible&&downX>=alignScreenWidth){
				showLeftView();
			}
			break;
		}
		// Consumes every event that reaches here, so ACTION_UP still arrives after the down.
		return true;
	}

	/**
	 * 横向滑动超过touchSlop：向右打开菜单，向左关闭菜单
	 */
	private boolean swipe(MotionEvent ev) {
		float dx=ev.getX()-downX;
		// Rejects a gesture already toggled, one that started in the banner area, a move within
		// touchSlop, a mostly vertical move, or a direction that matches the current state. E.g.
		// menu closed, dx=+40, dy=10, slop 16 opens it.
		if(done||inNoScroll||Math.abs(dx)<=touchSlop||Math.abs(dx)<=Math.abs(ev.getY()-downY)
				||(dx>0)==SlidingView.isLeftVisible){
			return false;
		}
		showLeftView();
		done=true;
		return true;
	}
}
