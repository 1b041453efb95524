/*
 * Parses two small KML documents with a SAX parser and XMLContentHandler, then checks the
 * KmlProperty it fills: points, lines and polygons with their names, style references, coordinates
 * and icons. The first document holds one placemark of each geometry, including a polygon with an
 * inner boundary. The second has coordinates spread over indented lines and a style reached
 * through a StyleMap whose style has only a LineStyle. Each test uses a new handler, so its lists
 * hold only that document's placemarks.
 */
package com.garnovex.saxkml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMLContentHandlerTest {

    // laid out as KML files are: the handler starts a placemark's geometry on the line breaks
    private static final String KML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n"
            + "<Placemark>\n <name>P1</name>\n <styleUrl>#s1</styleUrl>\n"
            + " <Point>\n  <coordinates>113.5,22.25,10</coordinates>\n </Point>\n</Placemark>\n"
            + "<Placemark>\n <name>L1</name>\n <LineString>\n"
            + "  <coordinates>113.0,22.0,0 113.1,22.1,0</coordinates>\n </LineString>\n</Placemark>\n"
            + "<Placemark>\n <name>A1</name>\n <Polygon>\n"
            + "  <outerBoundaryIs><LinearRing><coordinates>1,1,0 2,1,0 2,2,0 1,1,0</coordinates></LinearRing></outerBoundaryIs>\n"
            + "  <innerBoundaryIs><LinearRing><coordinates>1.2,1.1,0 1.3,1.1,0 1.3,1.2,0 1.2,1.1,0</coordinates></LinearRing></innerBoundaryIs>\n"
            + " </Polygon>\n</Placemark>\n"
            + "</Document>\n</kml>\n";

    @Test
    public void parsesPlacemarksIntoKmlModel() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness on, the handler receives each element's KML namespace URI and
        // its local name.
        factory.setNamespaceAware(true);
        XMLContentHandler handler = new XMLContentHandler(RuntimeEnvironment.getApplication(), "");
        factory.newSAXParser().parse(new ByteArrayInputStream(KML.getBytes("UTF-8")), handler);

        KmlProperty property = handler.getKmlProperty();
        assertEquals(1, property.getKmlPoints().size());
        KmlPoint point = property.getKmlPoints().get(0);
        assertEquals("P1", point.getName());
        // The leading '#' of the styleUrl is not part of what getStyleUrl returns.
        assertEquals("s1", point.getStyleUrl());
        // KML gives longitude, latitude, height, so 113.5,22.25,10 yields latitude 22.25 and
        // longitude 113.5.
        assertEquals(22.25, point.getGeoPointList().get(0).getLatitude(), 1e-9);
        assertEquals(113.5, point.getGeoPointList().get(0).getLongitude(), 1e-9);
        // An icon is set even though this document defines no Style.
        assertNotNull(point.getIcon());

        // The two space-separated coordinate tuples give the line two points.
        assertEquals(2, property.getKmlLines().get(0).getGeoPointList().size());
        KmlPolygon polygon = property.getKmlPolygons().get(0);
        assertEquals("A1", polygon.getName());
        // Rings are kept in document order with the outer boundary first, so index 1 is the inner
        // ring, whose 4 points include the closing one.
        assertEquals(2, polygon.getGeoPointsList().size());
        assertEquals(4, polygon.getGeoPointsList().get(1).size());
    }

    // as Google Earth writes it: coordinates on their own indented lines, a line style with no icon
    private static final String EARTH_KML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n"
            + "<Style id=\"red\">\n <LineStyle><color>ff0000ff</color></LineStyle>\n</Style>\n"
            + "<StyleMap id=\"m_red\">\n <Pair>\n  <key>normal</key>\n  <styleUrl>#red</styleUrl>\n </Pair>\n</StyleMap>\n"
            + "<Placemark>\n <name>L1</name>\n <styleUrl>#m_red</styleUrl>\n <LineString>\n"
            + "  <coordinates>\n    113.0,22.0,0 113.1,22.1,0 113.2,22.2,0 \n  </coordinates>\n </LineString>\n</Placemark>\n"
            + "</Document>\n</kml>\n";

    @Test
    public void readsIndentedCoordinatesAndStylesWithoutIcon() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLContentHandler handler = new XMLContentHandler(RuntimeEnvironment.getApplication(), "icons");
        factory.newSAXParser().parse(new ByteArrayInputStream(EARTH_KML.getBytes("UTF-8")), handler);

        KmlProperty property = handler.getKmlProperty();
        assertEquals(1, property.getKmlLines().size());
        KmlLine line = property.getKmlLines().get(0);
        // Newlines and indentation around the coordinates and the trailing space add no empty
        // points: three tuples give three points.
        assertEquals(3, line.getGeoPointList().size());
        assertEquals(22.2, line.getGeoPointList().get(2).getLatitude(), 1e-9);
        // The line still gets an icon, though its style, reached through the StyleMap's normal
        // pair, has only a LineStyle.
        assertNotNull(line.getIcon());
    }
}
