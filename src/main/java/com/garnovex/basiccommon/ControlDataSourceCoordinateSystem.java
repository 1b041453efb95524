/*
 * Keeps the list of coordinate system names and one current item for the settings screens, and
 * builds that item from native coordinate system parameters. Adding a name, deleting one or
 * deleting a batch tells each registered observer that the count changed; renaming and clear()
 * send no notice. createCoordinateSystemItem copies the built-in ellipsoid table, picks the row of
 * the destination ellipsoid, and fills fixed-length lists that start at zero, so list sizes never
 * depend on the source. InitCoordSysUIdata stores such an item as the current one of the shared
 * ControlDataSourceManager instance.
 */
package com.garnovex.basiccommon;

import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMKTTWO;
import com.garnovex.coordtransform.DataProjObliqueMKT;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The coordinate system names of the coordinate system directory and the current coordinate
 * system as the settings screens show it: destination ellipsoid, projection and the transform
 * parameters as lists of numbers.
 */
public class ControlDataSourceCoordinateSystem {
    // projection parameter slots kept for every projection type
    private static final int PROJECTIVE_PARAM_COUNT = 16;

    /**
     * Observers in registration order; a listener added twice stays in twice and is called twice
     * for each change.
     */
    private LinkedList<OnControlDataSourceCoordinateSystemObservable> mObserveList = new LinkedList<OnControlDataSourceCoordinateSystemObservable>();
    /**
     * Names in insertion order; duplicates are kept, and GetCoordinateSystemNameList hands this
     * list out live.
     */
    private LinkedList<String> mCoordinateSystemNameList = new LinkedList<String>();
    /**
     * The item the screens edit; null until one is set, and renames keep its name in step with the
     * list.
     */
    private ControlDataSourceCoordinateSystemItem mCurrentItem = null;

    public void AddObservable(OnControlDataSourceCoordinateSystemObservable observer) {
        // Null observers are dropped here, so the notify loop never meets one.
        if (observer != null) {
            mObserveList.add(observer);
        }
    }

    public void RemoveObservable(OnControlDataSourceCoordinateSystemObservable observer) {
        // LinkedList.remove drops only the first equal entry; removing an observer that was never
        // added does nothing.
        mObserveList.remove(observer);
    }

    private void UpdateCoordinateSystemItemsCountChanged() {
        // Iterates over a snapshot copy, so an observer that adds or removes itself inside its
        // callback does not make the iterator throw ConcurrentModificationException.
        Iterator<OnControlDataSourceCoordinateSystemObservable> iter = new ArrayList<OnControlDataSourceCoordinateSystemObservable>(mObserveList).iterator();
        while (iter.hasNext()) {
            iter.next().OnCoordinateSystemItemsCountChanged();
        }
    }

    /**
     * Returns the live list, so changes made through it reach this object but send no observer
     * notice.
     */
    public LinkedList<String> GetCoordinateSystemNameList() {
        return mCoordinateSystemNameList;
    }

    public void AddCoordinateSystemName(String strName) {
        // The name is appended even if it is already present.
        mCoordinateSystemNameList.add(strName);
        UpdateCoordinateSystemItemsCountChanged();
    }

    public void deleteCoordinateSystemName(String strName) {
        // Notifies only when a matching name was removed, and only its first occurrence goes.
        if (mCoordinateSystemNameList.remove(strName)) {
            UpdateCoordinateSystemItemsCountChanged();
        }
    }

    public void ReNameCoordinateSystemName(String strOldName, String strNewName) {
        // Only the first occurrence of the old name is replaced; a name not in the list is left
        // alone here.
        int nIndex = mCoordinateSystemNameList.indexOf(strOldName);
        if (nIndex >= 0) {
            mCoordinateSystemNameList.set(nIndex, strNewName);
        }
        // The current item is renamed separately from the list, so it follows even when the old
        // name was missing from the list; strOldName must not be null or equals throws. The count
        // does not change, so no observer is notified.
        if (mCurrentItem != null && strOldName.equals(mCurrentItem.mCoordinateSystemName)) {
            mCurrentItem.mCoordinateSystemName = strNewName;
        }
    }

    /**
     * Removes the names at the given positions; indexList must be sorted ascending.
     */
    public void DeleteSomeCoordinateSystemItems(ArrayList<Integer> indexList) {
        boolean bChanged = false;
        for (int i = 0; i < indexList.size(); ++i) {
            // Each earlier removal shifts later names down by one, so subtracting i maps the
            // original index to its current place: for [1, 3] on names a b c d, step 0 removes
            // index 1 (b), and step 1 removes 3 - 1 = 2, which now holds d.
            int nIndex = indexList.get(i).intValue() - i;
            // Indices that fall outside the list after the shift are skipped instead of throwing.
            if (nIndex >= 0 && nIndex < mCoordinateSystemNameList.size()) {
                mCoordinateSystemNameList.remove(nIndex);
                bChanged = true;
            }
        }
        // One notice for the whole batch, and none when nothing was removed.
        if (bChanged) {
            UpdateCoordinateSystemItemsCountChanged();
        }
    }

