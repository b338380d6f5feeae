/*
 * Models a project's vision document as ten named sections: the constructor lists them in order
 * and hands them to makeTable, and each write and get pair stores or reads one section's text
 * through writeDocument and getDocument, keyed by the section's name.
 * SoftwareRequirementSpecification builds on this layout.
 */
package com.talreza.sdlc.requirement;

import com.talreza.sdlc.DocumentObject;

public class VisionDocument  extends DocumentObject{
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
		// Accessors of the first five sections index tables; the later ones name their section,
		// since a subclass may put its own sections between them.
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
	
	/**
	 * For example, Stakeholder is tables[5] here but tables[10] in
	 * SoftwareRequirementSpecification, where tables[5] is UseCase List, so writing by name still
	 * reaches the right section.
	 */
	public void writeStakeHolder(String contents){
		this.writeDocument("Stakeholder",contents);
	}
	
	public void writeRisks(String contents){
		this.writeDocument("Risks",contents);
	}
	
	public void writeConstraints(String contents){
		this.writeDocument("Constraints",contents);
	}
	
	public void writeGlossory(String contents){
		this.writeDocument("Glossory",contents);
	}
	
	public void writeAppendix(String contents){
		this.writeDocument("Appendix",contents);
	}
	
	/**
	 * Getters follow the same split as the writers; the first five names keep indices 0 to 4 in
	 * both classes, so reading them by index gives the same section either way.
	 */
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
		return this.getDocument("Stakeholder");
	}
	
	public String getRisks(){
		return this.getDocument("Risks");
	}
	
	public String getConstraints(){
		return this.getDocument("Constraints");
	}
	
	public String getGlossory(){
		return this.getDocument("Glossory");
	}
	
	public String getAppendix(){
		return this.getDocument("Appendix");
	}
}
