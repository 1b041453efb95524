/*
 * Builds a centered, non-cancellable loading dialog with a spinning image and an optional message.
 * createDialog inflates the content layout, starts the loading animation, shows the message text
 * only when it is non-empty, and applies the custom style and window settings. The dialog it
 * builds is stored in a static field that setMessage reads, so setMessage acts on the most
 * recently created dialog. A shared key listener absorbs the back key.
 */
package com.peldeno.ui.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

public class ZalleRelProgressDialog extends Dialog {
	
	/**
	 * Reassigned by every createDialog call, and setMessage looks up its text view through this
	 * field.
	 */
	private static ZalleRelProgressDialog mDialog;
 
    public ZalleRelProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public ZalleRelProgressDialog(Context context) {
        super(context);
    }
 
    public static ZalleRelProgressDialog createDialog(Context context, String msg){
    	mDialog = new ZalleRelProgressDialog(context, R.style.CustomProgressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog_content, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageViewProgreeDialogLoading);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        TextView tv_msg = (TextView)view.findViewById(R.id.textViewProgressDialogMsg);
        // A null or empty message sets the view to GONE so it takes no space; any other string
        // shows it.
        if((msg!=null)&&(msg.length()!=0)){
        	tv_msg.setVisibility(View.VISIBLE);
        }else{
        	tv_msg.setVisibility(View.GONE);
        }
        
        tv_msg.setText(msg);
        
        mDialog.setContentView(view);
        // Changes the window's attribute object in place to center the dialog.
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // With both cancel paths off, the dialog closes only through an explicit dismiss.
        mDialog.setCancelable(false); 
        mDialog.setCanceledOnTouchOutside(false); 
        
		mDialog.setOnKeyListener(keylistener);
        return mDialog;
    }
 
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if(mDialog == null){
    		return;
    	}
    }
    
	public void setMessage(String message) {
		TextView tv_msg = (TextView)mDialog.findViewById(R.id.textViewProgressDialogMsg);

		// A null message keeps the current text. An empty string blanks the text, and no message
		// here changes visibility, so a view hidden at creation stays hidden.
		if(tv_msg!=null && message!=null){
			tv_msg.setText(message);
		}
	}
	
	// Swallows the first back-key press so the dialog cannot be dismissed
	private static OnKeyListener keylistener = new OnKeyListener() {  
       
		@Override  
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            // The down and up events of a single back press both have repeat count 0, so both are
            // consumed. Held-key repeats and all other keys return false and go to the dialog's
            // normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK  
                    && event.getRepeatCount() == 0) {  
                return true;  
            }  
            return false;  
        }  
    };  
}
