/*
 * Fills the helpGridPopAdapter base with the DefaultTags list.
 */
package com.dorritra.model;

import com.dorritra.base.DefaultTags;

/*
 * 所有标签的GridView（tag_popwindow）
 */
public class GridAdapter extends helpGridPopAdapter {

	public GridAdapter() {
		super(DefaultTags.getTags());
	}
}
