/*
 * DataOutputStream whose writeByteArray writes raw bytes with no length prefix, so readers must
 * know the count.
 */
package streamPack;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GameDataOutputStream extends DataOutputStream {
	public GameDataOutputStream(OutputStream out) {
		super(out);
	}

	/** 原样写入字节组 */
	public void writeByteArray(byte[] b) throws IOException {
		write(b);
	}
}
