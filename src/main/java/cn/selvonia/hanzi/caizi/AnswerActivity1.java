/*
 * Runs one stage of a pick-a-character puzzle. The stage's WordModel is read by index from
 * MenuActivity2.wdatas and its title is shown, while a grid offers 24 characters: the answer plus
 * 23 random ones, shuffled. Tapping a grid character fills the single answer slot and hides that
 * character; tapping the slot empties it and shows the character again. After each change
 * checkResult compares the slot with the answer. A correct pick or a paid tip shows the pass view,
 * advances mCurrentStageIndex and saves progress and coins through SPUtil, so MenuActivity2.wdatas
 * must be filled before this screen starts.
 */
package cn.selvonia.hanzi.caizi;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvonia.caihanzi.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AnswerActivity1 extends Activity implements IWordButtonClickListener, View.OnClickListener, MediaPlayer.OnCompletionListener {
	
	/**
	 * Number of colour changes sparkTheWords makes before its timer is cancelled.
	 */
	public static final int SPASH_TIMES = 4;
	
	/**
	 * Results of checkTheAnswer, dispatched in checkResult.
	 */
	public static final int STATUS_ANSWER_RIGHT = 1;
	
	public static final int STATUS_ANSWER_WRONG = 2;
	
	public static final int STATUS_ANSWER_LACK = 3;
	
	/**
	 * Dialog ids; showConfirmDialog acts only on ID_DIALOG_TIP_ANSWER.
	 */
	public static final int ID_DIALOG_DELETE_WORD = 4;

	
	public static final int ID_DIALOG_TIP_ANSWER = 5;
	
	public static final int ID_DIALOG_LACK_COINS = 6;
	
	public static final int ID_DIALOG_ALT_F4  = 7;
	
	/**
	 * Zero-based stage position from the "level" extra, default 1; it only seeds
	 * mCurrentStageIndex.
	 */
	private int level;
	/**
	 * Category key under which SPUtil keeps the highest unlocked stage index.
	 */
	private String cat;
	private SPUtil spt;
	
	/**
	 * Index into MenuActivity2.wdatas of the stage on screen; it is advanced as soon as a stage is
	 * passed, before the next button reloads.
	 */
	private int mCurrentStageIndex = -1;
	/**
	 * Coin count mirrored in mViewCurrentCoins and saved with spt.setCoin on a pass or a tip.
	 */
	private int mCurrentCoins = 0; 
	
	private LinearLayout mViewWordsContainer;
	private ImageButton mStagesPics;
	private ImageButton mViewShare;
	private ImageButton mViewNext;
	private ImageButton mViewDelete;
	private TextView mCurrentStageView;
	private ImageButton mAboutAuthor;
	private Button mViewTip;
	private TextView mCurrentQuestionTxt;
	/**
	 * The single answer slot: an empty mWordString means nothing is chosen, and mIndex points back
	 * to the chosen candidate in mAllWords.
	 */
	private WordButton mBtnSelectWords;
	/**
	 * The 24 candidate buttons of the current stage, in grid order.
	 */
	private ArrayList<WordButton> mAllWords;
	private TextView mViewCurrentCoins;
	private MyGridView mMyGridView;
	private WordModel mCurrentQuestion;
	private View mPassView;
	private ImageButton mBack;
	private TextView mCurrentStagePassView;
	private TextView mCurrentAnswerPassView;
	private TextView mCurrentQuestionTip;
	
	private MediaPlayer soundPlayer;
	
	/**
	 * Set once in onCreate from the saved sound flag, where 1 means on.
	 */
	private boolean playSound = false;
	
	/**
	 * Confirm handler of the tip dialog: it pays the tip cost and shows the pass view with the
	 * answer analysis, like handlePassEvent but without the 3-coin reward.
	 */
	private IAlertDialogButtonListener mBtnOkTipAnswerListener = new IAlertDialogButtonListener(){
		
		@Override
		public void onClick() {
			// Needs strictly more coins than the cost: with 5 coins and a cost of 5 the toast
			// appears, while 6 coins leave 1 after the tip.
			if(mCurrentCoins > getTipAnswerCoins()) { 
				mCurrentCoins = mCurrentCoins-getTipAnswerCoins();
				spt.setCoin(mCurrentCoins);
				mViewCurrentCoins.setText(mCurrentCoins + "");
				mPassView = findViewById(R.id.pass_view);
				mPassView.setVisibility(View.VISIBLE);
				mCurrentStagePassView = (TextView)findViewById(R.id.stage_index);
				if(mCurrentStagePassView != null) {
					mCurrentStagePassView.setText("第"+(mCurrentStageIndex + 1) + "关");
				}
				mCurrentAnswerPassView = (TextView)findViewById(R.id.pass_answer);
				if(mCurrentAnswerPassView != null) {
					mCurrentAnswerPassView.setText(mCurrentQuestion.getAnalyses());
				}
				
				 // Advance first, then store only if higher, so replaying an earlier stage never
				 // lowers saved progress.
				 mCurrentStageIndex= mCurrentStageIndex + 1;
				 if(spt.getLevel(cat)<mCurrentStageIndex){
					 spt.setLevel(cat, mCurrentStageIndex);
				 }
				 
				mViewCurrentCoins.setText(mCurrentCoins + "");
				mViewNext = (ImageButton)findViewById(R.id.btn_next);
				mViewNext.setOnClickListener(AnswerActivity1.this);
			}
			else {
				Toast.makeText(AnswerActivity1.this, "金币不足", 1000).show();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		level = getIntent().getIntExtra("level", 1);
		cat=getIntent().getStringExtra("cat");
		spt = new SPUtil(this);
		mCurrentStageIndex = level;
		mCurrentCoins = spt.getCoin();
		if(spt.getSound()==1){
			playSound=true;
		}
		// Views are bound before initCurrentStageData runs, because it writes to the question
		// text, the slot container and the grid.
		mBack = (ImageButton)findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mMyGridView = (MyGridView)findViewById(R.id.gridview);
		mMyGridView.registOnWordButtonClickListener(this);
		mViewTip = (Button)findViewById(R.id.btn_ans);
		mViewTip.setOnClickListener(this);
		mViewWordsContainer = (LinearLayout)findViewById(R.id.word_select_container);
		
		mViewCurrentCoins = (TextView)findViewById(R.id.money);
		mViewCurrentCoins.setText(mCurrentCoins + "");
		mCurrentQuestionTxt = (TextView)findViewById(R.id.imgv_question_bg);

		initCurrentStageData();  //初始化游戏数据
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
	 * Builds the stage at mCurrentStageIndex; it is called from onCreate and again for each next
	 * stage.
	 */
	private void initCurrentStageData() {
		// 读取当前关的相关信息
		mCurrentQuestion = loadStageQuestionInfo(mCurrentStageIndex);
		setQuestion(mCurrentQuestion);

		//初始化选中框
		mBtnSelectWords = initWordSelect();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Removes the previous stage's slot so exactly one empty slot is shown.
		mViewWordsContainer.removeAllViews();
		mViewWordsContainer.addView(mBtnSelectWords.mViewButton, params);
		mAllWords = initAllWord();
		mMyGridView.updateData(mAllWords);
	}
	
	/**
	 * Shows the title of mCurrentQuestion rather than of the argument, so mCurrentQuestion must be
	 * set first.
	 */
	private void setQuestion(final WordModel questionMode) {
		if(mCurrentQuestionTxt != null) {
			mCurrentQuestionTxt.setText(mCurrentQuestion.getTitle());
		}
	}
	
	private WordModel loadStageQuestionInfo(int stageIndex) {
		return MenuActivity2.wdatas.get(stageIndex);
	}
	/**
	 * The loop count matches the 24 entries that generateWords returns.
	 */
	private ArrayList<WordButton> initAllWord() {
		ArrayList<WordButton> data = new ArrayList<WordButton>();
		// 获得所有待显示的文字数据
		String[] words = generateWords();
		for(int i = 0; i < 24; i++) {
			WordButton button = new WordButton();
			button.mWordString = words[i];
			data.add(button);
		}
		return data;
	}
	/**
	 * Inflates the answer slot from the grid item layout with blank text. Tapping it empties it
	 * and re-checks, which sets the text back to white.
	 */
	private WordButton initWordSelect() {
		
		View view = Util.getView(AnswerActivity1.this, R.layout.self_ui_gridview_item);
		final WordButton holder = new WordButton();
		holder.mViewButton = (Button)view.findViewById(R.id.item_btn);
		holder.mViewButton.setTextColor(Color.WHITE);
		holder.mViewButton.setText("");
		holder.mIsVisiable = false;
		holder.mViewButton.setBackgroundResource(R.drawable.game_wordblank);
		holder.mViewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// 清空已选文字
				clearTheAnswer(holder);
				//答案是否正确
				checkResult();
			}
		});
		return holder;
	}
	@Override
	public void onWordButtonClick(WordButton wordButton) {
		if(playSound){
			playSound(R.raw.click);
		}
		if("".equals(mBtnSelectWords.mWordString)) {
			mBtnSelectWords.mViewButton.setText(wordButton.mWordString);
			mBtnSelectWords.mIsVisiable = true;
			mBtnSelectWords.mWordString = wordButton.mWordString;
			mBtnSelectWords.mIndex = wordButton.mIndex;
			setButtonVisiable(wordButton, View.INVISIBLE);
		}
		//答案是否正确
		checkResult();
	}
	
	/**
	 * A right answer passes the stage and a wrong one flashes the slot text. An empty slot sets
	 * white again, so red left over from flashing is cleared.
	 */
	private void checkResult() {
		// 检查答案
		int checkResultIndex = checkTheAnswer();
	if (checkResultIndex == STATUS_ANSWER_RIGHT) {
			//过关后处理
			handlePassEvent();
		}
		// 答案错误
		else if (checkResultIndex == STATUS_ANSWER_WRONG) {
			// 闪烁文字提示错误
			sparkTheWords();
		}
		// 答案不完整
		else if (checkResultIndex == STATUS_ANSWER_LACK) {
			// 设置文字颜色为白色
			mBtnSelectWords.mViewButton.setTextColor(Color.WHITE);

		}
	}

	/**
	 * The label uses the index before it is advanced, so index 0 shows 第1关. With saved progress 4,
	 * passing index 2 gives 3 and nothing is stored, while passing index 4 gives 5, which is
	 * stored. Each pass adds 3 coins, saved at once.
	 */
	private void handlePassEvent() {
		// 显示下一关信息界面
		mPassView = findViewById(R.id.pass_view);
		mPassView.setVisibility(View.VISIBLE);
		mCurrentStagePassView = (TextView)findViewById(R.id.stage_index);
		if(mCurrentStagePassView != null) {
			mCurrentStagePassView.setText("第"+(mCurrentStageIndex + 1) + "关");
		}
		mCurrentAnswerPassView = (TextView)findViewById(R.id.pass_answer);
		if(mCurrentAnswerPassView != null) {
			mCurrentAnswerPassView.setText(mCurrentQuestion.getAnalyses());
		}
		mCurrentStageIndex = mCurrentStageIndex + 1;
		if(spt.getLevel(cat)<mCurrentStageIndex){
			 spt.setLevel(cat, mCurrentStageIndex);
		 }
		mCurrentCoins =  mCurrentCoins + 3;
		spt.setCoin(mCurrentCoins);
		mViewCurrentCoins.setText(mCurrentCoins + "");
		mViewNext = (ImageButton)findViewById(R.id.btn_next);
		mViewNext.setOnClickListener(this);
	}

	/**
	 * Empties the slot and shows again the candidate at the slot's mIndex in mAllWords.
	 */
	private void clearTheAnswer(WordButton wordButton) {
		wordButton.mViewButton.setText("");
		wordButton.mWordString ="";
		wordButton.mIsVisiable = false;
		
		// 设置待选框可见
		setButtonVisiable(mAllWords.get(wordButton.mIndex), View.VISIBLE);
	}
	
	/**
	 * Keeps mIsVisiable in step with the view: it is true only for VISIBLE.
	 */
	private void setButtonVisiable(WordButton button, int visibility) {
		button.mViewButton.setVisibility(visibility);
		button.mIsVisiable = visibility == View.VISIBLE;
	}
	
	/**
	 * Puts the answer at position 0 and 23 random characters after it, then shuffles: for i from
	 * 23 down to 0, words[i] swaps with a random index in 0..i. Nothing keeps the random
	 * characters distinct from each other or from the answer; because the check compares strings,
	 * a copy of the answer also counts as right.
	 */
	private String[] generateWords() {
		// 所有待选文字的数组
		String[] words = new String[24];
		Random random = new Random();
		words[0] = this.mCurrentQuestion.getAnswer();
		for(int i = 1; i < 24; i++) {
			words[i] =  getRandomChar() + "";
		}
		for(int i = 24 - 1; i >= 0; i--) {
			int index = random.nextInt(i + 1);
			String buf = words[index];
			words[index] = words[i];
			words[i] = buf;
		}
		return words;
	}
	
	/**
	 * 随机生成汉字
	 */
	private char getRandomChar() {
		String str = "";
		Random random = new Random();
		// 高位(176-214) 低位(161-253)
		int hightPos = 176 + Math.abs(random.nextInt(39));
		int lowPos = 161 + Math.abs(random.nextInt(93));
		// The two bytes are decoded as GBK, and the first char of the result is returned.
		byte[] bytes = new byte[2];
		bytes[0] = (byte) hightPos;
		bytes[1] = (byte) lowPos;
		try {
			str = new String(bytes, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str.charAt(0);
	}
	
	/**
	 * An empty slot is LACK; otherwise the whole slot string must equal the answer string exactly
	 * to be RIGHT.
	 */
	private int checkTheAnswer() {
		// 先判断长度
		if(mBtnSelectWords.mWordString.length() == 0) {
			return STATUS_ANSWER_LACK;
		}
		
		if(mBtnSelectWords.mWordString.equals(mCurrentQuestion.getAnswer())) {
			return STATUS_ANSWER_RIGHT;
		}
		return STATUS_ANSWER_WRONG;
	}
	private void sparkTheWords() {

		// TimerTask runs on the timer's thread, so view changes are posted to the UI thread.
		// mChange starts false, so four ticks at 150 ms set white, red, white, red; the fifth
		// stops the timer.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			boolean mChange = false;
			int mSpardTimes = 0; //闪动次数
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(++mSpardTimes > SPASH_TIMES) {
							timer.cancel();
							return;
						}
						mBtnSelectWords.mViewButton.setTextColor(mChange ? Color.RED : Color.WHITE);
						mChange = !mChange;
					}
				});
			}
		};
		timer.schedule(task,1, 150);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_next:{
				// By now handlePassEvent or the tip listener has already advanced
				// mCurrentStageIndex, so the reload below shows the next entry. With 10 entries,
				// passing index 9 gives 10 and the screen closes.
				mPassView.setVisibility(View.GONE);
				// After the last stage there is none to load, so the screen closes to the list.
				if(mCurrentStageIndex == MenuActivity2.wdatas.size()) {
					finish();
					break;
				}
				// 进入下一关
				initCurrentStageData();
				}
				break;
			case R.id.btn_ans:
				showConfirmDialog(ID_DIALOG_TIP_ANSWER);
				break;
		}
	}
	
	/**
	 * Only the tip id opens a dialog, and its confirm button runs mBtnOkTipAnswerListener.
	 */
	private void showConfirmDialog(int id) {
		switch(id) {
			case ID_DIALOG_TIP_ANSWER: {
				Util.showDialog(
						AnswerActivity1.this, 
						"确认花掉" +getTipAnswerCoins() + "个金币获得一个文字提示？", 
						mBtnOkTipAnswerListener);
					}
				break;
		}
	}
	private boolean isTheAnswerWord(WordButton word) {
		return word.mWordString.equals(mCurrentQuestion.getAnswer());
	}
	/**
	 * Applies a signed change only if the total stays non-negative: with 3 coins, -5 returns false
	 * and leaves 3. It updates the label but does not save through spt.
	 */
	private boolean handleCoins(int data) {
		if((mCurrentCoins + data) >= 0) {
			mCurrentCoins = mCurrentCoins + data;
			mViewCurrentCoins.setText(mCurrentCoins + "");
			return true;
		}
		else {
			return false;  
		}
	}
	
	private int getDeleteWordsCoins() {
		return 10;
	}
	
	/**
	 * Tip cost, used both in the dialog text and by the tip listener.
	 */
	private int getTipAnswerCoins() {
		return 5;
	}
	
	
	/**
	 * Stops a playing sound, releases the player and clears the field; any exception is ignored.
	 */
	private void realeasePlayer() {
		try {
		    if(soundPlayer != null) {
			    if(soundPlayer.isPlaying()) {
			    	soundPlayer.stop();
			    }
			    soundPlayer.release();
			    soundPlayer = null;
		    }
		}
	    catch(Exception e) { 
	    	;
	    }
    }
	
	/**
	 * Releases each player when its sound ends, since playSound creates a new one on every call.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.release();
	}

	/**
	 * MediaPlayer.create returns a prepared player. Here it is stopped and prepared again before
	 * start, and failures are only logged.
	 */
	private void playSound(int resId) {
		if(playSound){
		    soundPlayer = MediaPlayer.create(AnswerActivity1.this, resId);
		    soundPlayer.setOnCompletionListener(AnswerActivity1.this);
		    if(soundPlayer != null) {
		    	soundPlayer.stop();
		    }
		}
		try {
			    if(soundPlayer != null) {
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
