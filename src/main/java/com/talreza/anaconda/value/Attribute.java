/*
 * Collects PairValue entries in a plain list: setData appends each pair, and getSize reports how
 * many are held.
 */
package com.talreza.anaconda.value;

import java.util.ArrayList;

public class Attribute extends ArrayList implements BlankField {
	
	private static final long serialVersionUID = -5997260599986121870L;
	
	public Attribute() {
		super();
	}
	public int getSize(){
		if(!isEmpty()) return size();
		return 0;
	}
	public void setData(PairValue pair){
		add(pair);
	}
}
