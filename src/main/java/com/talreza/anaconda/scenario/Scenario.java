/*
 * A titled scenario that is itself an ordered list of ScenarioItem steps.
 */
package com.talreza.anaconda.scenario;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class Scenario extends ArrayList<ScenarioItem> {
	private String title;

	public Scenario(String arg) {
		this.title = arg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String arg) {
		this.title = arg;
	}
	public void addScenario(ScenarioItem scenario_item) {
		this.add(scenario_item);
	}
	/**
	 * Index-based access; a bad index throws IndexOutOfBoundsException.
	 */
	public ScenarioItem getScenario(int seq) {
		return this.get(seq);
	}
}
