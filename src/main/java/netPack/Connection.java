/*
 * Sends and receives length-prefixed frames over TCP on two daemon threads. The writer connects,
 * starts the reader, then sends queued frames; the reader queues each incoming frame with its code
 * byte at index 0. dispatch, called by the game loop, empties that queue on the caller's thread
 * and passes each body to the NetReply registered under the code's unsigned decimal string.
 * sendData only queues, so it can be called before the socket is up.
 */
package netPack;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

import ysj.main.GameActivity;

/**
 * 与游戏服务器的 TCP 连接。一帧为：代码字节、int 长度、内容，收发相同。
 * 收到的帧由读线程排队，在游戏帧里交给键为 (代码 & 0xff) 的回应处理者。
 */
public class Connection {
	private String host;
	private int port;
	private volatile Socket socket;
	private Thread writer;
	private Hashtable<String, NetReply> replies = new Hashtable<String, NetReply>();
	private LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
	private LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
	private volatile boolean closed;

	public Connection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** 在后台线程里连上服务器，之后发送排队的帧 */
	public void open() {
		writer = new Thread("net-writer") {
			public void run() {
				try {
					// Connecting on this thread keeps open from blocking the caller.
					socket = new Socket(host, port);
					final DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					Thread reader = new Thread("net-reader") {
						public void run() {
							read(in);
						}
					};
					reader.setDaemon(true);
					reader.start();
					while (!closed) {
						// take waits until a frame is queued; close interrupts the thread to end
						// that wait.
						out.write(sendQueue.take());
						out.flush();
					}
				} catch (Exception e) {
					if (!closed) {
						GameActivity.print("连接中断：" + e);
					}
				}
			}
		};
		writer.setDaemon(true);
		writer.start();
	}

	private void read(DataInputStream in) {
		try {
			while (!closed) {
				byte code = in.readByte();
				// The length counts only the body; the extra slot holds the code at index 0 so
				// dispatch can find the handler. For example, code 109 with length 4 gives a
				// 5-byte array.
				byte[] frame = new byte[in.readInt() + 1];
				frame[0] = code;
				in.readFully(frame, 1, frame.length - 1);
				received.put(frame);
			}
		} catch (Exception e) {
			// Errors after close come from the closed socket and are not reported.
			if (!closed) {
				GameActivity.print("连接中断：" + e);
			}
		}
	}

	public void close() {
		// The flag is set before the interrupt so both threads treat the resulting error as a
		// close.
		closed = true;
		writer.interrupt();
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
	}

	public void addReply(NetReply reply) {
		// A reply with a key already registered replaces the earlier one.
		replies.put(reply.getKey(), reply);
	}

	public void removeReply(String key) {
		replies.remove(key);
	}

	public void sendData(byte code) throws IOException {
		sendData(code, new byte[0]);
	}

	public void sendData(byte code, byte[] data) throws IOException {
		// The header is the code followed by a big-endian int length, matching what read expects;
		// for example, 3 data bytes give 00 00 00 03.
		byte[] frame = new byte[data.length + 5];
		frame[0] = code;
		frame[1] = (byte) (data.length >>> 24);
		frame[2] = (byte) (data.length >>> 16);
		frame[3] = (byte) (data.length >>> 8);
		frame[4] = (byte) data.length;
		System.arraycopy(data, 0, frame, 5, data.length);
		sendQueue.add(frame);
	}

	/** 把已收到的帧交给各自的回应处理者；没有处理者的帧丢弃 */
	public void dispatch() {
		byte[] frame;
		while ((frame = received.poll()) != null) {
			// Masking with 0xff reads the code as unsigned, so a code byte of -1 looks up key
			// "255".
			NetReply reply = replies.get(String.valueOf(frame[0] & 0xff));
			if (reply != null) {
				// The stream starts after the code byte and covers only the body.
				reply.readData(new ByteArrayInputStream(frame, 1, frame.length - 1));
			}
		}
	}
}
