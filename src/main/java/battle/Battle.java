package battle;

/** 战斗的公共数据 */
public class Battle {
	/** 解析战斗数据时的跟踪记录，出错时发给服务器 */
	public static StringBuffer buffer;
}
