/*
 * Keeps the channel number given at construction; a level-up only prints a log line.
 */
package sdk;

import ysj.main.GameActivity;

/**
 * 发行渠道 SDK 的替身（stand-in）：只有程序调用的成员；渠道号来自设置，升级通知只记在日志里。
 */
public class ChannelSDK {
	private int channelID;

	public ChannelSDK(int channelID) {
		this.channelID = channelID;
	}

	public int getChannelID() {
		return channelID;
	}

	public void OnLevelUp() {
		GameActivity.print("渠道 SDK：角色升级");
	}
}
