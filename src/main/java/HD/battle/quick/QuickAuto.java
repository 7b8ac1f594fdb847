/*
 * Draws the quick-battle panel: a background that first grows open vertically, then a VS mark with
 * each side's head icons, and then a short shake. When the shake ends, a queued HP/MP update is
 * applied and a network byte is sent. The owner calls adddata to fill the two HeadBars, then
 * setMode, setstart and addScript. run advances the shake through updataXY only after EPScreen
 * reports the panel fully open, and paint draws whatever that state allows. updataXY writes
 * offx/offy and paint passes them to LineControl and zeroes them, so each offset lasts one frame.
 */
package HD.battle.quick;

import HD.battle.data.BattleRoleData;
import HD.data.JobData;
import HD.tool.CString;
import HD.tool.Config;
import HD.tool.ImageReader;
import HD.ui.object.Bust;
import HD.ui.object.number.NumberN;

import JObject.ImageObject;
import JObject.JObject_2;

import engineModule.GameCanvas;

import imagePack.Brush;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import other.Tools;

import streamPack.GameDataInputStream;

/**
 * 快速战斗的主类
 */
public class QuickAuto extends JObject_2{

	private Image back;//背景图片
	private ImageObject image_vs;//VS图片对象
	
	private Image imgtiao;
	private Image imghp;
	private Image imgmp;
	private Image imageframe;
	private Image imageframe2;
	private Image imgcha;
	
	private Image imageframegray;
	private Image imgtiaogray;
	private Image imghpgray;
	private Image imgmpgray;
	
	private Image[] graynum;
	
	private GameDataInputStream gdis;
	
	private HeadBar[] headbar;
	private EPScreen eps;
	private LineControl linecontrol;
	/**
	 * Resting top-left corner saved in the constructor; once the shake count is reached, updataXY
	 * puts the panel back here on every call.
	 */
	private int markx;//移动的标志
	private int marky;
	/**
	 * Offset for the current frame only: updataXY sets it and paint resets it to 0 after handing
	 * it to LineControl.
	 */
	private int offx;
	private int offy;
	/**
	 * Last offset on each axis, kept across frames so updataXY can flip its sign on each call.
	 */
	private int compairoffx;
	private int compairoffy;
	
	/**
	 * Shake amplitude in pixels on each axis.
	 */
	private int limx=2;
	private int limy=2;
	/**
	 * Two flips toward the mode's direction end the shake, which takes three calls; for mode 1 the
	 * offsets are -2, +2, -2.
	 */
	private byte limcount=2;//移动2个周期
	
	private byte rightnum=4;//右侧的英雄
	private byte leftnum=8;//左侧的英雄
	private byte mode;
	/**
	 * Counts frames while a script is pending after the shake; the script runs when this is 0 and
	 * is dropped on the frame where it reaches 4.
	 */
	private byte wait;
	private byte count;//已移动的周期
	/**
	 * True from setstart(true) until updataXY has finished the shake and any pending script.
	 */
	private boolean isstart;
	
	public QuickAuto()
	{
		// Panel centred on the screen, full screen width and 174 pixels tall; EPScreen takes this
		// height as its target.
		super.initialization(GameCanvas.width>>1, GameCanvas.height>>1, GameCanvas.width, 174, Graphics.HCENTER|Graphics.VCENTER);

		back=getImage("bg.png",5);
		image_vs=new ImageObject(getImage("vs.png",12),getMiddleX(),getMiddleY(),Graphics.HCENTER|Graphics.VCENTER);
		imgtiao=getImage("tiao.png",12);
		imghp=getImage("b_hp.png",5);
		imgmp=getImage("b_mp.png",5);
		imageframe=getImage("headframe.png",12);
		imageframe2=getImage("headframe2.png",12);
		imgcha=getImage("quickcha.png", 12);
		headbar=new HeadBar[2];
		// The bars sit on either side of the VS image; a height of two frames less 5 leaves room
		// for the two-row layout HeadBar uses above five icons.
		headbar[1]=new HeadBar(getMiddleX()+image_vs.getWidth()/2,getMiddleY(),GameCanvas.width-(getMiddleX()+image_vs.getWidth()/2)-10,imageframe.getHeight()*2-5,Graphics.LEFT|Graphics.VCENTER,1);
		headbar[0]=new HeadBar(getMiddleX()-image_vs.getWidth()/2,getMiddleY(),getMiddleX()-image_vs.getWidth()/2-10,imageframe.getHeight()*2-5,Graphics.RIGHT|Graphics.VCENTER,0);
		eps=new EPScreen();
		linecontrol=new LineControl(getTop(),getWidth(),getHeight());
		markx=getLeft();
		marky=getTop();
	}
	
