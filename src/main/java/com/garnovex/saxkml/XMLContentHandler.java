/*
 * Builds KML placemark geometry and icon styles from SAX events, then hands them out through
 * getKmlProperty. startDocument must run first, because it creates the result lists. startElement
 * opens Style, StyleMap and Pair objects. characters fills those objects, or the current
 * placemark's name and styleUrl, based on the last element opened. It also creates a point, line
 * or polygon when text arrives directly inside that geometry element. endElement files finished
 * objects into their lists. Once parsing ends, getKmlProperty attaches the lists and resolves each
 * geometry's icon through the collected style maps and styles.
 */
package com.garnovex.saxkml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.garnovex.kml.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX方式的处理内容
 *
 */
public class XMLContentHandler extends DefaultHandler {
	private List<KmlPoint> kmlPoints;
	private List<KmlLine> kmlLines;
	private List<KmlPolygon> kmlPolygons;
	private List<KmlStyle> kmlStyles;
	private List<KmlStyleMap> kmlStyleMaps;
	private KmlProperty kmlProperty;

	/**
	 * Name and style of the current Placemark, copied into its geometry when that geometry is
	 * created and reset to empty at the Placemark's end.
	 */
	private String name = "";
	private String styleUrl = "";
	private KmlPoint kmlPoint = null;
	private KmlLine kmlLine = null;
	private KmlPolygon kmlPolygon = null;
	private KmlStyle kmlStyle = null;
	private KmlStyleMap kmlStyleMap = null;
	private KmlStyleMap.Pair pair = null;

	// 当前 Placemark 内容的类型，0: point; 1: line ; 2: polygon
	private int type = -1;

	/**
	 * Points of the geometry being read; for a polygon this is the current ring, and it is null
	 * between rings.
	 */
	private List<GeoPoint> geoPointList;

	private Context context;
	/**
	 * Base directory that style-map icon hrefs are resolved against; an empty path keeps every
	 * geometry on the default icon.
	 */
	private String iconPath;

	public XMLContentHandler(Context context, String iconPath) {
		super();
		this.context = context;
		this.iconPath = iconPath;
	}

	/**
	 * Local name of the last element opened, or the string "null" after any end tag, so text
	 * between elements matches no case in characters.
	 */
	private String currentNodeName;
	private List<KmlStyleMap.Pair> pairs;

