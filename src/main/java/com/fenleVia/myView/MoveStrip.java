/*
 * Draws a translucent full-width background and an orange bar MainActivity.perWidth wide, starting
 * at the x offset set through setLeft(float).
 */
package com.fenleVia.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenleVia.activity.MainActivity;

/**
 * 大图下面的移动条，跟着ViewPager的页移动
 */
public class MoveStrip extends View {
	private float left=0;
	private Paint paint=new Paint();

	public MoveStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 注意传float：View自己有setLeft(int)
	 */
	public void setLeft(float left) {
		this.left=left;
		// Triggers onDraw so the bar moves to the new offset.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//浅色的底
		paint.setColor(0x33000000);
		canvas.drawRect(0,0,getWidth(),getHeight(),paint);
		//当前页的条
		paint.setColor(0xffff8800);
		// perWidth is read on every draw, so a new page count takes effect at the next redraw.
		canvas.drawRect(left,0,left+MainActivity.perWidth,getHeight(),paint);
	}
}
