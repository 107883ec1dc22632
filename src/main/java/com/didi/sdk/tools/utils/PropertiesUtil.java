/*
 * Reads and writes properties files by path, with UTF-8 as the default encoding. Every read goes
 * through loadProperties, which returns an empty Properties instead of null when the file or its
 * parent directory is missing or reading fails. This means getProperty, setProperty and loadMap
 * never receive null from it. setProperty loads the current entries, adds or replaces one key, and
 * rewrites the whole file.
 */
package com.didi.sdk.tools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * 对Properties的二次封装 not null
 */
public final class PropertiesUtil {
	private PropertiesUtil() {}

	public static Properties loadProperties(String filePath) {
		return loadProperties(filePath, "utf-8");
	}

	public static Properties loadProperties(String filePath, String encoding) {
		Properties pps = new Properties();
		try {
			File file = new File(filePath);
			// 相对路径没有父目录，此时只检查文件本身
			File parent = file.getParentFile();
			if(parent != null && !parent.exists()) return pps; 
			if (!file.exists()) return pps;
			Reader in = new InputStreamReader(new FileInputStream(file),
					encoding);
			pps.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pps;
	}

	public static String getProperty(String filePath, String property) {
		return getProperty(filePath, "utf-8", property);
	}

	public static String getProperty(String filePath, String encoding,
			String property) {
		Properties pps = loadProperties(filePath, encoding);
		// Returns null when the key is absent, including when the file could not be read.
		return pps.getProperty(property);
	}

	public static void setProperty(String filePath, String key, String value) {
		setProperty(filePath, "utf-8", key, value);
	}

	public static void setProperty(String filePath, String encoding, String key, String value) {
		try {
			Properties pps = loadProperties(filePath, encoding);
			pps.setProperty(key, value);
			// Opening the output stream truncates the file, so the entries loaded above are the
			// only ones that survive; a missing parent directory makes this throw an IOException,
			// which is caught below.
			Writer writer = new OutputStreamWriter(new FileOutputStream(filePath), encoding);
			// The whole set is written back in the table's own order, so the file's earlier
			// comments and line order are not kept.
			pps.store(writer, "");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static HashMap<String,String> loadMap(String filePath) {
		return loadMap(filePath, "utf-8");
	}
	
	public static HashMap<String,String> loadMap(String filePath, String encoding) {
		HashMap<String, String> map = new HashMap<String, String>();
		Properties pps = loadProperties(filePath, encoding);
		// Keys come from load or setProperty, so each is a String and the cast below holds; an
		// unreadable file gives an empty map.
		Enumeration<?> enu = pps.propertyNames();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			String value = pps.getProperty(key);
			map.put(key, value);
		}
		return map;
	}
}
