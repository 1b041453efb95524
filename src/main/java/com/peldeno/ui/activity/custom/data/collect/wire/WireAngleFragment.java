/*
 * Shows the observation rounds of one traverse station as a list and lets the user pick target
 * points, measure horizontal angles, and add or delete rounds. A host calls update with the whole
 * survey and a station index. The adapter then renders that station's rounds, and each child click
 * in a row is routed by view id to round management, target selection, coordinate display or
 * collection. Collection goes through the SurveyDataRefreshManager singleton: onResume registers
 * this fragment and starts the angle stream, doCollect asks for a distance, and the coordinate
 * callback stores the latest angle and distance before a 2C check runs. Each change is reported
 * through OnWireChangeListener, and an edited target name is also written into the neighbouring
 * stations that share that point.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.ui.activity.custom.program.view.TipsDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.garnovex.event.ProgressBarEvent;

import de.greenrobot.event.EventBus;

/**
 * Receives angle and coordinate readings through IDataRecieve. The fields below are shared between
 * the click handler, the dialog listeners and those callbacks, so the order in which they are set
 * matters.
 */
public class WireAngleFragment extends Fragment implements SurveyDataRefreshManager.IDataRecieve {

    /**
     * Root of the inflated layout; initViews looks up the RecyclerView in it, so it must be
     * assigned first.
     */
    private View mRootView;
    private OnWireChangeListener onWireChangeListener;

    /**
     * The whole survey, kept so that target edits can reach the stations before and after the
     * current one and so that the 2C limit can read its level.
     */
    private WireSurvey wireSurvey;
    /**
     * The station at mStationIndex in wireSurvey. It stays null until update runs, and the click
     * handler, setTarget and the dialog listeners all dereference it without a check.
     */
    private WireStationSurvey stationSurvey;
    /**
     * Chooses between the editing path (target dialogs, collect buttons, add and delete) and the
     * read-only path that only shows coordinates.
     */
    private boolean isEdit; // 是否显示编辑、新增、删除按钮

    /**
     * Position of stationSurvey in wireSurvey.getStationSurveys(), or -1 before update. setTarget
     * picks the dialog mode from it, and changeStationList uses it to find the neighbours at
     * offsets of one and two.
     */
    private int mStationIndex = -1;
    /**
     * Row of the last child click. It is stored before any branch runs, so setTarget,
     * showIfPointKnown and coordinateCheck can all read the round that was tapped.
     */
    private int mPressedIndex = -1;

    /**
     * Target slot that was tapped: 1 left front, 2 left back, 3 right front, 4 right back,
     * matching the name views in initViews. It outlives the click so that the dialog listeners,
     * which run later, still know the slot.
     */
    private int type = 0;
    private RecyclerView rvAngle;
    private AngleAdapter angleAdapter;
    /**
     * Latest angle reading from onAngleRecieveCallBack. Only its first element is used, as the
     * horizontal angle saved when a distance arrives.
     */
    private double[] angle;
    // 当前操作的点
    private WirePointSurvey currentSurveyPoint = null;
    /**
     * The round being collected, set by doCollect together with currentSurveyPoint. Both are null
     * until the first collect, and the coordinate callback, cal2C and the 2C dialog read them.
     */
    private WireRoundSurvey currentRoundSurvey = null;
    /**
     * Face and side of the last collect that passed the name check; cal2C pairs left front with
     * right back and left back with right front based on these two flags.
     */
    private boolean isFrontPoint = true;
    private boolean isLeft = true;

    /**
     * Called after any change to the rounds or readings of stationSurvey, with that station as the
     * argument. If no listener is set, changes only appear in the list.
     */
    public interface OnWireChangeListener {
        void onWireChanged(WireStationSurvey stationSurvey);
    }

