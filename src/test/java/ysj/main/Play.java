/*
 * Plays a step file given by the steps system property line by line through Player, printing each
 * line first; the gems property sets the starting gems, with a default of 5000, and stop runs in
 * finally so the server and activity are shut down even when a step fails.
 */
package ysj.main;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * README 的启动命令：启动替身服务器与程序，按 -Dsteps= 指定的步骤文件操作并截图。不在普通测试里运行。
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Player p = new Player(Integer.parseInt(System.getProperty("gems", "5000")));
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8)) {
				System.out.println("[play] " + line);
				p.step(line);
			}
		} finally {
			p.stop();
		}
	}
}
