package com.valvolia.util.basics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * The PropertiesManager class provides an easy interface to read and write
 * application properties stored in files. All values are stored as strings.
 * PropertiesManager is initialyzed once with a filename (relative or absolute).
 */

public class PropertiesManager {

	//stores the singleton pointer
	private static PropertiesManager instance = null;
	//to hold properties
	SortedMap props = null;
	//keep track of the file name
	private String fileName = null;

	/**
	 * A missing file is created empty so that store() has a target. The JVM exits if the file
	 * cannot be created. fileName keeps the absolute path for store().
	 */
	private PropertiesManager(String propertiesFileName) {

		File f = new File(propertiesFileName);
		if (f.exists()) { //reads properties from ascii files
			this.fileName = f.getAbsolutePath();
			System.out.println("Reading properties from file " + fileName + "...");
		} else { //create it
			f = new File(propertiesFileName);
			try {
				System.out.println("File " + propertiesFileName + " does not exist. Creating a new Properties file...");
				f.createNewFile();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(
						null,
						"Failed to create Properties files\n" + propertiesFileName
								+ "\nPlease check installation (Maybe read-only volume ?)");
				System.out.println(propertiesFileName
						+ " file error. Please check installation.");
				e.printStackTrace();
				System.exit(-1);
			}
			this.fileName = f.getAbsolutePath();
		}

		if (propertiesFileName == null) {
			System.out.print("Properties file not initialized.");
			System.exit(-1);
		}

		props = new TreeMap();
		FileReader fr = null;
		BufferedReader br = null;

		try {

			// Reads the name as given, which resolves to the same file as fileName.
			fr = new FileReader(propertiesFileName);
			br = new BufferedReader(fr);
			String line;

			while ((line = br.readLine()) != null) {
				// Only a "#" in the first column marks a comment. Lines without "=", or starting
				// with it, are ignored, and a repeated key keeps its last value.
				if (line.startsWith("#")) {
					continue; //it is a comment
				}
				int idx = line.indexOf("=");
				if (idx > 0) {
					String key = line.substring(0, idx).trim();
					String value = line.substring(idx + 1).trim();
					// Apostrophes let a value keep surrounding spaces: "k = ' a '" stores " a ".
					// This is the form store() writes back.
					if (value.startsWith("'") && value.endsWith("'")) { //string quoted with apostrophes ?
						value = value.substring(1, value.length() - 1); //strip them out
					}
					props.put(key, value);
				}
			}
		} catch (Exception e) {
			System.out.print(propertiesFileName
					+ " file error. Please check installation.");
			e.printStackTrace();
			System.exit(-1);
		} finally {
			try {
				br.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				fr.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}//constructor

	/**
	 * Each call replaces the singleton, and unsaved changes of the previous one are lost. It must
	 * be called before any other accessor.
	 */
	public static void init(String propertiesFileName) {
		instance = new PropertiesManager(propertiesFileName);
	}

	/**
	 * Returns null for an unknown key.
	 */
	public static String getString(String key) {
		return (String)instance.props.get(key);
	}//getString

	/**
	 * The default applies only when the key is absent; a key present with an empty value returns
	 * "".
	 */
	public static String getString(String key, String defaultValue) {
		if (instance.props.containsKey(key.trim())) {
			return getString(key);
		}
		return defaultValue;
	}//getString

	public static void setString(String key, String value) {
		instance.props.put(key.trim(), value);
	}//setString

	public static void setBoolean(String key, boolean value) {
		setString(key, value ? "TRUE" : "FALSE");
	}//setBoolean

	/**
	 * Only TRUE, 1 or YES, in any case, read as true. Any other stored value, such as "Y", reads
	 * as false rather than as the default.
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key, defaultValue ? "TRUE" : "FALSE").toUpperCase();
		return value.equals("TRUE") || value.equals("1")
				|| value.equals("YES");
	}//getBoolean

	public static void setInt(String key, int value) {
		setString(key, new StringBuffer().append("").append(value).toString());
	}//setInt

	/**
	 * An unparsable stored value throws NumberFormatException naming the key and the file.
	 */
	public static int getInt(String key, int defaultValue) {
		String value = getString(key, new StringBuffer().append("").append(defaultValue).toString());
		int res = 0;
		try {
			res = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new NumberFormatException(new StringBuffer().append(value)
					.append(" is an invalid integer value for key ").append(
							key).append(" in file ").append(instance.fileName).toString());
		}
		return res;
	}//getInt

	public static void setDouble(String key, double value) {
		setString(key, new StringBuffer().append("").append(value).toString());
	}//setDouble

	public static double getDouble(String key, double defaultValue) {
		String value = getString(key, new StringBuffer().append("").append(defaultValue).toString());
		double res = 0;
		try {
			res = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new NumberFormatException(new StringBuffer().append(value).append(
					" is an invalid double value for key ").append(key).append(" in file ")
					.append(instance.fileName).toString());
		}
		return res;
	}

	/**
	 *  Gets the the Properties value in form <ROOT>.<numerical index>=
	 *
	 * @param  entry  the root of the keys
	 * @return        The Properties value
	 */
	public static Iterator getProperties(String entry) {
		int count = 0;
		ArrayList properties = new ArrayList();
		String key = new StringBuffer().append(entry).append(".").append(count).toString();
		String value = getString(key, null);
		while (value != null) {
			properties.add(value);
			count++;
			key = new StringBuffer().append(entry).append(".").append(count).toString();
			value = getString(key, null);
		}//while
		return properties.iterator();
	}//getProperties

	/**
	 * Writes the values from index 0 in order, then removes the next ten indexes so that stale
	 * entries from a longer earlier list are not stored. For example, writing 3 values over 5
	 * removes A.3 and A.4.
	 */
	public static void setProperties(String entry, Iterator datas) {
		int count = 0;
		while (datas.hasNext()) {
			String key = new StringBuffer().append(entry).append(".").append(count).toString();
			String value = (String)datas.next();
			setString(key, value);
			count++;
		}//while
		//erase up to 10 leftover entries
		for (int i = count; i < (count + 10); i++) {
			remove(new StringBuffer().append(entry).append(".").append(i).toString());
		}
	}

	/**
	 * Gets a decrypted string from the repertory.
	 *
	 * @param key  the repertory key
	 * @return the object stored in the repertory
	 */
	public static String getCryptedString(String key) {
		return StringUtilities.decrypt(getString(key));
	}

	/**
	 * Gets a decrypted string from the repertory. Unknown keys return the
	 * given default value.
	 *
	 * @param key  the repertory key
	 * @return the object stored in the repertory
	 */
	public static String getCryptedString(String key, String defaultValue) {
		// The default applies only when the key is absent; a present value is always decrypted.
		String value = getString(key);
		return (value == null) ? defaultValue : StringUtilities.decrypt(value);
	}

	public static void setCryptedString(String key, String value) {
		setString(key, StringUtilities.encrypt(value));
	}

	/**
	 * Removes a value from the repertory.
	 *
	 * @param key  the repertory key
	 */
	public static void remove(String key) {
		instance.props.remove(key);
	}//remove

	//static methods for convenience using of properties
	public static void setProxySettingsFromProperties() {
		// These are JVM-wide system properties, so they affect every later HTTP connection in the
		// process. The port defaults to "80".
		System.setProperty("http.proxyHost", getString("proxyHost", ""));
		System.setProperty("http.proxyPort", getString("proxyPort", "80"));
	}//setProxySettingsFromProperties

	public static void setProxySettings(String proxyHost, String proxyPort) {
		PropertiesManager.setString("proxyHost", proxyHost);
		PropertiesManager.setString("proxyPort", proxyPort);
		setProxySettingsFromProperties();
	}//setProxySettings

	/**
	 * Rewrites the whole file from memory in sorted key order; comments from the read file are not
	 * kept. Values with leading or trailing spaces are quoted so they read back unchanged.
	 * Failures are printed, not thrown.
	 */
	public static void store() {
		try (FileWriter fileWriter = new FileWriter(instance.fileName);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
			bufferedWriter.write("# " + instance.fileName + " Application Properties\n");
			bufferedWriter.write("# " + (new Date()) + "\n");
			Set entries = instance.props.entrySet();
			Iterator i = entries.iterator();
			while (i.hasNext()) {
				Map.Entry me = (Map.Entry)i.next();
				String value = String.valueOf(me.getValue());
				if (value.startsWith(" ") || value.endsWith(" ")) { //leading and trailing spaces ?
					value = new StringBuffer("'").append(value).append("'").toString();
				}
				bufferedWriter.write(me.getKey() + "=" + value + "\n");
			}//while
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With two arguments, prints the decrypted value of key args[1] from properties file args[0];
	 * otherwise prints JVM and memory information.
	 */
	public static void main(String[] args) {
		//inits from the first command line paramater
		if (args.length > 1) {
			init(args[0]);
			System.out.println(getCryptedString(args[1]));
		} else {
			System.out.println(getJavaVersion());
			System.out.println(getJavaMem());
		}
	}//main

	public static String getJavaVersion() {
		String jvmversion = System.getProperty("java.version", null);
		String vendor = System.getProperty("java.vendor", null);
		String osname = System.getProperty("os.name", null);
		String osarch = System.getProperty("os.arch", "");
		return new StringBuffer().append(jvmversion == null ? "Jvm Unknown" : "Jvm " + jvmversion)
				.append(" ")
				.append(vendor == null ? "" : "from " + vendor)
				.append("    ")
				.append(osname == null ? "" : ("OS " + osname + " " + osarch))
				.toString();
	}//getJavaVersion

	public static String getJavaMem() {
		return new StringBuffer().append("Memory free:")
				.append(Runtime.getRuntime().freeMemory() / 1024).append("k Tot:")
				.append(Runtime.getRuntime().totalMemory() / 1024).append("k Max:")
				.append(Runtime.getRuntime().maxMemory() / 1024).append("k").toString();
	}//getJavaMem

}//classe PropertiesManager
