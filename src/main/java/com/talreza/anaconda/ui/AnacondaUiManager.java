/*
 * Converts between AnacondaUi objects and the program's generic business and XML records. mapField
 * builds an AnacondaUi typed AnacondaUI and registers its six list fields, then calls bind to copy
 * the scalar fields from BusinessData. update and generate write the style and CSS class into a
 * DefaultXmlData under ui_style and ui_class. checkMe claims a collection whose type is
 * AnacondaUI.
 */
package com.talreza.anaconda.ui;

import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.code.AnacondaBasicManager;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

public class AnacondaUiManager extends AnacondaBasicManager {

	@Override
	public void update(Object object, DefaultXmlData dxd) {
		AnacondaUi ui = (AnacondaUi)object;
		
		// Unlike generate, update also copies the type, not just the two optional keys.
		dxd.setTYPE(ui.getType());
		
		if(BusinessHelper.checkNull(ui.getStyle())) {
			dxd.set("ui_style", ui.getStyle());
		}
		
		if(BusinessHelper.checkNull(ui.getCssClass())) {
			dxd.set("ui_class", ui.getCssClass());
		}
	}

	@Override
	public Object mapField(BusinessData businessData) throws IllegalArgumentException, IllegalAccessException {
		AnacondaUi ui = new AnacondaUi();
		ui.setType("AnacondaUI");

		ui.addListTypeField("cssPath", businessData);
		ui.addListTypeField("jsPath", businessData);
		ui.addListTypeField("cssScript", businessData);
		ui.addListTypeField("jsScript", businessData);
		ui.addListTypeField("htmlSource", businessData);
		ui.addListTypeField("jspSource", businessData);
		
		bind(ui, businessData);
		
		return ui;
	}

	@Override
	public Object bind(Object object, BusinessData businessData) {
		AnacondaUi ui = (AnacondaUi)object;
		ui.setFont(businessData.getFieldValue("font"));
		ui.setFontSize(businessData.getFieldValue("fontSize"));
		ui.setHeight(businessData.getFieldValue("height"));
		ui.setName(businessData.getFieldValue("name"));
		
		// The type is overwritten only when checkNull accepts the record's value. Otherwise the
		// type already on the object, such as the AnacondaUI set by mapField, stays.
		if(BusinessHelper.checkNull(businessData.getFieldValue("type"))){
			ui.setType(businessData.getFieldValue("type"));
		}
		
		ui.setWidth(businessData.getFieldValue("width"));
		ui.setCssClass(businessData.getFieldValue("cssClass"));
		ui.setStyle(businessData.getFieldValue("style"));
		
		return ui;
	}

	@Override
	public void generate(Object object, DefaultXmlData dxd) {
		AnacondaUi ui = (AnacondaUi)object;
		
		if(BusinessHelper.checkNull(ui.getStyle())) {
			dxd.set("ui_style", ui.getStyle());
		}
		
		if(BusinessHelper.checkNull(ui.getCssClass())) {
			dxd.set("ui_class", ui.getCssClass());
		}
	}

	@Override
	public boolean checkMe(DefaultXmlDataCollection dxdc) {
		// The comparison is exact and case-sensitive, so a collection typed AnacondaUi does not
		// match.
		return dxdc.getTYPE().equals("AnacondaUI");
	}
}
