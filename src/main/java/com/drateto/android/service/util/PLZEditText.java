/*
 * EditText whose right end acts as a button. A touch released on the square at its right edge
 * calls a handler on the Suche activity given through setContext. setCompoundDrawables records the
 * right drawable, and onTouchEvent tests the release position only once one is set.
 */
package com.drateto.android.service.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.drateto.android.service.R;
import com.drateto.android.service.activities.Suche;

public class PLZEditText extends EditText {
	
	private Drawable dRight;
	private Rect rBounds;
	private String touchtext;
	private Suche context;

	public PLZEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PLZEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PLZEditText(Context context) {
		super(context);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if(right !=null) {
			dRight = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}

	public void setTouchText(String pTouchtext) {
		touchtext = pTouchtext;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release is checked, so a handler fires at most once per touch.
		if(event.getAction() == MotionEvent.ACTION_UP && dRight !=null) {
			rBounds = dRight.getBounds();
			final int x = (int)event.getX();
			
			final int leftBound = getLeft();
			final int topBound = getTop();
			final int rightBound = getRight();
			final int bottomBound = getBottom();
			
			final int hTouchableZone = (bottomBound-topBound); //height of touchable area
			final int wTouchableZone = (rightBound-leftBound); //width of touchable area
			
			// touch on the square area at the right end of the field
			if(x <= wTouchableZone && x>= wTouchableZone-hTouchableZone) {
				// setContext must have run before such a touch on either id. Other ids run no
				// handler but still get the cancel.
				if(getId() == R.id.anwaltPLZEditText) {
					context.btnAnwaltsucheUmgebungHandler(null);
				}
				else if(getId() == R.id.beraterPLZEditText) {
					context.btnBeratersucheUmgebungHandler(null);
				}
				// The event reaches super as a cancel instead of a release.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void finalize() throws Throwable {
		dRight = null;
		rBounds = null;
		super.finalize();
	}

	public void setContext(Suche pContxt) {
		context = pContxt;

	}
	
}
