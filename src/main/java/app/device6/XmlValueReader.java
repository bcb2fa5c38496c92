/*
 * Reads one value from an XML file: it parses the file into a DOM and returns the text of the
 * first child node of the first element with the requested tag.
 */
package app.device6;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class XmlValueReader {
	/**
	 * Returns the text of the first element with the given tag name, or null.
	 */
	public static String readXmlValue(String filename, String node_name) {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		try {
			// Disabling external general and parameter entities stops the parser from resolving
			// entity references to outside resources; when the parser lacks these features,
			// parsing still goes ahead.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignore) {
			// the parser does not support these features
		}
		DocumentBuilder docBuilder;
		FileInputStream fis_xml = null;
		Document doc;
		String ans = null;

		try {
			File config_xml = new File(filename);
			fis_xml = new FileInputStream(config_xml);
			docBuilder = docFactory.newDocumentBuilder();
			doc = docBuilder.parse(fis_xml);
			NodeList m_nl = doc.getElementsByTagName(node_name);

			if (m_nl != null && m_nl.getLength() != 0) {
				// For <name>abc</name> this gives "abc"; an empty element has no child, so item(0)
				// is null, the exception is swallowed and null is returned.
				ans = m_nl.item(0).getChildNodes().item(0).getTextContent();
			}
		} catch (Exception ignore) {

		} finally {
			if (fis_xml != null) {
				try {
					fis_xml.close();
				} catch (Exception ignore) {
					// nothing more to release
				}
			}
		}
		return ans;
	}
}
