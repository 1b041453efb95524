/*
 * Shows a dialog with a title, a message, an optional single-choice list and an optional image
 * loaded from a local file, and reports the user's answer to the host activity. newInstance packs
 * every setting into the fragment arguments under fixed keys, and onCreateDialog reads them back
 * by the same keys, so the two must change together. onAttach takes the host activity as the
 * onCustomImageDialogSelectedListener. Each button and each list tap dismisses the dialog, then
 * passes the stored identifier, a position and the item list to that listener. setupUI runs while
 * the dialog is built and starts an asynchronous image load whose callbacks toggle the image and
 * the progress bar.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.peldeno.custombasicui.R;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;

public class SelectImageTemplateDialog extends DialogFragment {
    /**
     * Item labels from the arguments; handed back unchanged with every callback.
     */
    private ArrayList<String> mItemInfoLinkedList;
    private onCustomImageDialogSelectedListener mOnListener;
    /**
     * Copied from the arguments so the host can tell which dialog answered; it stays -1 only until
     * onCreateDialog runs.
     */
    private int mUniqueIdentifier = -1;
    private String mImageFilePath;
    private ProgressBar mProgressBar;
    private ImageView mImageView;

	/**
	 * 显示自定义模板对话框
	 * 
	 * @param sTemplateTitle
	 *            对话框标题
	 * @param lstMultipleTemplates
	 *            要显示的链表数据
	 * @param iUniqueIdentifier
	 *            对话框唯一标识，返回结果用以判断是哪个对话框返回的，以做出对应的解析
	 * @param sTemplateMessage
	 *            对话框说明信息
	 */
    public static SelectImageTemplateDialog newInstance(String sTemplateTitle,
                                                        ArrayList<String> lstMultipleTemplates, String imgFilePath, String sTemplateMessage, int iCurrentSelectIndex, int iUniqueIdentifier) {
        // Settings travel in the arguments bundle rather than in fields, so they are restored when
        // the system recreates the fragment.
        SelectImageTemplateDialog fragment = new SelectImageTemplateDialog();

        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", sTemplateTitle);
        args.putSerializable("MultipleTemplateListData", lstMultipleTemplates);
        args.putInt("SelectTemplateDefault", iCurrentSelectIndex);
        args.putInt("MultipleTemplateIdentifier", iUniqueIdentifier);
        args.putString("SelectTemplateImagePath", imgFilePath);
        args.putString("SelectTemplateMessage", sTemplateMessage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        String sTemplateTitle = getArguments()
                .getString("SelectTemplateTitle");
        mItemInfoLinkedList = (ArrayList<String>) getArguments().getSerializable("MultipleTemplateListData");
        int iCurrentSelectIndex = getArguments().getInt("SelectTemplateDefault");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        mImageFilePath = getArguments().getString("SelectTemplateImagePath");

        String sTemplateMessage = getArguments().getString("SelectTemplateMessage");

        // OK reports position -1 and Cancel -2, matching DialogInterface.BUTTON_POSITIVE and
        // BUTTON_NEGATIVE, values a list index (0 or more) can never take.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity()).setTitle(sTemplateTitle).setPositiveButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (null != mOnListener) {
                    mOnListener.onCustomImgDialogSingleSelectedListener(mUniqueIdentifier, -1, mItemInfoLinkedList);
                }
            }
        }).setNegativeButton(getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (null != mOnListener) {
                    mOnListener.onCustomImgDialogSingleSelectedListener(mUniqueIdentifier, -2, mItemInfoLinkedList);
                }
            }
        }).setMessage(sTemplateMessage);

        // With a null list no choice rows are shown, leaving only the message, the image and the
        // buttons.
        if (mItemInfoLinkedList != null) {
            // String implements CharSequence, so the list copies straight into the array the
            // builder takes; iCurrentSelectIndex marks the pre-checked row.
            builder.setSingleChoiceItems(mItemInfoLinkedList
                            .toArray(new CharSequence[mItemInfoLinkedList.size()]),
                    iCurrentSelectIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // A tap on a row closes the dialog at once and reports its index, so
                            // no OK press is needed to confirm a choice.
                            dismiss();
                            if (null != mOnListener) {
                                mOnListener.onCustomImgDialogSingleSelectedListener(
                                        mUniqueIdentifier, which, mItemInfoLinkedList);
                            }
                        }
                    });

        }

		View layout = getActivity().getLayoutInflater().inflate(R.layout.custom_select_dialog_image, null);
		setupUI(layout);
		builder.setView(layout);

		return builder.create();
    }

	private void setupUI(View root) {
		mProgressBar = (ProgressBar) root.findViewById(R.id.progressBarLoading);
		mImageView = (ImageView) root.findViewById(R.id.imageViewShow);

		// Without a path there is nothing to load, so both the image and the spinner are hidden
		// and no load starts.
		if(root == null || mImageFilePath == null || mImageFilePath.isEmpty()) {
			mProgressBar.setVisibility(View.GONE);
			mImageView.setVisibility(View.GONE);
			return;
		}

		// Requests the image at about 300 dp square, converted to pixels for the current screen.
		ImageSize targetSize = new ImageSize(CommonFunction.dip2px(getActivity().getApplicationContext(), 300),
				CommonFunction.dip2px(getActivity().getApplicationContext(), 300));

		ImageLoader.getInstance().loadImage("file://" + mImageFilePath,
				targetSize, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						mImageView.setVisibility(View.INVISIBLE);
						mProgressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
						// On failure the spinner is hidden and the image view is shown again with
						// whatever it held before.
						mImageView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
						mImageView.setImageBitmap(loadedImage);
						mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						mImageView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

				});
	}

    /**
     * identifier echoes the value given to newInstance; position is the row index, -1 for OK or -2
     * for Cancel; listData is the list that was shown.
     */
    public interface onCustomImageDialogSelectedListener {
        /**
         * 只能选中一个项目时的回调
         */
        public void onCustomImgDialogSingleSelectedListener(int identifier, int position, ArrayList<String> listData);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; if it does not, the listener stays
            // null, every callback call is skipped by its null check, and dismiss is called.
            mOnListener = (onCustomImageDialogSelectedListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

}
