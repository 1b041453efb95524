/*
 * Binds the layer list to rows showing a name, a status text and a visibility eye. Tapping the eye
 * flips the bean's visible flag and saves the whole list. Hiding reloads layers at once on the UI
 * thread; showing reloads them in MyAsyncTask behind the host's waiting dialog. Tapping the title
 * of a deletable layer asks for confirmation, then removes the layer, saves and redraws. The four
 * built-in tables are shown as not editable, with no eye and no title action. setDialogListener
 * must be called before a layer is made visible, since MyAsyncTask calls the listener unchecked.
 */
package com.peldeno.utils.layer.control;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.thoughtworks.xstream.mapper.Mapper;

import java.util.ArrayList;
import java.util.List;

public class MapLayerManageAdapter2 extends RecyclerView.Adapter<MapLayerManageAdapter2.ViewHolder> {

    private List<LayerBean> datas;
    private Context context;
    DialogListener dialogListener;

    public MapLayerManageAdapter2(Context context){
        datas = new ArrayList();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_map_layer_2, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Point_T, Line_T, Polygon_T and Mark_T rows return early, after clearing the title
        // listener, because a recycled holder may still carry one from an editable row.
        if ( (datas.get(position).tableName.compareTo("Point_T") == 0)
                || (datas.get(position).tableName.compareTo("Line_T") == 0)
                || (datas.get(position).tableName.compareTo("Polygon_T") == 0)
                || (datas.get(position).tableName.compareTo("Mark_T") == 0)){
            holder.tvStatus.setText(context.getResources().getString(R.string.no_edit));
            holder.title.setText(datas.get(position).layername);
            holder.imageView.setVisibility(View.GONE);
            holder.title.setOnClickListener(null);
            return;
        }else{
            holder.tvStatus.setText(context.getResources().getString(R.string.default_));
            holder.imageView.setVisibility(View.VISIBLE);
        }
        final boolean isAdvance = datas.get(position).enableEdit;
        holder.title.setText(datas.get(position).layername);
        holder.tvStatus.setText(context.getResources().getString(R.string.default_));
        holder.tvStatus.setBackground(null);
        holder.layerStatus.setOnClickListener(null);
        // Deletable layers show a blank status; other rows keep the default text.
        if (datas.get(position).deleteble) {
            holder.tvStatus.setText("");
        }
        int visableRes = datas.get(position).visable ? R.drawable.eye_open : R.drawable.eye_close;
        holder.imageView.setBackgroundResource(visableRes);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(position).visable) {
                    datas.get(position).visable = false;
                    holder.imageView.setBackgroundResource(R.drawable.eye_close);
                    // The full list is saved each time, so the stored config always mirrors every
                    // row.
                    BaseLayerControlManager.getInstance(null).saveLayerConfig(datas);
                    BaseLayerControlManager.getInstance(null).initlayer();
                } else {
                    datas.get(position).visable = true;
                    holder.imageView.setBackgroundResource(R.drawable.eye_open);
                    BaseLayerControlManager.getInstance(null).saveLayerConfig(datas);
                    new MyAsyncTask().execute();
                }
            }

        });

        // Rows that are neither editable nor deletable keep the default status with no background
        // or click handler.
        if (!isAdvance && !datas.get(position).deleteble) {
            holder.tvStatus.setText(context.getResources().getString(R.string.default_));
            holder.tvStatus.setBackground(null);
            holder.layerStatus.setOnClickListener(null);
        }
        holder.title.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if (datas.get(position).deleteble){
                    SimpleInputDialog simpleInputDialog = new SimpleInputDialog(context, context.getString(R.string.DialogTip), context.getResources().getString(R.string.sureToDeleteFile), new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String value) {
                            // The manager is told about the bean before it leaves the list, and
                            // the shorter list is then saved and redrawn in full.
                            BaseLayerControlManager.getInstance(null).removeLayer(datas.get(position));
                            datas.remove(position);
                            BaseLayerControlManager.getInstance(null).saveLayerConfig(datas);
                            notifyDataSetChanged();
                        }
                    });
                    // Used only as a confirmation, since onCompleteInput ignores the entered
                    // value.
                    simpleInputDialog.setEdiable(false);
                    simpleInputDialog.show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Neither addData nor clear notifies the view, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void addData(List<LayerBean> beans){
        this.datas.addAll(beans);
    }

    public void clear(){
        this.datas.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View content;
        private ImageView imageView;
        private TextView title;
        private LinearLayout layerStatus;
        private TextView tvStatus;
        public ViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.content);
            imageView = (ImageView) itemView.findViewById(R.id.img_check);
            title = (TextView) itemView.findViewById(R.id.title);
            layerStatus = (LinearLayout) itemView.findViewById(R.id.layerStatus);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
    //刷新线程
    class MyAsyncTask extends AsyncTask<Mapper.Null, Mapper.Null, Mapper.Null> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ///////显示等待框
            dialogListener.show();
        }

        @Override
        protected Mapper.Null doInBackground(Mapper.Null... nulls) {
            //重新加载图层
            BaseLayerControlManager.getInstance(null).initlayer();
            return null;
        }

        @Override
        protected void onPostExecute(Mapper.Null result) {
            super.onPostExecute(result);

            //////关闭等待框

            dialogListener.dismiss();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it change the rows.
     */
    public List<LayerBean> getDatas() {
        return datas;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
    interface DialogListener{
        void show();
        void dismiss();
    }
}
