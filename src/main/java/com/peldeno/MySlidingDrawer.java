/*
 * A SlidingDrawer that, when opened, draws a section chart for one of eight modes chosen by the
 * integer passed to setData, and restores the host screen when closed. Callers set the mode and
 * data through a setData overload, setInfoList or setMileagList, then call initView with the host
 * root view. initUI reads the mode, so setData must come first. Opening adds one SectionLineChart
 * to the content layout and hands drawing to a DrawSlidingDrawer that wraps it; closing removes
 * all content views so the chart can be added again. While the drawer is open, a spinner picks an
 * entry and two check images choose which section layers are redrawn.
 */
package com.peldeno;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.peldeno.bean.HoleItem;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.hightwide.model.Info;
import com.peldeno.roadstars.design.widget.SectionLineChart;
import com.peldeno.ui.activity.custom.widget.SelectWindow;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.road.TunnelParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MySlidingDrawer extends SlidingDrawer {

    /**
     * viewCover, multi and totalRecord are looked up in the host root view given to initView, not
     * inside the drawer, and stay null when that view is null.
     */
    private View viewCover;
    private TextView multi;
    private TextView totalRecord;

    private Context context;
    private View mRootView;
    /**
     * The stored mileage is read on open by modes 1 and 5, and modes 2 and 3 overwrite it with
     * their chosen entry; interval is read only by modes 1 and 5.
     */
    private double currentSelectMileage = 0;
    private double interval = 0;
    private SlidingDrawer slidingDrawer;
    /**
     * Mode selector set by every setData overload and read by initUI, the spinner click and both
     * drawer listeners. Values 0 to 7 have behaviour; any other value only swaps the handle image
     * on open and close.
     */
    private int which;
    private ImageView imgDrawable;
    private SectionLineChart lineChart;
    private LinearLayout linearLayout;
    private LinearLayout llWideningAndUltraHigh;
    private TabLayout tabLayout;
    private DrawSlidingDrawer drawSlidingDrawer;
    private View spinnerView;
    private TextView textViewChoose;
    private ImageView imageViewChoose;
    private ImageView imageViewDesign;
    private TextView textViewDesign;
    private ImageView imageViewType;
    private TextView textViewType;
    private View viewType;
    private ImageView ivShow;
    private TextView tvX;
    private TextView tvY;
    private TextView tvNumber;
    /**
     * Side flags of the chosen info entry, passed to drawWiden or drawHeighten.
     */
    private boolean isLeftHave = false;
    private boolean isRightHave = false;
    /**
     * Layer checkbox states. Every toggle passes both to widenOrHeightenRefresh, and each new
     * entry selection resets them to true and false.
     */
    private boolean isShowStandardSection = true;
    private boolean isShowWidenOrHeighten = false;
    /**
     * infoList feeds modes 2 and 3, mileagList mode 4, tunnelParamList modes 6 and 7. Each is held
     * by reference, so changes the caller makes before the next open are what gets drawn.
     */
    private List<Info> infoList = new ArrayList<>();
    private List<Double> mileagList = new ArrayList<>();
    private List<TunnelParam> tunnelParamList = new ArrayList<>();
    private RelativeLayout rlHole;
    /**
     * Set only by the three-argument setData and read by mode 7 on open.
     */
    private ArrayList<HoleItem> holeItems;

    public MySlidingDrawer(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        this.context = context;
    }

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 放样
     */
    public void setData(int which, double currentSelectMileage, double interval) {
        // Modes 1 and 5 draw from the mileage and interval stored here.
        this.which = which;
        this.currentSelectMileage = currentSelectMileage;
        this.interval = interval;
    }

    //隧道参数设置和开挖线
    public void setData(int which, List<TunnelParam> tunnelParamList) {
        // Does not touch holeItems, which mode 7 needs and only the three-argument overload sets.
        this.which = which;
        this.tunnelParamList = tunnelParamList;
    }

    //隧道模型
    public void setData(int which, List<TunnelParam> tunnelParamList, ArrayList<HoleItem> holeItems) {
        this.which = which;
        this.tunnelParamList = tunnelParamList;
        this.holeItems = holeItems;
    }

    /**
     * Binds views, applies the mode layout, creates the chart and its drawing helper, and installs
     * every listener. Call it after setData; each call builds a new chart and replaces the
     * listeners.
     */
    public void initView(View view) {
        mRootView = view;
        if (null != mRootView) {
            viewCover = mRootView.findViewById(R.id.viewCover);
            multi = (TextView) mRootView.findViewById(R.id.tv_multi_select);
            totalRecord = (TextView) mRootView.findViewById(R.id.tv_totalRecord);
            tabLayout = (TabLayout) mRootView.findViewById(R.id.tablayout);
        }
        // These lookups search inside the drawer. View.findViewById matches the view itself first,
        // so if this drawer carries the sd id, slidingDrawer is this instance.
        slidingDrawer = (SlidingDrawer) findViewById(R.id.sd);
        imgDrawable = (ImageView) findViewById(R.id.imgDrawable);
        linearLayout = (LinearLayout) findViewById(R.id.llContent);
        llWideningAndUltraHigh = (LinearLayout) findViewById(R.id.llWideningAndUltraHigh);
        viewType = findViewById(R.id.v_new);
        textViewChoose = (TextView) findViewById(R.id.tv_MileageStyle);
        imageViewChoose = (ImageView) findViewById(R.id.iv_MileageStyle);
        imageViewDesign = (ImageView) findViewById(R.id.iv_section);
        textViewType = (TextView) findViewById(R.id.tv_new);
        textViewDesign = (TextView) findViewById(R.id.tv_design);
        imageViewType = (ImageView) findViewById(R.id.iv_new);
        ivShow = (ImageView) findViewById(R.id.ivShow);
        tvX = (TextView) findViewById(R.id.tvX);
        tvY = (TextView) findViewById(R.id.tvY);
        rlHole = (RelativeLayout) findViewById(R.id.rlHole);
        tvNumber = (TextView) findViewById(R.id.tvNumber);

        // Needs which set and the views above bound, because it branches on the mode and changes
        // their visibility.
        initUI();

        // A single chart is reused for every open. It is added to llContent on open and detached
        // by removeAllViews on close; adding a view that still has a parent throws.
        lineChart = new SectionLineChart(context);
        lineChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // All drawing goes through this helper, which renders into the chart it was given.
        drawSlidingDrawer = new DrawSlidingDrawer(context, lineChart);

        spinnerView = findViewById(R.id.layoutCharSpinner);
        spinnerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 4 lists plain mileages and modes 2 and 3 list info entries; other modes
                // ignore the tap.
                if (which == 4) {
                    showLineStyles1();
                } else if (which == 2 || which == 3) {
                    showLineStyles();
                }
            }
        });
        imageViewDesign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and its image together so the checkbox picture always matches the
                // state that is passed on.
                if (isShowStandardSection) {
                    isShowStandardSection = false;
                    imageViewDesign.setImageResource(R.drawable.box_normal);
                } else {
                    isShowStandardSection = true;
                    imageViewDesign.setImageResource(R.drawable.box_selected);
                }
                // Both flags are sent together so the helper redraws the layers of the current
                // entry without a new selection.
                drawSlidingDrawer.widenOrHeightenRefresh(isShowStandardSection, isShowWidenOrHeighten);
            }
        });
        imageViewType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowWidenOrHeighten) {
                    isShowWidenOrHeighten = false;
                    imageViewType.setImageResource(R.drawable.box_normal);
                } else {
                    isShowWidenOrHeighten = true;
                    imageViewType.setImageResource(R.drawable.box_selected);
                }
                drawSlidingDrawer.widenOrHeightenRefresh(isShowStandardSection, isShowWidenOrHeighten);
            }
        });

        slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                imgDrawable.setImageResource(R.drawable.simple_pressed);
                switch (which) {
                    case 0://隧道参数设置
                        // A TabLayout's first child is its tab strip. Greying and disabling each
                        // tab keeps the host from switching tabs while the drawer is open;
                        // onDrawerClosed undoes this.
                        LinearLayout contentLayout = (LinearLayout) tabLayout.getChildAt(0);
                        for (int i = 0; i < contentLayout.getChildCount(); i++) {
                            View tabView = contentLayout.getChildAt(i);
                            if (tabView != null) {
                                tabView.setClickable(false);
                                tabView.setAlpha(0.5f);
                            }
                        }

                        drawSlidingDrawer.drawStandardSection();
                        linearLayout.addView(lineChart);

                        break;
                    case 1://断面点编辑
                        // BigDecimal narrows the double interval to the float that drawStakeOut
                        // takes, e.g. 0.5 becomes 0.5f.
                        drawSlidingDrawer.drawStakeOut(currentSelectMileage, new BigDecimal(interval).floatValue());
                        linearLayout.addView(lineChart);


                        break;
                    case 2://中线加宽编辑
                    case 3:
                        // The host's multi-select and record controls are disabled while the
                        // drawer is open. totalRecord is dimmed only while it shows the cancel
                        // text, which is the same condition the close listener uses to restore it.
                        multi.setClickable(false);
                        multi.setAlpha(0.5f);
                        totalRecord.setClickable(false);
                        if (totalRecord.getText().toString().equals(context.getResources().getString(R.string.cancel)))
                            totalRecord.setAlpha(0.5f);
                        // With no entries, the spinner shows an 18 dip "no data" hint and is
                        // disabled, and both layer checkboxes are greyed and made unclickable. The
                        // chart is not added, so the content stays empty.
                        if (infoList.size() == 0) {
                            textViewChoose.setText("");
                            SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.have_no_data));
                            AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
                            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textViewChoose.setHint(spannableString);
                            spinnerView.setEnabled(false);
                            imageViewChoose.setEnabled(false);

                            imageViewDesign.setImageResource(R.drawable.box_normal);
                            imageViewDesign.setClickable(false);
                            textViewDesign.setTextColor(Color.parseColor("#cccccc"));
                            imageViewType.setImageResource(R.drawable.box_normal);
                            imageViewType.setClickable(false);
                            textViewType.setTextColor(Color.parseColor("#cccccc"));
                        } else {

                            // Each open starts from the standard section alone, which matches the
                            // checkbox images set here.
                            isShowStandardSection = true;
                            isShowWidenOrHeighten = false;
                            imageViewType.setImageResource(R.drawable.box_normal);
                            imageViewDesign.setImageResource(R.drawable.box_selected);
                            drawSlidingDrawer.initWidenOrHeightenShow();

                            // The first entry is shown as chosen, and its mileage and side flags
                            // are the ones drawn.
                            currentSelectMileage = infoList.get(0).getMileag();
                            isLeftHave = infoList.get(0).isLeftHave;
                            isRightHave = infoList.get(0).isRightHave;
                            textViewChoose.setText(ControlGlobalConstant.showDistanceText(infoList.get(0).getMileag()));
                            imageViewType.setClickable(true);
                            textViewType.setTextColor(Color.BLACK);
                            imageViewDesign.setClickable(true);
                            textViewDesign.setTextColor(Color.BLACK);

                            // Mode 2 draws widening and mode 3 heightening, both for the first
                            // entry.
                            if (which == 2)
                                drawSlidingDrawer.drawWiden(currentSelectMileage, isLeftHave, isRightHave);
                            else
                                drawSlidingDrawer.drawHeighten(currentSelectMileage, isLeftHave, isRightHave);

                            // The cover is shown only when a chart is drawn, and it is hidden
                            // again on close.
                            viewCover.setVisibility(VISIBLE);
                            linearLayout.addView(lineChart);
                        }


                        break;
                    case 4:// 边坡刷坡放样
                        multi.setClickable(false);
                        multi.setAlpha(0.5f);
                        totalRecord.setClickable(false);
                        if (totalRecord.getText().toString().equals(context.getResources().getString(R.string.cancel)))
                            totalRecord.setAlpha(0.5f);
                        if (mileagList.size() == 0) {
                            textViewChoose.setText("");
                            SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.have_no_data));
                            AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
                            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textViewChoose.setHint(spannableString);
                            spinnerView.setEnabled(false);
                            imageViewChoose.setEnabled(false);

                            // Makes sure no chart is shown when there is nothing to draw.
                            linearLayout.removeView(lineChart);
                        } else {
                            textViewChoose.setText(ControlGlobalConstant.showDistanceText(mileagList.get(0).doubleValue()));

                            // drawSideSlop takes an index into the mileage list, not a mileage; 0
                            // matches the first label set above.
                            drawSlidingDrawer.drawSideSlop(0);
                            viewCover.setVisibility(VISIBLE);
                            linearLayout.addView(lineChart);
                        }

                        break;
                    case 5:// 坡号设置 放样
                        drawSlidingDrawer.drawSlidSlopStakeOut(currentSelectMileage, new BigDecimal(interval).floatValue());
                        linearLayout.addView(lineChart);
                        break;
                    case 6://开挖线
                        drawSlidingDrawer.drawExcavationLine(tunnelParamList);
                        linearLayout.addView(lineChart);
                        break;
                    case 7://孔洞
                        drawSlidingDrawer.drawHoleLine(tunnelParamList, holeItems);
                        linearLayout.addView(lineChart);
                        // Before any tap, the labels show hole 1, with its length as X and its
                        // height as Y. With an empty list they keep their previous text.
                        if (holeItems.size() != 0) {
                            tvNumber.setText("1");
                            tvX.setText(ControlGlobalConstant.showDistanceText(holeItems.get(0).getLength()));
                            tvY.setText(ControlGlobalConstant.showDistanceText(holeItems.get(0).getHeight()));
                        }

                        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, Highlight h) {
                                // Entry data is cast to String and shown as the hole number, so
                                // every entry drawn for this chart must carry String data.
                                tvNumber.setText((String) e.getData());
                                tvX.setText(ControlGlobalConstant.showDistanceText(e.getX()));
                                tvY.setText(ControlGlobalConstant.showDistanceText(e.getY()));
                            }

                            @Override
                            public void onNothingSelected() {
                            }
                        });
                        break;
                }

            }
        });

        slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // Detaches the chart so the next open can add it again, and drops anything else
                // placed in llContent.
                linearLayout.removeAllViews();
                imgDrawable.setImageResource(R.drawable.simple_normal);
                // Restores what the open listener disabled for modes 2, 3 and 4. Layer checkboxes
                // greyed for an empty list stay greyed until an open with entries re-enables them.
                if (which == 4 || which == 2 || which == 3) {
                    viewCover.setVisibility(GONE);
                    multi.setClickable(true);
                    multi.setAlpha(1f);
                    totalRecord.setClickable(true);
                    if (totalRecord.getText().toString().equals(context.getResources().getString(R.string.cancel)))
                        totalRecord.setAlpha(1.0f);
                    spinnerView.setEnabled(true);
                    imageViewChoose.setEnabled(true);
                } else if (which == 0)
                {
                    // Reverses the tab greying that mode 0 applied on open.
                    LinearLayout contentLayout = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        View tabView = contentLayout.getChildAt(i);
                        if (tabView != null) {
                            tabView.setClickable(true);
                            tabView.setAlpha(1.0f);
                        }
                    }
                }

            }
        });
    }

    /**
     * Runs only from initView, so changing which afterwards does not change this layout.
     */
    private void initUI() {
        // Mode 4 has no layer toggles, so the type row and both check images are hidden while the
        // mileage spinner stays.
        if (which == 4) {
            llWideningAndUltraHigh.setVisibility(VISIBLE);
            viewType.setVisibility(GONE);
            imageViewDesign.setVisibility(GONE);
            imageViewType.setVisibility(GONE);
        } else if (which == 2) {
            llWideningAndUltraHigh.setVisibility(VISIBLE);
            textViewType.setText(context.getResources().getString(R.string.widening));
        } else if (which == 3) {
            llWideningAndUltraHigh.setVisibility(VISIBLE);
            textViewType.setText(context.getResources().getString(R.string.ultra_high));
        } else if (which == 7) {
            rlHole.setVisibility(VISIBLE);
            ivShow.setSelected(true);
            // Returning true consumes every touch on the hole panel, so touches do not pass to the
            // views behind it.
            rlHole.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ivShow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles whether the chart draws its text labels, then redraws it.
                    ivShow.setSelected(!ivShow.isSelected());
                    lineChart.setShowText(ivShow.isSelected());
                    lineChart.invalidate();
                }
            });
        }
    }

    private void showLineStyles() {
        View view = findViewById(R.id.layoutCharSpinner);
        int size = infoList.size();
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(ControlGlobalConstant.showDistanceText(infoList.get(i).getMileag()));
        }

        new SelectWindow(context, list, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String name) {
                // The mileage is parsed back from the displayed label. The list is built in
                // infoList order, so position indexes both lists.
                currentSelectMileage = Double.parseDouble(list.get(position));
                isLeftHave = infoList.get(position).isLeftHave;
                isRightHave = infoList.get(position).isRightHave;
                textViewChoose.setText(list.get(position));
                // A new entry resets to the standard section only, as on open, before it is
                // redrawn.
                imageViewDesign.setImageResource(R.drawable.box_selected);
                imageViewType.setImageResource(R.drawable.box_normal);
                isShowStandardSection = true;
                isShowWidenOrHeighten = false;
                drawSlidingDrawer.initWidenOrHeightenShow();
                if (which == 2) {
                    drawSlidingDrawer.drawWiden(currentSelectMileage, isLeftHave, isRightHave);
                } else if (which == 3) {
                    drawSlidingDrawer.drawHeighten(currentSelectMileage, isLeftHave, isRightHave);
                }

            }
        }).show(view);
    }

    private void showLineStyles1() {
        View view = findViewById(R.id.layoutCharSpinner);
        int size = mileagList.size();
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(ControlGlobalConstant.showDistanceText(mileagList.get(i).doubleValue()));
        }

        new SelectWindow(context, list, new SelectWindow.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(int position, String name) {
                textViewChoose.setText(list.get(position));
                // The picked position is passed as an index, which matches mileagList because the
                // labels were built in the same order.
                drawSlidingDrawer.drawSideSlop(position);
            }
        }).show(view);
    }

    /**
     * Caches the first entry's side flags, and an empty list clears both. Opening in mode 2 or 3
     * reads them again from the first entry.
     */
    public void setInfoList(List<Info> infoList) {
        this.infoList = infoList;
        if (infoList.size() != 0) {
            isLeftHave = infoList.get(0).isLeftHave;
            isRightHave = infoList.get(0).isRightHave;
        } else {
            isLeftHave = false;
            isRightHave = false;
        }
    }

    public void setMileagList(List<Double> mileagList) {
        // Read by mode 4 on open and by its spinner, and held by reference.
        this.mileagList = mileagList;
    }
}
