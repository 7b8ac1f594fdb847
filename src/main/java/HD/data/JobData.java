/*
 * Maps a job code to an RGB colour used for drawing job names.
 */
package HD.data;

/** 职业数据 */
public class JobData {
	private static final int[] COLOR = { 0xffffff, 0xff7070, 0x70b8ff, 0x80ff80, 0xffd040, 0xe080ff };

	/** 职业名字的颜色，未知职业为白色 */
	public static int getJobColorInt(byte job) {
		// Codes 1 to 5 index the table; 0, negatives or 6 give white.
		return job > 0 && job < COLOR.length ? COLOR[job] : 0xffffff;
	}
}
