/*
 * Checks the HTML that the requirement documents build. Headings from h1 to h4 are joined by
 * </br>, and sections are numbered in a fixed order. A specification numbers its vision sections
 * apart from its use case sections, and a use case's sections are indented and filled so that no
 * null text appears.
 */
package com.talreza.sdlc.requirement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RequirementDocumentTest {

	@Test
	void visionDocumentRendersNumberedSections() {
		VisionDocument doc = new VisionDocument("Shop");
		doc.writeOverview("An online shop");
		doc.writeAppendix("none");
		String html = doc.getDocumentAll();
		assertTrue(html.startsWith("<h1>Vision Document</h1></br><h2>Shop</h2>"), html);
		assertTrue(html.contains("<h3>1.Overview</h3></br><h4>An online shop</h4>"));
		// Appendix is section 10, and it closes the document with a trailing </br>.
		assertTrue(html.endsWith("<h3>10.Appendix</h3></br><h4>none</h4></br>"));
	}

	@Test
	void specificationKeepsVisionSectionsApartFromUseCaseSections() {
		SoftwareRequirementSpecification srs = new SoftwareRequirementSpecification("Shop");
		srs.writeStakeHolder("buyers");
		srs.writeUseCaseList("order");
		assertEquals("buyers", srs.getStakeHolder());
		String html = srs.getDocumentAll();
		assertTrue(html.contains("<h3>6.UseCase List</h3></br><h4>order</h4>"), html);
		// The stakeholder text comes back unchanged from getStakeHolder and is rendered as section
		// 11.
		assertTrue(html.contains("<h3>11.Stakeholder</h3></br><h4>buyers</h4>"), html);
	}

	@Test
	void useCaseRendersItsEightSections() {
		UseCase useCase = new UseCase("Order");
		// Index 1 fills the second section, (2) Actor, so indices start at zero.
		useCase.write(1, "buyer");
		String html = useCase.getDocumentAll();
		assertTrue(html.contains("<h3>      (2) Actor</h3></br><h4>                  buyer</h4>"), html);
		assertTrue(html.contains("(8) Alternative"));
		assertFalse(html.contains("null"), html);
	}
}
