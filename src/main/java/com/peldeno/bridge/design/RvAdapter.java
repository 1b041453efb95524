/*
 * Shows a flat list of bridge points split into numbered levels. Each adapter position listed in
 * the integer list is a level header row, and every other position is a point row showing north
 * and east in the chosen distance unit. getCurrent maps a point position to its offset after the
 * preceding header and, as a side effect, sets currentLever. onBindViewHolder reads currentLever
 * right after that call to label the row as L<level>_<offset>. Tapping a point row toggles a
 * single selection, held as an adapter position, and redraws the whole list. getSelectIndex turns
 * that position into an index that skips header rows.
 */
package com.peldeno.bridge.design;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.road.BridgePoint;

import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {

    private Context context;
    private List<BridgePoint> bridgePointList;
    private List<Integer> integerList;
    /**
     * Adapter position of the highlighted point row, or -1 when nothing is selected. Header rows
     * never become selected because only point rows get a click listener.
     */
    private int selectIndex=-1;
    /**
     * Level number written by getCurrent. It is shared state, so it only holds the right value
     * right after a getCurrent call for the same position.
     */
    private int currentLever=1;
    private int current=0;
    OnSelectIndexChangeListener onSelectIndexChangeListener;
    /**
     * Both lists are held by reference, not copied. The header list holds adapter positions within
     * the range of the point list, and the point entries at those positions are never displayed.
     */
    public RvAdapter(Context context,List<BridgePoint> list,List<Integer> otherList){
        this.context=context;
        bridgePointList =list;
        integerList =otherList;
    }


    @NonNull
    @Override
    public RvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.bridge_slope_calculate_result_item,parent,false);
        return new RvAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvAdapter.ViewHolder viewHolder, final int position) {
        // Each holder carries both a header block and a content block, so both visibilities are
        // set on every bind, since a recycled holder may last have shown the other kind. A
        // header's title is its rank in the header list plus one, in Chinese numerals: the header
        // at integerList index 1 gets 二 followed by 级.
        if (integerList.contains(position)){
            viewHolder.rlLevel.setVisibility(View.VISIBLE);
            viewHolder.rlContent.setVisibility(View.GONE);
            viewHolder.tvLevel.setText(toChinese(String.valueOf(integerList.indexOf(position)+1))+"级");
        }else{
            viewHolder.rlLevel.setVisibility(View.GONE);
            viewHolder.rlContent.setVisibility(View.VISIBLE);
            // Resetting unselected rows to white is needed because reused holders may still carry
            // the highlight.
            if (selectIndex==position){
                viewHolder.rlContent.setBackgroundColor(Color.parseColor("#e6bf6c"));
            }else{
                viewHolder.rlContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Stored coordinates are in meters and are converted to the unit in the global
            // settings before formatting. North fills the X column and east fills the Y column.
            viewHolder.tvX.setText(ControlGlobalConstant.showDistanceText(BaseCalculateManager.getInstance().MeterToOther(bridgePointList.get(position).getNorth(),ControlGlobalConstant.p.DistanceUnit)));
            viewHolder.tvY.setText(ControlGlobalConstant.showDistanceText(BaseCalculateManager.getInstance().MeterToOther(bridgePointList.get(position).getEast(),ControlGlobalConstant.p.DistanceUnit)));
            viewHolder.tvXUnit.setText("("+ControlGlobalConstant.getDistanceUnit()+")");
            viewHolder.tvYUnit.setText("("+ControlGlobalConstant.getDistanceUnit()+")");
            // getCurrent must run before the label is built, because it also updates the
            // currentLever used in that label.
            current=getCurrent(position);
            viewHolder.tvNunber.setText("L"+currentLever+"_"+current);
            // The listener captures this bind's position. Tapping the selected row clears the
            // selection without notifying the listener, while tapping another row selects it and
            // notifies. The full refresh repaints both the old and the new highlight. The listener
            // must be set before any row can be selected.
            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectIndex==position){
                        selectIndex=-1;
                    }else{
                        selectIndex=position;
                        onSelectIndexChangeListener.onChange();
                    }
                    RvAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * 阿拉伯数字转中文数字
     */
    private  String toChinese(String str) {
        String[] s1 = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
        String[] s2 = { "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千" };

        String result = "";
        // Works digit by digit: each nonzero digit except the last is followed by a place unit
        // from s2, indexed by how many digits follow it. For example, "12" gives 一 plus 十, then 二.
        // Input must be digits only and at most 12 long, or an index leaves the arrays.
        int n = str.length();
        for (int i = 0; i < n; i++) {
            int num = str.charAt(i) - '0';
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else {
                result += s1[num];
            }
        }
        return result;
    }
    /**
     * Returns how many rows a position lies past its nearest preceding header, and sets
     * currentLever to that header's 1-based rank, assuming header positions ascend. With headers
     * [0, 4], position 2 gives 2 with level 1, and position 6 gives 2 with level 2. A position
     * before the first header, or an empty header list, yields 0 and leaves currentLever
     * unchanged.
     */
    public int getCurrent(int position){
        int finalCurrent=0;
        for (int i=0;i<integerList.size();i++){
            // Past the last header the last level applies. At the last index this check has
            // already ruled out position > header i, so the i+1 lookup below is never evaluated
            // there.
            if (position>integerList.get(integerList.size()-1)){
                finalCurrent=position-integerList.get(integerList.size()-1);
                currentLever=integerList.size();
                break;
            }
            if (position>integerList.get(i) && position<integerList.get(i+1)){
                finalCurrent=position-integerList.get(i);
                currentLever=i+1;
                break;
            }
        }
        return finalCurrent;
    }
    @Override
    public int getItemCount() {
        return bridgePointList.size();
    }

    /**
     * Converts the selected adapter position into an index among point rows only. It finds the
     * row's level header (position minus offset) and subtracts that header and all earlier ones.
     * With headers [0, 4] and selection 6: offset 2, header 4 at index 1, result 6 - 1 - 1 = 4.
     * Calling it also overwrites currentLever.
     */
    public int getSelectIndex() {
        if (selectIndex!=-1){
            int currentleverI=selectIndex-getCurrent(selectIndex);
            int currentLeverIndex=integerList.indexOf(currentleverI);
            return selectIndex-currentLeverIndex-1;
        }
        return selectIndex;
    }

    /**
     * Takes a raw adapter position, unlike the header-skipping value getSelectIndex returns. The
     * list must be refreshed for the highlight to change.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setOnSelectIndexChangeListener(OnSelectIndexChangeListener onSelectIndexChangeListener) {
        this.onSelectIndexChangeListener = onSelectIndexChangeListener;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlLevel;
        private TextView tvLevel;
        private  RelativeLayout rlContent;
        private TextView tvX;
        private TextView tvY;
        private TextView tvNunber;
        private TextView tvXUnit;
        private TextView tvYUnit;
        public ViewHolder(View itemView) {
            super(itemView);
            rlLevel=itemView.findViewById(R.id.rlLevel);
            tvLevel=itemView.findViewById(R.id.tvLevel);
            tvX=itemView.findViewById(R.id.tvX);
            tvY=itemView.findViewById(R.id.tvY);
            tvNunber=itemView.findViewById(R.id.tvNunber);
            rlContent=itemView.findViewById(R.id.rlContent);
            tvYUnit=itemView.findViewById(R.id.tvYUnit);
            tvXUnit=itemView.findViewById(R.id.tvXUnit);
        }
    }
    /**
     * Called only when a row becomes selected, not when a selection is cleared.
     */
    public interface OnSelectIndexChangeListener{
        void onChange();
    }
}
