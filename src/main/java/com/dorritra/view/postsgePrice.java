/*
 * Shows a fixed postage price table in a full-screen list. onCreate loads the layout, and dataInit
 * looks up the ListView and fills a list of postageModel rows from literal values. That list is
 * then handed to a postageAdapter for display. Nothing is fetched or computed: every area, aging
 * text and price pair is hard-coded, and the order of the list.add calls is the order in which
 * rows appear.
 */
package com.dorritra.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.example.dorritra.R;
import com.dorritra.model.postageAdapter;
import com.dorritra.model.postageModel;

import java.util.ArrayList;
import java.util.List;

public class postsgePrice extends Activity {

	private ListView lvPostage;
	/**
	 * Rows for the adapter, rebuilt from scratch each time dataInit runs, so a recreated activity
	 * gets a fresh list rather than one with duplicated rows.
	 */
	private List<postageModel> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// has been set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.postsge_price);
		// dataInit has to run before the next line because it assigns both lvPostage and list;
		// with the order swapped, setAdapter would be called on a null view with a null list.
		dataInit();
		lvPostage.setAdapter(new postageAdapter(list));
		// A transparent selector suppresses the pressed highlight, so tapping a row gives no
		// visual feedback and the rows act as display-only.
		lvPostage.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	// 初始化数据
	private void dataInit() {
		// Works only after setContentView, since the ListView is looked up in the inflated
		// postsge_price layout.
		lvPostage = (ListView)findViewById(R.id.lv_postage);
		
		list = new ArrayList<postageModel>();
		
		// Each row sets the aging, the area and two prices as strings, which reach the adapter
		// unparsed; prices are whole numbers such as "5" and "1", with no unit or decimal part.
		postageModel pos01 = new postageModel();
		pos01.setAging("24小时");
		// Two-character area names carry trailing spaces, while three-character ones such as 江浙沪
		// and 东三省 have none, which brings the names to similar widths; the spaces are part of the
		// displayed text.
		pos01.setArea("省内   ");
		pos01.setYkgPrice("5");
		pos01.setCkgPrice("1");
		list.add(pos01);
		
		// Rows are grouped by aging in rising order: one 24小时 row, then the 48小时 rows, then the
		// 72小时 rows, and finally 3~4天.
		postageModel pos02 = new postageModel();
		pos02.setAging("48小时");
		pos02.setArea("江浙沪");
		pos02.setYkgPrice("5");
		pos02.setCkgPrice("2");
		list.add(pos02);
		
		postageModel pos03 = new postageModel();
		pos03.setAging("48小时");
		pos03.setArea("安徽   ");
		pos03.setYkgPrice("5");
		pos03.setCkgPrice("2");
		list.add(pos03);
		
		postageModel pos04 = new postageModel();
		pos04.setAging("48小时");
		pos04.setArea("北京   ");
		pos04.setYkgPrice("5");
		pos04.setCkgPrice("3");
		list.add(pos04);
		
		postageModel pos04_01 = new postageModel();
		pos04_01.setAging("48小时");
		pos04_01.setArea("天津   ");
		pos04_01.setYkgPrice("5");
		pos04_01.setCkgPrice("3");
		list.add(pos04_01);
		
		postageModel pos05 = new postageModel();
		pos05.setAging("48小时");
		pos05.setArea("河南   ");
		pos05.setYkgPrice("7");
		pos05.setCkgPrice("3");
		list.add(pos05);
		
		postageModel pos06 = new postageModel();
		pos06.setAging("48小时");
		pos06.setArea("河北   ");
		pos06.setYkgPrice("6");
		pos06.setCkgPrice("3");
		list.add(pos06);
		
		postageModel pos07 = new postageModel();
		pos07.setAging("72小时");
		pos07.setArea("湖南   ");
		pos07.setYkgPrice("8");
		pos07.setCkgPrice("4");
		list.add(pos07);
		
		postageModel pos07_01 = new postageModel();
		pos07_01.setAging("72小时");
		pos07_01.setArea("湖北   ");
		pos07_01.setYkgPrice("8");
		pos07_01.setCkgPrice("4");
		list.add(pos07_01);
		
		postageModel pos08 = new postageModel();
		pos08.setAging("72小时");
		pos08.setArea("广东   ");
		pos08.setYkgPrice("8");
		pos08.setCkgPrice("4");
		list.add(pos08);
		
		postageModel pos09 = new postageModel();
		pos09.setAging("72小时");
		pos09.setArea("福建   ");
		pos09.setYkgPrice("8");
		pos09.setCkgPrice("4");
		list.add(pos09);
		
		postageModel pos10 = new postageModel();
		pos10.setAging("72小时");
		pos10.setArea("陕西   ");
		pos10.setYkgPrice("8");
		pos10.setCkgPrice("5");
		list.add(pos10);
		
		postageModel pos11 = new postageModel();
		pos11.setAging("72小时");
		pos11.setArea("江西   ");
		pos11.setYkgPrice("8");
		pos11.setCkgPrice("5");
		list.add(pos11);
		
		postageModel pos12 = new postageModel();
		pos12.setAging("72小时");
		pos12.setArea("山西   ");
		pos12.setYkgPrice("8");
		pos12.setCkgPrice("5");
		list.add(pos12);
		
		postageModel pos14 = new postageModel();
		pos14.setAging("72小时");
		pos14.setArea("东三省");
		pos14.setYkgPrice("8");
		pos14.setCkgPrice("5");
		list.add(pos14);
		
		postageModel pos15 = new postageModel();
		pos15.setAging("72小时");
		pos15.setArea("贵州   ");
		pos15.setYkgPrice("9");
		pos15.setCkgPrice("6");
		list.add(pos15);
		
		postageModel pos16 = new postageModel();
		pos16.setAging("72小时");
		pos16.setArea("四川   ");
		pos16.setYkgPrice("9");
		pos16.setCkgPrice("6");
		list.add(pos16);
		
		// The variable names do not follow list order (pos13 is added after pos16, and pos14 comes
		// before both); only the order of the list.add calls decides where a row appears.
		postageModel pos13 = new postageModel();
		pos13.setAging("72小时");
		pos13.setArea("广西   ");
		pos13.setYkgPrice("9");
		pos13.setCkgPrice("6");
		list.add(pos13);
		
		postageModel pos17 = new postageModel();
		pos17.setAging("72小时");
		pos17.setArea("重庆  ");
		pos17.setYkgPrice("9");
		pos17.setCkgPrice("6");
		list.add(pos17);
		
		postageModel pos18 = new postageModel();
		pos18.setAging("72小时");
		pos18.setArea("云南  ");
		pos18.setYkgPrice("10");
		pos18.setCkgPrice("7");
		list.add(pos18);
		
		postageModel pos19 = new postageModel();
		pos19.setAging("72小时");
		pos19.setArea("甘肃   ");
		pos19.setYkgPrice("10");
		pos19.setCkgPrice("7");
		list.add(pos19);
		
		postageModel pos20 = new postageModel();
		pos20.setAging("72小时");
		pos20.setArea("宁夏   ");
		pos20.setYkgPrice("10");
		pos20.setCkgPrice("7");
		list.add(pos20);
		
		postageModel pos21 = new postageModel();
		pos21.setAging("72小时");
		pos21.setArea("青海   ");
		pos21.setYkgPrice("10");
		pos21.setCkgPrice("7");
		list.add(pos21);
		
		postageModel pos22 = new postageModel();
		pos22.setAging("72小时");
		pos22.setArea("海南   ");
		pos22.setYkgPrice("12");
		pos22.setCkgPrice("7");
		list.add(pos22);
		
		postageModel pos22_01 = new postageModel();
		pos22_01.setAging("72小时");
		pos22_01.setArea("内蒙   ");
		pos22_01.setYkgPrice("12");
		pos22_01.setCkgPrice("7");
		list.add(pos22_01);
		
		// The last two rows use the 3~4天 aging and set both prices to 18, unlike every earlier
		// row, where the setCkgPrice value is lower than the setYkgPrice value.
		postageModel pos23 = new postageModel();
		pos23.setAging("3~4天");
		pos23.setArea("西藏   ");
		pos23.setYkgPrice("18");
		pos23.setCkgPrice("18");
		list.add(pos23);
		
		postageModel pos23_01 = new postageModel();
		pos23_01.setAging("3~4天");
		pos23_01.setArea("新疆   ");
		pos23_01.setYkgPrice("18");
		pos23_01.setCkgPrice("18");
		list.add(pos23_01);
	}
	
	/**
	 * Public, with a single View parameter, which is the signature an android:onClick attribute in
	 * a layout requires; finish closes this activity and returns to the screen beneath it in the
	 * task.
	 */
	public void postageBack(View v){
		finish();
	}
}
