/*
 * Models a tree whose children are the list elements inherited from BusinessCollection. A
 * BusinessData node supplies the node name, Korean name and description, and a second BusinessData
 * is carried as payload. toString renders the tree recursively as XML; depth is stored but not
 * used in rendering.
 */
package com.talreza.anaconda.business;

import java.util.Iterator;

/**
 *
 * This class is for BusinessTree
 *
 */
public class BusinessTree extends BusinessCollection implements IBusinessTree
{
	private int depth;

	public BusinessTree()
	{
	    super();
	}

	public int getDepth() 
	{
		return depth;
	}
	
	public void setDepth( int depth) 
	{
		this.depth = depth;
	}
	
	private BusinessData node;
	
	public BusinessData getNode() 
	{
	    return node;
	}
	
	public void setNode(BusinessData node) 
	{
	    this.node = node;
	}

	public BusinessTree( BusinessData bd ) 
	{
		this.setNode(bd);
	}
	
	/**
	 * This accepts any IBusinessTree, but toString casts every child to BusinessTree, so other
	 * implementations fail when rendered.
	 */
	public void addChild( IBusinessTree tree ) 
	{
	    this.add( tree );
	}
	
	
    	public String getNodeName() 
    	{
    	    if( getNode() == null )		return null;
    	    
    	    else							return getNode().getBusinessName();
    	}
	
	public boolean hasChild() 
	{
		if(size() > 0)	return true;
		else				return false;
    	}
	
    	/**
    	 * These setters delegate to the node and throw NullPointerException when none is set,
    	 * while the matching getters return null instead.
    	 */
    	public void setNodeName(String name) 
    	{
    	    getNode().setBusinessName( name );
    	}
	
    	public void setKorName(String name)
	{
		getNode().setSERVICE_KOR_NAME(name);
	}

    	public String getKorName()
	{
		if( getNode() == null )		return null;
		
		else							return getNode().getSERVICE_KOR_NAME();
	}
	
   	public void setDesc(String name)
	{
		getNode().setDESC(name);
	}

   	public String getDesc()
	{
		if( getNode() == null )		return null;
		
		else							return getNode().getDESC();
	}
	
	private BusinessData businessData;
	public BusinessData getBusinessData() 
	{
	    return businessData;
	}
	public void setBusinessData(BusinessData businessData) 
	{
	    this.businessData = businessData;
	}
	
    	public String toXString()
	{
		return this.toString();
    	}

    	/**
    	 * Children are rendered first, by recursion, into a buffer that is placed after the node
    	 * and data sections; null children are skipped. The tag and id use the collection's
    	 * business name, not the node name. For example, a tree "A" with Korean name "K" and no
    	 * node, data or children gives <A BIZ_COLLECTION_KOR_NAME="K" id="A"
    	 * ><BUSINESS_TREE_NODE></BUSINESS_TREE_NODE><BUSINESS_TREE_DATA></BUSINESS_TREE_DATA><BUSINESS_TREE_CHILD></BUSINESS_TREE_CHILD></A>.
    	 */
    	public String toString()
	{
		String strRtn = "";
		String strBusinessData = "";
		String strNode = "";

		StringBuffer sb = new StringBuffer();
		Object		object = null;
		BusinessTree bt = null;
		Iterator	it = this.iterator();

		/*
		 * Tree (Child)
		 */
			while(it.hasNext())
			{
			object = it.next();
			if(object != null)
			{
				bt = (BusinessTree)object;
				sb.append(bt.toString());
			}
			}

		/*
		 * Node
		 */
		if(getNode() != null)		strNode = getNode().toXString();

		/*
		 * Business Data
		 */
		if(getBusinessData() != null)		strBusinessData = getBusinessData().toXString();

			strRtn =
					 "<" + getBusinessName() +" "
					 +"BIZ_COLLECTION_KOR_NAME"+"=\""+getBIZ_COLLECTION_KOR_NAME()+"\" " 
					 +"id"+"=\""+getBusinessName()+"\" " 
					 +">"

					   +"<" + "BUSINESS_TREE_NODE"+">"
					   +strNode
					   +"</" + "BUSINESS_TREE_NODE"+">"

					   +"<" + "BUSINESS_TREE_DATA"+">"
					   +strBusinessData
					   +"</" + "BUSINESS_TREE_DATA"+">"

					   +"<" + "BUSINESS_TREE_CHILD"+">"
					   +sb.toString()
					   +"</" + "BUSINESS_TREE_CHILD"+">"

					+"</" + getBusinessName() +">"
			;

		return strRtn;
    	}

}
