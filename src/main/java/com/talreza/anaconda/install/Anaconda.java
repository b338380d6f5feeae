/*
 * Declares storage operations for business XML data: saving or deleting one entry, loading one
 * entry or all entries, and saving everything.
 */
package com.talreza.anaconda.install;

import com.talreza.anaconda.business.BusinessXmlData;

public interface Anaconda {

	public void save(String directory, String tail, BusinessXmlData businessXmlData) throws Exception;

	public void delete(String key, String path) throws Exception;

	public void loadAll() throws Exception;

	public void load(String xml_key, String xml_kind) throws Exception;

	public void saveAll() throws Exception;

}
