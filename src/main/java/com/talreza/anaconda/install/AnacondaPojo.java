/*
 * Keeps business XML definitions as database rows through Spring SQL mapper beans, and writes
 * those rows back out as files. save inserts or updates a row, and delete removes one. load and
 * loadAll fetch rows and pass them to loadXML, which writes each row's contents to disk after
 * moving any existing file into a timestamped backup. loadAll calls saveAll first, so each XML
 * resource and the site and role managers run their own save before the stored rows are written
 * out. Mapper beans are looked up by name on every call, and the casts require them to be
 * SQLMapperImpl.
 */
package com.talreza.anaconda.install;

import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.XmlConfig.BizTreeXmlResource;
import com.talreza.anaconda.XmlConfig.DefaultXmlResource;
import com.talreza.anaconda.XmlConfig.IntercepterSourceXmlResource;
import com.talreza.anaconda.XmlConfig.LayoutXmlResource;
import com.talreza.anaconda.XmlConfig.POJOSourceXmlResource;
import com.talreza.anaconda.XmlConfig.PageXmlResource;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionFilterXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.XmlConfig.WebContextXmlResource;
import com.talreza.anaconda.XmlConfig.WebRoleXmlResource;
import com.talreza.anaconda.business.BusinessXmlData;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.xtreme.role.XtremeRoleManager;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;
import com.talreza.kronos.business.impl.SQLMapperImpl;
import com.talreza.trinity.spring.SpringBeanHelper;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnacondaPojo implements Anaconda {
	static Logger logger = LoggerFactory.getLogger(AnacondaPojo.class);

	/**
	 * Runs selectAnacondaXML with the full parameter map. If it returns any row, updateAnacondaXML
	 * is chosen, otherwise saveAnacondaXML, and the chosen bean runs with the same map.
	 */
	@Override
	public void save(String directory, String tail, BusinessXmlData businessXmlData) throws Exception {
		SQLMapperImpl mapper = (SQLMapperImpl) SpringBeanHelper.getBean("selectAnacondaXML");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("xml_key", businessXmlData.getBusinessName());
		// The contents are the XML that toXml produces for the business name, and the kind is
		// taken from getPATH().
		param.put("xml_contents", businessXmlData.toXml(businessXmlData.getBusinessName()));
		param.put("xml_kind", businessXmlData.getPATH());
		param.put("xml_dir", directory);
		param.put("xml_tail", tail);
		List<Map<String, Object>> result = mapper.execute(param);
		if (result != null && result.size() > 0) {
			mapper = (SQLMapperImpl) SpringBeanHelper.getBean("updateAnacondaXML");
		} else {
			mapper = (SQLMapperImpl) SpringBeanHelper.getBean("saveAnacondaXML");
		}
		mapper.execute(param);
	}

	@Override
	public void delete(String key, String path) throws Exception {
		SQLMapperImpl mapper = (SQLMapperImpl) SpringBeanHelper.getBean("deleteAnacondaXML");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("xml_key", key);
		param.put("xml_kind", path);
		mapper.execute(param);
	}

	@Override
	public void loadAll() throws Exception {
		// Because saveAll runs before the read, each resource's own save has happened before the
		// stored rows overwrite files.
		saveAll();
		SQLMapperImpl mapper = (SQLMapperImpl) SpringBeanHelper.getBean("selectAllAnacondaXML");
		// An empty parameter map is passed to selectAllAnacondaXML.
		Map<String, Object> param = new HashMap<String, Object>();
		List<Map<String, Object>> result = mapper.execute(param);
		loadXML(result);
	}

	@Override
	public void load(String xml_key, String xml_kind) throws Exception {
		SQLMapperImpl mapper = (SQLMapperImpl) SpringBeanHelper.getBean("selectAnacondaXML");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("xml_key", xml_key);
		param.put("xml_kind", xml_kind);
		// A null or empty result writes no file.
		List<Map<String, Object>> result = mapper.execute(param);
		loadXML(result);
	}

	private void loadXML(List<Map<String, Object>> result) {
		if (result != null && result.size() > 0) {
			// One timestamp serves the whole batch, so all backups from one load share it. The HH
			// field counts hours on a 24-hour clock.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String timesec = format.format(new Date(System.currentTimeMillis()));
			result.forEach(m -> {
				// Appending an empty string turns a missing column into the text null instead of
				// throwing.
				String path = m.get("xml_kind") + "";
				String key = m.get("xml_key") + "";
				String dir = m.get("xml_dir") + "";
				String tail = m.get("xml_tail") + "";
				String contents = m.get("xml_contents") + "";
				saveFile(timesec, path, key, dir, tail, contents);
			});
		}
	}

	private void saveFile(String timesec, String path, String key, String dir, String tail, String contents) {
		// An existing dir/key.xml is moved into the backup directory as
		// key.xml.<timestamp>.<tail>. The contents are then written to the file named by path,
		// using the platform default charset. If the move fails, it is logged and nothing is written.
		File f = getXmlFile(key, dir);
		if (f.exists()) {
			logger.debug("Path = " + f.getAbsolutePath());
			// The backup directory path is joined by plain concatenation, so it must end with a
			// separator.
			File rename_file = new File(InitClass.getInstance().getPath(InitClass.BACK_PATH) + key + ".xml."
					+ timesec + "." + tail);
			if (!f.renameTo(rename_file)) {
				logger.error("Backup failed: " + f.getAbsolutePath() + " -> " + rename_file.getAbsolutePath());
				return;
			}
			logger.debug("Path = " + rename_file.getAbsolutePath());
		}
		try {
			FileUtils.writeByteArrayToFile(new File(path), contents.getBytes());
		} catch (IOException e) {
			logger.error(e.toString(), e);
		}
	}

	private File getXmlFile(String key, String dir) {
		// The directory path is stored already joined to the web root, as BusinessHelper.save
		// writes the files.
		File f = new File(InitClass.getInstance().getPath(dir));
		// Missing directories are created before the file object is built inside them.
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(f, key + ".xml");
		return f;
	}

	@Override
	public void saveAll() throws Exception {
		// Each save sits in its own try block, so a failure is logged and the remaining saves
		// still run. None of these exceptions is rethrown.
		try {
			WebActionXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			BizLogicXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			DefaultXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			IntercepterSourceXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			LayoutXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			PageXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			ViewXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			POJOSourceXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			WebActionFilterXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			WebContextXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			WebRoleXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			XtremeSiteManager.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			XtremeRoleManager.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		try {
			BizTreeXmlResource.getInstance().save();
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

}
