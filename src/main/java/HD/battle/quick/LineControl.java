package HD.battle.quick;

import HD.tool.ImageReader;

import engineModule.GameCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import other.Tools;

public class LineControl {
	/** 电线数据 */
	private Vector	vec	= new Vector();
	/** 电线控件宽度 */
	private int w;
	/** 电线控件高度 */
	private int h;
	/** 电线控件Y坐标 */
	private int y;
	/** 电线图片 */
	private Image[] imageline;

	/**
	 * 电线控件
	 * 
	 * @param y 控件y轴坐标
	 * @param w 控件宽度
	 * @param h 控件高度
	 */
	public LineControl(int y, int w, int h) {
		this.w = w;
		this.h = h;
		this.y = y;
		imageline = new Image[3];
		for (int i = 0; i < 3; i++) {
			imageline[i] = ImageReader.getImage("line" + i
					+ ".png", 12);
		}
		createLine();
	}

	private void createLine()
	{
		
	}
	/**
	 * 新增
	 */
	private void RandomLine() {
		int x = GameCanvas.width + Tools.getRandom(20);
		int y = Tools.getRandom(h - 10) + this.y;
		// New lines start just right of the screen edge and move left by 60 per run.
		vec.addElement(new Line(imageline[Tools.getRandom(3)], -60, x, y));
		
	}
	private void RandomLiney() {
		if(!vec.isEmpty()) {
			// A new line is added only when the last one's right edge is left of GameCanvas.width
			// + 260, which keeps a gap between lines.
			if(((Line)vec.lastElement()).getRight()<GameCanvas.width+260) {
				int x = GameCanvas.width + Tools.getRandom(20);
				int y = Tools.getRandom(h - 98) + this.y;
				vec.addElement(new Line(imageline[Tools.getRandom(3)],  -60, x, y));
			}
		}else {
			int x = GameCanvas.width + Tools.getRandom(20);
			int y = Tools.getRandom(h - 98) + this.y;
			vec.addElement(new Line(imageline[Tools.getRandom(3)],  -60, x, y));
		}
		
		
	}

	/**
	 * 画出电线
	 * 
	 * @param g    画笔
	 * @param offx x轴偏移值(正数往右,负数往左)
	 * @param offy y轴偏移值(正数往下,负数往上)
	 */
	public void paint(Graphics g, int offx, int offy) {
		Enumeration enumeration = vec.elements();
		while (enumeration.hasMoreElements()) {
			((Line) enumeration.nextElement()).paint(g, offx, offy);
		}
	}

	/**
	 * 电线控件逻辑
	 */
	public void run() {
		// a line may remove itself, so walk a copy
		Enumeration enumeration = ((Vector) vec.clone()).elements();
		while (enumeration.hasMoreElements()) {
			((Line) enumeration.nextElement()).run();
		}
		// One new line is added on every call, after existing lines have moved.
		RandomLine();
	}

	/**
	 * 清理
	 */
	public void clear() {

		// Images are released under the same names and key 12 they were loaded with; run must not
		// be called afterwards.
		for (int i = 0; i < 3; i++) {
			ImageReader.removeImage("line" + i + ".png", 12);
			imageline[i] = null;
		}

		imageline = null;
	}
	/**
	 * 电线控件类
	 */
	public class Line {
		/** 电线图片 */
		private Image	imageline;
		/** 电线速度 */
		private int	speed;
		/** 电线图片宽度 */
		private int	w;
		/** 电线控件X坐标 */
		private int	x;
		/** 电线控件Y坐标 */
		private int	y;

		/**
		 * 创建电线控件
		 * 
		 * @param image 图片
		 * @param speed 速度
		 * @param x     x轴坐标
		 * @param y     y轴坐标
		 */
		public Line(Image image, int speed, int x, int y) {
			this.imageline = image;
			this.speed = speed;
			// The image width is stored for getRight and the off-screen check.
			this.w = image.getWidth();
			this.x = x;
			this.y = y;
		}
		/**
		 * 修改坐标
		 * @param x
		 */
		public void posionX(int x) {
			this.x=x;
		}
		
		/**
		 * 画电线控件
		 * 
		 * @param g    画笔
		 * @param offx x轴偏移值(正数往右,负数往左)
		 * @param offy y轴偏移值(正数往下,负数往上)
		 */
		public void paint(Graphics g, int offx, int offy) {
			g.drawImage(imageline, offx + x, offy + y, Graphics.TOP | Graphics.LEFT);
		}

		/**
		 * 电线控件逻辑
		 */
		public void run() {

			x += speed;
			// A line is dropped only once its right edge x + w reaches 0, so it stays drawn until
			// fully off the left side.
			if (x + w <= 0) {
				vec.removeElement(this);
			}

		}
		/**
		 * 获得右边位置
		 * @return
		 */
		public int getRight() {
			return x+w;
		}
	}
}
