/*
 * Holds a list of project records, one current record and a selected dictionary name, and tells
 * registered observers when the current record or the list changes. Observers are kept in a
 * LinkedList, and each Update method walks it in registration order, calling one callback per
 * observer; null entries are skipped and then swept out in a second pass. Among the changing
 * methods, only SetCurrentProjectItem and DeleteSomeProjectItems send notifications themselves.
 * Code that edits the list returned by GetProjectItemsList must call the matching Update method
 * itself. Records are instances of the inner class, and most of its getters return an empty string
 * in place of an unset field.
 */
package com.garnovex.basiccommon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class ControlDataSourceProject {
	/**
	 * Selected dictionary name; it starts null and reads as an empty string through
	 * GetCurrentSelectDictionaryName.
	 */
	private String mCurrentSelecyDictionaryNameString;
	/**
	 * A duplicate add is kept twice, so that observer gets each callback twice, and
	 * RemoveObservable drops only the first copy.
	 */
	private LinkedList<OnControlDataSourceProjectObservable> mObserveList = new LinkedList<OnControlDataSourceProjectObservable>();
	/**
	 * Created on the first call to GetProjectItemsList rather than here, so read it only through
	 * that getter.
	 */
	private LinkedList<ControlDataSourceProjectItem> mProjectItemsList;
	/**
	 * Stays null until SetCurrentProjectItem gets a non-null item; no member clears it, and
	 * deleting the item from the list leaves it here.
	 */
	private ControlDataSourceProjectItem mCurrentProjectItem = null;

	public void AddObservable(OnControlDataSourceProjectObservable projectObserver) {
		if (projectObserver == null) {
			return;
		}

		mObserveList.add(projectObserver);
	}

	public void RemoveObservable(OnControlDataSourceProjectObservable projectObserver) {
		if (projectObserver == null) {
			return;
		}

		mObserveList.remove(projectObserver);
	}

	/**
	 * Observers must not add or remove observers from inside the callback, since the LinkedList
	 * iterator would then throw ConcurrentModificationException on its next step.
	 */
	public void UpdateProjectCurrentItemChanged() {
		boolean isNeedRemoveUnVilidData = false;
		Iterator<OnControlDataSourceProjectObservable> iter = mObserveList.iterator();

		while (iter.hasNext()) {
			OnControlDataSourceProjectObservable observer = iter.next();
			if (observer != null) {
				observer.OnProjectCurrentItemChanged();
			} else {
				isNeedRemoveUnVilidData = true;
			}
		};

		// Nulls are removed in a separate pass after the walk, because removing them through
		// another iterator during it would break the iterator in use.
		if (isNeedRemoveUnVilidData) {
			RemoveObserveListUnVilidData();
		}
	}

	/**
	 * Same walk as UpdateProjectCurrentItemChanged, calling OnProjectItemsContentChanged instead.
	 */
	public void UpdateProjectItemsContentChanged() {
		boolean isNeedRemoveUnVilidData = false;
		Iterator<OnControlDataSourceProjectObservable> iter = mObserveList.iterator();

		while (iter.hasNext()) {
			OnControlDataSourceProjectObservable observer = iter.next();
			if (observer != null) {
				observer.OnProjectItemsContentChanged();
			} else {
				isNeedRemoveUnVilidData = true;
			}
		};

		if (isNeedRemoveUnVilidData) {
			RemoveObserveListUnVilidData();
		}
	}

	/**
	 * Same walk again, calling OnProjectItemsCountChanged; DeleteSomeProjectItems sends this one.
	 */
	public void UpdateProjectItemsCountChanged() {
		boolean isNeedRemoveUnVilidData = false;
		Iterator<OnControlDataSourceProjectObservable> iter = mObserveList.iterator();

		while (iter.hasNext()) {
			OnControlDataSourceProjectObservable observer = iter.next();
			if (observer != null) {
				observer.OnProjectItemsCountChanged();
			} else {
				isNeedRemoveUnVilidData = true;
			}
		};

		if (isNeedRemoveUnVilidData) {
			RemoveObserveListUnVilidData();
		}
	}

	/**
	 * Uses the iterator's own remove, the only way to drop entries while walking a LinkedList
	 * without a ConcurrentModificationException.
	 */
	private void RemoveObserveListUnVilidData() {
		Iterator<OnControlDataSourceProjectObservable> iter = mObserveList.iterator();

		while (iter.hasNext()) {
			OnControlDataSourceProjectObservable observer = iter.next();
			if (observer == null) {
				iter.remove();
			}
		};
	}

	/**
	 * Returns a fresh record tied to this project, since the inner class is non-static, but does
	 * not add it to the list or make it current.
	 */
	public ControlDataSourceProjectItem NewProjectItem() {
		return new ControlDataSourceProjectItem();
	}

	/**
	 * Returns the live list, not a copy: changes made through it reach every caller and send no
	 * notification.
	 */
	public LinkedList<ControlDataSourceProjectItem> GetProjectItemsList() {
		if (mProjectItemsList == null) {
			mProjectItemsList = new LinkedList<ControlDataSourceProjectItem>();
		}
		return mProjectItemsList;
	}

	public ControlDataSourceProjectItem GetCurrentProjectItem() {
		return mCurrentProjectItem;
	}

	/**
	 * Indexes must be distinct and ascending, because each removal shifts later items left and the
	 * loop subtracts the number already removed. For example, on five items with indexes [1, 3],
	 * it removes index 1, then index 3 - 1 = 2, which holds the item that was at 3. A shifted
	 * index at or past the end is skipped, and observers hear one count change only if something
	 * was removed.
	 */
	public void DeleteSomeProjectItems(ArrayList<Integer> indexList) {
		boolean isNeedUpdateProjectItemsContentChanged = false;

		for (int i = 0; i < indexList.size(); ++i) {
			if (indexList.get(i).intValue() - i < GetProjectItemsList().size()) {
				GetProjectItemsList().remove(indexList.get(i).intValue() - i);
				isNeedUpdateProjectItemsContentChanged = true;
			}
		}

		if (isNeedUpdateProjectItemsContentChanged) {
			this.UpdateProjectItemsCountChanged();
		}
	}

	/**
	 * A null item is ignored with no callback; any non-null item, even the one already current,
	 * replaces it and notifies observers.
	 */
	public void SetCurrentProjectItem(ControlDataSourceProjectItem currentProjectItem) {
		if (currentProjectItem == null) {
			return;
		}

		mCurrentProjectItem = currentProjectItem;
		UpdateProjectCurrentItemChanged();
	}

	/**
	 * Accepts null; the getter then returns an empty string in its place.
	 */
	public void SetCurrentSelectDictionaryName(String currentSelectDictionaryName) {
		if (mCurrentSelecyDictionaryNameString == null) {
			mCurrentSelecyDictionaryNameString = new String();
		}

		mCurrentSelecyDictionaryNameString = currentSelectDictionaryName;
	}

	public String GetCurrentSelectDictionaryName() {
		if (mCurrentSelecyDictionaryNameString == null) {
			mCurrentSelecyDictionaryNameString = new String();
		}
		return mCurrentSelecyDictionaryNameString;
	}

	/**
	 * Plain record of project details held as strings; it has no link back to the project's list,
	 * and changing a field notifies no one.
	 */
	public class ControlDataSourceProjectItem {

		private String mProjectNameString = null;
		private String mProjectCreatePersonNameString = null;
		private String mProjectCreateTime = null;
		/**
		 * Starts as an empty string, unlike the other fields, and its getter returns the field as
		 * it is, so SetProjectRemark(null) makes GetProjectRemark return null.
		 */
		private String mProjectRemark = "";
		private String mProjectCoverageNameString = null;
		private String mProjectCoordinateSystemNameString = null;
		private String mProjectThumbPath;

		/**
		 * Replaces an unset name with an empty string and keeps it, so later calls return that
		 * same object.
		 */
		public String GetProjectName() {
			if (null == mProjectNameString) {
				mProjectNameString = new String();
			}
			return mProjectNameString;
		}

		/**
		 * Null is ignored, so once set the name cannot be cleared; every other setter here accepts
		 * null.
		 */
		public void SetProjectName(String projectName) {
			if (projectName == null) {
				return;
			}
			mProjectNameString = projectName;
		}

		public String GetProjectCreatePersonName() {
			if (null == mProjectCreatePersonNameString) {
				mProjectCreatePersonNameString = new String();
			}
			return mProjectCreatePersonNameString;
		}

		public void SetProjectCreatePersionName(String creatPersion) {
			mProjectCreatePersonNameString = creatPersion;
		}

		public String GetProjectCreateTime() {
			if (null == mProjectCreateTime) {
				mProjectCreateTime = new String();
			}
			return mProjectCreateTime;
		}

		public void SetProjectCreateTime(String creatTime) {
			if (null == mProjectCreateTime) {
				mProjectCreateTime = new String();
			}
			mProjectCreateTime = creatTime;
		}

		public String GetProjectRemark() {
			return mProjectRemark;
		}

		public void SetProjectRemark(String remarkString) {
			mProjectRemark = remarkString;
		}

		public void SetProjectCoverageName(String projectCoverge) {
			mProjectCoverageNameString = projectCoverge;
		}

		public String GetProjectCoverageName() {
			if (mProjectCoverageNameString == null) {
				mProjectCoverageNameString = new String();
			}
			return mProjectCoverageNameString;
		}

		public void SetProjectCoordinateSystemName(String coordinateSystemName) {
			if (mProjectCoordinateSystemNameString == null) {
				mProjectCoordinateSystemNameString = new String();
			}
			mProjectCoordinateSystemNameString = coordinateSystemName;
		}

		public String GetProjectCoordinateSystemName() {
			if (null == mProjectCoordinateSystemNameString) {
				mProjectCoordinateSystemNameString = new String();
			}
			return mProjectCoordinateSystemNameString;
		}

		public void SetProjectThumbPath(String thumbPath) {
			this.mProjectThumbPath = thumbPath;
		}

		public String GetProjectThumbPath() {
			if (mProjectThumbPath == null) {
				mProjectThumbPath = new String();
			}
			return mProjectThumbPath;
		}

	};

}
