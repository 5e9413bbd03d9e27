/*
 * Reads a menu definition from an XML stream and returns one map per menudata element. Each map
 * holds the trimmed text of the element's id, label and icon children under those same keys. The
 * result list is also stored in a static field, which each call replaces with a new list.
 */
package com.solmedor.mvunadapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainMenuAdapter {

	static List<HashMap<String, String>> mainMenuCollection;

	static final String KEY_TAG = "menudata";
	static final String KEY_ID = "id";
	static final String KEY_LABEL = "label";
	static final String KEY_ICON = "icon";

	public static List<HashMap<String, String>> getAdapter(InputStream asset) {

		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		Document doc = null;
		try {
			doc = docBuilder.parse(asset);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mainMenuCollection = new ArrayList<HashMap<String, String>>();

		// Merging adjacent text nodes lets item(0) below hold each child's full text. If creating
		// the parser or parsing failed, the exception was only printed and doc is still null, so
		// this line throws a NullPointerException.
		doc.getDocumentElement().normalize();

		NodeList mainmenuList = doc.getElementsByTagName(KEY_TAG);

		// iterate thru the nodelist
		for (int i = 0; i < mainmenuList.getLength(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();

			Node firstMenuDataNode = mainmenuList.item(i);
			if (firstMenuDataNode.getNodeType() == Node.ELEMENT_NODE) {
				Element firstMenuDataElement = (Element) firstMenuDataNode;

				// getElementsByTagName searches all descendants, and item(0) takes the first in
				// document order. Each of id, label and icon must exist and have a text child, or
				// a NullPointerException ends the loop. For <id> 3 </id> the map gets "3".
				NodeList idList = firstMenuDataElement.getElementsByTagName(KEY_ID);
				Element firstIdElement = (Element) idList.item(0);
				NodeList textIdList = firstIdElement.getChildNodes();
				map.put(KEY_ID, textIdList.item(0).getNodeValue().trim());

				NodeList labelList = firstMenuDataElement.getElementsByTagName(KEY_LABEL);
				Element firstLabelElement = (Element) labelList.item(0);

				NodeList textlabelList = firstLabelElement.getChildNodes();
				map.put(KEY_LABEL, textlabelList.item(0).getNodeValue().trim());

				NodeList iconList = firstMenuDataElement.getElementsByTagName(KEY_ICON);
				Element firstIconElement = (Element) iconList.item(0);

				NodeList textIconList = firstIconElement.getChildNodes();
				map.put(KEY_ICON, textIconList.item(0).getNodeValue().trim());

				mainMenuCollection.add(map);
			}
		}
		
		return mainMenuCollection;
	}
}
