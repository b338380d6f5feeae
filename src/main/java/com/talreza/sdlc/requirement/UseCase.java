/*
 * Describes a use case as eight named sections and renders them as one text block, numbering each
 * section under a top heading.
 */
package com.talreza.sdlc.requirement;

import com.talreza.sdlc.DocumentObject;

public class UseCase extends DocumentObject{
	public UseCase(String useCaseName) {
		super(useCaseName,"UseCase");
		
		tables = new String[8];
		tables[0] = "UseCase Name";
		tables[1] = "Actor";
		tables[2] = "Goal";
		tables[3] = "Pre-Condition";
		tables[4] = "Post-Condition";
		
		tables[5] = "Flow";
		tables[6] = "Exception";
		tables[7] = "Alternative";
		
		makeTable(tables);
	}
	
	@Override
	public String getDocumentAll(){
		StringBuffer sb = new StringBuffer();
		sb.append(this.H1(this.getDocumentType()));
		sb.append(this.line());
		
		for (int i = 0; i < tables.length; i++) {
			// Numbering starts at 1, so tables[0] yields the heading "(1) UseCase Name" after
			// leading spaces, and the section's text follows in an indented H4.
			sb.append(this.H3("      ("+(i+1)+") " + tables[i]));
			sb.append(this.line());
			sb.append(this.H4("                  "+this.getDocument(tables[i])));
			sb.append(this.line());
		}
		
		return sb.toString();
	}
	
	public static void main(String[] args) {
		// Builds one use case and writes text into its first two sections, UseCase Name and Actor.
		UseCase useCase = new UseCase("\ufffd\ufffd\u0169\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae");
		
		useCase.write(0, "\ufffd\ufffd\u0169\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd.");
		useCase.write(1, "\ufffd\ufffd\u0169\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae \ufffd\ufffd\ufffd\ufffd\ufffd\u0534\u03f4\ufffd.");
		
	}
}
