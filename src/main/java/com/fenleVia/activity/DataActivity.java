/*
 * Builds a search screen of three exclusive checkbox groups plus a free-text field, sizing each
 * view from fixed design pixels times MyApplication.scale. onCreate finds and sizes every view,
 * registers this activity as the click and checked-change listener, and stores each group's boxes
 * in an array whose index matches a parallel label array. onCheckedChanged maps a box id to its
 * group and index and calls select, which unchecks the rest of that group. On search, onClick
 * turns each group's checked index into its label, or an empty string, and hands the four strings
 * to DataAsyncTasck.
 */
package com.fenleVia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.umeng.analytics.MobclickAgent;
import com.fenleVia.R;
import com.fenleVia.app.MyApplication;
import com.fenleVia.asynctask.DataAsyncTasck;
import com.fenleVia.tool.DisplayUtil;

/**
 * Serves as the click listener for the four buttons and as the checked-change listener for all
 * nineteen boxes, so every event comes back to the two switch statements below.
 */
public class DataActivity extends Activity implements OnClickListener,OnCheckedChangeListener{
	private Button backBtn;
	private Button homeBtn;
	EditText searchET;
	/**
	 * Labels for the nine zhiyeCBs boxes, read by the same index in onClick, so their order must
	 * match the order the boxes are put into zhiyeCBs in onCreate.
	 */
	String[] zhiyes = {"德鲁伊", "猎人", "法师", "圣骑士", "牧师", "潜行者", "萨满", "术士", "战士"};
	/**
	 * Values for the five zhongleiCBs boxes, matched by index like zhiyes; they are passed on as
	 * strings and never parsed here.
	 */
	String[] zhongleis = {"187","188","189","190","191"};
	/**
	 * Labels for the five xydCBs boxes, matched by index.
	 */
	String[] xyds = {"普通","免费","稀有","史诗","传说"};
	/**
	 * Assigned near the end of onCreate; onClick and onCheckedChanged index into these arrays and
	 * the label arrays in step.
	 */
	CheckBox[] zhiyeCBs;
	CheckBox[] zhongleiCBs;
	CheckBox[] xydCBs ;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data);
		// Every size below is a design pixel value multiplied by MyApplication.scale and truncated
		// by the int cast, e.g. with scale 1.5 the title height 76 becomes 114 px. The
		// LayoutParams objects are edited in place, which takes effect because onCreate runs
		// before the first layout pass.
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.data_titleLayout);  
		LayoutParams lp_titleLayout = (LayoutParams) titleLayout.getLayoutParams();  
		lp_titleLayout.height = (int) (76*MyApplication.scale);  
		homeBtn = (Button) findViewById(R.id.data_homeBtn);
		backBtn = (Button) findViewById(R.id.data_backBtn);  
		homeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		searchET = (EditText) findViewById(R.id.data_searchET);
		LayoutParams lp_searchET = (LayoutParams) searchET.getLayoutParams();  
		// The width 451 is shared by the search field and the three group layouts, so they all
		// take the same column width.
		lp_searchET.width = (int) (451*MyApplication.scale);
		lp_searchET.height = (int) (50*MyApplication.scale);
		lp_searchET.topMargin = (int) (10*MyApplication.scale);
		searchET.setTextSize(DisplayUtil.px2sp(20));
		// Only the left padding is scaled; top, right and bottom are set to zero.
		searchET.setPadding((int) (45*MyApplication.scale), 0, 0, 0);
		RelativeLayout searchBtnsLayout = (RelativeLayout) findViewById(R.id.data_searchBtnsLayout);  
		LayoutParams lp_searchBtnsLayout = (LayoutParams) searchBtnsLayout.getLayoutParams();  
		lp_searchBtnsLayout.topMargin = (int) (10*MyApplication.scale);
		Button clearBtn = (Button) findViewById(R.id.data_clearBtn);
		// setWidth and setHeight fix the button size in pixels directly, instead of through
		// LayoutParams as the other views do.
		clearBtn.setWidth((int) (138 * MyApplication.scale));
		clearBtn.setHeight((int) (58 * MyApplication.scale));
		clearBtn.setOnClickListener(this);
		clearBtn.setTextSize(DisplayUtil.px2sp(22));
		Button searchBtn = (Button) findViewById(R.id.data_searchBtn);
		searchBtn.setWidth((int) (138 * MyApplication.scale));
		searchBtn.setHeight((int) (58 * MyApplication.scale));
		searchBtn.setOnClickListener(this);
		searchBtn.setTextSize(DisplayUtil.px2sp(22));
		LayoutParams lp_searchBtn = (LayoutParams) searchBtn.getLayoutParams();  
		lp_searchBtn.leftMargin = (int) (20*MyApplication.scale);
		RelativeLayout zhiyeLayout = (RelativeLayout) findViewById(R.id.data_zhiyeLayout);  
		LayoutParams lp_zhiyeLayout = (LayoutParams) zhiyeLayout.getLayoutParams();  
		lp_zhiyeLayout.topMargin = (int) (10*MyApplication.scale);
		lp_zhiyeLayout.width = (int) (451*MyApplication.scale);
		lp_zhiyeLayout.height = (int) (198*MyApplication.scale);
		// Each group's first box is offset 48 from the top and 25 from the left of its group
		// layout; how boxes sit relative to each other comes from R.layout.data.
		CheckBox zhiyeCB1 = (CheckBox) findViewById(R.id.data_zhiye_checkBox1);  
		LayoutParams lp_zhiyeCB1 = (LayoutParams) zhiyeCB1.getLayoutParams();  
		lp_zhiyeCB1.topMargin = (int) (48*MyApplication.scale);
		lp_zhiyeCB1.leftMargin = (int) (25*MyApplication.scale);
		lp_zhiyeCB1.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB1.height = (int) (36*MyApplication.scale);
		zhiyeCB1.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB2 = (CheckBox) findViewById(R.id.data_zhiye_checkBox2);  
		LayoutParams lp_zhiyeCB2 = (LayoutParams) zhiyeCB2.getLayoutParams();  
		// Boxes 2 to 4 and 6 to 8 of each group set only a left margin of 10 and keep whatever top
		// margin the layout gives them.
		lp_zhiyeCB2.leftMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB2.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB2.height = (int) (36*MyApplication.scale);
		zhiyeCB2.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB3 = (CheckBox) findViewById(R.id.data_zhiye_checkBox3);  
		LayoutParams lp_zhiyeCB3 = (LayoutParams) zhiyeCB3.getLayoutParams();  
		lp_zhiyeCB3.leftMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB3.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB3.height = (int) (36*MyApplication.scale);
		zhiyeCB3.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB4 = (CheckBox) findViewById(R.id.data_zhiye_checkBox4);  
		LayoutParams lp_zhiyeCB4 = (LayoutParams) zhiyeCB4.getLayoutParams();  
		lp_zhiyeCB4.leftMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB4.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB4.height = (int) (36*MyApplication.scale);
		zhiyeCB4.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB5= (CheckBox) findViewById(R.id.data_zhiye_checkBox5);  
		LayoutParams lp_zhiyeCB5= (LayoutParams) zhiyeCB5.getLayoutParams();  
		// Box 5, like box 9, sets a top margin of 10 and the same left margin of 25 as box 1.
		lp_zhiyeCB5.topMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB5.leftMargin = (int) (25*MyApplication.scale);
		lp_zhiyeCB5.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB5.height = (int) (36*MyApplication.scale);
		zhiyeCB5.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB6= (CheckBox) findViewById(R.id.data_zhiye_checkBox6);  
		LayoutParams lp_zhiyeCB6= (LayoutParams) zhiyeCB6.getLayoutParams();  
		lp_zhiyeCB6.leftMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB6.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB6.height = (int) (36*MyApplication.scale);
		zhiyeCB6.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB7= (CheckBox) findViewById(R.id.data_zhiye_checkBox7);  
		LayoutParams lp_zhiyeCB7= (LayoutParams) zhiyeCB7.getLayoutParams();  
		lp_zhiyeCB7.leftMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB7.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB7.height = (int) (36*MyApplication.scale);
		zhiyeCB7.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB8= (CheckBox) findViewById(R.id.data_zhiye_checkBox8);  
		LayoutParams lp_zhiyeCB8= (LayoutParams) zhiyeCB8.getLayoutParams();  
		lp_zhiyeCB8.leftMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB8.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB8.height = (int) (36*MyApplication.scale);
		zhiyeCB8.setOnCheckedChangeListener(this);
		CheckBox zhiyeCB9= (CheckBox) findViewById(R.id.data_zhiye_checkBox9);  
		LayoutParams lp_zhiyeCB9= (LayoutParams) zhiyeCB9.getLayoutParams();  
		lp_zhiyeCB9.topMargin = (int) (10*MyApplication.scale);
		lp_zhiyeCB9.leftMargin = (int) (25*MyApplication.scale);
		lp_zhiyeCB9.width = (int) (94*MyApplication.scale);
		lp_zhiyeCB9.height = (int) (36*MyApplication.scale);
		zhiyeCB9.setOnCheckedChangeListener(this);
		// The array order defines the index used by select and by the zhiyes lookup: box n sits at
		// index n-1.
		zhiyeCBs= new CheckBox[]{zhiyeCB1,zhiyeCB2,zhiyeCB3,zhiyeCB4,zhiyeCB5,zhiyeCB6,zhiyeCB7,zhiyeCB8,zhiyeCB9};
		RelativeLayout zhongleiLayout = (RelativeLayout) findViewById(R.id.data_zhongleiLayout);  
		LayoutParams lp_zhongleiLayout = (LayoutParams) zhongleiLayout.getLayoutParams();  
		lp_zhongleiLayout.topMargin = (int) (10*MyApplication.scale);
		lp_zhongleiLayout.width = (int) (451*MyApplication.scale);
		lp_zhongleiLayout.height = (int) (148*MyApplication.scale);
		CheckBox zhongleiCB1 = (CheckBox) findViewById(R.id.data_zhonglei_checkBox1);  
		LayoutParams lp_zhongleiCB1 = (LayoutParams) zhongleiCB1.getLayoutParams();  
		lp_zhongleiCB1.topMargin = (int) (48*MyApplication.scale);
		lp_zhongleiCB1.leftMargin = (int) (25*MyApplication.scale);
		lp_zhongleiCB1.width = (int) (94*MyApplication.scale);
		lp_zhongleiCB1.height = (int) (36*MyApplication.scale);
		zhongleiCB1.setOnCheckedChangeListener(this);
		CheckBox zhongleiCB2 = (CheckBox) findViewById(R.id.data_zhonglei_checkBox2);  
		LayoutParams lp_zhongleiCB2= (LayoutParams) zhongleiCB2.getLayoutParams();  
		lp_zhongleiCB2.leftMargin = (int) (10*MyApplication.scale);
		lp_zhongleiCB2.width = (int) (94*MyApplication.scale);
		lp_zhongleiCB2.height = (int) (36*MyApplication.scale);
		zhongleiCB2.setOnCheckedChangeListener(this);
		CheckBox zhongleiCB3= (CheckBox) findViewById(R.id.data_zhonglei_checkBox3);  
		LayoutParams lp_zhongleiCB3= (LayoutParams) zhongleiCB3.getLayoutParams();  
		lp_zhongleiCB3.leftMargin = (int) (10*MyApplication.scale);
		lp_zhongleiCB3.width = (int) (94*MyApplication.scale);
		lp_zhongleiCB3.height = (int) (36*MyApplication.scale);
		zhongleiCB3.setOnCheckedChangeListener(this);
		CheckBox zhongleiCB4= (CheckBox) findViewById(R.id.data_zhonglei_checkBox4);  
		LayoutParams lp_zhongleiCB4= (LayoutParams) zhongleiCB4.getLayoutParams();  
		lp_zhongleiCB4.leftMargin = (int) (10*MyApplication.scale);
		lp_zhongleiCB4.width = (int) (94*MyApplication.scale);
		lp_zhongleiCB4.height = (int) (36*MyApplication.scale);
		zhongleiCB4.setOnCheckedChangeListener(this);
		CheckBox zhongleiCB5= (CheckBox) findViewById(R.id.data_zhonglei_checkBox5);  
		LayoutParams lp_zhongleiCB5= (LayoutParams) zhongleiCB5.getLayoutParams();  
		lp_zhongleiCB5.topMargin = (int) (10*MyApplication.scale);
		lp_zhongleiCB5.leftMargin = (int) (25*MyApplication.scale);
		lp_zhongleiCB5.width = (int) (94*MyApplication.scale);
		lp_zhongleiCB5.height = (int) (36*MyApplication.scale);
		zhongleiCB5.setOnCheckedChangeListener(this);
		// Five boxes, matching the five zhongleis values.
		zhongleiCBs= new CheckBox[]{zhongleiCB1,zhongleiCB2,zhongleiCB3,zhongleiCB4,zhongleiCB5};
		RelativeLayout xiyouduLayout = (RelativeLayout) findViewById(R.id.data_xiyouduLayout);  
		LayoutParams lp_xiyouduLayout = (LayoutParams) xiyouduLayout.getLayoutParams();  
		lp_xiyouduLayout.topMargin = (int) (10*MyApplication.scale);
		lp_xiyouduLayout.width = (int) (451*MyApplication.scale);
		lp_xiyouduLayout.height = (int) (148*MyApplication.scale);
		CheckBox xiyouduCB1 = (CheckBox) findViewById(R.id.data_xiyoudu_checkBox1);  
		LayoutParams lp_xiyouduCB1 = (LayoutParams) xiyouduCB1.getLayoutParams();  
		lp_xiyouduCB1.topMargin = (int) (48*MyApplication.scale);
		lp_xiyouduCB1.leftMargin = (int) (25*MyApplication.scale);
		lp_xiyouduCB1.width = (int) (94*MyApplication.scale);
		lp_xiyouduCB1.height = (int) (36*MyApplication.scale);
		xiyouduCB1.setOnCheckedChangeListener(this);
		CheckBox xiyouduCB2 = (CheckBox) findViewById(R.id.data_xiyoudu_checkBox2);  
		LayoutParams lp_xiyouduCB2= (LayoutParams) xiyouduCB2.getLayoutParams();  
		lp_xiyouduCB2.leftMargin = (int) (10*MyApplication.scale);
		lp_xiyouduCB2.width = (int) (94*MyApplication.scale);
		lp_xiyouduCB2.height = (int) (36*MyApplication.scale);
		xiyouduCB2.setOnCheckedChangeListener(this);
		CheckBox xiyouduCB3 = (CheckBox) findViewById(R.id.data_xiyoudu_checkBox3);  
		LayoutParams lp_xiyouduCB3= (LayoutParams) xiyouduCB3.getLayoutParams();  
		lp_xiyouduCB3.leftMargin = (int) (10*MyApplication.scale);
		lp_xiyouduCB3.width = (int) (94*MyApplication.scale);
		lp_xiyouduCB3.height = (int) (36*MyApplication.scale);
		xiyouduCB3.setOnCheckedChangeListener(this);
		CheckBox xiyouduCB4= (CheckBox) findViewById(R.id.data_xiyoudu_checkBox4);  
		LayoutParams lp_xiyouduCB4= (LayoutParams) xiyouduCB4.getLayoutParams();  
		lp_xiyouduCB4.leftMargin = (int) (10*MyApplication.scale);
		lp_xiyouduCB4.width = (int) (94*MyApplication.scale);
		lp_xiyouduCB4.height = (int) (36*MyApplication.scale);
		xiyouduCB4.setOnCheckedChangeListener(this);
		CheckBox xiyouduCB5= (CheckBox) findViewById(R.id.data_xiyoudu_checkBox5);  
		LayoutParams lp_xiyouduCB5= (LayoutParams) xiyouduCB5.getLayoutParams();  
		lp_xiyouduCB5.topMargin = (int) (10*MyApplication.scale);
		lp_xiyouduCB5.leftMargin = (int) (25*MyApplication.scale);
		lp_xiyouduCB5.width = (int) (94*MyApplication.scale);
		lp_xiyouduCB5.height = (int) (36*MyApplication.scale);
		xiyouduCB5.setOnCheckedChangeListener(this);
		// Five boxes, matching the five xyds labels; this group is sized exactly like the zhonglei
		// group.
		xydCBs= new CheckBox[]{xiyouduCB1,xiyouduCB2,xiyouduCB3,xiyouduCB4,xiyouduCB5};

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.data_homeBtn:
			Intent intent = new Intent(DataActivity.this, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, every activity above it,
			// this one included, is finished.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Must follow startActivity so the given animations apply to that start.
			overridePendingTransition(R.anim.slide_left2right_in, R.anim.slide_right_out);
			break;
		case R.id.data_backBtn:
			// A synthetic back key-down has repeat count 0, so onKeyDown takes its finish() branch
			// and the button behaves like the hardware back key.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			onKeyDown(KeyEvent.KEYCODE_BACK, event);
			break;
		case R.id.data_clearBtn:
			// Each setChecked(false) fires onCheckedChanged, but select does nothing for an
			// unchecked box, so clearing triggers no further changes.
			clear(zhiyeCBs);
			clear(zhongleiCBs);
			clear(xydCBs);
			// After clearing, a search sends empty strings for all four values.
			searchET.setText("");
			break;
		case R.id.data_searchBtn:
			// Stays empty when no box of the group is checked; the loop keeps the last checked
			// label, and select keeps at most one checked.
			String zhiye ="";
			for (int i = 0; i < zhiyeCBs.length; i++) {
				if(zhiyeCBs[i].isChecked()){
					// Box index maps straight to label index, e.g. a checked zhiyeCBs[4] gives
					// zhiyes[4].
					zhiye = zhiyes[i];
				}
			}
			String zhonglei ="";
			for (int i = 0; i < zhongleiCBs.length; i++) {
				if(zhongleiCBs[i].isChecked()){
					zhonglei = zhongleis[i];
				}
			}
			String xyd ="";
			for (int i = 0; i < xydCBs.length; i++) {
				if(xydCBs[i].isChecked()){
					xyd = xyds[i];
				}
			}
			// The typed text is sent untrimmed; an empty field gives an empty string.
			String text = searchET.getText().toString();
			System.out.println("zhiye:"+zhiye+"  zhonglei:"+zhonglei+" xyd:"+xyd+" text:"+text);

			// The task receives the values in the order zhiye, zhonglei, xyd, text; a new task
			// object is created on each click because an AsyncTask instance can run only once.
			new DataAsyncTasck(this).execute(zhiye,zhonglei,xyd,text);
			break;
		default:
			break;
		}

	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each id maps to its group array and an index equal to the box number minus one;
		// isChecked is not used because select reads the box state itself.
		switch (buttonView.getId()) {
		case R.id.data_zhiye_checkBox1:
			select(zhiyeCBs,0);
			break;
		case R.id.data_zhiye_checkBox2:
			select(zhiyeCBs,1);
			break;
		case R.id.data_zhiye_checkBox3:
			select(zhiyeCBs,2);
			break;
		case R.id.data_zhiye_checkBox4:
			select(zhiyeCBs,3);
			break;
		case R.id.data_zhiye_checkBox5:
			select(zhiyeCBs,4);
			break;
		case R.id.data_zhiye_checkBox6:
			select(zhiyeCBs,5);
			break;
		case R.id.data_zhiye_checkBox7:
			select(zhiyeCBs,6);
			break;
		case R.id.data_zhiye_checkBox8:
			select(zhiyeCBs,7);
			break;
		case R.id.data_zhiye_checkBox9:
			select(zhiyeCBs,8);
			break;
		case R.id.data_zhonglei_checkBox1:
			select(zhongleiCBs,0);
			break;
		case R.id.data_zhonglei_checkBox2:
			select(zhongleiCBs,1);
			break;
		case R.id.data_zhonglei_checkBox3:
			select(zhongleiCBs,2);
			break;
		case R.id.data_zhonglei_checkBox4:
			select(zhongleiCBs,3);
			break;
		case R.id.data_zhonglei_checkBox5:
			select(zhongleiCBs,4);
			break;
		case R.id.data_xiyoudu_checkBox1:
			select(xydCBs,0);
			break;
		case R.id.data_xiyoudu_checkBox2:
			select(xydCBs,1);
			break;
		case R.id.data_xiyoudu_checkBox3:
			select(xydCBs,2);
			break;
		case R.id.data_xiyoudu_checkBox4:
			select(xydCBs,3);
			break;
		case R.id.data_xiyoudu_checkBox5:
			select(xydCBs,4);
			break;
		default:
			break;
		}
	}
	
	// Keeps at most one box of the group checked
	public  void select(CheckBox[] cb ,int index){
		// Acts only when the box at index has just been checked. E.g. checking box 3 while box 1
		// is on unchecks every index but 2; unchecking box 1 fires onCheckedChanged, which calls
		// select(cb, 0), and that call stops here because box 1 is now off, so the calls do not
		// loop. Unchecking a box by hand leaves its group with none checked.
		if (cb[index].isChecked()) {
			for (int i = 0; i < cb.length; i++) {
				if(i!=index){
					// A box that is already off does not change and fires no listener.
					cb[i].setChecked(false);
				}
			}
		}
	}
	
	/**
	 * Unchecks every box of the group, leaving none checked, unlike select, which keeps the one
	 * just checked.
	 */
	public  void clear(CheckBox[] cb){
		for (int i = 0; i < cb.length; i++) {
				cb[i].setChecked(false);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back key-down (repeat count 0) finishes the activity and consumes the
		// event; repeats from a held key and all other keys go to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so the analytics agent records when
		// this screen comes to the front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Counterpart of the onResume call, made after super.onPause().
		MobclickAgent.onPause(this);
	}
	
}
