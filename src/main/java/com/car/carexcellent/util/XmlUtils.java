/*
 * Streams a province/city XML document with XmlPullParser and builds a City for each city element,
 * tagging it with the name of the province element most recently opened before it. A city is
 * created on its start tag and only added to the list on its end tag; any parse error makes the
 * whole result null.
 */
package com.car.carexcellent.util;

import com.car.Unit.city.City;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
	public static List<City> xmlPullParser(InputStream inputStream) {
		String provinceName = null;
		String cityName;
		String zipcode;
		List<City> citys = new ArrayList<City>();
		City city = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(inputStream, "utf-8");
			int event = pullParser.getEventType();
			String name;
			while (event != XmlPullParser.END_DOCUMENT) {
				name = pullParser.getName();
				// These are reset on every event, so a tag that lacks a name or zipcode attribute
				// does not inherit the value from an earlier tag.
				cityName = null;
				zipcode = null;
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (pullParser.getAttributeCount() > 0) {
						for (int i = 0; i < pullParser.getAttributeCount(); i++) {
							if ("name".equals(pullParser.getAttributeName(i))) {
								cityName = pullParser.getAttributeValue(i);
							} else if ("zipcode".equals(pullParser
									.getAttributeName(i))) {
								zipcode = pullParser.getAttributeValue(i);
							}
						}
						if (name.equals("province")) {
							// A trailing 省 is dropped, e.g. "广东省" becomes "广东"; names without it
							// are kept whole.
							if (cityName != null && cityName.endsWith("省")) {
								provinceName = cityName.substring(0,
										cityName.lastIndexOf("省"));
							} else if (cityName != null) {
								provinceName = cityName;
							}
							
						}
						if (name.equals("city")) {
							city = new City();
							if (cityName != null && cityName.endsWith("市")) {
								city.setName(cityName.substring(0,
										cityName.lastIndexOf("市")));
							} else if (cityName != null) {
								city.setName(cityName);
							}
							// The first letter is taken from the full attribute value, before any
							// trailing 市 is removed.
							city.setFirstPY(CharacterParser.getInstance()
									.getFirstChar(cityName));
							city.setZipcode(zipcode);
							city.setProvince(provinceName);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (name.equals("city")) {
						citys.add(city);
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			citys = null;
		}
		return citys;
	}
}
