/*
 * Shows the labels already chosen, in MylabelGridviewAdapter's text style, using the caller's
 * Context.
 */
package com.dorritra.model;

import android.content.Context;

import java.util.List;

/*
 * 求帮助/晒资源已选的标签：MylabelGridviewAdapter的文字方式
 */
public class helpLabelAdapter extends MylabelGridviewAdapter {

	public helpLabelAdapter(Context c, List<String> list) {
		super(list, c, "home", null);
	}
}
