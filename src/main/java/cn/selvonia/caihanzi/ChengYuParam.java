/*
 * Plain bean for one level-list entry: the answer word and the locked flag are set and read back
 * unchanged, and the index is stored through setId.
 */
package cn.selvonia.caihanzi;

/**
 * One entry of the level list: its index, its answer character and whether it is still locked.
 */
public class ChengYuParam {

	private int id;
	private String word;
	private boolean lock;

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
