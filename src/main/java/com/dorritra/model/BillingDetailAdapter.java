/*
 * Binds a list of WalletModel records to billing-detail rows for a list view. getCount, getItem
 * and getItemId expose the list by position. getView inflates billingdetails_item only for a new
 * row, caches its views in a holder stored as the view tag, then fills them from the record at
 * that position. The log id picks one of four icons, the log type picks the sign before the
 * amount, and the name, date and time are copied in as text.
 */
package com.dorritra.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;

public class BillingDetailAdapter extends BaseAdapter
{
	/**
	 * The caller's list object is kept, not a copy, so changes made to it show up once the adapter
	 * is told to refresh.
	 */
	List<WalletModel> list ;

	Context context;
	public BillingDetailAdapter(List<WalletModel> list , Context context)
	{
		this.list = list ;
		this.context = context ;
		
	}
	@Override
	public int getCount()
	{
		 
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		 
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		 
		// Row ids are the positions themselves, so an id does not stay with a record if the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// A new row is inflated and its views are looked up once. A recycled row gets them back
		// from its tag, which skips the findViewById calls.
		holder holder;
	    if (convertView == null)
	    {
	        convertView = LayoutInflater.from(context).inflate(
	                    R.layout.billingdetails_item, null);

	        holder = new holder();
	        holder.imageView_billingDetail_ima = (ImageView) convertView.findViewById(R.id.imageView_billingDetail_ima);
	        holder.textView_billingDetail_account = (TextView) convertView.findViewById(R.id.textView_billingDetail_account);
	        holder.textView__billingDetail_money = (TextView) convertView.findViewById(R.id.textView_billingDetail_money);
	        holder.textView_billingDetail_date = (TextView) convertView.findViewById(R.id.textView_billingDetail_date);
	        holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
	        

	            convertView.setTag(holder);
	        }else {
	            holder = (holder) convertView.getTag();
	        }

	        // 获取当前位置的记录
	        WalletModel biModel = list.get(position);
	         
	            // All four icons are loaded on every bind, whichever one the log id then selects.
	            int logId = biModel.getLogId();
	            Drawable dt1 =context.getResources().getDrawable(R.drawable.t1);
	            Drawable dt2 =context.getResources().getDrawable(R.drawable.t2);
	            Drawable dt3 =context.getResources().getDrawable(R.drawable.t3);
	            Drawable dt4 =context.getResources().getDrawable(R.drawable.t4);
	        
	           
	                // Log ids map to icons as follows: 0, 1, 2 and 6 use t4; 3, 5, 8 and 9 use t1;
	                // 4 uses t2; 7 and 10 use t3. For example, a record with log id 7 gets t3 as
	                // its background. Ids outside 0 to 10 match no branch and set no background
	                // here.
	                if (logId  == 0)
	                { 
	                    holder.imageView_billingDetail_ima.setBackground(dt4);
	                }
	                else if (logId  == 1)
	                {
	                    holder.imageView_billingDetail_ima.setBackground(dt4);
	                }
	                else if (logId == 2)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt4);
	                }
	                else if (logId == 3)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt1);
	                }
	                else if (logId == 4)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt2);
	                }
	                else if (logId == 5)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt1);
	                }
	                else if (logId == 6)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt4);
	                }
	                else if (logId  == 7)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt3);
	                }
	                else if (logId == 8)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt1);
	                }
	               else  if (logId == 9)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt1);
	                }
	               else  if (logId == 10)
	                {

	                    holder.imageView_billingDetail_ima.setBackground(dt3);
	                }
	                 
	        // getLogType() must not be null, because equals is called on it. Type "1" puts a plus
	        // before the amount and any other type a minus, so an amount of 20 shows as +20 for
	        // type "1" and as -20 for type "2".
	        if (biModel.getLogType().equals("1")) {
				holder.textView__billingDetail_money.setText("+"
						+ biModel.getAmount());
				
			}else {
				holder.textView__billingDetail_money.setText("-"
						+ biModel.getAmount());
			}
	        holder.textView_billingDetail_account.setText(biModel.getLogName());//账户名
	        holder.textView_billingDetail_date.setText(biModel.getDate());//日期
	        holder.tv_time.setText(biModel.getTime());
	        return convertView;
 
	}
	/**
	 * Caches the five views of one row, so a recycled row can be refilled without searching its
	 * layout again.
	 */
	class holder
	{
		/** The image view_billing detail_ima. */
		ImageView imageView_billingDetail_ima;

		/** The text view_billing detail_money. */
		TextView textView__billingDetail_money;

		/** The text view_billing detail_account. */
		TextView textView_billingDetail_account;

		/** The text view_billing detail_date. */
		TextView textView_billingDetail_date;
		TextView tv_time;
	}

}
