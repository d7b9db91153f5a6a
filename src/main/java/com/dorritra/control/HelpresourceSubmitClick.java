/*
 * A click listener that stores a title; its onClick has an empty body.
 */
package com.dorritra.control;

import android.view.View;

public class HelpresourceSubmitClick  implements View.OnClickListener{
	String title;

	public HelpresourceSubmitClick(String title) {
		this.title = title;
	}
	@Override
	public void onClick(View v) {

	}

}
