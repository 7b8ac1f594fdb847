/*
 * Loads images from image/ in local resources and caches them by name plus id. The id only
 * separates cache entries and does not change which file is read.
 */
package HD.tool;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import main.GameManage;

import ysj.main.GameActivity;

/**
 * 读取 image/ 下的图片，按名称与组号缓存。
 */
public class ImageReader {
	private static Hashtable<String, Image> cache = new Hashtable<String, Image>();

	public static Image getImage(String name, int id) {
		String key = name + "#" + id;
		Image img = cache.get(key);
		if (img == null) {
			try {
				InputStream in = GameManage.getLocalResourceAsStream("image/" + name);
				img = Image.createImage(in);
				in.close();
				cache.put(key, img);
			} catch (Exception e) {
				GameActivity.print("缺少图片：" + name);
			}
		}
		return img;
	}

	public static void removeImage(String name, int id) {
		cache.remove(name + "#" + id);
	}
}
