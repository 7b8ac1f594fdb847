/*
 * Shows a form for defining a mercenary as soon as an instance is built, and sends it as command
 * 20 when the user confirms. The constructor creates six input boxes held in outer fields and
 * attaches an OnClick listener. On confirm, that listener copies the trimmed box texts and encodes
 * them in getByteArray. getData splits comma lists and getData2 splits pipe-separated groups of
 * comma lists. The frame is the ID byte 20 followed by the encoded bytes, matching what
 * MasterOrder.send builds, and is sent on type -2.
 */
package master.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import main.GameManage;

import streamPack.GameDataOutputStream;

import ysj.main.GameActivity;

public class MasterOrder20 {
	/**
	 * Listener for the confirm button. It reads the outer class's input boxes, so it only works
	 * after the constructor has assigned them.
	 */
	private class OnClick implements DialogInterface.OnClickListener{
		private String sName;																					//人物名称
		private String sBase;																					//人物基础属性
		private String sSerials;																				//镶嵌的宝石编号
		private String sDescribeSerials;																		//佣兵修饰
		private String sPassiveSkill;																			//佣兵被动技能
		private String sSkillSerials;																			//佣兵技能编号
		/**
		 * Snapshots the six boxes, then builds and sends the frame. Errors are printed, and no
		 * message is shown to the user.
		 */
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// getByteArray reads these copies rather than the boxes, so they must be filled before
			// it runs.
			sName=name.getText().toString().trim();																//自定义人物的名称
			sBase=base.getText().toString().trim();																//基础属性
			sSerials=serials.getText().toString().trim();														//镶嵌的编号
			sDescribeSerials=describeSerials.getText().toString().trim();										//修饰编号
			sPassiveSkill=passiveSkill.getText().toString().trim();												//被动技能
			sSkillSerials=skillSerials.getText().toString().trim();												//技能编号
			try {
				ByteArrayOutputStream byteOut=new ByteArrayOutputStream();										//流
				GameDataOutputStream out=new GameDataOutputStream(byteOut);										//流
				// The ID is written here directly because this class does not go through
				// MasterOrder.send.
				out.writeByte(20);																		//写入指令
				out.writeByteArray(getByteArray());																//写入组
				byte[] sendByteArray=byteOut.toByteArray();														//提取字节组
				byteOut.close();																				//关闭
				out.close();																					//关闭
				GameManage.net.sendData((byte)-2,sendByteArray);				//发送数据
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Layout: a UTF name, then base values as byte, byte, short, byte, byte. Next comes a gem
		 * list of a count byte plus one byte each. Three group lists follow, each a count byte
		 * plus a short and a byte per group. Any failure is printed and null is returned.
		 */
		private byte[] getByteArray(){
			try{
				ByteArrayOutputStream byteOut=new ByteArrayOutputStream();										//流
				GameDataOutputStream out=new GameDataOutputStream(byteOut);										//流
				out.writeUTF(sName);																			//写入名称
				
				// Base needs at least five comma-separated integers. Fewer throws at the writes
				// below, and extra values are ignored. For example, "1,2,300,4,2" writes 1, 2, 300
				// as a short, 4, 2.
				int[] iBase=getData(sBase);																		//得到基础属性分类结果
				// Debug output of each parsed base value to standard output.
				for(int i=0;i<iBase.length;i++){
					System.out.println("iBase["+i+"]:"+iBase[i]);
				}
				
				out.writeByte(iBase[0]);																		//写入佣兵品阶
				out.writeByte(iBase[1]);																		//写入佣兵的编号
				out.writeShort(iBase[2]);																		//写入佣兵的形象
				out.writeByte(iBase[3]);																		//写入佣兵职业
				out.writeByte(iBase[4]);																		//写入佣兵的孔洞
				
				// An empty box is written as a count of 0 with no entries.
				if(!sSerials.equals("")){																		//镶嵌属性不为空
					int[] iSerial=getData(sSerials);															//得到镶嵌属性结果集合
					out.writeByte(iSerial.length);																//写入镶嵌宝石数量
					for(int i=0;i<iSerial.length;i++){
						out.writeByte(iSerial[i]);																//写入编号
					}
				}else{
					out.writeByte(0);																			//写入没有镶嵌宝石
				}
				if(!sDescribeSerials.equals("")){																//佣兵修饰不为空
					// Each group needs at least two numbers. For example, "3,1|5,2" gives
					// {{3,1},{5,2}} and writes count 2, then 3 as a short, 1 as a byte, 5 as a
					// short, 2 as a byte. A one-number group throws
					// ArrayIndexOutOfBoundsException.
					int[][] iDescribeSerials=getData2(sDescribeSerials);										//得到佣兵的修饰编号组
					out.writeByte(iDescribeSerials.length);														//写入修饰数量
					for(int i=0;i<iDescribeSerials.length;i++){													//开始遍历
						out.writeShort(iDescribeSerials[i][0]);													//将佣兵的按钮编号加入
						out.writeByte(iDescribeSerials[i][1]);													//将佣兵的修饰编号加入
					}
				}else{
					out.writeByte(0);																			//修饰数量为0
				}
				if(!sPassiveSkill.equals("")){																			//佣兵被动不为空
					int[][] iPassiveSkill=getData2(sPassiveSkill);												//得到佣兵的被动编号组
					out.writeByte(iPassiveSkill.length);														//写入被动数量
					for(int i=0;i<iPassiveSkill.length;i++){													//开始遍历
						out.writeShort(iPassiveSkill[i][0]);													//将佣兵的按钮编号加入
						out.writeByte(iPassiveSkill[i][1]);														//将佣兵的被动编号加入
					}
				}else{
					out.writeByte(0);																			//被动数量为0
				}
				if(!sSkillSerials.equals("")){																			//佣兵技能不为空
					int[][] iSkillSerials=getData2(sSkillSerials);												//得到佣兵的技能编号组
					out.writeByte(iSkillSerials.length);														//写入技能数量
					for(int i=0;i<iSkillSerials.length;i++){													//开始遍历
						out.writeShort(iSkillSerials[i][0]);													//将佣兵的按钮编号加入
						out.writeByte(iSkillSerials[i][1]);														//将佣兵的技能编号加入
					}
				}else{
					out.writeByte(0);																			//技能数量为0
				}
				byte[] iaByteArray=byteOut.toByteArray();														//提取字节组
				out.close();
				byteOut.close();
				return iaByteArray;																				//返回
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
	}
	
	/**
	 * Builds and shows the dialog immediately, so constructing the object is what opens the form.
	 * The name and base boxes share the first row, and each later box gets its own row.
	 */
	public MasterOrder20(){
		LinearLayout mainLayout=new LinearLayout(GameActivity.activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout line=new LinearLayout(GameActivity.activity);
		line.setOrientation(LinearLayout.HORIZONTAL);
		name=new EditText(GameActivity.activity);															//自定义人物的名称
		name.setHint("人物名称");
		name.setSingleLine();
		base=new EditText(GameActivity.activity);															//自定义基础属性
		base.setHint("类型,编号,材质,绑定,孔洞");
		base.setSingleLine();
		serials=new EditText(GameActivity.activity);														//自定义镶嵌的编号
		serials.setHint("镶嵌的宝石编号，当中以\",\"分割");
		serials.setSingleLine();	
		describeSerials=new EditText(GameActivity.activity);												//自定义佣兵修饰
		describeSerials.setHint("修饰，当中以\"|\"分割");
		describeSerials.setSingleLine();
		passiveSkill=new EditText(GameActivity.activity);													//自定义佣兵被动技能
		passiveSkill.setHint("被动技能[技能编号,状态]，当中以\"|\"分割");
		passiveSkill.setSingleLine();
		skillSerials=new EditText(GameActivity.activity);													//自定义佣兵技能编号
		skillSerials.setHint("技能编号，当中以\"|\"分割");
		skillSerials.setSingleLine();
		
		
		line.addView(name);																								//写入人物名称输入框
		line.addView(base);																								//写入基础属性输入框
		mainLayout.addView(line);																						//写入行
		mainLayout.addView(serials);																					//写入镶嵌编号输入框
		mainLayout.addView(describeSerials);																			//写入修饰编号输入框
		mainLayout.addView(passiveSkill);																				//写入被动编号输入框
		mainLayout.addView(skillSerials);																				//写入技能编号输入框
		AlertDialog.Builder ab=new AlertDialog.Builder(GameActivity.activity);
		ab.setPositiveButton("确定",new OnClick());																						//确定按钮的动作监听器
		// Empty listener: the button only closes the dialog.
		ab.setNegativeButton("返回",
				new DialogInterface.OnClickListener() {												//CANCEL按钮的动作监听器
					@Override
					public void onClick(DialogInterface arg0, int arg1) {	
					}
				}
		);
		ab.setView(mainLayout);																		//设置布局
		ab.show();
	}
	/**
	 * Encodes c with the platform default charset.
	 */
	public byte[] parse(String c) {
		return c.getBytes();
	}
	private EditText name;																					//人物名称
	private EditText base;																					//人物基础属性
	private EditText serials;																				//镶嵌的宝石编号
	private EditText describeSerials;																		//佣兵修饰
	private EditText passiveSkill;																			//佣兵被动技能
	private EditText skillSerials;																			//佣兵技能编号
	
	/**
	 * Splits c on commas and parses each piece as an int. An empty string gives an empty array,
	 * and a trailing comma adds nothing. A leading or doubled comma, or a space beside a number,
	 * produces a piece that Integer.parseInt rejects with NumberFormatException.
	 */
	private int[] getData(String c){
		Vector<String> v=new Vector<String>();
		char[] charL=c.toCharArray();																			//得到输入字符的拆解
		StringBuffer buffer=new StringBuffer();																	//实例化缓冲区
		for(int i=0;i<charL.length;i++){																			//开始扫描
			if(charL[i]==','){																			//读取到分割符
				v.addElement(buffer.toString());															//将缓冲区的内容赋给临时存储器
				buffer=new StringBuffer();																//重新实例化缓冲区
			}else{
				buffer.append(charL[i]);																//将字符放入缓冲区
				// The last piece has no comma after it, so it is added on the final character.
				if(i==charL.length-1){																//下标越界完备
					v.addElement(buffer.toString());
				}
			}
		}
		int[] temp=new int[v.size()];
		for(int i=0;i<temp.length;i++){
			temp[i]=Integer.parseInt(v.elementAt(i));
		}
		return temp;
	}

	/**
	 * Two-level split: '|' closes a group and ',' closes a number within it. A trailing '|' adds
	 * no empty group. If the text ends on a comma, the last group is never added to v.
	 */
	private int[][] getData2(String c){
		Vector<Vector<String>> v=new Vector<Vector<String>>();
		Vector<String> v2=new Vector<String>();
		char[] charL=c.toCharArray();																			//得到输入字符的拆解
		StringBuffer buffer=new StringBuffer();																	//实例化缓冲区
		for(int i=0;i<charL.length;i++){																		//开始扫描
			if(charL[i]==','){																					//读取到分割符
				v2.addElement(buffer.toString());																//将缓冲区的内容赋给临时存储器
				buffer=new StringBuffer();																		//重新实例化缓冲区
			}else if(charL[i]=='|'){																			//读取到搜索符
				v2.addElement(buffer.toString());																//将读取到的内容写入v2中
				v.addElement(v2);																				//将读取到的单元加入v
				buffer=new StringBuffer();																		//重新实例化缓冲区
				v2=new Vector<String>();																		//将v2重新实例化
			}else{
				buffer.append(charL[i]);																		//将字符放入缓冲区
				// The final character closes both the current number and the current group.
				if(i==charL.length-1){																			//下标越界完备
					v2.addElement(buffer.toString());
					v.addElement(v2);
				}
			}
		}
		// Rows keep their own lengths, so groups may differ in size; getByteArray reads only
		// indexes 0 and 1 of each.
		int[][] temp=new int[v.size()][];
		for(int i=0;i<v.size();i++){
			v2=v.elementAt(i);
			temp[i]=new int[v2.size()];
			for(int j=0;j<v2.size();j++){
				temp[i][j]=Integer.parseInt(v2.elementAt(j));
			}
		}
		return temp;
	}
}
