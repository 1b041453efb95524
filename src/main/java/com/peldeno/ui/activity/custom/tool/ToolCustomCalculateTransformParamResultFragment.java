/*
 * Shows up to four result blocks, each a title line plus a left and right text pair, which the
 * host fills through setResult1 to setResult4, and offers a save action. The view fields are
 * looked up in onViewCreated, so the setters work only after that callback has run. Tapping save
 * opens a dialog that cannot be edited. Confirming it calls the host's OnOptionListener.onSave,
 * and cancelling it finishes the host activity.
 */
package com.peldeno.ui.activity.custom.tool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;

public class ToolCustomCalculateTransformParamResultFragment extends Fragment {

    /**
     * Set only through setOnOptionListener. It may stay null, and then confirming save does
     * nothing.
     */
    private OnOptionListener listener;
    private LinearLayout mLayoutTransformParamResult;
    private TextView mTitle1;
    private LinearLayout mBody1;
    private TextView mLeft1;
    private TextView mRight1;
    private TextView mTitle2;
    private LinearLayout mBody2;
    private TextView mLeft2;
    private TextView mRight2;
    private TextView mTitle3;
    private LinearLayout mBody3;
    private TextView mLeft3;
    private TextView mRight3;
    private TextView mTitle4;
    private LinearLayout mBody4;
    private TextView mLeft4;
    private TextView mRight4;
    private LinearLayout mLayoutOption;
    private TextView mIvSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tool_custom_calculate_transform_param_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups fill every field the setters use. Before this runs, all the view fields
        // are null and any setResult call would throw a NullPointerException.
        mLayoutTransformParamResult = (LinearLayout) view.findViewById(R.id.layoutTransformParamResult);
        mTitle1 = (TextView) view.findViewById(R.id.title1);
        mBody1 = (LinearLayout) view.findViewById(R.id.body1);
        mLeft1 = (TextView) view.findViewById(R.id.left1);
        mRight1 = (TextView) view.findViewById(R.id.right1);
        mTitle2 = (TextView) view.findViewById(R.id.title2);
        mBody2 = (LinearLayout) view.findViewById(R.id.body2);
        mLeft2 = (TextView) view.findViewById(R.id.left2);
        mRight2 = (TextView) view.findViewById(R.id.right2);
        mTitle3 = (TextView) view.findViewById(R.id.title3);
        mBody3 = (LinearLayout) view.findViewById(R.id.body3);
        mLeft3 = (TextView) view.findViewById(R.id.left3);
        mRight3 = (TextView) view.findViewById(R.id.right3);
        mTitle4 = (TextView) view.findViewById(R.id.title4);
        mBody4 = (LinearLayout) view.findViewById(R.id.body4);
        mLeft4 = (TextView) view.findViewById(R.id.left4);
        mRight4 = (TextView) view.findViewById(R.id.right4);
        mLayoutOption = (LinearLayout) view.findViewById(R.id.layoutOption);
        mIvSave = (TextView) view.findViewById(R.id.ivSave);
        mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's text argument is ignored; only completing the dialog matters, and
                // that is what triggers onSave.
                SimpleInputDialog dlg = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip), getResources()
                        .getString(R.string.TitleApplyToProject), new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String sInputText) {
                        if (listener != null) {
                            listener.onSave();
                        }
                    }
                });
                // Cancelling finishes the whole host activity, not just the dialog, so declining
                // to save leaves the tool screen.
                dlg.setCancleListener(new SimpleInputDialog.OnCancleListener() {
                    @Override
                    public void onCancleInput() {
                        getActivity().finish();
                    }
                });
                dlg.setEdiable(false);
                dlg.show();
            }
        });
    }

    /**
     * All four setters follow one rule. A null or empty title hides the title. A null or empty
     * left hides the whole body row, and right is then ignored, so right alone never shows.
     * Example: setResult1("Result", "", "1.2") shows only the title.
     */
    public void setResult1(CharSequence title, CharSequence left, CharSequence right) {
        if (title == null || (title != null && title.length() == 0)) {
            mTitle1.setVisibility(View.GONE);
        } else {
            mTitle1.setVisibility(View.VISIBLE);
            mTitle1.setText(title);
        }

        if (left == null || (left != null && left.length() == 0)) {
            mBody1.setVisibility(View.GONE);
        } else {
            mBody1.setVisibility(View.VISIBLE);
            mLeft1.setText(left);
            // right is set without any check, so a non-empty left with a null right still shows
            // the row.
            mRight1.setText(right);
        }
    }

    /**
     * Same rules as setResult1, applied to the second block's views.
     */
    public void setResult2(CharSequence title, CharSequence left, CharSequence right) {
        if (title == null || (title != null && title.length() == 0)) {
            mTitle2.setVisibility(View.GONE);
        } else {
            mTitle2.setVisibility(View.VISIBLE);
            mTitle2.setText(title);
        }

        if (left == null || (left != null && left.length() == 0)) {
            mBody2.setVisibility(View.GONE);
        } else {
            mBody2.setVisibility(View.VISIBLE);
            mLeft2.setText(left);
            mRight2.setText(right);
        }
    }

    /**
     * Same rules as setResult1, applied to the third block's views.
     */
    public void setResult3(CharSequence title, CharSequence left, CharSequence right) {
        if (title == null || (title != null && title.length() == 0)) {
            mTitle3.setVisibility(View.GONE);
        } else {
            mTitle3.setVisibility(View.VISIBLE);
            mTitle3.setText(title);
        }

        if (left == null || (left != null && left.length() == 0)) {
            mBody3.setVisibility(View.GONE);
        } else {
            mBody3.setVisibility(View.VISIBLE);
            mLeft3.setText(left);
            mRight3.setText(right);
        }
    }

    /**
     * Same rules as setResult1, applied to the fourth block's views.
     */
    public void setResult4(CharSequence title, CharSequence left, CharSequence right) {
        if (title == null || (title != null && title.length() == 0)) {
            mTitle4.setVisibility(View.GONE);
        } else {
            mTitle4.setVisibility(View.VISIBLE);
            mTitle4.setText(title);
        }

        if (left == null || (left != null && left.length() == 0)) {
            mBody4.setVisibility(View.GONE);
        } else {
            mBody4.setVisibility(View.VISIBLE);
            mLeft4.setText(left);
            mRight4.setText(right);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes confirming save do nothing.
     */
    public void setOnOptionListener(OnOptionListener l) {
        listener = l;
    }

    /**
     * onSave carries no data, so anything to be saved must come from the host's own state.
     */
    public interface OnOptionListener {
        void onSave();
    }
}
