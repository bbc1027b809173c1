/*
 * Shows every level as a numbered button in a grid, locked or unlocked according to the saved
 * level, and starts GameActivity for an unlocked one with its index and character. The level list
 * and the adapter are public statics, so GameActivity can unlock the next entry and refresh this
 * grid while it is still open. onResume then rebuilds both from scratch.
 */
package cn.selvonia.caihanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends Activity {

	private GridView menuGrid;
	private int level;
	private SPUtil spt;
	public static List<ChengYuParam> mDatas = new ArrayList<ChengYuParam>();
	public static MyBaseAdapter madpter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list);

		menuGrid = (GridView) findViewById(R.id.listview);
		spt = new SPUtil(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The saved level is the highest unlocked zero-based index, as GameActivity stores it.
		level = spt.getLevel();
		String[] words = Constant.words.split(",");
		mDatas.clear();
		for (int i = 0; i < words.length; i++) {

			ChengYuParam c = new ChengYuParam();
			c.setId(i);
			c.setWord(words[i]);
			// Indices up to and including the saved level are open: with a saved level of 3,
			// buttons 1 to 4 are unlocked and the rest are locked.
			if (i > level) {
				c.setLock(true);
			} else {
				c.setLock(false);
			}
			mDatas.add(c);
		}

		// A new adapter on each resume picks up the rebuilt list.
		madpter = new MyBaseAdapter(this);
		menuGrid.setAdapter(madpter);
	}

	private class Holder {

		LinearLayout root;
		Button imgbtn;
		ChengYuParam cyp;

	}

	class MyBaseAdapter extends BaseAdapter {

		public MyBaseAdapter(MenuActivity activity) {
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position % mDatas.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder = null;
			if (convertView == null) {

				holder = new Holder();
				convertView = LayoutInflater.from(
						MenuActivity.this)
						.inflate(R.layout.menu_list_item, null);
				holder.root = (LinearLayout) convertView;
				holder.imgbtn = (Button) convertView.findViewById(R.id.textview);
				holder.cyp = mDatas.get(position);
				convertView.setTag(holder);
			} else {

				holder = (Holder) convertView.getTag();
			}
			// The item is read again on every bind, because a recycled row may show a different
			// position.
			holder.cyp = mDatas.get(position);

			if (holder.cyp.isLock()) {
				holder.imgbtn.setBackgroundResource(R.drawable.lock_btn);
				holder.imgbtn.setText(position + 1 + "");
			} else {
				holder.imgbtn.setBackgroundResource(R.drawable.unlock_btn);
				holder.imgbtn.setText(position + 1 + "");
			}
			// The listener is replaced on each bind and checks the lock in mDatas at click time,
			// so it follows unlocks made elsewhere.
			holder.imgbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mDatas.get(position).isLock()) {
						Toast.makeText(MenuActivity.this, "关卡未解锁", 1000).show();
					} else {

						Intent t = new Intent();
						// The zero-based position is passed as the level, which GameActivity uses
						// to index mDatas.
						t.putExtra("level", position);
						t.putExtra("word", mDatas.get(position).getWord());
						t.setClass(MenuActivity.this, GameActivity.class);
						startActivity(t);
					}

				}
			});

			return convertView;
		}
	}

	public List<ChengYuParam> getmDatas() {
		return mDatas;
	}

	class MyClick implements View.OnClickListener {

		private int position;

		public MyClick(MyBaseAdapter myBaseAdapter, int position) {
			this.position = position;
		}

		public void onClick(View v) {

			ChengYuParam tiaoParam = mDatas.get(position);
			tiaoParam.isLock();
			Toast.makeText(MenuActivity.this, "还没有解锁", 1000).show();
			
		}
	}

}
