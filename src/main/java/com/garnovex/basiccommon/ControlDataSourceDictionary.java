/*
 * Holds dictionary names in insertion order with duplicates kept; the getter returns the live
 * list, and adding or clearing notifies nobody.
 */
package com.garnovex.basiccommon;

import java.util.LinkedList;

/**
 * Names of the code dictionaries the program can use.
 */
public class ControlDataSourceDictionary {
    private LinkedList<String> mDictionaryNameList = new LinkedList<String>();

    public LinkedList<String> GetDictionaryNameList() {
        return mDictionaryNameList;
    }

    public void AddDictionaryName(String strName) {
        mDictionaryNameList.add(strName);
    }

    public void clear() {
        mDictionaryNameList.clear();
    }
}
