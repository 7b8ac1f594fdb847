/*
 * Holds the equipment attribute block that ORDER_PACK reads for type-7 records. Each setter stores
 * one field, and of these fields only the part category can be read back.
 */
package HD.data.prop;

/**
 * 装备：道具加上装备属性块。
 */
public class Equipment extends Prop {
	/**
	 * The byte and short widths match the readByte and readShort calls that fill these fields in
	 * ORDER_PACK.
	 */
	private byte equiplevel, slot, cate;
	private short atk, mag, def, inv, cri, hit, avo, rat;
	private short str, con, spi, wis, agi, luk;
	private short durable, maxDurable;

	public void setEquiplevel(byte v) {
		equiplevel = v;
	}

	public void setSlot(byte v) {
		slot = v;
	}

	public void setAtk(short v) {
		atk = v;
	}

	public void setMag(short v) {
		mag = v;
	}

	public void setDef(short v) {
		def = v;
	}

	public void setInv(short v) {
		inv = v;
	}

	public void setCri(short v) {
		cri = v;
	}

	public void setHit(short v) {
		hit = v;
	}

	public void setAvo(short v) {
		avo = v;
	}

	public void setRat(short v) {
		rat = v;
	}

	public void setStr(short v) {
		str = v;
	}

	public void setCon(short v) {
		con = v;
	}

	public void setSpi(short v) {
		spi = v;
	}

	public void setWis(short v) {
		wis = v;
	}

	public void setAgi(short v) {
		agi = v;
	}

	public void setLuk(short v) {
		luk = v;
	}

	/** 部位分类 */
	public void setCate(byte v) {
		cate = v;
	}

	public byte getCate() {
		return cate;
	}

	public void setDurable(short v) {
		durable = v;
	}

	public void setMaxDurable(short v) {
		maxDurable = v;
	}
}
