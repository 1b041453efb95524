/*
 * Represents an editable polygon as a vertex list (m_PtArray of DrawNode, with N used as X and E
 * as Y) plus optional inner rings, and answers geometric questions about it through JTS.
 * getGeometry is the hub: it rebuilds a fresh Geometry from WKT text on every call, and the
 * hit-test, measurement, selection and label-placement methods all start from it. With fewer than
 * three vertices that text is a POINT or LINESTRING, so those methods check the vertex count
 * before casting to Polygon. Inner rings are created lazily and their points are appended by ring
 * index.
 */
package com.garnovex.draw;

import com.garnovex.basiccommon.CommonFunction;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.util.ArrayList;
import java.util.List;

public class DrawPolygonObject extends DrawObject {
	private boolean m_bColse;
	
	/**
	 * The nEntityType argument only reaches the superclass; m_nEntityType is then set to 2
	 * regardless.
	 */
	public DrawPolygonObject(int nEntityType) {
		super(nEntityType);
		m_nEntityType = 2;
		m_bColse = false;
	}
	
	@Override
    public void ClearPt() {
		m_PtArray.clear();
		// The ring list is null until a ring is first requested or added, so it is guarded here.
		if(mIntestineRingArray!=null)
		{
			mIntestineRingArray.clear();
		}
	}
	
	@Override
    public boolean IsClose()
    {
    	return m_bColse;
    }
	
	@Override
    public void Close(Boolean bShow)
    {
		m_bColse = true;
		// A single point cannot be closed, so closing is refused below two vertices.
		if (m_PtArray.size()<2) {
			m_bColse = false;
		}
    }
	
	@Override
	public boolean IsPointInRing(double dCoordN,double dCoordE,boolean bContainBorder)
	{
		// Under three vertices getGeometry yields a POINT or LINESTRING, and the Polygon cast
		// would fail.
		if (m_PtArray.size()<3) {
			return false;
		}
		
		Polygon mPolygon = (Polygon)getGeometry();
		if (mPolygon == null) {
			return false;
		}
		
		// pointInPolygon counts border points as inside, so the two branches only adjust for the
		// border. The edge loops pair vertex i with (i+1)%size, so for four vertices i=3 tests the
		// closing edge from vertex 3 back to vertex 0.
		if (pointInPolygon(mPolygon, dCoordN, dCoordE)) {
			
			if(!bContainBorder)
			{
				for (int i=0; i<m_PtArray.size(); i++)
				{
					double dCoordN1 = m_PtArray.get(i).dCoordN;
					double dCoordE1 = m_PtArray.get(i).dCoordE;
					double dCoordN2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordN;
					double dCoordE2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordE;
					if(CommonFunction.GetPointInLine(dCoordN1, dCoordE1, dCoordN2, dCoordE2, dCoordN, dCoordE)){
						return false;
					}
				}
			}
			return true;
		}
		else {
			if (bContainBorder) {
				for (int i=0; i<m_PtArray.size(); i++)
				{
					double dCoordN1 = m_PtArray.get(i).dCoordN;
					double dCoordE1 = m_PtArray.get(i).dCoordE;
					double dCoordN2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordN;
					double dCoordE2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordE;
					if(CommonFunction.GetPointInLine(dCoordN1, dCoordE1, dCoordN2, dCoordE2, dCoordN, dCoordE)){
						return true;
					}
				}
			}
			return false;
		}
		
	}
	
	/**
	 * Tests membership by intersecting the polygon with a point built from (N, E), matching the
	 * axis order used in getGeometry.
	 */
	private boolean pointInPolygon(Polygon aPolygon,double dCoordN,double dCoordE)
	{
		GeometryFactory mFactory = new GeometryFactory();
		
		Point mPoint = mFactory.createPoint(new Coordinate(dCoordN,dCoordE));
		Geometry mInterGeometry = aPolygon.intersection(mPoint);
		
		if (mInterGeometry != null && mInterGeometry.getGeometryType() == "Point") {
			return true;
		}
		return false;
	}

