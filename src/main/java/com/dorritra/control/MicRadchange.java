/*
 * Recolours a group of radio buttons when one is toggled by a touch. Every button in the held list
 * is set to black, and then the two buttons passed separately are set to orange, so those two stay
 * orange even if they are also in the list.
 */
package com.dorritra.control;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.List;

public class MicRadchange implements CompoundButton.OnCheckedChangeListener {
	List<RadioButton> list;
	RadioButton radio;
	RadioButton radiobt;
	public MicRadchange(List<RadioButton> list,RadioButton radio,RadioButton radiobt){
		this.list=list;
		this.radio=radio;
		this.radiobt=radiobt;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		int hint=Color.parseColor("#000000");
		int red=Color.parseColor("#ffa405");
		// Only a change made by a user press gets through, so calling setChecked from code leaves
		// the colours as they are.
		if(buttonView.isPressed())
		{
			//循环将一组单选按钮的字体颜色置为黑色
			for(int i=0;i<list.size();i++)
			{
				RadioButton rad=list.get(i);
				rad.setTextColor(hint);
			}
			radio.setTextColor(red);
			radiobt.setTextColor(red);
			RadioButton r=(RadioButton) buttonView;
		}
	}

}