	@Override
	public void startDocument() throws SAXException {
		kmlPoints = new ArrayList<KmlPoint>();
		kmlLines = new ArrayList<KmlLine>();
		kmlPolygons = new ArrayList<KmlPolygon>();
		kmlStyles = new ArrayList<KmlStyle>();
		kmlStyleMaps = new ArrayList<KmlStyleMap>();
		kmlProperty = new KmlProperty();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentNodeName = localName;
		if ("Style".equals(currentNodeName)) {
			kmlStyle = new KmlStyle();
			kmlStyle.setId(attributes.getValue("id"));
		} else if ("StyleMap".equals(currentNodeName)) {
			kmlStyleMap = new KmlStyleMap();
			kmlStyleMap.setId(attributes.getValue("id"));
			pairs = new ArrayList<KmlStyleMap.Pair>();
		} else if ("Pair".equals(currentNodeName)) {
			pair = new KmlStyleMap.Pair();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);

		switch (currentNodeName) {
		case "name":
			name = value;
			break;
		// Any text reported directly inside Placemark, such as the whitespace before its first
		// child, sets type so that a later styleUrl is taken as the placemark's own and not a
		// Pair's.
		case "Placemark":
			type = 0;
			break;
		case "styleUrl":
			if (type != -1) {
				// Drops the first character, so "#pin" becomes "pin", the id form that getIcon
				// compares against.
				styleUrl = value.substring(1);
			} else {
				pair.setStyleUrl(value.substring(1));
			}
			break;
		case "key":
			pair.setKey(value);
			break;
		case "href":
			kmlStyle.setIcon(value);
			break;
		// Created from text that arrives while Point is the last opened element, before its
		// coordinates child, so it takes the name and styleUrl seen so far.
		case "Point":
			kmlPoint = new KmlPoint();

			kmlPoint.setName(name);
			kmlPoint.setStyleUrl(styleUrl);
			type = 0;
			geoPointList = new ArrayList<GeoPoint>();
			break;
		case "LineString":
			kmlLine = new KmlLine();

			kmlLine.setName(name);
			kmlLine.setStyleUrl(styleUrl);
			type = 1;
			geoPointList = new ArrayList<GeoPoint>();
			break;
		case "Polygon":
			kmlPolygon = new KmlPolygon();

			kmlPolygon.setName(name);
			kmlPolygon.setStyleUrl(styleUrl);
			type = 2;
			kmlPolygon.setGeoPointsList(new ArrayList<List<GeoPoint>>());
			geoPointList = null;
			break;
		case "coordinates":
			switch (type) {
			case 0:
				// Points are separated by whitespace and each one reads "lon,lat,alt". A token that
				// cannot be parsed, or has fewer than three parts, stops the loop.
				String sritp = value.replace("\t", "");
				String[] dotArray1 = sritp.trim().split("\\s+");

				for (String string : dotArray1) {
					String[] dot = string.trim().split(",");
					try {
						geoPointList.add(new GeoPoint(Double
								.parseDouble(dot[1]), Double
								.parseDouble(dot[0]), Double
								.parseDouble(dot[2])));
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				break;
			case 1:
				// Same lon,lat,alt parsing as the point case; e.g. "116.3,39.9,0" becomes latitude
				// 39.9, longitude 116.3, altitude 0.
				String strip = value.replace("\t", "");
				String[] dotArray2 = strip.trim().split("\\s+");

				for (String string : dotArray2) {
					String[] dot = string.split(",");
					try {
						geoPointList.add(new GeoPoint(Double
								.parseDouble(dot[1]), Double
								.parseDouble(dot[0]), Double
								.parseDouble(dot[2])));
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				break;
			case 2:
				// Null after the previous ring was stored, so each coordinates element of a
				// polygon begins its own ring.
				if (geoPointList == null) {
					geoPointList = new ArrayList<GeoPoint>();
				}
				String strip1 = value.replace("\t", "");
				String[] dotArray3 = strip1.trim().split("\\s+");

				for (String string : dotArray3) {
					String[] dot = string.split(",");
					try {
						geoPointList.add(new GeoPoint(Double
								.parseDouble(dot[1]), Double
								.parseDouble(dot[0]), Double
								.parseDouble(dot[2])));
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
			}
			break;
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentNodeName = "null";
		switch (localName) {
		case "coordinates":
			switch (type) {
			case 0:
				// A point is stored even when none of its coordinates parsed.
				kmlPoint.setGeoPointList(geoPointList);
				kmlPoints.add(kmlPoint);
				break;
			case 1:
				if (geoPointList.size() > 0) {
					kmlLine.setGeoPointList(geoPointList);
					kmlLines.add(kmlLine);
				}
				break;
			case 2:
				// An empty ring is not stored but its list is kept, so the next ring's points are
				// added to it.
				if (geoPointList.size() > 0) {
					kmlPolygon.getGeoPointsList().add(geoPointList);
					geoPointList = null;
				}
			}
			break;
		case "Placemark":
			// Polygons are stored only here, once all their rings are collected; resetting type to
			// -1 routes later styleUrl text to StyleMap pairs.
			if (type == 2) {
				kmlPolygons.add(kmlPolygon);
			}
			styleUrl = "";
			type = -1;
			name = "";
			break;
		case "Style":
			kmlStyles.add(kmlStyle);
			break;
		case "Pair":
			pairs.add(pair);
			break;
		case "StyleMap":
			kmlStyleMap.setPairList(pairs);
			kmlStyleMaps.add(kmlStyleMap);
			break;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public KmlProperty getKmlProperty() {
		kmlProperty.setKmlPoints(kmlPoints);
		kmlProperty.setKmlLines(kmlLines);
		kmlProperty.setKmlPolygons(kmlPolygons);

		for (KmlPoint kmlPoint : kmlPoints) {
			kmlPoint.setIcon(getIcon(kmlPoint.getStyleUrl()));
		}

		for (KmlLine kmlLine : kmlLines) {
			kmlLine.setIcon(getIcon(kmlLine.getStyleUrl()));
		}

		for (KmlPolygon kmlPolygon : kmlPolygons) {
			kmlPolygon.setIcon(getIcon(kmlPolygon.getStyleUrl()));
		}

		return kmlProperty;
	}

	/**
	 * 获取图标
	 */
	private Drawable getIcon(String styleId) {
		// Default icon, kept whenever no matching style or icon href is found.
		Drawable icon = context.getResources().getDrawable(
				R.drawable.ic_overlay_point);
		if (!"".equals(iconPath) && !"".equals(styleId)) {
			// With style maps, the id names a map, and that map's first Pair's styleUrl names the
			// style; e.g. iconPath "dir" and href "icons/pin.png" give "dir/icons/pin.png" where
			// the separator is '/'.
			if (kmlStyleMaps.size() != 0) {
				for (KmlStyleMap styleMap : kmlStyleMaps) {
					if (styleId.equals(styleMap.getId())) {
						String styleUrl = styleMap
								.getPairList().get(0).getStyleUrl();
						for (KmlStyle kmlStyle : kmlStyles) {
							if (styleUrl.equals(kmlStyle.getId())) {
								if (kmlStyle.getIcon() != null) {
									icon = getDrawable(iconPath
											+ File.separator
											+ kmlStyle.getIcon()
													.replace("/", File.separator));
								}
								break;
							}
						}
						break;
					}
				}
			} else {
				// Without style maps, the id names a style directly and its href is decoded as
				// given, not under iconPath.
				for (KmlStyle kmlStyle : kmlStyles) {
					if (styleId.equals(kmlStyle.getId())) {
						icon = getDrawable(kmlStyle.getIcon());
						break;
					}
				}
			}
		}
		return icon;
	}

	private Drawable getDrawable(String fileName) {
		// decodeFile returns null for a file it cannot read or decode, and that result is wrapped
		// as is.
		Bitmap bm = BitmapFactory.decodeFile(fileName);
		return new BitmapDrawable(context.getResources(), bm);
	}
}
