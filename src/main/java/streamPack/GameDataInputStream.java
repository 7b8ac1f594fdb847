/*
 * DataInputStream over any stream, adding nothing, for game data.
 */
package streamPack;

import java.io.DataInputStream;
import java.io.InputStream;

public class GameDataInputStream extends DataInputStream {
	public GameDataInputStream(InputStream in) {
		super(in);
	}
}
