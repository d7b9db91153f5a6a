/*
 * Lists places passed in by the launching screen: the "jingque" extra becomes the default location
 * text, and the "mylocation" string list feeds Location_Adapt. Tapping the default location
 * broadcasts its text under action "location" and closes the screen.
 */
package com.dorritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dorritra.R;
import com.dorritra.model.Location_Adapt;

import java.util.ArrayList;

public class Poi_Activity extends Activity {
	TextView default_location;
	ListView listView;
	ArrayList<String> nearlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.poi);
		default_location = (TextView) findViewById(R.id.default_location);
		listView = (ListView) findViewById(R.id.mylocation_list);
		// With no "jingque" extra the toast asks the user to retry, and the default location text
		// is then set to null.
		if (getIntent().getStringExtra("jingque") == null) {
			Toast.makeText(this, "网络异常请重新请求。。。。", 2000).show();
		}
		default_location.setText(getIntent().getStringExtra("jingque"));
		nearlist = new ArrayList<String>();
		nearlist = getIntent().getStringArrayListExtra("mylocation");
		listView.setAdapter(new Location_Adapt(getIntent()
				.getStringArrayListExtra("mylocation"), listView.getContext(),
				this));
		default_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listeners for "location" get the chosen text in the "location" extra.
				Intent mIntent = new Intent("location");
				mIntent.putExtra("location", default_location.getText()
						.toString());
				sendBroadcast(mIntent);
				finish();
			}
		});
	}


	public void viewBack(View v) {
		finish();
	}
}
