/*
 * Holds a tag name, three untyped lists for data, attributes and styles, and a key drawn from
 * AutoSeq with the "ID_" prefix, which the constructor also copies into ID.
 */
package com.talreza.sdlc.html;

import com.talreza.anaconda.XmlConfig.AutoSeq;

import java.util.ArrayList;

public class Tag {
	public String CurTag = "";
	public String Tag;
	public String ID;
	public ArrayList aData = new ArrayList();
	public ArrayList Attr = new ArrayList();
	public ArrayList aStyle = new ArrayList();
	public String Key;
	public boolean isDoneToString = false;

	public Tag(String TagName) {
		this.CurTag = "";
		this.Tag = TagName;
		this.ID = null;
		this.Key = _key();
		this.isDoneToString = false;

		this.ID = this.Key;
	}

	private String _key() {
		return AutoSeq.getSeq("ID_");
	}
}
