/*
 * Shows a two-tab order screen where radio buttons switch between a buy-orders fragment and a
 * sale-orders fragment. Both fragments live in the same container. initview adds them once, with
 * the sale one hidden. onClick commits a new transaction that hides one fragment and shows the
 * other, while swapping the buttons' selected state and highlight colour.
 */
package com.dorritra.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;

import com.example.dorritra.R;

public class Myorder extends FragmentActivity implements OnClickListener{
	//我的订单界面
	
	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	//下订单的Fragment
	private fra_order_buy fra_order_buy;
	//接单的Fragment
	private fra_order_sale dealOrderFragment;
	private FragmentTransaction transaction;
	RadioButton btnBuy;
	RadioButton btnSale;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orderlist);
		initview();
	}
	/**
	 * fragmentManager and both fragment fields must be set here before onClick runs, since onClick
	 * uses them without checks.
	 */
	public void initview()
	{
		
		btnBuy=(RadioButton)findViewById(R.id.btnBuy);
		btnSale=(RadioButton)findViewById(R.id.btnSale);
		btnBuy.setSelected(true);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// A recreated screen gets both fragments back from the manager; they are not added again.
		fra_order_buy = (fra_order_buy) fragmentManager.findFragmentByTag("buy");
		dealOrderFragment = (fra_order_sale) fragmentManager.findFragmentByTag("sale");
		// Only the buy tag is checked; when it is absent, both fragments are created and tagged so
		// that later lookups find them.
		if (fra_order_buy == null) {
			fra_order_buy = new fra_order_buy();
			dealOrderFragment = new fra_order_sale();
			transaction.add(R.id.ordre_fragment_container, fra_order_buy, "buy");
			transaction.add(R.id.ordre_fragment_container, dealOrderFragment, "sale");
			transaction.hide(dealOrderFragment);
		}
		transaction.commit();
		btnBuy.setOnClickListener(this);
		btnSale.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {

		// Each click needs its own transaction, because a FragmentTransaction cannot be committed
		// twice.
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.btnBuy:
			btnBuy.setSelected(true);
			btnSale.setSelected(false);
			transaction.hide(dealOrderFragment);
			transaction.show(fra_order_buy);
			// The chosen tab's text gets the highlight colour and the other tab's text turns
			// white.
			btnBuy.setTextColor(Color.parseColor("#ffa405"));
			btnSale.setTextColor(Color.parseColor("#ffffff"));
			break;

		case R.id.btnSale:
			btnBuy.setSelected(false);
			btnSale.setSelected(true);
			transaction.hide(fra_order_buy);
			transaction.show(dealOrderFragment);
			btnSale.setTextColor(Color.parseColor("#ffa405"));
			btnBuy.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
		transaction.commit();
	}
	
	
	/**
	 * Takes a View so it can serve as a click handler; it only closes the screen.
	 */
	public void Closemyorder(View view){
		finish();
	}
	

}
