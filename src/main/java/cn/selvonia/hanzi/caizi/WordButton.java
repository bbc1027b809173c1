/*
 * Mutable holder shared between the grid adapter and game code; MyGridView fills mIndex and
 * mViewButton each time the cell is bound.
 */
package cn.selvonia.hanzi.caizi;

import android.widget.Button;

/**
 * A candidate character of the grid, or the answer slot: its position in the grid, whether it is
 * shown, its character ("" while empty) and the Button that shows it.
 */
public class WordButton {

	public int mIndex;
	public boolean mIsVisiable = true;
	public String mWordString = "";
	public Button mViewButton;
}
