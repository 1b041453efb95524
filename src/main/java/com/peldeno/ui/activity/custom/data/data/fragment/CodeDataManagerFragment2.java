/*
 * Lists the rows of the "CodeTable" table as JCode and Code columns and lets the user add, edit,
 * delete, search, import and export them. mRowsList is the one in-memory copy that the list
 * adapter reads through getCountItem and getItemArraryList. Edits go to the database through
 * SurveyManager and are then mirrored into mRowsList before notifyDataAdapter redraws. EventBus
 * delivers search text and the clear, import and export commands between the register in onCreate
 * and the unregister in onDestroy. Import and batch delete run on an RxJava io thread behind a
 * modal DoDialog, and file choices come back from other activities through onActivityResult.
 */
package com.peldeno.ui.activity.custom.data.data.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.CodeExportActivity;
import com.peldeno.ui.activity.custom.data.data.CreateCodeDialog;
import com.peldeno.ui.activity.custom.data.data.DataFileImportActivity;
import com.peldeno.ui.activity.custom.data.data.DataManagerActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.MediaScannerUtil;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.export.ExportFormatItem;
import com.garnovex.export.ExportSurveyPointManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.southcxxlib.utility.CWriterFile;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesRow;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeDataManagerFragment2 extends CustomListViewFragment {

    /**
     * Rows shown by the list, indexed by adapter position; after a search it holds only the
     * matching subset, so a position is not an FID.
     */
    private List<AttributesRow> mRowsList;

    /**
     * Current search text; null or empty means every row matches.
     */
    private String strSearch = null;
    /**
     * Positions gathered by deleteItem, one call per selected row, then used and cleared by
     * afterDelete.
     */
    private List<Integer> deleteItemRecord = new ArrayList<>();
    /**
     * Kept so that onDestroy can unsubscribe an import that is still running.
     */
    private Subscription loadCodeSubscription;
    private Subscription deleteCodeSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Filled here so that getCountItem already has a list when initData runs in
        // onActivityCreated.
        mRowsList = SurveyManager.InstanceManger(getActivity()).getAllPoint("CodeTable");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of a running import or batch delete to a fragment that is being
        // destroyed. The import's handlers and the delete's onError also check getActivity() for
        // the same reason.
        if (loadCodeSubscription != null && !loadCodeSubscription.isUnsubscribed()) {
            loadCodeSubscription.unsubscribe();
        }
        if (deleteCodeSubscription != null && !deleteCodeSubscription.isUnsubscribed()) {
            deleteCodeSubscription.unsubscribe();
        }

        // Must pair with the register in onCreate; after this, no search or command events reach
        // the fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // Swaps the default header icon for the add button, which opens an empty CreateCodeDialog.
        mRootView.findViewById(R.id.img).setVisibility(View.GONE);
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateInputCode();
            }
        });
    }

    @Override
    protected ArrayList<String> recreateHead() {
        // Four headers to match the four cells that getItemArraryList returns for each row: JCode,
        // Code and two blank columns.
        ArrayList<String> teamInfoArraryList = new ArrayList<>();
        teamInfoArraryList.add(getString(R.string.jcode));
        teamInfoArraryList.add(getString(R.string.Code));
        teamInfoArraryList.add("");
        teamInfoArraryList.add("");
        return teamInfoArraryList;
    }

    /**
     * Offers edit (index 0) or remove (index 1) for the tapped row; position is captured when
     * tapped and read again when the menu choice is made.
     */
    @Override
    protected void onItemChlick(final int position) {
        ArrayList<String> actions = new ArrayList<>();
        actions.add(getResources().getString(R.string.menu_edit));
        actions.add(getResources().getString(R.string.menu_remove));
        final SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.toolCalculateOperation), R.layout.skin_project_dialog_manager_list_item, actions, -1, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (index == 0) {
                    final AttributesRow attributesRow = mRowsList.get(position);
                    String jcodeSource = (String) attributesRow.getValue("JCode");
                    String codeSource = (String) attributesRow.getValue("Code");
                    // Edit writes the new values into the same AttributesRow object that mRowsList
                    // holds, so an update through the DAO and a redraw are enough, with no reload.
                    CreateCodeDialog createCodeDialog = new CreateCodeDialog(getActivity(), jcodeSource, codeSource, new CreateCodeDialog.OnInputListener() {
                        @Override
                        public void onFinishInput(String jcode, String code) {
                            attributesRow.setValue("JCode", jcode);
                            attributesRow.setValue("Code", code);
                            SurveyManager.InstanceManger(getActivity()).getCodeDao()
                                    .update(attributesRow);
                            notifyDataAdapter();
                        }
                    });
                    createCodeDialog.show();
                } else if (index == 1) {
                    // Deletes by the row's FID rather than its position, because a filtered list's
                    // positions don't match table rows.
                    SurveyManager.InstanceManger(getActivity()).delectCodeWithFID(getFID(position).intValue());
                    mRowsList.remove(position);
                    notifyDataAdapter();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reads the FID column of the row at a list position; the cast expects that column to hold a
     * Long.
     */
    private Long getFID(int rowID) {
        return (Long) mRowsList.get(rowID).getValue("FID");
    }

    @Override
    protected void deleteItem(final int position) {
        deleteItemRecord.add(position);
    }

    /**
     * Deletes every recorded row on an io thread and then removes those positions from mRowsList
     * on the main thread; the DoDialog, with the back key turned off, blocks input until onNext or
     * onError dismisses it.
     */
    @Override
    protected void afterDelete() {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show();
        // Positions whose rows are gone from the database. The rows leave mRowsList on the main
        // thread, which the adapter reads it from.
        final List<Integer> deletedItemRecord = new ArrayList<>();

        deleteCodeSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // All FIDs are read through getFID while mRowsList is still unchanged, so each one
                // belongs to the position the user selected.
                for (int i = 0; i < deleteItemRecord.size(); i++) {
                    SurveyManager.InstanceManger(getActivity())
                            .delectCodeWithFID(getFID(deleteItemRecord.get(i)).intValue());

                    deletedItemRecord.add(deleteItemRecord.get(i));
                }
                // Cleared so that the next batch starts empty.
                deleteItemRecord.clear();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }
                        doDialog.dismiss();
                        Toast.makeText(getActivity(), e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        // Rows deleted before the failure leave the list too.
                        for (Integer position : deletedItemRecord) {
                            mRowsList.remove(position.intValue());
                        }
                        notifyDataAdapter();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        for (Integer position : deletedItemRecord) {
                            mRowsList.remove(position.intValue());
                        }
                        notifyDataAdapter();
                        doDialog.dismiss();
                    }
                });
    }

    /**
     * Request codes that tell the import result and the export result apart in onActivityResult.
     */
    private static final int REQUEST_CODE_IMPORT_FILE = 1314;
    private static final int REQUEST_CODE_EXPORT_FILE = 1315;

    @Override
    protected void onExport(List<Integer> selectItem) {
        if (selectItem.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.No_item_is_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast requires the caller to pass an ArrayList.
        exportItemRecord = (ArrayList<Integer>) selectItem;
        Intent intent = new Intent(getActivity(), CodeExportActivity.class);
        intent.putExtra("extra_crrent_path", ProjectManage.GetInstance().GetExportDataDirectory());
        startActivityForResult(intent, REQUEST_CODE_EXPORT_FILE);
    }

    @Override
    public int getCountItem() {
        return mRowsList.size();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> teamInfoArraryList = new ArrayList<>();
        AttributesRow attributesRow = mRowsList.get(position);
        Object jcodeobject = attributesRow.getValue("JCode");
        if (jcodeobject != null) {
            teamInfoArraryList.add((String) jcodeobject);
        } else {
            teamInfoArraryList.add("");
        }
        teamInfoArraryList.add((String) attributesRow.getValue("Code"));
        teamInfoArraryList.add("");
        teamInfoArraryList.add("");
        return teamInfoArraryList;
    }

    /**
     * Matches the search text as a substring of the Code column, ignoring case; a null or empty
     * search matches every row. Example: search "ab" matches Code "xABy" through the upper-case
     * test.
     */
    private boolean IsStringInName(AttributesRow row) {
        if (strSearch == null) {
            return true;
        }
        if (strSearch.isEmpty()) {
            return true;
        }
        String strName = (String) row.getValue("Code");
        boolean bMatch = false;
        if (strName.toUpperCase().contains(strSearch.toUpperCase())) {
            bMatch = true;
        }
        if (strName.toLowerCase().contains(strSearch.toLowerCase())) {
            bMatch = true;
        }
        return bMatch;
    }

    /**
     * A type-1 message carries search text. The whole table is read again and only rows that pass
     * IsStringInName are kept, so each search filters from all rows and not from the last result.
     */
    public void onEventMainThread(EventRegister.MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getTYPE() == 1) {
            String strMess = messageEvent.getMess();
            strSearch = strMess;
            List<AttributesRow> attributesRowList = SurveyManager.InstanceManger(getActivity()).getAllPoint("CodeTable");
            mRowsList.clear();
            for (int i = 0; i < attributesRowList.size(); i++) {
                AttributesRow row = attributesRowList.get(i);
                if (IsStringInName(row)) {
                    mRowsList.add(row);
                }
            }

            notifyDataAdapter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMPORT_FILE) {
                readAndInsertCode(data.getStringExtra("extra_import_file_path"));
            } else if (requestCode == REQUEST_CODE_EXPORT_FILE) {
                exportCode(data.getStringExtra("extra_export_path"),
                        data.getStringExtra("extra_export_fileName"));
            }
        }
    }

    /**
     * Puts a csv format into slot 0 with description "0", angle format 0 and separator 0, then
     * writes the rows in exportItemRecord to a unique .txt file. On success it leaves select mode
     * and asks the media scanner to index the new file.
     */
    private void exportCode(String exportPath, String strCodeFileName) {
        String strFormatDescriptionString = new String(getResources().getString(R.string.SurfacePageHintCustoms));
        String strFormatDescription = new String("0");

        ExportFormatItem exportFormatItem = new ExportFormatItem();
        exportFormatItem.strFormatNameString = strFormatDescriptionString;
        exportFormatItem.strDescription = strFormatDescription.toString();
        exportFormatItem.strSuffixNameString = "csv";
        exportFormatItem.nAngleFormat = 0;
        exportFormatItem.nSeparator = 0;

        // If slot 0 can't be set, the export stops without a message.
        if (!ExportSurveyPointManage.GetInstance().setExportFormat(0, exportFormatItem)) {
            return;
        }

        String strTrajectoryFileName = ProcessFileName(exportPath, strCodeFileName, ".txt");

        // Reads the format back from slot 0; ExportCustomFile returns 0 on success.
        if (ExportCustomFile(strTrajectoryFileName,
                ExportSurveyPointManage.GetInstance().getExportFormat(0).strDescription,
                ExportSurveyPointManage.GetInstance().getExportFormat(0).nAngleFormat,
                ExportSurveyPointManage.GetInstance().getExportFormat(0).nSeparator,
                exportItemRecord) == 0) {
            Toast.makeText(getActivity(), getString(R.string.setting_item_trajectory_manager_export_success), Toast.LENGTH_SHORT).show();
            exitSelectMode();
            MediaScannerUtil.scanFile(getActivity(), new File(strTrajectoryFileName));
        } else {
            Toast.makeText(getActivity(), getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes one line per selected position. strDescription is a comma-separated list of field
     * ids, one field per id, joined by a space when nSeparator is 1 and by a comma otherwise; each
     * line ends with CRLF and is encoded as GB2312. It returns 1 when an id isn't an integer and 0
     * otherwise.
     */
    public int ExportCustomFile(String strExportPath, String strDescription, int nAngleFormat, int nSeparator, ArrayList<Integer> selectIds) {
        CWriterFile writerFile = new CWriterFile();
        writerFile.CreateFile(strExportPath);

        ArrayList<Integer> configIds = new ArrayList<>();
        // Example: "0,,2" splits into "0", "" and "2"; the empty piece is skipped, which gives ids
        // [0, 2].
        String[] strIDString = strDescription.split(",");
        try {
            for (int i = 0; i < strIDString.length; i++) {
                if (strIDString[i].isEmpty())
                    continue;
                configIds.add(Integer.valueOf(strIDString[i]));
            }
        } catch (Exception e) {
            return 1;
        }

        for (int i = 0; i < selectIds.size(); i++) {
            int ID = selectIds.get(i);
            String strRecord = "";
            for (int j = 0; j < configIds.size(); ++j) {
                String strID = "";
                // Only id 0 has a case, so any other id adds an empty field. With ids [0], a row
                // with JCode "12" and Code "Tree" becomes the line "12,Tree\r\n".
                switch (configIds.get(j)) {
                    // field 0: jcode and code
                    case 0: {
                        strID = (String) mRowsList.get(ID).getValue("JCode")
                                + ',' + (String) mRowsList.get(ID).getValue("Code");
                        break;
                    }
                }

                if (j == 0) {
                    strRecord += strID;
                } else {
                    if (nSeparator == 1) {
                        strRecord += " " + strID;
                    } else {
                        strRecord += "," + strID;
                    }
                }
            }
            strRecord += "\r\n";

            // If the charset isn't supported, strRecord1 stays null and the line is left out.
            byte[] strRecord1 = null;
            try {
                strRecord1 = strRecord.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {

            }
            if (strRecord1 != null && strRecord1.length > 0) {
                writerFile.Write(strRecord1, strRecord1.length);
            }
        }

        writerFile.CloseFile();
        return 0;
    }

    /**
     * Returns exportPath/name+suffix, or the first free name with _1, _2, ... before the suffix.
     * Example: if codes.txt exists and codes_1.txt does not, it returns .../codes_1.txt.
     */
    protected String ProcessFileName(String exportPath, String trajectoryFileNmae, String suffixName) {
        String strFileName = exportPath + "/"
                + trajectoryFileNmae + suffixName;
        File file = new File(strFileName);
        int n = 0;
        while (file.exists()) {
            n++;
            strFileName = exportPath + "/"
                    + trajectoryFileNmae + "_" + n + suffixName;
            file = new File(strFileName);
        }
        return strFileName;
    }

    /**
     * Reads the file as GB2312 text on an io thread and inserts codes line by line, then reloads
     * mRowsList on the main thread.
     */
    private void readAndInsertCode(final String path) {
        final DoDialog doDialog = new DoDialog(getActivity());
        doDialog.enableKeyBack(false);
        doDialog.show();
        loadCodeSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File file = new File(path);
                String line = null;
                // Matches digits only, including the empty string.
                final Pattern pattern = Pattern.compile("[0-9]*");
                try {
                    InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "GB2312");
                    BufferedReader br = new BufferedReader(reader);
                    line = br.readLine();
                    // Numbers the lines that aren't two-part pairs, starting from 0 on each
                    // import.
                    int nCodeStart = 0;
                    while (line != null) {
                        // Example: "5,Tree" inserts JCode "5" and Code "Tree"; "x,Tree" is
                        // skipped; "Tree" or "5," (split drops the trailing empty piece) is
                        // inserted whole as Code, with the next counter value as JCode.
                        String[] codes = line.split(",");
                        if (codes.length == 2) {
                            if (pattern.matcher(codes[0]).matches()) {
                                if (!TextUtils.isEmpty(codes[1]))
                                    SurveyManager.InstanceManger(getActivity()).insertCode(codes[0], codes[1]);
                            }
                        } else {
                            if (!TextUtils.isEmpty(line)) {
                                SurveyManager.InstanceManger(getActivity()).insertCode(String.valueOf(nCodeStart), line);
                                nCodeStart++;
                            }
                        }
                        line = br.readLine();
                    }
                    br.close();
                    reader.close();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        doDialog.dismiss();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Reloads the whole table, so after an import the list shows every row,
                        // even when a search was active.
                        mRowsList.clear();
                        mRowsList.addAll(SurveyManager.InstanceManger(getActivity()).getAllPoint("CodeTable"));
                        notifyDataAdapter();
                        doDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.importDataSuccess,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Handles type-1 events only. clear_data deletes all codes through PointManager and empties
     * the list; import_data opens DataFileImportActivity on *.txt files in the project's input
     * directory; export_data enters export select mode.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if (event == null) {
            return;
        }

        if (event.getType() == 1) {

            if (event.getID() == DataManagerActivity.clear_data) {
                PointManager.getInstance(getActivity()).deleteCode();
                mRowsList.clear();
                exitSelectMode();
                notifyDataAdapter();
            } else if (event.getID() == DataManagerActivity.import_data) {
                ArrayList<String> typeArray = new ArrayList<>();
                typeArray.add("*.txt");

                Intent intent = new Intent(getActivity(), DataFileImportActivity.class);
                intent.putStringArrayListExtra("extra_file_type_list", typeArray);
                intent.putExtra("extra_crrent_path", ProjectManage.GetInstance().GetInputDataDirectory());
                startActivityForResult(intent, REQUEST_CODE_IMPORT_FILE);
            } else if (event.getID() == DataManagerActivity.export_data) {
                enterExportSelectMode();
            }
        }
    }

    /**
     * Positions chosen in onExport and read by exportCode once CodeExportActivity returns.
     */
    private ArrayList<Integer> exportItemRecord = new ArrayList<>();

    /**
     * Inserts the entered pair and appends the row read back by getCodeTableCurrentID, so the new
     * row shows at the end of the list without a full reload.
     */
    private void onCreateInputCode() {
        CreateCodeDialog createCodeDialog = new CreateCodeDialog(getActivity(), "", "", new CreateCodeDialog.OnInputListener() {
            @Override
            public void onFinishInput(String jcode, String code) {
                SurveyManager.InstanceManger(getActivity()).insertCode(jcode, code);
                mRowsList.add(SurveyManager.InstanceManger(getActivity()).getCodeDao()
                        .queryForIdRow(SurveyManager.InstanceManger(getActivity())
                                .getCodeTableCurrentID()));
                notifyDataAdapter();
            }
        });
        createCodeDialog.show();
    }
}
