/*
 * Lets the user build an ordered list of survey points and computes the perimeter and area of the
 * polygon they form. The Add and Insert buttons set selectType and open a data-source dialog. A
 * point can come back by database pick, new point, typed coordinates or the collect-point screen
 * through onActivityResult; each route reads selectType to append the point or insert it after the
 * selected row. PointAdapter owns the list and the single selected row that the delete and move
 * buttons act on. Calculate feeds N/E into a DrawPolygonObject on an io thread, then on the main
 * thread posts an OnResultEvent that the host activity and the result fragment receive.
 */
package com.peldeno.ui.activity.custom.calculate.distance;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData.SurveyPoint;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.draw.DrawNode;
import com.garnovex.draw.DrawPolygonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaAndPerimeterCalculateFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rvPoints;

    /**
     * Used both to start CollectPointActivity and to recognise its reply in onActivityResult.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    private PointAdapter     pointAdapter;
    private static final int      ADD_POINT         = 1;
    private static final int      INSERT_POINT      = 2;
    /**
     * Stays -1 until Add or Insert is pressed. While it is -1, every callback below skips the
     * adapter, so a returned point is not listed; a created point is still saved.
     */
    int      selectType        = -1;

    /**
     * Built in onCreate so it exists before any calculation; shown in onClickCalculate and
     * dismissed in onNext or onError.
     */
    private DoDialog doDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doDialog = new DoDialog(getActivity(), getString(R.string.calculating));
    }

    /**
     * Inflated without a parent; onCreateView wires the six buttons on the returned view and then
     * sets up the list.
     */
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.skin_calculate_fragment_area_and_perimeter_calculate, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = getContentView(inflater);
        rootView.findViewById(R.id.tvDelete).setOnClickListener(this);
        rootView.findViewById(R.id.tvUpMove).setOnClickListener(this);
        rootView.findViewById(R.id.tvDownMove).setOnClickListener(this);
        rootView.findViewById(R.id.tvInsert).setOnClickListener(this);
        rootView.findViewById(R.id.tvCalculate).setOnClickListener(this);
        rootView.findViewById(R.id.tvAdd).setOnClickListener(this);
        initRv(rootView);
        return rootView;
    }

    /**
     * A row click only changes the selection that delete, move and insert use. The empty view is
     * shown while the list has no points, and setNewData starts the list empty.
     */
    private void initRv(View rootView) {
        rvPoints = (RecyclerView) rootView.findViewById(R.id.rvPoints);
        rvPoints.setLayoutManager(new LinearLayoutManager(getActivity()));
        pointAdapter = new PointAdapter();
        pointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pointAdapter.setSelectPosition(position);
            }
        });
        View view = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.skin_point_list_empty, null);
        pointAdapter.bindToRecyclerView(rvPoints);
        pointAdapter.setEmptyView(view);
        pointAdapter.setNewData(new ArrayList<SurveyPoint>());
    }

    /**
     * Maps one database row into a point: geo_x to N, geo_y to E, geo_z to Z and PointName to the
     * name; Z is listed but not used by the calculation.
     */
    private SurveyPoint contentValuesToSurveyPoint(ContentValues values) {
        SurveyPoint surveyPoint = new SurveyPoint();
        surveyPoint.N = (Double)values.get("geo_x");
        surveyPoint.E = (Double)values.get("geo_y");
        surveyPoint.Z = (Double)values.get("geo_z");
        surveyPoint.pointName = (String)values.get("PointName");
        return surveyPoint;
    }

    /**
     * Only an OK result carrying COLLECT_POINT_REQUEST_CODE is handled. An empty point name is
     * replaced by the default survey point name before selectType decides between append and
     * insert.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COLLECT_POINT_REQUEST_CODE) {
                SurveyPoint pt = (SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(pt.pointName))
                    pt.pointName = getString(R.string.surveyPointName);
                if (selectType == ADD_POINT)
                    pointAdapter.addSurveyData(pt);
                else if (selectType == INSERT_POINT)
                    pointAdapter.insertSurveyData(pt);
            }
        }
        // Called for every result, handled or not, after the point has been added.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns on the survey button in the source view before returning, so the dialog offers the
     * choice handled as position 3 below.
     */
    private Dialog createDataSourceDialog(GetDataSourceView registerPointLayoutView) {
        Dialog dialogInputPoint = DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_get_stakeout_point2, registerPointLayoutView, Gravity.CENTER);
        registerPointLayoutView.setSurveyButtonVisible(true);
        return dialogInputPoint;
    }


    private void showDataSourceDialog() {
        GetDataSourceView registerPointLayoutView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialogInputPoint = createDataSourceDialog(registerPointLayoutView);
        dialogInputPoint.show();
    }

    private void showCreatePointDialog() {
        Dialog dialogCreatePoint = DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_create_point,
                new CreatePointView(onCreatePointListener), Gravity.CENTER);
        dialogCreatePoint.show();
    }

    private void showSelectPointDialog() {
        Dialog dialogSelectPoint = DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_select_point, new SelectPointView(getActivity(),
                        PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener),
                Gravity.CENTER);
        dialogSelectPoint.show();
    }

    private void showInputPointDialog() {
        Dialog dialogInputPoint = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point,
                new InputPointView(onInputPointListener), Gravity.CENTER);
        dialogInputPoint.show();
    }

    /**
     * Maps the chosen source position to the next dialog. Positions outside 0..3 do nothing, and
     * selectType keeps whatever Add or Insert set.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int pos) {
            switch (pos) {
                case 0:// 数据库选取
                    showSelectPointDialog();
                    break;
                case 1:// 新建点
                    showCreatePointDialog();
                    break;
                case 2:// 输入坐标
                    showInputPointDialog();
                    break;
                case 3:// 掃點選取
                    // Launched with this fragment as the caller, so the picked point arrives in
                    // this fragment's onActivityResult.
                    CollectPointActivity.launchForResult(AreaAndPerimeterCalculateFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * data is the list shown in the select dialog; pos picks the row converted by
     * contentValuesToSurveyPoint.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> data, int pos) {
            if (selectType == ADD_POINT)
                pointAdapter.addSurveyData(contentValuesToSurveyPoint(data.get(pos)));
            else if (selectType == INSERT_POINT)
                pointAdapter.insertSurveyData(contentValuesToSurveyPoint(data.get(pos)));
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyPoint pointBean) {
            if (selectType == ADD_POINT)
                pointAdapter.addSurveyData(pointBean);
            else if (selectType == INSERT_POINT)
                pointAdapter.insertSurveyData(pointBean);

            // Runs whatever selectType is, so a new point is stored as an input point even when it
            // is not listed.
            ControlGlobalConstant.saveData(pointBean, SurveyPointType.type_input_point);
        }
    };

    /**
     * The typed point's name is overwritten with the input-point name only inside the two
     * branches; with selectType -1 it is neither renamed nor listed.
     */
    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyPoint pointBean) {
            if (selectType == ADD_POINT) {
                pointBean.pointName = getString(R.string.inputPointName);
                pointAdapter.addSurveyData(pointBean);
            }
            else if (selectType == INSERT_POINT){
                pointBean.pointName = getString(R.string.inputPointName);
                pointAdapter.insertSurveyData(pointBean);
            }

        }
    };

    /**
     * Insert and Add store selectType before opening the dialog, because every point callback
     * reads it later.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvDelete) {
            pointAdapter.delete();
        } else if (id == R.id.tvUpMove) {
            pointAdapter.upMove();
        } else if (id == R.id.tvDownMove) {
            pointAdapter.downMove();
        } else if (id == R.id.tvInsert) {
            selectType = INSERT_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvAdd) {
            selectType = ADD_POINT;
            showDataSourceDialog();
        } else if(id == R.id.tvCalculate){
            onClickCalculate();
        }
    }

    /**
     * Holds the point list plus selectPosition, where -1 means no row is selected; delete, upMove
     * and downMove do nothing in that state.
     */
    private static class PointAdapter extends BaseQuickAdapter<SurveyPoint, BaseViewHolder> {

        public PointAdapter() {
            super(R.layout.skin_calculate_fragment_area_and_perimeter_calculate_list_item);
        }

        private int selectPosition = -1;

        /**
         * Selecting the same row again is ignored; otherwise a full refresh repaints both the old
         * and the new highlighted row.
         */
        public void setSelectPosition(int selectPosition) {
            if (selectPosition == this.selectPosition) return;
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

        public void addSurveyData(SurveyPoint pt) {
            getData().add(pt);
            notifyDataSetChanged();
        }

        /**
         * Inserts after the selected row, or appends when none is selected. Example: [A,B,C] with
         * row 0 selected becomes [A,X,B,C] and row 0 stays selected.
         */
        public void insertSurveyData(SurveyPoint pt){
            if(selectPosition == -1){
                getData().add(pt);
            } else {
                getData().add(selectPosition + 1, pt);
            }
            notifyDataSetChanged();
        }

        /**
         * If the removed row was not last, the selection index now points at the next point; if it
         * was last, the selection steps back one. Example: [A,B,C] with row 2 selected removes C
         * and selects row 1 (B). Deleting the only point leaves -1, so nothing is repainted or
         * scrolled.
         */
        public void delete() {
            if (selectPosition == -1) {
                return;
            }
            if (selectPosition < getData().size() - 1) {
                remove(selectPosition);
            } else {
                remove(selectPosition);
                selectPosition--;
            }
            if (selectPosition != -1) {
                notifyItemChanged(selectPosition);
                getRecyclerView().smoothScrollToPosition(selectPosition);
            }
        }

        /**
         * Moves the selected point one place up, and the selection follows it. Example: [A,B,C]
         * with row 2 selected becomes [A,C,B] with row 1 selected. The first row cannot move.
         */
        public void upMove() {
            if (selectPosition == -1) return;
            if (selectPosition == 0) return;
            SurveyPoint point = getItem(selectPosition);
            getData().remove(point);
            getData().add(selectPosition - 1, point);
            selectPosition--;
            notifyDataSetChanged();
            getRecyclerView().smoothScrollToPosition(selectPosition);
        }

        /**
         * Mirror of upMove: [A,B,C] with row 0 selected becomes [B,A,C] with row 1 selected; the
         * last row cannot move.
         */
        public void downMove() {
            if (selectPosition == -1) return;
            if (selectPosition == getData().size() - 1) return;
            SurveyPoint point = getItem(selectPosition);
            getData().remove(point);
            getData().add(selectPosition + 1, point);
            selectPosition++;
            notifyDataSetChanged();
            getRecyclerView().smoothScrollToPosition(selectPosition);
        }

        /**
         * The row position comes from the item's index in the data. The selected row gets the
         * highlight colour, and other rows alternate between two greys by odd or even position.
         */
        @Override
        protected void convert(BaseViewHolder helper, SurveyPoint item) {
            if (helper.itemView == null) return;
            int pos = getData().indexOf(item);
            View llContainer = helper.itemView.findViewById(R.id.llContainer);
            if (pos == selectPosition) {
                llContainer.setBackgroundColor(Color.parseColor("#e6bf6c"));
            } else {
                if (pos % 2 != 0) {
                    llContainer.setBackgroundColor(Color.parseColor("#d9d9d9"));
                } else {
                    llContainer.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
            }
            TextView tvName = (TextView) helper.itemView.findViewById(R.id.tvName);
            TextView tvN = (TextView) helper.itemView.findViewById(R.id.tvN);
            TextView tvE = (TextView) helper.itemView.findViewById(R.id.tvE);
            TextView tvZ = (TextView) helper.itemView.findViewById(R.id.tvZ);
            tvName.setText(item.pointName);

            ProgramConfigWrapper wrapper = ProgramConfigWrapper.GetInstance(mContext);
            // Coordinate order 0 puts N in the first column and E in the second; any other value
            // swaps them. Z is always shown third.
            boolean isNE = wrapper.getCoordinateOrder() == 0 ? true : false;
            if (isNE) {
                tvN.setText(ControlGlobalConstant.showDistanceText(item.N));
                tvE.setText(ControlGlobalConstant.showDistanceText(item.E));
            } else {
                tvN.setText(ControlGlobalConstant.showDistanceText(item.E));
                tvE.setText(ControlGlobalConstant.showDistanceText(item.N));
            }
            tvZ.setText(ControlGlobalConstant.showDistanceText(item.Z));
        }
    }

    /**
     * Returns the adapter's own list, so changes through it change what is shown.
     */
    public List<SurveyPoint> getData(){
        return pointAdapter.getData();
    }

    //执行计算操作
    public void onClickCalculate(){
        // An empty list shows a toast and stops before the dialog; any non-empty list, even a
        // single point, goes on to the calculation.
        if(pointAdapter.getData().size() == 0){
            Toast.makeText(getActivity(), R.string.SurfaceManagerOperationDenyForNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the background work starts; both onNext and onError dismiss it, while
        // onCompleted does nothing.
        doDialog.show();
        // Runs on an io thread and emits one list. Index 0 holds the first out-parameter of
        // GetLengthAndArea and index 1 the second; onNext passes them as perimeter and area.
        Observable.create(new Observable.OnSubscribe<ArrayList<Double>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Double>> subscriber) {
                try{
                    DrawPolygonObject drawPolygonObject = new DrawPolygonObject(-1);
                    double[] doubles = new double[1];
                    double[] doubles1 = new double[1];
                    // The polygon is cleared, then filled in list order with N and E only, so the
                    // point order set by the move buttons defines the polygon.
                    drawPolygonObject.ClearPt();
                    for(SurveyPoint item : pointAdapter.getData()){
                        DrawNode drawNode = new DrawNode();
                        drawNode.dCoordN = item.N;
                        drawNode.dCoordE = item.E;
                        drawPolygonObject.AddPoint(drawNode);
                    }
                    drawPolygonObject.GetLengthAndArea(doubles, doubles1);
                    ArrayList<Double> result = new ArrayList<>();
                    result.add(doubles[0]);
                    result.add(doubles1[0]);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch(Exception e){
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Double>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doDialog.dismiss();
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<Double> doubles) {
                        doDialog.dismiss();
                        // Both results exactly 0 are reported as a failed calculation and no event
                        // is posted. Example: results 0.0 and 0.0 show the toast, while 12.5 and
                        // 0.0 still post.
                        if(doubles.get(0) == 0 && doubles.get(1) == 0){
                            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
                        } else {
                            // The constructor takes area first, so index 1 goes in as area and
                            // index 0 as perimeter.
                            OnResultEvent event = new OnResultEvent(doubles.get(1), doubles.get(0));
                            // The adapter's own list is attached rather than a snapshot, so later
                            // edits in this fragment show through the event.
                            event.setPoints((ArrayList<SurveyPoint>)pointAdapter.getData());
                            // Received on the main thread by the host activity, which switches to
                            // the result page, and by AreaAndPerimeterCalculateResultFragment,
                            // which displays the values.
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    /**
     * Carries one calculation's area and perimeter, plus the point list when setPoints is called;
     * getPoints returns null otherwise.
     */
    public static class OnResultEvent{

        private double area;
        private double perimeter;
        private ArrayList<SurveyPoint> points;
        public OnResultEvent(double area, double perimeter){
            this.area = area;
            this.perimeter = perimeter;
        }

        public void setPoints(ArrayList<SurveyPoint> points){
            this.points = points;
        }

        public ArrayList<SurveyPoint> getPoints(){
            return points;
        }

        public double getArea() {
            return area;
        }

        public double getPerimeter() {
            return perimeter;
        }
    }
}
