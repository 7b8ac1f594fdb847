/*
 * Drives a QuickAuto panel and an EffectControl for quick battle. playScript starts a shake in a
 * random direction together with an HP/MP script. run lets QuickAuto advance and, once the panel
 * is open, may add a single effect. isfinish reports done only when the shake is over, no effect
 * is playing and none is still owed; reset or a pointer press owes one again.
 */
package HD.battle.quick;

import HD.battle.data.BattleRoleData;

import engineModule.Module;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Graphics;

import other.Tools;

import streamPack.GameDataInputStream;

/**
 * 快速战斗的外部控制类
 */
public class QuickControl extends Module{

	private QuickAuto quickauto;
	private EffectControl effectcontrol;
	private boolean canaddeffect;//是否展现表情
	private long currenttime;//开始等待添加表情的时间
	
	public QuickControl()
	{
		quickauto=new QuickAuto();
		effectcontrol=new EffectControl();
	}

	public void adddata(BattleRoleData[] brd,byte selfsite)
	{
		quickauto.adddata(brd, selfsite);
	}
	
	public void playScript(GameDataInputStream gdis)
	{
		// Adds one so that a zero from Tools.getRandom does not select mode 0, which updataXY
		// never moves.
		quickauto.setMode(Tools.getRandom(8)+1);
		quickauto.setstart(true);
		quickauto.addScript(gdis);
	}
	
	public void paint(Graphics g) {
		quickauto.paint(g);
		effectcontrol.paint(g);
	}

	public void run() {
		// No effect is added while the panel is still opening.
		if(quickauto.expandfinish())
		{
			runeffect();
		}
		quickauto.run();
		effectcontrol.run();		
	}
	
	/**
	 * 添加表情
	 * @param x
	 * @param y
	 * @param id
	 */
	public void addEffect(int x,int y,int id)
	{
		effectcontrol.addEffect(x, y, id, quickauto);
	}
	
	public int getTop()
	{
		return quickauto.getTop();
	}
	
	public int getBottom()
	{
		return quickauto.getBottom();
	}
	
	public int getRight()
	{
		return quickauto.getRight();
	}
	
	public int getLeft()
	{
		return quickauto.getLeft();
	}
	
	public int getMiddleY()
	{
		return quickauto.getMiddleY();
	}
	
	public int getWidth()
	{
		return quickauto.getWidth();
	}
	
	public int getHeight()
	{
		return quickauto.getHeight();
	}
	
	/**
	 * 开启表情
	 */
	public void starteffect(boolean can)
	{
		canaddeffect=can;
	}
	
	private int getX()
	{//屏幕x坐标的左1/5到右1/5
		return quickauto.getMiddleX()-quickauto.getWidth()/5+Tools.getRandom(2*quickauto.getWidth()/5);
	}
	
	private int getY()
	{//屏幕y坐标的上1/5到下1/5
		return quickauto.getMiddleY()-quickauto.getHeight()/5+Tools.getRandom(2*quickauto.getHeight()/5);
	}
	
	/**
	 * 添加表情
	 */
	public void runeffect()
	{
		if(canaddeffect)
		{
			if(effectcontrol.getfinish() && !quickauto.getisstart()) 
			{ 
				// 0 means no wait has begun; the 500 ms delay counts from the first frame where
				// all conditions hold.
				if(currenttime == 0)
				{//如果是第一次,获取起始时间
					currenttime=System.currentTimeMillis();
				}
				if(System.currentTimeMillis()-currenttime>=500)
				{	
					// Effect 1 is placed at half the width and at a random height within a fifth
					// of the panel height of its middle; canaddeffect turns off so only one effect
					// is added per reset.
					effectcontrol.addEffect(getWidth()/2, getY(),1,quickauto);
					canaddeffect=false;
					currenttime=0;
				}
			}
		}
	}
	
	/**
	 * 添加用于血量显示的脚本
	 * @param bos
	 */
	public void addScript(ByteArrayInputStream bos)
	{
		quickauto.addScript(new GameDataInputStream(bos));
	}
	
	/**
	 * 判断战斗动画是否执行完毕
	 * @return
	 */
	public boolean isfinish()
	{
		return !canaddeffect && effectcontrol.getfinish() && !quickauto.getisstart();
	}
	
	public void reset()
	{
		canaddeffect=true;
	}
	
	public void clear()
	{
		quickauto.clear();
	}
	
	/**
	 * Any touch owes the effect again, so isfinish turns false until the effect has been shown.
	 */
	public void pointerPressed(int x, int y) {
		reset();
	}
}
