/*
 * Shows a popup list of strings supplied by the caller and reports both the tapped position and
 * its text. The constructor stores the list and builds the popup through PopupWindowUtil, passing
 * this as the callback. onViewInflated binds a RecyclerView adapter to that list and closes the
 * popup after a tap. Three show methods place the popup below the anchor, within the anchor's
 * window, or centred above the anchor.
 */
package com.peldeno.ui.activity.custom.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

public class SelectWindow implements PopupWindowUtil.OnViewInflatedListener {
    private Context context;
    private CodesAdapter codesAdapter;
    private OnCodeSelectListener listener;
    private ArrayList<String> mList;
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
                    // position indexes the adapter's data, which was loaded from the constructor's
                    // list, so callers can map it back to their own entries.
                    listener.onCodeSelected(position, codesAdapter.getData().get(position));
                }
                SelectWindow.this.window.dismiss();
            }
        });
        codesAdapter.setNewData(mList);
    }

    private ArrayList<String> getAllCodes() {
        ArrayList<String> list = new ArrayList<>();
        list.add(context.getResources().getString(R.string.intersection_method));
        list.add(context.getResources().getString(R.string.element_method));
        list.add(context.getResources().getString(R.string.coordinate_method));

        return list;
    }

    public SelectWindow(Context context, ArrayList<String> list, OnCodeSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // Stored before createWindow so the inflation callback finds the list ready when it runs.
        this.mList = list;
        window = PopupWindowUtil.createWindow(context, R.layout.select_window, this);
    }

    @TargetApi(19)
    public void show(View view) {
        // When the soft keyboard is open, this call only hides it; the popup appears on a later
        // call.
        if (KeyBoardUtil.isKeyBoardShowing((Activity) context)) {
            KeyBoardUtil.hideKeyBoard(context, view);
        } else {
            window.setWidth(view.getWidth());
            window.update();
            window.showAsDropDown(view, 0, 0, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    public void showUp(View view) {
        window.setWidth(view.getWidth());
        window.update();
        // With zero offsets, Gravity.CENTER_VERTICAL centres the popup vertically within the
        // anchor's window.
        window.showAtLocation(view, Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void showUpOnView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        window.setWidth(view.getWidth());
        window.update();
        // x centres the popup over the anchor. Because its width was just set to the anchor's, x
        // equals the anchor's left edge: 100 + 300/2 - 300/2 = 100. y lifts the popup by
        // PopupWindowUtil.getPopupHeight() so it sits above the anchor; for example 500 - 200 =
        // 300 for a height of 200.
        window.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - window.getWidth() / 2, location[1] - PopupWindowUtil.getPopupHeight());
    }

    public interface OnCodeSelectListener {
        void onCodeSelected(int index, String commonCode);
    }

    private static class CodesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CodesAdapter() {
            super(R.layout.select_window_item);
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
