/*
 * Abstract base for drawable shapes that keep an ordered list of DrawNode vertices. It tracks a
 * name, a record id, an entity type and a change flag. The add, set, insert and remove methods all
 * set the change flag. RemoveSpilthPoint cleans the list in two passes: first coincident
 * neighbours, then collinear middle points. Both passes treat the list as a ring. Subclasses
 * supply geometry, hit testing, measurement and label placement.
 */
package com.garnovex.draw;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class DrawObject{
	protected String m_strName;
	protected int m_idOfRecord;
	protected int m_nEntityType;
	protected boolean m_bChange;
	/**
	 * Package-visible and also returned directly by getM_PtArray, so other code can change it
	 * without setting m_bChange.
	 */
	List<DrawNode> m_PtArray = new ArrayList<DrawNode>();
	protected Point mPoint = null;
	public String firstMileage;
	
	public DrawObject(int iId){
		m_strName = "";
		firstMileage = "";
		m_idOfRecord = iId;
		// -1 means no entity type has been assigned yet.
		m_nEntityType = -1;
		// A new object starts out marked as changed.
		m_bChange = true;
	}

    public int GetSize()
    {
        return m_PtArray.size();
    }
    
    public void ClearPt()
    {

        m_PtArray.clear();
    }
    
    public void SetName(String strName)
    {
        m_strName = strName;
    }
    
    public String GetName()
    {
        return m_strName;
    }
    
    public void AddPoint(DrawNode pNode)
    {
    	m_bChange = true;

        m_PtArray.add(pNode);
    }
    
    /**
     * Indices outside 0 to size-1 return false, leaving both the list and the change flag
     * untouched.
     */
    public boolean SetPoint(int iIndex, DrawNode pNode)
    {

        if (iIndex < 0 || iIndex >= GetSize())
            return false;

        m_bChange = true;
        m_PtArray.set(iIndex, pNode);
        
        return true;
    }
    
    /**
     * Unlike SetPoint there is no range check; an index equal to size appends, and any other
     * out-of-range index makes the list throw IndexOutOfBoundsException after m_bChange is already
     * set.
     */
    public boolean InsertPoint(int iInsertIndex, DrawNode pNode)
    {
    	m_bChange = true;
    	m_PtArray.add(iInsertIndex, pNode);
    	return true;
    }

    /**
     * Returns coordinates interleaved as N then E per node, so nodes (1,2) and (3,4) give
     * [1,2,3,4]; a null node leaves its two slots at 0.
     */
    public double[] GetSerialCoord()
    {
    	int size = m_PtArray.size();
        double[] pCoord = new double[size*2];
        for (int i = 0; i < size && i < m_PtArray.size(); i++)
        {
            DrawNode pNode = m_PtArray.get(i);
            if (pNode != null)
            {
                pCoord[i*2+0] = pNode.dCoordN;
                pCoord[i*2+1] = pNode.dCoordE;
            }
        }

        return pCoord;
    }
    
    public boolean RemovePoint(int iIndex)
    {
        if (iIndex < 0 || iIndex >= GetSize())
            return false;

        m_bChange = true;
        m_PtArray.remove(iIndex);
        return true;
    }
    
    public void RemoveSpilthPoint()
    {
        // With zero or one point there is nothing to compare.
        if (m_PtArray.size() <= 1) {
            return;
        }

        // drop points that coincide with their successor
        for(int i=0; i<m_PtArray.size() && m_PtArray.size() > 1; i++)
        {
            int iSize = m_PtArray.size();
            // Taking the index modulo size pairs the last point with the first, which closes the
            // ring.
            int iNextIndex = (i+1)%iSize;
        	double dPaN = m_PtArray.get(i).dCoordN;
        	double dPbN = m_PtArray.get(iNextIndex).dCoordN;
    
            double dPaE = m_PtArray.get(i).dCoordE;
            double dPbE = m_PtArray.get(iNextIndex).dCoordE;

        	// Points count as the same when the sum of the absolute N and E differences is under
        	// 0.0001.
        	if (Math.abs(dPaN-dPbN) + Math.abs(dPaE-dPbE) < 0.0001)
        	{
        		// Keeps point i and drops its successor when i has a non-negative id and the
        		// successor is not the wrapped first point; otherwise drops i.
        		if (m_PtArray.get(i).id >= 0 && i+1 != iSize)
        			RemovePoint(i+1);
        		else
        			RemovePoint(i);
        		// Stepping back up to two places makes the loop's increment re-examine the
        		// previous point against its new neighbour: from i=3 it resumes at 2, and from i=0
        		// it resumes at 0.
        		i--;
                if (i > 0)  i--;
        	}

        }
        
        // drop middle points of collinear triples
        for(int i=0; i<m_PtArray.size() && m_PtArray.size() > 2; i++)
        {      
        	int iSize = m_PtArray.size();
        	double dPaN = m_PtArray.get(i).dCoordN;
        	double dPbN = m_PtArray.get((i+1)%iSize).dCoordN;
        	double dPcN = m_PtArray.get((i+2)%iSize).dCoordN;
    
            double dPaE = m_PtArray.get(i).dCoordE;
            double dPbE = m_PtArray.get((i+1)%iSize).dCoordE;
            double dPcE = m_PtArray.get((i+2)%iSize).dCoordE;
        	
        	
        	// Twice the triangle area of three consecutive points; for (0,0), (1,1), (2,2) it is
        	// (-1)(-1) - (-1)(-1) = 0, so the middle point goes.
        	double fArea = Math.abs((dPaN-dPbN) * (dPbE - dPcE) - (dPbN - dPcN) * (dPaE - dPbE));            	
        	if (fArea < 0.000001)
        	{
        		// Indices wrap, so triples spanning the end and start of the list are tested and
        		// removed too.
        		RemovePoint((i+1)%iSize);
        		i--;
                if (i > 0)  i--;
        	}

        }
    }
    /**
     * Default does nothing; ring-based subclasses may override.
     */
    public void AddRingPoint(int nIndex, DrawNode pPoint){}
    public void Close(Boolean bClose){}
    public abstract boolean IsSelectObject(final Geometry pPt);
    public abstract boolean IsPointInRing(double fX, double fY, boolean bThresholdLenUnit);
    public abstract boolean GetLengthAndArea(double fLength[], double fArea[]);
    /**
     * Default treats the shape as open.
     */
    public boolean IsClose(){
        return false;
    }
    public abstract boolean GetDrawTextPos(double[] dPosX, double[] dPosY);
    public abstract boolean IsValidObject();
    public abstract Geometry getGeometry();

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<DrawNode> getM_PtArray() {
		return m_PtArray;
	}
	
	public void setFirstMileage(String firstMileage) {
		this.firstMileage = firstMileage;
	}
	
	public String getFirstMileage() {
		return firstMileage;
	}
}
