/*
 * Prepares the project screen: before the action runs, it stores names, a page size of 10 and
 * several parallel arrays of headings, field names, link settings and form settings as request
 * attributes, and after the action it adds nothing. Both hooks return a fresh ReturnValue with
 * mBRtn set to true rather than the returnValue they receive.
 */
package com.talreza.sdlc.interceptor;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.front.RequestHelper;
import com.talreza.anaconda.intercepter.ActionIntercepter;
import com.talreza.anaconda.value.ReturnValue;

public class SDLCProjectInterceptor extends ActionIntercepter {

	@Override
	public ReturnValue invokeAfterMethod(RequestHelper requestHelper, BusinessData dr,
			ReturnValue returnValue) throws Exception {

		// The incoming returnValue is not consulted, so whatever the action produced is not passed
		// on from here.
		ReturnValue rv = new ReturnValue();
		rv.mBRtn = true;
		return rv;
	}

	@Override
	public ReturnValue invokeBeforeMethod(RequestHelper requestHelper, BusinessData dr,
			ReturnValue returnValue) throws Exception {

		ReturnValue rv = new ReturnValue();

		requestHelper.setAttr("dfdx_name", "SDLC.project");
		requestHelper.setAttr("dfdx_type", "project");
		requestHelper.setAttr("subject_name", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae");
		requestHelper.setAttr("page_size", "10");

		/////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// 신규 디시전 테이블에 필요한 데이터들
		String[][] array_data_list = {	{	"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae\ufffd\u0338\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd" }
        								,	{	"project_name", "project_start_date", "project_end_date", "project_overview" }
		};
		/////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// 목록에서 링크를 걸고 싶은 항목들
		// 번호, 링크명, 링크데이타
		String[][] array_link = {	{	"0", "go_subject", "project_name" }
		};
			
		/////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// 목록의 링크를 조립할 때 쓰는 구분자들
		String[] array_link_delim = {	"javascript:", "(","'",",","'",")"
		};
		
		// 디시전 등록용
		String[] array_insert_cols = {	"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae\ufffd\u0338\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd" };
		String[] array_insert_datas = {	"project_name", "project_start_date",  "project_end_date", "project_overview" };
		// Each form row follows the same order as array_insert_datas: an input type, a size, the
		// field name, then "30". The size is one number for text fields and a comma-separated pair
		// for the textarea.
		String[][] array_insert_form = {	{	"text", "30", "project_name", "30" }
		, {	"text", "30", "project_start_date", "30" }
		, {	"text", "30", "project_end_date", "30" }
		, {	"textarea", "60,10", "project_overview", "30" }
		};

		// In array_link, "0" is the index of project_name in the second row of array_data_list,
		// and project_name is also the link data given beside go_subject.
		requestHelper.setAttr("array_data_list", array_data_list);
		requestHelper.setAttr("array_link", array_link);
		requestHelper.setAttr("array_link_delim", array_link_delim);
		
		// insert시 컬럼 인자
		requestHelper.setAttr("array_insert_cols", array_insert_cols);
		requestHelper.setAttr("array_insert_datas", array_insert_datas);
		requestHelper.setAttr("array_insert_form", array_insert_form);

		rv.mBRtn = true;
		return rv;
	}	
}
