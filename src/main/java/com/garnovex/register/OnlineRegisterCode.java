/*
 * Builds an online registration request from this device's identifiers, sends it over a TCP
 * socket, and reports the server's replies through a RegisterCodeListener. Identity fields come
 * from RegisterManage in the constructor or from SetMachineParameter, and setPid can replace two
 * of them. All of them must be set before OnlineRegister, because the request text is assembled
 * only at send time. OnlineRegister starts a thread that connects, starts the runReceive loop on a
 * second thread, and then queues the framed message on ThreadPoolManager2. The socket and stream
 * fields are shared by these threads, and Close or a failed read releases them.
 */
package com.garnovex.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garnovex.prase.Decrypt2013;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;

public class OnlineRegisterCode {
	/**
	 * Receives every result. It stays null until RegRegisterCodeListener is called, and every
	 * callback site checks for null, so replies are dropped when no listener is set.
	 */
	private RegisterCodeListener mRegisterCodeListener =null;
	
	private String mstrMachineID ="";
	/**
	 * Appended to the machine ID in the request as a two-digit suffix; a negative value means no
	 * suffix is added.
	 */
	private int mnFunction = 0;
	private String mstrProductID="";
	public boolean showLog;
	
    private Socket msocketClient = null;
	
	private InputStream  mInputStream=null;
	private OutputStream mOutputStream=null;

	/**
	 * Request code of the current registration, set in StartOnlineRegister. runReceive reads it to
	 * choose how to parse replies ("0000", "0098" or "0099").
	 */
	private String code="";
	/**
	 * Sent as the signature field: ANDROID_ID alone for type 0, with "C-" for type 1, or with "E-"
	 * for any other type.
	 */
	private String oplSignature = "";
	
	private String pid0 = "";
	private String pid1 = "";
	private String pidWlan = "";
	private String pidBle="";

    public OnlineRegisterCode(){
    }

	/**
	 * Loads the identity values from RegisterManage; with a null context every field keeps its
	 * empty default. A type of 0 is resolved from the device language: a language code ending in
	 * "zh" turns it into 1, so an ANDROID_ID of "abc" gives the signature "C-abc". Any other
	 * language keeps 0, which gives "abc", and a type of 2 would give "E-abc".
	 */
	public OnlineRegisterCode(Context con, int type)
	{
		if(con==null)
        {
            return;
        }
		if(RegisterManage.GetInstance(con) != null)
		{
            mstrMachineID =  RegisterManage.GetInstance(con).getMachineID();
            mnFunction =  RegisterManage.GetInstance(null).getFunction();
            mstrProductID =  RegisterManage.GetInstance(null).getProductID();
			pidWlan = RegisterManage.GetInstance(null).getPidWlan();
			pidBle = RegisterManage.GetInstance(null).getPidBle();
			pid0 = RegisterManage.GetInstance(null).getPID0();
			pid1 = RegisterManage.GetInstance(null).getPID1();
			if (type == 0) {
				String lang = con.getResources().getConfiguration().locale.getLanguage();
				if (lang.endsWith("zh")) {
					type = 1;
				} else {
					type = 0;
				}
			}
			ANDROID_ID = RegisterManage.GetInstance(con).getANDROID_ID();
			// An empty device ID falls back to the product ID, so both the signature and the
			// request's ID field use the product ID instead.
			if (TextUtils.isEmpty(ANDROID_ID)) {
				ANDROID_ID = this.mstrProductID;
			}
			switch (type) {
	            case 0:
	                oplSignature = ANDROID_ID;
	                break;
	            case 1:
	                oplSignature = "C-"+ANDROID_ID;
	                break;
	            default:
	                oplSignature = "E-"+ANDROID_ID;
	                break;
	        }
		}
	}

	public void RegRegisterCodeListener(RegisterCodeListener lisn)
	{
		mRegisterCodeListener = lisn;
	}

