/*
 * Lists the outline models that the RoadDesignManage singleton holds under the value 2 and
 * supports add, edit and delete for them. refreshData fills nameList and indexList side by side,
 * skipping models whose remark lookup fails, so indexList maps each row to its store index. Add
 * and edit open TunnelTLiningModelActivity, and edit also sends the mapped index. EventBus
 * registration happens in initData and is undone in onDestroy. Between those calls, each
 * EventBusMessage reloads the list.
 */
package com.peldeno.tunnel.design.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.tunnel.bean.EventBusMessage;
import com.peldeno.tunnel.design.activity.TunnelTLiningModelActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TunnelTwoLiningFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
	/**
	 * Row last clicked; it is -1 until a row is clicked.
	 */
	private int mSelectItem = -1;
	private LinearLayout ll_layoutHead;
	private List<RoadMoudleName> nameList = new ArrayList<>();
	/**
	 * Store index for each row, kept at the same positions as nameList.
	 */
	private List<Integer> indexList = new ArrayList<>();

	/**
	 * One empty title; initData also hides the header layout.
	 */
	@Override
	protected ArrayList<String> recreateHead() {
		ArrayList<String> headTitles = new ArrayList<String>();
		headTitles.clear();
		headTitles.add("");
		return headTitles;
	}

	@Override
	public void initData() {
		super.initData();
		
		// Guards against a second registration, which greenrobot EventBus rejects with an
		// exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Add starts the model activity without an "index" extra.
				Intent intent = new Intent(getActivity(), TunnelTLiningModelActivity.class);
				startActivity(intent);
			}
		});
		
		ll_layoutHead = (LinearLayout) mRootView.findViewById(R.id.ll_layoutHead);
		ll_layoutHead.setVisibility(View.GONE);
		
		// Initial load; later loads come from onEventMainThread.
		refreshData();
	}
	
	/**
	 * Stores the row and offers edit and delete. Their order gives onSelect the indices 0 and 1.
	 */
	@Override
	protected void onItemChlick(int position) {
		mSelectItem = position;
		ArrayList<String> items = new ArrayList<String>();
		items.add(getResources().getString(R.string.edit_template));
		items.add(getResources().getString(R.string.LayerManagerDelete));
		SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), items, -1, TunnelTwoLiningFragment.this);
		dialog.show();
	}
	
	@Override
	protected int getCountItem() {
		return nameList.size();
	}

	@Override
	protected void onDeleteItem() {
		// The store is deleted by the store index kept for this row in refreshData.
		RoadDesignManage.GetInstance().delOutLineMoudle(2, indexList.get(mSelectItem));

		// Both lists lose the same position, so they stay aligned.
		nameList.remove(mSelectItem);
		removeStoreIndex(mSelectItem);

		notifyDataAdapter();
	}

	/**
	 * Drops the row's entry and lowers each later store index by one. For example, [0, 2, 3] with
	 * position 0 becomes [1, 2].
	 */
	private void removeStoreIndex(int position) {
		indexList.remove(position);
		for (int i = position; i < indexList.size(); i++) {
			indexList.set(i, indexList.get(i) - 1);
		}
	}
	
	@Override
	public void onSelect(int index) {
		switch (index) {
			case 0: {
				onEditPoint();
				break;
			}
			case 1: {
				deleteTips();
				break;
			}
			default: {
				break;
			}
		}
	}
	
	private void onEditPoint() {
		Intent intent = new Intent(getActivity(), TunnelTLiningModelActivity.class);
		// The activity reads the store index under key "index". A row is clicked before this runs.
		intent.putExtra("index", indexList.get(mSelectItem));
		// The activity opens on the chosen model.
		startActivity(intent);
	}

	/**
	 * One cell per row, holding the model name at that position.
	 */
	@Override
	protected ArrayList<String> getItemArraryList(int position) {
		ArrayList<String> items = new ArrayList<String>();
		items.add(nameList.get(position).getName());
		return items;
	}
	
    /**
     * Rebuilds both lists on every call. With a count of 3 where index 0 fails getOutLineRemark,
     * nameList holds two names and indexList is [1, 2].
     */
    public void refreshData() {
        nameList.clear();
        indexList.clear();
        int nModelCount = RoadDesignManage.GetInstance().getOutLineMoudleCount(2);
        for (int i = 0; i < nModelCount; i++){
            RoadMoudleName roadName = new RoadMoudleName();
            // roadName is filled in place, and a row is kept only when the lookup returns true.
            if (RoadDesignManage.GetInstance().getOutLineRemark(2, i, roadName)){
                nameList.add(roadName);
                indexList.add(i);
            }
        }
        
        notifyDataAdapter();
    }
    
    /**
     * Runs on the main thread for every posted EventBusMessage, whatever it holds, and reloads the
     * whole list.
     */
    public void onEventMainThread(EventBusMessage messageEvent) {
		refreshData();
	}
    
    /**
     * Same store-then-list removal as onDeleteItem for a given row, without redrawing the list.
     */
    @Override
    protected void deleteItem(int index) {
        RoadDesignManage.GetInstance().delOutLineMoudle(2, indexList.get(index));
        nameList.remove(index);
        removeStoreIndex(index);
    }
    
    /**
     * Unregisters so the bus no longer calls a destroyed fragment. The check skips the call if
     * initData never registered it.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
        // 判断EventBus是否注册
        if (EventBus.getDefault().isRegistered(this)) {        
            // 取消注册
            EventBus.getDefault().unregister(this);        
        }
    }
}
