/*
 * Not a view itself: its owner has to forward onSizeChanged, draw and onTouchEvent to it.
 * setAdapter reads the sections once, and show and hide toggle drawing. draw and onTouchEvent do
 * nothing until a size, the showing state and a non-empty set of sections all exist.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A–Z index bar drawn down the right edge of a ListView. Touching a letter jumps the list to its
 * section, when the adapter is a SectionIndexer.
 */
public class IndexScroller {
	private final ListView listView;
	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SectionIndexer indexer;
	private Object[] sections;
	private RectF bar;
	private boolean showing;
	private boolean touching;

	public IndexScroller(Context context, ListView listView) {
		this.listView = listView;
		this.density = context.getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * density);
	}

	public void show() {
		showing = true;
		listView.invalidate();
	}

	public void hide() {
		showing = false;
		listView.invalidate();
	}

	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof SectionIndexer) {
			indexer = (SectionIndexer) adapter;
			// Read only here; if the adapter's sections change, setAdapter has to be called again.
			sections = indexer.getSections();
		} else {
			indexer = null;
			sections = null;
		}
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A strip 20 dp wide, inset 4 dp from the right, top and bottom; on a 1080 px view at
		// density 3 it runs from x 1008 to 1068.
		bar = new RectF(w - 24 * density, 4 * density, w - 4 * density, h - 4 * density);
	}

	public void draw(Canvas canvas) {
		if (!showing || bar == null || sections == null || sections.length == 0) {
			return;
		}
		paint.setColor(touching ? 0x66000000 : 0x22000000);
		canvas.drawRoundRect(bar, 5 * density, 5 * density, paint);
		paint.setColor(0xFF333333);
		float step = bar.height() / sections.length;
		for (int i = 0; i < sections.length; i++) {
			// Each letter is centred in its slice of height step; adding the text size puts the
			// baseline about halfway down.
			canvas.drawText(String.valueOf(sections[i]), bar.centerX(), bar.top + step * i + (step + paint.getTextSize()) / 2, paint);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!showing || bar == null || sections == null || sections.length == 0) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!bar.contains(ev.getX(), ev.getY())) {
					return false;
				}
				touching = true;
			// DOWN falls through into MOVE, so the first touch inside the bar already jumps.
			case MotionEvent.ACTION_MOVE:
				if (!touching) {
					return false;
				}
				// Maps y to a section: with 26 sections and a 520 px bar, a touch 60 px below the
				// top gives 60/520*26 = 3. The clamp keeps drags above or below the bar in range.
				int section = (int) ((ev.getY() - bar.top) / bar.height() * sections.length);
				section = Math.max(0, Math.min(sections.length - 1, section));
				listView.setSelection(indexer.getPositionForSection(section));
				listView.invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touching) {
					touching = false;
					listView.invalidate();
					return true;
				}
		}
		return false;
	}
}
