/*
 * Callback that receives the tapped WordButton; AnswerActivity1 registers itself with MyGridView.
 */
package cn.selvonia.hanzi.caizi;

/**
 *	自定义View：利用gridView实现，给自定义GridView添加按钮监听接口
 */
public interface IWordButtonClickListener {
	void onWordButtonClick(WordButton wordButton);
}
