/*
 * Panel that arranges AWT components on a GridBagLayout through place(...), which takes a grid
 * cell, a span and small integer codes for fill and anchor. Each place call rewrites the one
 * shared GridBagConstraints via makeConstraints and converts the codes with getFill and getAnchor.
 * It then registers the constraints for the component and adds it. Sharing one constraints object
 * works because GridBagLayout.setConstraints stores a copy of it.
 */
package my.com.talreza.game.menu;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;

class App_gPanel extends Panel {
	public int MAX;
	GridBagLayout gb_enter = new GridBagLayout();
	/**
	 * Reused by every place call, so its contents are valid only until the next call overwrites
	 * them.
	 */
	GridBagConstraints gc_enter = new GridBagConstraints();

	public App_gPanel(int w, int h) {
		setSize(w, h);
		setLayout(gb_enter);
	}

	/**
	 * For example, place(field, 0, 2, 2, 1, 1, 1) puts the field in column 0, row 2, spanning two
	 * columns and one row, stretched horizontally and anchored west.
	 */
	public void place(TextField component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(TextArea component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	/**
	 * All the typed overloads share this body; this one takes any other component, and Java picks
	 * the most specific overload for the argument's static type.
	 */
	public void place(Component component, int x, int y, int w, int h,
			int fill, int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Panel component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Canvas component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Label component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Checkbox component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Button component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Choice component, int x, int y, int w, int h, int fill,
			int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(Scrollbar component, int x, int y, int w, int h,
			int fill, int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	public void place(ScrollPane component, int x, int y, int w, int h,
			int fill, int anchor) {
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter.fill = getFill(fill);
		gc_enter.anchor = getAnchor(anchor);
		gb_enter.setConstraints(component, gc_enter);
		add(component);
	}

	// maps a simple fill code to a GridBagConstraints fill value
	public int getFill(int fill) {
		// Codes 0 to 3 give NONE, HORIZONTAL, VERTICAL and BOTH, 4 gives RELATIVE, and any other
		// code falls back to NONE.
		int rtn = 0;
		switch (fill) {
		case 0:
			rtn = GridBagConstraints.NONE;
			break;
		case 1:
			rtn = GridBagConstraints.HORIZONTAL;
			break;
		case 2:
			rtn = GridBagConstraints.VERTICAL;
			break;
		case 3:
			rtn = GridBagConstraints.BOTH;
			break;
		case 4:
			rtn = GridBagConstraints.RELATIVE;
			break;
		default:
			rtn = GridBagConstraints.NONE;
			break;
		}
		return rtn;
	}

	// maps a simple anchor code to a GridBagConstraints anchor value
	public int getAnchor(int anchor) {
		// Codes 0 to 4 give CENTER, WEST, EAST, NORTH and SOUTH; any other code, for example 7,
		// gives CENTER.
		int rtn = 0;
		switch (anchor) {
		case 0:
			rtn = GridBagConstraints.CENTER;
			break;
		case 1:
			rtn = GridBagConstraints.WEST;
			break;
		case 2:
			rtn = GridBagConstraints.EAST;
			break;
		case 3:
			rtn = GridBagConstraints.NORTH;
			break;
		case 4:
			rtn = GridBagConstraints.SOUTH;
			break;
		default:
			rtn = GridBagConstraints.CENTER;
			break;
		}
		return rtn;
	}

	/**
	 * Writes cell, span, weights and a fresh 1-pixel inset on every side into arg_gc. place always
	 * passes weights of 0, so cells never take extra space and GridBagLayout keeps the whole grid
	 * centered in the panel.
	 */
	public void makeConstraints(GridBagConstraints arg_gc, int gx, int gy,
			int gw, int gh, int wx, int wy) {
		Insets setting = new Insets(1, 1, 1, 1);
		arg_gc.gridx = gx;
		arg_gc.gridy = gy;
		arg_gc.gridwidth = gw;
		arg_gc.gridheight = gh;
		arg_gc.weightx = wx;
		arg_gc.weighty = wy;
		arg_gc.insets = setting;
	}
}
