package com.garnovex.shapefile;

import java.util.ArrayList;

/**
 * WarningMessages
 */
public class WarningMessages {

	private ArrayList<String> wMesg;

	public WarningMessages() {
		super();
		wMesg = new ArrayList<String>();
	}

	/**
	 * addMessage
	 * 
	 * @param s
	 */
	public void addMessage(String s) {
		wMesg.add(s);
	}

	/**
	 * getMessage
	 * 
	 * @param index
	 * @return the message at index
	 */
	public String getMessage(int index) throws ArrayIndexOutOfBoundsException {
		return wMesg.get(index);
	}

	/**
	 * getMessages
	 * 
	 * @return all messages
	 */
	public ArrayList<String> getMessages() {
		return wMesg;
	}
}
