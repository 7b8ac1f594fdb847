package netPack;

import java.io.ByteArrayInputStream;

/** 服务器回应的处理者，按 getKey()（代码 & 0xff 的十进制）收取 */
public interface NetReply {
	String getKey();

	void readData(ByteArrayInputStream bais);
}
