/*
 * Walks a directory recursively and mirrors it as nested maps, where each node lists its entries
 * under children, ready to be serialized. makeJSTree and addJSTree build nodes with a generated
 * id, absolute-path text and state flags, and getJSTree wraps that root under core.data.
 * makeFilePathTree and addFileTree build nodes with path, name, size and type instead. In both
 * walks the public method creates the root when given null. Each add method builds a node and
 * attaches it to its parent before the walk descends into it.
 */
package com.talreza.trinity.factory.ui;

import com.talreza.anaconda.XmlConfig.AutoSeq;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilePathUtil {

	/**
	 * The result has the shape {core: {data: [root]}}, where root is the whole tree from
	 * makeJSTree.
	 */
	public Map<String,Object> getJSTree(String filePath){
		
		Map<String,Object> m = this.makeJSTree(new File(filePath),null);
		Map<String,Object> core = new HashMap<String,Object>();
		Map<String,Object> data = new HashMap<String,Object>();
		core.put("core",data);
		data.put("data",new ArrayList<Object>());
		
		((ArrayList)data.get("data")).add(m);
		
		return core;
	}
	
	/**
	 * Packs the three flags as Booleans under opened, disabled and selected. Both walks pass open
	 * true, disable false and select true for every node.
	 */
	public Map<String,Object> getTreeOpenYN(boolean open,boolean disable,boolean select){
		Map<String,Object> m = new HashMap<String,Object>();
		m.put("opened",Boolean.valueOf(open));
		m.put("disabled",Boolean.valueOf(disable));
		m.put("selected",Boolean.valueOf(select));
		
		return m;
	}
	
	public Map<String,Object> makeJSTree(File dir,Map<String,Object> map){
		// A null map marks the top call, so the root node is created here. Recursive calls instead
		// pass the child node that addJSTree has just built.
		if(map==null){
			map = new HashMap<String,Object>();
			map.put("id",AutoSeq.genKey("TR"));
			map.put("text",dir.getAbsolutePath());
			map.put("state",this.getTreeOpenYN(true,false,true));
		}
		
		try {
			// listFiles returns null for a plain file or on an I/O error. The loop then throws,
			// the exception is printed and the node is returned without children, so a file path
			// yields a lone root.
			File[] files = dir.listFiles();
			
			for(File file : files){
				if(file.isDirectory()){
					// Each directory is attached first and then filled recursively, so nesting
					// follows the disk. Child order is whatever listFiles gives, which is not
					// sorted.
					Map<String,Object> m = this.addJSTree(map,file,true);
					makeJSTree(file,m);
				}else{
					this.addJSTree(map,file,true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	private Map<String,Object> addJSTree(Map<String,Object> map,File file,boolean isChild){
		Map<String,Object> m = new HashMap<String,Object>();
		m.put("id",AutoSeq.genKey("TR"));
		m.put("text",file.getAbsolutePath());
		m.put("state",this.getTreeOpenYN(true,false,true));
		
		// The children list is created only with the first child, so files and empty directories
		// carry no children key. With isChild false the node is built but never attached.
		if(isChild){
			if(map.get("children")==null){
				map.put("children",new ArrayList<Object>());
			}
			((ArrayList)map.get("children")).add(m);
		}
		return m;
	}
	
	public Map<String,Object> getFileTreeJson(String filePath){
		Map<String,Object> m = this.makeFilePathTree(new File(filePath),null);
		return m;
	}
	
	/**
	 * Same walk as makeJSTree, but nodes carry path, name, size and type. Size is the file length.
	 * Extension is always empty.
	 */
	public Map<String,Object> makeFilePathTree(File dir,Map<String,Object> map) {
		if(map==null){
			map = new HashMap<String,Object>();
			map.put("path", dir.getAbsolutePath());
			map.put("name", dir.getName());
			map.put("size", dir.length());
			if(dir.isDirectory()){
				map.put("type", "directory");
			}else{
				map.put("type", "file");
				map.put("extension", "");
			}
		}
		
		try {
			// A null listing behaves as in makeJSTree, so a file root comes back as a single node
			// with no children.
			File[] files = dir.listFiles();
			
			for(File file : files){
				if(file.isDirectory()){
					Map<String,Object> m = this.addFileTree(map,file,true);
					makeFilePathTree(file,m);
				}else{
					this.addFileTree(map,file,true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	private Map<String,Object> addFileTree(Map<String,Object> map,File file,boolean isChild){
		Map<String,Object> m = new HashMap<String,Object>();
		m.put("path", file.getAbsolutePath());
		m.put("name", file.getName());
		m.put("size", file.length());
		if(file.isDirectory()){
			m.put("type","directory");
		}else{
			m.put("type","file");
			m.put("extension", "");
		}
		
		if(isChild){
			if(map.get("children")==null){
				map.put("children", new ArrayList<Object>());
			}
			((ArrayList)map.get("children")).add(m);
		}
		
		return m;
	}
}
