/*
 * Hosts the survey data screen. It has tabs for raw data, code data and graphics, where the code
 * tab is left out in export radar mode. It also has toolbar toggles for three instrument switches,
 * a search box and a menu of clear, import, export and filter operations. The activity does not
 * carry out these operations itself. It posts EventBus events that hold the current tab index plus
 * an operation code or the search text, and the fragments act on those events. Toggle state is
 * read from content provider record 1 on each resume, written back on click and announced through
 * ControlGlobalConstant.changeSetting. Events from the key functions keep the icons in sync while
 * the activity is resumed. In export radar mode the screen closes at once unless it was started
 * with a non-empty "pwd" extra.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomSkinActivity;
import com.peldeno.ui.activity.custom.data.data.fragment.CodeDataManagerFragment2;
import com.peldeno.ui.activity.custom.data.data.fragment.DataGraphFragment;
import com.peldeno.ui.activity.custom.data.data.fragment.RawDataManagerFragment2;
import com.peldeno.ui.activity.custom.setting.BulbActivity;
import com.peldeno.ui.activity.custom.setting.CooperationTargetActivity;
import com.peldeno.ui.activity.custom.setting.CrossLightActivity;
import com.peldeno.ui.activity.custom.setting.LaserIndicationActivity;
import com.peldeno.ui.activity.custom.setting.LaserToPointActivity;
import com.peldeno.ui.activity.custom.setting.PPMActivity;
import com.peldeno.ui.activity.custom.setting.SurveyModeActivity;
import com.peldeno.ui.activity.custom.setting.keyFunc.CrossLightFunc;
import com.peldeno.ui.activity.custom.setting.keyFunc.LaserDownToPointFunc;
import com.peldeno.ui.activity.custom.setting.keyFunc.LaserIndicationFunc;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.TimerRefreshControl;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DataManagerActivity extends CustomSkinActivity implements View.OnClickListener {

    /**
     * Operation codes sent in RefreshActivityCallBack together with the current tab index. These
     * four are posted from the menu and the delete confirmation.
     */
    public static final int clear_data = 1001;
    public static final int import_data = 1002;
    public static final int export_data = 1003;
    public static final int filter_data = 1004;

    private ImageView ivOpenDrawer;
    private ImageView ivBack;
    private SearchView searchView;
    private TextView tvTitle;

    protected TabLayout tabLayout;
    protected SkinControlScrollViewpager viewPager;

    private View layoutOther;

    private RawDataManagerFragment2 rawDataManagerFragment2;
    private CodeDataManagerFragment2 codeDataManagerFragment2;

    private ImageView ivLaserIndication;
    private ImageView ivCrossLight;
    private ImageView ivLaserToPoint;

    /**
     * Settings record 1. bindService first sets it from ControlGlobalConstant.p, and each onResume
     * replaces it with a fresh query. The toggle handlers change one field and write the whole
     * record back.
     */
    private Parmas mParams = null;
    private TServiceAIDLBoardControlManager mServer = null;

    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Latest search text. Every change is posted at once to the current tab.
     */
    private String strSearch = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgramConfigWrapper programConfigWrapper = ProgramConfigWrapper.GetInstance(getApplicationContext());
        // The gate runs before setContentView, so a rejected launch never builds the view or
        // registers for events.
        if (programConfigWrapper.isExportRadar() &&
                TextUtils.isEmpty(getIntent().getStringExtra("pwd"))) {
            finish();
            return;
        }
        setContentView(R.layout.skin_data_activity_survey);
        // Sets mParams and mServer, which the toggle click handlers use later.
        bindService();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Events are received only between onResume and onPause, so icon updates from the key
        // functions are ignored while the screen is in the background.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContentProviderManager.Instance(this);
        // The record is re-read on each resume so the icons reflect changes made on other screens.
        // Any nonzero value below counts as on.
        mParams = ContentProviderManager.query(1);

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

        // The isRegistered check keeps a second registration from happening if onResume runs
        // without a matching onPause.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void bindService() {
        mParams = ControlGlobalConstant.p;
        mServer = SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL();
    }

    public void initView() {
        setTitle(getResources().getString(R.string.MianBottomShowSurvey));

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);

        // Titles and fragments are built in parallel so their indices line up. Normal mode gives 0
        // data, 1 code, 2 graphics. Export radar mode gives 0 data, 1 graphics. The code fragment
        // is created either way, but it is added only in normal mode.
        title.add(getResources().getString(R.string.data));
        if (!ProgramConfigWrapper.GetInstance(this).isExportRadar()) {
            title.add(getResources().getString(R.string.Code));
        }
        title.add(getResources().getString(R.string.graphics));
        rawDataManagerFragment2 = new RawDataManagerFragment2();
        codeDataManagerFragment2 = new CodeDataManagerFragment2();

        fragments.add(rawDataManagerFragment2);
        if (!ProgramConfigWrapper.GetInstance(this).isExportRadar()) {
            fragments.add(codeDataManagerFragment2);
        }
        fragments.add(new DataGraphFragment());

        TitleViewPageAdapter adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps all pages (at most three) alive, so fragments keep their state and
        // stay registered while another tab is shown.
        viewPager.setOffscreenPageLimit(3);

        tvTitle = (TextView) findViewById(R.id.title);
        layoutOther = findViewById(R.id.layoutOther);
        ivBack = (ImageView) findViewById(R.id.back);

        ivLaserIndication = (ImageView) findViewById(R.id.ivLaserIndication);
        ivLaserIndication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the icon first and then derives 1 or 0 from the new selected state.
                ivLaserIndication.setSelected(!ivLaserIndication.isSelected());
                if (ivLaserIndication.isSelected()) {
                    mParams.LaserIndication = 1;
                } else {
                    mParams.LaserIndication = 0;
                }
                // Persists record 1, starts the refresh timer and notifies the board service by
                // field name. Any ongoing distance measurement is then stopped.
                ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
                TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
                ControlGlobalConstant.changeSetting(mServer, "LaserIndication");

                if (SurveyDataRefreshManager.getInstance(DataManagerActivity.this).isSurvying()) {
                    SurveyDataRefreshManager.getInstance(DataManagerActivity.this).stopGetDistance();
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
                // Same persist-and-notify sequence as the laser indication toggle, but without the
                // timer or the distance stop.
                ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
                ControlGlobalConstant.changeSetting(mServer, "CrossLight");
            }
        });

        ivLaserToPoint = (ImageView) findViewById(R.id.ivLaserToPoint);
        ivLaserToPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLaserToPoint.setSelected(!ivLaserToPoint.isSelected());
                if (ivLaserToPoint.isSelected()) {
                    mParams.LaserCentering = 1;
                } else {
                    mParams.LaserCentering = 0;
                }
                ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
                ControlGlobalConstant.changeSetting(mServer, "LaserCentering");
            }
        });


        ivOpenDrawer = (ImageView) findViewById(R.id.ivOpenDrawer);
        layoutOther.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivOpenDrawer.setOnClickListener(this);
        searchView = (SearchView) findViewById(R.id.search);
        // search_src_text is the SearchView's internal text field, which is looked up so its text
        // colour can be changed.
        SearchView.SearchAutoComplete et = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        //set the input text color  设置输入框内容的字体颜色
        et.setTextColor(Color.WHITE);
        tvTitle.setText(getResources().getString(R.string.data));
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Posts the current tab index with null text when the search view is closed.
                EventBus.getDefault().post(new EventRegister.MessageEvent(viewPager.getCurrentItem(), null));
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke posts the full query for whichever tab is showing at that moment.
                strSearch = newText;
                EventBus.getDefault().post(new EventRegister.MessageEvent(viewPager.getCurrentItem(), strSearch));
                return false;
            }
        });

        // Passes the graphics tab's index: 1 in export radar mode, 2 otherwise.
        if (ProgramConfigWrapper.GetInstance(this).isExportRadar()) {
            viewPager.setNotScrollPosition(1);
        } else {
            viewPager.setNotScrollPosition(2);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the graphics tab the operations menu and the search box are hidden. They
                // reappear on the other tabs.
                if (ProgramConfigWrapper.GetInstance(DataManagerActivity.this).isExportRadar()) {
                    if (position == 1) {
                        findViewById(R.id.layoutOther).setVisibility(View.GONE);
                        findViewById(R.id.search).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.layoutOther).setVisibility(View.VISIBLE);
                        findViewById(R.id.search).setVisibility(View.VISIBLE);
                    }

                } else {
                    if (position == 2) {
                        findViewById(R.id.layoutOther).setVisibility(View.GONE);
                        findViewById(R.id.search).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.layoutOther).setVisibility(View.VISIBLE);
                        findViewById(R.id.search).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first leaves a fragment's select mode, if it is active, and only otherwise closes
        // the screen.
        if (viewPager.getCurrentItem() == 0 && rawDataManagerFragment2.isInSelectMode()) {
            rawDataManagerFragment2.exitSelectMode();
            return;
        } else if (viewPager.getCurrentItem() == 1 && codeDataManagerFragment2.isInSelectMode()) {
            codeDataManagerFragment2.exitSelectMode();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The menu is built per tab. Tab 0 lists data items and adds filter in export radar mode,
        // making four items. Other tabs list three code items. List positions map to
        // onSelectListener as 0 delete, 1 import, 2 export, 3 filter.
        if (v.getId() == R.id.layoutOther) {
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            if (viewPager.getCurrentItem() == 0) {
                list.add(getString(R.string.skin_remove_data));
                list.add(getString(R.string.skin_input_data));
                list.add(getString(R.string.skin_output_data));
                if (ProgramConfigWrapper.GetInstance(getApplicationContext()).isExportRadar()) {
                    list.add(getString(R.string.filter));
                }
            } else {
                list.add(getString(R.string.skin_remove_code));
                list.add(getString(R.string.skin_input_code));
                list.add(getString(R.string.skin_output_code));
            }


            new SimpleListSelectDialog(this, getString(R.string.toolCalculateOperation),
                    R.layout.skin_project_dialog_manager_list_item, list, -1, onSelectListener).show();
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.ivOpenDrawer) {
            // The drawer is opened from the left edge.
            DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawerView);
            layout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Turns a menu position into an operation for the current tab. When app_identifier is 52 and
     * isAllowControlTS is false, it shows a toast and does nothing else.
     */
    SimpleListSelectDialog.OnSelectListener onSelectListener = new SimpleListSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int position) {
            //判断是否授权
            {
                if (ControlDataSourceGlobalUtil.app_identifier == 52) {
                    if (!ControlGlobalConstant.isAllowControlTS()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.RegisterDialogOverTime), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            if (position == 0) {
                showConfirmDeleteDialog();
            } else if (position == 1) {
                EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(viewPager.getCurrentItem(), import_data));
            } else if (position == 2) {
                EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(viewPager.getCurrentItem(), export_data));
            } else if (position == 3) {
                EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(viewPager.getCurrentItem(), filter_data));
            }
        }
    };

    /**
     * Confirmation dialog with input turned off. Completing it posts clear_data for whichever tab
     * is current when it completes.
     */
    private void showConfirmDeleteDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(DataManagerActivity.this, getString(R.string.DialogTip), getResources().getString(R.string.sureToDeleteData), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(viewPager.getCurrentItem(), clear_data));
            }
        });
        dialog.setEdiable(false);
        dialog.show();
    }

    /**
     * Public with a single View argument, the signature Android uses for android:onClick handlers
     * declared in layouts. The same holds for the onClick methods below.
     */
    public void onClickLaserIndication(View view) {
        Intent intent = new Intent(this, LaserIndicationActivity.class);
        startActivity(intent);
    }

    public void onClickPPM(View view) {
        Intent intent = new Intent(this, PPMActivity.class);
        startActivity(intent);
    }

    public void onClickCooperation(View view) {
        Intent intent = new Intent(this, CooperationTargetActivity.class);
        startActivity(intent);
    }

    public void onClickBulb(View view) {
        // Launching is delegated to BulbActivity.launchWithWarning rather than done with a plain
        // intent.
        BulbActivity.launchWithWarning(this);
    }

    public void onClickSurveyMode(View view) {
        Intent intent = new Intent(this, SurveyModeActivity.class);
        startActivity(intent);
    }

    public void onClickLaserToPoint(View view) {
        Intent intent = new Intent(this, LaserToPointActivity.class);
        startActivity(intent);
    }

    public void onClickCrossLight(View view) {
        Intent intent = new Intent(this, CrossLightActivity.class);
        startActivity(intent);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so views can be touched
     * directly.
     */
    public void onEventMainThread(LaserIndicationFunc.OnLaserIndicationFuncChangedEvent event) {
        ivLaserIndication.setSelected(event.isLaserOn());
    }

    public void onEventMainThread(CrossLightFunc.OnCrossLightChangedEvent event) {
        ivCrossLight.setSelected(event.isOn());
    }

    public void onEventMainThread(LaserDownToPointFunc.OnLaserDownToPointChangedEvent event) {
        ivLaserToPoint.setSelected(event.isOn());
    }


    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if (event == null) return;
        // Only this ID is acted on; it turns the laser indication icon off without writing
        // mParams.
        if (event.getID() == -1234) {
            ivLaserIndication.setSelected(false);
        }
    }

    /*
   * 点击空白区域，关闭键盘
   *
   * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside the focused text field, search focus is cleared, which closes the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                searchView.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. The inequalities are strict, so a point on an edge counts as outside. Example: a
     * field at left 100 and width 200 gives x 150 as inside (false) and x 100 as outside (true).
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
