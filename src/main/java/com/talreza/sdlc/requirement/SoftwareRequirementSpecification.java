/*
 * Extends the vision document to fifteen sections by inserting five requirement sections, UseCase
 * List through Navigation Map, between Feature and Stakeholder, and adds an index-based write
 * method for each.
 */
package com.talreza.sdlc.requirement;

public class SoftwareRequirementSpecification extends VisionDocument{
	public SoftwareRequirementSpecification(String projectName){
		super(projectName);
		this.setDocumentType("Software Requirement Specification");
		
		// This replaces the ten names the VisionDocument constructor set up, and makeTable then
		// runs again with the longer list; the indices 5 to 9 used by the writers below depend on
		// this order.
		tables = new String[15];
		tables[0] = "Overview";
		tables[1] = "Objective";
		tables[2] = "Opportunity";
		tables[3] = "Problem";
		tables[4] = "Feature";
		
		tables[5]="UseCase List";
		tables[6]="System Sequence List";
		tables[7]="UseCase Spec.";
		tables[8]="User Experience Model";
		tables[9]="Navigation Map";
		
		tables[10] = "Stakeholder";
		tables[11] = "Risks";
		tables[12] = "Constraints";
		tables[13] = "Glossory";
		tables[14] = "Appendix";
		
		makeTable(tables);
	}
	public void writeUseCaseList(String useCaseList){
		write(5, useCaseList);
	}
	public void writeSystemSequenceList(String systemSequenceList){
		write(6, systemSequenceList);
	}
	public void writeUseCaseSpec(String useCaseSpec){
		write(7, useCaseSpec);
	}
	
	public void writeUserExperienceModel(String writeUserExperienceModel){
		write(8, writeUserExperienceModel);
	}
	
	public void writeNavigationMap(String navigationMap){
		write(9, navigationMap);
	}
}
