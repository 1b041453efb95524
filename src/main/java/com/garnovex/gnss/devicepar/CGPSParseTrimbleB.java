/*
 * Splits an incoming byte stream into frames that start with 0x02, decodes only frames of type
 * 0x40, joins their numbered pages into one payload and walks the records inside it. Process
 * buffers bytes across calls and hands each complete 0x40 frame to Parse40H, which tracks the page
 * sequence in m_Trimble40h. When the last page arrives, position-time, lat/long/height and
 * all-satellite records are decoded, stored in the public fields and passed to the three abstract
 * callbacks a subclass implements. The machine type read at construction decides whether some
 * satellite numbers are shifted.
 */
package com.garnovex.gnss.devicepar;

import com.garnovex.register.RegisterManage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class CGPSParseTrimbleB
{
	/**
	 * Hold the most recently decoded values; latitude and longitude are in degrees, height as read
	 * from the record.
	 */
	public double LATITUDE;//纬度
	public double LONGITUDE;//经度
	public double HEIGHT;//高程
	public byte SVS_USED;//使用卫星数
	public byte POSITION_FLAGS_1;//定位类型
	public byte POSITION_FLAGS_2;
	public byte INITIALIZATION_NUMBER;

	final int TRIMBLE_40H_1_POSITION_TIME =1;// GPS position time packet
	final int TRIMBLE_40H_2_LAT_LONG_HEIGHT =2;// Latitude, Longitude and Height packet
	final int TRIMBLE_40H_3_ECEF_POSITION =3;// ECEF Position packet
	final int TRIMBLE_40H_4_LOCAL_DATUM_POSITION =4;// Local datum position packet
	final int TRIMBLE_40H_5_LOCAL_ZONE_POSITION =5;// Local Map position packet
	final int TRIMBLE_40H_6_ECEF_DELTA =6;// ECEF delta packet
	final int TRIMBLE_40H_7_TANGENT_PLANE_DELTA =7;// Tangent Plane delta packet
	final int TRIMBLE_40H_8_VELOCITY_DATA =8;// Velocity Data packet
	final int TRIMBLE_40H_9_PDOP_INFO =9;// PDOP info packet
	final int TRIMBLE_40H_10_CLOCK_INFO =10// Clock information packet
	,TRIMBLE_40H_11_POSITION_VCV_INFO =11;// Position VCV information packet
	final int TRIMBLE_40H_12_POSITION_SIGMA_INFO=12;// Position Sigma information packet
	final int TRIMBLE_40H_13_SV_BRIEF_INFO =13// Satellite Brief Info packet
	,TRIMBLE_40H_14_SV_DETAILED_INFO =14;// Satellite Detailed Info packet
	final int TRIMBLE_40H_15_RECEIVER_SERIAL_NUMBER= 15;// Receiver serial number packet
	final int TRIMBLE_40H_16_CURRENT_TIME =16;// Current Time
	final int TRIMBLE_40H_26_POSITION_TIME_UTC=26;// Position Time UTC packet
	final int TRIMBLE_40H_27_ATTITUDE_INFO =27;// Attitude Information Packet
	final int TRIMBLE_40H_33_ALL_SV_BRIEF_INFO =33;// All Satellites Brief Info packet
	final int TRIMBLE_40H_34_ALL_SV_DETAILED_INFO =34;// All Satellites Detailed Info packet
	final int TRIMBLE_40H_35_RECEIVED_BASE_INFO =35;// Received Base Info
	final int TRIMBLE_40H_41_BASE_POSITION_AND_QUALITY_INDICATOR =41;// Base Position and Quality Indicator

	/**
	 * nMachinetype stays -1 unless initMachineType matches a code, and -1 means no PRN shift is
	 * applied.
	 */
	int ByteContentLength, nMachinetype = -1;

	Byte ByteFirst;
	Byte ByteSecond;
	Byte ByteThird;
	int ByteFour;

	int nDataLength, nTotalLength;

	byte[] Tem = {0x02, 0, 0x40};

	int nStatus = 0;
	int nPacketType = 0;

	/**
	 * A frame is at most 255 + 6 = 261 bytes, so 1024 bytes always holds one.
	 */
	ByteBuffer TemByteArray = ByteBuffer.allocate(1024);
	/**
	 * Pending bytes carried between Process calls until a whole frame is present.
	 */
	List<Byte> m_Buffer = new ArrayList<Byte>();


	///40H
	int nTransmissionNumber = 0;
	int m_Trimble40h_nTransmissionNumber = 0;
	int nPageIndex = 0;
	int nPageTotal = 0;
	/**
	 * Keeps the transmission number, last accepted page and assembled payload across calls, so the
	 * pages of one transmission can span several Process calls.
	 */
	ObsTrimble40h m_Trimble40h = new ObsTrimble40h();

	/**
	 * initMachineType reads characters 7 and 8 of the machine ID, so that ID needs at least 9
	 * characters.
	 */
	public CGPSParseTrimbleB() {
		objects = new Object();
		initMachineType();
	}

	public void Process(byte[] btReportPacket,int nReportPacketLen)
	{
		try
		{
			// When the new bytes would push the buffer past 8192, both the old buffer and the new
			// bytes are dropped.
			if (m_Buffer.size() + nReportPacketLen > 8192)
			{
				m_Buffer.clear();
				return;
			}

			//copy
			for (int i = 0; i < nReportPacketLen; i++)
			{
				m_Buffer.add(btReportPacket[i]);
			}

			if(m_Buffer.size() <6) return;
			while (m_Buffer.size() > 4)
			{
				ByteFirst = m_Buffer.get(0);
				ByteSecond = m_Buffer.get(1);
				ByteThird = m_Buffer.get(2);
				ByteFour = m_Buffer.get(3);

				// Header is 0x02, a status byte, a type of 0x40, 0x55 or 0x57, then a length byte;
				// any other leading byte is discarded one at a time until a header lines up.
				if(ByteFirst == 0x02 && (ByteThird == 0x40 || ByteThird == 0x55 || ByteThird == 0x57))
				{
					nStatus = ByteSecond;
					nPacketType = ByteThird;
					ByteContentLength = ByteFour & 0xFF;

					// Four header bytes plus data plus two trailing bytes, e.g. length 0x20 (32)
					// gives 38 bytes.
					nTotalLength = ByteContentLength + 6;

					// Too few bytes means the frame is incomplete, so the loop returns and waits
					// for the next call.
					if(m_Buffer.size() > nTotalLength)
					{
						if(nPacketType == 0x40)
						{
							TemByteArray.clear();
							for (int i = 0; i < nTotalLength; i++)
							{
								TemByteArray.put(m_Buffer.get(i));
							}

							Parse40H(TemByteArray,nTotalLength);
						}

						// Frames of type 0x55 and 0x57 are removed here without being decoded.
						for (int i = 0; i < nTotalLength; i++)
						{
							m_Buffer.remove(0);
						}
					}
					else return;
				}
				else
				{
					m_Buffer.remove(0);
				}

			}
		}
		catch (Exception e)
		{
			// Any parse exception throws away all buffered bytes, so decoding restarts at the next
			// header found.
			m_Buffer.clear();
		}
	}
	
	/**
	 * Returns true only when the last page has been joined and its records have been walked; a gap
	 * in the page order returns false and discards what was gathered.
	 */
	private boolean Parse40H(ByteBuffer TemByteArray,int nTotalLength)
	{
		nDataLength =TemByteArray.get(3)&0xFF;
		if(nTotalLength < (nDataLength + 6))
			return false;

		// Data bytes 4, 5 and 6 are the transmission number, page index and page total.
		nTransmissionNumber = TemByteArray.get(4);
		nPageIndex = TemByteArray.get(5);
		nPageTotal = TemByteArray.get(6);

		// A new transmission number restarts assembly with index -1, so page 0 is the first one
		// accepted.
		if(nTransmissionNumber != m_Trimble40h.nTransmissionNumber)
		{
			m_Trimble40h.nTransmissionNumber = nTransmissionNumber;
			m_Trimble40h.nPageIndex = -1;
			m_Trimble40h.nPageTotal = nPageTotal;

			m_Trimble40h.ParseBuffer.clear();
		}
		// Only the page directly after the last accepted one is appended.
		if ((nPageIndex == m_Trimble40h.nPageIndex + 1) && (nPageIndex <= m_Trimble40h.nPageTotal))
		{
			m_Trimble40h.nPageIndex = nPageIndex;

			// Skips the 7 header bytes and the 2 trailing bytes, e.g. a 38-byte frame adds bytes 7
			// to 35, 29 bytes.
			for(int i = 7, len = nTotalLength - 2; i < len; i++){
				m_Trimble40h.ParseBuffer.put(TemByteArray.get(i));
			}

			if ((m_Trimble40h.nPageIndex == m_Trimble40h.nPageTotal) && (m_Trimble40h.nPageTotal >= 0))
			{
				// The write position of ParseBuffer is the length of the joined payload.
				int nParseBufLen = m_Trimble40h.ParseBuffer.position();
				int  RecordIDOffset = 0;

				while (true)
				{
					// Each record is an ID byte, a length byte and that many body bytes.
					int recordID = m_Trimble40h.ParseBuffer.get(RecordIDOffset)&0xFF;
					int recordLength = (m_Trimble40h.ParseBuffer.get(RecordIDOffset + 1)&0xFF);

					// The walk ends only here, when the next record would run past the payload.
					if (RecordIDOffset + recordLength > nParseBufLen) return true;

					switch (recordID)
					{
						case TRIMBLE_40H_1_POSITION_TIME:
						{
							// Seconds are read as an unsigned 32-bit value and the fraction as an
							// unsigned 16-bit value.
							long nweeksec = m_Trimble40h.ParseBuffer.getInt(RecordIDOffset + 2) & 0xFFFFFFFFL;
							int nfractime = m_Trimble40h.ParseBuffer.getShort(RecordIDOffset + 6) & 0xFFFF;
							SVS_USED = m_Trimble40h.ParseBuffer.get(RecordIDOffset + 8);
							POSITION_FLAGS_1 = m_Trimble40h.ParseBuffer.get(RecordIDOffset + 9);
							POSITION_FLAGS_2 = m_Trimble40h.ParseBuffer.get(RecordIDOffset + 10);
							INITIALIZATION_NUMBER = m_Trimble40h.ParseBuffer.get(RecordIDOffset + 11);
							OnGpsStatusChinge(nweeksec,nfractime,SVS_USED,POSITION_FLAGS_1,POSITION_FLAGS_2);
							break;
						}
						case TRIMBLE_40H_2_LAT_LONG_HEIGHT:
						{
							// Values are converted from radians to degrees, e.g. 0.5 rad gives
							// about 28.648°.
							LATITUDE = m_Trimble40h.ParseBuffer.getDouble(RecordIDOffset + 2) * 180 / Math.PI;
							LONGITUDE = m_Trimble40h.ParseBuffer.getDouble(RecordIDOffset + 10) * 180 / Math.PI;
							HEIGHT = m_Trimble40h.ParseBuffer.getDouble(RecordIDOffset + 18);
							OnGpsPosizationChinge(LATITUDE,LONGITUDE,HEIGHT);
							break;
						}
						case TRIMBLE_40H_34_ALL_SV_DETAILED_INFO:
						{
							// A count byte follows, then 10 bytes per satellite starting 3 bytes
							// into the record.
							int SvNumber = m_Trimble40h.ParseBuffer.get(RecordIDOffset + 2)&0xFF;
							List<Satellite> satellitesList = new ArrayList<Satellite>();
							satellitesList.clear();
							for (int i = 0; i < SvNumber; i++)
							{
								Satellite satellite = new Satellite();
								int offset = RecordIDOffset + 3 + (i * 10);
								satellite.nPRN = m_Trimble40h.ParseBuffer.get(offset + 0)&0xFF;
								switch (m_Trimble40h.ParseBuffer.get(offset + 1))
								{
									case 0x00:
										satellite.nSVSystem="G";
										break;
									case 0x01:
										satellite.nSVSystem=("S");
										break;
									case 0x02:
										satellite.nSVSystem=("R");
										// For machine types 0 and 1 this system's PRN is moved up
										// by 37, e.g. 5 becomes 42; the case below adds 160 only
										// for type 0.
										if(nMachinetype == 0||nMachinetype == 1){
											satellite.nPRN += 37;
										}
										break;
									case 0x03:
										satellite.nSVSystem=("E");
										break;
									case 0x04:
										satellite.nSVSystem=("J");
										break;
									case 0x05:
										satellite.nSVSystem=("C");
										if(nMachinetype == 0) {
											satellite.nPRN += 160;
										}
										break;
									default:
										satellite.nSVSystem=("OTHER");
										break;
								}

								// After this step the flags sit at entry bytes 2 and 3, elevation
								// at 4, azimuth at 5-6 and the three SNR bytes at 7-9.
								offset++;

								boolean[] tempBit =getMask(m_Trimble40h.ParseBuffer.get(offset + 1));
								byte[] temp =getBooleanArray(m_Trimble40h.ParseBuffer.get(offset + 1));
								satellite.nSVFlags1 = m_Trimble40h.ParseBuffer.get(offset + 1);
								satellite.nSVFlags2 = m_Trimble40h.ParseBuffer.get(offset + 2);

								// Status 3 wins when all bits of 0x47 are set, e.g. flags 0xC7
								// gives 3 even though 0x87 also matches.
								if ((satellite.nSVFlags1 & 0x47) == 0x47) satellite.nStatus=(3);
								else if ((satellite.nSVFlags1 & 0x87) == 0x87) satellite.nStatus=(2);
								else satellite.nStatus=(0);
								satellite.nElevation_Signed =(m_Trimble40h.ParseBuffer.get(offset + 3));
								byte[] nAzimuth = new byte[2];
								nAzimuth[0] = m_Trimble40h.ParseBuffer.get(offset + 4);
								nAzimuth[1] = m_Trimble40h.ParseBuffer.get(offset + 5);
								// Azimuth is read high byte first, e.g. 0x01 0x0E gives 270.
								satellite.nAzimuth = (short)(((nAzimuth[0]&0xFF )<< 8 | (nAzimuth[1]&0xFF )) & 0xFFFF);
								// Each SNR byte is unsigned and divided by 4, then truncated, e.g.
								// 0xB5 (181) gives 45.
								satellite.nSNRL1_4 = (int)((float)(m_Trimble40h.ParseBuffer.get(offset + 6)&0xFF) / 4);
								satellite.nSNRL2_4 = (int)((float)(m_Trimble40h.ParseBuffer.get(offset + 7)&0xFF) / 4);
								satellite.nSNRL5_4 = (int)((float)(m_Trimble40h.ParseBuffer.get(offset + 8)&0xFF) / 4);
								satellitesList.add(satellite);

							}
							OnGpsSatellitesChinge(satellitesList);
							break;
						}
						default:
							break;
					}
					// Moves past the two header bytes and the body, e.g. length 10 at offset 0
					// moves to 12.
					RecordIDOffset += recordLength + 2;

				}

			}
		}
		else
		{
			// Clearing the state here means the next transmission has to start over at page 0.
			m_Trimble40h.nTransmissionNumber = 0;
			m_Trimble40h.nPageIndex = 0;
			m_Trimble40h.nPageTotal = 0;

			m_Trimble40h.ParseBuffer.clear();

			return false;
		}
		return false;
	}

	protected abstract void OnGpsPosizationChinge(double LatV,double LongV,double HeightV);
	protected abstract void OnGpsStatusChinge(long nweeksec, int nfractime,byte nSvsUsed,byte nFlags1,byte Nflag2);
	//卫星信息返回
	protected abstract void OnGpsSatellitesChinge(List<Satellite> m_objGpgsv);

	Object objects;

	static final int GPS_POS_TYPE_NONE = 0;
	static final int GPS_POS_TYPE_SINGLE = 1;
	static final int GPS_POS_TYPE_DIF3D = 2;
	static final int GPS_POS_TYPE_FLOAT = 3;
	static final int GPS_POS_TYPE_FIXED = 5;

	/**
	 * Element i is true when bit i of nTag is clear.
	 */
	public boolean[] getMask(byte nTag){
		boolean[] tempMask = new boolean[8];
		for(int i= 0;i<8;i++){
			tempMask[i] =getMask(nTag,i);
		}
		return tempMask;
	}

	/**
	 * Bits come out most significant first, e.g. 0x05 gives {0,0,0,0,0,1,0,1}.
	 */
	public static byte[] getBooleanArray(byte b) {
		byte[] array = new byte[8];
		for (int i = 7; i >= 0; i--) {
			array[i] = (byte)(b & 1);
			b = (byte) (b >> 1);
		}
		return array;
	}
	/**
	 * Codes "86" and "23" at ID characters 7-8 select type 0 and "78" selects type 1; any other
	 * code keeps -1.
	 */
	private void initMachineType(){
		RegisterManage registerManage = RegisterManage.GetInstance(null);
		String GNSSID = registerManage.getMachineID();
		if(GNSSID.subSequence(7,9).equals("86") || GNSSID.subSequence(7,9).equals("23")){
			nMachinetype = 0;
		}else if(GNSSID.subSequence(7,9).equals("78")){
			nMachinetype = 1;
		}
	}

	/**
	 * Builds the same most-significant-first bit order as text, e.g. 0x05 gives "00000101".
	 */
	public static String byteToBit(byte b) {
		return "" + ((b >> 7) & 0x1) + ((b >> 6) & 0x1) + ((b >> 5) & 0x1)
				+ ((b >> 4) & 0x1) + ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
				+ ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
	}

	/**
	 * A fix type is chosen only when all four low bits of the coordinate type are set; otherwise
	 * NONE is returned.
	 */
	public static int GetGPSState(byte btCoordinateType, byte btPosQuality) {
		int type = GPS_POS_TYPE_NONE;

		if((btCoordinateType & 15) == 0x0F) {
			// Quality is tested in order, e.g. 0x07 masks to 0x05 and gives FIXED, while 0x03
			// masks to 0x01 here and then gives FLOAT.
			if((btPosQuality & 0x07 & 0x05) == 0x04) {
				type = GPS_POS_TYPE_DIF3D;
			} else if ((btPosQuality & 0x07 & 0x05) == 0x05) {
				type = GPS_POS_TYPE_FIXED;
			} else if ((btPosQuality & 0x07) == 0x03) {
				type = GPS_POS_TYPE_FLOAT;
			} else if ((btPosQuality & 0x07) == 0x01) {
				type = GPS_POS_TYPE_DIF3D;
			} else {
				type = GPS_POS_TYPE_SINGLE;
			}
		}
		return type;
	}

	/**
	 * Returns true when bit index of bs is 0.
	 */
	private boolean getMask(byte bs,int index) {
		return !(((1 << index) & bs) != 0);
	}



}
