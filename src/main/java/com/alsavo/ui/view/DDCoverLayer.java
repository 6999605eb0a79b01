/*
 * A FrameLayout whose hideAll sets it GONE, so it neither draws nor takes layout space.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DDCoverLayer extends FrameLayout {

	public DDCoverLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideAll() {
		setVisibility(GONE);
	}
}
