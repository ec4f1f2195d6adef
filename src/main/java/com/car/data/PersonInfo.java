/*
 * Keeps one icon, name and area string in static fields shared across the process; each is null
 * until its setter runs, and a setter overwrites the value held before.
 */
package com.car.data;

public class PersonInfo {
	public static String icon;
	public static String name;
	public static String area;

	public static String getIcon() {
		return icon;
	}

	public static void setIcon(String icon) {
		PersonInfo.icon = icon;
	}

	public static String getName() {
		return name;
	}

	public static void setName(String name) {
		PersonInfo.name = name;
	}

	public static String getArea() {
		return area;
	}

	public static void setArea(String area) {
		PersonInfo.area = area;
	}

}
