package edu.bu.signstream.common.files;

import java.nio.file.Paths;

import javax.swing.ImageIcon;

/**
 * Pathnames to local folders.
 * <ul>
 * <li><b>Resources Path</b> - path to SignStream's built-in resources
 * <li><b>XML Path</b> - path to SignStream's built-in config and other xml files
 * <li><b>SignBank Path</b> - default path to the SignBank directory
 * <li><b>Collection Path</b> - default path to the collections
 * </ul>
 * Paths are determined from the "user.dir" and "bundle" system properties.
 */
public class SSResources {

	public static String libPath;
	public static String resourcesPath;
	public static String rootPath;
	public static final String xmlPath;
	public static final String signbankPath;
	public static final String collectionPath;
	public static String infoPath;
	
	private static String normalize(String p) {
		return Paths.get(p).normalize().toAbsolutePath().toString();
	}
	
	static {
		// resolving the paths makes them both "canonical" (always the same format) and absolute (as opposed to relative)
		String userdir = normalize(System.getProperty("user.dir"));
		boolean isBundle = System.getProperty("bundle") != null;
		
		// In a bundle, user.dir is treated as a directory inside the bundle: lib and Resources are
		// its siblings, and the root is three levels above it.
		if (isBundle) {
			libPath = normalize(userdir + "/../lib");
			resourcesPath = normalize(userdir + "/../Resources");
			rootPath = normalize(userdir + "/../../..");				// move back up to root
			infoPath = resourcesPath + "/info.txt";
		} else {
			libPath = userdir + "/lib";
			resourcesPath = userdir + "/resources";
			rootPath = userdir;
			infoPath = normalize(userdir + "/info.txt");
		}
		// These three are derived from rootPath, so they must be assigned after both branches have
		// set it. Being final, each is assigned exactly once, here.
		xmlPath = rootPath + "/newXMLfiles";
		signbankPath = rootPath + "/signbank";
		collectionPath = rootPath + "/SignStreamDatabases";
		System.out.println("libPath = " + libPath);
		System.out.println("resourcesPath = " + resourcesPath);
		System.out.println("xmlPath = " + xmlPath);
		System.out.println("signbankPath = " + signbankPath);
		System.out.println("collectionPath = " + collectionPath);
		System.out.println("infoPath = " + infoPath);
	}

	/**
	 * Resolves the name under resourcesPath/icons. Returns null only if constructing the icon
	 * throws.
	 */
	public static ImageIcon icon(String s) {
		try {
			return new ImageIcon(resourcesPath + "/icons/" + s);
		}
		catch(Exception e) {
			return null;
		}
	}
}
