/*
 * No-argument callback that AnswerActivity1 passes to Util.showDialog for confirmation.
 */
package cn.selvonia.hanzi.caizi;

/**
 *	定义自定义Dialog按钮回调接口
 */ 
public interface IAlertDialogButtonListener {
	void onClick();
}