    public void setOnWireChangeListener(OnWireChangeListener onWireChangeListener) {
        this.onWireChangeListener = onWireChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_fragment_wire_angle, container, false);
        initViews();
        // update may have run before the view existed, so the rounds it set are loaded here once
        // the adapter has been created.
        if (stationSurvey != null) {
            angleAdapter.setNewData(stationSurvey.getRoundSurveys());
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the receiver each time it becomes visible and starts the
        // angle stream. doCollect depends on angle already holding a reading when the distance
        // arrives.
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(null).startGetAngle(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is cleared before stopping, so later callbacks do not reach a destroyed
        // fragment.
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(null);
        SurveyDataRefreshManager.getInstance(null).stop();
    }

    private void initViews() {
        rvAngle = mRootView.findViewById(R.id.rvAngle);
        rvAngle.setLayoutManager(new LinearLayoutManager(getActivity()));
        angleAdapter = new AngleAdapter();
        rvAngle.setAdapter(angleAdapter);
        angleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The parent of the tapped child is the row container; the form toggle below
                // searches it so that only the tapped row changes.
                View parent = (View) view.getParent();
                mPressedIndex = position;
                if (viewId == R.id.tvAdd) {
                    // A new round is allowed only when every existing round is fully surveyed, as
                    // reported by isAllRoundSurveyed; otherwise a toast explains why.
                    if (!stationSurvey.isAllRoundSurveyed()) {
                        Toast.makeText(getActivity(), R.string.addRoundTip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addRound();
                } else if (viewId == R.id.tvDelete) {
                    deleteRound(position);
                } else if (viewId == R.id.layoutOperation) {
                    // Expands or collapses the form section of the tapped row only. convert never
                    // sets this visibility, so the state stays with the row view.
                    LinearLayout layoutForm = parent.findViewById(R.id.layoutForm);
                    if (layoutForm.getVisibility() == View.VISIBLE) {
                        layoutForm.setVisibility(View.GONE);
                    } else {
                        layoutForm.setVisibility(View.VISIBLE);
                    }
                } else if (viewId == R.id.tvLeftPreName) {
                    // In edit mode the tap opens the target dialog for this slot; otherwise it
                    // only shows the stored coordinates. The other three name views follow the
                    // same pattern with types 2 to 4.
                    type = 1;
                    if (isEdit) {
                        setTarget();
                    } else {
                        showIfPointKnown();
                    }
                } else if (viewId == R.id.tvLeftBackName) {
                    type = 2;
                    if (isEdit) {
                        setTarget();
                    } else {
                        showIfPointKnown();
                    }
                } else if (viewId == R.id.tvRightPreName) {
                    type = 3;
                    if (isEdit) {
                        setTarget();
                    } else {
                        showIfPointKnown();
                    }
                } else if (viewId == R.id.tvRightBackName) {
                    type = 4;
                    if (isEdit) {
                        setTarget();
                    } else {
                        showIfPointKnown();
                    }
                } else if (viewId == R.id.tvLeftPreCollect) {
                    // The booleans passed to doCollect give side, then face: (true, true) left
                    // front, (true, false) left back, (false, true) right front, (false, false)
                    // right back.
                    doCollect(position, true, true);
                } else if (viewId == R.id.tvLeftBackCollect) {
                    doCollect(position, true, false);
                } else if (viewId == R.id.tvRightPreCollect) {
                    doCollect(position, false, true);
                } else if (viewId == R.id.tvRightBackCollect) {
                    doCollect(position, false, false);
                }
            }
        });
    }

