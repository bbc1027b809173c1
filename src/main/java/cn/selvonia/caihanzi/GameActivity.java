/*
 * Runs one guessing round: a 7 by 7 grid of cover tiles lies over a CharView that holds the
 * answer. Each tap removes a tile and advances a progress bar, up to twelve taps, and the typed
 * guess is compared with the answer. The answer and the level index arrive as intent extras from
 * the level menu. A correct guess can move to the next level by editing the menu's shared static
 * list and adapter. An interstitial ad may appear on entry and after wrong guesses, and the screen
 * can be shared as an image.
 */
package cn.selvonia.caihanzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity implements
		MediaPlayer.OnCompletionListener {

	private CharView textView;

	private Vibrator mVibrator;
	private GridView gridView;
	private Button btnok, btnrestart, btnshare;
	private EditText editText;

	private MediaPlayer soundPlayer, musicPlayer;

	private TextProgressBar pb;
	private SPUtil spt;
	/**
	 * Grid items 1 to 49, filled once in onCreate; only their count drives the adapter.
	 */
	private final List<Integer> dots = new ArrayList<Integer>();
	private final List<Integer> guessIndex = new ArrayList<Integer>();
	private String currentChar;
	static boolean wiGameInit;
	/**
	 * Cover tile side in pixels, set by initGrid and read by every CoverView constructor.
	 */
	static int IMAGE_WIDTH;
	/**
	 * level is the zero-based index into the menu list; isrestart is 1 after the restart button
	 * until the next OK press.
	 */
	private int level = 1, isrestart;
	/**
	 * playSound and vibrator are switched on together. promptEditText lets the out-of-taps message
	 * appear at most once, since neither restart nor setLevel clears it.
	 */
	private boolean playSound = false, promptEditText = false,
			vibrator = false;
	private int openCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		UMGameAgent.init(this);

		interAd = new InterstitialAd(this, "YOUR_AD_PLACE_ID");
		interAd.setListener(new InterstitialAdListener() {
			@Override
			public void onAdReady() {
				Log.i("InterstitialAd", "onAdReady");
			}

			@Override
			public void onAdPresent() {
				Log.i("InterstitialAd", "onAdPresent");
			}

			@Override
			public void onAdDismissed() {
				Log.i("InterstitialAd", "onAdDismissed");
				interAd.loadAd();
			}

			@Override
			public void onAdFailed(String arg0) {
				Log.i("InterstitialAd", "onAdFailed");
			}

			@Override
			public void onAdClick(InterstitialAd arg0) {
				Log.i("InterstitialAd", "onAdClick");
			}
		});
		interAd.loadAd();
		// If an ad is already ready it is shown on entry; otherwise another load is requested.
		if (interAd.isAdReady()) {
			interAd.showAd(GameActivity.this);
		} else {
			interAd.loadAd();
		}

		currentChar = getIntent().getStringExtra("word");
		level = getIntent().getIntExtra("level", 0);
		spt = new SPUtil(this);
		if (spt.getSound() == 1) {
			playSound = true;
			vibrator = true;
		}

		openCount = 12;
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		textView = (CharView) findViewById(R.id.TextViewCharacter);
		gridView = (GridView) findViewById(R.id.GridView);
		gridView.startLayoutAnimation();

		pb = (TextProgressBar) findViewById(R.id.progress_horizontal);
		pb.incrementProgressBy(1);
		pb.setMax(openCount);
		pb.setProgressDrawable(getResources().getDrawable(
				R.drawable.green_progress));
		pb.setProgress(0);

		btnok = (Button) findViewById(R.id.BtnOK);
		btnrestart = (Button) findViewById(R.id.BtnRestart);
		btnshare = (Button) findViewById(R.id.BtnShare);

		btnrestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Marks the round as restarted. The CharView text is cleared and initGrid's new
				// adapter rebuilds all 49 tiles, so the answer text returns on the next first tap.
				isrestart = 1;
				textView.setText("");
				initGrid();
				pb.setProgress(0);
				pb.setText("0/" + openCount);
				editText.setText("");
				gridView.startLayoutAnimation();

			}
		});

		btnshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share2WeiXin3();

			}
		});

		btnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isrestart = 0;
				// An empty guess only prompts; an exact string match with the answer opens the
				// success dialog.
				if (editText.getText().toString().equals("")) {
					Toast.makeText(GameActivity.this, "请输入答案", 1000).show();
				} else if (editText.getText().toString().equals(currentChar)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
					builder.setIcon(R.drawable.ic_launcher);

					LayoutInflater mLayoutInflater = LayoutInflater
							.from(GameActivity.this);
					View view = mLayoutInflater.inflate(R.layout.dialogview,
							null);
					builder.setView(view);
					final AlertDialog mAlertDialog = builder.create();

					Button btncancle = (Button) view
							.findViewById(R.id.button_cacel);
					Button btndone = (Button) view
							.findViewById(R.id.button_done);

					btncancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mAlertDialog.dismiss();
						}
					});

					btndone.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The last level has no next one, so the screen closes to the list.
							if (level + 1 == MenuActivity.mDatas.size()) {
								mAlertDialog.dismiss();
								finish();
								return;
							}
							// The level must be incremented before indexing. The next entry is
							// unlocked, saved unless a replayed level would lower the saved one,
							// reflected in the menu grid, and then becomes the new answer.
							level += 1;
							MenuActivity.mDatas.get(level).setLock(false);
							if (spt.getLevel() < level) {
								spt.setLevel(level);
							}
							MenuActivity.madpter.notifyDataSetChanged();
							setLevel(level);
							currentChar = MenuActivity.mDatas.get(level)
									.getWord();
							mAlertDialog.dismiss();
						}
					});

					mAlertDialog.show();

				} else {
					// nextInt(10) gives 0..9, and five of those values are even, so about half of
					// wrong guesses try to show an ad.
					int i = (new Random()).nextInt(10);
					if (i % 2 == 0) {

						if (interAd.isAdReady()) {
							interAd.showAd(GameActivity.this);
						} else {
							interAd.loadAd();
						}
					}
					Toast.makeText(GameActivity.this, "回答错误", 1000).show();
				}
			}
		});

		editText = (EditText) findViewById(R.id.EditTextChar);

		for (int i = 0; i < 49; i++) {
			dots.add(i + 1);
		}
		// initGrid needs textView and gridView, which are looked up above, and it sets IMAGE_WIDTH
		// before the tiles are built.
		initGrid();
		gridView.startLayoutAnimation();
	}

	/**
	 * Captures the window's decor view and crops off the status bar. It writes the result as 1.png
	 * at the external storage root, replacing any earlier file, and offers it through a send
	 * chooser.
	 */
	private void share2WeiXin3() {
		View view = GameActivity.this.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		// 状态栏高度
		Rect frame = new Rect();
		GameActivity.this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		// 获取屏幕长和高
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		// The crop spans the display size minus the status bar: a 720x1280 display with a 50 px
		// bar yields 720x1230, taken from y = 50.
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, statusBarHeight,
				width, height - statusBarHeight);
		view.destroyDrawingCache();
		FileOutputStream out = null;
		File file = new File(Environment.getExternalStorageDirectory() + "/"
				+ "1" + ".png");
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// PNG is lossless, so the quality argument has no effect; the chooser opens only if
		// compression reports success.
		boolean isSuccess = bitmap2.compress(Bitmap.CompressFormat.PNG, 100,
				out);
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (isSuccess) {

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_TEXT, "你好 ");
			intent.putExtra(Intent.EXTRA_TITLE, "蒙面猜字");
			Uri uri = Uri.fromFile(file);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, "蒙面猜字");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "选择应用"));
		}
	}

	/**
	 * Replacing the adapter discards all old tiles, so every cover is visible again. Disabling the
	 * grid stops it from scrolling.
	 */
	private void initGrid() {
		gridView.setAdapter(new DotsAdapter());
		gridView.setVerticalScrollBarEnabled(false);// 去掉gridview 滚动条
		gridView.setEnabled(false);// 屏蔽滑动事件
		gridView.setNumColumns(7);// 设置7列
		// 获取屏幕密度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Screen width minus a 30 sp margin, split into 7 columns: 720 px at scaledDensity 2 gives
		// (720 - 60) / 7 = 94.28, truncated to 94.
		float f = (dm.widthPixels - 30 * dm.scaledDensity) / 7;
		IMAGE_WIDTH = (int) f;
		gridView.setColumnWidth(IMAGE_WIDTH);
		// The grid and the character view share the same size, 7 tiles square plus 20 px of height
		// (for example 658 by 678), so the character lies right under the covers.
		gridView.setLayoutParams(new RelativeLayout.LayoutParams(IMAGE_WIDTH * 7,
				IMAGE_WIDTH * 7 + 20));
		textView.setLayoutParams(new RelativeLayout.LayoutParams(IMAGE_WIDTH * 7,
				IMAGE_WIDTH * 7 + 20));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing in both onPause and onStop does no harm, because the player field is cleared
		// after the first release.
		realeasePlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		realeasePlayer();
		UMGameAgent.onPause(this);
	}

	private void vibrateAndSound() {
		if (vibrator) {
			mVibrator.vibrate(40);
		}
		if (playSound) {
			playSound(R.raw.click);

		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}

	/**
	 * Resets the grid, progress, label and guess for a new round; the caller updates currentChar,
	 * which the next first tap puts into the CharView.
	 */
	private void setLevel(int level) {
		initGrid();
		pb.setProgress(0);
		pb.setText("0/" + openCount);
		editText.setText("");
		gridView.startLayoutAnimation();
	}

	private void setCurrentCharForTextView() {

		textView.setText(currentChar);
	}

	private void realeasePlayer() {
		try {
			if (soundPlayer != null) {
				if (soundPlayer.isPlaying())
					soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = null;
			}
		} catch (Exception ex) {
			if (musicPlayer != null) {
				if (musicPlayer.isPlaying())
					musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
		}
	}

	private void playSound(int resource) {
		if (playSound) {
			// create returns a player that is already prepared. Stopping it and preparing it again
			// puts it back in the prepared state before start, and any failure is only logged.
			soundPlayer = MediaPlayer.create(GameActivity.this, resource);
			soundPlayer.setOnCompletionListener(this);
			if (soundPlayer != null) {
				soundPlayer.stop();
			}
		}

		try {
			if (soundPlayer != null) {
				soundPlayer.prepare();
			}
			soundPlayer.start();
		} catch (IllegalStateException e) {
			Log.i("play voice", "play voice fail");
		} catch (IOException e) {
			Log.i("play voice", "play voice fail");
		}
	}

	/**
	 * Supplies one CoverView per grid item; the item values themselves are never drawn.
	 */
	public class DotsAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return dots.size();
		}

		@Override
		public final Object getItem(final int position) {
			return dots.get(position);
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CoverView cover;
			// A fresh tile is built only when no view is recycled; a recycled tile keeps its
			// current visibility.
			if (convertView == null) {
				cover = new CoverView(GameActivity.this);
				final CoverView coverView = cover;

				cover.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = event.getAction();

						switch (action) {
						case MotionEvent.ACTION_DOWN: {

							// At zero progress the answer is put back into the CharView, and both
							// branches set the same text. So the first tap of each round,
							// including after a restart or a level change, places the current
							// character under the covers.
							if (pb.getProgress() == 0) {
								
								Log.i("CAI", "isrestart=" + isrestart);
								if (isrestart == 0) {
									setCurrentCharForTextView();
								} else {
									textView.setText(currentChar);
								}
							}

							// Once all twelve taps are used, later taps change nothing except
							// showing the one-time message.
							if (pb.getProgress() == openCount) {
								if (!promptEditText) {
									Toast.makeText(GameActivity.this,
											"点击次数用完了", 1000).show();
									promptEditText = true;
								}
							} else {
								vibrateAndSound();

								// A tile that is no longer shown does not advance the count.
								if (v.isShown()) {
									pb.setProgress(pb.getProgress() + 1);
									// The label is updated and the event is passed to the tile's
									// own handler only from index 1 upward. On index 0 the block
									// below still hides the tile, but the label stays unchanged.
									if (level >= 1) {
										pb.setText(pb.getProgress() + "/"
												+ openCount);
										v.onTouchEvent(event);
									}
								}

								// This check stops a tile that the passed-on event already hid
								// from animating a second time.
								if (coverView.getVisibility() == View.VISIBLE) {
									Animation animation = AnimationUtils
											.loadAnimation(
													GameActivity.this,
													R.anim.hyperspace_out);
									coverView.startAnimation(animation);
									coverView.setVisibility(View.INVISIBLE);
								}
							}

							break;
						}
						default:
							break;
						}
						return true;

					}

				});

			} else {
				cover = (CoverView) convertView;
			}
			return cover;
		}
	}
	InterstitialAd interAd;

}
