/*
 * Loads business trees from the XML files under the directory configured for InitClass.BTCMD,
 * keeps them as list elements, and writes them back through BusinessHelper. Construction resolves
 * the directory, creating it when missing, and walks it recursively. For each .xml file, the root
 * element's first child supplies the node list that BusinessHelper turns into a tree at depth 1.
 * Lookups search by node name, and toXString concatenates every tree's XML.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.Exadapter.XmlAdapter;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Interpreter.XmlParser;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 *
 * This class is for BusinessTree Parser
 * This will hold BusinessTree - XML file
 *
 */
public class BusinessTreeParser  extends BusinessXmlData
{
	private File			BusinessTreeFile;
	private File[] 			BusinessTreeFileList;
	BusinessTree BTData ;	


	/**
	 * Loading happens only when the resolved path exists and is a directory; a read or parse
	 * failure propagates out of the constructor.
	 */
	public BusinessTreeParser() throws Exception,FileNotFoundException, Exception
	{
		super();
		
		String	cacheTime = "";

		if(getBusinessTreeFile().exists() && getBusinessTreeFile().isDirectory() )
		{
			File[] BusinessTreeFileList = getBusinessTreeFile().listFiles();

			loadXML( BusinessTreeFileList );
		}
	}

	private void loadXML( File[] file )  throws Exception
	{
		FileInputStream fis = null;
		
		BusinessHelper helper = new BusinessHelper();
		
		try 
		{
			
			for(int fi=0;  fi <  file.length ; fi++)
			{
				
				if(file[fi].isDirectory() )
				{
					// Each subdirectory is loaded by a recursive call that uses its own stream, so
					// nested folders at any depth contribute trees.
					loadXML(file[fi].listFiles() );
				}
				
				if(file[fi].getName().endsWith(".xml") )
				{
					Document document = null;
					fis = new FileInputStream(file[fi]);

					document = XmlParser.parse(fis);

					Element element = document.getDocumentElement();
					NodeList NList  = element.getFirstChild().getChildNodes()	;
					Node NNode	= null;
					NodeList nodeList = null;
					Node NNNode = null;
					NodeList nnodeList = null; 
					Node NNNNode = null;
					
					BusinessTree businessTree = helper.getBusinessTreeFromNodeList(NList, 1)  ;
					
					

					// A tree is added only when getBusinessTree(String), which compares node
					// names, finds nothing for this tree's business name; otherwise the file's
					// tree is dropped and its path is never recorded.
					if( getBusinessTree( businessTree.getBusinessName() ) == null )
					{
						businessTree.setPATH( file[fi].getAbsolutePath() );
						
						ExceptionCenter.debug(this, "---------<<  TREE NODE NAME  >>------------------");
						ExceptionCenter.debug(businessTree.getNodeName() );
						ExceptionCenter.debug(this, "-------------------------------------------------");
						addBusinessTree(businessTree);
					}

					// The stream is closed for each file, so the finally block only has to close a
					// stream that an exception left open.
					fis.close();
					fis 		= null;
				}
				
			}
			
		}
		catch ( Exception e )
		{
			throw e;
		}
		finally 
		{
			try 
			{
				if ( fis != null ) 	fis.close();
			}
			catch ( Exception e ) {}
		}
	}

	public Iterator getBusinessTree()
	{
		return iterator();
	}

	public  BusinessTree getCurrentBusinessTree()
	{
		return  BTData;
	}

	public String getBusinessName()  {	return NAME;    }
	public void setBusinessName( String strName )  { NAME = strName;  }

	/**
	 * Throws ArrayIndexOutOfBoundsException when the index is outside 0 to size()-1.
	 */
	public BusinessTree getBusinessTree(int iIDX)
	{
		return (BusinessTree) toArray()[iIDX];
	}


