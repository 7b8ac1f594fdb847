package HD.screen.connect;

/**
 * 界面通知容器的事件。
 */
public interface ScreenEventConnect {
	/** 界面开始重新加载数据 */
	void reload();
}
