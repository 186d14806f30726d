/*
 * Plain holder for one hotspot: identity, contact details, category, opening hours, map position
 * and place names. Each field has a getter and a setter that assign or return it directly, with no
 * validation.
 */
package com.ixtetor.wifi.android.map.model;

import com.google.android.maps.GeoPoint;

public class Hotspot {
	private int id;
	private String name;
	private String address;
	private String phone;
	private String website;
	/**
	 * Category; HotspotType.fromCode turns a numeric code into this value and falls back to OTHER.
	 */
	private HotspotType type;
	private String hours;
	/**
	 * A GeoPoint stores latitude and longitude as integer microdegrees.
	 */
	private GeoPoint location;
	private String city;
	private String district;
	private String country;
	
	private String label;
	
	/**
	 * Package-visible and 0 until setIndex is called.
	 */
	int index;
	
	public String getLabel() {
		return label;
	}
	public void setLocation(GeoPoint location) {
		this.location = location;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCountry() {
		return country;
	}
	public void setIndex(int i) {
		this.index = i;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public GeoPoint getLocation() {
		return location;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getWebsite() {
		return website;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	public HotspotType getType() {
		return type;
	}
	public void setType(HotspotType type) {
		this.type = type;
	}
	public String getHours() {
		return hours;
	}
	public int getId() {
		return id;
	}
	public int getIndex() {
		return index;
	}
}
