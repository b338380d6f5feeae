/*
 * AWT panel laid out by a single GridBagLayout, whose place methods put a component at a grid cell
 * with a given span, fill and anchor. Every place overload runs the same steps. makeConstraints
 * fills the shared GridBagConstraints with position, span, zero weights and one-pixel insets, and
 * getFill and getAnchor turn small integer codes into GridBagConstraints constants. The layout
 * then records the constraints before the component is added. The overloads for specific AWT types
 * behave exactly like the Component one.
 */
package my.com.talreza.p2p;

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

public class gPanel extends Panel
{
	private static final long serialVersionUID = 8992218538585082007L;
	
	GridBagLayout gb_enter = new GridBagLayout() ;
	/**
	 * Reused by every place call. GridBagLayout.setConstraints stores a copy, so later changes do
	 * not reach components already placed.
	 */
	GridBagConstraints gc_enter = new GridBagConstraints();

	public gPanel(int w, int h)
	{
		// The size is only a starting value; the parent container's layout may change it.
		setSize ( w,  h) ;
		setLayout(gb_enter) ;
	}

	public void place(TextField C, int x, int y, int w, int h, int f, int a)
	{
		// Weights are always 0 here, so the layout gives extra panel space to no cell and keeps
		// the grid grouped in the middle.
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C) ;
	}

	public void place(TextArea C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter,x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Component C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter,x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Panel C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Canvas C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter,x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Label C, int x, int y, int w, int h, int f, int a)
	{

		makeConstraints(gc_enter,x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Checkbox C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Button C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter,x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Choice C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(Scrollbar C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter, x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	public void place(ScrollPane C, int x, int y, int w, int h, int f, int a)
	{
		makeConstraints(gc_enter,x, y, w, h, 0, 0);
		gc_enter .fill = getFill(f);
		gc_enter .anchor = getAnchor(a);
		gb_enter .setConstraints(C, gc_enter);
		add(C);
	}

	/**
	 * Maps 0 and 3 to NONE, 1 to HORIZONTAL, 2 to VERTICAL, 4 to RELATIVE and 5 to BOTH. Any other
	 * code, for example 7 or -1, also gives NONE.
	 */
	public int getFill(int f)
	{
	int rtn;
	  switch(f)
	  {
		  case 0 : rtn = GridBagConstraints.NONE; break;
		  case 1 : rtn = GridBagConstraints.HORIZONTAL; break;
		  case 2 : rtn = GridBagConstraints.VERTICAL; break;
		  case 3 : rtn = GridBagConstraints.NONE; break;
		  case 4 : rtn = GridBagConstraints.RELATIVE; break;
		  case 5 : rtn = GridBagConstraints.BOTH; break;
		  default : rtn = GridBagConstraints.NONE; break;
	  }
	return rtn;
	}

	/**
	 * Maps 0 to CENTER, 1 to WEST, 2 to EAST, 3 to NORTH and 4 to SOUTH. Any other code, such as
	 * the 5 passed by gFrame.addObject, gives CENTER.
	 */
	public int getAnchor(int a)
	{
		int rtn;
		 switch(a)
		 {
			case 0 : rtn = GridBagConstraints.CENTER; break;
			case 1 : rtn = GridBagConstraints.WEST; break;
			case 2 : rtn = GridBagConstraints.EAST; break;
			case 3 : rtn = GridBagConstraints.NORTH; break;
			case 4 : rtn = GridBagConstraints.SOUTH; break;
			default : rtn = GridBagConstraints.CENTER; break;
		 }
	return rtn;
	}


	/**
	 * Writes into the given constraints object rather than a new one. The weight parameters are
	 * ints, so only whole-number weights can be set through this method.
	 */
	public void makeConstraints(GridBagConstraints arg_gc,  int gx, int gy, int gw, int gh, int wx, int wy)
	{
		// A new Insets on each call leaves a one-pixel gap on every side of the cell.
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
