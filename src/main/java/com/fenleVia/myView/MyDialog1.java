/*
 * Offers four text-size labels. Tapping one saves the label as "text" in the "wl" preferences,
 * shows it in the given TextView and closes the dialog. The label order matches the size table
 * ContentActivity indexes into.
 */
package com.fenleVia.myView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenleVia.R;

/**
 * 文字大小选择
 */
public class MyDialog1 extends Dialog {
	public static final String[] texts={"小号字","中号字","大号字","特大号字"};
	private TextView textView;

	public MyDialog1(Context context, int theme, TextView textView) {
		super(context, theme);
		this.textView=textView;
		setContentView(R.layout.mydialog1);
		// ids and texts are paired by index, so the two arrays must keep the same length and
		// order.
		int[] ids={R.id.mydialog1_layout1,R.id.mydialog1_layout2,R.id.mydialog1_layout3,R.id.mydialog1_layout4};
		for(int i=0;i<ids.length;i++){
			findViewById(ids[i]).setOnClickListener(new MyOnclickListener_layout(texts[i]));
		}
	}

	class MyOnclickListener_layout implements View.OnClickListener{
		private String text;
		MyOnclickListener_layout(String text){
			this.text=text;
		}
		public void onClick(View v) {
			// commit writes synchronously, before the TextView updates and the dialog closes.
			getContext().getSharedPreferences("wl", Context.MODE_PRIVATE).edit().putString("text", text).commit();
			textView.setText(text);
			dismiss();
		}
	}
}
