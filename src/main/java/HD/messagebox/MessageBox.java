/*
 * A lazily created singleton that registers one hidden Module as the top display and queues toast
 * messages for it. Each paint drifts every visible message up 2 px, drops finished ones, and then
 * releases at most one queued message. A queued message is released only if more than 300 ms have
 * passed since the last release, so bursts appear staggered.
 */
package HD.messagebox;

import engineModule.GameCanvas;
import engineModule.Module;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

public class MessageBox {

	private static MessageBox instance;
	
	private SendMessage sendModule;

	public MessageBox() {
		sendModule = new SendMessage();
		GameManage.setTopDisplay(sendModule);
	}
	
	/**
	 * The first call also installs the display module through GameManage.setTopDisplay.
	 */
	public static MessageBox getInstance(){
		if (instance == null) {
			instance = new MessageBox();
		}
		return instance;
	}
	
	public void sendMessage(Image icon, String text){
		sendModule.add(icon, text);
	}
	
	public void sendMessage(String text){
		sendMessage(null, text);
	}

	private class SendMessage extends Module {

		/**
		 * Starts at 0, so the first queued message is shown on the next paint.
		 */
		private long timecount;
		private final long TIME_DELAY = 300;
		
		private Vector<Message> list;
		private Vector<Message> render;

		public SendMessage() {
			list = new Vector<Message>();
			render=new Vector<Message>();
		}

		public void paint(Graphics g) {
			for(int i=0;i<render.size();i++){
				Message r=render.elementAt(i);
				r.position(r.getMiddleX(),r.getMiddleY()-2, Graphics.VCENTER|Graphics.HCENTER);
				r.paint(g);
				if(r.finish()){
					// Stepping i back prevents skipping the element that slides into the removed
					// slot.
					render.remove(r);
					r.released();
					i--;
				}
			}
			if(!list.isEmpty()&& System.currentTimeMillis() - timecount > TIME_DELAY){
				Message r=list.firstElement();
				render.add(r);
				list.remove(r);
				timecount = System.currentTimeMillis();
			}
		}

		/**
		 * Checks only the waiting queue; messages still fading are not counted.
		 */
		public boolean isEmpty() {
			return list.isEmpty();
		}
		
		public void add(Image icon, String text) {
			Message m = new Message(icon, text);
			// Every message starts at the horizontal centre and two fifths down the screen; for
			// example, (240, 320) on a 480x800 canvas.
			m.position(GameCanvas.width >> 1, GameCanvas.height * 2 / 5,
					Graphics.HCENTER | Graphics.VCENTER);
			list.add(m);
		}
		
		public void add(String text) {
			add(null, text);
		}
	}

}