	@Override
	public boolean GetLengthAndArea(double[] dLength,double[] dArea)
	{
		// The outputs are zeroed first, so callers read 0 whenever false is returned.
		dLength[0] = 0.0;
		dArea[0] = 0;
		if (GetSize()<3) {
			return false;
		}
		
		//赋面属性统计值
		Polygon mPolygon = (Polygon)getGeometry();
		if (mPolygon == null) {
			return false;
		}
		
		// JTS measures length over every ring, so holes add to the perimeter and are subtracted
		// from the area.
		dLength[0] = mPolygon.getLength();
		dArea[0] = mPolygon.getArea();
		return true;
	}
	
	@Override
	 public boolean GetDrawTextPos(double[] xDrawPos,double[] yDrawPos)
	 {
		if (m_bColse && m_PtArray.size()>=3) {
			
			// mPoint is not declared in this class and is overwritten on each call.
			mPoint = LookForLabelPoint((Polygon)getGeometry());
			
			xDrawPos[0] = mPoint.getX();
			yDrawPos[0] = mPoint.getY();
			return true;
		}
		return false;
	 }
	
	/**
	 * Returns the centroid when it lies inside the polygon. Otherwise four lines span the
	 * envelope: a horizontal and a vertical through the centroid, plus both diagonals. The method
	 * then returns the midpoint of the longest piece of those lines inside the polygon. For a U
	 * shape whose centroid falls in the notch, the horizontal line's pieces run through the arms,
	 * and one arm's midpoint is used.
	 */
	public Point LookForLabelPoint(Polygon aPolygon) {
		
		GeometryFactory mFactory = new GeometryFactory();

		double centerX;
		double centerY;
		
		Point pCenterPoint = aPolygon.getCentroid();
		if (aPolygon.contains(pCenterPoint)) {
			centerX = pCenterPoint.getX();
			centerY = pCenterPoint.getY();
		}
		else {
			// centroid lies outside: use the middle of the longest cut through the envelope
			double minX = aPolygon.getEnvelopeInternal().getMinX();
			double minY = aPolygon.getEnvelopeInternal().getMinY();
			double maxX = aPolygon.getEnvelopeInternal().getMaxX();
			double maxY = aPolygon.getEnvelopeInternal().getMaxY();

			Coordinate coord1[] = { new Coordinate(minX, pCenterPoint.getY()),
					new Coordinate(maxX, pCenterPoint.getY()) };
			Coordinate coord2[] = { new Coordinate(pCenterPoint.getX(), minY),
					new Coordinate(pCenterPoint.getX(), maxY) };
			Coordinate coord3[] = { new Coordinate(minX, minY),
					new Coordinate(maxX, maxY) };
			Coordinate coord4[] = { new Coordinate(minX, maxY),
					new Coordinate(maxX, minY) };

			LineString line1 = mFactory.createLineString(coord1);
			LineString line2 = mFactory.createLineString(coord2);
			LineString line3 = mFactory.createLineString(coord3);
			LineString line4 = mFactory.createLineString(coord4);

			Geometry lineGeo = null;
			// Intersection failures are swallowed, leaving lineGeo null and the label at (0, 0).
			try {
				Geometry[] lines = { aPolygon.intersection(line1),
						aPolygon.intersection(line2), aPolygon.intersection(line3),
						aPolygon.intersection(line4) };
				lineGeo = getMaxLength(lines);
			} catch (Exception e) {
			}

			if (lineGeo != null) {
				Point pt1 = lineGeo.getCentroid();
				centerX = pt1.getX();
				centerY = pt1.getY();
			} else {
				centerX = 0;
				centerY = 0;
			}
		}
		Point cenPoint = mFactory.createPoint(new Coordinate(centerX, centerY));
		return cenPoint;
	}
	
