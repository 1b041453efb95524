/*
 * Lets the user choose two survey points A and B, divides the straight line between them into
 * equal segments, and then lists, broadcasts and optionally stores the points in between. Each
 * point button sets selectType and opens a data-source dialog. Its four choices feed aPoint or
 * bPoint through the listener fields or through onActivityResult, and the autocomplete fields can
 * also set those points directly. Calculation runs on an IO thread and fills resultCoordinates;
 * then, on the main thread, a copy goes to ResultAdapter and an EqualDistanceResultEvent is
 * posted. Saving reads the same resultCoordinates, so it has something to write only once a
 * calculation has added points.
 */
package com.peldeno.ui.activity.custom.calculate.distance;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SavePointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mil.nga.geopackage.SurveyManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EqualDistanceFragment extends Fragment implements View.OnClickListener {

    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    private static final int SELECT_A_POINT = 1;
    private static final int SELECT_B_POINT = 2;

    /**
     * Says which end point the next dialog or collected result should fill. It starts at -1, which
     * matches neither SELECT_A_POINT nor SELECT_B_POINT, so the listeners that check both values
     * change nothing until a point button has been pressed.
     */
    int selectType = -1;
    /**
     * Holds only the points in between from the last calculation, never A or B. It is cleared when
     * a new calculation starts and is read by onClickSave.
     */
    List<ToolCoordinate> resultCoordinates = new ArrayList<>();
    CustomSkinAutoCompleteEditext etAPoint;
    CustomSkinAutoCompleteEditext etBPoint;
    EditText etSplitNumber;
    RecyclerView rvResult;
    View insertView, insertView2;
    NestedScrollView nsvResult;
    ResultAdapter resultAdapter;
    DoDialog doDialog;
    /**
     * The chosen end points; onClickCalculate refuses to run while either is null.
     */
    private SurveyData.SurveyPoint aPoint, bPoint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once for the fragment and reused to show progress during both calculation and
        // saving.
        doDialog = new DoDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.skin_calculate_fragment_equal_distance, null);

        v.findViewById(R.id.tvGetAPoint).setOnClickListener(this);
        v.findViewById(R.id.tvGetBPoint).setOnClickListener(this);
        v.findViewById(R.id.tvCalculate).setOnClickListener(this);
        v.findViewById(R.id.tvSave).setOnClickListener(this);

        etAPoint = v.findViewById(R.id.etAPoint);
        // Picking a suggestion sets aPoint and shows its name. onDefaultSelect may pass null,
        // which clears aPoint, so calculation then asks for an A point again.
        etAPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues info) {
                aPoint = contentValuesToSurveyPoint(info);
                etAPoint.setText(aPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues info) {
                if (info != null) {
                    aPoint = contentValuesToSurveyPoint(info);
                } else {
                    aPoint = null;
                }
            }
        });
        etBPoint = v.findViewById(R.id.etBPoint);
        // Same handling as etAPoint, but it fills bPoint.
        etBPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues info) {
                bPoint = contentValuesToSurveyPoint(info);
                etBPoint.setText(bPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues info) {
                if (info != null) {
                    bPoint = contentValuesToSurveyPoint(info);
                } else {
                    bPoint = null;
                }
            }
        });

        etSplitNumber = v.findViewById(R.id.etSplitNumber);
        // Caps the split count at 9999. Resetting the text fires this listener again, but 9999 is
        // not above the cap, so it stops after one round.
        etSplitNumber.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (DoubleUtil.parse(s.toString()) > 9999) {
                    etSplitNumber.setText("9999");
                }
            }
        });
        rvResult = v.findViewById(R.id.rvResult);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultAdapter = new ResultAdapter();
        resultAdapter.bindToRecyclerView(rvResult);

        insertView = v.findViewById(R.id.insertView);
        insertView2 = v.findViewById(R.id.insertView2);
        nsvResult = v.findViewById(R.id.nsvResult);
        // Before any result exists, the input area is shown and the result list is hidden;
        // asyncCalculate swaps the two.
        insertView.setVisibility(View.VISIBLE);
        nsvResult.setVisibility(View.GONE);

        return v;
    }

    /**
     * Builds a point from an autocomplete or point-list row, with geo_x going into N and geo_y
     * into E. The casts expect a Double under each coordinate key and a String under PointName.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues info) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.N = (Double) info.get("geo_x");
        point.E = (Double) info.get("geo_y");
        point.Z = (Double) info.get("geo_z");
        point.pointName = (String) info.get("PointName");
        return point;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to the collect request counts. selectType, set when the point
        // button was pressed, decides whether the reply fills A or B. A point with an empty name
        // is labelled with the generic survey-point string instead.
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            if (selectType == SELECT_A_POINT) {
                aPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(aPoint.pointName)) {
                    etAPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etAPoint.setText(aPoint.pointName, false);
                }
            } else if (selectType == SELECT_B_POINT) {
                bPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(bPoint.pointName)) {
                    etBPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etBPoint.setText(bPoint.pointName, false);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDataSourceDialog() {
        GetDataSourceView view = new GetDataSourceView(onSelectSourceListener);
        // The point the user picks reaches onSelectSourceListener, which opens the next dialog for
        // the chosen source.
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, view, Gravity.CENTER);
        view.setSurveyButtonVisible(true);
        dialog.show();
    }

    private void showCreatePointDialog() {
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, new CreatePointView(onCreatePointListener), Gravity.CENTER);
        dialog.show();
    }

    private void showSelectPointDialog() {
        // Offers every stored coordinate point; the chosen row comes back through
        // onSelectPointListener.
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener), Gravity.CENTER);
        dialog.show();
    }

    private void showInputPointDialog() {
        InputPointView inputPointView;
        // Prefills the dialog with the current point for the side being edited, which is null if
        // none is set yet. Any selectType other than A, including -1, uses bPoint.
        if (selectType == SELECT_A_POINT) {
            inputPointView = new InputPointView(onInputPointListener, aPoint);
        } else {
            inputPointView = new InputPointView(onInputPointListener, bPoint);
        }
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, inputPointView, Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvGetAPoint) {
            // selectType must be set before the dialog opens, because every listener and
            // onActivityResult read it to decide which point to fill.
            selectType = SELECT_A_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvGetBPoint) {
            selectType = SELECT_B_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvCalculate) {
            onClickCalculate();
        } else if (id == R.id.tvSave) {
            onClickSave();
        }
    }

    private void onClickSave() {
        // There is nothing to save until a calculation has produced points.
        if (resultCoordinates.size() == 0) {
            Toast.makeText(getActivity(), R.string.noCalculateResult, Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_save_point, new SavePointView(new SavePointView.OnSavePointListener() {
            @Override
            public void onSavePoint(String pointName, String code) {
                asyncSaveResult(pointName, code);
            }
        }), Gravity.CENTER);
        dialog.show();
    }

    /**
     * Writes every computed point in one database transaction on an IO thread. Any exception
     * reaches onError, which dismisses the progress and shows the exception text in a toast.
     * Success dismisses the progress and shows a saved message.
     */
    private void asyncSaveResult(String pointName, String code) {
        doDialog.show(getString(R.string.savinig));
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    ConnectionSource connectionSource = SurveyManager.InstanceManger(getActivity().getApplicationContext()).getSurveyDao().getDb().getConnectionSource();
                    final TransactionManager tm = new TransactionManager(connectionSource);
                    final PointManager pointManager = PointManager.getInstance(getActivity().getApplicationContext());

                    tm.callInTransaction("SurveyTable", new Callable() {
                        @Override
                        public Object call() throws Exception {
                            String localPointName = pointName;
                            // The first point takes the entered name, and each later one takes
                            // CommonFunction.GetNextName of the name before it, so the names run
                            // on in list order.
                            for (int i = 0; i != resultCoordinates.size(); i++) {
                                ToolCoordinate res = resultCoordinates.get(i);
                                if (i != 0) {
                                    localPointName = CommonFunction.GetNextName(localPointName, 1);
                                }
                                // Each row stores the code entered in the save dialog, an empty
                                // description and the point's N, E and H coordinates.
                                pointManager.savePointInfoToSurveyTable(localPointName, code, "", 2002L, res.getDCoorN(), res.getDCoorE(), res.getDCoorH());
                            }
                            // Success is reported from inside the transaction callback, after the
                            // loop has written every point.
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                doDialog.dismiss();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                doDialog.dismiss();
                Toast.makeText(getActivity(), R.string.global_save_success, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks A, then B, then a non-empty split count, and shows a message for the first one that
     * is missing.
     */
    private void onClickCalculate() {
        if (aPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectAPoint, Toast.LENGTH_SHORT).show();
            return;
        }

        if (bPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectBPoint, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(etSplitNumber.getText().toString())) {
            Toast.makeText(getActivity(), R.string.pleaseInputSlitNumber, Toast.LENGTH_SHORT).show();
            return;
        }

        asyncCalculate();
    }

    private void asyncCalculate() {
        // The progress stays up until onNext or onError dismisses it.
        doDialog.show(getString(R.string.calculating));
        // The list is cleared here on the main thread; the adapter is only handed a copy of the
        // new list in onNext on the main thread.
        resultCoordinates.clear();
        resultAdapter.notifyDataSetChanged();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                // The entered number is the count of points to insert, so the line is cut into one
                // more segment than that; entering 3 gives splitNum 4. The cast truncates before
                // the 1 is added, so entering 2.7 gives 2 + 1 = 3.
                int splitNum = (int) DoubleUtil.parse(etSplitNumber.getText().toString()) + 1;
                ToolCoordinate P1 = new ToolCoordinate(), P2 = new ToolCoordinate();
                P1.setBValidity(true);
                P2.setBValidity(true);

                P1.setDCoorN(aPoint.N);
                P1.setDCoorE(aPoint.E);
                P1.setDCoorH(aPoint.Z);
                P2.setDCoorN(bPoint.N);
                P2.setDCoorE(bPoint.E);
                P2.setDCoorH(bPoint.Z);

                // Distance and azimuth come from N and E only, and the height step from A's and
                // B's heights. For example, A and B 100 apart in plan, with heights 10 and 18 and
                // splitNum 4, give a distance step of 25 and a height step of 2.
                double dDistance = CommonFunction.GetDistance(P1.getDCoorN(), P1.getDCoorE(), P2.getDCoorN(), P2.getDCoorE());
                dDistance = dDistance / splitNum;
                double dAzimuth = CommonFunction.GetAzimuth(P1.getDCoorN(), P1.getDCoorE(), P2.getDCoorN(), P2.getDCoorE());
                double dDHeight = P1.getDCoorH();
                double dDeltaHeight = (P2.getDCoorH() - dDHeight) / splitNum;

                CPositionOffset_1Pt1Line1Angle offset = new CPositionOffset_1Pt1Line1Angle();
                ToolAngle tool_a = new ToolAngle();
                ToolDistance tool_d = new ToolDistance();

                // A stays the fixed origin. Each pass sets the full offset from A along the A-to-B
                // azimuth, not a step from the previous point.
                offset.SetKnownPointP1(P1);
                // Runs splitNum - 1 times, so only the points in between are produced. With the
                // numbers above, the offsets are 25, 50 and 75 and the height differences are 2, 4
                // and 6; B itself is never added.
                for (int i = 0; i < splitNum - 1; i++) {
                    tool_a.setDAngle(dAzimuth);
                    tool_a.setDDHeight(dDeltaHeight * (i + 1));
                    offset.SetKnownAngleAndHeight1(tool_a);

                    tool_d.setDDistance(dDistance * (i + 1));
                    // The height difference is set on the angle input only, and the distance input
                    // gets zero.
                    tool_d.setDDHeight(0.0);
                    offset.SetKnownDistanceAndHeight1(tool_d);

                    ToolCoordinate P0 = offset.GetOffsetCoordinate();
                    resultCoordinates.add(P0);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            // Only the progress is dismissed and no message is shown; if the loop stopped partway,
            // resultCoordinates may hold only some of the points.
            @Override
            public void onError(Throwable e) {
                doDialog.dismiss();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                doDialog.dismiss();

                // A copy of the list is passed to the adapter, so a later calculation that
                // refills resultCoordinates does not change what the adapter shows.
                resultAdapter.setNewData(new ArrayList<>(resultCoordinates));
                insertView.setVisibility(View.GONE);
                nsvResult.setVisibility(View.VISIBLE);
                // Posted so that the scroll runs after layout, when insertView2 has its height; it
                // then scrolls the result view down by that height.
                nsvResult.post(new Runnable() {
                    @Override
                    public void run() {
                        int h = insertView2.getHeight();
                        nsvResult.scrollTo(0, h);
                    }
                });

                // Subscribers receive the whole line: A, the points in between in order, then B.
                // That makes splitNum + 1 points, for example 5 when splitNum is 4.
                ArrayList<ToolCoordinate> points = new ArrayList<>();
                ToolCoordinate P1 = new ToolCoordinate(), P2 = new ToolCoordinate();
                P1.setDCoorN(aPoint.N);
                P1.setDCoorE(aPoint.E);
                P1.setDCoorH(aPoint.Z);
                P2.setDCoorN(bPoint.N);
                P2.setDCoorE(bPoint.E);
                P2.setDCoorH(bPoint.Z);
                points.add(P1);
                points.addAll(resultCoordinates);
                points.add(P2);
                EventBus.getDefault().post(new EqualDistanceResultEvent(points));
            }
        });
    }

    /**
     * This listener and those below fill A or B according to selectType; selectIndex picks the
     * chosen row out of the values list passed with it.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> values, int selectIndex) {
            if (selectType == SELECT_A_POINT) {
                aPoint = contentValuesToSurveyPoint(values.get(selectIndex));
                etAPoint.setText(aPoint.pointName, false);
            } else if (selectType == SELECT_B_POINT) {
                bPoint = contentValuesToSurveyPoint(values.get(selectIndex));
                etBPoint.setText(bPoint.pointName, false);
            }
        }
    };
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            if (selectType == SELECT_A_POINT) {
                aPoint = point;
                etAPoint.setText(aPoint.pointName, false);
            } else if (selectType == SELECT_B_POINT) {
                bPoint = point;
                etBPoint.setText(bPoint.pointName, false);
            }

            // The created point is also stored as an input point, whichever side it was chosen
            // for.
            ControlGlobalConstant.saveData(point, SurveyPointType.type_input_point);
        }
    };

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint point) {
            if (selectType == SELECT_A_POINT) {
                aPoint = point;
                // Typed-in points are labelled with a fixed string rather than a point name.
                etAPoint.setText(getString(R.string.inputPointName), false);
            } else if (selectType == SELECT_B_POINT){
                bPoint = point;
                etBPoint.setText(getString(R.string.inputPointName), false);
            }
        }
    };

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int from) {
            // Source codes: 0 picks a stored point, 1 creates one, 2 types in coordinates, and 3
            // collects a new point in CollectPointActivity, whose reply arrives in
            // onActivityResult. Any other value does nothing.
            switch (from) {
                case 0:
                    showSelectPointDialog();
                    break;
                case 1:
                    showCreatePointDialog();
                    break;
                case 2:
                    showInputPointDialog();
                    break;
                case 3:
                    CollectPointActivity.launchForResult(EqualDistanceFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Carries the list built in onNext; the same list object is stored and returned as it is.
     */
    public static class EqualDistanceResultEvent {
        private ArrayList<ToolCoordinate> points;

        public EqualDistanceResultEvent(ArrayList<ToolCoordinate> points) {
            this.points = points;
        }

        public ArrayList<ToolCoordinate> getPoints() {
            return points;
        }
    }

    /**
     * Rows show only the points in between, numbered P1 upwards in list order.
     */
    private class ResultAdapter extends BaseQuickAdapter<ToolCoordinate, BaseViewHolder> {

        public ResultAdapter() {
            super(R.layout.skin_calculate_fragment_equal_distance_result_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ToolCoordinate item) {
            if (helper.itemView == null) {
                return;
            }

            TextView tvPointName = helper.itemView.findViewById(R.id.tvPointName);
            TextView tvNorth = helper.itemView.findViewById(R.id.tvNorth);
            TextView tvEast = helper.itemView.findViewById(R.id.tvEast);
            TextView tvZ = helper.itemView.findViewById(R.id.tvZ);
            TextView tvNorthUnit = helper.itemView.findViewById(R.id.tvNorthUnit);
            TextView tvEastUnit = helper.itemView.findViewById(R.id.tvEastUnit);
            TextView tvZUnit = helper.itemView.findViewById(R.id.tvZUnit);
            TextView tvNTitle = helper.itemView.findViewById(R.id.tvNTitle);
            TextView tvETitle = helper.itemView.findViewById(R.id.tvETitle);

            // A non-zero coordinate order swaps the first two rows so that easting comes first,
            // while the view ids keep their north and east names.
            boolean isCoordinateOrderEN = ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder() != 0;
            // The row number comes from the item's position in the adapter data, which indexOf
            // looks up on every bind.
            int index = getData().indexOf(item) + 1;
            tvPointName.setText("P" + index);
            if (isCoordinateOrderEN) {
                tvNTitle.setText("E:");
                tvETitle.setText("N:");
                tvNorth.setText(ControlGlobalConstant.showDistanceText(item.getDCoorE()));
                tvEast.setText(ControlGlobalConstant.showDistanceText(item.getDCoorN()));
            } else {
                tvNTitle.setText("N:");
                tvETitle.setText("E:");
                tvNorth.setText(ControlGlobalConstant.showDistanceText(item.getDCoorN()));
                tvEast.setText(ControlGlobalConstant.showDistanceText(item.getDCoorE()));
            }
            tvZ.setText(ControlGlobalConstant.showDistanceText(item.getDCoorH()));
            tvNorthUnit.setText(ControlGlobalConstant.getDistanceUnit());
            tvEastUnit.setText(ControlGlobalConstant.getDistanceUnit());
            tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());
        }
    }
}