	public void released()
	{
		ImageReader.removeImage("bg.png", 5);
		ImageReader.removeImage("vs.png", 12);
		ImageReader.removeImage("tiao.png", 12);
		ImageReader.removeImage("b_hp.png", 5);
		ImageReader.removeImage("b_mp.png", 5);
		ImageReader.removeImage("headframe.png", 12);
		ImageReader.removeImage("headframe2.png", 12);
		ImageReader.removeImage("quickcha.png", 12);
		
		// The ten digit images are loaded through getImage under group 8 by createGray, so they
		// are removed here too.
		for(int i=0;i<10;i++)
		{
			ImageReader.removeImage("number_n_"+i+".png", 8);
		}
		linecontrol.clear();
		headbar[0].clear();
		headbar[1].clear();
	}
	
	/**
	 * 添加英雄数据
	 * @param brd
	 * @param selfsite
	 */
	public void adddata(BattleRoleData[] brd,byte selfsite)
	{
		int length=brd.length;
		for(int i=0;i<length;i++)
		{
			// Roles on selfsite go to the left bar with headframe.png and all others to the right
			// bar with headframe2.png, each keyed by role code so runScript can find it.
			if(brd[i].getDirect()==selfsite)
			{
				headbar[0].add(new HeadIcon(imageframe,brd[i]), brd[i].getCode());
			}
			else
			{
				headbar[1].add(new HeadIcon(imageframe2,brd[i]), brd[i].getCode());
			}
		}
	}
	
	public void addScript(GameDataInputStream gdis)
	{
		// Only stored here; runScript reads it once the shake ends, and updataXY drops it
		// afterwards.
		this.gdis=gdis;
	}
	
