/*
 * Groups small payload classes that carry survey, Bluetooth, paging and refresh data between parts
 * of the app. Each class is filled by a constructor and read back through getters or public
 * fields. Several classes have more than one constructor, and each constructor fills a different
 * subset of fields. A reader must therefore know which constructor built an instance, because the
 * fields it skips keep Java defaults (0, false, null).
 */
package com.peldeno.common;

import android.os.Bundle;

import com.peldeno.utils.SurveyData;

import java.util.ArrayList;

public class EventRegister
{
	public static class SurveyUIRefresh{
		boolean isStart = false;
		/**
		 * This is declared with a void return type, so it is an ordinary method rather than a
		 * constructor, and a new instance reports false until it is called.
		 */
		public void SurveyUIRefresh(boolean isStart){
			this.isStart = isStart;
		}
		public boolean isStart(){
			return isStart;
		}
	}
	
	public static class MessageEvent{
		private int TYPE ;
        private String mess = null;
        
        public MessageEvent(int TYPE, String mess){
                this.TYPE = TYPE;
                this.mess = mess;
        }
        
        /**
         * TYPE keeps its default of 0 when this constructor is used.
         */
        public MessageEvent(String mess){
            this.mess = mess;
        }
        
        public void setTYPE(int TYPE){
                this.TYPE = TYPE;
        }
        
        public int getTYPE() {
                return TYPE;
        }

        public String getMess(){
                return mess;
        }
	}

	/**
	 * Carries a single status integer given at construction, and getBlueToothStatus returns it
	 * unchanged.
	 */
	public static class BlueToothStatusEvent
	{
		int mStatus = 0;

		public BlueToothStatusEvent(int status)
		{
			this.mStatus = status;
		}

		public int getBlueToothStatus()
		{
			return mStatus;
		}
	}

	public static class PointInfoTransfer
	{
		public String pointName;
		public double N, E, Z;
		public double Hd, Sd,Vd;
		public int Ha,Va;
		public String pointCode;
		/**
		 * Only the coordinates and the three distance values are copied; pointName, pointCode, Ha
		 * and Va keep their defaults of null and 0.
		 */
		public PointInfoTransfer(SurveyData.SurveyPoint mPoint)
		{
			N = mPoint.N;
			E = mPoint.E;
			Z = mPoint.Z;
			Hd = mPoint.Hd;
			Sd = mPoint.Sd;
			Vd = mPoint.Vd;
		}
	}

	public static class RefreshUIViewPager
	{
		double sd;
		SurveyData.SurveyPoint point;
		int index;

		public RefreshUIViewPager(int index, SurveyData.SurveyPoint point)
		{
			this.index = index;
			this.point = point;
		}

		public int getPageIndex()
		{
			return index;
		}

		/**
		 * sd is never assigned in this class, so this always returns 0.0.
		 */
		public double getSd()
		{
			return sd;
		}

		public SurveyData.SurveyPoint getPointInfo()
		{
			return point;
		}
	}

	public static class ExtendClassSelectCallBack
	{
		Bundle data;
		boolean mbIsExtendInputSurvey ;
		int selectIndex;
		int uniqueIdentifier; 
		String mstrMessage ;
		public ExtendClassSelectCallBack(int selectIndex, boolean isExtendinputSurvey, Bundle data , int uniqueIdentifier)
		{
			this.selectIndex = selectIndex;
			this.mbIsExtendInputSurvey = isExtendinputSurvey;
			this.data = data;
			this.uniqueIdentifier = uniqueIdentifier;
		}
		
		/**
		 * This message form leaves selectIndex at 0, the survey flag false and the bundle null.
		 * The other constructor leaves the message null. Both set the identifier that getEntry
		 * returns.
		 */
		public ExtendClassSelectCallBack(int uniqueIdentifier, String Message){
			this.uniqueIdentifier = uniqueIdentifier;
			this.mstrMessage = Message;
		}
		
		public int getSelectIndex()
		{
			return selectIndex;
		}
		
		public boolean getIsExtendInputSurvey(){
			return mbIsExtendInputSurvey;
		}

		public Bundle getDataBundle()
		{		
			return data;
		}
		
		public int getEntry(){
			return uniqueIdentifier;
		}
		
