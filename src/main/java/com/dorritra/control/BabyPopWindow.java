/*
 * A bottom sheet for choosing how many of one item to exchange. The plus and minus buttons step a
 * count between 1 and 750 and keep the total equal to count times unit price. The OK button
 * compares that total with a balance before it opens BuynowActivity. The constructor takes the
 * unit price as text and the item id, and showAsDropDown both shows the sheet and stores the
 * balance that OK checks.
 */
package com.dorritra.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.view.BuynowActivity;

@SuppressLint("CommitPrefEdits")
public class BabyPopWindow implements OnDismissListener, View.OnClickListener {

	public interface OnItemClickListener {
		public abstract void onClickOKPop();
	}
	private OnItemClickListener listener;
	private Context context;
	private View view;
	private TextView pop_add;
	private TextView pop_reduce;
	private TextView pop_num;
	private TextView pop_ok;
	private ImageView pop_del;
	private PopupWindow popupWindow;
	private String str_color = "";
	private String str_type = "";
	private String dan;
	private String gid;
	private TextView zongjia;
	private TextView danjia;
	/**
	 * The balance stored by showAsDropDown; it stays 0 until that call.
	 */
	int hi;
	private final int ADDORREDUCE = 1;
	/**
	 * The unit price, parsed once in the constructor; every total is the count times this value.
	 */
	int shangpindanjia;

	public BabyPopWindow(Context context,String d,String id) {
		this.context = context;
		dan=d;
		gid=id;
		view = LayoutInflater.from(context).inflate(
				R.layout.adapter_popwindow, null);
		pop_add = (TextView) view.findViewById(R.id.pop_add);
		pop_reduce = (TextView) view.findViewById(R.id.pop_reduce);
		pop_num = (TextView) view.findViewById(R.id.pop_num);
		pop_ok = (TextView) view.findViewById(R.id.pop_ok);
		pop_del = (ImageView) view.findViewById(R.id.pop_del);
		zongjia=(TextView) view.findViewById(R.id.zongjia);
		// Both the total and the unit price start as d, so the first total shown equals one unit's
		// price.
		zongjia.setText(d);
		danjia=(TextView) view.findViewById(R.id.danjia);
		danjia.setText(dan);
		// Integer.valueOf throws NumberFormatException unless d is a whole number, so a price such
		// as "12.5" makes the constructor fail.
		shangpindanjia=Integer.valueOf(danjia.getText().toString());
		pop_add.setOnClickListener(this);
		pop_reduce.setOnClickListener(this);
		pop_ok.setOnClickListener(this);
		pop_del.setOnClickListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(this);

	}
/**
 * The sheet is shown at the bottom of the parent's window first. The focus and outside-touch flags
 * are then set, and update() applies them to the window that is already showing.
 */
public void showAsDropDown(View parent,int balance) {

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
hi=balance;
	}
public void dissmiss(){

	popupWindow.dismiss();

}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_add:
			// The count is compared as text, which caps it at 750. Example: count 3 at unit price
			// 20 becomes count 4 with total 80.
			if(!pop_num.getText().toString().equals("750")){
			
										Integer i=Integer.valueOf(pop_num.getText().toString());
										i++;
										String num_add=""+i;
										// This is int multiplication, so a unit price above about
										// 2,863,311 wraps around at a count of 750.
										String zonghe=""+i*shangpindanjia;
										pop_num.setText(num_add);
										zongjia.setText(zonghe);
							
			}
	
			break;
		case R.id.pop_reduce:
			// At a count of 1 a toast is shown instead, so the count never drops below 1.
			if (!pop_num.getText().toString().equals("1")) {
										Integer b=Integer.valueOf(pop_num.getText().toString());
										b--;
										String num_reduce=""+b;
										String zonghe=""+b*shangpindanjia;
										pop_num.setText(num_reduce);
										zongjia.setText(zonghe);
							
			
			} else {
				Toast.makeText(context, "至少选择一件", Toast.LENGTH_SHORT)
						.show();
			}
			break;
			
		case R.id.pop_ok:
				
		// The total is parsed back from its TextView, which the plus and minus handlers keep equal
		// to count times unit price.
		int p=	Integer.valueOf(zongjia.getText().toString());
		
		
		try {
			// The purchase goes ahead only when the balance covers the total. With balance 100, a
			// total of 80 opens BuynowActivity with the id and count as strings, while a total of
			// 120 shows the insufficient-balance toast. The sheet closes either way.
			if(hi>=p){
		
	Intent i=new Intent(context,BuynowActivity.class);
	i.putExtra("id", gid);
	i.putExtra("number", pop_num.getText().toString());
	context.startActivity(i);
	dissmiss();
	}else{
		
		Toast.makeText(v.getContext(), "余额不足无法兑换", 1000).show();
		dissmiss();
			
	}
	} catch (Exception e) {
	
		Toast.makeText(v.getContext(), "系统错误", 1000).show();
		dissmiss();
	}
			break;
		// The close icon dismisses the sheet without any other action.
		case R.id.pop_del :
			dissmiss();
			break;
		}
	}

	@Override
	public void onDismiss() {

	}

}
