/*
 * Offers two image-loading modes. A tap saves both the mode code "loadmodel" and its label
 * "loadmodeltext" in the "wl" preferences, shows the label in the given TextView and closes the
 * dialog.
 */
package com.fenleVia.myView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenleVia.R;

/**
 * 文字配图（图片加载方式）选择：loadmodel "1" 自动加载，"2" 仅Wi-Fi下加载
 */
public class MyDialog2 extends Dialog {
	private TextView textView;

	public MyDialog2(Context context, int theme, TextView textView) {
		super(context, theme);
		this.textView=textView;
		setContentView(R.layout.mydialog2);
		findViewById(R.id.mydialog2_layout1).setOnClickListener(new MyOnclickListener_layout("1","自动加载"));
		findViewById(R.id.mydialog2_layout2).setOnClickListener(new MyOnclickListener_layout("2","仅Wi-Fi下加载"));
	}

	/**
	 * Each listener captures its own code and label, fixed when the dialog is built.
	 */
	class MyOnclickListener_layout implements View.OnClickListener{
		private String loadmodel;
		private String text;
		MyOnclickListener_layout(String loadmodel,String text){
			this.loadmodel=loadmodel;
			this.text=text;
		}
		public void onClick(View v) {
			// Both keys go into one commit, so after a tap the stored code and label always belong
			// together.
			getContext().getSharedPreferences("wl", Context.MODE_PRIVATE).edit()
					.putString("loadmodel", loadmodel).putString("loadmodeltext", text).commit();
			textView.setText(text);
			dismiss();
		}
	}
}