	/**
	 * Replaces the machine ID, function and product ID with caller values and recomputes the
	 * signature the same way the constructor does; the PID fields are left unchanged. The language
	 * check is skipped when con is null, so type 0 then keeps the bare ID.
	 */
	public void SetMachineParameter(Context con, String strMachineID, int nFunction, String strProductID, int type)
	{
		mstrMachineID = strMachineID;
		mnFunction = nFunction;
		mstrProductID = strProductID;
		if(con != null && type == 0){
			String lang = con.getResources().getConfiguration().locale.getLanguage();
			if(lang.endsWith("zh")){
				type = 1;
			}else{
				type = 0;
			}
		}
		ANDROID_ID = RegisterManage.GetInstance(con).getANDROID_ID();
		if (TextUtils.isEmpty(ANDROID_ID)) {
			ANDROID_ID = this.mstrProductID;
		}
		switch (type) {
			case 0:
				oplSignature = ANDROID_ID;
				break;
			case 1:
				oplSignature = "C-"+ANDROID_ID;
				break;
			default:
				oplSignature = "E-"+ANDROID_ID;
				break;
		}
	
	}

    /**
     * Returns at once. Connecting, sending and reply handling run on new threads, so the listener
     * is called from a background thread and never from the caller's thread.
     */
    public void OnlineRegister(final String code, final String strEdition, final double latitude,
                               final double longitude, final String strOEM, final String strPastTime)
    {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StartOnlineRegister(code, strEdition, latitude, longitude, strOEM, strPastTime);
			}
		}).start();
    }

	private void StartOnlineRegister(String code, String strEdition, double latitude, double longitude, String strOEM, String strPastTime)
	{
		boolean bConnected=false;

		// Stored before the receive thread starts, because runReceive parses replies according to
		// this field.
		this.code=code;


		try {
		   msocketClient = new Socket();
           // The update address is read as either host or host:port. Without a RegisterManage
           // instance the fallback host is used, and a missing port defaults to 2012. A
           // non-numeric port throws NumberFormatException, which the catch below reports as a
           // connection failure.
           String[] address = RegisterManage.GetInstance(null) != null ? RegisterManage.GetInstance(null).getSoftwareUpdateAddress().split(":") : new String[]{"registry.example"};
           InetSocketAddress iep = new InetSocketAddress(address[0], address.length > 1 ? Integer.parseInt(address[1].trim()) : 2012);
           // Waits at most 10000 ms for the connection.
           msocketClient.connect(iep, 10000);

			mInputStream=msocketClient.getInputStream();
			mOutputStream=msocketClient.getOutputStream();

			 bConnected= true;
			
		} catch (Exception e) {
				Log.v("错误", "e:"+e);
				e.printStackTrace();
				// A connection failure is reported as callback 1 with an empty string.
				if(mRegisterCodeListener != null)
					mRegisterCodeListener.OnRegisterCodeCallBack(1, "");
		}

		// The receive loop is started before the request is sent, and the request is built only
		// once a connection exists.
		if(bConnected){
			if(msocketClient.isConnected()){
				new Thread(runReceive).start();
				 }
			    String strMSG=getOnlineRegiCode(code,strEdition,latitude,longitude,strOEM, strPastTime);
			    SendString(strMSG);
				}
	}
	

	private void SendString(String strMSG) {
		if(msocketClient ==null)
		 	return;
		// Encoded with the platform default charset, while replies are decoded as GB2312.
		final byte[] sendBuffer = strMSG.getBytes();

		ThreadPoolManager2 poolMgr = ThreadPoolManager2.getInstance();
		// The write runs on a pool task, so a failure there is only logged and never reaches the
		// listener.
		poolMgr.addTask(new Runnable() {
			@Override
			public void run() {
				try {
					if(!msocketClient.isClosed())
					{
					mOutputStream.write(sendBuffer);
					mOutputStream.flush();
					}
				} catch (Exception e) {
					Log.i("Show",e.toString());
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Reads replies while the socket reports it is connected, using a fresh 1024-byte buffer for
	 * each read. Only a read of 1 to 1023 bytes is parsed. A result of 0 (which includes a null
	 * input stream), -1 (end of stream) or a full 1024 bytes closes the socket and streams and
	 * sends callback 3 with an empty string.
	 */
	Runnable runReceive = new Runnable() {
        public void run() {
             while(msocketClient.isConnected()) {	         
	                try 
	                {  
	                	int retval=0;
	                	
	                	byte[] bReceiver = new byte[1024];
	                	
	                	if(mInputStream!=null)
	        			{
	                		retval=mInputStream.read(bReceiver);
	        			}
	                	
	                	if((retval>0)&&(retval<1024))
	     			   {
	     			   String strReceve = new String(bReceiver, 0, retval, "GB2312");
	     			   if(showLog) {
	     				  Log.i("OnlineRegisterCode",strReceve);
	     			   }
	     			  if (mRegisterCodeListener!=null){
						  if (!TextUtils.isEmpty(strReceve)){
							  // For request code "0099", every non-empty reply is passed through
							  // raw as callback 10, before the comma parsing below.
							  if (code.equalsIgnoreCase("0099")){
								  mRegisterCodeListener.OnRegisterCodeCallBack(10,strReceve);
							  }
						  }
					  }
	     			   String[] arrRes = strReceve.split(",");
	     			  // Replies are comma-separated: field 3 is the status and field 4 is a
	     			  // '|'-separated payload. For code "0000" or "0098", the reply "a,b,c,OK,X|Y"
	     			  // gives callback 0 with "Y" and then callback 1 with "X".
	     			  if(arrRes.length>4&&arrRes[3].equalsIgnoreCase("OK"))
	     			  {
	     				  String[] arrFirst = arrRes[4].split("\\|");
	     				  if(code.equalsIgnoreCase("0000") || code.equalsIgnoreCase("0098")){
	     					 if(mRegisterCodeListener!=null && arrFirst.length >=2)
							  {
								  mRegisterCodeListener.OnRegisterCodeCallBack(0, arrFirst[1]);
								  mRegisterCodeListener.OnRegisterCodeCallBack(1, arrFirst[0]);
							  }
	     				  }

	     			  }else{
						  // Handles any other status when the reply has at least five fields. For
						  // "0098" with status "AUTHORIZATION", payload parts 3, 4 and 5 that are
						  // non-empty are joined, each followed by a newline, so "a|b|c|L1||L3"
						  // sends "L1\nL3\n" as callback 3. For "0000", callback 3 carries
						  // "NoCode".
						  if(mRegisterCodeListener!=null&& arrRes.length>4){
							  String[] arrSecond = arrRes[4].split("\\|");
							  if(code.equalsIgnoreCase("0098")){
								  if(arrRes[3].equalsIgnoreCase("AUTHORIZATION")){
								  	String strAuthorization="";
									if(arrSecond.length>3&&!TextUtils.isEmpty(arrSecond[3])){
										strAuthorization = strAuthorization+arrSecond[3]+"\n";
									}
									if(arrSecond.length>4&&!TextUtils.isEmpty(arrSecond[4])){
										strAuthorization = strAuthorization+arrSecond[4];
										strAuthorization = strAuthorization+"\n";
									}
									if(arrSecond.length>5&&!TextUtils.isEmpty(arrSecond[5])){
										strAuthorization = strAuthorization+arrSecond[5];
										strAuthorization = strAuthorization+"\n";
									}
									mRegisterCodeListener.OnRegisterCodeCallBack(3,strAuthorization);
								  }
							  }else if(code.equalsIgnoreCase("0000")){
								  mRegisterCodeListener.OnRegisterCodeCallBack(3, "NoCode");
							  }

						  }


	     			  }
	     			    
	     			  
	     			    }else{
	     			    	if(!msocketClient.isClosed())
	     			    	{
	     			    		msocketClient.close();
	     			    		if(mInputStream!=null)
	     							{
	     				    			mInputStream.close();
	     				    			mInputStream=null;
	     							}
	     						 
	     						if(mOutputStream!=null)
	     						{
	     							mOutputStream.close();
	     							mOutputStream=null;
	     						}
	     			    	}
	        			   
	        			    if(mRegisterCodeListener!=null)
	    	    					mRegisterCodeListener.OnRegisterCodeCallBack(3, "");
	        			    break;
	     			    	}
	     			   
	     			    
	                } catch (IOException e) 
	                { 
	                     e.printStackTrace();
	                     Close();
	     				if(mRegisterCodeListener!=null)
	     					mRegisterCodeListener.OnRegisterCodeCallBack(3, "");
	                     break;
	                } 
	           }
       }
	};
	
	/**
	 * Closes the socket first, then each stream, setting the stream fields to null. It does
	 * nothing if the socket was never created or is already closed.
	 */
	private void Close(){
		if(msocketClient!=null&&!msocketClient.isClosed())
		{
		try {
			msocketClient.close();
			if(mInputStream!=null){
    			mInputStream.close();
    			mInputStream=null;
			}
     
			if(mOutputStream!=null){
				mOutputStream.close();
				mOutputStream=null;
			}
		}  catch (IOException e) {
			e.printStackTrace();
		}
	}
	}

	/**
	 * Although declared here, this field is initialised before any constructor body runs, so the
	 * values assigned in the constructor and in SetMachineParameter are kept.
	 */
	private String ANDROID_ID = "";
	private String getOnlineRegiCode(String code, String strEdition, double latitude, double longitude, String strOEM,String strPastTime) {
        // Formats mnFunction as two digits: machine ID "M1" with function 5 gives "M105", while a
        // negative function leaves "M1".
        String strJNIMachineID=String.format(Locale.ENGLISH,"%s%02d",mstrMachineID,mnFunction);
		if (mnFunction < 0){
            strJNIMachineID = mstrMachineID;
        }
		// Sixteen '|'-separated fields followed by three empty trailing ones. Longitude comes
		// before latitude, each with 8 decimals, and Locale.ENGLISH keeps '.' as the decimal
		// separator whatever the device locale.
		String strWillEncodeStr = String.format(Locale.ENGLISH,"%s|%s|%.8f|%.8f|%s|%s|%d|%s|%s|%s|%s|%s|%s|%s|%s|%s|||",
				strJNIMachineID,strEdition,longitude,latitude,strOEM,mstrProductID,0,oplSignature,"",strPastTime,code,ANDROID_ID,pid0,pid1,pidWlan,pidBle);


		byte[] JNIReturnCharTemp=new byte[1024];
        
		 Decrypt2013 EncodeJNI = new Decrypt2013();
		 // The encoded text is read back from the buffer up to its first zero byte, and that index
		 // becomes its length.
		 EncodeJNI.EncodeBase64MSG(strWillEncodeStr, strWillEncodeStr.getBytes().length, JNIReturnCharTemp);
         int nLength=0;
         while(JNIReturnCharTemp[nLength]!=0) nLength++;
         
		  String strTotalSend="";
		  String strServiceString = new String(JNIReturnCharTemp,0, nLength);
		  // The frame is the fixed prefix and the encoded payload, followed later by the checksum
		  // suffix.
		  strTotalSend=String.format("#sic,,online.regiutf8,%s", strServiceString);
		  
		        byte[] bytesTotal=strTotalSend.getBytes();
		  
		        // XOR checksum over every byte after the leading '#'
	  	        int i =(int) bytesTotal[1];   

	  	        for(int j=2;j<bytesTotal.length;j++)    
	  	        {    
	  	        	int a =(int) bytesTotal[j]; 
	  	            i = i ^ a;      
	  	        }    
	  	        
	  	        
	  	        // Casting to byte keeps the low eight bits, so the checksum always prints as two
	  	        // hex digits. For example, a running value of -3, which can arise from
	  	        // sign-extended non-ASCII bytes, prints as "FD". The frame then ends with CR LF.
	  	        String StrCS = String.format("*%02X\r\n",(byte) i);
	  	        
		        String strReturnResult = strTotalSend+StrCS;
		        
		  
		return strReturnResult;
	}

	/**
	 * Overrides the two PID values taken from RegisterManage. They are read only when a request is
	 * built, so the change applies to any request built afterwards.
	 */
	public void setPid(String strPid0, String strPID1)
	{
		this.pid0 = strPid0;
		this.pid1 = strPID1;
	}
}
