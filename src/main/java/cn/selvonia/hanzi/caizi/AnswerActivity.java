/*
 * Runs one guess-the-character stage at a time: it shows the question text from the shared list in
 * MenuActivity2, offers 24 shuffled candidate characters in a grid, and keeps the one chosen
 * character in a single answer box. Every tap on a grid item or on the answer box ends in
 * checkResult, which either opens the pass panel, flashes the answer text, or resets its colour to
 * white. Passing a stage, by the right answer or by paying coins, raises the stage index and
 * stores the higher level for the category and the coin balance through SPUtil. The next button
 * then loads the new stage or closes the screen. An interstitial ad is requested at start and is
 * sometimes shown after a changed wrong guess.
 */
package cn.selvonia.hanzi.caizi;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvonia.caihanzi.R;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AnswerActivity extends Activity implements IWordButtonClickListener, OnClickListener, OnCompletionListener {
	/** 状态监测 */

	/** 正确 */
	public static final int STATUS_ANSWER_RIGHT = 1;
	/** 错误 */
	public static final int STATUS_ANSWER_WRONG = 2;
	/** 不完整 */
	public static final int STATUS_ANSWER_LACK = 3;
	/**
	 * Stage index passed in by the caller under "level", default 1; it is used directly as the
	 * position in MenuActivity2.wdatas.
	 */
	private int level;
	/**
	 * Category key under which SPUtil reads and stores the highest stage reached.
	 */
	private String cat;
	private MediaPlayer soundPlayer;

	/** 对话框ID */

	/** 删除错误答案对话框ID */
	public static final int ID_DIALOG_DELETE_WORD = 4;
	/** 显示一个文字答案对话框ID */
	public static final int ID_DIALOG_TIP_ANSWER = 5;
	/** 金币不足对话框ID */
	public static final int ID_DIALOG_LACK_COINS = 6;
	public static final int ID_DIALOG_ALT_F4 = 7;
	/**
	 * Number of colour changes in the flash started by sparkTheWords.
	 */
	public static final int SPASH_TIMES = 4;
	private TextView mCurrentStagePassView; // 通过时显示的当前关卡索引
	private TextView mCurrentAnswerPassView;

	/** View */
	private LinearLayout mViewWordsContainer; // 已选择框
	private View mPassView; // 通过的View

	/** 数据 */
	private ArrayList<WordButton> mAllWords; // 所有文字
	private WordModel mCurrentQuestion; // 当前题目的信息

	private TextView mCurrentStageView; // 当前关卡索引对应View
	private TextView mCurrentQuestionTip; // 当前题目的解析
	private TextView mCurrentQuestionTxt; // 当前题目的字句

	/**
	 * The single answer box; its mIndex names the candidate in mAllWords that its character came
	 * from, so that candidate can be shown again when the box is cleared or overwritten.
	 */
	private WordButton mBtnSelectWords; // 已经选择的唯一文字按钮

	/**
	 * Index of the stage on screen; it moves one past the stage as soon as that stage is passed,
	 * so the next button loads the following one.
	 */
	private int mCurrentStageIndex = -1; // 当前关卡索引

	private int mCurrentCoins = 0; // 当前的金币数量

	private ImageButton mAboutAuthor;

	private ImageButton mBack;

	private Button mViewTip; // 提示按钮对应View

	private ImageButton mViewNext;

	/**
	 * Set once in onCreate from the stored sound setting, where 1 means on; it gates the click
	 * sound.
	 */
	private boolean playSound = false;

	private ImageButton mViewShare;

	private TextView mViewCurrentCoins; // 显示金币的控件

	private MyGridView mMyGridView;// 自定义GirdView

	private SPUtil spt;

	private ImageButton mStagesPics;

	/** 事件监听器 */
	/** 确认花钱行为（对话框——按钮事件）监听事件，确定要一个文字答案 */

	private IAlertDialogButtonListener mBtnOkTipAnswerListener = new IAlertDialogButtonListener() {

		@Override
		public void onClick() {
			// 执行确定花钱事件，剩余的金币是否可以使用
			if (mCurrentCoins > getTipAnswerCoins()) {
				// Paying skips the stage: the cost is taken only when the balance is strictly
				// above it, so with exactly 5 coins the toast is shown, and no 3-coin reward is
				// added here as it is in handlePassEvent.
				mCurrentCoins -= getTipAnswerCoins();
				spt.setCoin(mCurrentCoins);
				mViewCurrentCoins.setText(mCurrentCoins + "");
				mPassView = findViewById(R.id.pass_view);
				mPassView.setVisibility(View.VISIBLE);
				// 当前关卡给View显示当前是第几个关卡
				mCurrentStagePassView = (TextView) findViewById(R.id.stage_index);
				if (mCurrentStagePassView != null) {
					mCurrentStagePassView.setText("第" + (mCurrentStageIndex + 1) + "关");
				}
				mCurrentAnswerPassView = (TextView) findViewById(R.id.pass_answer);
				if (mCurrentAnswerPassView != null) {
					mCurrentAnswerPassView.setText(mCurrentQuestion.getAnalyses());
				}
				// Same advance as handlePassEvent: at index 4 with stored level 4, the index
				// becomes 5 and level 5 is saved; a lower stored level is never written over a
				// higher one.
				mCurrentStageIndex++;
				if (spt.getLevel(cat) < mCurrentStageIndex) {
					spt.setLevel(cat, mCurrentStageIndex);
				}
				mViewCurrentCoins.setText(mCurrentCoins + "");
				mViewNext = (ImageButton) findViewById(R.id.btn_next);
				mViewNext.setOnClickListener(AnswerActivity.this);

			} else {
				// 金币不足
				Toast.makeText(AnswerActivity.this, "金币不足", 1000).show();
			}

		}

	};

	private InterstitialAd interAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The stage index comes straight from the caller's extra, defaulting to 1 when none is
		// given.
		level = getIntent().getIntExtra("level", 1);
		cat = getIntent().getStringExtra("cat");
		spt = new SPUtil(this);
		// The stage to show is the passed level itself, not the stored highest level for the
		// category.
		mCurrentStageIndex = level;

		// 获取关卡信息
		mCurrentCoins = spt.getCoin();
		// Any stored value other than 1 leaves sound off.
		if (spt.getSound() == 1) {
			playSound = true;
		}

		// 获取各个控件
		mBack = (ImageButton) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mMyGridView = (MyGridView) findViewById(R.id.gridview);
		mMyGridView.registOnWordButtonClickListener(this);
		mViewTip = (Button) findViewById(R.id.btn_ans);
		mViewTip.setOnClickListener(this);
		mViewWordsContainer = (LinearLayout) findViewById(R.id.word_select_container);
		mViewCurrentCoins = (TextView) findViewById(R.id.money);
		mViewCurrentCoins.setText(mCurrentCoins + "");
		mCurrentQuestionTxt = (TextView) findViewById(R.id.imgv_question_bg);
		String adPlaceId = "YOUR_AD_PLACE_ID"; // 重要：请填上您的广告位ID，代码位错误会导致无法请求到广告

		// One interstitial is kept for the whole screen; onAdDismissed requests the next ad so one
		// can be ready for the random show in onWordButtonClick.
		interAd = new InterstitialAd(this, adPlaceId);

		interAd.setListener(new InterstitialAdListener() {
			@Override
			public void onAdReady() {
				// 请求广告成功
				Log.i("InterstitialAd", "onAdReady");
			}

			@Override
			public void onAdPresent() {
				Log.i("InterstitialAd", "onAdPresent"); // 广告成功展示
			}

			@Override
			public void onAdFailed(String reason) {
				Log.i("InterstitialAd", "onAdFailed");
			}

			@Override
			public void onAdDismissed() {
				Log.i("InterstitialAd", "onAdDismissed");
				// 广告退出时，加载下一个广告
				interAd.loadAd();
			}

			@Override
			public void onAdClick(InterstitialAd ad) {
				Log.i("InterstitialAd", "onAdClick");
			}

		});

		// 请求广告
		interAd.loadAd();
		// The ad is shown only if one is ready at this point; otherwise another load is requested.
		if (interAd.isAdReady()) {
			interAd.showAd(this);
		} else {
			interAd.loadAd();
		}

		// Must run after every view and spt are set, because stage setup writes into the
		// container, grid and question text.
		initCurrentStageData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * 初始化游戏的数据
	 */
	private void initCurrentStageData() {
		// 读取当前关卡的信息
		mCurrentQuestion = loadStageQuestionInfo(mCurrentStageIndex);
		// 显示当前关卡的题目内容
		setQuestion(mCurrentQuestion);
		// 初始化已选择框
		mBtnSelectWords = initWordSelect();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The answer box is rebuilt for every stage, so old views are removed first to keep
		// exactly one box in the container.
		mViewWordsContainer.removeAllViews();
		mViewWordsContainer.addView(mBtnSelectWords.mViewButton, params);
		// 获取随机的文字数据
		mAllWords = initAllWord();
		// 显示所有候选文字
		mMyGridView.updateData(mAllWords);
	}

	/**
	 * 设置当前关卡的题目内容
	 * 
	 * @param mCurrentQuestion 当前题目
	 */
	private void setQuestion(WordModel mCurrentQuestion) {
		if (mCurrentQuestionTxt != null) {
			// Reads the field rather than the parameter; initCurrentStageData passes that same
			// field, so both give the same title.
			mCurrentQuestionTxt.setText(this.mCurrentQuestion.getTitle());
		}
	}

	/**
	 * 加载当前关卡的对象信息
	 */
	private WordModel loadStageQuestionInfo(int stageIndex) {
		// The stage index is the list position; the next button closes the screen when the index
		// reaches the list size, so this is not called with that value from there.
		return MenuActivity2.wdatas.get(stageIndex);
	}

	/**
	 * 初始化待选文字
	 */
	private ArrayList<WordButton> initAllWord() {
		ArrayList<WordButton> data = new ArrayList<WordButton>();
		// 获取所有待选文字
		String[] words = generateWords();
		// Exactly 24 candidates, matching the array built by generateWords.
		for (int i = 0; i < 24; i++) {
			WordButton button = new WordButton();
			button.mWordString = words[i];
			data.add(button);
		}
		return data;

	}

	/**
	 * 初始化已选择的文字框
	 */
	private WordButton initWordSelect() {
		View view = Util.getView(this, R.layout.self_ui_gridview_item);
		WordButton holder = new WordButton();
		holder.mViewButton = (Button) view.findViewById(R.id.item_btn);
		holder.mViewButton.setTextColor(Color.WHITE);
		holder.mViewButton.setText("");
		holder.mIsVisiable = false;
		holder.mViewButton.setBackgroundResource(R.drawable.game_wordblank);
		// Tapping the box empties it and shows its source candidate again; checkResult then sees
		// an empty answer and resets the text to white.
		holder.mViewButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除文字
				clearTheAnswer(holder);
				// 检查当前考试结果
				checkResult();
			}
		});
		return holder;
	}

	@Override
	public void onWordButtonClick(WordButton wordButton) {
		// Three cases follow: an empty box takes the tapped character; a box already holding the
		// answer stays as it is; a box holding a wrong character first gives its old candidate
		// back to the grid, then takes the new one.
		if (playSound) {
			playSound(R.raw.click);
		}
		// 如果当前已填的答案为“”
		if (mBtnSelectWords.mWordString.equals("")) {
			// 已选择框显示所选文字
			mBtnSelectWords.mViewButton.setText(wordButton.mWordString);
			// 设置已选框可见
			mBtnSelectWords.mIsVisiable = true;
			// 将所选文字内容设置给已选按钮
			mBtnSelectWords.mWordString = wordButton.mWordString;
			// 将当前按钮保存至已选按钮
			mBtnSelectWords.mIndex = wordButton.mIndex;

		} else if (mBtnSelectWords.mWordString.equals(mCurrentQuestion.getAnswer())) {
			// 如果当前已填的答案为正确答案，再一次点击时不做响应
		} else {
			// 否则，如果当前已经填写的内容不是正确答案
			// 将已选文字的内容覆盖掉

			// 还原
			setButtonVisiable(mAllWords.get(mBtnSelectWords.mIndex), View.VISIBLE);

			// 已选择框显示所选文字
			mBtnSelectWords.mViewButton.setText(wordButton.mWordString);
			// 设置已选框可见
			mBtnSelectWords.mIsVisiable = true;
			// 将所选文字内容设置给已选按钮
			mBtnSelectWords.mWordString = wordButton.mWordString;
			// 将当前按钮保存至已选按钮
			mBtnSelectWords.mIndex = wordButton.mIndex;
			// 40% 几率显示广告
			if (new Random().nextInt(10) % 3 == 0) {
				if (interAd.isAdReady()) {
					interAd.showAd(this);
				} else {

					interAd.loadAd();
				}
			}
		}

		// Runs in every branch, so the tapped candidate is hidden even when the answer box already
		// holds the right character.
		setButtonVisiable(wordButton, View.INVISIBLE);

		// 检查答案
		checkResult();
	}

	// 检查答案
	private void checkResult() {
		// 检查答案是否正确
		int checkResultIndex = checkTheAnswer();

		// A right answer opens the pass panel, a wrong one flashes, and an empty box only resets
		// the text colour.
		if (checkResultIndex == STATUS_ANSWER_RIGHT) {
			handlePassEvent();
		} else if (checkResultIndex == STATUS_ANSWER_WRONG) {
			// 闪烁文字
			sparkTheWords();
		} else if (checkResultIndex == STATUS_ANSWER_LACK) {
			// 文字不完整
			// 初始为白色
			mBtnSelectWords.mViewButton.setTextColor(Color.WHITE);
		}
	}

	private void handlePassEvent() {
		// 当前关卡给View显示当前是第几个关卡
		mPassView = findViewById(R.id.pass_view);
		mPassView.setVisibility(View.VISIBLE);
		mCurrentStagePassView = (TextView) findViewById(R.id.stage_index);
		if (mCurrentStagePassView != null) {
			mCurrentStagePassView.setText("第" + (mCurrentStageIndex + 1) + "关");
		}
		mCurrentAnswerPassView = (TextView) findViewById(R.id.pass_answer);
		if (mCurrentAnswerPassView != null) {
			mCurrentAnswerPassView.setText(mCurrentQuestion.getAnalyses());
		}
		// After this step the index already points at the next stage, while the panel above still
		// shows the number of the stage just solved.
		mCurrentStageIndex++;
		if (spt.getLevel(cat) < mCurrentStageIndex) {
			spt.setLevel(cat, mCurrentStageIndex);
		}

		// Each solved stage adds 3 coins, saved at once so the balance survives leaving the
		// screen.
		mCurrentCoins += 3;
		spt.setCoin(mCurrentCoins);
		mViewCurrentCoins.setText(mCurrentCoins + "");

		mViewNext = (ImageButton) findViewById(R.id.btn_next);
		mViewNext.setOnClickListener(this);

	}

	/**
	 * 清除答案
	 * 
	 * @param wordButton 已选择的文字框
	 */
	private void clearTheAnswer(WordButton wordButton) {
		// Order matters less than completeness: text, string and flag are all reset so
		// checkTheAnswer later sees a zero-length answer.
		wordButton.mViewButton.setText("");
		wordButton.mWordString = "";
		wordButton.mIsVisiable = false;

		// 还原选择的文字
		setButtonVisiable(mAllWords.get(wordButton.mIndex), View.VISIBLE);
	}

	/**
	 * 设置答案文字可见状态
	 * 
	 * @param button 文字按钮
	 * @param visibility 可见状态
	 */
	private void setButtonVisiable(WordButton button, int visibility) {
		button.mViewButton.setVisibility(visibility);
		// The flag mirrors the view, so only VISIBLE counts as visible; INVISIBLE and GONE both
		// give false.
		button.mIsVisiable = visibility == View.VISIBLE;

	}

	/*
	 * 随机生成待选文字
	 */
	private String[] generateWords() {
		// The answer goes in slot 0 and the 23 other slots get random characters, so the answer is
		// always among the candidates; a random one may repeat another.
		String[] words = new String[24];
		// 第一个位置放入答案
		Random random = new Random();
		words[0] = mCurrentQuestion.getAnswer();
		for (int i = 1; i < 24; i++) {
			words[i] = getRandomChar() + "";
		}

		// 随机打乱文字
		for (int i = 23; i >= 0; i--) {
			// Swaps each slot from the end with a random slot at or before it, so the answer can
			// land at any of the 24 positions.
			int index = random.nextInt(i + 1);
			String buf = words[index];
			words[index] = words[i];
			words[i] = buf;
		}
		return words;
	}

	/**
	 * 产生随机的汉字
	 */
	private char getRandomChar() {
		String str = "";
		Random random = new Random();
		int hightPos;
		int lowPos;
		// The high byte falls in 176 to 214 and the low byte in 161 to 253, since nextInt gives 0
		// to 38 and 0 to 92.
		hightPos = (176 + Math.abs(random.nextInt(39)));
		lowPos = (161 + Math.abs(random.nextInt(93)));
		byte[] b = new byte[2];
		b[0] = (byte) hightPos;
		b[1] = (byte) lowPos;
		try {
			// The two bytes are decoded as one GBK character; if the charset were missing, str
			// stays empty and charAt(0) would throw.
			str = new String(b, "GBK"); // 转成中文
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return str.charAt(0);
	}

	/**
	 * 检查答案
	 * 
	 * @return 3 答案不完整 1 是答案 2 不是答案
	 */
	private int checkTheAnswer() {
		// 先检查长度，答案不完整
		if (mBtnSelectWords.mWordString.length() == 0)
			return STATUS_ANSWER_LACK;
		// An answer counts as right only on an exact string match with the stage answer.
		return mBtnSelectWords.mWordString.equals(mCurrentQuestion.getAnswer()) ? STATUS_ANSWER_RIGHT
				: STATUS_ANSWER_WRONG;

	}

	/**
	 * 文字闪烁
	 */
	private void sparkTheWords() {
		// Every wrong check starts its own timer, which cancels itself after the flash.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			boolean mChange = false;
			int mSpardTimes = 0; // 当前闪烁的次数

			@Override
			public void run() {
				// Timer ticks run off the main thread, so the view update is posted to the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSpardTimes++;

						// Only the first 4 ticks change the color, in the order white, red, white,
						// red, so the text ends red; the next tick stops the timer.
						if (mSpardTimes <= SPASH_TIMES) {
							// 闪烁
							mBtnSelectWords.mViewButton.setTextColor(mChange ? Color.RED : Color.WHITE);

							// 修改变量状态
							mChange = !mChange;
						} else {
							// Tick 5 cancels the timer, so each flash takes about 600 ms.
							timer.cancel();
						}
					}
				});
			}
		};
		// First tick after 1 ms, then one every 150 ms.
		timer.schedule(task, 1, 150L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:

			// By now the stage index has already been advanced by the pass handler.
			mPassView.setVisibility(View.GONE);
			// After the last stage there is none to load, so the screen closes to the list.
			if (mCurrentStageIndex == MenuActivity2.wdatas.size()) {
				finish();
				break;
			}
			initCurrentStageData();

			break;
		case R.id.back:
			finish();
			break;
		case R.id.btn_ans:
			// The cost shown in the dialog comes from getTipAnswerCoins, the same value the
			// listener checks and subtracts.
			showConfirmDialog(ID_DIALOG_TIP_ANSWER);
			break;
		}
	}

	/**
	 * 显示二次界面
	 * 
	 * @param id 对话框ID
	 */
	private void showConfirmDialog(int id) {
		switch (id) {

		case ID_DIALOG_TIP_ANSWER:
			// The listener runs only when the user confirms in the dialog.
			Util.showDialog(this,
					"确认花掉" + getTipAnswerCoins() + "个金币获得一个文字提示？",
					mBtnOkTipAnswerListener);
			break;
		}
	}

	/**
	 * 判断文字是否为当前题目的答案
	 */
	private boolean isTheAnswerWord(WordButton word) {
		return word.mWordString.equals(mCurrentQuestion.getAnswer());
	}

	/**
	 * 处理金币数量
	 * 
	 * @param data
	 *            要操作的金币数量
	 * @return true 增加或者减少成功 false 失败
	 */
	private boolean handleCoins(int data) {
		// 判断金币是否足够
		if (mCurrentCoins + data >= 0) {
			// 更新当前的金币数量
			mCurrentCoins += data;
			mViewCurrentCoins.setText(mCurrentCoins + "");
			return true;
		} else {
			// 金币不足
			return false;
		}

	}

	/**
	 * 获得删除答案时应该扣除的金币数量
	 */
	private int getDeleteWordsCoins() {
		return 10;
	}

	/**
	 * 获得提示答案时应该扣除的金币数量
	 */
	private int getTipAnswerCoins() {
		return 5;
	}

	/**
	 * 释放mp 播放器资源
	 */
	private void realeasePlayer() {
		try {
			if (null != soundPlayer) {
				if (soundPlayer.isPlaying())
					soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Releases the player once playback ends, so each click sound frees its own player.
		mediaPlayer.release();
	}

	/**
	 * Each call creates a new player for the resource and registers this screen as its completion
	 * listener.
	 */
	private void playSound(int resid) {
		try {
			if (playSound) {
				soundPlayer = MediaPlayer.create(this, resid);
				soundPlayer.setOnCompletionListener(this);

				if (soundPlayer != null) {
					soundPlayer.stop();
				}
			}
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
}