    public void clear() {
        // Empties the names without notifying observers and leaves the current item as it is.
        mCoordinateSystemNameList.clear();
    }

    public ControlDataSourceCoordinateSystemItem GetControlDataSourceCoordinateSystemItem() {
        return mCurrentItem;
    }

    public void SetControlDataSourceCoordinateSystemItem(ControlDataSourceCoordinateSystemItem item) {
        // Stores the reference as given; null makes GetControlDataSourceCoordinateSystemItem
        // return null.
        mCurrentItem = item;
    }

    public ControlDataSourceCoordinateSystemItem NewControlDataSourceCoordinateSystemItem() {
        // Returns a detached item; it becomes current only through
        // SetControlDataSourceCoordinateSystemItem.
        return new ControlDataSourceCoordinateSystemItem();
    }

    public ControlDataSourceCoordinateSystemEllipsoidItem NewEllipsoidItem() {
        return new ControlDataSourceCoordinateSystemEllipsoidItem();
    }

    /**
     * Makes the item of the given parameters the current one of the shared data source.
     */
    public static void InitCoordSysUIdata(String strName, CoordinateSystemParameter coordPar) {
        // Replaces whatever item was current with a new one built from coordPar; observers are not
        // notified.
        ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem()
                .SetControlDataSourceCoordinateSystemItem(createCoordinateSystemItem(strName, coordPar));
    }

