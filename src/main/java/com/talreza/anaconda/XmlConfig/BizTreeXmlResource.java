/*
 * Keeps one shared BusinessTreeParser in a static field and exposes it through a single instance
 * built in the static initializer, so every caller works on the same business trees. getInstance
 * creates the parser lazily and must run before the other methods, since they all dereference it.
 * Lookups walk the top-level trees and then their children depth-first, and createBusinessTree
 * uses that lookup to decide between adding a new top-level tree and attaching a child.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessTree;
import com.talreza.anaconda.business.BusinessTreeParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;

public class BizTreeXmlResource 
{
	private static BizTreeXmlResource xmlResource = null;;    
	private static BusinessTreeParser mCache = null;
	private static File file = null; 
	
	static 
	{
        try 
        {
        	xmlResource = new BizTreeXmlResource();
        } 
        catch (Exception e) 
        {
        	xmlResource = null;
        }     
    } 

    /**
     * Synchronized on the class, so concurrent first calls cannot build two parsers; after release
     * the next call builds a fresh one.
     */
    public synchronized static BizTreeXmlResource getInstance()
    throws XmlProcessingException, FileNotFoundException, Exception 
    {
        if (mCache==null) 
        {
        	mCache = new BusinessTreeParser();
        }

        return xmlResource;
    }
    
    public Iterator getBusinessTree() throws Exception
    {
    	return mCache.getBusinessTree();
    }
    
    public BusinessTree getBusinessTree(String strKey) throws Exception
    {
    	return mCache.getBusinessTree(strKey);
    }
  
    
    /**
     * Drops the tree from the in-memory cache first, then has the parser delete the file of the
     * same name.
     */
    public void removeBusinessTree(String strName) throws Exception
    {
    	mCache.removeBusinessTree(strName);
    	
    	mCache.removeBusinessTreeFile(strName);
    }
    
    /**
     * 첫 번째 Tree부터 하위 Tree까지 검색
     */
    public BusinessTree searchBusinessTree(String strName) throws Exception
    {
        // Tries each top-level tree in cache order and returns the first hit, so when two trees
        // hold the same node name the earlier top-level tree wins; null when nothing matches or
        // the cache is empty.
        Iterator iterator = mCache.iterator();
        
        BusinessTree  rtn_bt = null;
        
        while (iterator.hasNext()) 
        {
        	rtn_bt = searchBusinessTree((BusinessTree)iterator.next(), strName);
        	
        	if (rtn_bt!=null)
        	{
        		return rtn_bt;
        	}
        }
        return null;
    }
    
    /**
     * 주어진 tree부터 하위 tree까지 재귀 검색
     */
    public BusinessTree searchBusinessTree(BusinessTree bt, String strName) throws Exception
    {
    	BusinessTree  rtn_bt = null;
    	
    	// Pre-order: the node itself is compared before its children, and each child's whole
    	// subtree is searched before the next sibling.
    	if (bt == null)
    	{
    		return null;
    	}
    	else if (bt.getNodeName().equals(strName))
    	{
    		return bt;
    	}
    	else
    	{
    		if (bt.hasChild())
    		{
    			Iterator it = bt.iterator();
    			
    			while (it.hasNext())
    			{
    				BusinessTree tmp_bt = (BusinessTree)it.next();
    				
    				rtn_bt = searchBusinessTree(tmp_bt, strName);
    				
    				if (rtn_bt!=null) 
    				{
    					return rtn_bt;
    				}
    			}
    			
    			return null;
    		}
    		else
    		{
    			return null;
    		}
    	}
        
    }
    
    /**
     * 부모 tree가 없으면 새 최상위 tree를 만들고, 있으면 자식으로 추가
     */
    public BusinessTree createBusinessTree(String parent_node_name, BusinessData node, BusinessData data) throws Exception
    {
    	BusinessTree businessTree = this.searchBusinessTree(parent_node_name);
    	
    	
    	// No tree has parent_node_name, so node becomes a new top-level tree at depth 1, and that
    	// new tree is returned.
    	if (businessTree==null)
    	{
    		ExceptionCenter.debug(this, "----------------------------------");
    		ExceptionCenter.debug(this, "Business Parent Tree is NULL");
    		ExceptionCenter.debug(this, "----------------------------------");     
    		
    		businessTree = new BusinessTree();
    		businessTree.setBusinessName(node.getBusinessName());
    		businessTree.setNode(node);
    		businessTree.setDepth(1);
    		businessTree.setBusinessData(data);
    		
    		mCache.addBusinessTree(businessTree);
    	}
    	else
    	{
    		ExceptionCenter.debug(this, "----------------------------------");
    		ExceptionCenter.debug(this, "Business Parent Tree is NOT NULL");
    		ExceptionCenter.debug(this, "----------------------------------");

    		// The child gets no depth here, and the method returns the parent tree, not the new
    		// child.
    		BusinessTree bt = new BusinessTree();
        	
    		bt.setBusinessName(node.getBusinessName());
    		bt.setNode(node);
    		bt.setBusinessData(data);
        	
    		businessTree.addChild(bt);
    	}
    	
    	return businessTree;
    }
    
    public synchronized void save()
    throws Exception
    {
    	mCache.save();
    }
    
    public synchronized void save(BusinessTree businessTree) throws Exception
    {
    	mCache.save(businessTree);
    }
    
    /**
     * Only clears the reference and saves nothing, so getInstance must run again before any other
     * method.
     */
    public synchronized void release()
    {
    	mCache = null;
    }
    
    public int size()
    {
    	return mCache.size();
    }
}
