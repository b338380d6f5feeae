package com.talreza.sdlc.requirement;

import com.talreza.sdlc.DocumentObject;

public class VisionDocument  extends DocumentObject{
	/**
	 * Section names are the keys for the stored text, so each write/get pair must use the same
	 * index. Changing a name changes the key under which text is stored.
	 */
	public VisionDocument(String projectName){
		super(projectName,"Vision Document");
		tables = new String[10];
		tables[0] = "Overview";
		tables[1] = "Objective";
		tables[2] = "Opportunity";
		tables[3] = "Problem";
		tables[4] = "Feature";
		tables[5] = "Stakeholder";
		tables[6] = "Risks";
		tables[7] = "Constraints";
		tables[8] = "Glossory";
		tables[9] = "Appendix";
		
		makeTable(tables);
	}
	
	public void writeOverview(String overView){
		// Accessors index tables when called, so in a subclass that replaces tables the same index
		// names that subclass's section.
		this.writeDocument(tables[0],overView);
	}
	
	public void writeObjective(String objective){
		this.writeDocument(tables[1],objective);
	}
	
	public void writeOpportunity(String contents){
		this.writeDocument(tables[2],contents);
	}
	
	public void writeProblem(String contents){
		this.writeDocument(tables[3],contents);		
	}
	
	public void writeFeature(String contents){
		this.writeDocument(tables[4],contents);		
	}
	
	public void writeStakeHolder(String contents){
		this.writeDocument(tables[5],contents);
	}
	
	public void writeRisks(String contents){
		this.writeDocument(tables[6],contents);
	}
	
	public void writeConstraints(String contents){
		this.writeDocument(tables[7],contents);
	}
	
	public void writeGlossory(String contents){
		this.writeDocument(tables[8],contents);
	}
	
	public void writeAppendix(String contents){
		this.writeDocument(tables[9],contents);
	}
	
	public String getOverview(){
		return this.getDocument(tables[0]);
	}
	
	public String getObjective(){
		return this.getDocument(tables[1]);
	}
	
	public String getOpportunity(){
		return this.getDocument(tables[2]);
	}
	
	public String getProblem(){
		return this.getDocument(tables[3]);
	}
	
	public String getFeature(){
		return this.getDocument(tables[4]);
	}
	
	public String getStakeHolder(){
		return this.getDocument(tables[5]);
	}
	
	public String getRisks(){
		return this.getDocument(tables[6]);
	}
	
	public String getConstraints(){
		return this.getDocument(tables[7]);
	}
	
	public String getGlossory(){
		return this.getDocument(tables[8]);
	}
	
	public String getAppendix(){
		return this.getDocument(tables[9]);
	}
}
