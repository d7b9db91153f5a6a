/*
 * Lists postageModel entries, one row each, showing area, two prices and a delivery time from the
 * postage_item layout. Rows reuse their widgets through the nested holder class kept as the view
 * tag. The list passed in is used directly, so changes to it appear after the view refreshes.
 */
package com.dorritra.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dorritra.R;

import java.util.List;

public class postageAdapter extends BaseAdapter {

	private List<postageModel> list;

	public postageAdapter(List<postageModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder ho;
		if (convertView == null) {
			// The adapter stores no Context, so the parent's context is used for inflating.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.postage_item, null);
			ho = new holder();
			ho.tvArea = (TextView) convertView.findViewById(R.id.tv_postageArea);
			ho.tvCkgPrice = (TextView) convertView.findViewById(R.id.tv_postageCkgPrice);
			ho.tvYkgPrice = (TextView) convertView.findViewById(R.id.tv_postageYkgPrice);
			ho.tvAging = (TextView) convertView.findViewById(R.id.tv_psstageAging);
			convertView.setTag(ho);
		} else {
			ho = (holder) convertView.getTag();
		}
		// Setters are called on every pass so a recycled row shows this position's entry and not
		// an earlier one.
		postageModel pos = list.get(position);
		ho.tvAging.setText(pos.getAging());
		ho.tvCkgPrice.setText(pos.getCkgPrice());
		ho.tvYkgPrice.setText(pos.getYkgPrice());
		ho.tvArea.setText(pos.getArea());
		return convertView;
	}

	/**
	 * Inside this adapter the name holder refers to this nested class, not the package-level
	 * holder, so the tag cast in getView expects these four fields.
	 */
	class holder {
		TextView tvAging;
		TextView tvCkgPrice;
		TextView tvYkgPrice;
		TextView tvArea;
	}

}
