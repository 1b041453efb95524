/*
 * Shows a browsable list of one directory's entries, directories first, and lets the user pick
 * several files whose names must not clash with each other or with the names of layers already
 * loaded. Clicking a row either opens a directory or toggles a file's selection, and two header
 * rows jump back to the root path or up to the parent directory. setRootPath and setCurrentDirPath
 * must be called before the user can navigate, and getSelectedFilePath returns the chosen paths.
 */
package com.peldeno.utils.layer.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiFileSelectView  extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String rootPath;
    private TextView curPathTextView;
    private View header;
    private FileSelectAdapter adapter;
    private Bitmap iconFile;
    private Bitmap iconDir;
    /**
     * An empty list means every file is listed; see getFiles.
     */
    private ArrayList<String> suffixList = new ArrayList<>();
    private String currentDirPath;
    private List<File> fileList = new ArrayList<>();
    private View layoutReturnRoot = null;
    private View layoutReturnPre = null;
    /**
     * Kept in step with existsFileName: each selected path's file name is also in existsFileName,
     * which additionally holds the names taken from loaded layers.
     */
    private ArrayList<String> selectedFilePath = new ArrayList<>();
    private ArrayList<String> existsFileName = new ArrayList<>();

    public MultiFileSelectView(Context context) {
        super(context);
        init();
    }

    public MultiFileSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiFileSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.layout_file_select_list, null);
        // Both width and height match the parent, so the inflated layout fills this view.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        iconFile = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stake_file_import_file);
        iconDir = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stake_file_import_fodler);
        curPathTextView = findViewById(R.id.curPath);
        header = findViewById(R.id.layoutFileListHeader);
        layoutReturnRoot = findViewById(R.id.layoutReturnRoot);
        layoutReturnPre = findViewById(R.id.layoutReturnPre);
        layoutReturnRoot.setOnClickListener(this);
        layoutReturnPre.setOnClickListener(this);
        ListView list = findViewById(R.id.list);

        adapter = new FileSelectAdapter();
        list.setAdapter(adapter);

        list.setOnItemClickListener(this);
    }

    /**
     * Shows or hides both navigation rows together.
     */
    public void setShowRootPath(boolean showRootPath){
        if(showRootPath){
            if(layoutReturnRoot!=null){
                layoutReturnRoot.setVisibility(VISIBLE);
            }
            if(layoutReturnPre!=null){
                layoutReturnPre.setVisibility(VISIBLE);
            }
        }else{
            if(layoutReturnRoot!=null){
                layoutReturnRoot.setVisibility(GONE);
            }
            if(layoutReturnPre!=null){
                layoutReturnPre.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.layoutReturnRoot){
            setFileDir(rootPath);
        }else if(v.getId()==R.id.layoutReturnPre){
            // Goes up one level from the directory currently shown.
            File file = new File(currentDirPath);
            setFileDir(file.getParent());
        }
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Takes the names of loaded layers before listing, so the conflict check in onItemClick
     * already sees them on the first click.
     */
    public void setCurrentDirPath(String currentDirPath) {
        this.currentDirPath = currentDirPath;
        initOriginData();
        setFileDir( currentDirPath);
    }

    /**
     * Replaces the filter and relists the directory in view, so this should follow
     * setCurrentDirPath.
     */
    public void setSuffix(ArrayList suffixList) {
        this.suffixList = suffixList;
        setFileDir(currentDirPath);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = fileList.get(position);
        String path = file.getPath();
        if (file.isDirectory()) {
            setFileDir( path);
        } else {
            // Conflicts are checked by bare file name. After selecting /a/x.kml, clicking /b/x.kml
            // is refused with a toast and nothing changes, while clicking /a/x.kml again deselects
            // it and frees the name.
            String fileName = new File(path).getName();
            if (selectedFilePath.contains(path)) {
                selectedFilePath.remove(path);
                existsFileName.remove(fileName);
            }else if(existsFileName.contains(fileName)){
                Toast.makeText(getContext(), "已有相同文件或文件名冲突，请修改后重试！",Toast.LENGTH_SHORT).show();
                return;
            } else {
                selectedFilePath.add(path);
                existsFileName.add(fileName);
            }
            // Redraws the rows so the highlight follows the new selection.
            adapter.notifyDataSetChanged();
        }
    }

    private File[] getFiles(String rootPath) {
        File rootFile = new File(rootPath);
        File[] files = rootFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Directories always pass the filter so the user can keep navigating, and only
                // files are matched against the suffixes.
                if (pathname.isFile()) {
                    if (suffixList.size() > 0) {
                        for (String suffix : suffixList) {
                            // the "offline" entry stands for offline map files
                            if(suffix.compareTo(getResources().getString(R.string.offline))==0){
                                if(pathname.getName().endsWith(".map") || pathname.getName().endsWith(".mbtiles")){
                                    return true;
                                }
                            }else {
                                // Only the all-lowercase and all-uppercase forms are tried, so
                                // with suffix .kml the names a.kml and A.KML pass but a.Kml does
                                // not.
                                if (pathname.getName().endsWith(suffix.toLowerCase()) || pathname.getName().endsWith(suffix.toUpperCase())) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }else{
                        return true;
                    }
                }
                return true;
            }
        });
        // listFiles returns null when the path is not a readable directory, and setFileDir handles
        // that case.
        return files;
    }

    private void setFileDir(String path) {
        File[] fileArr = getFiles(path);
        // A null listing becomes an empty list, so the adapter shows no rows.
        if (fileArr == null) {
            fileArr = new File[0];
        }
        List<File> files = Arrays.asList(fileArr);
        // Directories sort before files, and within each group names compare case-sensitively, so
        // B.kml comes before a.kml.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File left, File right) {
                if (left.isDirectory() && right.isFile()) {
                    return -1;
                } else {
                    if (left.isFile() && right.isDirectory()) {
                        return 1;
                    }
                    return left.getName().compareTo(right.getName());
                }
            }
        });
        fileList = files;
        if (header != null) {
            // At the root there is nothing to go back to, so the header holding the return rows is
            // hidden there.
            if (path.equals(rootPath)) {
                header.setVisibility(GONE);
            } else {
                header.setVisibility(VISIBLE);
            }
        }
        // fileList must be replaced before this notification, because the adapter reads it on
        // every call.
        adapter.notifyDataSetChanged();
        if (curPathTextView != null) {
            curPathTextView.setText(path);
        }
        // Updated last, so the parent row and setSuffix use the directory that was just shown.
        currentDirPath = path;
    }

    private void initOriginData(){
        // Layer names that contain a dot are treated as file names that are already taken.
        List<LayerBean> layerBeans = BaseLayerControlManager.getInstance(null).getLayerBeans();
        for(LayerBean layerBean:layerBeans){
            if(layerBean.layername.contains(".")){
                existsFileName.add(layerBean.layername);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so later clicks change what the caller holds.
     */
    public ArrayList<String> getSelectedFilePath() {
        return selectedFilePath;
    }

    class FileSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.layout_stake_file_import_item, null);
                holder = new ViewHolder();
                holder.text = view.findViewById(R.id.stake_file_import_item_text);
                holder.icon = view.findViewById(R.id.stake_file_import_item_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            File file = fileList.get(position);
            holder.text.setText(file.getName());
            if (file.isDirectory()) {
                holder.icon.setImageBitmap(iconDir);
            } else {
                holder.icon.setImageBitmap(iconFile);
            }
            // Selection is matched by full path, so a file with the same name in another directory
            // is not highlighted.
            boolean select = selectedFilePath.contains(file.getPath());
            view.setSelected(select);
            if (select) {
                view.setBackgroundColor(Color.parseColor("#e6bf6c"));
            } else {
                view.setBackgroundResource(R.drawable.ic_new_white_nomal_shape);
            }
            return view;
        }

        private class ViewHolder {

            private TextView text;
            private ImageView icon;
        }
    }
}
