/*
 * Caches the widgets of one comment row: an avatar, time, name, text and a button.
 */
package com.dorritra.model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class micDetHold {
	ImageView imageView_comment;

	TextView textView_comment_time;
	TextView textView_comment_name;
	TextView textView_comment_detail;
	Button xuanze;
	
}
