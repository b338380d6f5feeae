/*
 * Fills the "member" parameter group of a BusinessData and checks that DefaultMapper builds a
 * Member from its class name. The string "41" must arrive as the int 41, the private name must be
 * set through its setter, and grade, which has no value, must keep "none". An unknown class name
 * must throw with the name in the message.
 */
package com.talreza.anaconda.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.business.BusinessData;

import org.junit.jupiter.api.Test;

class DefaultMapperTest {

	public static class Member {
		public int age;
		public String grade = "none";
		private String name;

		public void setName(String name) {
			this.name = name;
		}
	}

	@Test
	void mapsDtoParamsToFieldsAndSetters() throws Exception {
		BusinessData bd = new BusinessData();
		bd.createBPParam("member");
		bd.setBPParamValue("member", "age", "41");
		bd.setBPParamValue("member", "name", "kim");
		Member m = (Member) new DefaultMapper().mapped(bd, Member.class.getName(), "member");
		assertEquals(41, m.age);
		assertEquals("kim", m.name);
		assertEquals("none", m.grade);

		Exception e = assertThrows(Exception.class, () -> new DefaultMapper().mapped(bd, "no.such.Dto", "member"));
		assertTrue(e.getMessage().contains("no.such.Dto"));
	}
}