	/**
	 * Looks inside multi-part results piece by piece. The strict > keeps the first of equally long
	 * pieces and never picks a zero-length one, so null comes back when every piece is empty.
	 */
	private Geometry getMaxLength(Geometry[] geometries) {
	    double maxLength = 0;
	    Geometry maxGeo = null;
	    for (int i = 0; i < geometries.length; i++) {
	        Geometry geo = geometries[i];
	        if (geo == null) {
				continue;
			}
	        for (int j = 0; j < geo.getNumGeometries(); j++) {
	            Geometry childgeo = geo.getGeometryN(j);
	            if (childgeo.getLength() > maxLength) {
	                maxLength = childgeo.getLength();
	                maxGeo = childgeo;
	            }
	        }
	    }
	    return maxGeo;
	}

	/**
	 * Scans a line at dCoord, on E when bNorth is true and otherwise on N. It collects where each
	 * edge, including the closing edge, meets that line and returns the middle of the outermost
	 * hits. For the square (0,0),(0,10),(10,10),(10,0) with bNorth and dCoord=5, hits are 0 and
	 * 10, giving 5. With no hit the result is 0.
	 */
	private double GetCenter(double dCoord,Boolean bNorth)
    {
		double minN = 0;
		double maxN = 0;
		
		boolean bSet = false;
		
		for (int i=0; i<m_PtArray.size(); i++)
		{
			double x1 = 0;
			double y1 = 0;
			double x2 = 0;
			double y2 = 0;
			//先保存水平方向的x1 y1 x2 y2
			if (bNorth)
			{
				x1 = m_PtArray.get(i).dCoordN;
				y1 = m_PtArray.get(i).dCoordE;
				x2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordN;
				y2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordE;
			}
			//后保存垂直方向的x1 y1 x2 y2
			else
			{
				x1 = m_PtArray.get(i).dCoordE;
				y1 = m_PtArray.get(i).dCoordN;
				x2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordE;
				y2 = m_PtArray.get((i+1)%m_PtArray.size()).dCoordN;
			}
			
			// A product of at most 1e-10 means the edge's ends straddle or touch the scan line.
			if((y1-dCoord)*(y2-dCoord)<=0.0000000001)
			{
				double dValue = 0;
				// An edge at constant x meets the line at x1 itself.
				if(Math.abs(x1-x2)<0.00000001)
				{
					dValue = x1;
				}
				else
				{
					dValue = x1+(x2-x1)*(dCoord-y1)/(y2-y1);
				}
				if(!bSet)
				{
					minN = dValue;
					maxN = dValue;
					bSet = true;
				}
				else
				{
					minN = Math.min(minN, dValue);
					maxN = Math.max(maxN, dValue);
				}
			}
		}
		
		return (minN+maxN)/2.0;
    }

