/*
 * Satellite list with an 8192-byte parse buffer and transmission and page counters.
 */
package com.garnovex.gnss.devicepar;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class ObsTrimble40h extends ArrayList<Satellite>
{	
	ByteBuffer ParseBuffer=ByteBuffer.allocate(8192);
	int nTransmissionNumber;
	int nPageIndex;
	int nPageTotal;
}
