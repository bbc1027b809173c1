/*
 * Shows a list of WordButton models as a grid of inflated Buttons through an inner BaseAdapter,
 * and forwards each button click to one registered listener. updateData swaps in the caller's list
 * and asks the adapter to rebuild, so the grid shows whatever that list holds on the next layout.
 * Each bind writes the cell's position and Button back into its WordButton, so listener code can
 * reach the shown view from the model.
 */
package cn.selvonia.hanzi.caizi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;

import cn.selvonia.caihanzi.R;

/**
 * The grid of candidate characters. Each WordButton is shown as a self_ui_gridview_item Button,
 * takes its position as mIndex, and is handed to the listener when clicked.
 */
public class MyGridView extends GridView {

	private ArrayList<WordButton> mArrayList = new ArrayList<WordButton>();
	private final GridAdapter mAdapter = new GridAdapter();
	private IWordButtonClickListener mWordButtonListener;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(mAdapter);
	}

	public void registOnWordButtonClickListener(IWordButtonClickListener listener) {
		mWordButtonListener = listener;
	}

	public void updateData(ArrayList<WordButton> list) {
		// The list is kept by reference, not copied, so later changes to it appear at the next
		// rebuild.
		mArrayList = list;
		mAdapter.notifyDataSetChanged();
	}

	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled Button is bound again to the WordButton now at this position.
			Button button = convertView == null
					? (Button) Util.getView(getContext(), R.layout.self_ui_gridview_item)
					: (Button) convertView;
			final WordButton holder = mArrayList.get(position);
			// mIndex and mViewButton are rewritten on every bind, so after a recycle they point at
			// the position and Button now showing this item.
			holder.mIndex = position;
			holder.mViewButton = button;
			button.setText(holder.mWordString);
			// INVISIBLE rather than GONE keeps the cell's space, so hiding one character does not
			// shift the others in the grid.
			button.setVisibility(holder.mIsVisiable ? View.VISIBLE : View.INVISIBLE);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The registered listener is called without a check, so
					// registOnWordButtonClickListener must run before the first click.
					mWordButtonListener.onWordButtonClick(holder);
				}
			});
			return button;
		}
	}
}
