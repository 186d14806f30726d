/*
 * Hotspot categories with fixed numeric codes, plus a static list of MapType filter entries built
 * from app resources. loadTypes fills that list, and findByName searches it by display name, so
 * loadTypes must have run before findByName is called. fromCode maps stored codes back to
 * constants.
 */
package com.ixtetor.wifi.android.map.model;

import android.content.Context;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;

import java.util.ArrayList;
import java.util.List;

public enum HotspotType {
	AIRPORT(1),
	CAFE(2),
	CONVENTION_CENTER(3),
	OFFICE(4),
	PETROLSTATION(5),
	HOTEL(6),
	RAIL(7),
	RESTAURANT(8),
	STORES_SHOPS(9),
	OTHER(10);

	private final int code;

	/**
	 * Shared static list, replaced by each loadTypes call and read by findByName; it is null until
	 * loadTypes has run.
	 */
	static List types;

	HotspotType(int code) {
		this.code = code;
	}

	/**
	 * Compares against the localized names set by loadTypes and returns the last entry that
	 * matches. With no match it returns a new MapType with default fields: id 0, icon 0 and a null
	 * name.
	 */
	public static MapType findByName(String typeName) {		
		MapType found = new MapType();
		for (int i = 0; i < types.size(); i++) {
			MapType element = (MapType) types.get(i);
			if (typeName.equals(element.getName())) {
				found = element;
			}
		}
		return found;
	}

	/**
	 * Codes 1 to 10 map to the constant with that code; any other value, such as 0 or 11, yields
	 * OTHER.
	 */
	public static HotspotType fromCode(int code) {
		HotspotType type = HotspotType.OTHER;

		switch (code) {
		case 1:
			type = AIRPORT;
			break;
		case 2:
			type = CAFE;
			break;
		case 3:
			type = CONVENTION_CENTER;
			break;
		case 4:
			type = OFFICE;
			break;
		case 5:
			type = PETROLSTATION;
			break;
		case 6:
			type = HOTEL;
			break;
		case 7:
			type = RAIL;
			break;
		case 8:
			type = RESTAURANT;
			break;
		case 9:
			type = STORES_SHOPS;
			break;
		case 10:
			type = OTHER;
			break;
		default:
			type = OTHER;
			break;
		}

		return type;
	}

	/**
	 * Builds 11 entries: an "all" filter with id 0, followed by one entry per constant whose id
	 * equals its code, each with a localized name from ctx. The returned list is the same object
	 * stored in types.
	 */
	public static List loadTypes(Context ctx) {
		MapType allType = new MapType();
		allType.setId(0);
		allType.setIconRes(DrawableIds.ic_map_all_type);
		allType.setName(ctx.getString(StringResources.map_type_all));
		MapType airportType = new MapType();
		airportType.setId(1);
		airportType.setIconRes(DrawableIds.ic_map_airport);
		airportType.setName(ctx.getString(StringResources.map_type_airport));
		MapType cafeType = new MapType();
		cafeType.setId(2);
		cafeType.setIconRes(DrawableIds.ic_map_cafe);
		cafeType.setName(ctx.getString(StringResources.map_type_cafe));
		MapType conventionType = new MapType();
		conventionType.setId(3);
		conventionType.setIconRes(DrawableIds.ic_map_conference_center);
		conventionType.setName(ctx.getString(StringResources.map_type_convention_center));
		MapType officeType = new MapType();
		officeType.setId(4);
		officeType.setIconRes(DrawableIds.ic_map_office);
		officeType.setName(ctx.getString(StringResources.map_type_office));
		MapType petrolType = new MapType();
		petrolType.setId(5);
		petrolType.setIconRes(DrawableIds.ic_map_gas_station);
		petrolType.setName(ctx.getString(StringResources.map_type_petrol_station));
		MapType hotelType = new MapType();
		hotelType.setId(6);
		hotelType.setIconRes(DrawableIds.ic_map_hotel);
		hotelType.setName(ctx.getString(StringResources.map_type_hotel));
		MapType railType = new MapType();
		railType.setId(7);
		railType.setIconRes(DrawableIds.ic_map_railway);
		railType.setName(ctx.getString(StringResources.map_type_rail));
		MapType restaurantType = new MapType();
		restaurantType.setId(8);
		restaurantType.setIconRes(DrawableIds.ic_map_restaurant);
		restaurantType.setName(ctx.getString(StringResources.map_type_restaurant));
		MapType shopType = new MapType();
		shopType.setId(9);
		shopType.setIconRes(DrawableIds.ic_map_store);
		shopType.setName(ctx.getString(StringResources.map_type_shop));
		MapType othersType = new MapType();
		othersType.setId(10);
		othersType.setIconRes(DrawableIds.ic_map_others);
		othersType.setName(ctx.getString(StringResources.map_type_others));
		types = new ArrayList();
		types.add(allType);
		types.add(airportType);
		types.add(cafeType);
		types.add(conventionType);
		types.add(officeType);
		types.add(petrolType);
		types.add(hotelType);
		types.add(railType);
		types.add(restaurantType);
		types.add(shopType);
		types.add(othersType);
		return types;
	}

	public int getCode() {
		return code;
	}
}
