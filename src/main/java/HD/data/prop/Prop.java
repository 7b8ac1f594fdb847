/*
 * Describes one item: its type/id/value identity, display data, prices, stack and binding state.
 * It also carries an optional raw info block. Instances act both as the shared templates held by
 * the item tables and, through the copy constructor, as per-use copies. The icon Image is loaded
 * lazily by create() from iconCode and is never copied.
 */
package HD.data.prop;

import HD.data.ItemData;

import javax.microedition.lcdui.Image;

public class Prop{

	protected byte type;//物品类型
	protected int id;//物品ID
	/**
	 * Together with type and id, this forms the lookup key, so the same type and id can exist
	 * several times with different values.
	 */
	protected int value;//依附在id上 以区分同一类型和id的物品不同值
	protected int code;
	protected int iconCode;//图标编号
	protected int amounts;//物品量
	protected int loc;
	protected byte grade;//物品等级
	protected String name="";//物品名称
	protected byte function;
	/**
	 * Read by isBinging() and getBingingType(); both binding setters write this field, not binging.
	 */
	protected byte isbinging;				//1为绑定，0为未绑定
	protected byte createWayType;//生成方式类型：1为生产道具
	protected String createFrom;//创建该道具的NPC/副本名块
	
	protected int buyPrice;//item price
	protected int sellPrice;//item price
	
	protected int stack;
	protected int level;
	protected byte currencyType;//货币类型
	protected String explain="";//物品说明
	protected String throwsinfo="";
	protected byte binging;

	/**
	 * The raw info bytes read with the definition; null for records that carry none.
	 */
	protected byte[] info;

	protected Image icon;//物品图标
	
	public Prop(){
	}
	
	public void setExplain(String explain){
		this.explain=explain;
	}
	public void setThrowsinfo(String throwsinfo){
		this.throwsinfo=throwsinfo;
	}
	public String getThrowsinfo(){
		return throwsinfo;
	}
	public void setInfo(byte[] b){
		this.info=b;
	}
	public void setBinging(byte binging){
		this.isbinging=binging;
	}
	public void setBingingType(byte binging){
		this.isbinging=binging;
	}
	public byte getBingingType(){
		return isbinging;
	}
	public String getExplain(){
		return explain;
	}
	public byte[] getInfo(){
		return info;
	}
	public boolean hasInfo(){
		return info!=null;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setValue(int v){
		value=v;
	}
	public void setName(String str) {
		this.name = str;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setIconCode(int iconCode) {
		this.iconCode = iconCode;
	}
	public void setFunction(byte function) {
		this.function = function;
	}
	public void setGrade(byte grade) {
		this.grade = grade;
	}
	public void setBuyPrice(int price) {
		this.buyPrice = price;
	}
	public void setSellPrice(int price) {
		this.sellPrice = price;
	}
	public void setStack(int stack) {
		// The mask keeps only the low 8 bits, so the stored stack is always 0..255. For example,
		// 300 becomes 44 and -1 becomes 255.
		this.stack = stack & 0xff;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setCurrencyType(byte type){
		this.currencyType = type;
	}
	public void setCreateWayType(byte t){
		this.createWayType = t;
	}
	public void setCreateFrom(String from){
		this.createFrom = from;
	}
	
//-------------------------						
	public String getName() {
		return name;
	}
	public byte getType() {
		return type;
	}	
	public int getId() {
		return id;
	}
	public int getValue(){
		return value;
	}
	public int getLoc(){
		return loc;
	}
	public int getCode() {
		return code;
	}
	public int getIconCode() {
		return iconCode;
	}
	public byte getFunction() {
		return function;
	}
	public byte getGrade() {
		return grade;
	}
	public int getBuyPrice() {
		return buyPrice;
	}
	public int getSellPrice() {
		return sellPrice;
	}
	public int getAmounts() {
		return amounts;
	}
	public int getStack() {
		return stack;
	}
	public int getLevel() {
		return level;
	}	
	public byte getCurrencyType(){
		return currencyType;
	}
	public byte getCreateWayType(){
		return createWayType;
	}
	public String getCreateFrom(){
		return createFrom;
	}
	public boolean isBinging(){
		return isbinging==1;
	}
	/**
	 * Must be called before getIcon(), which otherwise returns null; both copies and fresh
	 * instances start without an icon.
	 */
	public void create(){
		icon=ItemData.getIcon(iconCode);
	}
	public Image getIcon(){
		return icon;
	}
	public void setLoc(int i){
		loc=i;
	}
	public void setAmounts(int a){
		amounts=a;
	}
	/**
	 * Copies every attribute except loc and icon, so a copy starts at location 0 and needs
	 * create() before it can draw. The info array is passed by reference, so the copy and the
	 * original share the same byte array.
	 */
	public Prop(Prop p){
		setCode(p.getCode());
		setName(p.getName());
		setType(p.getType());
		setId(p.getId());
		setValue(p.getValue());
		setAmounts(p.getAmounts());
		setIconCode(p.getIconCode());
		setFunction(p.getFunction());
		setGrade(p.getGrade());
		setStack(p.getStack());
		setLevel(p.getLevel());
		setCurrencyType(p.getCurrencyType());
		setCreateWayType(p.getCreateWayType());
		setCreateFrom(p.getCreateFrom());
		setBingingType(p.getBingingType());
		setExplain(p.getExplain());
		setThrowsinfo(p.getThrowsinfo());
		setBuyPrice(p.getBuyPrice());
		setSellPrice(p.getSellPrice());
		setInfo(p.getInfo());
	}
	/**
	 * True only when createWayType is exactly 1.
	 */
	public boolean isCreate(){
		return getCreateWayType()== 1;
	}
	/**
	 * A single item, or none, cannot be split.
	 */
	public boolean canSplit(){
		return amounts>1;
	}
}
