/*
 * Small replacement for the AbSlidingPlayView widget's click callback (not served by any registry).
 */
package com.javis.ab.view;

public interface AbOnItemClickListener {
	void onClick(int position);
}
