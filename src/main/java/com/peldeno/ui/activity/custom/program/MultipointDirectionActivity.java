/*
 * Runs a multi-point station orientation. The survey tab pairs each measured point with an entered
 * known point and averages the differences between measured horizontal angles and computed
 * azimuths into one orientation offset. It posts a SurveyRecive on EventBus, plus a
 * ViewPagerRefreshCallBack that switches the pager to the data tab. The data tab shows the result
 * and, when its setting view is tapped, writes the backsight azimuth, and optionally the station
 * elevation, to the board service and preferences before finishing. All tabs share state through
 * static lists in ControlGlobalConstant and the station data held by SurveyPointInfoManager.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.event.AirCustomEvent;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectGraphFragment;
import com.peldeno.ui.activity.custom.program.view.TipsDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 多方位测量
 */
public class MultipointDirectionActivity extends WorkSpaceActivity {
    /**
     * The point lists used below are static fields of ControlGlobalConstant that outlive this
     * activity, so reClearList runs both here and in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.multiPointDirection));
        ControlGlobalConstant.reClearList();
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ControlGlobalConstant.reClearList();
    }

    /**
     * onCalculate posts ID 0 once a result exists; index 1 is the data tab, so the user lands on
     * the freshly filled result.
     */
    public void onEventMainThread(EventRegister.ViewPagerRefreshCallBack event) {
        if (event != null && event.getID() == 0) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public List<String> getFragmentTitles() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.survey));
        list.add(getResources().getString(R.string.data));
        list.add(getResources().getString(R.string.graphics));
        return list;
    }

    /**
     * The order must match getFragmentTitles, and onEventMainThread relies on the data fragment
     * staying at index 1.
     */
    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MultipointDirectionFragment());
        fragments.add(new MultipointDataFragment());
        fragments.add(new CollectGraphFragment());
        return fragments;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The input dialog is used only as a yes/no confirmation with editing disabled; confirming
     * calls the finish override below, which posts BuildStationEvent.
     */
    private void showExitDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), getResources().getString(R.string.sureExitMultiPointDirection), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String text) {
                finish();
            }
        });
        dialog.setEdiable(false);
        dialog.show();
    }

    public static class MultipointDirectionFragment extends StationRectionFragment {
        @Override
        protected void initData() {
            super.initData();
            btSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Further points cannot be added once mInputPointList holds getMaxNumber()
                    // entries, which is 10 here.
                    if (ControlGlobalConstant.mInputPointList.size() == getMaxNumber()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.rectionSurveyTips), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StationRectionAddPointActivity.class);
                    intent.setAction("enterfMulti");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getMaxNumber() {
            return 10;
        }

        @Override
        public void onCalculate() {
            // With no measured points nothing is computed or posted, and the pager stays on the
            // survey tab.
            if (ControlGlobalConstant.mMultiSurveyPointList.size() < 1) return;
            // A one-element array acts as an out-parameter; multiBsCalculate writes the mean angle
            // offset into dbs[0].
            double[] dbs = new double[1];
            multiBsCalculate(ControlGlobalConstant.mMultiInputPointList, ControlGlobalConstant.mMultiSurveyPointList, dbs);
            SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
            // The cast truncates toward zero, so a mean of 1234.7 becomes 1234.
            surveyPoint.Ha = (int) dbs[0];
            // Hd carries the mean of the valid Vd values, or NaN when none exist; the data
            // fragment uses NaN to skip the elevation prompt.
            surveyPoint.Hd = calculateHz();
            EventBus.getDefault().post(new SurveyData.SurveyRecive(surveyPoint));
            EventBus.getDefault().post(new EventRegister.ViewPagerRefreshCallBack(0));
        }

        /**
         * NaN values are filtered out before averaging, so Vd values of 10.0, NaN and 12.0 give
         * 11.0. If every value is NaN, sumVd stays NaN and is returned unchanged.
         */
        private double calculateHz() {
            List<SurveyData.SurveyPoint> surveyPoints = new ArrayList<>();
            for (SurveyData.SurveyPoint point : ControlGlobalConstant.mMultiSurveyPointList) {
                if (!Double.isNaN(point.Vd))
                    surveyPoints.add(point);
            }
            double sumVd = Double.NaN;
            if (surveyPoints.size() > 0) {
                sumVd = 0;
                for (SurveyData.SurveyPoint point : surveyPoints) {
                    sumVd += point.Vd;
                }
            }
            double dNum = (double) surveyPoints.size();
            if (!Double.isNaN(sumVd))
                sumVd = sumVd / dNum;
            return sumVd;
        }
    }

    /**
     * Holds the working values for one survey/input pair: dhz is the angle offset, dhd the
     * distance term and dh the measured Z.
     */
    public static class MultiCorBean {
        public double dhd;
        public double dh;
        public long dhz;
    }

    /**
     * Pairs survey and input points by index. For each pair it takes the measured angle minus the
     * azimuth from the station to the known point, aligns every offset with the first across the
     * 0/360 seam, and stores the mean in dbs[0].
     */
    private static void multiBsCalculate(List<SurveyData.SurveyPoint> inputPoints, List<SurveyData.SurveyPoint> surveyPoints, double[] dbs) {
        List<MultiCorBean> beans = new ArrayList<>();
        final int surveySize = surveyPoints.size();
        final int inputSize = inputPoints.size();
        // maxSize is the smaller list size, so extra points in the longer list are ignored.
        int maxSize = -1;
        if (surveySize >= inputSize) {
            maxSize = inputSize;
        } else {
            maxSize = surveySize;
        }
        SurveyData.SurveyFrontPoint FrontPoint = SurveyPointInfoManager.getStationData().getSurveyFrontPoint();
        double dHa = 0;
        for (int i = 0; i < maxSize; i++) {
            MultiCorBean bean = new MultiCorBean();
            beans.add(bean);
            SurveyData.SurveyPoint pt = surveyPoints.get(i);
            // Units 0 and 1 use Ha as measured, and unit 2 converts it from the station's unit
            // first. Any other unit leaves the bean at its zero defaults.
            switch (surveyPoints.get(i).SurfaceUnit) {
                case 0:
                case 1:
                    bean.dhz = pt.Ha;
                    bean.dhd = pt.Hd;
                    bean.dh = pt.Z;
                    break;
                case 2:
                    long ha = BaseCalculateManager.getInstance().horizontalAngleConversionL(FrontPoint.SurfaceUnit, pt.SurfaceUnit, pt.Ha);
                    bean.dhz = ha;
                    bean.dhd = pt.Hd;
                    bean.dh = pt.Z;
                    break;
            }
            // Casting the azimuth to long drops its fractional part before the subtraction.
            double tmpAngle = BaseCalculateManager.getInstance().azimuthCalculate(FrontPoint.N, FrontPoint.E, inputPoints.get(i).N, inputPoints.get(i).E);  //输入点angle
            bean.dhz = bean.dhz - (long) tmpAngle;
            //与第一个差值相差超过半周时，跨360度补偿一周
            if (i != 0) {
                // A full circle is 360 * 36000 units, so an offset more than half a circle away from
                // the first is moved by a full circle toward it. For example, a first offset of +100 and a later one of -12959900
                // becomes +100, so averaging does not mix values on either side of the 0/360 seam.
                long diff = beans.get(i).dhz - beans.get(0).dhz;
                if (diff > ConstantManager.lC180) {
                    beans.get(i).dhz -= ConstantManager.lC360;
                } else if (diff < -ConstantManager.lC180) {
                    beans.get(i).dhz += ConstantManager.lC360;
                }
            }

            dHa += beans.get(i).dhz;
        }
        // If the input list is empty, maxSize is 0 and 0.0/0 gives NaN; onCalculate's int cast
        // then turns that into 0.
        double avgDHa = dHa / maxSize;
        dbs[0] = avgDHa;
        double sumDHa = 0;
        // Each offset is replaced by its truncated deviation from the mean, and the squares are
        // summed into sumDHa.
        for (int i = 0; i < maxSize; i++) {
            double dWa = beans.get(i).dhz - avgDHa;
            beans.get(i).dhz = (long) dWa;
            double dada = (beans.get(i).dhz * beans.get(i).dhz);
            sumDHa += dada;
        }
        Math.sqrt(sumDHa);
        // A measured distance becomes the measured value minus the coordinate distance from the
        // station to the known point. Pairs without a distance (NaN) are left as they are.
        for (int i = 0; i < maxSize; i++) {
            if (!Double.isNaN(beans.get(i).dhd)) {
                beans.get(i).dhd -= Math.sqrt(Math.pow((FrontPoint.N - inputPoints.get(i).N), 2)
                        + Math.pow((FrontPoint.E - inputPoints.get(i).E), 2));
            }
        }
    }


    /**
     * Shows the orientation result and applies it. angle and hz cache the last received Ha and Hd,
     * and setHz records whether the station elevation should also be overwritten.
     */
    public static class MultipointDataFragment extends Fragment {
        TextView tvN, tvE, tvZ, tvHz, tvAngle, tvPointName, tvSetting;
        int angle;
        double hz;
        boolean setHz = false;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered in onCreate and unregistered in onDestroy, so the fragment receives
            // SurveyRecive only while it exists.
            EventBus.getDefault().register(this);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.skin_data_fragment_multipoint, null);
            tvN = (TextView) view.findViewById(R.id.tvN);
            tvE = (TextView) view.findViewById(R.id.tvE);
            tvZ = (TextView) view.findViewById(R.id.tvZ);
            tvAngle = (TextView) view.findViewById(R.id.tvAngle);
            tvHz = (TextView) view.findViewById(R.id.tvHz);
            tvPointName = (TextView) view.findViewById(R.id.tvPointName);

            TextView tvHzUnit, tvAngleUnit, tvNCorUnit, tvECorUnit, tvZCorUnit;
            tvHzUnit = (TextView) view.findViewById(R.id.tvHzUnit);
            tvAngleUnit = (TextView) view.findViewById(R.id.tvAngleUnit);
            tvNCorUnit = (TextView) view.findViewById(R.id.tvNUnit);
            tvECorUnit = (TextView) view.findViewById(R.id.tvEUnit);
            tvZCorUnit = (TextView) view.findViewById(R.id.tvZUnit);

            // The unit labels are fixed when the view is built, from the unit settings current at
            // that time.
            tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());
            tvHzUnit.setText(ControlGlobalConstant.getDistanceUnit());
            tvNCorUnit.setText(ControlGlobalConstant.getDistanceUnit());
            tvECorUnit.setText(ControlGlobalConstant.getDistanceUnit());
            tvZCorUnit.setText(ControlGlobalConstant.getDistanceUnit());

            tvSetting = (TextView) view.findViewById(R.id.tvSetting);
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        /**
         * The first button applies only the orientation; the second also writes hz as the station
         * Z.
         */
        private void showTipsDialog() {
            new TipsDialog(getActivity(), getString(R.string.tips), getString(R.string.tranlateZ), new TipsDialog.OnButtonClick() {
                @Override
                public void onClickBtn1() {
                    setHz = false;

                    notifyService();
                }

                @Override
                public void onClickBnt2() {
                    setHz = true;
                    notifyService();
                }
            }).show();
        }

        /**
         * Relies on mMultiSurveyPointList having at least one entry, because index 0 is read
         * directly. onCalculate posts a result only after checking that the list is not empty.
         */
        private void notifyService() {
            // The first point's measured Ha minus the averaged offset, converted to degrees, gives
            // the backsight azimuth.
            double sAngle = ControlGlobalConstant.secondToDegreed(ControlGlobalConstant.mMultiSurveyPointList.get(0).Ha - angle);

            TServiceAIDLBoardControlManager manager = SurveyDataRefreshManager.getInstance(getActivity().getApplicationContext()).getServiceAIDL();
            // The first point's raw values are sent and saved under
            // "Resection_settting_last_Angle" before the corrected azimuth replaces them.
            manager.setAzimuth(ControlGlobalConstant.mMultiSurveyPointList.get(0).Ha);
            manager.setTargetHight(ControlGlobalConstant.mMultiSurveyPointList.get(0).SurfaceUnit);
            ControlGlobalConstant.changeSetting(manager, "Resection_settting_last_Angle");
            //设置后视方位角
            if (sAngle >= 360) {
                sAngle -= 360;
            } else if (sAngle < 0)
                sAngle += 360;
            manager.setAzimuth(ControlGlobalConstant.transAngleLeft(sAngle));
            // The same azimuth is kept in the in-memory station data and persisted through
            // SharedPreferencesWrapper, so both agree.
            SurveyPointInfoManager.getStationData().backSignPoint.amuazimuth = ControlGlobalConstant.transAngleLeft(sAngle);
            SharedPreferencesWrapper.GetInstance(getActivity().getApplicationContext()).setBackSignSurveyStation(SurveyPointInfoManager.getStationData().backSignPoint);

            //设置测站点坐标高程
            if (setHz) {
                SurveyData.SurveyFrontPoint frontPoint = SurveyPointInfoManager.getStationData().getSurveyFrontPoint();
                frontPoint.Z = hz;
                manager.setStationPoint(frontPoint);
                SharedPreferencesWrapper.GetInstance(getActivity().getApplicationContext()).setSurveyStation(frontPoint);
            }
            // Restores the backsight target height after the earlier call set it from the first
            // point's SurfaceUnit.
            manager.setTargetHight(SurveyPointInfoManager.getStationData().backSignPoint.targetHigh);
            ControlGlobalConstant.changeSetting(manager, "Resection_settting_Azimute");

            // After the station point is refreshed, finish runs the activity's override, which
            // posts BuildStationEvent.
            PointManager.getInstance(getContext()).updateStationPoint();
            Toast.makeText(getActivity(), R.string.correct_success, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        /**
         * The station coordinates are refreshed on every event. The result fields and the setting
         * action are updated only when the event carries a point.
         */
        public void onEventMainThread(SurveyData.SurveyRecive recive) {
            SurveyData.SurveyFrontPoint surveyPoint = SurveyPointInfoManager.getStationData().getSurveyFrontPoint();
            tvN.setText(ControlGlobalConstant.showDistanceText(surveyPoint.N));
            tvE.setText(ControlGlobalConstant.showDistanceText(surveyPoint.E));
            tvZ.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Z));
            tvPointName.setText(surveyPoint.pointName);
            if (recive.getPoint() != null) {
                tvHz.setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Hd));
                tvAngle.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(ControlGlobalConstant.secondToDegreed(recive.getPoint().Ha))));
                angle = recive.getPoint().Ha;
                hz = recive.getPoint().Hd;
                // The listener reads angle and hz when clicked, so a later event changes what it
                // applies. Before the first event, tvSetting has no listener.
                tvSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setHz is reset explicitly so that an earlier "yes" choice cannot write a
                        // NaN elevation into the station.
                        if (Double.isNaN(hz)) {
                            setHz = false;
                            notifyService();
                        } else {
                            showTipsDialog();
                        }
                    }
                });
            }

        }
    }


    /**
     * Static entry point for starting the activity from any Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MultipointDirectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every exit passes through here, whether from the back confirmation or from notifyService.
     * BuildStationEvent is therefore always posted before the activity closes.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new AirCustomEvent.BuildStationEvent(true));
        super.finish();
    }
}
