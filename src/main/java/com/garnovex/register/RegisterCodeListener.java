/*
 * Callback type through which OnlineRegisterCode reports registration results.
 */
package com.garnovex.register;

public abstract class RegisterCodeListener {
	public  abstract void OnRegisterCodeCallBack(int cmd,String RegisterCode);
}
