/*
 * Wraps a subclass-supplied layout in a shared screen with a title bar, a left drawer and status
 * icons for compensation, target type, survey mode and three laser toggles. The screen keeps one
 * settings record, mParams, which it loads from row 1 of the content provider on each resume and
 * replaces on reset events, and updateUI redraws every icon from it. Tapping a laser toggle flips
 * the icon, writes the new value into mParams, saves row 1 and passes the changed field name to
 * the board service. EventBus events update single icons on the main thread, and they are
 * registered in onCreate and unregistered in onDestroy. Other icons open setting or data screens,
 * and the data screen may first ask for a project password.
 */
package com.peldeno.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.data.CoverDataManagerActivity;
import com.peldeno.ui.activity.custom.data.data.DataManagerActivity;
import com.peldeno.ui.activity.custom.setting.BulbActivity;
import com.peldeno.ui.activity.custom.setting.CooperationTargetActivity;
import com.peldeno.ui.activity.custom.setting.CrossLightActivity;
import com.peldeno.ui.activity.custom.setting.LaserIndicationActivity;
import com.peldeno.ui.activity.custom.setting.LaserToPointActivity;
import com.peldeno.ui.activity.custom.setting.PPMActivity;
import com.peldeno.ui.activity.custom.setting.SurveyModeActivity;
import com.peldeno.ui.activity.custom.setting.event.BulbEvent;
import com.peldeno.ui.activity.custom.setting.event.CooperationTargetEvent;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.setting.event.SurveyModeEvent;
import com.peldeno.ui.activity.custom.setting.keyFunc.CrossLightFunc;
import com.peldeno.ui.activity.custom.setting.keyFunc.LaserDownToPointFunc;
import com.peldeno.ui.activity.custom.setting.keyFunc.LaserIndicationFunc;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.MD5Util;
import com.peldeno.utils.TargetSelectUtil;
import com.peldeno.utils.TimerRefreshControl;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.radar.ProjectPwdUtil;
import com.peldeno.utils.radar.RadarBLHManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

/**
 * 侧滑菜单Activity基类
 */
public abstract class DrawerToolBarActivity extends CustomSkinActivity {

    /**
     * Settings record shared by all toggles and icons. It starts as the global
     * ControlGlobalConstant.p, is replaced by row 1 of the content provider in onResume and by the
     * payload of a ResetParamsEvent, and every click handler changes it in place before saving row
     * 1.
     */
    private Parmas mParams = null;
    /**
     * Board-control service handle, fetched once in bindService and passed to
     * ControlGlobalConstant.changeSetting after each toggle is saved.
     */
    private TServiceAIDLBoardControlManager mServer = null;
    /**
     * Holds the view inflated from the subclass's inflateLayout(); protected so subclasses can
     * reach it.
     */
    protected FrameLayout viewContainer;
    private TextView tvTitle;
    protected ImageView ivBack;

