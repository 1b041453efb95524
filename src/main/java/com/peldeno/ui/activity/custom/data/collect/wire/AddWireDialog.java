/*
 * Collects a wire name, one of seven level labels and a left/right side in a dialog, then hands
 * them to onAddWireListener on confirm. onViewInflated binds the views that onClick, checkParam
 * and onClickSure read, so it must run before any click. Tapping the level row opens
 * SelectTypePopupWindow, an inner class that lists levelList in a RecyclerView and writes the
 * picked label and its 1-based level straight back into this dialog's fields. Confirm requires a
 * non-empty name, and cancel dismisses without calling the listener.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.PopupWindowUtil;
import com.peldeno.utils.input.SurveyFileImportActivity;

import java.util.ArrayList;

public class AddWireDialog implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    /**
     * Callback for a confirmed entry: the typed name, the 1-based position of the chosen label in
     * levelList, and whether the left radio button was last checked.
     */
    public interface onAddWireListener {
        void onInputComplete(String name,int level,boolean isLeft);
    }
    private Context context;
    private onAddWireListener listener;
    private Dialog dialog;
    private SkinCustomEditext etName;
    private TextView selectLevel;
    private View selectView;
    /**
     * The level reported if the user never opens the picker; levels count from 1, so the label
     * shown first is entry mLevel - 1.
     */
    private int mLevel = 3;
    private ArrayList<String> levelList = new ArrayList<>();
    private RadioGroup radioGroup;
    private boolean isLeft = true;

    public AddWireDialog(Context context, onAddWireListener listener) {
        this.context = context;
        this.listener = listener;
        // The order of these adds fixes the level numbering: the label at index i is reported as
        // level i + 1, so the last of the seven labels is level 7.
        levelList.add(context.getString(R.string.N_2d));
        levelList.add(context.getString(R.string.N_3d));
        levelList.add(context.getString(R.string.N_4d));
        levelList.add(context.getString(R.string.N_1j));
        levelList.add(context.getString(R.string.N_2j));
        levelList.add(context.getString(R.string.N_3j));
        levelList.add(context.getString(R.string.tug));

    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        // Replaces the constructor's context with the inflated view's context, which the popup and
        // the toast then use.
        context = view.getContext();
        this.dialog = dialog;
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        selectView = view.findViewById(R.id.llSelect);
        // A new popup is built on each tap, and its null listener means a pick only updates
        // selectLevel and mLevel.
        selectView.setOnClickListener( v->{
            new SelectTypePopupWindow(context,null).show(selectView);
        });
        selectLevel = view.findViewById(R.id.selectLevel);
        // Keeps the shown label in step with mLevel, so the label matches the level onClickSure
        // reports if the picker is never opened.
        selectLevel.setText(levelList.get(mLevel - 1));
        radioGroup = view.findViewById(R.id.rgAddWire);
        // Only the two known button ids change isLeft, and any other id keeps the last value,
        // which starts as true.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rdLeft){
                    isLeft = true;
                }else if (checkedId==R.id.rdRight){
                    isLeft = false;
                }

            }
        });



        etName = view.findViewById(R.id.etWireName);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel closes without notifying the listener, while confirm first goes through
        // validation.
        if (id == R.id.tvCancel) {
            dialog.dismiss();
        } else if (id == R.id.tvSure) {
            onClickSure();
        }
    }

    private boolean checkParam(){
        // TextUtils.isEmpty only checks for zero length, so a name made of spaces passes.
        if (TextUtils.isEmpty(etName.getText().toString())){
            Toast.makeText(context, context.getString(R.string.pleaseInputWireName), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void onClickSure() {
        // On a failed check the dialog stays open, so the user can type a name and confirm again.
        if (!checkParam()) return;

        // With a null listener, confirm only dismisses.
        if (listener!=null){
            listener.onInputComplete(etName.getText().toString(),mLevel,isLeft);
        }
        dialog.dismiss();
    }


    /**
     * Drop-down list of the level labels, anchored to the level row; being non-static, it writes
     * directly into the enclosing dialog's selectLevel and mLevel.
     */
    class SelectTypePopupWindow implements PopupWindowUtil.OnViewInflatedListener {
        private PopupWindow window;
        private SurveyFileImportActivity.OnSelectListener listener;
        private Context context;

        public SelectTypePopupWindow(Context context, SurveyFileImportActivity.OnSelectListener listener) {
            this.context = context;
            this.listener = listener;
            // The window is created through PopupWindowUtil with this object as its inflation
            // callback, and that callback fills the list.
            window = PopupWindowUtil.createWindow(context, R.layout.skin_pop_window_point_code_select, this);
        }

        @Override
        public void onViewInflated(View view, PopupWindow window) {
            RecyclerView recyclerView = view.findViewById(R.id.rvCodes);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            CustomAdapter codesAdapter = new CustomAdapter();
            codesAdapter.bindToRecyclerView(recyclerView);
            codesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The optional select listener is only called when one was supplied.
                    if (SelectTypePopupWindow.this.listener!=null){
                        SelectTypePopupWindow.this.listener.onSingleSelected(codesAdapter.getData().get(position), position);
                    }
                    selectLevel.setText(codesAdapter.getData().get(position));
                    // Position 0 maps to level 1, so picking the fourth row (position 3) sets
                    // mLevel to 4.
                    mLevel = position+1;
                    SelectTypePopupWindow.this.window.dismiss();
                }
            });
            // The adapter is given levelList itself, so row positions line up with the level
            // numbering used in onClickSure.
            codesAdapter.setNewData(levelList);
        }

        private class CustomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            public CustomAdapter() {
                super(R.layout.skin_pop_window_point_code_select_item);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Skips binding when the holder has no item view, before looking up tvCode.
                if (null == helper.itemView) return;
                TextView tvCode = helper.itemView.findViewById(R.id.tvCode);
                tvCode.setText(item);
            }
        }

        @TargetApi(19)
        public void show(View anchorView){
            // The popup is made as wide as the anchor row, and update() applies the new width
            // before it is shown.
            window.setWidth(anchorView.getWidth());
            window.update();
            // The four-argument showAsDropDown that takes a gravity exists only from API 19, which
            // is why the method is annotated.
            window.showAsDropDown(anchorView,
                    0, 0, Gravity.CENTER);
        }

        /**
         * Same width matching, but the window is placed at the top of the anchor's window instead
         * of just below the anchor.
         */
        public void showUp(View anchorView){
            window.setWidth(anchorView.getWidth());
            window.update();
            window.showAtLocation(anchorView,
                    Gravity.TOP, 0, 0);
        }
    }
}
