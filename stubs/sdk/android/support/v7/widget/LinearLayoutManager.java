/*
 * Small working replacement for support-v7's LinearLayoutManager (recyclerview-v7 is not served):
 * the direction a RecyclerView lays its items out in.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	int orientation = VERTICAL;

	public LinearLayoutManager(Context context) {
	}

	/**
	 * Any value is kept here; support-v7 throws on other orientations.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
