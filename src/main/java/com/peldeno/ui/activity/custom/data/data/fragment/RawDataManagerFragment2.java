/*
 * Shows the project's stored points as a table and lets the user view, add, edit, delete, filter,
 * search, import and export them. Rows live in listData, a list of ContentValues loaded from
 * PointManager, and every index this class receives (taps, deletions, export selections) is a
 * position in listData, so any filter, search or reload that rebuilds it changes what those
 * indices point to. Columns and cell text switch among three layouts by configuration (radar
 * export, photogrammetry, plain coordinates), and recreateHead and getItemArraryList must choose
 * the same layout so cells line up under their headers. Menu commands and search text arrive as
 * EventBus events between onCreate and onDestroy. File export and import, bulk deletion and table
 * clearing run on an io thread behind a progress dialog and report back on the main thread.
 */
package com.peldeno.ui.activity.custom.data.data.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.DataExportActivity;
import com.peldeno.ui.activity.custom.data.data.DataFileImportActivity;
import com.peldeno.ui.activity.custom.data.data.DataManagerActivity;
import com.peldeno.ui.activity.custom.data.data.ModifyFiledOrderDialog;
import com.peldeno.ui.activity.custom.data.data.PointDetailedActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.MediaScannerUtil;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.ExportFileManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesCursor;
import mil.nga.geopackage.attributes.AttributesRow;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RawDataManagerFragment2 extends CustomListViewFragment
{
    /**
     * The two request codes tell the import picker's result apart from the export dialog's result
     * in onActivityResult; their values only need to differ from each other.
     */
    private final static int REQUEST_CODE_IMPORT_FILE = 0x522;
    private final static int REQUEST_CODE_EXPORT_FILE = 0x523;

    /**
     * Menu labels for the tap dialog. onItemChlick rebuilds them before each menu opens, so a
     * position handled in onSelectListener means view, edit, remove for editable point types and
     * view, remove for every other type.
     */
    private ArrayList<String> dialogData;

    /**
     * Rows currently shown, one ContentValues per point. Filters, search, import and clearing
     * replace its contents, and positions in this list are the indices used by every other method.
     */
    private ArrayList<ContentValues> listData;
    /**
     * Position in listData of the last tapped row, -1 until the first tap. The menu, the delete
     * confirmations and the edit dialog read it later, so listData must not be rebuilt between the
     * tap and the chosen action.
     */
    private int recordIndex = -1;
    /**
     * Search text from the last MessageEvent; IsStringInName treats null or empty text as matching
     * every point.
     */
    private String strSearch = "";

    /**
     * Indices gathered one at a time by deleteItem, then used and cleared on the io thread by
     * afterDelete.
     */
    private List<Integer> deleteItemRecord = new ArrayList<>();

    /**
     * listData positions chosen in export mode. onExport stores the list it receives, and the
     * getExport helpers read it later, after the export dialog returns or the password is entered.
     */
    private List<Integer> exportItemRecord = new ArrayList<>();

    /**
     * Public static list of [FID, type] pairs, filled from the selection just before the radar
     * activity is started; the launching intent itself carries only the password.
     */
    public static List<List<Integer>> exportData = new ArrayList<>();

    /**
     * Path of the file chosen in the import picker; set in onActivityResult and read on the io
     * thread by importFile.
     */
    private String mstrInportPathName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration comes before loading so the onEventMainThread handlers receive menu and
        // search events; the full point list is then copied in, so the table starts with no filter
        // or search.
        EventBus.getDefault().register(this);
        listData = new ArrayList<>();
        List<ContentValues> listPoint = PointManager.getInstance(getActivity()).getPointList();
        listData.addAll(listPoint);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the subscription made in onCreate so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData()
    {
        super.initData();
        // In radar export mode the add-point button is hidden and the base add feature switched
        // off; otherwise both are shown.
        if (ProgramConfigWrapper.GetInstance(getActivity().getApplicationContext()).isExportRadar())
        {
            mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
            setShowAdd(false);
        }
        else
        {
            mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
            setShowAdd(true);
        }
        mRootView.findViewById(R.id.img).setVisibility(View.GONE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onClickAddPoint();
            }
        });
        // The first menu holds view, edit and remove; onItemChlick replaces this content for each
        // tapped row before showing it.
        dialogData = new ArrayList<>();
        dialogData.clear();
        dialogData.add(getString(R.string.menu_check));
        dialogData.add(getString(R.string.menu_edit));
        dialogData.add(getString(R.string.menu_remove));
    }

    /**
     * 创建列表头标题栏
     */
    @Override
    protected ArrayList<String> recreateHead()
    {
        // Checks radar first, then photogrammetry, else plain coordinates, in the same order as
        // getItemArraryList; if the two orders diverge, cells fall under the wrong headers.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar())
        {
            return getRadarHead();
        }
        else if (ProgramConfigWrapper.GetInstance(getActivity()).isPhotogrammetry())
        {
            return getPhotogrammetryHead();
        }
        else
        {
            return getHead();
        }
    }

    private ArrayList<String> getHead()
    {
        ArrayList<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.name2));
        listStr.add(getString(R.string.data_type));
        listStr.add(getString(R.string.Code));

        // Coordinate order 0 puts the N header before E. getItemContent makes the same test and
        // places the point's X under N and Y under E, with both swapped for any other order.
        boolean isEN = ProgramConfigWrapper.GetInstance(getActivity()).getCoordinateOrder() == 0;
        if (isEN)
        {
            listStr.add("N");
            listStr.add("E");
            listStr.add("Z");
        }
        else
        {
            listStr.add("E");
            listStr.add("N");
            listStr.add("Z");
        }
        listStr.add(getString(R.string.setting_item_collect_condition_time_title));
        return listStr;
    }

    /**
     * Five columns: name, type, horizontal angle, vertical angle and time, matching
     * getRadarItemContent, which pads missing angles with dashes so the time stays fifth.
     */
    private ArrayList<String> getRadarHead()
    {
        ArrayList<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.name2));
        listStr.add(getString(R.string.data_type));
        listStr.add(getString(R.string.horizontalAngle));
        listStr.add(getString(R.string.verticalAngle));
        listStr.add(getString(R.string.setting_item_collect_condition_time_title));
        return listStr;
    }

    /**
     * Seven columns matching getPhotogrammetryItemContent: name, type, code, longitude, latitude,
     * altitude and time.
     */
    private ArrayList<String> getPhotogrammetryHead()
    {
        ArrayList<String> listStr = new ArrayList<>();
        listStr.add(getString(R.string.name2));
        listStr.add(getString(R.string.data_type));
        listStr.add(getString(R.string.Code));
        listStr.add(getString(R.string.longitude));
        listStr.add(getString(R.string.latitude));
        listStr.add(getString(R.string.altitude));
        listStr.add(getString(R.string.setting_item_collect_condition_time_title));
        return listStr;
    }


    @Override
    protected void onItemChlick(int index)
    {
        recordIndex = index;
        int type = getPointType(recordIndex);
        // Only input, imported and calculated points get an edit entry. The other types get view
        // and remove, so menu position 1 means remove for them, which onSelectListener handles by
        // showing the delete confirmation.
        if (type == SurveyPointType.type_input_point || type == SurveyPointType.type_inport_point || type == SurveyPointType.type_calculate_point)
        {
            dialogData.clear();
            dialogData.add(getString(R.string.menu_check));
            dialogData.add(getString(R.string.menu_edit));
            dialogData.add(getString(R.string.menu_remove));
        }
        else
        {
            dialogData.clear();
            dialogData.add(getString(R.string.menu_check));
            dialogData.add(getString(R.string.menu_remove));
        }
        new SimpleListSelectDialog(getActivity(),
                getString(R.string.toolCalculateOperation),
                R.layout.skin_project_dialog_manager_list_item,
                dialogData,
                -1,
                onSelectListener).show();
    }

    @Override
    protected void deleteItem(int index)
    {
        // Only records the index here; the database and listData change later in afterDelete, so
        // all selected rows are handled in one background pass.
        deleteItemRecord.add(index);

    }

    @Override
    protected void afterDelete()
    {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show();
        // The deletes run on an io thread, and the rows leave listData and the adapter is refreshed
        // on the main thread. The DoDialog cannot be dismissed with the back key, so the user
        // cannot change the list while it is being rewritten.
        final List<Integer> deletedItemRecord = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                // 从大到小删除，避免删除后下标错位
                Collections.sort(deleteItemRecord, Collections.<Integer>reverseOrder());
                for (int i = 0; i < deleteItemRecord.size(); i++)
                {
                    // Indices at or past the end of listData are skipped. Example: selected
                    // indices 2 and 5 are sorted to [5, 2], so row 5 is deleted first and row 2
                    // keeps its position. deletedItemRecord keeps this descending order, which
                    // lets the removal loops in onNext and onError drop rows without shifting the
                    // ones still to be removed.
                    if (deleteItemRecord.get(i) < listData.size())
                    {
                        PointManager.getInstance(getActivity()).deleteWithFID(getPointFID(deleteItemRecord.get(i)), getPointType(deleteItemRecord.get(i)));
                        deletedItemRecord.add(deleteItemRecord.get(i));
                    }
                }
                // Cleared on the io thread once all deletes are done, so the next deletion starts
                // from an empty record.
                deleteItemRecord.clear();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                if (getActivity() == null)
                {
                    return;
                }
                doDialog.dismiss();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                // The rows deleted before the failure leave listData and the adapter is refreshed
                // on error too.
                for (Integer index : deletedItemRecord)
                {
                    // intValue selects List.remove(int), which removes by position; passing the
                    // Integer object would call remove(Object) and look for an equal element
                    // instead.
                    listData.remove(index.intValue());
                }
                notifyDataAdapter();
            }

            @Override
            public void onNext(Boolean aBoolean)
            {
                // Same descending removal as in onError; the adapter is refreshed before the
                // dialog closes, so the table already shows the new rows when the user can act
                // again.
                for (Integer index : deletedItemRecord)
                {
                    listData.remove(index.intValue());
                }
                notifyDataAdapter();
                doDialog.dismiss();
            }
        });
    }

    @Override
    public int getCountItem()
    {
        // The row count follows listData, so filters and searches shrink the table and every
        // base-list index stays below this size.
        return listData.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int index)
    {
        // Same priority as recreateHead: radar, then photogrammetry, then plain coordinates.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar())
        {
            return getRadarItemContent(index);
        }
        else if (ProgramConfigWrapper.GetInstance(getActivity()).isPhotogrammetry())
        {
            return getPhotogrammetryItemContent(index);
        }
        else
        {
            return getItemContent(index);
        }
    }

    private ArrayList<String> getPhotogrammetryItemContent(int index)
    {
        ArrayList<String> listStr = new ArrayList<>();
        ContentValues mContentValue = listData.get(index);
        listStr.add(PointManager.getInstance(getActivity()).getPointName(mContentValue));
        listStr.add(getType(PointManager.getInstance(getActivity()).getType(mContentValue)));
        listStr.add(PointManager.getInstance(getActivity()).getPointCode(mContentValue));

        // Only GNSS and control points get coordinates here, from GNSSTable rows whose FID matches
        // this row. The English locale makes the decimal separator a dot. Each matching row adds
        // three cells: column 4 and column 3 with seven decimals, then column 5 with four, under
        // the longitude, latitude and altitude headers.
        if (getPointType(index) == SurveyPointType.type_gnss_point || getPointType(index) == SurveyPointType.type_control_point)
        {
            String strSQL = String.format("select * from %s where (%s like %s)", "GNSSTable", "FID", getPointFID(index));
            Cursor cursor = SurveyManager.InstanceManger(getActivity()).getGnssDao().getDatabaseConnection().rawQuery(strSQL, null);
            while (cursor.moveToNext())
            {
                listStr.add(String.format(Locale.ENGLISH, "%.7f", cursor.getDouble(4)));
                listStr.add(String.format(Locale.ENGLISH, "%.7f", cursor.getDouble(3)));
                listStr.add(String.format(Locale.ENGLISH, "%.4f", cursor.getDouble(5)));
            }
            cursor.close();
        }
        // With no GNSS row the list holds only name, type and code, so three dashes keep the time
        // in the seventh column; if a row was found the size is already six or more and no dashes
        // are added.
        if (listStr.size() < 6)
        {
            listStr.add("-");
            listStr.add("-");
            listStr.add("-");
        }
        // A new formatter is built on each call and uses the default time zone, so the same stored
        // time shows differently on devices set to other zones.
        SimpleDateFormat mDateSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateSimple.setTimeZone(TimeZone.getDefault());
        listStr.add(mDateSimple.format(PointManager.getInstance(getActivity()).getDateTime(mContentValue)));
        return listStr;
    }

    private ArrayList<String> getRadarItemContent(int index)
    {
        ArrayList<String> listStr = new ArrayList<>();
        ContentValues mContentValue = listData.get(index);
        listStr.add(PointManager.getInstance(getActivity()).getPointName(mContentValue));
        listStr.add(getType(PointManager.getInstance(getActivity()).getType(mContentValue)));

        // Angles come from ETSTable rows with this row's FID. A row whose horizontal or vertical
        // angle is NaN is skipped whole, so no single angle is shown without its partner.
        String strSQL = String.format("select * from %s where (%s like %s)", "ETSTable", "FID", getPointFID(index));
        Cursor cursorEtstable = SurveyManager.InstanceManger(getActivity()).getEtsDao().getDatabaseConnection().rawQuery(strSQL, null);
        while (cursorEtstable.moveToNext())
        {
            double dHorizonalAngle = cursorEtstable.getDouble(3);
            double dVerticalAngle = cursorEtstable.getDouble(4);
            if (Double.isNaN(dHorizonalAngle) || Double.isNaN(dVerticalAngle))
            {
                continue;
            }
            //角度格式化右角改左角
            dHorizonalAngle = ControlGlobalConstant.transAngleLeft(dHorizonalAngle);
            listStr.add(ControlGlobalConstant.showAngleText(dHorizonalAngle));

            // The vertical angle is multiplied by ConstantManager.d001 before the transform for
            // the current VaState setting and divided by it afterwards, so the value shown is back
            // in the scale it was read in.
            dVerticalAngle = BaseCalculateManager.getInstance().verticalAngleTransform(
                    dVerticalAngle * ConstantManager.d001,
                    ControlGlobalConstant.p.VaState);

            dVerticalAngle = dVerticalAngle / ConstantManager.d001;
            listStr.add(ControlGlobalConstant.showAngleText(dVerticalAngle));
        }
        cursorEtstable.close();
        // Size 2 means no usable ETS row was found, so two dashes fill the angle columns and the
        // time stays in the fifth column as the radar header expects.
        if (listStr.size() == 2)
        {
            listStr.add("-");
            listStr.add("-");
        }
        SimpleDateFormat mDateSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateSimple.setTimeZone(TimeZone.getDefault());
        listStr.add(mDateSimple.format(PointManager.getInstance(getActivity()).getDateTime(mContentValue)));
        return listStr;
    }

    private ArrayList<String> getItemContent(int index)
    {
        ArrayList<String> listStr = new ArrayList<>();
        ContentValues mContentValue = listData.get(index);
        // X, Y and Z come from the row's geometry; a coordinate that is NaN is shown as a dash
        // instead of a number, so a point missing only its height still shows N and E.
        Point point = PointManager.getInstance(getActivity()).getGeometry(mContentValue);
        listStr.add(PointManager.getInstance(getActivity()).getPointName(mContentValue));
        listStr.add(getType(PointManager.getInstance(getActivity()).getType(mContentValue)));
        listStr.add(PointManager.getInstance(getActivity()).getPointCode(mContentValue));

        // Same test as getHead, so the coordinate cells follow the header order chosen there.
        boolean isEN = ProgramConfigWrapper.GetInstance(getActivity()).getCoordinateOrder() == 0;
        if (isEN)
        {
            if (Double.isNaN(point.getX()))
            {
                listStr.add("-");
            }
            else
            {
                listStr.add(ControlGlobalConstant.showDistanceText(point.getX()));
            }
            if (Double.isNaN(point.getY()))
            {
                listStr.add("-");
            }
            else
            {
                listStr.add(ControlGlobalConstant.showDistanceText(point.getY()));
            }
        }
        else
        {
            if (Double.isNaN(point.getY()))
            {
                listStr.add("-");
            }
            else
            {
                listStr.add(ControlGlobalConstant.showDistanceText(point.getY()));
            }
            if (Double.isNaN(point.getX()))
            {
                listStr.add("-");
            }
            else
            {
                listStr.add(ControlGlobalConstant.showDistanceText(point.getX()));
            }
        }

        if (Double.isNaN(point.getZ()))
        {
            listStr.add("-");
        }
        else
        {
            listStr.add(ControlGlobalConstant.showDistanceText(point.getZ()));
        }

        SimpleDateFormat mDateSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateSimple.setTimeZone(TimeZone.getDefault());
        listStr.add(mDateSimple.format(PointManager.getInstance(getActivity()).getDateTime(mContentValue)));
        return listStr;
    }

    @Override
    protected void onExport(List<Integer> list)
    {
        // An empty selection stops here with a toast, and exportItemRecord keeps whatever list it
        // held before.
        if (list.size() == 0)
        {
            Toast.makeText(getActivity(), getString(R.string.No_item_is_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        exportItemRecord = list;

        // Radar export skips the file dialog and asks for a password, which leads to the radar
        // screen. Otherwise DataExportActivity opens at the project's export directory and answers
        // through onActivityResult with REQUEST_CODE_EXPORT_FILE.
        if (ProgramConfigWrapper.GetInstance(getActivity().getApplicationContext()).isExportRadar())
        {
            showPasswordDialog();
        }
        else
        {
            Intent intentData = new Intent(getActivity(), DataExportActivity.class);
            intentData.putExtra("extra_crrent_path", ProjectManage.GetInstance().GetExportDataDirectory());
            startActivityForResult(intentData, REQUEST_CODE_EXPORT_FILE);
        }
    }

    private void showPasswordDialog()
    {
        SimpleInputDialog simpleInputDialog = new SimpleInputDialog(getActivity(),
                getString(R.string.export),
                "PASSWORD_PLACEHOLDER",
                new SimpleInputDialog.OnInputListener()
                {
                    @Override
                    public void onCompleteInput(String pwd)
                    {
                        // exportData is filled from the current selection just before the launch;
                        // the target activity is named by a class-name string and gets the entered
                        // text as the pwd extra.
                        exportData = getExportKeyList();
                        Intent intent = new Intent();
                        intent.putExtra("pwd", pwd);
                        intent.setComponent(new ComponentName(getActivity(), "com.peldeno.radar.RadarShowActivity"));
                        startActivity(intent);
                    }
                });
        // The input field masks its text as a password.
        simpleInputDialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        simpleInputDialog.setHint(getString(R.string.exportHintTip));
        simpleInputDialog.show();
    }

    /**
     * EventBus delivers to this method on the main thread because of its name. Only type 0
     * commands are handled; other types and unknown IDs do nothing.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event)
    {
        if (event == null)
        {
            return;
        }
        if (event.getType() == 0)
        {
            if (event.getID() == DataManagerActivity.clear_data)
            {
                final DoDialog doDialog = new DoDialog(getActivity());
                // The back key is disabled, so the progress dialog stays until the table delete
                // finishes or fails.
                doDialog.enableKeyBack(false);
                doDialog.show();
                Observable.create(new Observable.OnSubscribe<Object>()
                {
                    @Override
                    public void call(Subscriber<? super Object> subscriber)
                    {
                        // deleteTable runs before listData is cleared in onCompleted, so the list
                        // stays in step with the table. On error, the dialog is dismissed too.
                        PointManager.getInstance(getActivity()).deleteTable();
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>()
                {
                    @Override
                    public void onCompleted()
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        doDialog.dismiss();
                        listData.clear();
                        // Select mode is left as well, since any selected positions would point
                        // past the now empty list.
                        exitSelectMode();
                        notifyDataAdapter();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }
                        doDialog.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o)
                    {
                    }
                });
            }
            else if (event.getID() == DataManagerActivity.import_data)
            {
                // The import picker lists only .txt and .dat files and starts in the project's
                // input data directory.
                ArrayList<String> listFileType = new ArrayList<>();
                listFileType.add("*.txt");
                listFileType.add("*.dat");
                Intent intentData = new Intent(getActivity(), DataFileImportActivity.class);
                intentData.putStringArrayListExtra("extra_file_type_list", listFileType);
                intentData.putExtra("extra_crrent_path", ProjectManage.GetInstance().GetInputDataDirectory());
                startActivityForResult(intentData, REQUEST_CODE_IMPORT_FILE);
            }
            else if (event.getID() == DataManagerActivity.export_data)
            {
                // Only enters export select mode here; the file or radar export itself starts in
                // onExport with the chosen positions.
                enterExportSelectMode();
            }
            else if (event.getID() == DataManagerActivity.filter_data)
            {
                // Dialog positions 0 to 3 map to the four filters below. Each filter reloads the
                // full point list, so one filter replaces another and also drops any search text.
                ArrayList<String> list = new ArrayList<>();

                list.add(getString(R.string.survey_point));
                list.add(getString(R.string.station_point));
                list.add(getString(R.string.gnss_point));
                list.add(getString(R.string.control_point));
                new SimpleListSelectDialog(getActivity(),

                        getResources().getString(R.string.filter),
                        list, -1, new SimpleListSelectDialog.OnSelectListener()
                {
                    @Override
                    public void onSelect(int position)
                    {
                        switch (position)
                        {
                            case 0://正常点
                                filterSurveyPoint();
                                break;
                            case 1://测站点
                                filterStationPoint();
                                break;
                            case 2:// GNSS测量点
                                filterGNSSPoint();
                                break;
                            case 3://控制点
                                filterControlPoint();
                                break;
                            default:
                                break;

                        }
                    }
                }).show();
            }
        }
    }

    @Override
    protected void setExportModeItemStatus()
    {
        // In radar export mode mIsCheckBoxSelected is set true only for station, backsight,
        // survey, eccentric, cylinder and only-angle rows, and false for GNSS, control and every
        // other type. Outside radar mode every row gets true. mIsItemSelected is cleared for all
        // rows in both modes. The loop uses listData positions to reach itemStatusLinkedList, so
        // the two lists must match in length and order.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar())
        {
            for (int i = 0; i < listData.size(); ++i)
            {
                int type = getPointType(i);
                switch (type)
                {
                    case SurveyPointType.type_station_point:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_backsign_point_survey:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;

                    case SurveyPointType.type_normal_survey:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_distance_eccentricity:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_line_eccentricity:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_plane_eccentricity:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_cylinder_survey:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_only_angle:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = true;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_gnss_point:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = false;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                    case SurveyPointType.type_control_point:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = false;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;

                    default:
                        itemStatusLinkedList.get(i).mIsCheckBoxSelected = false;
                        itemStatusLinkedList.get(i).mIsItemSelected = false;
                        break;
                }
            }
        }
        else
        {
            for(ItemStatus itemStatus : itemStatusLinkedList)
            {
                itemStatus.mIsCheckBoxSelected = true;
                itemStatus.mIsItemSelected = false;
            }
        }
    }

    private void filterStationPoint()
    {
        // Keeps only station points, drawn from the full stored list rather than the rows now
        // shown.
        listData.clear();
        List<ContentValues> list = PointManager.getInstance(getActivity()).getPointList();
        for (ContentValues contentValues : list)
        {

            if (PointManager.getInstance(getActivity()).getType(contentValues) == SurveyPointType.type_station_point)
            {
                listData.add(contentValues);
            }
        }
        notifyDataAdapter();
    }

    private void filterSurveyPoint()
    {
        listData.clear();
        List<ContentValues> list = PointManager.getInstance(getActivity()).getPointList();
        for (ContentValues contentValues : list)
        {
            int type = PointManager.getInstance(getActivity()).getType(contentValues);
            // Keeps the six measured types. Backsight points, which getType also labels as survey
            // points, are not kept by this filter.
            if (type == SurveyPointType.type_distance_eccentricity
                    || type == SurveyPointType.type_line_eccentricity
                    || type == SurveyPointType.type_plane_eccentricity
                    || type == SurveyPointType.type_cylinder_survey
                    || type == SurveyPointType.type_normal_survey
                    || type == SurveyPointType.type_only_angle)
            {
                listData.add(contentValues);
            }
        }
        notifyDataAdapter();
    }

    private void filterGNSSPoint()
    {
        listData.clear();
        List<ContentValues> list = PointManager.getInstance(getActivity()).getPointList();
        for (ContentValues contentValues : list)
        {

            // Keeps both GNSS points and control points; filterControlPoint keeps control points
            // alone.
            if (PointManager.getInstance(getActivity()).getType(contentValues) == SurveyPointType.type_gnss_point
                    || PointManager.getInstance(getActivity()).getType(contentValues) == SurveyPointType.type_control_point)
            {
                listData.add(contentValues);
            }
        }
        notifyDataAdapter();
    }

    private void filterControlPoint()
    {
        listData.clear();
        List<ContentValues> list = PointManager.getInstance(getActivity()).getPointList();
        for (ContentValues contentValues : list)
        {

            // Keeps only control points from the full stored list.
            if (PointManager.getInstance(getActivity()).getType(contentValues) == SurveyPointType.type_control_point)
            {
                listData.add(contentValues);
            }
        }
        notifyDataAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored; only RESULT_OK reaches the import and export branches.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_IMPORT_FILE)
            {
                // The chosen path is stored before the field-order dialog opens; the import starts
                // only once the user confirms an order in that dialog.
                mstrInportPathName = data.getStringExtra("extra_import_file_path");
                new ModifyFiledOrderDialog(getActivity(), new ModifyFiledOrderDialog.OnFiledOrderListener()
                {
                    @Override
                    public void onOrder(ArrayList<Integer> listOrder)
                    {
                        importFile(listOrder);
                    }
                }).show();
            }
            else if (requestCode == REQUEST_CODE_EXPORT_FILE)
            {
                ArrayList<Integer> listOrder = data.getIntegerArrayListExtra("extra_export_filed_order");
                String strExportPath = data.getStringExtra("extra_export_path");
                String strExportName = data.getStringExtra("extra_export_fileName");
                int exportType = data.getIntExtra("extra_export_type", 0);
                int exportFormat = data.getIntExtra("extra_export_format", 0);
                // Export type and format pick an exportFile mode and extension. Type 0 writes mode
                // 4 as .txt. Type 1 maps format 0 to 3 onto modes 0 to 3 with .txt, .dxf, .dat or
                // .csv. Type 2 writes mode 5. Type 3 maps format 0 to 2 onto modes 6 to 8 and
                // passes no field order. Type 4 writes mode 9. Example: type 1 with format 3 gives
                // ProcessFileName(path, name, ".csv") and mode 3, the CSV coordinate export.
                if (exportType == 0)
                {
                    exportFile(ProcessFileName(strExportPath, strExportName, ".txt"), 4, listOrder);
                }
                else if (exportType == 1)
                {
                    String strFileName = "";
                    switch (exportFormat)
                    {
                        case 0:
                            strFileName = ProcessFileName(strExportPath, strExportName, ".txt");
                            break;
                        case 1:
                            strFileName = ProcessFileName(strExportPath, strExportName, ".dxf");
                            break;
                        case 2:
                            strFileName = ProcessFileName(strExportPath, strExportName, ".dat");
                            break;
                        case 3:
                            strFileName = ProcessFileName(strExportPath, strExportName, ".csv");
                            break;

                    }
                    exportFile(strFileName, exportFormat, listOrder);
                }
                else if (exportType == 2)
                {
                    exportFile(ProcessFileName(strExportPath, strExportName, ".txt"), 5, listOrder);
                }
                else if (exportType == 3)
                {
                    switch (exportFormat)
                    {
                        case 0:
                            exportFile(ProcessFileName(strExportPath, strExportName, ".txt"), 6, null);
                            break;
                        case 1:
                            exportFile(ProcessFileName(strExportPath, strExportName, ".dat"), 7, null);
                            break;
                        case 2:
                            exportFile(ProcessFileName(strExportPath, strExportName, ".csv"), 8, null);
                            break;
                    }
                }
                else if (exportType == 4)
                {

                    exportFile(ProcessFileName(strExportPath, strExportName, ".txt"), 9, listOrder);
                }
            }
        }
    }

    /**
     * 获取导出的标识列表
     */
    private List<List<Integer>> getExportKeyList()
    {
        // Each selected row becomes a two-element list [FID, type], kept in the order the
        // positions were selected.
        List<List<Integer>> exportKey = new ArrayList<>();
        for (int i = 0; i < exportItemRecord.size(); ++i)
        {
            List<Integer> exportFile = new ArrayList<>();
            exportFile.add(PointManager.getInstance(getActivity()).getFID(listData.get(exportItemRecord.get(i))));
            exportFile.add(PointManager.getInstance(getActivity()).getType(listData.get(exportItemRecord.get(i))));
            exportKey.add(exportFile);
        }
        return exportKey;
    }

    /**
     * 获取有坐标的导出数据
     */
    private List<ContentValues> getExportCoordinateList()
    {
        List<ContentValues> listPoint = new ArrayList<>();
        for (int i = 0; i < exportItemRecord.size(); ++i)
        {
            // The point is built only to read the three values back. A row is dropped only when X,
            // Y and Z are all NaN, so a row with (NaN, 5.0, NaN) is still exported. The casts
            // expect geo_x, geo_y and geo_z to hold Double values.
            Point point2 = new Point(true, false,
                    (Double) listData.get(exportItemRecord.get(i)).get("geo_x"),
                    (Double) listData.get(exportItemRecord.get(i)).get("geo_y"));
            point2.setZ((Double) listData.get(exportItemRecord.get(i)).get("geo_z"));
            if (Double.isNaN(point2.getX()) && Double.isNaN(point2.getY()) && Double.isNaN(point2.getZ()))
            {
                continue;
            }
            listPoint.add(listData.get(exportItemRecord.get(i)));
        }
        return listPoint;
    }

    private List<AttributesRow> getExportLatitudeAndlongitudeList()
    {
        List<AttributesRow> listGnss = new ArrayList<>();
        // Reads every row of the GNSS table regardless of which rows were selected, so modes 6 to
        // 8 export all GNSS data.
        AttributesCursor attributesCursor = SurveyManager.InstanceManger(getActivity()).getGnssDao().queryForAll();
        while (attributesCursor.moveToNext())
        {
            AttributesRow attributesRow = attributesCursor.getRow();
            listGnss.add(attributesRow);
        }
        return listGnss;
    }

    private List<ContentValues> getExportContentValueList()
    {
        List<ContentValues> listPoint = new ArrayList<>();
        for (int i = 0; i < exportItemRecord.size(); ++i)
        {
            // Returns the selected rows in selection order, including rows with no coordinates,
            // unlike getExportCoordinateList.
            listPoint.add(listData.get(exportItemRecord.get(i)));
        }
        return listPoint;
    }

    public void exportFile(final String filepathName, final int type, final ArrayList<Integer> listSelectOrder)
    {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show();
        Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                // resultInt starts at 1, so a mode with no case is reported as a failure; each
                // exporter returns 0 for success, which becomes true. Modes 0, 4, 5 and 9 pass
                // FID/type keys, 1 to 3 pass only selected rows with at least one coordinate, 4, 5
                // and 9 also pass all selected rows, and 6 to 8 pass every GNSS row. Modes 4 and 5
                // differ only in the final boolean.
                int resultInt = 1;
                switch (type)
                {
                    case 0:
                        resultInt = ExportFileManager.Instance(getActivity()).ExportFileCoordinateData(filepathName, getExportKeyList(), listSelectOrder);
                        break;
                    case 1:
                        resultInt = ExportFileManager.Instance(getActivity()).exportDxf(filepathName, getExportCoordinateList());
                        break;
                    case 2:
                        resultInt = ExportFileManager.Instance(getActivity()).exportDat(filepathName, getExportCoordinateList(), listSelectOrder);
                        break;
                    case 3:
                        resultInt = ExportFileManager.Instance(getActivity()).exportCsv(filepathName, getExportCoordinateList(), listSelectOrder);
                        break;
                    case 4:
                        resultInt = ExportFileManager.Instance(getActivity()).ExportFileOriginalData(filepathName, getExportContentValueList(), getExportKeyList(), false);
                        break;
                    case 5:
                        resultInt = ExportFileManager.Instance(getActivity()).ExportFileOriginalData(filepathName, getExportContentValueList(), getExportKeyList(), true);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        resultInt = ExportFileManager.Instance(getActivity()).ExportFileLALData(filepathName, getExportLatitudeAndlongitudeList());
                        break;
                    case 9:
                        resultInt = ExportFileManager.Instance(getActivity()).ExportFileGtsOriginalData(filepathName, getExportContentValueList(), getExportKeyList(), false);
                        break;
                    default:
                        break;
                }
                if (resultInt == 0)
                {
                    subscriber.onNext(true);
                }
                else
                {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                if (getActivity() == null)
                {
                    return;
                }
                doDialog.dismiss();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Boolean aBoolean)
            {
                if (getActivity() == null)
                {
                    return;
                }
                // Select mode ends after the export whether it worked or not. On success the toast
                // shows the full path and the new file is handed to MediaScannerUtil.scanFile.
                doDialog.dismiss();
                exitSelectMode();
                if (aBoolean)
                {
                    Toast.makeText(getActivity(), getString(R.string.setting_item_trajectory_manager_export_success) + filepathName, Toast.LENGTH_SHORT).show();
                    MediaScannerUtil.scanFile(getActivity(), new File(filepathName));

                }
                else
                {
                    Toast.makeText(getActivity(), getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected String ProcessFileName(String str, String name, String ext)
    {
        // Returns the first free name. With str "/exp", name "pts" and ext ".txt": if /exp/pts.txt
        // exists it tries /exp/pts_1.txt, then /exp/pts_2.txt, and so on, returning the first path
        // where no file exists.
        String strCompleteFileName = str + "/" + name + ext;
        File file = new File(strCompleteFileName);
        int i = 0;
        do
        {
            if (file.exists())
            {
                i++;
                strCompleteFileName = str + "/" + name + "_" + i + ext;
                file = new File(strCompleteFileName);
            }
            else
            {
                file = new File(strCompleteFileName);
                break;
            }
        }
        while (true);
        return strCompleteFileName;
    }

    public void importFile(final ArrayList<Integer> listCondition)
    {
        // A one-element array lets the io-thread callback store the importer's result for
        // onCompleted to read on the main thread; -1 until the import returns, 0 for success.
        final int[] resultInt = {-1};
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.show();
        Observable.create(new Observable.OnSubscribe<Object>()
        {
            @Override
            public void call(Subscriber<? super Object> subscriber)
            {
                // Runs on an io thread with the path stored from the picker and the field order
                // chosen in ModifyFiledOrderDialog.
                resultInt[0] = ExportFileManager.Instance(getActivity()).ImportCoordinateData(mstrInportPathName, listCondition);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>()
        {
            @Override
            public void onCompleted()
            {
                if (getActivity() == null)
                {
                    return;
                }
                doDialog.dismiss();
                if (resultInt[0] == 0)
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.importDataSuccess), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.import_Fail), Toast.LENGTH_SHORT).show();
                }
                // The list is reloaded from PointManager after success or failure alike, which
                // drops any active filter or search.
                listData.clear();
                List<ContentValues> listPoint = PointManager.getInstance(getActivity()).getPointList();
                listData.addAll(listPoint);
                notifyDataAdapter();
            }

            @Override
            public void onError(Throwable e)
            {
                if (getActivity() == null)
                {
                    return;
                }
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object object)
            {

            }
        });
    }

    //判断名称中是否包含特点字符
    private boolean IsStringInName(ContentValues contentValues)
    {
        // Null or empty search text matches every point. Otherwise matching ignores case: "ab"
        // finds "XAB1" through the upper-case comparison.
        if (strSearch == null)
        {
            return true;
        }
        if (strSearch.isEmpty())
        {
            return true;
        }
        String strName = PointManager.getInstance(getActivity()).getPointName(contentValues);
        if ((strName.toUpperCase().contains(strSearch.toUpperCase())) || (strName.toLowerCase().contains(strSearch.toLowerCase())))
        {
            return true;
        }

        return false;
    }

    public void onEventMainThread(EventRegister.MessageEvent event)
    {
        if (event == null)
        {
            return;
        }
        // Type 0 carries search text. The list is rebuilt from the full point list with only the
        // search applied, so a filter chosen earlier is dropped.
        if (event.getTYPE() == 0)
        {
            strSearch = event.getMess();
            listData.clear();
            List<ContentValues> list = PointManager.getInstance(getActivity()).getPointList();
            for (int i = 0; i < list.size(); ++i)
            {
                if (IsStringInName(list.get(i)))
                {
                    listData.add(list.get(i));
                }
            }
            notifyDataAdapter();
        }
    }

    protected String getType(int type)
    {
        // Turns a point type into its label. Types not listed fall back to the input-point label,
        // and two cases use plain numbers instead of SurveyPointType constants.
        String text = "";
        switch (type)
        {
            case SurveyPointType.type_station_point://测站点
                text = getString(R.string.station_point);
                break;
            // 测量点，雷达导出时显示为影子点
            case SurveyPointType.type_backsign_point_survey:
            case SurveyPointType.type_normal_survey:
            case SurveyPointType.type_distance_eccentricity:
            case SurveyPointType.type_line_eccentricity:
            case SurveyPointType.type_plane_eccentricity:
            case SurveyPointType.type_cylinder_survey:
            case SurveyPointType.type_only_angle:
                text = getString(R.string.survey_point);
                // Only this group of measured types changes label with the radar export setting.
                if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar()){
                    text=getString(R.string.shadowPoint);
                }
                break;
            case SurveyPointType.type_gnss_point:
                text = getString(R.string.gnss_point);
                break;
            case SurveyPointType.type_control_point://控制点
                text = getString(R.string.control_point);
                break;
            case SurveyPointType.type_input_point:// 输入点
                text = getString(R.string.input_point);
                break;
            case SurveyPointType.type_inport_point:// 坐标录入
                text = getString(R.string.coorInput);
                break;
            case SurveyPointType.type_calculate_point:// 计算点
                text = getString(R.string.calculate_point);
                break;
            case SurveyPointType.type_point_stakeout://放样点
                text = getString(R.string.StakeOutPoint);
                break;

            case 3002: //道路放样点
                text = getString(R.string.road_stakeout_point);
                break;
            case SurveyPointType.type_road_stakeout:// 道路放样点
                text = getString(R.string.road_stakeout_point);
                break;
            case 3004:// 圆曲线放样点
                text = getString(R.string.curve_stakeout_point);
                break;
            case SurveyPointType.type_sector_stakeout:
                text = getString(R.string.sector_point);
                break;
            case SurveyPointType.type_slop_stakeout:// 边坡放点
                text = getString(R.string.slop_point);
                break;
            case SurveyPointType.type_tunnel_stakeout:// 隧道放点
                text = getString(R.string.tunnel_point);
                break;
            case SurveyPointType.type_conical_slope_stakeout:// 圆台点放样
                text = getString(R.string.conical_slope_stakeout_point);
                break;
            case SurveyPointType.type_bridge_stakeout://桥梁放点
                text = getString(R.string.bridge_point);
                break;
            case SurveyPointType.type_back_calculation_stakeout:
                text = getString(R.string.back_calculation_stakeout_point);
                break;

            case SurveyPointType.type_hole_stakeout://钻孔放样
                text = getString(R.string.hole_stakeout_point);
                break;
            case SurveyPointType.type_tunnel_analyse_stakeout://隧道放线分析
                text = getString(R.string.tunnel_analyse_stakeout_point);
                break;
            case SurveyPointType.type_culvert_stakeout://箱涵放样
                text = getString(R.string.culvert_stakeout_point);
                break;
            default:
                text = getString(R.string.input_point);
                break;
        }
        return text;
    }

    public void onClickAddPoint()
    {
        // CreatePointView reports the entered point to onCreateBackPointListener, which saves it
        // and adds it to the table.
        DialogFactory.createDialog( getActivity(),R.layout.skin_stakeout_dialog_create_point, new CreatePointView(onCreateBackPointListener), Gravity.CENTER).show();
    }

    CreatePointView.OnCreatePointListener onCreateBackPointListener = new CreatePointView.OnCreatePointListener()
    {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint)
        {
            // Saves name, code and N, E, Z with the literal arguments shown, then appends the last
            // entry of a fresh getPointList, taking it as the new point, instead of reloading. An
            // active filter or search therefore stays, and the new row shows even if it would not
            // match them.
            PointManager.getInstance(getActivity()).savePointInfoToSurveyTable(surveyPoint.pointName, surveyPoint.pointCode, "", 2001L, surveyPoint.N, surveyPoint.E, surveyPoint.Z);
            List<ContentValues> text = PointManager.getInstance(getActivity()).getPointList();
            listData.add(text.get(text.size() - 1));
            notifyDataAdapter();
        }
    };
    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener()
    {
        @Override
        public void onSelect(int index)
        {
            // Positions follow dialogData from onItemChlick. 0 is view in both menus and opens
            // PointDetailedActivity with the FID and type of the tapped row. 1 is edit for input,
            // imported and calculated points and remove for the rest. 2 exists only in the
            // three-entry menu and is remove.
            if (index == 0)
            {
                Intent intent = new Intent(getActivity(), PointDetailedActivity.class);
                Bundle bund = new Bundle();
                bund.putInt("selectIndex", getPointFID(recordIndex));
                bund.putInt("pointType", getPointType(recordIndex));
                intent.putExtra("dataPoint", bund);
                startActivity(intent);
            }
            else if (index == 1)
            {
                int type = getPointType(recordIndex);
                if (type == SurveyPointType.type_input_point || type == SurveyPointType.type_inport_point || type == SurveyPointType.type_calculate_point)
                {
                    DialogFactory.createDialog( getActivity(),
                            R.layout.skin_stakeout_dialog_create_point,
                            editCoordinate, Gravity.CENTER).show();
                }
                else
                {

                    // A read-only SimpleInputDialog serves as a confirmation and its text is
                    // ignored. Only a return of 0 from deleteWithFID removes the row from
                    // listData; any other value leaves the table as it was and shows a toast.
                    SimpleInputDialog simpleInputDialog = new SimpleInputDialog(getActivity(),
                            getString(R.string.DialogTip),
                            getString(R.string.SurfaceManagerRemoveTipContent),
                            new SimpleInputDialog.OnInputListener()
                            {
                                @Override
                                public void onCompleteInput(String content)
                                {
                                    if (PointManager.getInstance(getActivity()).deleteWithFID(getPointFID(recordIndex), getPointType(recordIndex)) == 0)
                                    {
                                        listData.remove(recordIndex);
                                        notifyDataAdapter();
                                    }
                                    else
                                    {
                                        Toast.makeText(getActivity(), "数据删除失败！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    simpleInputDialog.setEdiable(false);
                    simpleInputDialog.show();
                }
            }
            else if (index == 2)
            {
                // Same confirmation and removal as the remove entry of the two-entry menu, reached
                // here from the three-entry menu of editable types.
                SimpleInputDialog simpleInputDialog = new SimpleInputDialog(getActivity(),
                        getString(R.string.DialogTip),
                        getString(R.string.SurfaceManagerRemoveTipContent),
                        new SimpleInputDialog.OnInputListener()
                        {
                            @Override
                            public void onCompleteInput(String content)
                            {
                                if (PointManager.getInstance(getActivity()).deleteWithFID(getPointFID(recordIndex), getPointType(recordIndex)) == 0)
                                {
                                    listData.remove(recordIndex);
                                    notifyDataAdapter();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "数据删除失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                simpleInputDialog.setEdiable(false);
                simpleInputDialog.show();
            }
        }
    };

    private int getPointFID(int i)
    {
        // Both helpers read the row at a listData position, so the index must come from the table
        // as currently shown, not from the full stored list.
        return PointManager.getInstance(getActivity()).getFID(listData.get(i));
    }

    private int getPointType(int i)
    {
        return PointManager.getInstance(getActivity()).getType(listData.get(i));
    }

    DialogFactory.DialogViewInflatedListener editCoordinate = new DialogFactory.DialogViewInflatedListener()
    {
        @Override
        public void onViewInflated(View content, final Dialog dialog)
        {
            // Nothing is wired if the layout did not inflate.
            if (content == null)
            {
                return;
            }
            final EditText etName = (EditText) content.findViewById(R.id.etPointName);
            final CodeSelectView codeSelectView = (CodeSelectView) content.findViewById(R.id.codeSelectView);

            final EditText etN = (EditText) content.findViewById(R.id.etN);
            final EditText etE = (EditText) content.findViewById(R.id.etE);
            final EditText etZ = (EditText) content.findViewById(R.id.etZ);
            // The form is filled from the stored feature found by FID, not from the listData row,
            // so it shows the database state. X goes into the N field and Y into the E field.
            final FeatureRow featureRow = PointManager.getInstance(getActivity()).searchGeomtryWithID(getPointFID(recordIndex));
            ContentValues contentValues = PointManager.getInstance(getActivity()).contentValues(featureRow);

            etN.setText(ControlGlobalConstant.showDistanceText(PointManager.getInstance(getActivity()).getX(contentValues)));
            etE.setText(ControlGlobalConstant.showDistanceText(PointManager.getInstance(getActivity()).getY(contentValues)));
            etZ.setText(ControlGlobalConstant.showDistanceText(PointManager.getInstance(getActivity()).getZ(contentValues)));
            etName.setText(PointManager.getInstance(getActivity()).getPointName(contentValues));
            codeSelectView.setCode(PointManager.getInstance(getActivity()).getPointCode(contentValues));

            content.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            content.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Runs before validation so the getCode calls further down see its result.
                    codeSelectView.updateJCodeToCode();
                    // Any empty field closes the dialog with a toast and saves nothing; the user
                    // has to reopen the editor and enter the values again.
                    if (TextUtils.isEmpty(etName.getText().toString()) ||
                            TextUtils.isEmpty(etN.getText().toString()) ||
                            TextUtils.isEmpty(etE.getText().toString()) ||
                            TextUtils.isEmpty(etZ.getText().toString()))
                    {
                        Toast.makeText(getActivity(), getResources().getString(R.string.PleseInputPara), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                    }
                    // The new geometry uses the survey table's SRS id. The N field becomes X and
                    // the E field Y, matching how they were filled, and the same numbers go into
                    // geo_x, geo_y and geo_z, so the columns read by getExportCoordinateList agree
                    // with the geometry.
                    GeoPackageGeometryData geoPackageGeometryData = new GeoPackageGeometryData(
                            SurveyManager.InstanceManger(getActivity()).getSurveyDao().getGeometryColumns().getSrsId());
                    Point point = new Point(true, false,
                            ControlGlobalConstant.StringToDouble1(etN.getText().toString()),
                            ControlGlobalConstant.StringToDouble1(etE.getText().toString()));
                    point.setZ(ControlGlobalConstant.StringToDouble1(etZ.getText().toString()));

                    geoPackageGeometryData.setGeometry(point);

                    featureRow.setGeometry(geoPackageGeometryData);
                    featureRow.setValue("PointName", etName.getText().toString());

                    featureRow.setValue("Code",codeSelectView.getCode());

                    featureRow.setValue("geo_x", ControlGlobalConstant.StringToDouble1(etN.getText().toString()));
                    featureRow.setValue("geo_y", ControlGlobalConstant.StringToDouble1(etE.getText().toString()));
                    featureRow.setValue("geo_z", ControlGlobalConstant.StringToDouble1(etZ.getText().toString()));

                    // Type is written back with its current value. DateTime becomes the current
                    // time in milliseconds as text, and Description receives the same code as
                    // Code.
                    featureRow.setValue("Type", featureRow.getValue("Type"));
                    featureRow.setValue("DateTime", String.valueOf(System.currentTimeMillis()));

                    featureRow.setValue("Description", codeSelectView.getCode());

                    PointManager.getInstance(getActivity()).updateGeomtry(featureRow);

                    // The saved feature replaces the row at recordIndex, so the table shows the
                    // edit without a reload and keeps any filter or search.
                    listData.set(recordIndex, PointManager.getInstance(getActivity()).contentValues(featureRow));
                    notifyDataAdapter();
                    dialog.dismiss();
                }
            });
        }
    };
}
