/*
 * Shows label strings in the label-picker popup by reusing MylabelGridviewAdapter's text style; it
 * is built without a Context and takes one from the grid on every row.
 */
package com.dorritra.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/*
 * 选择标签弹窗里的标签GridView：MylabelGridviewAdapter的文字方式，没有传入Context，用parent的
 */
public class helpGridPopAdapter extends MylabelGridviewAdapter {

	public helpGridPopAdapter(List<String> list) {
		super(list, null, "home", null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constructor passes a null Context, so c must be filled from the parent before the
		// base getView runs.
		c = parent.getContext();
		return super.getView(position, convertView, parent);
	}
}