    /**
     * The screens' form of coordinate system parameters. The projection list holds the values in
     * the order the settings screens write them back for the projection type.
     */
    public static ControlDataSourceCoordinateSystemItem createCoordinateSystemItem(String strName, CoordinateSystemParameter coordPar) {
        ControlDataSourceCoordinateSystemItem item = new ControlDataSourceCoordinateSystemItem();
        item.mCoordinateSystemName = strName;

        // the built-in ellipsoid table, in table order
        CCoordTransform coordTransform = new CCoordTransform();
        // The same EllipsoidPar is passed for every index, so each row's values are read out
        // through the getters before the next call.
        EllipsoidPar ellipsoidPar = new EllipsoidPar();
        // Walks indices 0, 1, 2 and on until GetEllipsoidByIndex returns false, so rows keep the
        // table's positions and an empty table gives an empty list.
        for (int index = 0; coordTransform.GetEllipsoidByIndex(index, ellipsoidPar); index++) {
            ControlDataSourceCoordinateSystemEllipsoidItem ellipsoidItem = new ControlDataSourceCoordinateSystemEllipsoidItem();
            ellipsoidItem.SetEllipsoidName(ellipsoidPar.getStrName());
            ellipsoidItem.SetMajorSemiAxis(ellipsoidPar.getDbA());
            ellipsoidItem.SetOblateness(ellipsoidPar.getDbReFlat());
            // The stored index is the table position, which is later copied into
            // mDestEllipsoidSelectIndex.
            ellipsoidItem.setIndex(index);
            item.mEllipsoidItemsList.add(ellipsoidItem);
        }
        // coordPar must not be null; the destination figure is copied even when no table row
        // matches it.
        EllipsoidPar destEllipsoid = coordPar.getEllipPar();
        item.mDestEllipsoidMajor = destEllipsoid.getDbA();
        item.mDestEllipsoidOblateness = destEllipsoid.getDbReFlat();
        // the table entry of the same name or the same figure; the screens index the table with it,
        // so it stays 0 when none matches
        for (ControlDataSourceCoordinateSystemEllipsoidItem ellipsoidItem : item.mEllipsoidItemsList) {
            // A row matches on an equal name, or on a semi-major axis within 1e-3 together with a
            // getDbReFlat value within 1e-6; for example, a row with 6378137.0 and the same
            // flattening value matches a destination of 6378137.0005 under another name. The first
            // match in table order wins.
            if (ellipsoidItem.GetEllipsoidName().equals(destEllipsoid.getStrName())
                    || (Math.abs(ellipsoidItem.GetMajorSemiAxis() - destEllipsoid.getDbA()) < 1e-3
                    && Math.abs(ellipsoidItem.GetOblateness() - destEllipsoid.getDbReFlat()) < 1e-6)) {
                item.mDestEllipsoidSelectIndex = ellipsoidItem.getIndex();
                break;
            }
        }

        // swigValue is the native enum's integer, which is what the screens store, not the Java
        // ordinal.
        item.mProjectiveMode = coordPar.getNProjType().swigValue();
        DataProj data = coordPar.getProjPar();
        // Types not listed here, such as PT_NULL and PT_CASSINI, leave every projection slot at
        // 0.0.
        switch (coordPar.getNProjType()) {
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO: {
                DataProjTranMctor dptm = data.getDptm();
                // Slot order: N, E, central meridian, base latitude, scale, PrjAlt; slots 6 to 15
                // stay 0.0.
                setList(item.mProjectiveModeParams, dptm.getDbN(), dptm.getDbE(), dptm.getDbCentMerd(), dptm.getDbBaseLat(),
                        dptm.getDbScale(), dptm.getDbPrjAlt());
            }
            break;
            case PT_MKT_TANG:
            case PT_MKT_CUT: {
                DataProjMKT dpm = data.getDpm();
                setList(item.mProjectiveModeParams, dpm.getDbN(), dpm.getDbE(), dpm.getDbCentMerd(), dpm.getDbBaseLat(), dpm.getDbCutLat());
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO: {
                DataProjMKTRSO dpmr = data.getDpmr();
                setList(item.mProjectiveModeParams, dpmr.getDbN(), dpmr.getDbE(), dpmr.getDbCentMerd(), dpmr.getDbBaseLat(),
                        dpmr.getDbAzimuth(), dpmr.getDbScale());
            }
            break;
            case PT_OBLIQUE_MERCATOR_TWO: {
                DataProjMKTTWO dpmt = data.getDpmt();
                // This type has no central meridian, so slot 2 holds the base latitude and the two
                // points fill slots 3 to 6; its eight values are the most any type here uses, well
                // within the 16 slots.
                setList(item.mProjectiveModeParams, dpmt.getDbN(), dpmt.getDbE(), dpmt.getDbBaseLat(), dpmt.getDbLon1(),
                        dpmt.getDbLat1(), dpmt.getDbLon2(), dpmt.getDbLat2(), dpmt.getDbScale());
            }
            break;
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT: {
                DataProjLambert dpl = data.getDpl();
                setList(item.mProjectiveModeParams, dpl.getDbN(), dpl.getDbE(), dpl.getDbCentMerd(), dpl.getDbBaseLat(),
                        dpl.getDbStdParallel1(), dpl.getDbStdParallel2(), dpl.getDbScale());
            }
            break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE: {
                DataProjObliqueMKT dpom = data.getDpom();
                // Here slots 2 and 3 hold the centre longitude and latitude, followed by azimuth,
                // bearing and scale.
                setList(item.mProjectiveModeParams, dpom.getDbN(), dpom.getDbE(), dpom.getDbCentLng(), dpom.getDbCentLat(),
                        dpom.getDbAzimuth(), dpom.getDbBearing(), dpom.getDbScale());
            }
            break;
            default:
                break;
        }

        // Each transform block copies its valid flag as it is and copies its values whatever the
        // flag says, so disabled parameters still show their stored numbers.
        TranParm sp = coordPar.getSevenPar();
        item.mIsUseSevenParam = sp.getBValid();
        // Slots 0 to 2 take X, Y and Z, slots 3 to 5 the rotations and slot 6 the scale, filling
        // all seven.
        setList(item.mSevenParams, sp.getDbX(), sp.getDbY(), sp.getDbZ(), sp.getDbRotX(), sp.getDbRotY(), sp.getDbRotZ(), sp.getDbScl());

        TranParm4 fp = coordPar.getFourPar();
        item.mIsUseFourParam = fp.getBValid();
        setList(item.mFourParams, fp.getDbN(), fp.getDbE(), fp.getDbRot(), fp.getDbScl());

        CorrectParm cp = coordPar.getCorrectPar();
        item.mIsUseCorrectionParam = cp.getBValid();
        setList(item.mCorrectionParams, cp.getDbN(), cp.getDbE(), cp.getDbH());

        FitParm fitp = coordPar.getHFitPar();
        item.mIsUseHeightFittingParam = fitp.getBValid();
        // A0 to A5 fill slots 0 to 5, then N and E take the last two of the eight.
        setList(item.mHeightFittingParams, fitp.getDbA0(), fitp.getDbA1(), fitp.getDbA2(), fitp.getDbA3(), fitp.getDbA4(),
                fitp.getDbA5(), fitp.getDbN(), fitp.getDbE());

        // As with the projection mode, this is the native enum's integer rather than the Java
        // ordinal.
        item.mElvCaleType = coordPar.getElvCalcType().swigValue();
        item.mElvGridFile = coordPar.getStrElvModeFileName();
        return item;
    }

    /**
     * Overwrites slots from 0 onward; the list must already hold at least values.length elements,
     * which zeroList guarantees, or set throws IndexOutOfBoundsException. Slots past the given
     * values keep their contents.
     */
    private static void setList(ArrayList<Double> list, Double... values) {
        for (int i = 0; i < values.length; i++) {
            list.set(i, values[i]);
        }
    }

    /**
     * Pre-sizes a list so setList can use set instead of add, and every slot reads 0.0 until it is
     * filled.
     */
    private static ArrayList<Double> zeroList(int nCount) {
        ArrayList<Double> list = new ArrayList<Double>();
        for (int i = 0; i < nCount; i++) {
            list.add(0.0);
        }
        return list;
    }

    /**
     * The fields are private, but the enclosing class writes them directly in
     * createCoordinateSystemItem and ReNameCoordinateSystemName; from outside, only the select
     * index has a setter, while the list getters return the live lists for in-place edits.
     */
    public static class ControlDataSourceCoordinateSystemItem {
        private String mCoordinateSystemName = "";
        private ArrayList<ControlDataSourceCoordinateSystemEllipsoidItem> mEllipsoidItemsList = new ArrayList<ControlDataSourceCoordinateSystemEllipsoidItem>();
        private int mDestEllipsoidSelectIndex = 0;
        private double mDestEllipsoidMajor = 0;
        private double mDestEllipsoidOblateness = 0;
        private int mProjectiveMode = 0;
        /**
         * Sixteen slots for every projection type, so the screens can index any slot without a
         * size check.
         */
        private ArrayList<Double> mProjectiveModeParams = zeroList(PROJECTIVE_PARAM_COUNT);
        private boolean mIsUseSevenParam = false;
        private ArrayList<Double> mSevenParams = zeroList(7);
        private boolean mIsUseFourParam = false;
        private ArrayList<Double> mFourParams = zeroList(4);
        private boolean mIsUseCorrectionParam = false;
        private ArrayList<Double> mCorrectionParams = zeroList(3);
        private boolean mIsUseHeightFittingParam = false;
        private ArrayList<Double> mHeightFittingParams = zeroList(8);
        private int mElvCaleType = 0;
        private String mElvGridFile = "";

        public String GetCoordinateSystemName() {
            return mCoordinateSystemName;
        }

        public ArrayList<ControlDataSourceCoordinateSystemEllipsoidItem> GetEllipsoidItemsList() {
            return mEllipsoidItemsList;
        }

        public int GetDestEllipsoidSelectIndex() {
            return mDestEllipsoidSelectIndex;
        }

        public void SetDestEllipsoidSelectIndex(int nIndex) {
            mDestEllipsoidSelectIndex = nIndex;
        }

        public double GetDestEllipsoidMajor() {
            return mDestEllipsoidMajor;
        }

        public double GetDestEllipsoidOblateness() {
            return mDestEllipsoidOblateness;
        }

        public int GetProjectiveMode() {
            return mProjectiveMode;
        }

        public ArrayList<Double> getProjectiveModeParams() {
            return mProjectiveModeParams;
        }

        public boolean GetIsUseSevenParam() {
            return mIsUseSevenParam;
        }

        public ArrayList<Double> GetSevenParams() {
            return mSevenParams;
        }

        public boolean GetIsUseFourParam() {
            return mIsUseFourParam;
        }

        public ArrayList<Double> GetFourParams() {
            return mFourParams;
        }

        public boolean GetIsUseCorrectionParam() {
            return mIsUseCorrectionParam;
        }

        public ArrayList<Double> GetCorrectionParams() {
            return mCorrectionParams;
        }

        public boolean GetIsUseHeightFittingParam() {
            return mIsUseHeightFittingParam;
        }

        public ArrayList<Double> GetHeightFittingParams() {
            return mHeightFittingParams;
        }

        public int GetElvCaleType() {
            return mElvCaleType;
        }

        public String GetElvGridFile() {
            return mElvGridFile;
        }
    }

    /**
     * One row of the ellipsoid table; the values are boxed Doubles, so the comparison in
     * createCoordinateSystemItem unboxes them and a null set here would throw there.
     */
    public static class ControlDataSourceCoordinateSystemEllipsoidItem {
        /**
         * Position in the table as GetEllipsoidByIndex walked it.
         */
        private int mIndex = 0;
        private String mEllipsoidName = "";
        private Double mMajorSemiAxis = 0.0;
        private Double mOblateness = 0.0;

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int nIndex) {
            mIndex = nIndex;
        }

        public String GetEllipsoidName() {
            return mEllipsoidName;
        }

        public void SetEllipsoidName(String strName) {
            mEllipsoidName = strName;
        }

        public Double GetMajorSemiAxis() {
            return mMajorSemiAxis;
        }

        public void SetMajorSemiAxis(Double dValue) {
            mMajorSemiAxis = dValue;
        }

        public Double GetOblateness() {
            return mOblateness;
        }

        public void SetOblateness(Double dValue) {
            mOblateness = dValue;
        }
    }
}
