/*
 * Plain data holder for one crafting material: its type, id, value, icon, name, how many are
 * needed and how many are owned.
 */
package HD.data.instance;

public class Material {

	private byte type;
	private String name;//材料名称
	/**
	 * Stored as a byte, so a required amount above 127 cannot be held.
	 */
	private byte amount;//材料需求量
	private int hasAmount;//拥有的量
	private int id;
	private int value;
	private int icon;

	public void setId(int id){
		this.id = id;
	}
	public void setIcon(int icon){
		this.icon = icon;
	}
	public void setType(byte type){
		this.type = type;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setAmount(byte amount){
		this.amount = amount;
	}
	public void setHasAmount(int hasAmount){
		this.hasAmount = hasAmount;
	}
	public void setValue(int value){
		this.value = value;
	}
	public int getId(){
		return id;
	}
	public int getIcon(){
		return icon;
	}
	public byte getType(){
		return type;
	}
	public String getName(){
		return name;
	}
	public byte getAmount(){
		return amount;
	}
	public int getHasAmount(){
		return hasAmount;
	}
	public int getValue(){
		return value;
	}
}
