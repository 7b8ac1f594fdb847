package ysj.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import HD.service.ASSETS;
import HD.ui.map.MapScreenUI;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/** 程序连上替身服务器，开始界面显示服务器上的宝石 */
	@Test
	public void startScreenShowsGems() throws Exception {
		Player p = new Player(4321);
		try {
			p.run(500);
			assertEquals(4321, ASSETS.getGem());
			// base is a static field of GameManage, read without an instance.
			assertEquals(MapScreenUI.class, Player.field(main.GameManage.class, null, "base").getClass());
		} finally {
			p.stop();
		}
	}
}
