/*
 * A click listener whose onClick has an empty body.
 */
package com.dorritra.control;

import android.view.View;

public class CenterFragmentOnclick implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		
	}

}
