/*
 * Lays out a grid of fusion slots, one FusionItemBlock per cell, and tracks whether every slot is
 * occupied so callers can refuse further additions. Items are added into the first free slot and
 * removed by matching code.
 */
package HD.layout;

import HD.screen.fusionshop.FusionProp;
import HD.ui.pack.FusionItemBlock;

public class FusionPage extends Page{
	
	private boolean full;

	public FusionPage(int x,int y,int row,int col){
		super(x,y,row,col,70,78);
		for(int i=0;i<row*col;i++){
			addElement(new FusionItemBlock());
		}
	}

	/**
	 * Visited blocks lose their highlight only up to the slot that is filled. With no free slot
	 * the for loop ends with i equal to len, so full is set. For example, with 4 slots where 0 and
	 * 2 are filled, the item goes into slot 1, then the scan stops at empty slot 3, so full stays
	 * false.
	 */
	public void addFusion(FusionProp fusion){
		int len=c.size();
		int i=0;
		for(;i<len;i++){
			FusionItemBlock fb=(FusionItemBlock)c.elementAt(i);
			fb.light(false);
			if(!fb.hasItem()){
				fb.add(fusion);
				break;
			}
		}
		// Full only when every block after the one just filled also holds an item.
		while(++i<len&&((FusionItemBlock)c.elementAt(i)).hasItem());
		if(i>=len){
			full=true;
		}
	}
	/**
	 * Only the first block whose item code matches is cleared.
	 */
	public void removeFusion(FusionProp fusion){
		int len=c.size();
		for(int i=0;i<len;i++){
			FusionItemBlock fb=(FusionItemBlock)c.elementAt(i);
			if(fb.hasItem()&&fb.getFusion().getCode()==fusion.getCode()){
				fb.remove();
				full=false;
				break;
			}
		}
	}
	public void removeAllItems(){
		for(int i=0;i<c.size();i++){
			FusionItemBlock fb=(FusionItemBlock)c.elementAt(i);
			if(fb!=null){
				fb.remove();
			}
		}
		full=false;
	}
	public boolean fusionFull(){
		return full;
	}
}
