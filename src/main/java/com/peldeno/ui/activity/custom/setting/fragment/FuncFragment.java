/*
 * Lets the user choose which function each of thirteen hardware keys (Fn, midline, dot and digits
 * 0–9) triggers, and shows the current choice next to each key. onCreateView binds the row click
 * handlers and labels, fills the labels from the stored codes through initUI, and builds the two
 * choice lists. Tapping a row opens a SimpleListSelectDialog over the matching list. The chosen
 * code is saved through KeyFuncManager and written straight into that row's label. A
 * ResetParamsEvent on the EventBus makes every label reload from ProgramConfigWrapper.
 */
package com.peldeno.ui.activity.custom.setting.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.event.ResetParamsEvent;
import com.peldeno.ui.activity.custom.setting.keyFunc.KeyFuncManager;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FuncFragment extends Fragment implements View.OnClickListener{

    /**
     * Choices for the Fn key only. A list position here is the stored function code itself, 0
     * through 4, so no conversion is needed.
     */
    private ArrayList<String> funcList;
    /**
     * Choices for the other twelve keys. Positions 0–3 hold codes 0–3 and positions 4–7 hold codes
     * 5–8. Code 4 (soft input) is not offered, which is why the key handlers shift indices around
     * it.
     */
    private ArrayList<String> funcList2;

    /**
     * One label per key, bound in onCreateView. Both initUI and the dialog callbacks overwrite
     * their text.
     */
    private TextView tvFn, tvMidline, tvDot, tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ResetParamsEvent reach onEventMainThread. The matching unregister
        // in onDestroy stops the bus from holding on to this fragment after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment container attaches the returned view itself.
        View view = inflater.inflate(R.layout.skin_setting_fragment_fnfunc, null);
        // Every row container shares this fragment as its listener. onClick then tells the rows
        // apart by view id.
        view.findViewById(R.id.llFn).setOnClickListener(this);
        view.findViewById(R.id.llLine).setOnClickListener(this);
        view.findViewById(R.id.llDot).setOnClickListener(this);
        view.findViewById(R.id.ll0).setOnClickListener(this);
        view.findViewById(R.id.ll1).setOnClickListener(this);
        view.findViewById(R.id.ll2).setOnClickListener(this);
        view.findViewById(R.id.ll3).setOnClickListener(this);
        view.findViewById(R.id.ll4).setOnClickListener(this);
        view.findViewById(R.id.ll5).setOnClickListener(this);
        view.findViewById(R.id.ll6).setOnClickListener(this);
        view.findViewById(R.id.ll7).setOnClickListener(this);
        view.findViewById(R.id.ll8).setOnClickListener(this);
        view.findViewById(R.id.ll9).setOnClickListener(this);

        // These labels must be bound before initUI runs, because initUI writes into each of them.
        tvFn = view.findViewById(R.id.tvFn);
        tvMidline = view.findViewById(R.id.tvMidline);
        tvDot = view.findViewById(R.id.tvDot);
        tv0 = view.findViewById(R.id.tv0);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv5 = view.findViewById(R.id.tv5);
        tv6 = view.findViewById(R.id.tv6);
        tv7 = view.findViewById(R.id.tv7);
        tv8 = view.findViewById(R.id.tv8);
        tv9 = view.findViewById(R.id.tv9);

        // Fills every label from the stored codes as soon as the views exist, before the user can
        // open any dialog.
        initUI();

        // Both lists use getString, so they are built here while the fragment is attached. Their
        // order must match the code numbering in updateKeyUI.
        funcList = new ArrayList<String>();
        funcList.add(getString(R.string.funcNull));
        funcList.add(getString(R.string.funcLaserIndication));
        funcList.add(getString(R.string.funcCrossLight));
        funcList.add(getString(R.string.funcLaserDownToPoint));
        funcList.add(getString(R.string.funcSoftInput));

        funcList2 = new ArrayList<String>();
        funcList2.add(getString(R.string.funcNull));
        funcList2.add(getString(R.string.funcLaserIndication));
        funcList2.add(getString(R.string.funcCrossLight));
        funcList2.add(getString(R.string.funcLaserDownToPoint));
        funcList2.add(getString(R.string.addStationTips));
        funcList2.add(getString(R.string.freedomStation));
        funcList2.add(getString(R.string.collect_point));
        funcList2.add(getString(R.string.actionBarTitlePointStakeout));
        return view;
    }

    /**
     * By the greenrobot EventBus naming convention, this runs on the main thread, so the labels
     * can be touched directly. It re-reads all thirteen stored codes, so a reset made elsewhere
     * shows up here.
     */
    public void onEventMainThread(ResetParamsEvent resetParamsEvent){
        initUI();
    }


    /**
     * Turns a stored function code into its label text, using the same numbering as funcList for
     * 0–4 and as funcList2 for 5–8. A code outside 0–8 matches no case and leaves the label's
     * previous text in place.
     */
    private void updateKeyUI(int type, TextView v){
        switch (type){
            case 0:
                v.setText(R.string.funcNull);
                break;
            case 1:
                v.setText(R.string.funcLaserIndication);
                break;
            case 2:
                v.setText(R.string.funcCrossLight);
                break;
            case 3:
                v.setText(R.string.funcLaserDownToPoint);
                break;
            case 4:
                v.setText(R.string.funcSoftInput);
                break;
            case 5:
                v.setText(R.string.addStationTips);
                break;
            case 6:
                v.setText(R.string.freedomStation);
                break;
            case 7:
                v.setText(R.string.collect_point);
                break;
            case 8:
                v.setText(R.string.actionBarTitlePointStakeout);
                break;
        }
    }

    /**
     * Fetches the ProgramConfigWrapper instance once per key and writes each key's stored code
     * into its label through updateKeyUI.
     */
    private void initUI(){
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKeyFn(), tvFn);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKeyMidline(), tvMidline);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKeyDot(), tvDot);

        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey0(), tv0);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey1(), tv1);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey2(), tv2);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey3(), tv3);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey4(), tv4);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey5(), tv5);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey6(), tv6);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey7(), tv7);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey8(), tv8);
        updateKeyUI(ProgramConfigWrapper.GetInstance(getActivity()).getKey9(), tv9);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id. An id not listed here falls through and does
        // nothing.
        int viewId = v.getId();
        if (viewId == R.id.llFn) {
            onClickFn();
        } else if (viewId == R.id.llLine) {
            onClickLine();
        } else if (viewId == R.id.llDot) {
            onClickDot();
        } else if (viewId == R.id.ll0) {
            onClickKey0();
        } else if (viewId == R.id.ll1) {
            onClickKey1();
        } else if (viewId == R.id.ll2) {
            onClickKey2();
        } else if (viewId == R.id.ll3) {
            onClickKey3();
        } else if (viewId == R.id.ll4) {
            onClickKey4();
        } else if (viewId == R.id.ll5) {
            onClickKey5();
        } else if (viewId == R.id.ll6) {
            onClickKey6();
        } else if (viewId == R.id.ll7) {
            onClickKey7();
        } else if (viewId == R.id.ll8) {
            onClickKey8();
        } else if (viewId == R.id.ll9) {
            onClickKey9();
        }
    }



    /**
     * Opens the function picker for key 9, converting between stored codes and funcList2 positions
     * in both directions. For example, a stored code of 7 (collect point) becomes position 6, and
     * that entry is preselected.
     */
    private void onClickKey9() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey9();
        // Codes 5–8 sit one position lower in funcList2 because code 4 is missing from that list.
        // Codes 0–3 map to the same position.
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key9), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Reverses the shift. Picking position 4 (add station) stores code 5, and position
                // 7 stores code 8. Positions 0–3 are stored unchanged.
                if (position >= 4){
                    position = position + 1;
                }
                // Saves the code rather than the list position. The label is then set from that
                // same code, so it matches what was stored without re-reading the config.
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey9Func(position);
                updateKeyUI(position, tv9);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 8. For example, a stored code of 8 (point stakeout) opens with position
     * 7 preselected.
     */
    private void onClickKey8() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey8();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key8), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Shifts the picked position back to a code. Position 5 (free station) is saved as
                // code 6.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey8Func(position);
                updateKeyUI(position, tv8);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 7. A stored code of 3 is below the shift and stays at position 3.
     */
    private void onClickKey7() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey7();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key7), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Picking position 6 saves code 7. Picking position 2 saves code 2.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey7Func(position);
                updateKeyUI(position, tv7);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 6. A stored code of 5 is preselected as position 4.
     */
    private void onClickKey6() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey6();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key6), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Without this shift, picking add station would save code 4, which updateKeyUI
                // shows as soft input.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey6Func(position);
                updateKeyUI(position, tv6);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 5, reading its current code before the dialog opens so the current
     * choice is highlighted.
     */
    private void onClickKey5() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey5();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key5), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Position 4 becomes code 5, and each later position moves up by one.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey5Func(position);
                updateKeyUI(position, tv5);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 4. Only the config getter, title, setter and label differ from the other
     * digit keys.
     */
    private void onClickKey4() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey4();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key4), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Converts the position back to the code numbering that updateKeyUI and the stored
                // setting share.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey4Func(position);
                updateKeyUI(position, tv4);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 3, showing funcList2 with the stored code converted to a position.
     */
    private void onClickKey3() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey3();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key3), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // For example, picking position 7 saves and shows code 8.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey3Func(position);
                updateKeyUI(position, tv3);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 2. A stored code of 0 preselects the first entry.
     */
    private void onClickKey2() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey2();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key2), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Positions below 4 need no change because the two numberings agree there.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey2Func(position);
                updateKeyUI(position, tv2);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 1, using the same down-and-up shift around the missing code 4.
     */
    private void onClickKey1() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey1();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key1), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // After the shift, the code is saved through setKey1Func and the label for key 1
                // is updated.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey1Func(position);
                updateKeyUI(position, tv1);
            }
        });
        dialog.show();
    }

    /**
     * Same picker for key 0. Its stored code comes from getKey0, and the result is written back
     * with setKey0Func.
     */
    private void onClickKey0() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKey0();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.key0), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Position 5 is saved as code 6, matching the free station case in updateKeyUI.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setKey0Func(position);
                updateKeyUI(position, tv0);
            }
        });
        dialog.show();
    }

    /**
     * Picker for the dot key. It reads getKeyDot and uses funcList2 with the same code shift as
     * the digit keys.
     */
    private void onClickDot() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKeyDot();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.keyDot), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Converts back before setDotFunc so the dot key stores codes in the same
                // numbering as the digit keys.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setDotFunc(position);
                updateKeyUI(position, tvDot);
            }
        });
        dialog.show();
    }

    /**
     * Picker for the midline key, read from getKeyMidline and offered the funcList2 choices.
     */
    private void onClickLine() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKeyMidline();
        if (index > 4){
            index = index - 1;
        }
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.keyLine), funcList2, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Converts back before setMidlineFunc, so picking position 4 saves code 5.
                if (position >= 4){
                    position = position + 1;
                }
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setMidlineFunc(position);
                updateKeyUI(position, tvMidline);
            }
        });
        dialog.show();
    }

    /**
     * The Fn key uses funcList, where positions and codes are both 0–4. The stored code is
     * therefore passed directly as the preselected index, and the picked position is saved
     * unchanged through setFnFuncIndex.
     */
    private void onClickFn() {
        int index = ProgramConfigWrapper.GetInstance(getActivity()).getKeyFn();
        SimpleListSelectDialog dialog = new SimpleListSelectDialog(getActivity(), getString(R.string.keyFn), funcList, index, new SimpleListSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                KeyFuncManager.getInstance(getActivity().getApplicationContext()).setFnFuncIndex(position);
                updateKeyUI(position, tvFn);
            }
        });
        dialog.show();
    }
}
