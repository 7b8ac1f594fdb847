/*
 * Draws a role either as a fixed shadow image or as an animated Action built from appearance codes
 * that Config converts. Each constructor and reset picks the mode from the low byte of the cloth
 * and hair codes, then sizes the object with initialization from the chosen image or action. paint
 * and movement branch on img: while it is null, the Action is placed at the object's top-left,
 * drawn and advanced each tick.
 */
package HD;

import HD.tool.Config;

import JObject.JObject_2;

import action.Action;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ActRole extends JObject_2{
	private Image img;
	private Action act;
	private int body;
	private int cloth;
	private int hair;	
	private int weapon;

	public ActRole() {
		// Every code is zero, so this always takes the shadow branch.
		this(0,0,0);
	}
	public ActRole(int cloth,int hair,int weapon) {
		this.cloth=cloth;
		this.hair=hair;
		this.weapon=weapon;
		// no cloth and no hair: draw only the shadow image
		if((cloth&0xff)==0&&(hair&0xff)==0){
			img=getImage("role_shadow.png",6);
			initialization(x, y, img.getWidth(), img.getHeight(), anchor);
		}else{
		  // Body code 2 and action 9 are fixed here. The weapon code is passed unconverted, and
		  // the last three slots stay zero.
		  int[] data={2,Config.getFrontCloth_90to45(cloth),Config.getFrontHair_90to45(this.hair),this.weapon,0,0,0};
		  act=new Action(data,9);
		  initialization(x, y, act.getWidth(), act.getHeight(), anchor);
		}
	}
	public ActRole(int cloth,int hair,int weapon,int body,int action) {	
		reset(cloth, hair, weapon, body, action);
	}
	
	public ActRole(int[] actionData) {	
		if((actionData[1]&0xff)==0&&(actionData[2]&0xff)==0){
			img=getImage("role_shadow.png",6);
			initialization(x, y, img.getWidth(), img.getHeight(), anchor);
		}else{
		  // The source needs at least seven entries because indexes 0 to 6 are read. Any further
		  // entries stay zero in the copy.
		  int[] ad = new int[actionData.length];
		  ad[0]=Config.getFrontBody_90to45(actionData[0]);
		  ad[1]=Config.getFrontCloth_90to45(actionData[1]);
		  ad[2]=Config.getFrontHair_90to45(actionData[2]);
		  ad[3]=actionData[3];
		  ad[4]=Config.getFrontWings_90to45(actionData[4]);
		  ad[5]=Config.getFrontHat_90to45(actionData[5]);
		  ad[6]=Config.getFrontCap_90to45(actionData[6]);
		  act=new Action(ad,9);
		  initialization(x, y, act.getWidth(), act.getHeight(), anchor);
		}
	}
	public void reset(int cloth,int hair,int weapon,int body,int action) {
		this.cloth=cloth;
		this.hair=hair;
		this.weapon=weapon;
		this.body=body;
		if((cloth&0xff)==0&&(hair&0xff)==0){
			img=getImage("role_shadow.png",6);
			initialization(x, y, img.getWidth(), img.getHeight(), anchor);
		}else{
		  // This clears an earlier shadow image, so a role reset out of shadow mode is drawn by
		  // paint through the new Action.
		  img=null;
		  int[] data={body,Config.getFrontCloth_90to45(cloth),Config.getFrontHair_90to45(this.hair),this.weapon,0,0,0};
		  act=new Action(data,action);
		  initialization(x, y, act.getWidth(), act.getHeight(), anchor);
		}
	}
	
	@Override
	public void paint(Graphics g) {
		if(img==null){
			act.setX(getLeft());
			act.setY(getTop());
			act.paint(g);
		}else
			g.drawImage(img, getLeft(), getTop(), Graphics.TOP|Graphics.LEFT);
	}
	
	@Override
	public void movement() {
		if(img==null)act.run();
	}	
	/**
	 * This is null if the object has only ever shown the shadow image.
	 */
	public Action getAct(){
		return act;
	}
}
