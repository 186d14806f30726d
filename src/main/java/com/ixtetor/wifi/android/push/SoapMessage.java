/*
 * Builds the SOAP envelope that registers a push device token, and parses the server's reply into
 * a small map. buildRegisterRequest concatenates fixed message fields, device details from
 * DeviceInfo, the locale tag and the token into XML text. parseResponse reads the first text value
 * of four tags, using a DOM parser set to refuse DOCTYPE declarations and not expand entity
 * references. The class holds no state, and its one instance is created lazily by getInstance.
 */
package com.ixtetor.wifi.android.push;

import com.ixtetor.wifi.android.banner.DeviceInfo;
import com.ixtetor.wifi.android.locale.LocaleManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SoapMessage {
	/**
	 * volatile so the double-checked locking in getInstance publishes the instance to other
	 * threads.
	 */
	private static volatile SoapMessage instance = null;

	private SoapMessage() {

	}

	public static SoapMessage getInstance() {
		if (instance == null) {
			synchronized (SoapMessage.class) {
				if (instance == null) {
					instance = new SoapMessage();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the value of the first child of the first element with that tag name anywhere in the
	 * document, or null if the tag is absent or has no children. Example: for
	 * <responseCode>0</responseCode> it returns "0", and for <responseCode/> it returns null.
	 */
	private String getTagValue(Document doc, String sTag){  
	    String tagValue = null;
	    if(doc.getElementsByTagName(sTag).item(0) != null){
	    	if(doc.getElementsByTagName(sTag).item(0).getFirstChild() != null){
		    	Node nValue = (Node) doc.getElementsByTagName(sTag).item(0).getFirstChild();  
		    	tagValue = nValue.getNodeValue();  
	    	}
	    }
	        
	    return tagValue;  
	  }  

	/**
	 * Element names and order are fixed here. The token is the only value taken from the caller,
	 * and userName is always sent empty.
	 */
	public String buildRegisterRequest(String tokenId) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
		sb.append("<soap:Body>");
		// The request element that follows resets the default namespace with xmlns="", so it and
		// its children are not in this element's namespace.
		sb.append("<registerToken xmlns=\"http://pushportal.wifi.vendor.example/\">");

		// Request element
		sb.append("<ACNRegisterTokenRequest xmlns=\"\">");

		sb.append("<messageType>10</messageType>");
		sb.append("<messageVersion>2</messageVersion>");
		sb.append("<CID>").append(DeviceInfo.getCustomerId())
				.append("</CID>");
		sb.append("<platform>").append(DeviceInfo.getPlatform())
				.append("</platform>");
		sb.append("<applicationID>").append(DeviceInfo.getApplicationId())
		.append("</applicationID>");
		sb.append("<OSVersion>").append(DeviceInfo.getOsVersion())
				.append("</OSVersion>");
		sb.append("<appVersion>").append(DeviceInfo.getAppVersion())
				.append("</appVersion>");
		sb.append("<macAddress>").append(DeviceInfo.getMacAddress())
				.append("</macAddress>");
		sb.append("<userName>").append("")
				.append("</userName>");
		sb.append("<MSISDN>").append(DeviceInfo.getMsisdn())
				.append("</MSISDN>");
		sb.append("<IMSI>").append(DeviceInfo.getImsi())
				.append("</IMSI>");
		sb.append("<testFlag>").append(DeviceInfo.getTestFlag()).append("</testFlag>");
		sb.append("<locale>").append(LocaleManager.getLocaleTag()).append("</locale>");
		sb.append("<deviceToken>").append(tokenId)
				.append("</deviceToken>");
		sb.append("</ACNRegisterTokenRequest>");
		sb.append("</registerToken>");
		sb.append("</soap:Body>");
		sb.append("</soap:Envelope>");
		return sb.toString();
	}

	/**
	 * Returns null only for a null response. If parsing throws, the stack trace is printed and an
	 * empty map is returned; a parsed reply missing a tag maps that key to null. Either way,
	 * TokenRegistrar then reads a null responseCode.
	 */
	public Map parseResponse(String response) {
		if(response == null){
			return null;
		}
		Map<String, String> result = new HashMap<String, String>();
		try {
			String s = response;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Not every parser supports this feature, so a failure to set it is ignored and
				// parsing goes on with entity expansion off.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// feature not supported by this parser
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
            // The text is turned into bytes with the platform default charset before parsing.
            Document document = db.parse(new ByteArrayInputStream(s.getBytes()));
            result.put("messageType", getTagValue(document,"messageType"));
            result.put("messageVersion", getTagValue(document,"messageVersion"));
            result.put("responseCode", getTagValue(document,"responseCode"));
            result.put("responseMsg", getTagValue(document,"responseMsg"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
	}
}
