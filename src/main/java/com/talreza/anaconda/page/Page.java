/*
 * Adds nothing to DefaultXmlData and behaves exactly as one.
 */
package com.talreza.anaconda.page;

import com.talreza.anaconda.value.DefaultXmlData;

public class Page extends DefaultXmlData {

}
