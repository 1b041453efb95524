/*
 * Lists the outline models that the RoadDesignManage singleton holds under the value 1, one name
 * per row, and lets the user add, edit or delete them. refreshData rebuilds nameList and indexList
 * together, skipping models whose remark lookup fails, so a row position can differ from its store
 * index; indexList maps one to the other. Add and edit both open TunnelPBranchModelActivity, and
 * edit also passes the mapped store index. The fragment registers with EventBus in initData and
 * unregisters in onDestroy, and every EventBusMessage triggers a full refresh.
 */
package com.peldeno.tunnel.design.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.tunnel.bean.EventBusMessage;
import com.peldeno.tunnel.design.activity.TunnelPBranchModelActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadMoudleName;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TunnelPrimaryBranchFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
	/**
	 * Row last clicked; it stays -1 until the first click.
	 */
	private int mSelectItem = -1;
	private LinearLayout ll_layoutHead;
	/**
	 * Names of the models whose remark lookup succeeded, in store order. A row position indexes
	 * this list directly.
	 */
	private List<RoadMoudleName> nameList = new ArrayList<>();
	// Store index of each entry in nameList, kept at the same positions.
	private List<Integer> indexList = new ArrayList<>();

	/**
	 * A single empty title; initData also hides the header layout.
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
		
		// The check keeps repeated initData calls from registering twice, since greenrobot
		// EventBus throws when an already registered subscriber registers again.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Add opens the model activity without an "index" extra.
				Intent intent = new Intent(getActivity(), TunnelPBranchModelActivity.class);
				startActivity(intent);
			}
		});
		
		ll_layoutHead = (LinearLayout) mRootView.findViewById(R.id.ll_layoutHead);
		ll_layoutHead.setVisibility(View.GONE);
		
		// First load of the rows; later reloads come through onEventMainThread.
		refreshData();
	}
	
	/**
	 * Saves the row and offers two choices. Their order gives onSelect its indices: 0 for edit and
	 * 1 for delete.
	 */
	@Override
	protected void onItemChlick(int position) {
		mSelectItem = position;
		ArrayList<String> items = new ArrayList<String>();
		items.add(getResources().getString(R.string.edit_template));
		items.add(getResources().getString(R.string.LayerManagerDelete));
		SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), items, -1, TunnelPrimaryBranchFragment.this);
		dialog.show();
	}
	
	@Override
	protected int getCountItem() {
		return nameList.size();
	}

	@Override
	protected void onDeleteItem() {
		// Deletes in the store first, then in the list. The store index is taken from indexList,
		// because refreshData may have skipped a model whose getOutLineRemark failed.
		RoadDesignManage.GetInstance().delOutLineMoudle(1, removeStoreIndex(mSelectItem));

		nameList.remove(mSelectItem);

		// Redraws the list from the shortened nameList.
		notifyDataAdapter();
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
		Intent intent = new Intent(getActivity(), TunnelPBranchModelActivity.class);
		// The activity gets the store index under key "index". A value of -1 is only possible if
		// edit is chosen before any row is clicked.
		intent.putExtra("index", mSelectItem < 0 ? mSelectItem : indexList.get(mSelectItem));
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
     * Rebuilds both lists on every call. For example, with a count of 4 where index 1 fails
     * getOutLineRemark, nameList gets three names and indexList becomes [0, 2, 3]. Row 1 then maps
     * to store index 2.
     */
    public void refreshData() {
        nameList.clear();
        indexList.clear();
        int nModelCount = RoadDesignManage.GetInstance().getOutLineMoudleCount(1);
        for (int i = 0; i < nModelCount; i++){
            RoadMoudleName roadName = new RoadMoudleName();
            // getOutLineRemark fills roadName in place. Only a true result adds the row, so both
            // lists grow together.
            if (RoadDesignManage.GetInstance().getOutLineRemark(1, i, roadName)){
                nameList.add(roadName);
                indexList.add(i);
            }
        }
        
        notifyDataAdapter();
    }
    
    /**
     * EventBus calls this on the main thread for each posted EventBusMessage, whatever it
     * contains, and the whole list is reloaded.
     */
    public void onEventMainThread(EventBusMessage messageEvent) {
		refreshData();
	}
    
    /**
     * Does the same store-then-list removal as onDeleteItem for a given row, but does not redraw
     * the list.
     */
    @Override
    protected void deleteItem(int index) {
        RoadDesignManage.GetInstance().delOutLineMoudle(1, removeStoreIndex(index));
        nameList.remove(index);
    }
    
    /**
     * Removes and returns the store index for a row, then lowers every later entry by one. For
     * example, [0, 2, 3] with position 1 returns 2 and leaves [0, 2].
     */
    private int removeStoreIndex(int position) {
        int storeIndex = indexList.remove(position);
        for (int i = position; i < indexList.size(); i++) {
            indexList.set(i, indexList.get(i) - 1);
        }
        return storeIndex;
    }
    
    /**
     * Stops delivery to a destroyed fragment. The check skips unregistering when initData never
     * registered it.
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
