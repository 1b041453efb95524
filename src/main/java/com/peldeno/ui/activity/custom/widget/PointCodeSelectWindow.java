/*
 * Shows a drop-down popup listing point codes read from the survey store's "CodeTable" rows and
 * reports the code the user taps. The constructor builds the popup through PopupWindowUtil,
 * passing this object as the inflation callback. onViewInflated then wires a RecyclerView to a
 * CodesAdapter and loads the codes. A tap hands the code to the listener and closes the popup.
 * show and showUp size the popup to the anchor's width, then display it either below the anchor or
 * at the top of the anchor's window.
 */
package com.peldeno.ui.activity.custom.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.KeyBoardUtil;
import com.peldeno.utils.PopupWindowUtil;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesRow;

public class PointCodeSelectWindow implements PopupWindowUtil.OnViewInflatedListener {
    private Context context;
    /**
     * Created in onViewInflated, so it is null until the popup layout has been inflated.
     */
    private CodesAdapter codesAdapter;
    private OnCodeSelectListener listener;
    private PopupWindow window;

    @Override
    public void onViewInflated(View view, PopupWindow window) {
        RecyclerView recyclerView = view.findViewById(R.id.rvCodes);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        codesAdapter = new CodesAdapter();
        codesAdapter.bindToRecyclerView(recyclerView);
        codesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onCodeSelected(codesAdapter.getData().get(position));
                }
                // Reads the field rather than the window parameter; by the time a row can be
                // tapped, the constructor has already assigned it.
                PointCodeSelectWindow.this.window.dismiss();
            }
        });
        codesAdapter.setNewData(getAllCodes());
    }

    private ArrayList<String> getAllCodes() {
        ArrayList<String> list = new ArrayList<>();
        // Builds one entry per row, in the order SurveyManager returns them, casting each row's
        // "Code" value to String. A null result is treated as an empty table, so the popup simply
        // shows no rows.
        List<AttributesRow> allPoint = SurveyManager.InstanceManger(context.getApplicationContext())
                .getAllPoint("CodeTable");

        if (allPoint == null) {
            allPoint = new ArrayList<>();
        }

        for (int i = 0; i < allPoint.size(); i++) {
            list.add((String) allPoint.get(i).getValue("Code"));
        }

        return list;
    }

    public PointCodeSelectWindow(Context context, OnCodeSelectListener listener) {
        // context and listener are set before createWindow receives this as its callback, so
        // onViewInflated and getAllCodes find them set whenever the callback runs.
        this.context = context;
        this.listener = listener;
        window = PopupWindowUtil.createWindow(context, R.layout.skin_pop_window_point_code_select, this);
    }

    @TargetApi(19)
    public void show(View view) {
        // While the soft keyboard is up, a call only hides it and does not open the popup, so a
        // second call is needed to show the list. The four-argument showAsDropDown is why the
        // method is marked for API 19.
        if (KeyBoardUtil.isKeyBoardShowing(scanForActivity(context))) {
            KeyBoardUtil.hideKeyBoard(context, view);
        } else {
            window.setWidth(view.getWidth());
            window.update();
            window.showAsDropDown(view, 0, 0, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. Returns null when
     * context is null or the chain ends without an Activity.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity)context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)context).getBaseContext());

        return null;
    }


    public void showUp(View view) {
        window.setWidth(view.getWidth());
        window.update();
        // Places the popup at the top of the anchor's window rather than directly under the
        // anchor.
        window.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public interface OnCodeSelectListener {
        void onCodeSelected(String code);
    }

    private static class CodesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CodesAdapter() {
            super(R.layout.skin_pop_window_point_code_select_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if (helper.itemView == null) {
                return;
            }

            ((TextView) helper.itemView.findViewById(R.id.tvCode)).setText(item);
        }
    }
}