    private ImageView ivOpenDrawer;
    /**
     * Icon for CompensateState, redrawn by updateUI and by BulbEvent.
     */
    protected ImageView tvBulb;
    /**
     * Icon for EDM. A tap opens target selection and a long press opens the cooperation target
     * screen.
     */
    protected ImageView tvTargetSelect;
    /**
     * Shows the survey time for mode 0, or a letter for modes 1 to 3.
     */
    private TextView tvSurveyMode;
    private ImageView ivLaserIndication;
    private ImageView ivCrossLight;
    private ImageView ivLaserToPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the onEventMainThread handlers
        // active for the whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(this);
        bindService();
        // setContentView must run before initContentView and findViews, because both look up views
        // in this layout. initContentView also calls the subclass's inflateLayout() from inside
        // this onCreate, before any subclass code after super.onCreate has run.
        setContentView(R.layout.skin_activity_drawertoolbar);
        initContentView();
        findViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mParams is reloaded from row 1 each time the activity comes to the foreground, so values
        // saved while it was away show on return; updateUI then redraws every icon from it.
        ContentProviderManager.Instance(this);
        mParams = ContentProviderManager.query(1);
        updateUI();
    }

    private void bindService() {
        // Seeds mParams from the global record until the first onResume replaces it with row 1.
        mParams = ControlGlobalConstant.p;
        mServer = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
    }

    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if (event == null)
            return;

        // Only the event with ID -1234 acts here: it clears the laser indication icon without
        // touching mParams. Any other ID is ignored.
        if (event.getID() == -1234) {
            ivLaserIndication.setSelected(false);
        }
    }

    //刷新激光指示开启与关闭状态
    public void onEventMainThread(LaserIndicationFunc.OnLaserIndicationFuncChangedEvent event) {
        // Only the icon changes here; mParams keeps its last loaded or clicked value.
        ivLaserIndication.setSelected(event.isLaserOn());
    }

    //刷新十字激光状态
    public void onEventMainThread(CrossLightFunc.OnCrossLightChangedEvent event) {
        ivCrossLight.setSelected(event.isOn());
    }

    //激光对点开启与关闭
    public void onEventMainThread(LaserDownToPointFunc.OnLaserDownToPointChangedEvent event) {
        ivLaserToPoint.setSelected(event.isOn());
    }

    //更改补偿
    public void onEventMainThread(BulbEvent event) {
        // States 0, 1 and 2 pick the matching bulb drawable, and any other value leaves the
        // current icon in place. updateUI repeats this mapping, so the two must change together.
        switch (event.getCompensateState()) {
            case 0:
                tvBulb.setImageResource(R.drawable.skin_bulb_off_selector);
                break;
            case 1:
                tvBulb.setImageResource(R.drawable.skin_bulb_x_selector);
                break;
            case 2:
                tvBulb.setImageResource(R.drawable.skin_bulb_xy_selector);
                break;
            default:
                break;
        }
    }

    //更改合作目标
    public void onEventMainThread(CooperationTargetEvent event) {
        // EDM 0, 1 and 2 choose the no, reflect and prism drawables, and other values keep the
        // icon. updateUI holds the same mapping.
        switch (event.getEDM()) {
            case 0:
                tvTargetSelect.setImageResource(R.drawable.skin_statusbar_no_selector);
                break;
            case 1:
                tvTargetSelect.setImageResource(R.drawable.skin_statusbar_reflect_selector);
                break;
            case 2:
                tvTargetSelect.setImageResource(R.drawable.skin_statusbar_prism_selector);
                break;
            default:
                break;
        }
    }

    //恢复默认设置
    public void onEventMainThread(ResetParamsEvent event) {
        // The reset payload replaces mParams as a whole, so later toggles save the reset values
        // plus their own change.
        mParams = event.getParmas();
        updateUI();
    }

    //更改测量模式
    public void onEventMainThread(SurveyModeEvent event) {
        // Replaces mParams with the global record and reads SurveyTime from it, while the mode
        // itself comes from the event.
        mParams = ControlGlobalConstant.p;
        // Mode 0 shows the survey time as text, e.g. SurveyTime 3 displays "3"; modes 1, 2 and 3
        // show C, T and S. Other values, such as the 4 to 6 set by onClickAuto1 to onClickAuto3,
        // leave the text unchanged.
        switch (event.getSurveyMode()) {
            case 0:
                tvSurveyMode.setText("" + mParams.SurveyTime);
                break;
            case 1:
                tvSurveyMode.setText("C");
                break;
            case 2:
                tvSurveyMode.setText("T");
                break;
            case 3:
                tvSurveyMode.setText("S");
                break;
            default:
                break;
        }
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        ivOpenDrawer = (ImageView) findViewById(R.id.ivOpenDrawer);
        tvBulb = (ImageView) findViewById(R.id.tvBulb);
        tvTargetSelect = (ImageView) findViewById(R.id.tvTargetSelect);
        tvSurveyMode = (TextView) findViewById(R.id.tvSurveyMode);
        ivLaserIndication = (ImageView) findViewById(R.id.ivLaserIndication);
        ivLaserIndication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state drives the change: it is flipped first and then copied
                // into mParams as 1 or 0.
                ivLaserIndication.setSelected(!ivLaserIndication.isSelected());
                if (ivLaserIndication.isSelected()) {
                    mParams.LaserIndication = 1;
                } else {
                    mParams.LaserIndication = 0;
                }
                // Saves the whole record to row 1, restarts the refresh timer with it, then names
                // the changed field for the board service, in that order.
                ContentProviderManager.Instance(getApplicationContext())
                        .update(1, mParams);
                TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
                ControlGlobalConstant.changeSetting(mServer, "LaserIndication");
                // Stops any distance measurement still running after the laser indication changes.
                if ((SurveyDataRefreshManager.getInstance(DrawerToolBarActivity.this)).isSurvying()) {
                    SurveyDataRefreshManager.getInstance(DrawerToolBarActivity.this).stopGetDistance();
                }
            }
        });

        ivCrossLight = (ImageView) findViewById(R.id.ivCrossLight);
        ivCrossLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCrossLight.setSelected(!ivCrossLight.isSelected());
                if (ivCrossLight.isSelected()) {
                    mParams.CrossLight = 1;
                } else {
                    mParams.CrossLight = 0;
                }
                ContentProviderManager.Instance(getApplicationContext())
                        .update(1, mParams);
                ControlGlobalConstant.changeSetting(mServer, "CrossLight");
            }
        });
        ivLaserToPoint = (ImageView) findViewById(R.id.ivLaserToPoint);
        ivLaserToPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLaserToPoint.setSelected(!ivLaserToPoint.isSelected());
                if (ivLaserToPoint.isSelected()) {
                    // Turning centering on also sets LaserDownSetting to 3. Turning it off leaves
                    // LaserDownSetting at whatever it was.
                    mParams.LaserCentering = 1;
                    mParams.LaserDownSetting = 3;
                } else {
                    mParams.LaserCentering = 0;
                }
                ContentProviderManager.Instance(getApplicationContext())
                        .update(1, mParams);
                ControlGlobalConstant.changeSetting(mServer, "LaserCentering");
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressBackIcon();
            }
        });

        findViewById(R.id.ivOpenData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With export radar enabled, the data screen needs a project password. A cached
                // one goes straight through as the "pwd" extra; otherwise the password dialog is
                // shown. Without export radar, openDataManager opens the screen with no password.
                if (ProgramConfigWrapper.GetInstance(getApplicationContext()).isExportRadar()) {
                    if (TextUtils.isEmpty(ProjectPwdUtil.getPwd())) {
                        showPwdDialog();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("pwd", ProjectPwdUtil.getPwd());
                        intent.setClass(DrawerToolBarActivity.this, DataManagerActivity.class);
                        startActivity(intent);
                    }
                } else {
                    openDataManager();
                }
            }
        });

        ivOpenDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawerLayout();
            }
        });

        findViewById(R.id.tvSurveyMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSurveyMode(v);
            }
        });
        // The same view gets two handlers: a tap goes to TargetSelectUtil and a long press opens
        // the cooperation target screen. Returning true consumes the long press, so the tap
        // handler does not also fire.
        View targetSelectView = findViewById(R.id.tvTargetSelect);
        targetSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetSelectUtil.launch(DrawerToolBarActivity.this);
            }
        });
        targetSelectView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickCooperation(v);
                return true;
            }
        });

        findViewById(R.id.tvBulb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBulb(v);
            }
        });


        // INVISIBLE rather than GONE keeps the space of these views in the toolbar, so the other
        // icons do not shift.
        if (ProgramConfigWrapper.GetInstance(this).isExportRadar()) {
            findViewById(R.id.tvTargetSelect).setVisibility(View.INVISIBLE);
            findViewById(R.id.tvSurveyMode).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按下顶部导航条返回按钮
     */
    public void onPressBackIcon() {
        // Subclasses may override this; by default it only closes the activity.
        finish();
    }

    /**
     * Redraws every status icon from mParams; it is called from onResume and after a reset. Values
     * outside the handled cases leave their icon or text as it was, and for the three laser
     * toggles any nonzero value counts as on.
     */
    private void updateUI() {

        switch (mParams.CompensateState) {
            case 0:
                tvBulb.setImageResource(R.drawable.skin_bulb_off_selector);
                break;
            case 1:
                tvBulb.setImageResource(R.drawable.skin_bulb_x_selector);
                break;
            case 2:
                tvBulb.setImageResource(R.drawable.skin_bulb_xy_selector);
                break;
            default:
                break;
        }
        switch (mParams.EDM) {
            case 0:
                tvTargetSelect.setImageResource(R.drawable.skin_statusbar_no_selector);
                break;
            case 1:
                tvTargetSelect.setImageResource(R.drawable.skin_statusbar_reflect_selector);
                break;
            case 2:
                tvTargetSelect.setImageResource(R.drawable.skin_statusbar_prism_selector);
                break;
            default:
                break;
        }
        switch (mParams.SurveyMode) {
            case 0:
                tvSurveyMode.setText("" + mParams.SurveyTime);
                break;
            case 1:
                tvSurveyMode.setText("C");
                break;
            case 2:
                tvSurveyMode.setText("T");
                break;
            case 3:
                tvSurveyMode.setText("S");
                break;
            default:
                break;
        }
        if (mParams.LaserIndication == 0) {
            ivLaserIndication.setSelected(false);
        } else {
            ivLaserIndication.setSelected(true);
        }
        if (mParams.CrossLight == 0) {
            ivCrossLight.setSelected(false);
        } else {
            ivCrossLight.setSelected(true);
        }
        if (mParams.LaserCentering == 0) {
            ivLaserToPoint.setSelected(false);
        } else {
            ivLaserToPoint.setSelected(true);
        }
    }

    private void openDataManager() {
        Intent intent = new Intent();
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(getApplicationContext());
        // Airport configurations open CoverDataManagerActivity; all others open
        // DataManagerActivity.
        if (!programConfigWrapper.isAirport()) {
            intent.setClass(DrawerToolBarActivity.this, DataManagerActivity.class);
        } else {
            intent.setClass(DrawerToolBarActivity.this, CoverDataManagerActivity.class);
        }
        startActivity(intent);
    }

    private void showPwdDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(
                DrawerToolBarActivity.this,
                getString(R.string.inputProjectPwd),
                "",
                new SimpleInputDialog.OnInputListener() {
                    @Override
                    public void onCompleteInput(String s) {
                        // Empty input only shows a toast and opens nothing.
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(DrawerToolBarActivity.this, R.string.LonginPassword, Toast.LENGTH_SHORT).show();
                        } else {
                            // The input is hashed with MD5Util.md5Decode32 and only its first 6
                            // characters are compared to the stored project password. Because of
                            // &&, loadData runs only when that comparison matches, and a return
                            // value of 3 counts as failure.
                            String pwd = MD5Util.md5Decode32(s).substring(0, 6);
                            if (pwd.equals(ProjectPwdUtil.getProjectPassword()) && 3 != RadarBLHManager.getInstance().loadData(pwd)) {
                                // On success the raw input, not the hash, is cached and passed as
                                // the "pwd" extra, the same value the cached branch in findViews
                                // sends.
                                ProjectPwdUtil.setPwd(s);
                                Intent intent = new Intent();
                                intent.putExtra("pwd", s);
                                intent.setClass(DrawerToolBarActivity.this, DataManagerActivity.class);
                                startActivity(intent);
                            } else
                                Toast.makeText(DrawerToolBarActivity.this, R.string.pwdError, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The text class with the password variation masks the typed characters.
        dialog.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        dialog.show();
    }

    //初始化开启激光指示状态
    private void initLaserIndicationView() {
        // Any nonzero LaserIndication marks the icon selected, as in updateUI.
        if (mParams.LaserIndication == 0) {
            ivLaserIndication.setSelected(false);
        } else {
            ivLaserIndication.setSelected(true);
        }
    }

    private void initContentView() {
        viewContainer = (FrameLayout) findViewById(R.id.viewContainer);
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied; addView then gives the view FrameLayout's default match_parent size.
        View contentView = getLayoutInflater().inflate(inflateLayout(), null);
        viewContainer.addView(contentView);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNavigationIconVisible(boolean visible) {
        if (visible) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            // Hiding uses GONE so the back icon frees its space, and the drawer icon gets a
            // 40-pixel left margin in its place. The cast requires the drawer icon's parent to be
            // a LinearLayout, and showing the back icon again does not reset this margin.
            ivBack.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivOpenDrawer.getLayoutParams();
            layoutParams.leftMargin = 40;
            ivOpenDrawer.setLayoutParams(layoutParams);
        }
    }

    public void openDrawerLayout() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerView);
        // Opens the drawer anchored to the left edge of the DrawerLayout.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Returns the layout resource placed into viewContainer. It is called during the base
     * onCreate, so it must not depend on subclass state that is set later.
     */
    public abstract int inflateLayout();

    public void onClickLaserIndication(View view) {
        startActivity(new Intent(this, LaserIndicationActivity.class));
    }

    public void onClickPPM(View view) {
        startActivity(new Intent(this, PPMActivity.class));
    }

    public void onClickCooperation(View view) {
        startActivity(new Intent(this, CooperationTargetActivity.class));
    }

    public void onClickBulb(View view) {
        // Goes through BulbActivity.launchWithWarning instead of a plain startActivity.
        BulbActivity.launchWithWarning(this);
    }

    public void onClickSurveyMode(View view) {
        startActivity(new Intent(this, SurveyModeActivity.class));
    }

    public void onClickLaserToPoint(View view) {
        startActivity(new Intent(this, LaserToPointActivity.class));
    }

    public void onClickCrossLight(View view) {
        startActivity(new Intent(this, CrossLightActivity.class));
    }

    public void onClickAuto1(View v) {
        // Each of the three auto modes stores its value (4, 5 or 6), shows only its own check mark
        // among imgYes1 to imgYes3 and saves row 1. Unlike the laser toggles, they send nothing to
        // the board service, and updateUI shows no text for these values.
        mParams.SurveyMode = 4;
        findViewById(R.id.imgYes1).setVisibility(View.VISIBLE);
        findViewById(R.id.imgYes2).setVisibility(View.GONE);
        findViewById(R.id.imgYes3).setVisibility(View.GONE);
        ContentProviderManager.Instance(getApplicationContext())
                .update(1, mParams);
    }

    public void onClickAuto2(View v) {
        // Same as onClickAuto1, with mode 5 and the second check mark.
        mParams.SurveyMode = 5;
        findViewById(R.id.imgYes1).setVisibility(View.GONE);
        findViewById(R.id.imgYes2).setVisibility(View.VISIBLE);
        findViewById(R.id.imgYes3).setVisibility(View.GONE);
        ContentProviderManager.Instance(getApplicationContext())
                .update(1, mParams);
    }

    public void onClickAuto3(View v) {
        // Same as onClickAuto1, with mode 6 and the third check mark.
        mParams.SurveyMode = 6;
        findViewById(R.id.imgYes1).setVisibility(View.GONE);
        findViewById(R.id.imgYes2).setVisibility(View.GONE);
        findViewById(R.id.imgYes3).setVisibility(View.VISIBLE);
        ContentProviderManager.Instance(getApplicationContext())
                .update(1, mParams);
    }

}
