/*
 * Holds one consignment listing: a Prop plus its listing code, remaining time, seller, price,
 * consignment days and sold flag. The item getters simply forward to the wrapped Prop.
 */
package HD.data.instance;

import HD.data.prop.Prop;

import javax.microedition.lcdui.Image;

public class Cargo{

	private Prop prop;
	private long code;				//货物编号
	/**
	 * Milliseconds, judging by getTimeleftToString dividing by 1000.
	 */
	private long timeleft;			//货物剩余时间(也就是物品还可以在库里呆多长时间)
	private String seller="";	//货物委托人
	private int price;				//货物价格	
	private boolean hasSelled;		//该件货物是否已卖出

	private int consignDay;
	
	/**
	 * The constructor calls prop.create(), which loads the item icon, so getIcon() works right
	 * away.
	 */
	public Cargo(Prop prop){
		this.prop = prop;
		prop.create();
	}
	public Prop getProp(){
		return prop;
	}
	public void setCode(long code) {
		this.code = code;
	}
	public void setTimeLeft(long time) {
		this.timeleft = time;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setConsignDay(int consignDay){
		this.consignDay = consignDay;
	}
	public void setHasSelled(boolean has) {
		this.hasSelled = has;
	}
	public long getCode(){
		return code;
	}
	public long getTimeleft() {
		return timeleft;
	}
	public String getSeller() {
		return seller;
	}
	public int getPrice() {
		return price;
	}
	public int getConsignDay(){
		return consignDay;
	}
	public boolean hasSelled() {
		return hasSelled;
	}
	public String getName(){
		return prop.getName();
	}
	public byte getType(){
		return prop.getType();
	}
	public int getId(){
		return prop.getId();
	}	
	public int getIconCode(){
		return prop.getIconCode();
	}
	public byte getGrade(){
		return prop.getGrade();
	}
	public int getAmounts(){
		return prop.getAmounts();
	}
	public int getLevel(){
		return prop.getLevel();
	}
	public boolean isBinging(){
		return prop.isBinging();
	}
	public String getExplain(){
		return prop.getExplain();
	}
	public Image getIcon(){
		return prop.getIcon();
	}
	/**
	 * Uses the largest whole unit. For example, 90,000,000 ms is 90,000 s, which gives "1天";
	 * 7,200,000 ms gives 0 days, then "2小时". Anything under 60 s, and any zero or negative time,
	 * gives "<1分钟".
	 */
	public String getTimeleftToString() {
		long t = timeleft / 1000;
		if (t > 0) {
			int a = (int) (t / (60 * 60 * 24));
			if (a > 0) {
				return (a+"天");
			}
			a = (int) (t / (60 * 60));
			if (a > 0) {
				return (a+"小时");
			}
			a = (int) (t / 60);
			if (a > 0) {
				return (a+"分钟");
			}
		}
		return "<1分钟";
	}
}
