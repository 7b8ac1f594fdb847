/*
 * Source of an item detail request: send issues it, and getKey names its reply.
 */
package HD.screen.iteminfo.connect;

/**
 * 物品详情的来源：发出请求，回应的键。
 */
public interface ItemInfoConnect {
	void send();

	String getKey();
}
