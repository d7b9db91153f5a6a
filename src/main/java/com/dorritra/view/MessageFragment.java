/*
 * Supplies the second tab's view by inflating its layout; everything shown comes from that layout.
 */
package com.dorritra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dorritra.R;

/**
 * 消息(第二个标签页)：我关注的人，布局里放着 AttentionFragment
 */
public class MessageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the FragmentManager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fragment_message, container, false);
	}
}
