/*
 * Shows the stages as a grid of numbered buttons, each locked or unlocked. On every onResume it
 * reads the saved progress for the category, clears the static wdatas list and refills it from the
 * "simple.txt" asset, three lines per stage. It then binds a fresh adapter. Tapping an unlocked
 * button starts the next screen with the position as "level" plus the category; a locked one shows
 * a toast. Because wdatas is static, AnswerActivity1 reads the same list by index.
 */
package cn.selvonia.hanzi.caizi;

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

import cn.selvonia.caihanzi.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MenuActivity2 extends Activity{

	private GridView menuGrid;
	private String cat;
	public static MyBaseAdapter madpter;
	/**
	 * Shared stage list, rebuilt on every onResume.
	 */
	public static List<WordModel> wdatas=new ArrayList<WordModel>();
	private int level;
	private SPUtil spt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list);
		cat=getIntent().getStringExtra("cat");
		menuGrid=(GridView) findViewById(R.id.listview);
		spt=new SPUtil(this);
	}
	
	/**
	 * Reads the first two bytes as one big-endian number and maps byte-order marks to a charset
	 * name, so 0xFE then 0xFF gives 0xfeff and UTF-16BE. Any other start, or an IOException, gives
	 * GBK, and the passed stream is closed afterwards.
	 */
	public String getCode(InputStream inputStream) {
		String code = null;
		try {
			BufferedInputStream bin = new BufferedInputStream(inputStream);
			int p = (bin.read() << 8) + bin.read();
			switch (p) {
			case 0xefbb:
				code = "UTF-8";
				break;
			case 0xfffe:
				code = "Unicode";
				break;
			case 0xfeff:
				code = "UTF-16BE";
				break;
			default:
				code = "GBK";
			}

			inputStream.close();  
		} catch (IOException e) {
			e.printStackTrace();
			return "GBK";
		}
		return code;
	}
	
	/**
	 * Reads the asset as GBK in groups of three lines (title, analysis, answer), with ids counting
	 * from 0. Ids up to level stay unlocked, so level 2 unlocks ids 0, 1 and 2. The parameter cat
	 * is reused as the line buffer, and a final group shorter than three lines gets null fields.
	 */
	private void loadData(String cat,int level){
		try{
			InputStreamReader read = new InputStreamReader(getResources().getAssets().open(cat),"GBK");//考虑到编码格式
			BufferedReader bufferedReader = new BufferedReader(read);
			int id=0;
			while((cat = bufferedReader.readLine()) != null){
				WordModel wm=new WordModel();
				if(id<=level){
					wm.setLock(false);
				}else{
					wm.setLock(true);
				}
				wm.setTitle(cat);
				wm.setId(id);
				cat = bufferedReader.readLine();
				wm.setAnalyses(cat);
				cat = bufferedReader.readLine();
				wm.setAnswer(cat);
				id++;
				wdatas.add(wm);
			}
			bufferedReader.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on every return, so progress saved by the answer screen updates the locks, and clearing
	 * first stops entries being added twice. With no saved progress getLevel gives 0, and only the
	 * first stage is open.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		level=spt.getLevel(cat);
		wdatas.clear();
		loadData("simple.txt",level);
		madpter = new MyBaseAdapter(this);
		menuGrid.setAdapter(madpter);
	}
	
	class MyBaseAdapter extends BaseAdapter {

		public MyBaseAdapter(MenuActivity2 activity) {
		}

		@Override
		public int getCount() {
			return wdatas.size();
		}

		@Override
		public Object getItem(int position) {
			return  wdatas.get(position % wdatas.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses rows through the Holder tag. cyp and the click listener are set on every call,
		 * because a reused row may have shown another position, and labels start at 1.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup pa)   {
			Holder holder =null;
			if(convertView==null){
				holder=new Holder();
				convertView=LayoutInflater.from(MenuActivity2.this).inflate(R.layout.menu_list_item,null);
				holder.root=(LinearLayout) convertView;
				holder.imgbtn=(Button) convertView.findViewById(R.id.textview);
				holder.cyp=wdatas.get(position);
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();
			}
			holder.cyp=wdatas.get(position);
			if(holder.cyp.isLock()){
				holder.imgbtn.setBackgroundResource(R.drawable.lock_btn);
				holder.imgbtn.setText((position+1)+"");
			}else{
				holder.imgbtn.setBackgroundResource(R.drawable.unlock_btn);
				holder.imgbtn.setText((position+1)+"");
			}
			
			
			
			holder.imgbtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					if(wdatas.get(position).isLock()){
						Toast.makeText(MenuActivity2.this,"关卡未解锁",1000).show();
					}else{
						Intent intent=new Intent();
						intent.putExtra("level", position);
						intent.putExtra("cat", cat);
						intent.setClass(MenuActivity2.this, AnswerActivity.class);
						startActivity(intent);
					}					
				}
				
			});
			return convertView;
		}
	}
	class MyClick implements View.OnClickListener{

		private int position;

		public MyClick(MyBaseAdapter myBaseAdapter, int position) {
			this.position=position;
		}

		@Override
		public void onClick(View view) {
			WordModel tiaoParam=wdatas.get(position);
			tiaoParam.isLock();
			Toast.makeText(MenuActivity2.this,"还没有解锁", 1000).show();
		}
		
	}

	private class Holder {
		Button imgbtn;
		WordModel cyp;
		LinearLayout root;
	}

	/**
	 * Returns the shared static list itself.
	 */
	public List<WordModel> getmDatas() {
		return wdatas;
	}
}
