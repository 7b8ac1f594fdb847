package HD.screen.blackmarket;

import HD.data.instance.Cargo;

/**
 * 委托对话框的事件。
 */
public interface PropConsignConnect {
	/** 查看详情 */
	void detailed(Cargo cargo);

	/** 确定委托：价格与天数已放在 cargo 上 */
	void defineAction(Cargo cargo);
}
