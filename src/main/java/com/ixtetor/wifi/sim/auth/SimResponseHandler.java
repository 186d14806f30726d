/*
 * Turns SAX events for a flat XML reply into SimParams entries, storing each element's text under
 * its local name and skipping the IxtetorSIMAuthParam wrapper.
 */
package com.ixtetor.wifi.sim.auth;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SimResponseHandler extends DefaultHandler {
	final SimMessageCodec codec;
	String elementName;
	SimParams params;
	String text;
	
	public SimResponseHandler(SimMessageCodec parent, SimParams result) {
		super();
		this.text = null;
		this.elementName = null;
		this.codec = parent;
		this.params = result;
	}

	/**
	 * Text is appended because a parser may deliver one element's text across several calls.
	 */
	public void characters(char[] chars, int start, int num) {
		this.text = (this.text == null ? "" : this.text) + new String(chars, start, num);
	}
	
	/**
	 * Stores a value only while a named element is open. After a nested end tag the name is
	 * cleared, so the outer element is not stored. An empty element stores null, and a repeated
	 * name keeps its first non-null value.
	 */
	public void endElement(String uri, String localName, String qName) {
		if (this.elementName != null) {
			String name = this.elementName;
			
			if (this.elementName != null) {
				params.putValue(name, this.text);
			}
		}
		
		this.elementName = null;
		this.text = null;
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		this.text = null;
		if (localName.equals("IxtetorSIMAuthParam")) {
		} else {
			this.elementName = localName;
		}
	}
}
