/*
 * A titled node in a tree of scenario steps, where each item is itself the list of its child
 * items.
 */
package com.talreza.anaconda.scenario;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ScenarioItem extends ArrayList<ScenarioItem> {
	String item_title;

	public ScenarioItem(String item_title) {
		this.item_title = item_title;
	}
	public void setItem_title(String item_title) {
		this.item_title = item_title;
	}
	public String getItem_title() {
		return this.item_title;
	}
	/**
	 * Children keep insertion order, which getItem uses for its index.
	 */
	public void addItem(ScenarioItem item) {
		this.add(item);
	}
	public ScenarioItem getItem(int seq) {
		return this.get(seq);
	}
}