	@Override
	public boolean IsValidObject()
	{
		if(m_PtArray.size()>2)
		{
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean IsSelectObject(Geometry selectGeometry)
	{
		if (m_PtArray.size()<3) {
			return false;
		}
		
		Polygon mPolygon = (Polygon)getGeometry();
		if (mPolygon == null) {
			return false;
		}
		
		// Any overlap counts, including touching the border.
		if(selectGeometry.intersects(mPolygon))
		{
			return true;
		}
		
		
		return false;
	}

	@Override
	public Geometry getGeometry() {
		GeometryFactory mFactory = new GeometryFactory();
		WKTReader mReader = new WKTReader(mFactory);
		
		String strWkt;
		
		// The WKT type follows the vertex count. For (1,2),(3,4),(5,6) the text becomes
		// POLYGON((1.0 2.0,3.0 4.0,5.0 6.0,1.0 2.0)), with the first vertex repeated to close the
		// ring.
		if(m_PtArray.size()==1)
		{
			strWkt = "POINT(";
		}
		else if(m_PtArray.size()==2)
		{
			strWkt = "LINESTRING(";
		}
		else
		{
			strWkt  = "POLYGON((";
		}
		
		for(int i = 0;i<m_PtArray.size();i++)
		{
			if(i!=0)
			{
				strWkt += ",";
			}
			strWkt += Double.toString(m_PtArray.get(i).dCoordN);
			strWkt += " ";
			strWkt += Double.toString(m_PtArray.get(i).dCoordE);
		}
		
		//如果是面加上闭合
		if(m_PtArray.size()>2)
		{
			//后面再加个 点1
			strWkt += ",";
			strWkt += Double.toString(m_PtArray.get(0).dCoordN);
			strWkt += " ";
			strWkt += Double.toString(m_PtArray.get(0).dCoordE);
			
			strWkt += ")";
			
			// Each inner ring is appended after the shell, before the final closing parenthesis.
			if(mIntestineRingArray!=null)
			{
				for (int i = 0; i < mIntestineRingArray.size(); i++) {
					strWkt += ",";
					strWkt += mIntestineRingArray.get(i).getPointString();
				}
			}
		}
		strWkt += ")";
		
		Geometry geometry = null;
		
		try {
			geometry = mReader.read(strWkt);
		} catch (ParseException e) {
			// A parse failure yields null, which is why callers check the result before using it.
			geometry = null;
		}
		
		return geometry;
	}
	
	private List<IntestineRing> mIntestineRingArray = null;
	
	/**
	 * Creates the list on first use and returns the live list, so changes made by callers affect
	 * getGeometry.
	 */
	public List<IntestineRing> getIntestineRingArray() {
		if (mIntestineRingArray == null) {
			mIntestineRingArray = new ArrayList<IntestineRing>();
		}
		return mIntestineRingArray;
	}
	
	@Override
	public void AddRingPoint(int iIntestineRing,DrawNode pPnt)
	{
		if (mIntestineRingArray == null) {
			mIntestineRingArray = new ArrayList<IntestineRing>();
		}
		
		IntestineRing mIntestineRing = null;
		// An index inside the list reuses that ring, an index equal to its size appends a new
		// ring, and any other index is ignored. With two rings, index 2 starts a third while 5 or
		// -1 does nothing.
		if (iIntestineRing>=0 && iIntestineRing<mIntestineRingArray.size()) {
			mIntestineRing = mIntestineRingArray.get(iIntestineRing);
		}
		if (mIntestineRing == null && iIntestineRing == mIntestineRingArray.size()) {
			mIntestineRing = new IntestineRing();
			mIntestineRingArray.add(mIntestineRing);
		}
		else if(mIntestineRing == null)
		{
			return;
		}
		
		mIntestineRing.addPoint(pPnt);
	}

	/**
	 * Holds one inner ring's vertices in drawing order, without storing the closing point.
	 */
	public class IntestineRing
	{
		private List<DrawNode> PtArray = new ArrayList<DrawNode>();

		public void addPoint(DrawNode pPnt)
		{
			PtArray.add(pPnt);
		}

		public void clear()
		{
			PtArray.clear();
		}

		/**
		 * Emits "(N E,N E,...,first)" to close the ring. At least one point is required, because
		 * get(0) throws on an empty list.
		 */
		public String getPointString()
		{
			String strWkt;
			strWkt = "(";
			for(int i = 0;i<PtArray.size();i++)
			{
				strWkt += Double.toString(PtArray.get(i).dCoordN);
				strWkt += " ";
				strWkt += Double.toString(PtArray.get(i).dCoordE);
				strWkt += ",";
			}
			//加上第一个点 形成闭合
			strWkt += Double.toString(PtArray.get(0).dCoordN);
			strWkt += " ";
			strWkt += Double.toString(PtArray.get(0).dCoordE);
			strWkt += ")";

			return strWkt;
		}

		/**
		 * Flattens the ring to N,E pairs. A null node leaves its pair at 0.0.
		 */
		public double[] GetSerialCoord()
		{
			int iCoordCount = PtArray.size();
			double[] dCoordArray = new double[iCoordCount * 2];

			int i = 0;
			while (i < iCoordCount) {
				if (i < PtArray.size()) {
					DrawNode pPntTemp = PtArray.get(i);
					if (pPntTemp != null) {
						dCoordArray[i * 2 + 0] = pPntTemp.dCoordN;
						dCoordArray[i * 2 + 1] = pPntTemp.dCoordE;
					}
				}
				i++;
			}
			return dCoordArray;
		}

		/**
		 * Returns the live list, not a copy.
		 */
		public List<DrawNode> getPtArray() {
			return PtArray;
		}
	}
}
