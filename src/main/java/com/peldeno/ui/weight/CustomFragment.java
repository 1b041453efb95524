/*
 * A Fragment base class that adds toast helpers reusing a single Toast, and a helper that sets
 * text on a TextView found in the host activity.
 */
package com.peldeno.ui.weight;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

public class CustomFragment extends Fragment
{
	private Toast mToast = null;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void ShowTipsInfo(String strInfo){
		if (null == strInfo || strInfo.isEmpty()) 
		{
			return;
		}
		
		// The Toast is created on first use and then reused, so later calls change the text of the
		// same toast instead of making a new one.
		if (mToast == null)
		{
        	mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
		
		if (mToast == null)
		{
            return;
        }
		
		mToast.setText(strInfo);
		mToast.show();
	}
	
	public void ShowTipsInfoWithGravity(String strInfo, int nGravity, int nOffsetX, int nOffsetY){
		if (null == strInfo || strInfo.isEmpty()) 
		{
			return;
		}
		
		if (mToast == null)
		{
        	mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
		
		if (mToast == null)
		{
            return;
        }
		
		mToast.setText(strInfo);
		// The gravity stays set on the shared toast, so later ShowTipsInfo calls appear in the
		// same position.
		mToast.setGravity(nGravity, nOffsetX, nOffsetY);
		mToast.show();
	}
	
	/**
	 * The id is looked up in the activity's view hierarchy, not only this fragment's. A null
	 * string is shown as empty, and a view that is not a TextView raises a ClassCastException,
	 * which is caught and ignored.
	 */
	public void setControlTxt(int nControlId, String strTxt)
	{
		try 
		{
			TextView tx = (TextView) getActivity().findViewById(nControlId);
			if (tx != null) 
			{
				if (strTxt==null) 
				{
					strTxt = "";
				}
				tx.setText(strTxt);
			}
		}catch (ClassCastException e) {
			return ;
		}
	}
}