	private void runScript()
	{
		try {
			// The first byte is read and not used; the local count below shadows the shake counter
			// field.
			gdis.readByte();
			//读取人物
			byte count=gdis.readByte();
			// Each record is an int role code, then HP and MP as shorts; a code found in neither
			// bar is still read, keeping the stream aligned, but changes nothing.
			for(int i=0;i<count;i++)
			{
				int roleCode=gdis.readInt();
				short hp=gdis.readShort();
				short mp=gdis.readShort();
				if(headbar[0].check(roleCode))
				{
					//玩家
					HeadIcon icon=headbar[0].getHeadIcon(roleCode);
					// Grays the icon only on the step where HP goes from non-zero to zero, so an
					// icon already at 0 is not grayed again.
					if(hp==0 && icon.getHp()!=0)
					{//濒死
						icon.createGray();
					}
					icon.setHp(hp);
					icon.setMp(mp);
				}
				else if(headbar[1].check(roleCode))
				{
					//怪物
					HeadIcon icon=headbar[1].getHeadIcon(roleCode);
					if(hp==0 && icon.getHp()!=0)
					{//濒死
						icon.createGray();
					}
					icon.setHp(hp);
					icon.setMp(mp);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void test()
	{
		headbar[0].add(new HeadIcon(imageframe,2,0), 0);
		headbar[0].add(new HeadIcon(imageframe,2,0), 1);
		headbar[0].add(new HeadIcon(imageframe,1,0), 2);
		headbar[0].add(new HeadIcon(imageframe,3,0), 3);
		headbar[0].add(new HeadIcon(imageframe,3,0), 4);
		
		headbar[1].add(new HeadIcon(imageframe2,2,1), 5);
		headbar[1].add(new HeadIcon(imageframe2,1,1), 6);
		headbar[1].add(new HeadIcon(imageframe2,2,1), 7);
		headbar[1].add(new HeadIcon(imageframe2,3,1), 8);
		headbar[1].add(new HeadIcon(imageframe2,2,1), 9);
		headbar[1].add(new HeadIcon(imageframe2,1,1), 10);
		headbar[1].add(new HeadIcon(imageframe2,2,1), 11);
		headbar[1].add(new HeadIcon(imageframe2,3,1), 12);
	}
	
	/**
	 * Called once per run frame while started. Below limcount it flips the offset sign on the axis
	 * of mode and moves the panel by that offset. count advances only on a flip toward the mode's
	 * direction, and for diagonals only on the x flip. For mode 1 from rest, offy goes -2 (count
	 * 1), +2, -2 (count 2).
	 */
	public void updataXY()
	{
		if(isstart)
		{
			if(count<limcount)
			{
				// Modes 1 to 8 are set by setMode; any other value matches no case, so count stays
				// put and the panel does not move.
				switch(mode)
				{
					case 1://向上
						if(compairoffy>=0)
						{
							compairoffy=-limy;
							offy=compairoffy;
							count++;
						}
						else
						{
							compairoffy=limy;
							offy=compairoffy;
						}
					break;
					case 2://向下
						if(compairoffy<=0)
						{
							compairoffy=limy;
							offy=compairoffy;
							count++;
						}
						else
						{
							compairoffy=-limy;
							offy=compairoffy;
						}
					break;
					case 3://向左
						if(compairoffx>=0)
						{
							compairoffx=-limx;
							offx=compairoffx;
							count++;
						}
						else
						{
							compairoffx=limx;
							offx=compairoffx;
						}
					break;
					case 4://向右
						if(compairoffx<=0)
						{
							compairoffx=limx;
							offx=compairoffx;
							count++;
						}
						else
						{
							compairoffx=-limx;
							offx=compairoffx;
						}
					break;
					// Diagonal modes flip both axes on each call, but only the x flip advances
					// count.
					case 5://向左上
						if(compairoffy>=0)
						{
							compairoffy=-limy;
							offy=compairoffy;
						}
						else
						{
							compairoffy=limy;
							offy=compairoffy;
						}
						if(compairoffx>=0)
						{
							compairoffx=-limx;
							offx=compairoffx;
							count++;
						}
						else
						{
							compairoffx=limx;
							offx=compairoffx;
						}
					break;
					case 6://向右上
						if(compairoffy>=0)
						{
							compairoffy=-limy;
							offy=compairoffy;
						}
						else
						{
							compairoffy=limy;
							offy=compairoffy;
						}
						if(compairoffx<=0)
						{
							compairoffx=limx;
							offx=compairoffx;
							count++;
						}
						else
						{
							compairoffx=-limx;
							offx=compairoffx;
						}
					break;
					case 7://向左下
						if(compairoffy<=0)
						{
							compairoffy=limy;
							offy=compairoffy;
						}
						else
						{
							compairoffy=-limy;
							offy=compairoffy;
						}
						if(compairoffx>=0)
						{
							compairoffx=-limx;
							offx=compairoffx;
							count++;
						}
						else
						{
							compairoffx=limx;
							offx=compairoffx;
						}
					break;
					case 8://向右下
						if(compairoffy<=0)
						{
							compairoffy=limy;
							offy=compairoffy;
						}
						else
						{
							compairoffy=-limy;
							offy=compairoffy;
						}
						if(compairoffx<=0)
						{
							compairoffx=limx;
							offx=compairoffx;
							count++;
						}
						else
						{
							compairoffx=-limx;
							offx=compairoffx;
						}
					break;
				}
				// Moves relative to the current spot, so offsets add up: -2 followed by +2 returns
				// to the start.
				position(getLeft()+offx, getTop()+offy, Graphics.TOP|Graphics.LEFT);
			}
			else
			{//移动完成
				// A pending script holds the finish for five frames: runScript runs at wait 0, and
				// the stream is dropped on the call where wait is 4; the next call takes the else
				// branch.
				if(gdis!=null)
				{//存在附加的脚本
					if(wait==0)
					{
						runScript();
					}
					if(wait++>=4)
					{
						this.gdis=null;
						wait=0;
					}
				}
				else
				{
					// Resets all shake state so the next setstart begins from zero offset and zero
					// count.
					isstart=false;
					count=0;
					offx=0;
					offy=0;
					mode=0;
					compairoffy=0;
					compairoffx=0;
					try {
						// Sends byte 112 once the shake and script are done; an IOException is
						// only printed and the panel stays stopped.
						GameManage.net.sendData((byte)112);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Each finishing frame returns the panel to its resting corner, undoing the net
				// shake offset.
				position(markx, marky, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	
	public void setstart(boolean start)
	{
		this.isstart=start;
	}

	public void setMode(int mode)
	{
		this.mode=(byte)mode;
	}
	
	public boolean getisstart()
	{
		return this.isstart;
	}
	
	public boolean expandfinish()
	{
		return eps.getfinish();
	}
	
	/**
	 * Until EPScreen has finished growing, only the background is drawn; after that the lines, VS
	 * and both bars follow.
	 */
	public void paint(Graphics g) {
		eps.paint(g);
		if(eps.getfinish())
		{
			linecontrol.paint(g,offx,offy);
			// VS and bars are placed from the panel middle each frame, so they follow the shake
			// moves made by updataXY.
			image_vs.position(getMiddleX(), getMiddleY(), Graphics.HCENTER|Graphics.VCENTER);
			image_vs.paint(g);		
			headbar[1].position(getMiddleX()+image_vs.getWidth()/2+5, getMiddleY(), Graphics.LEFT|Graphics.VCENTER);
			headbar[1].paint(g);
			headbar[0].position(getMiddleX()-image_vs.getWidth()/2+4, getMiddleY(), Graphics.RIGHT|Graphics.VCENTER);
			headbar[0].paint(g);
			// Zeroing here means each shake offset reaches LineControl only in the frame it was
			// set.
			offx=0;
			offy=0;
		}
	}

	/**
	 * Shake and line animation wait until the panel has finished opening.
	 */
	public void run() {
		if(eps.getfinish())
		{
			updataXY();
			linecontrol.run();
		}
	}
	/**
	 * 转化为灰色图立
	 * @param img
	 * @return
	 */
	public Image getgrayImage(Image img,int clearColor)
	{
		return Brush.grayImage(img,clearColor);
	}
	
	/**
	 * Nine-slice fill: the image is split into a 3x3 grid of cells; corners are drawn once, edges
	 * and centre are tiled, and the last tile in each row or column is clipped. For a
	 * 30-pixel-wide image the cells are 10 wide; with w = 45, cols is 5, so three middle tiles of
	 * widths 10, 10 and 5 cover x+10 to x+35, and the right edge sits at x+35.
	 */
	public final void render(Graphics g,Image img,int x,int y,int w,int h)
	{
		// The image must be at least 3 pixels each way, or the modulo below divides by zero; w or
		// h under three cells leaves the middle loops empty.
		int wOplen = img.getWidth() / 3;
		int hOplen = img.getHeight() / 3;
		int cols;
		int rows;
		// cols and rows round up so that a clipped last tile covers the remainder.
		if ((w % wOplen) == 0)
		{

			cols = w / wOplen;
		}
		else
		{

			cols = w / wOplen + 1;

		}
		if ((h % hOplen) == 0)
		{

			rows = h / hOplen;
		}
		else
		{

			rows = h / hOplen + 1;
		}

			// 中
			for (int i = 0; i < rows - 2; i++)
			{

				for (int j = 0; j < cols - 2; j++)
				{
					if (i == rows - 3)
					{
						if (j == cols - 3)
						{
							g.setClip(x + wOplen + wOplen * j, y + hOplen + hOplen * i, w - (cols - 1) * wOplen, h - (rows - 1) * hOplen);
						}
						else
						{
							g.setClip(x + wOplen + wOplen * j, y + hOplen + hOplen * i, wOplen, h - (rows - 1) * hOplen);
						}
					}
					else
					{
						if (j == cols - 3)
						{
							g.setClip(x + wOplen + wOplen * j, y + hOplen + hOplen * i, w - (cols - 1) * wOplen, hOplen);
						}
						else
						{
							g.setClip(x + wOplen + wOplen * j, y + hOplen + hOplen * i, wOplen, hOplen);
						}
					}
					// The whole image is drawn shifted so its centre cell lands inside the clip,
					// which hides every other part.
					g.drawImage(img, wOplen * j + x, hOplen * i + y, Graphics.TOP|Graphics.LEFT);
				}
			}
			// 上中
			for (int i = 0; i < cols - 2; i++)
			{
				if (i == cols - 3)
				{
					g.setClip(x + wOplen + wOplen * i, y, w - (cols - 1) * wOplen, hOplen);
				}
				else
				{
					g.setClip(x + wOplen + wOplen * i, y, wOplen, hOplen);
				}
				g.drawImage(img, wOplen * i + x, y, Graphics.TOP|Graphics.LEFT);
			}
			// 左中
			for (int j = 0; j < rows - 2; j++)
			{
				if (j == rows - 3)
				{
					g.setClip(x, y + hOplen + j * hOplen, wOplen, h - (rows - 1) * hOplen);
				}
				else
				{
					g.setClip(x, y + hOplen + j * hOplen, wOplen, hOplen);
				}
				g.drawImage(img, x, j * hOplen + y, Graphics.TOP|Graphics.LEFT);
			}
			// 右中
			for (int j = 0; j < rows - 2; j++)
			{
				if (j == rows - 3)
				{
					g.setClip(x + w - wOplen, y + hOplen + j * hOplen, wOplen, h - (rows - 1) * hOplen);
				}
				else
				{
					g.setClip(x + w - wOplen, y + hOplen + j * hOplen, wOplen, hOplen);
				}
				// Drawn three cells left of the right edge so the image's right column lands in
				// the last cell.
				g.drawImage(img, x + w - wOplen * 3, j * hOplen + y, Graphics.TOP|Graphics.LEFT);
			}
			// 下中
			for (int i = 0; i < cols - 2; i++)
			{
				if (i == cols - 3)
				{
					g.setClip(x + wOplen + wOplen * i, y + h - hOplen, w - (cols - 1) * wOplen, hOplen);
				}
				else
				{
					g.setClip(x + wOplen + wOplen * i, y + h - hOplen, wOplen, hOplen);
				}
				g.drawImage(img, wOplen * i + x, y + h - hOplen * 3, Graphics.TOP|Graphics.LEFT);
			}
			// 左上
			g.setClip(x, y, wOplen, hOplen);
			g.drawImage(img, x, y, Graphics.TOP|Graphics.LEFT);
			// 右上
			g.setClip(x + w - wOplen, y, wOplen, hOplen);
			g.drawImage(img, x + w, y, Graphics.TOP|Graphics.RIGHT);
			// 左下
			g.setClip(x, y + h - hOplen, wOplen, hOplen);
			g.drawImage(img, x, y + h, Graphics.BOTTOM|Graphics.LEFT);
			// 右下
			g.setClip(x + w - wOplen, y + h - hOplen, wOplen, hOplen);
			g.drawImage(img, x + w, y + h, Graphics.BOTTOM|Graphics.RIGHT);
			// Without this, the clips set above would cut off later drawing.
			Config.resetClip(g);
	}
	
	/**
	 * Portrait for one role: frame, bust, name, HP/MP bars and level digits, with a cross drawn
	 * when HP is 0. HeadBar sets its position before each paint.
	 */
	public class HeadIcon extends JObject_2
	{

		private ImageObject imgframe;
		private Bust bust;
		private CString cs;
		private battle.DrawMpHp drawhp;
		private NumberN number;
		
		private int hpmax;
		private int mpmax;
		private int hp;
		private int mp;
		private int site;
		
		/**
		 * 头像
		 * @param imageframe
		 * @param hair
		 * @param site//左0右1
		 */
		public HeadIcon(Image imageframe,int hair,int site)
		{
			// The object's own current x, y and anchor serve only as a starting point;
			// HeadBar.paint positions the icon before it is drawn.
			initialization(x, y, imageframe.getWidth(), imageframe.getHeight(), anchor);
			imgframe=new ImageObject(imageframe,getLeft(),getTop(),Graphics.TOP|Graphics.LEFT);
			bust=new Bust(hair);
			cs=new CString(Config.FONT_12, "一二三四五");
			cs.setInsideColor(0xffffff);
			this.site=site;
			// Fixed sample stats and level 8, not taken from any role.
			hpmax=100;
			mpmax=100;
			hp=20;
			mp=70;
			drawhp=new battle.DrawMpHp(imgtiao,imghp,imgmp);		
			number=new NumberN("8",getLeft()+15,getTop(),Graphics.TOP|Graphics.HCENTER);
		}
		
		/**
		 * 头像
		 * @param imageframe
		 * @param role
		 */
		public HeadIcon(Image imageframe,BattleRoleData role)
		{
			initialization(x, y, imageframe.getWidth(), imageframe.getHeight(), anchor);
			imgframe=new ImageObject(imageframe,getLeft(),getTop(),Graphics.TOP|Graphics.LEFT);
			bust=new Bust(role.getHair());
			cs=new CString(Config.FONT_12, role.getName());
			cs.setInsideColor(JobData.getJobColorInt(role.getJob()));
			// The role's direction is stored inverted, 0 becoming 1 and anything else 0, and it is
			// passed to bust.render.
			this.site=role.getDirect();
			if(site==0)
			{
				site=1;
			}
			else
			{
				site=0;
			}
			hpmax=role.getHpMax();
			mpmax=role.getMpMax();
			hp=role.getHp();
			mp=role.getMp();
			drawhp=new battle.DrawMpHp(imgtiao,imghp,imgmp);		
			number=new NumberN(role.getLevel()+"",getLeft()+15,getTop(),Graphics.TOP|Graphics.HCENTER);
		}
		
		public void paint(Graphics g) {
			imgframe.position(getMiddleX(), getMiddleY(), Graphics.HCENTER|Graphics.VCENTER);
			imgframe.paint(g);
			bust.position(imgframe.getMiddleX()+4, imgframe.getTop()+15, Graphics.TOP|Graphics.HCENTER);
			bust.render(g, site);
			// Bar widths are HP and MP scaled to the width of tiao.png by Tools.getPercent.
			drawhp.setHpW(Tools.getPercent(hp, hpmax, imgtiao.getWidth()));
			drawhp.setMpW(Tools.getPercent(mp, mpmax, imgtiao.getWidth()));
			drawhp.paint(g, imgframe.getRight()-9, bust.getTop()+3, Graphics.RIGHT|Graphics.BOTTOM);
			number.position(getLeft()+22, getTop()+7, Graphics.TOP|Graphics.HCENTER);
			number.paint(g);
			cs.position(getMiddleX(), getBottom()-16, Graphics.BOTTOM|Graphics.HCENTER);
			cs.paint(g);
			// Zero HP, as set by runScript, draws the cross image over the icon.
			if(hp==0)
			{
				g.drawImage(imgcha, getMiddleX(), getMiddleY(), Graphics.HCENTER|Graphics.VCENTER);
			}
		}
		
		public void setHp(int hp)
		{
			this.hp=hp;
		}
		
		public void setMp(int mp)
		{
			this.mp=mp;
		}
		
		public int getHp()
		{
			return this.hp;
		}
		
		/**
		 * Switches the icon to its gray look: frame, name colour, bars and level digits. The gray
		 * images are fields of QuickAuto built on first need, so every icon shares one set; the
		 * gray frame is made from imageframe for both sides.
		 */
		public void createGray()
		{
			if(imageframegray==null)
			{
				imageframegray=getgrayImage(imageframe,0);
			}
			imgframe=new ImageObject(imageframegray,getLeft(),getTop(),Graphics.TOP|Graphics.LEFT);
			cs.setInsideColor(0x777777);
			if(imgtiaogray==null)
			{
				imgtiaogray=getgrayImage(imgtiao,0);
				imghpgray=getgrayImage(imghp,0);
				imgmpgray=getgrayImage(imgmp,0);
			}
			drawhp.setgray(imgtiaogray,imghpgray,imgmpgray);
			if(graynum==null)
			{
				graynum=new Image[10];
				for(int i=0;i<10;i++)
				{
					// Loads each digit under group 8, which QuickAuto.released removes.
					graynum[i]=getgrayImage(getImage("number_n_"+i+".png",8),0);
				}
			}
			number.setgray(graynum);
		}
				
		public void released() {
			bust.clear();
		}
	}
	
	/**
	 * One side's row of icons: vec keeps insertion order for drawing, and hash maps the role code,
	 * as a string, to its icon. Adding a code twice draws both icons, but lookup finds only the
	 * later one.
	 */
	public class HeadBar extends JObject_2
	{
		private Hashtable hash;
		private Vector vec;
		private byte site;//0我方，1敌方
		
		public HeadBar(int x,int y,int w,int h,int anchor,int site)
		{
			initialization(x, y, w, h, anchor);
			hash=new Hashtable();
			vec=new Vector();
			this.site=(byte)site;
		}
		
		/**
		 * Icons step by the frame width less 6, so neighbours overlap by 6 pixels. Site 0 grows
		 * leftward from the right edge and site 1 rightward from the left edge less 10. Up to five
		 * icons share one centred row; with more, the first five form a top row and the rest
		 * restart at the edge in a bottom row.
		 */
		public void paint(Graphics g) {
			Enumeration enumeration=vec.elements();
			int i=0;
			while(enumeration.hasMoreElements())
			{				
				HeadIcon icon=(HeadIcon)enumeration.nextElement();
				if(site==0)
				{
					if(vec.size()<=5)
					{
						icon.position(getRight()-(imageframe.getWidth()-6)*i, getMiddleY(), Graphics.RIGHT|Graphics.VCENTER);
					}
					else
					{
						if(i<5)
						{
							icon.position(getRight()-(imageframe.getWidth()-6)*i, getTop()+3, Graphics.RIGHT|Graphics.TOP);
						}
						else
						{
							icon.position(getRight()-((i-5)*(imageframe.getWidth()-6)), getBottom(), Graphics.RIGHT|Graphics.BOTTOM);
						}
					}
				}
				else if(site==1)
				{
					if(vec.size()<=5)
					{
						icon.position(getLeft()+(imageframe.getWidth()-6)*i-10, getMiddleY(), Graphics.LEFT|Graphics.VCENTER);
					}
					else
					{
						if(i<5)
						{
							icon.position(getLeft()+(imageframe.getWidth()-6)*i-10, getTop()+3, Graphics.LEFT|Graphics.TOP);
						}
						else
						{
							icon.position(getLeft()+((i-5)*(imageframe.getWidth()-6))-10, getBottom(), Graphics.LEFT|Graphics.BOTTOM);
						}
					}
				}
				icon.paint(g);
				i++;
			}
		}
		
		/**
		 * 添加英雄
		 * @param headicon
		 * @param code
		 */
		public void add(HeadIcon headicon,int code)
		{
			vec.addElement(headicon);
			hash.put(code+"", headicon);
		}
		
		/**
		 * 获得英雄头像
		 * @param code
		 * @return
		 */
		public HeadIcon getHeadIcon(int code)
		{
			return (HeadIcon)hash.get(code+"");
		}
		
		/**
		 * 检测该英雄是否存在
		 * @param code
		 * @return
		 */
		public boolean check(int code)
		{
			if(hash.containsKey(code+""))
			{
				return true;
			}
			return false;
		}
		
		/**
		 * Clears each icon, then empties both the list and the map so codes no longer resolve.
		 */
		public void released() {
			Enumeration enumeration=vec.elements();
			while(enumeration.hasMoreElements())
			{
				HeadIcon headicon=(HeadIcon)enumeration.nextElement();
				headicon.clear();
			}
			vec.removeAllElements();
			hash.clear();
		}
	}
	
	/**
	 * Opening animation: grows the background from the middle of the screen until it reaches the
	 * panel height. getfinish gates all other drawing and running in QuickAuto and QuickControl.
	 */
	public class EPScreen extends JObject_2
	{
		/**
		 * Growth step, raised by 20 after each use, so the steps are 10, 30, 50 and so on.
		 */
		private int speed=10;
		private int expandedWidth;
		private int expandedHeight;
		private boolean haveexpand;
		private int limith;

		public EPScreen()
		{
			limith=QuickAuto.this.getHeight();
		}
			
		public void paint(Graphics g) {
			expand();
			if(!getfinish())
			{
				render(g, back, QuickAuto.this.getLeft(), getTop(), QuickAuto.this.getWidth(), getHeight());
			}
			else
			{
				render(g, back, QuickAuto.this.getLeft(), QuickAuto.this.getTop(), QuickAuto.this.getWidth(), QuickAuto.this.getHeight());
				g.setColor(0xffffff);
				// White border lines along the panel's top and bottom edges, each ending at an x
				// equal to the panel width.
				g.drawLine(QuickAuto.this.getLeft(), QuickAuto.this.getTop(), QuickAuto.this.getWidth(), QuickAuto.this.getTop());
				g.drawLine(QuickAuto.this.getLeft(),QuickAuto.this.getBottom(), QuickAuto.this.getWidth(),QuickAuto.this.getBottom());
			}
		}
		
		private void expand()
		{
			// Starting from a height of 0 toward 174, the height goes 10, 40, 90, 160, then 250 is
			// capped to 174, so it finishes on the fifth frame.
			if(h<limith)
			{
				this.h+=speed;
				speed=speed+20;
				if(h>limith)
				{
					h=limith;
				}
				expandedHeight=h;
				// Keeps the growing strip centred vertically on the screen.
				this.y=(GameCanvas.height-h)/2;
			}
		}
		
		public boolean getfinish()
		{
			return this.expandedHeight>=limith;
		}
	}
}