	/**
	 * Removes only the first tree whose node name matches. Every tree examined before the match
	 * needs a non-null node, or getNodeName returns null and equals throws NullPointerException.
	 */
	public void removeBusinessTree( String strCollectionName)
	{
		BusinessTree businessTree = null;
		int 	intPosition = -1;
	    	
		for(int i = 0; i < size(); i++)
		{
			businessTree = (BusinessTree) get(i);

			if(businessTree.getNodeName().equals(strCollectionName))
			{
				intPosition = i;
				break;
			}
	    	}

	    	if(intPosition != -1)
		{
			// position으로 삭제.
			remove(intPosition);
	    	}

	}

	public void removeBusinessTreeFile( String businessTreeName) throws Exception, Exception
	{
		File[] file = this.getBusinessTreeFile().listFiles() ;
		BusinessHelper.removeXML( businessTreeName, file );
	}

	/**
	 * Returns the first tree whose node name equals the argument, or null when none does;
	 * resetting to null inside the loop is what makes a miss return null. A null argument throws
	 * NullPointerException.
	 */
	public BusinessTree getBusinessTree(String businessName)
	{
		Iterator iterator = iterator();

		BusinessTree businessTree = null;

		while (iterator.hasNext())
		{
			businessTree = (BusinessTree) iterator.next();

			if (businessName.equals(businessTree.getNodeName())) {
				break;
			}

			businessTree = null;
		}

		return businessTree;
	}

	public void setBusinessTree(int iIDX, BusinessTree businessTree)
	{
		set( iIDX, businessTree );
	}

	public void addBusinessTree( BusinessTree businessTree)
	{
		add( businessTree );
	}
	
	public String toXString()
	{
		StringBuffer sBuf = new StringBuffer();
		Iterator oIter = iterator();
		BusinessTree objTmp = null;

		while (oIter.hasNext()) {
			objTmp = (BusinessTree) oIter.next();
			sBuf.append(objTmp.toXString());
		}

		return sBuf.toString();
	}

	public void die()
	{
		this.clear();
	}
	
	
	/**
	 * Saves every tree in list order; the nested call to save(BusinessTree) re-enters the same
	 * monitor, which Java intrinsic locks allow.
	 */
	public synchronized void save() throws Exception
	{
		Iterator it = getBusinessTree();
		
		BusinessTree businessTree = null;
		Document document = null;
		
		XmlAdapter xmlAdapter = new XmlAdapter();
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
		String strNow = formatter.format(new Date(System.currentTimeMillis()));

		File file = null;
		
		InitClass mInitClass = InitClass.getInstance();
		
		ExceptionCenter.debug( this, "------------ SAVE FILE NAME (BIZ XML) START -----------------" );

		while(it.hasNext())
		{
			businessTree = (BusinessTree) it.next();
		
			save( businessTree );
		}
		ExceptionCenter.debug( this, "------------ SAVE FILE NAME (BIZ XML) END -----------------" );
		
	}
	
	
	public synchronized void save(BusinessTree businessTree) throws Exception
	{
		BusinessHelper.save(InitClass.BTCMD, InitClass.BIZ_TREE_TAIL, businessTree);
	}
	
	
	public File getBusinessTreeFile() throws Exception
	{
		// The directory is resolved again whenever it no longer exists on disk, so a deleted
		// directory is recreated on the next call.
		if(BusinessTreeFile == null || !BusinessTreeFile.exists() )
		{
			InitClass mInitClass = InitClass.getInstance();
			setBusinessTreeFile(
					  new File(mInitClass.getPath(InitClass.BTCMD) ) );
		}

		return BusinessTreeFile;
	}

	public void setBusinessTreeFile(File businessLogicFile) throws Exception
	{
	    BusinessTreeFile = businessLogicFile;

		if(!BusinessTreeFile.exists())
			BusinessTreeFile.mkdirs();
	}
	
	
	private String _null(String strData)
	{
			return (strData == null) ? "" : strData;
	}
	
	/**
	 * Returns "" when the node, its attribute map or the named attribute is missing.
	 */
	private String _getAttribute(Node node, String strName)
	{
			if(node == null)	return "";
			if(node.getAttributes() == null)	return "";
	
			Node item = node.getAttributes().getNamedItem(strName);
	
			if (item != null) 	return item.getNodeValue();
			else						return "";
	}
	
	
}
