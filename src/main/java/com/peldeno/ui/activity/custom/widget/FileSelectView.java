/*
 * Shows a file browser list. setFileDir lists a directory, keeps only files with an allowed
 * suffix, sorts folders before files and then by name, and refreshes the list, the path label and
 * the header. Tapping a folder opens it. Tapping a file highlights it and reports it through
 * onFileSelect. Every directory load reports onDirSelect. The header holding the return-to-root
 * and up buttons is hidden when the shown path equals rootPath. Set the root with setRootPath,
 * then open a directory with setCurrentDirPath before calling setSuffix, since setSuffix reloads
 * currentDirPath and new File(null) throws.
 */
package com.peldeno.ui.activity.custom.widget;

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

import com.peldeno.custombasicui.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSelectView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Path of the directory on display. setFileDir updates it after every load, and the up button
     * uses it.
     */
    private String currentDirPath;
    private String rootPath;
    private List<File> fileList;
    /**
     * An empty list lets every file through. Folders are never filtered.
     */
    private ArrayList<String> suffixList = new ArrayList<>();
    private FileSelectListener listener;
    private TextView curPathTextView;
    private FileSelectAdapter adapter;

    private View layoutReturnRoot = null;
    private View layoutReturnPre = null;

    private Bitmap iconFile;
    private Bitmap iconDir;
    private View header;

    /**
     * Index of the highlighted file row in fileList. -1 means none.
     */
    private int selectIndex = -1;


    public interface FileSelectListener {
        void onDirSelect(File dir);

        void onFileSelect(File file);
    }

    public FileSelectView(Context context) {
        super(context);
        init();
    }

    public FileSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FileSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fileList = new ArrayList<>();

        // The layout is inflated without a parent and then added with MATCH_PARENT in both
        // directions, so it fills this LinearLayout.
        View rootView = inflate(getContext(), R.layout.layout_file_select_list, null);
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The icons are decoded once and shared by every row.
        iconFile = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stake_file_import_file);
        iconDir   = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stake_file_import_fodler);
        curPathTextView = (TextView) this.findViewById(R.id.curPath);
        header          = findViewById(R.id.layoutFileListHeader);
        layoutReturnRoot = findViewById(R.id.layoutReturnRoot);
        layoutReturnPre = findViewById(R.id.layoutReturnPre);

        layoutReturnRoot.setOnClickListener(this);
        layoutReturnPre.setOnClickListener(this);

        ListView list = (ListView) findViewById(R.id.list);
        adapter = new FileSelectAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    /**
     * Shows or hides the return-to-root and up buttons together.
     */
    public void setShowRootPath(boolean show){
        if(show){
            if(layoutReturnRoot!=null){
                layoutReturnRoot.setVisibility(View.VISIBLE);
            }

            if(layoutReturnPre!=null){
                layoutReturnPre.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(layoutReturnRoot!=null){
                layoutReturnRoot.setVisibility(View.GONE);
            }

            if(layoutReturnPre!=null){
                layoutReturnPre.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutReturnRoot) {
            setFileDir(rootPath);
        }
        else if (v.getId() == R.id.layoutReturnPre) {
            // getParent returns null at the filesystem root, where there is no parent to open.
            String parentPath = new File(currentDirPath).getParent();
            if (parentPath != null) {
                setFileDir(parentPath);
            }
        }
    }

    public void setRootPath(String path) {
        rootPath = path;
    }

    public void setCurrentDirPath(String dirPath) {
        currentDirPath = dirPath;
        setFileDir(currentDirPath);
    }

    /**
     * setSuffix expects String entries, because the filter iterates the list as Strings.
     */
    public void setSuffix(ArrayList suffixs) {
        suffixList = suffixs;
        setFileDir(currentDirPath);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fileList directly, because the list has no header rows added here.
        File file = fileList.get(position);
        if (file.isDirectory()) {
            setFileDir(file.getPath());
        }
        else {
            selectIndex = position;
            adapter.notifyDataSetChanged();

            if (listener != null) {
                listener.onFileSelect(file);
            }
        }
    }

    public void setOnFileSelectListener(FileSelectListener l) {
        listener = l;
    }

    private void setFileDir(String path) {
        // The old selection is cleared because its index refers to the previous directory's list.
        selectIndex = -1;
        File dirFile = new File(path);
        // listFiles returns null for a path that is not a readable directory, which is shown as
        // an empty list. Otherwise the result is a fixed-size list, but sorting it in place is allowed.
        File[] files = dirFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isFile()) {
                    if (suffixList.size() > 0) {
                        for (String s : suffixList) {
                            // Only the all-lowercase and all-uppercase forms of each suffix are
                            // tried. For example, ".txt" matches "a.txt" and "a.TXT" but not
                            // "a.Txt".
                            if (pathname.getName().endsWith(s.toLowerCase()) || pathname.getName().endsWith(s.toUpperCase())) {
                                return true;
                            }
                        }
                        return false;
                    }
                    else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        });
        // Either way fileList is replaced, not changed in place, and the adapter reads the new
        // field on the refresh below.
        fileList = files != null ? Arrays.asList(files) : new ArrayList<File>();

        // Folders come before files, and names sort with case-sensitive String.compareTo. For
        // example, folders "b" and "a" and file "C" sort as a, b, C; "Z" sorts before "a".
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.isDirectory() && o2.isFile())
                    return -1;
                if (o1.isFile() && o2.isDirectory())
                    return 1;
                return o1.getName().compareTo(o2.getName());
            }
        });

        if (header != null) {
            // This is a plain string comparison, so "/sdcard/" and "/sdcard" count as different
            // paths and the header stays visible.
            header.setVisibility(path.equals(rootPath) ? GONE : VISIBLE);
        }

        adapter.notifyDataSetChanged();
        if (curPathTextView != null) {
            curPathTextView.setText(path);
        }
        currentDirPath = path;
        if (listener != null) {
            listener.onDirSelect(dirFile);
        }
    }

    /**
     * Sets the header visibility directly. The next setFileDir recomputes it from rootPath.
     */
    public void refreshuUI(boolean showToParentItem){
        header.setVisibility(showToParentItem ? VISIBLE : GONE);
    }

    /**
     * Reads the outer fileList field on every call, so reassigning that field and calling
     * notifyDataSetChanged is enough to refresh the list.
     */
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.layout_stake_file_import_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.stake_file_import_item_text);
                holder.icon = (ImageView) convertView.findViewById(R.id.stake_file_import_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            File file = fileList.get(position);
            holder.text.setText(file.getName());
            if(file.isDirectory()){
                holder.icon.setImageBitmap(iconDir);
            }
            else{
                holder.icon.setImageBitmap(iconFile);
            }
            // Both branches always set a background, so a recycled row never keeps the highlight
            // of the row it last showed.
            convertView.setSelected(position == selectIndex);

            if (position == selectIndex) {
                convertView.setBackgroundColor(Color.parseColor("#e6bf6c"));
            } else {
                convertView.setBackgroundResource(R.drawable.ic_new_white_nomal_shape);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView text;
            ImageView icon;
        }
    }
}
