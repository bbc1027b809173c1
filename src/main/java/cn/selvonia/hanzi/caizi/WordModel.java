/*
 * Plain bean for one riddle stage: the title, analysis and answer strings and the locked flag are
 * set and read back unchanged. Strings that were never set read as null, and lock starts false.
 */
package cn.selvonia.hanzi.caizi;

/**
 * One riddle stage of simple.txt: its index, the riddle, its analysis, the answer character and
 * whether it is still locked.
 */
public class WordModel {

	private int id;
	private String title;
	private String analyses;
	private String answer;
	private boolean lock;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnalyses() {
		return analyses;
	}

	public void setAnalyses(String analyses) {
		this.analyses = analyses;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