		public String getMessage(){
			return mstrMessage;
		}
	}

	public static class ResectionRegisterEvent
	{
		SurveyData.ResectionResult result;
		String pointCode;
		String pointName;
		double targetHigh;
		public ResectionRegisterEvent(SurveyData.ResectionResult result,String pointName, String pointCode, double targetHigh)
		{
			this.result = result;
			this.pointName = pointName;
			this.pointCode = pointCode;
			this.targetHigh = targetHigh;
		}

		public SurveyData.ResectionResult getResectData()
		{
			return result;
		}

		public String getPointName()
		{
			return pointName;
		}
		
		public String getPointCode(){
			return pointCode;
		}
		public double getTargetHigh()
		{
			return targetHigh;
		}
		

	}

	public static class RegisterEventTranstData
	{
		/**
		 * The list starts empty, so the boolean constructor still yields a non-null list. The list
		 * constructor replaces it with the caller's own list, not a copy.
		 */
		ArrayList data = new ArrayList()
				;
		boolean mbIsfresh = false;

		public RegisterEventTranstData(ArrayList data)
		{
			this.data = data;
		}
		
		public RegisterEventTranstData(boolean fresh){
			this.mbIsfresh = fresh;
		}

		public ArrayList getTranstData()
		{
			return data;
		}
		
		public boolean IsFreshData(){
			return mbIsfresh;
		}
	}

	public static class AddPointStructEvent
	{
		SurveyData.PointStruct point;
		double sd;
		public AddPointStructEvent(SurveyData.PointStruct point)
		{
			this.point = point;
		}

		/**
		 * An instance built this way has a null point, and the other constructor leaves sd at 0.0.
		 */
		public AddPointStructEvent(double sd_)
		{
			sd = sd_;
		}

		public double getSd()
		{
			return sd;
		}

		public SurveyData.PointStruct getPointStruct()
		{
			return point;
		}
	}

	public static class ReturnRawStructEvent
	{
		SurveyData.RawStruct frontPoint;
		public ReturnRawStructEvent(SurveyData.RawStruct point)
		{
			this.frontPoint = point;
		}

		public SurveyData.RawStruct getRawStructPoint()
		{
			return frontPoint;
		}
	}

	public static class AddRawStructEvent
	{
		SurveyData.RawStruct frontPoint;
		boolean stop = false;
		int sign = 0;

		/**
		 * This signal form carries no raw point, and the point constructor leaves sign at 0 and
		 * stop false.
		 */
		public AddRawStructEvent(int sign, boolean stop_)
		{
			this.sign = sign;
			stop = stop_;
		}

		public AddRawStructEvent(SurveyData.RawStruct point)
		{
			this.frontPoint = point;
		}

		public int getSign()
		{
			return sign;
		}

		public boolean getIsStop()
		{
			return stop;
		}

		public SurveyData.RawStruct getRawStructPoint()
		{
			return frontPoint;
		}
	}

	public static class RefreshBackSignPoint
	{
		SurveyData.BackSignPoint backSignPoint;
		public RefreshBackSignPoint(SurveyData.BackSignPoint point)
		{
			backSignPoint = point;
		}

		public SurveyData.BackSignPoint getBackSignPoint()
		{
			return backSignPoint;
		}
	}

	public static class ViewPagerRefreshCallBack
	{
		private int mId = 0;
		public ViewPagerRefreshCallBack(int id)
		{
			mId = id;
		}
		public int getID(){
			return mId;
		}
	}

	public static class RefreshActivityCallBack
	{
		private int mId = 0;
		private SurveyData.SurveyPoint point;
		private int type;
		public RefreshActivityCallBack(int id)
		{
			mId = id;
		}
		
		/**
		 * type stays 0 and point stays null unless the matching constructor sets them.
		 */
		public RefreshActivityCallBack(int type, int id)
		{
			this.type = type;
			mId = id;
		}

		public RefreshActivityCallBack(SurveyData.SurveyPoint point, int id)
		{
			this.point = point;
			mId = id;
		}
		
		public int getType(){
			return type;
		}
		
		public int getID(){
			return mId;
		}
		
		public SurveyData.SurveyPoint getPoint(){
			return point;
		}
	}
}