    /**
     * Looks up the chosen round and point, then refuses with a toast if no target name is set.
     * Otherwise it records side and face and asks the manager for a distance. The reading is
     * stored later in onCoordRecieveCallBack, not here.
     */
    private void doCollect(int position, boolean isleft, boolean isfrontpoint) {
        currentRoundSurvey = angleAdapter.getItem(position);
        currentSurveyPoint = isleft ? currentRoundSurvey.getLeftWirePointSurvey() : currentRoundSurvey.getRightWirePointSurvey();
        WirePointBean targetPoint = isfrontpoint ? currentSurveyPoint.getFrontPoint() : currentSurveyPoint.getBackPoint();
        if(TextUtils.isEmpty(targetPoint.getPointName())) {
            Toast.makeText(getActivity(), getString(R.string.pleaseChooseTarget), Toast.LENGTH_SHORT).show();
            return ;
        }
        // Side and face are recorded only after a target exists. The coordinate callback uses them
        // to choose between the front and back fields, and cal2C uses them to choose the pair.
        isFrontPoint = isfrontpoint;
        isLeft = isleft;
        SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity());
    }

    //通知数据刷新
    private void notifyList() {
        // Redraws every row, because a target change can touch all rounds, then reports the
        // station to the listener.
        angleAdapter.notifyDataSetChanged();
        if (onWireChangeListener != null) {
            onWireChangeListener.onWireChanged(stationSurvey);
        }
    }

    //添加一个测回，通知俩边点位变化
    private void addRound() {
        // The model appends the round, and setNewData rebinds the list so that the new row and its
        // numbered title appear.
        stationSurvey.addWireRoundSurvey();
        angleAdapter.setNewData(stationSurvey.getRoundSurveys());
        if (onWireChangeListener != null) {
            onWireChangeListener.onWireChanged(stationSurvey);
        }
    }

    //删除测回
    private void deleteRound(final int index) {
        // With a single round left, the delete is refused. Otherwise deletion waits for
        // confirmation, and the index captured at the click is the one removed.
        if (stationSurvey.getRoundSurveys().size() == 1) {//至少要保留一次观测
            Toast.makeText(getActivity(), getString(R.string.leastOneObservation), Toast.LENGTH_SHORT).show();
        } else {
            final SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip), getResources().getString(R.string.sureToDeleteRound), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String input) {
                    stationSurvey.removeWireRoundSurvey(index);
                    angleAdapter.setNewData(stationSurvey.getRoundSurveys());
                    if (onWireChangeListener != null) {
                        onWireChangeListener.onWireChanged(stationSurvey);
                    }
                }
            });
            // Makes the input dialog a plain confirmation; the input string passed to
            // onCompleteInput is not used.
            dialog.setEdiable(false);
            dialog.show();
        }
    }

    //选择目标
    private void setTarget() {
        // Picks the bean for the tapped slot in the pressed round. A non-empty name opens
        // TargetDialog in edit form with the point and onEditTargetListener. An empty name opens
        // it without a point, with onAddTargetListener.
        WirePointBean point = null;
        if (type == 1) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getLeftFrontPoint();
        } else if (type == 2) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getLeftBackPoint();
        } else if (type == 3) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getRightFrontPoint();
        } else if (type == 4) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getRightBackPoint();
        }
        //这里是已经选过点位信息，然后做修改的时候
        if (point != null) {
            if (point.getPointName().compareTo("") != 0) {
                // For an existing point, the mode passed to TargetDialog depends on station and
                // type. At station 0, types 1 and 4 give 0 and types 2 and 3 give 2. At station 1,
                // types 1 and 4 give 0 and the rest give 1. At station 2, types 1 and 4 give 2 and
                // the rest give 1. Any other station index always gives 1.
                if (mStationIndex == 0) {
                    if (type == 1 || type == 4) {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        point, 0, onEditTargetListener), Gravity.CENTER).show();

                    } else if (type == 2 || type == 3) {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        point, 2, onEditTargetListener), Gravity.CENTER).show();
                    }
                } else if (mStationIndex == 1) {
                    if (type == 1 || type == 4) {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        point, 0, onEditTargetListener), Gravity.CENTER).show();
                    } else {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        point, 1, onEditTargetListener), Gravity.CENTER).show();
                    }
                } else if (mStationIndex == 2) {
                    if (type == 1 || type == 4) {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        point, 2, onEditTargetListener), Gravity.CENTER).show();
                    } else {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        point, 1, onEditTargetListener), Gravity.CENTER).show();
                    }
                } else {
                    DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                            new TargetDialog(getActivity().getApplicationContext(),
                                    point, 1, onEditTargetListener), Gravity.CENTER).show();
                }
            } else {
                //这里是未选择点位信息，新建选择的时候
                if (mStationIndex == 0) {
                    // For a new point, only station 0 distinguishes types: 1 and 4 give mode 0,
                    // and 2 and 3 give mode 2. Every other station index uses mode 1.
                    if (type == 1 || type == 4) {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        0, onAddTargetListener), Gravity.CENTER).show();
                    } else if (type == 2 || type == 3) {
                        DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                                new TargetDialog(getActivity().getApplicationContext(),
                                        2, onAddTargetListener), Gravity.CENTER).show();
                    }
                } else {
                    DialogFactory.createDialog(getActivity(), R.layout.skin_wire_dialog_add_station,
                            new TargetDialog(getActivity().getApplicationContext(),
                                    1, onAddTargetListener), Gravity.CENTER).show();
                }
            }
        } else {
            // Reached when type matched no slot or the getter returned null, so no dialog opens.
            Toast.makeText(getActivity(), getString(R.string.getPointFailed), Toast.LENGTH_SHORT).show();
        }
    }

    //新建点位
    TargetDialog.onChooseTargetListener onAddTargetListener = new TargetDialog.onChooseTargetListener() {
        // Runs when the add dialog completes. It reads the type field to know which slot was
        // tapped, rejects duplicate names, then writes the point into every round.
        @Override
        public void onInputComplete(String pointName, String positionIndex, double n, double e, double z, boolean available, boolean fromSurvey) {
            //经去重筛选才能添加
            if (type == 1 || type == 4) {
                // For types 1 and 4, the name is rejected if it equals round 0's left-back name,
                // unless that name is empty.
                String preName = stationSurvey.getRoundSurveys().get(0).getLeftBackPoint().getPointName();
                if (preName.compareTo("") != 0 && preName.compareTo(pointName) == 0) {
                    Toast.makeText(getActivity(), getString(R.string.addPointFailed), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (type == 2 || type == 3) {
                // For types 2 and 3, the name is rejected if it equals round 0's non-empty
                // left-front name or the station point of the previous station. The
                // previous-station check applies only when mStationIndex is at least 1.
                String preName = stationSurvey.getRoundSurveys().get(0).getLeftFrontPoint().getPointName();
                if (preName.compareTo("") != 0 && preName.compareTo(pointName) == 0) {
                    Toast.makeText(getActivity(), getString(R.string.addPointFailed), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mStationIndex - 1 >= 0 && wireSurvey.getStationSurveys().get(mStationIndex - 1).getStationPoint().getPointName().compareTo(pointName) == 0) {
                    Toast.makeText(getActivity(), getString(R.string.addPointFailed), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Each round receives its own WirePointBean instance, so later edits in
            // changeStationList set the fields round by round. Types 1 and 4 fill the left-front
            // slot through setLeftFontPoint, and types 2 and 3 fill the left-back slot.
            for (WireRoundSurvey survey : stationSurvey.getRoundSurveys()) {
                WirePointBean point = new WirePointBean();
                point.setPointName(pointName);
                point.setN(n);
                point.setE(e);
                point.setZ(z);
                point.setAvailable(available);
                if (type == 1 || type == 4) {
                    survey.setLeftFontPoint(point);
                } else if (type == 2 || type == 3) {
                    survey.setLeftBackPoint(point);
                }
            }
            notifyList();
        }
    };

    //编辑点位
    TargetDialog.onChooseTargetListener onEditTargetListener = new TargetDialog.onChooseTargetListener() {
        // Types 1 and 4 take the left branch of changeStationList, and types 2 and 3 take the
        // right branch, with coordinates passed as {n, e, z}. The list is redrawn and reported
        // even when the edit was refused.
        @Override
        public void onInputComplete(String pointName, String positionIndex, double n, double e, double z, boolean available, boolean fromSurvey) {
            if (type == 1 || type == 4) {
                changeStationList(pointName, new double[]{n, e, z}, available, true);
            } else if (type == 2 || type == 3) {
                changeStationList(pointName, new double[]{n, e, z}, available, false);
            }
            notifyList();
        }
    };

    /**
     * 改变前后站空间两端
     *
     * @param name
     * @param point
     * @param available
     * @param isLeft    true:左侧，false：右侧
     */
    private void changeStationList(String name, double[] point, boolean available, boolean isLeft) {
        // Treats the name as one point shared across stations. A left edit writes this station's
        // left-front and right-back targets, the previous station's station point, and the
        // left-back and right-front targets of the station two back. A right edit mirrors this
        // using the stations one and two ahead. For example, a left edit at station 3 writes
        // station 2's station point and station 1's targets in every round.
        if (isLeft) {
            // Conflict checks run before any write. A name equal to this station's point, to round
            // 0's non-empty left-back name, or to the point or round-0 left-front name of the
            // station two back is refused with a toast, and nothing changes.
            String preName = stationSurvey.getRoundSurveys().get(0).getLeftBackPoint().getPointName();
            boolean isRecover = false;
            //和本站有冲突
            if (stationSurvey.getStationPoint().getPointName().compareTo(name) == 0) {
                isRecover = true;
            }
            //和左侧上一站有冲突
            else if (preName.compareTo("") != 0 && preName.compareTo(name) == 0) {
                isRecover = true;
            }
            //和左侧上上站有冲突
            if (mStationIndex - 2 >= 0) {
                WireStationSurvey tempSurvey = wireSurvey.getStationSurveys().get(mStationIndex - 2);
                if (tempSurvey.getStationPoint().getPointName().compareTo(name) == 0 || tempSurvey.getRoundSurveys().get(0).getLeftFrontPoint().getPointName().compareTo(name) == 0) {
                    isRecover = true;
                }
            }
            if (isRecover) {
                Toast.makeText(getActivity(), getString(R.string.editPointFailed), Toast.LENGTH_SHORT).show();
            } else {
                //修改本站内的数据
                for (WireRoundSurvey survey : wireSurvey.getStationSurveys().get(mStationIndex).getRoundSurveys()) {
                    survey.getLeftFrontPoint().setPointName(name);
                    survey.getLeftFrontPoint().setN(point[0]);
                    survey.getLeftFrontPoint().setE(point[1]);
                    survey.getLeftFrontPoint().setZ(point[2]);
                    survey.getLeftFrontPoint().setAvailable(available);

                    survey.getRightBackPoint().setPointName(name);
                    survey.getRightBackPoint().setN(point[0]);
                    survey.getRightBackPoint().setE(point[1]);
                    survey.getRightBackPoint().setZ(point[2]);
                    survey.getRightBackPoint().setAvailable(available);
                }
                //修改左侧上一站朔右站数据
                if (mStationIndex - 1 >= 0) {
                    WireStationSurvey temSurvey = wireSurvey.getStationSurveys().get(mStationIndex - 1);
                    temSurvey.getStationPoint().setPointName(name);
                    temSurvey.getStationPoint().setN(point[0]);
                    temSurvey.getStationPoint().setE(point[1]);
                    temSurvey.getStationPoint().setZ(point[2]);
                    temSurvey.getStationPoint().setAvailable(available);
                }
                //修改左侧上上站朔左站数据
                if (mStationIndex - 2 >= 0) {
                    WireStationSurvey tepSurvey = wireSurvey.getStationSurveys().get(mStationIndex - 2);
                    for (WireRoundSurvey survey : tepSurvey.getRoundSurveys()) {
                        survey.getLeftBackPoint().setPointName(name);
                        survey.getLeftBackPoint().setN(point[0]);
                        survey.getLeftBackPoint().setE(point[1]);
                        survey.getLeftBackPoint().setZ(point[2]);
                        survey.getLeftBackPoint().setAvailable(available);

                        survey.getRightFrontPoint().setPointName(name);
                        survey.getRightFrontPoint().setN(point[0]);
                        survey.getRightFrontPoint().setE(point[1]);
                        survey.getRightFrontPoint().setZ(point[2]);
                        survey.getRightFrontPoint().setAvailable(available);
                    }
                }
            }

        } else {
            // The right branch compares against round 0's non-empty left-front name and, when a
            // station two ahead exists, against that station's point or its non-empty round-0
            // left-back name.
            String preName = stationSurvey.getRoundSurveys().get(0).getLeftFrontPoint().getPointName();
            boolean isRecover = false;
            //和本站有冲突
            if (stationSurvey.getStationPoint().getPointName().compareTo(name) == 0) {
                isRecover = true;
            }
            //和右侧上一站有冲突
            else if (preName.compareTo("") != 0 && preName.compareTo(name) == 0) {
                isRecover = true;
            }
            //和右侧上上站有冲突
            if (mStationIndex + 2 <= wireSurvey.getStationSurveys().size() - 1) {
                WireStationSurvey tempSurvey = wireSurvey.getStationSurveys().get(mStationIndex + 2);
                String nextName = tempSurvey.getRoundSurveys().get(0).getLeftBackPoint().getPointName();
                if (tempSurvey.getStationPoint().getPointName().compareTo(name) == 0 || nextName.compareTo("") != 0 && nextName.compareTo(name) == 0) {
                    isRecover = true;
                }
            }
            if (isRecover) {
                Toast.makeText(getActivity(), getString(R.string.editPointFailed), Toast.LENGTH_SHORT).show();
            } else {
                //修改本站内的数据
                for (WireRoundSurvey survey : wireSurvey.getStationSurveys().get(mStationIndex).getRoundSurveys()) {
                    survey.getLeftBackPoint().setPointName(name);
                    survey.getLeftBackPoint().setN(point[0]);
                    survey.getLeftBackPoint().setE(point[1]);
                    survey.getLeftBackPoint().setZ(point[2]);
                    survey.getLeftBackPoint().setAvailable(available);

                    survey.getRightFrontPoint().setPointName(name);
                    survey.getRightFrontPoint().setN(point[0]);
                    survey.getRightFrontPoint().setE(point[1]);
                    survey.getRightFrontPoint().setZ(point[2]);
                    survey.getRightFrontPoint().setAvailable(available);
                }
                //修改右侧上一站朔左站数据
                if (mStationIndex + 1 <= wireSurvey.getStationSurveys().size() - 1) {
                    WireStationSurvey temSurvey = wireSurvey.getStationSurveys().get(mStationIndex + 1);
                    temSurvey.getStationPoint().setPointName(name);
                    temSurvey.getStationPoint().setN(point[0]);
                    temSurvey.getStationPoint().setE(point[1]);
                    temSurvey.getStationPoint().setZ(point[2]);
                    temSurvey.getStationPoint().setAvailable(available);
                }
                //修改右侧上上站朔右站数据
                if (mStationIndex + 2 <= wireSurvey.getStationSurveys().size() - 1) {
                    WireStationSurvey tepSurvey = wireSurvey.getStationSurveys().get(mStationIndex + 2);
                    for (WireRoundSurvey survey : tepSurvey.getRoundSurveys()) {
                        survey.getLeftFrontPoint().setPointName(name);
                        survey.getLeftFrontPoint().setN(point[0]);
                        survey.getLeftFrontPoint().setE(point[1]);
                        survey.getLeftFrontPoint().setZ(point[2]);
                        survey.getLeftFrontPoint().setAvailable(available);

                        survey.getRightBackPoint().setPointName(name);
                        survey.getRightBackPoint().setN(point[0]);
                        survey.getRightBackPoint().setE(point[1]);
                        survey.getRightBackPoint().setZ(point[2]);
                        survey.getRightBackPoint().setAvailable(available);
                    }
                }
            }
        }
    }

    // 当点位已知，弹出显示点位信息
    private void showIfPointKnown() {
        // Read-only path used when isEdit is false. An available point opens the coordinate
        // dialog; an unavailable one only shows a toast that it has no coordinates.
        WirePointBean point = null;
        if (type == 1) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getLeftFrontPoint();
        } else if (type == 2) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getLeftBackPoint();
        } else if (type == 3) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getRightFrontPoint();
        } else if (type == 4) {
            point = stationSurvey.getRoundSurveys().get(mPressedIndex).getRightBackPoint();
        }
        if (point == null) return;

        if (point.isAvailable()) {
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, coordinateCheck, Gravity.CENTER).show();
        } else {
            Toast.makeText(getActivity(), "这是待测点，没有坐标信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once the dialog view is inflated. It looks the point up again from type and
     * mPressedIndex, because this shared listener cannot see showIfPointKnown's local variable.
     */
    DialogFactory.DialogViewInflatedListener coordinateCheck = new DialogFactory.DialogViewInflatedListener() {
        @Override
        public void onViewInflated(View view, final Dialog dialog) {
            if (view == null) return;
            final TextView tvN = (TextView) view.findViewById(R.id.tvN);
            final TextView tvE = (TextView) view.findViewById(R.id.tvE);
            final TextView tvZ = (TextView) view.findViewById(R.id.tvZ);
            TextView[] units = new TextView[]{
                    (TextView) view.findViewById(R.id.tvUnit1),
                    (TextView) view.findViewById(R.id.tvUnit2),
                    (TextView) view.findViewById(R.id.tvUnit3)
            };
            // All three unit labels show the current global distance unit, and the N, E and Z
            // values below are formatted with showDistanceText to match it.
            for (TextView unit : units) {
                unit.setText(ControlGlobalConstant.getDistanceUnit());
            }
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //为了方便，这里就复用一下了
            WirePointBean point = null;
            if (type == 1) {
                point = stationSurvey.getRoundSurveys().get(mPressedIndex).getLeftFrontPoint();
            } else if (type == 2) {
                point = stationSurvey.getRoundSurveys().get(mPressedIndex).getLeftBackPoint();
            } else if (type == 3) {
                point = stationSurvey.getRoundSurveys().get(mPressedIndex).getRightFrontPoint();
            } else if (type == 4) {
                point = stationSurvey.getRoundSurveys().get(mPressedIndex).getRightBackPoint();
            }
            if (point == null) return;
            tvN.setText(ControlGlobalConstant.showDistanceText(point.getN()));
            tvE.setText(ControlGlobalConstant.showDistanceText(point.getE()));
            tvZ.setText(ControlGlobalConstant.showDistanceText(point.getZ()));
        }
    };

    /**
     * Must be called before any row is tapped, because the click paths read stationSurvey and
     * wireSurvey without null checks. It rebinds the list only while attached; otherwise
     * onCreateView loads the rounds. A stationIndex outside the list makes get throw after
     * wireSurvey and isEdit have already been replaced.
     */
    public void update(WireSurvey wireSurvey, int stationIndex, boolean isEdit) {
        this.wireSurvey = wireSurvey;
        this.isEdit = isEdit;
        stationSurvey = wireSurvey.getStationSurveys().get(stationIndex);
        mStationIndex = stationIndex;
        if (this.isAdded()) {
            angleAdapter.setNewData(stationSurvey.getRoundSurveys());
        }
    }

    /**
     * One row per WireRoundSurvey. convert registers eleven child views with the adapter so that
     * their taps reach the OnItemChildClickListener set in initViews.
     */
    private class AngleAdapter extends BaseQuickAdapter<WireRoundSurvey, BaseViewHolder> {
        public AngleAdapter() {
            super(R.layout.item_wire_angle);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final WireRoundSurvey item) {
            if (helper.itemView == null) return;
            int position = helper.getLayoutPosition();
            helper.addOnClickListener(R.id.tvAdd)
                    .addOnClickListener(R.id.tvDelete)
                    .addOnClickListener(R.id.layoutOperation)
                    .addOnClickListener(R.id.tvLeftPreName)
                    .addOnClickListener(R.id.tvLeftBackName)
                    .addOnClickListener(R.id.tvRightPreName)
                    .addOnClickListener(R.id.tvRightBackName)
                    .addOnClickListener(R.id.tvLeftPreCollect)
                    .addOnClickListener(R.id.tvLeftBackCollect)
                    .addOnClickListener(R.id.tvRightPreCollect)
                    .addOnClickListener(R.id.tvRightBackCollect);
            TextView tvRoundTitle = (TextView) helper.itemView.findViewById(R.id.tvRoundTitle);
            // Rounds are numbered from 1 by layout position, so the first row shows 1.
            tvRoundTitle.setText(String.format(getResources().getString(R.string.roundTimes), NumberFormatUtil.formatInteger(position + 1)));
            TextView tvLeftPreName = (TextView) helper.itemView.findViewById(R.id.tvLeftPreName);
            TextView tvLeftBackName = (TextView) helper.itemView.findViewById(R.id.tvLeftBackName);
            TextView tvRightPreName = (TextView) helper.itemView.findViewById(R.id.tvRightPreName);
            TextView tvRightBackName = (TextView) helper.itemView.findViewById(R.id.tvRightBackName);
            //编辑、新增、删除按钮是可显示的
            helper.itemView.findViewById(R.id.tvAdd).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // In view mode, the add and delete buttons, the four triangle images and the four
            // collect buttons are hidden, leaving only names and readings.
            helper.itemView.findViewById(R.id.tvDelete).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.imgTriangle1).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.imgTriangle2).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.imgTriangle3).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.imgTriangle4).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tvLeftPreCollect).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tvLeftBackCollect).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tvRightPreCollect).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.tvRightBackCollect).setVisibility(isEdit ? View.VISIBLE : View.GONE);
            TextView tvLeftPrePoint = (TextView) helper.itemView.findViewById(R.id.tvLeftPrePoint);
            TextView tvLeftBackPoint = (TextView) helper.itemView.findViewById(R.id.tvLeftBackPoint);
            TextView tvRightPrePoint = (TextView) helper.itemView.findViewById(R.id.tvRightPrePoint);
            TextView tvRightBackPoint = (TextView) helper.itemView.findViewById(R.id.tvRightBackPoint);
            TextView tvLeftAverage = (TextView) helper.itemView.findViewById(R.id.tvLeftAverage);
            TextView tvRightAverage = (TextView) helper.itemView.findViewById(R.id.tvRightAverage);
            TextView tvObservationAverage = (TextView) helper.itemView.findViewById(R.id.tvObservationAverage);

            WirePointSurvey leftSurvey = item.getLeftWirePointSurvey();
            WirePointSurvey rightSurvey = item.getRightWirePointSurvey();
            WirePointBean frontPoint = leftSurvey.getFrontPoint();
            WirePointBean backPoint = leftSurvey.getBackPoint();
            WirePointBean frontPoint1 = rightSurvey.getFrontPoint();
            WirePointBean backPoint1 = rightSurvey.getBackPoint();
            if (frontPoint != null) {
                tvLeftPreName.setText((frontPoint.getPointName()));
                // A stored angle of -1 marks an unmeasured reading and shows as blank; any other
                // value is formatted with showAngleText. The three blocks below follow the same
                // rule.
                tvLeftPrePoint.setText(leftSurvey.getFrontSideHAngle() == -1 ? "" : ControlGlobalConstant.showAngleText(leftSurvey.getFrontSideHAngle()));
            }
            if (backPoint != null) {
                tvLeftBackName.setText((backPoint.getPointName()));
                tvLeftBackPoint.setText(leftSurvey.getBackSideHAngle() == -1 ? "" : ControlGlobalConstant.showAngleText(leftSurvey.getBackSideHAngle()));
            }
            if (frontPoint1 != null) {
                tvRightPreName.setText((frontPoint1.getPointName()));
                tvRightPrePoint.setText(rightSurvey.getFrontSideHAngle() == -1 ? "" : ControlGlobalConstant.showAngleText(rightSurvey.getFrontSideHAngle()));
            }
            if (backPoint1 != null) {
                tvRightBackName.setText((backPoint1.getPointName()));
                tvRightBackPoint.setText(rightSurvey.getBackSideHAngle() == -1 ? "" : ControlGlobalConstant.showAngleText(rightSurvey.getBackSideHAngle()));
            }
            // A side's average appears only when leftSurveyed or rightSurveyed is true for it, and
            // the overall average needs both sides.
            if (item.leftSurveyed()) {
                tvLeftAverage.setText(ControlGlobalConstant.showAngleText(item.getLeftAverageAngle()));
            } else {
                tvLeftAverage.setText("");
            }
            if (item.rightSurveyed()) {
                tvRightAverage.setText(ControlGlobalConstant.showAngleText(item.getRightAverageAngle()));
            } else {
                tvRightAverage.setText("");
            }
            if (item.leftSurveyed() && item.rightSurveyed()) {
                tvObservationAverage.setText(ControlGlobalConstant.showAngleText(item.getAverageAngle()));
            } else {
                tvObservationAverage.setText("");
            }
        }
    }


    @Override
    public void onAngleRecieveCallBack(double[] doubles, TServiceAIDLBoardControlManager manager) {
        // Keeps the newest reading with at least two values. Null or shorter arrays are ignored,
        // so angle keeps its previous reading.
        if(doubles == null || doubles.length < 2) return;
        angle = doubles;
    }

    @Override
    public void onCoordRecieveCallBack(int i, double[] doubles, TServiceAIDLBoardControlManager manager) {
        // Arrays with fewer than six values are dropped. The horizontal angle comes from angle[0],
        // the last streamed angle, while the slope distance is doubles[1] from this callback. Both
        // go into the front or back fields of currentSurveyPoint. doCollect and at least one angle
        // reading must come first.
        if(doubles == null || doubles.length < 6) return;
        if(isFrontPoint) {
            currentSurveyPoint.setFrontSideHAngle(angle[0]);
            currentSurveyPoint.setFrontSideSD(doubles[1]);
        } else {
            currentSurveyPoint.setBackSideHAngle(angle[0]);
            currentSurveyPoint.setBackSideSD(doubles[1]);
        }
        angleAdapter.notifyDataSetChanged();
        if (onWireChangeListener != null) {
            onWireChangeListener.onWireChanged(stationSurvey);
        }
        // After the list and listener are updated, a progress event is posted and the 2C check
        // runs on the pair that now includes this reading.
        EventBus.getDefault().post(new ProgressBarEvent(1));
        check2CLimit();
    }

    /**
     * Converts the 2C difference from degrees to arcseconds by multiplying by 3600. The limit is
     * 13 for survey level 3 or below and 18 above. For example, 0.005 degrees is 18 arcseconds,
     * which exceeds the limit at level 2 but not at level 4. Nothing happens while cal2C returns
     * null.
     */
    private void check2CLimit() {
        // 2C值
        double[] c2 = cal2C();
        if(c2 == null) return ;
        double value2Change = 0;
        boolean change = false;
        if (wireSurvey.getLevel() <= 3) {
            if(c2[0] * 60 * 60 > 13) {
                value2Change = c2[0] * 3600;
                change = true;
            }
        } else {
            if(c2[0] * 60 * 60 > 18) {
                value2Change = c2[0] * 3600;
                change = true;
            }
        }
        if(change) {
            // The first button keeps the readings. The second clears both readings of the pair
            // that produced the value, then redraws, reports the station and posts the progress
            // event.
            new TipsDialog(getActivity(), getString(R.string.DialogTip),
                    String.format(getString(R.string.mutualDifferenceTransfinite), value2Change), new TipsDialog.OnButtonClick() {
                @Override
                public void onClickBtn1() {

                }

                @Override
                public void onClickBnt2() {
                    if((isLeft && isFrontPoint) || (! isLeft && !isFrontPoint)) {
                        currentRoundSurvey.getLeftWirePointSurvey().clearFrontSurveyData();
                        currentRoundSurvey.getRightWirePointSurvey().clearBackSurveyData();
                    } else {
                        currentRoundSurvey.getLeftWirePointSurvey().clearBackSurveyData();
                        currentRoundSurvey.getRightWirePointSurvey().clearFrontSurveyData();
                    }
                    angleAdapter.notifyDataSetChanged();
                    if (onWireChangeListener != null) {
                        onWireChangeListener.onWireChanged(stationSurvey);
                    }
                    EventBus.getDefault().post(new ProgressBarEvent(1));
                }
            }).show();
        }
    }

    /**
     * Pairs the reading just taken with its opposite-face partner: left front with right back, or
     * left back with right front. It returns null until both are measured. The right reading is
     * shifted by 180 degrees and the absolute difference is returned in degrees as a one-element
     * array. For example, left front 10.0020 and right back 190.0000 give 190 - 180 = 10, so
     * 0.0020 degrees, which is 7.2 arcseconds.
     */
    private double[] cal2C() {
        if((isLeft && isFrontPoint) || (! isLeft && !isFrontPoint)) {
            if(currentRoundSurvey.getLeftWirePointSurvey().frontPointSurveyed()
                    && currentRoundSurvey.getRightWirePointSurvey().backPointSurveyed()) {
                double backS = currentRoundSurvey.getRightWirePointSurvey().getBackSideHAngle();
                double frontS = currentRoundSurvey.getLeftWirePointSurvey().getFrontSideHAngle();
                // A right reading above 180 has 180 subtracted; otherwise 180 is added. For
                // example, 100.0000 becomes 280.0000 before the difference is taken.
                if(backS > 180) {
                    return new double[] {Math.abs(frontS - (backS - 180))} ;
                } else {
                    return new double[] {Math.abs(frontS - (backS + 180))} ;
                }
            }
        } else {
            if(currentRoundSurvey.getLeftWirePointSurvey().backPointSurveyed()
                    && currentRoundSurvey.getRightWirePointSurvey().frontPointSurveyed()) {
                double backS = currentRoundSurvey.getRightWirePointSurvey().getFrontSideHAngle();
                double frontS = currentRoundSurvey.getLeftWirePointSurvey().getBackSideHAngle();
                if(backS > 180) {
                    return new double[] {Math.abs(frontS - (backS - 180))} ;
                } else {
                    return new double[] {Math.abs(frontS - (backS + 180))} ;
                }
            }
        }
        return  null;
    }
}
