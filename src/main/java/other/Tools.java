package other;

import java.util.Random;

/** 常用计算 */
public class Tools {
	private static Random random = new Random();

	/** 0 到 n-1 的随机数，n<=0 时为 0 */
	public static int getRandom(int n) {
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** v 占 max 的比例换算到长度 len，限在 0..len */
	public static int getPercent(int v, int max, int len) {
		return max <= 0 ? 0 : Math.max(0, Math.min(len, v * len / max));
	}
}
