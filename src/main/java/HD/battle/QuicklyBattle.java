/*
 * Plays a quick battle from a server init stream. BattleInitData parses the roles, the report
 * lists the opposing ones, and QuickControl receives all of them with the own side. createRes
 * registers the reply handlers and sends request 0x6e. Script replies feed quick.playScript and
 * are answered on 0x6f, and a result reply sets battleEndcheck through toEnd. Once that flag is
 * set and the control has finished, run waits 2000 ms and switches to the report. It then sends
 * 0xd0 and 0x32 and counts report.waitTime down once per second before exit.
 */
package HD.battle;

import HD.battle.data.BattleInitData;
import HD.battle.data.BattleRoleData;
import HD.battle.quick.QuickControl;
import HD.tool.Config;
import HD.tool.SendStream;
import HD.ui.map.MapScreenUI;

import engineModule.GameCanvas;
import engineModule.Module;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import map.MapManage;

import netPack.NetReply;

import npc.Role;

import streamPack.GameDataInputStream;
import streamPack.GameDataOutputStream;

import ysj.main.GameActivity;

public class QuicklyBattle  extends Module {
	private QuickControl quick;
	private BattleReport report;
	private boolean battleEnd;
	private boolean battleEndcheck;
	private long effecttime;
	private BattleRoleData player;
	long skipTime;
	private long waitTimeCount;
	private Role role;
	public QuicklyBattle(Role role,GameDataInputStream gdis){
		// The report panel is 400 by 350, centred on the screen by the anchor.
		report=new BattleReport(GameCanvas.width>>1, GameCanvas.height>>1, 400, 350,Graphics.HCENTER|Graphics.VCENTER);
		BattleInitData initData = new  BattleInitData(gdis);
		BattleRoleData[] battleRole = initData.getBattleRoleDataArray();
		player = initData.getPlayer();
		// roles on the other side are listed as monsters in the report
		for(int i=0;i<battleRole.length;i++) {
			// BattleInitData leaves player null when no role code matches the own role key; then
			// every role is on the other side.
			if(player==null||battleRole[i].getDirect()!=player.getDirect()) {
				report.addMonster(battleRole[i].getName(),battleRole[i].getLevel());
			}		
		}
		quick=new	QuickControl();
		// -1 is passed as the own side when BattleInitData found no player.
		quick.adddata(battleRole, player==null?(byte)-1:player.getDirect());
		this.role=role;
	}
	@Override
	public void createRes() {
		// The handlers are added before request 0x6e is sent, so they are registered when its
		// replies arrive.
		GameManage.net.addReply(new CallOperateReply());
		GameManage.net.addReply(new ScriptRunReply());
		GameManage.net.addReply(new GainExp());
		GameManage.net.addReply(new GainItem());	
		GameManage.net.addReply(new OffLineReply());
		GameManage.net.addReply(new LevelUpReply());
		GameManage.net.addReply(new ReadyReply());
		GameManage.net.addReply(new GainPresitge());
		GameManage.net.addReply(new BattleResultReply());
		try {
			GameManage.net.sendData((byte)0x6e);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	/**
	 * This only sets the flag. run makes the switch once the control has finished.
	 */
	public void toEnd() {
		battleEndcheck=true;
	}
	/**
	 * Unloads the module and then releases the control. quick is null afterwards, which the null
	 * checks in run respect.
	 */
	private void exit(){
		GameManage.loadModule(null);
		if(quick!=null)quick.clear();
		quick=null;
		MapManage.quicklyBattle=null;
	}
	@Override
	public void paint(Graphics g) {		
		if(battleEnd) {
			report.paint(g);
		}else {
			quick.paint(g);
		}
		// The 0x6f reply sets skipTime. The first paint more than 2000 ms later sends the -11, 1
		// answer once and clears the timer. For example, a reply at 10000 ms is answered on the
		// first frame after 12000 ms.
		if((skipTime!=0)&&(System.currentTimeMillis()-skipTime)>2000) {
			skipTime = 0;
			try {
				SendStream send = new SendStream();
				GameDataOutputStream dos = send.getGdos();
				dos.writeByte(-11);
				dos.writeByte(1);
				send.send((byte) 0x6F);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void run() {		
		if(battleEnd) {
			// count down the report, then leave
			if(System.currentTimeMillis()-waitTimeCount>1000) {
				waitTimeCount = System.currentTimeMillis();
				if(report.waitTime>1)
					report.waitTime--;
				else 
					exit();		
			}
		}else {
			if(battleEndcheck){
				if((quick!=null)&&quick.isfinish()){
					// The first frame after the control finishes is stamped, and the report
					// appears 2000 ms after that stamp.
					if(effecttime==0)effecttime=System.currentTimeMillis();
					if((System.currentTimeMillis()-effecttime)>=2000){
						battleEnd = true;
						// The role's queued walk steps are dropped before the result requests 0xd0
						// and 0x32 are sent.
						role.walkset.removeAllElements();
						try {
							GameManage.net.sendData((byte) 0xd0);
							GameManage.net.sendData((byte) 0x32);
						} catch (IOException e) {
							e.printStackTrace();
						}
						battleEndcheck=true;
						waitTimeCount = System.currentTimeMillis();
					}
				}
			}else{
				// Until the result arrives, a finished control is reset so it keeps playing.
				if((quick!=null)&&quick.isfinish()){
					quick.reset();			
				}
			}
			if(quick!=null)quick.run();		
		}
	}
	
	@Override
	public void pointerPressed(int x, int y) {
		// A tap while the report is up leaves at once, without waiting for the countdown.
		if(battleEnd) {
			exit();
		}
	}
	@Override
	public void pointerReleased(int x, int y) {
		
	}
	
	@Override
	public void end() {
		
	}
	private class CallOperateReply implements NetReply{
		@Override
		public String getKey() {
			return String.valueOf(0x6f);
		}

		@Override
		public void readData(ByteArrayInputStream bais) {
			GameDataInputStream gdis = new GameDataInputStream(bais);
			try {
				// Unlocks the screen, discards one byte and starts the delay that paint uses for
				// its answer.
				Config.UnlockScreen();
				gdis.readByte();
				skipTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private class ScriptRunReply implements NetReply{
		@Override
		public String getKey() {
			return String.valueOf(0x70);
		}

		@Override
		public void readData(ByteArrayInputStream bis) {
			// The script is played first. After a 20 ms sleep on the calling thread, the same -11,
			// 1 payload is sent on 0x6f.
			quick.playScript(new GameDataInputStream(bis));
			try {
                Thread.sleep(20);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GameDataOutputStream gdos = new GameDataOutputStream(baos);
                gdos.writeByte(-11);
                gdos.writeByte(1);
                byte[] buf = baos.toByteArray();
                gdos.close();
                baos.close();
                GameManage.net.sendData((byte) 0x6f, buf);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
	private class GainExp implements NetReply{
		@Override
		public String getKey() {
			return String.valueOf(0x8E);
		}
		@Override
		public void readData(ByteArrayInputStream bais) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(bais);
				int getexp = gdis.readInt();
				// Zero or negative amounts add no chat line.
				if(getexp>0)
					MapScreenUI.chatWindow.addSystemExpChat(getexp);
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}					
	}
	private class GainPresitge implements NetReply{
		@Override
		public String getKey() {
			return String.valueOf(0x8B);
		}
		@Override
		public void readData(ByteArrayInputStream bais) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(bais);
				int getprestige =gdis.readInt();
				if(getprestige>0)
					MapScreenUI.chatWindow.addSystemPrestigeChat(getprestige);
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}					
	}
	private class GainItem implements NetReply{
		@Override
		public String getKey() {
			return String.valueOf(0x8C);
		}
		@Override
		public void readData(ByteArrayInputStream bais) {
			try {
				GameDataInputStream gdis = new GameDataInputStream(bais);
				// The fields are read in wire order. The int, byte and int values are skipped, and
				// only the name, type and colour reach the chat.
				gdis.readInt();
				gdis.readByte();
				String getitemname = gdis.readUTF();
				gdis.readInt();
				byte getitemtype= gdis.readByte();
				byte color=gdis.readByte();
				MapScreenUI.chatWindow.addSystemItemChat(getitemname, color, getitemtype);
				gdis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
		private class BattleResultReply implements NetReply{
		
			@Override
			public String getKey() {
			
				return String.valueOf(0xd0);
			}

			@Override
			public void readData(ByteArrayInputStream bais) {
				// toEnd runs whatever type byte is read.
				int type = bais.read();
				if (player != null) {
					switch (type) {
					case 1:
						player.getDirect();
						break;
					case 2:
						player.getDirect();
						break;
					}	
				}
				toEnd();
			}
		}
		private class OffLineReply implements NetReply{	
			@Override
			public String getKey() {
				return String.valueOf(0x71);
			}
			@Override
			public void readData(ByteArrayInputStream bais) {
				try {
					GameDataInputStream gdis = new GameDataInputStream(bais);
					// The int is read and ignored.
					gdis.readInt();
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}		
		}
		private class ReadyReply implements NetReply{			
			@Override
			public String getKey() {
				return String.valueOf(0x73);
			}
			@Override
			public void readData(ByteArrayInputStream bais) {
				try {
					GameDataInputStream gdis = new GameDataInputStream(bais);
					gdis.readInt();
					gdis.readByte();
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}		
		}
		private class LevelUpReply implements NetReply{
			
			@Override
			public String getKey() {
				return String.valueOf(0x95);
			}

			@Override
			public void readData(ByteArrayInputStream bis) {
				try {
					GameDataInputStream gdis = new GameDataInputStream(bis);
					int codeid = gdis.readInt();
					// Only a level-up of the own role, on SDK channel 70, is passed on to the SDK.
					if (MapManage.role.key == codeid) {
						if (GameActivity.getSDK().getChannelID() == 70)
							GameActivity.getSDK().OnLevelUp();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
}
