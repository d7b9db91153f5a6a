/*
 * Switches two radio buttons and two amount fields between two modes. When checked, rab1 turns
 * orange, rab2 turns white and the hints ask for 元. When unchecked, the colours swap and the hints
 * ask for 个.
 */
package com.dorritra.control;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

@SuppressLint("ResourceAsColor") 
public class RadioHelpresourceOncheckchange implements
		CompoundButton.OnCheckedChangeListener {
	RadioButton rab1;
	RadioButton rab2;
	EditText edit1;
	EditText edit2;
	/**
	 * A boolean copied at construction. Updates change only this field, not the caller's variable,
	 * so the current mode is readable only here.
	 */
	boolean iscash;

	public RadioHelpresourceOncheckchange(RadioButton rab1, RadioButton rab2,
			EditText edit1, EditText edit2, boolean iscash) {
		this.rab1 = rab1;
		this.rab2 = rab2;
		this.edit1 = edit1;
		this.edit2 = edit2;
		this.iscash = iscash;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The else-if test is always true when reached, so each change lands in exactly one
		// branch.
		if (!isChecked) {
			rab2.setTextColor(Color.parseColor("#ffa405"));
			rab1.setTextColor(Color.WHITE);
			edit1.setHint("填写金额(个)");
			edit2.setHint("填写金额(个)");
			iscash = false;
		} else if (isChecked) {
			rab2.setTextColor(Color.WHITE);
			rab1.setTextColor(Color.parseColor("#ffa405"));
			edit1.setHint("填写金额(元)");
			edit2.setHint("填写金额(元)");
			iscash = true;
		}
	}

}
