/*
 * Turns the checked radio button of a group into the current ViewPager page.
 */
package com.dorritra.control;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

/*
 * 选择标签类别切换事件
 */
public class TagRg_OnCheckedChange implements RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;

	public TagRg_OnCheckedChange(ViewPager viewPager) {//传入vp
		this.viewPager = viewPager;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The page index is the checked id minus one, e.g. id 2 selects page 1. Ids are therefore
		// taken to run 1, 2, 3 in page order.
		viewPager.setCurrentItem(checkedId - 1);
	}

}
