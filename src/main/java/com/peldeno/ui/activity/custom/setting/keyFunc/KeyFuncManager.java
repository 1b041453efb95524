/*
 * Maps thirteen keys (F2, minus, period and digits 0 to 9) to configurable KeyFunc actions. At
 * construction, a shared instance reads each key's stored action index from ProgramConfigWrapper,
 * turns it into a KeyFunc through createFunc, and keeps one field per key. The setters replace a
 * key's action and persist its new index, and reset restores the defaults. responseKeyEvent sends
 * an incoming key code to the matching action and reports whether the key was consumed.
 */
package com.peldeno.ui.activity.custom.setting.keyFunc;

import android.content.Context;
import android.view.KeyEvent;

import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.program.CustomStationKnowActivity;
import com.peldeno.ui.activity.custom.program.StationAnySiteActivity;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class KeyFuncManager {

    /**
     * Context passed to every action's response and used to reach ProgramConfigWrapper; it is the
     * one given on the first getInstance call.
     */
    private Context context;

    /**
     * Action for the F2 key; null means no action is assigned and the key is left unhandled.
     */
    private KeyFunc fnFunc;
    /**
     * Action for the minus key; may be null like the others.
     */
    private KeyFunc midlineFunc;
    /**
     * Action for the period key.
     */
    private KeyFunc dotFunc;
    /**
     * Actions for digit keys 0 to 9, one field per key; each is null when its stored index maps to
     * nothing in createFunc.
     */
    private KeyFunc key0Func;
    private KeyFunc key1Func;
    private KeyFunc key2Func;
    private KeyFunc key3Func;
    private KeyFunc key4Func;
    private KeyFunc key5Func;
    private KeyFunc key6Func;
    private KeyFunc key7Func;
    private KeyFunc key8Func;
    private KeyFunc key9Func;

    /**
     * Lazily created single instance shared by all callers.
     */
    private static KeyFuncManager keyFuncManager;

    /**
     * Builds each key's action from the index saved in ProgramConfigWrapper, so assignments stored
     * by the setters are picked up whenever the manager is created.
     */
    private KeyFuncManager(Context context) {
        this.context = context;
        fnFunc = createFunc(ProgramConfigWrapper.GetInstance(context).getKeyFn());
        midlineFunc = createFunc(ProgramConfigWrapper.GetInstance(context).getKeyMidline());
        dotFunc = createFunc(ProgramConfigWrapper.GetInstance(context).getKeyDot());
        key0Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey0());
        key1Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey1());
        key2Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey2());
        key3Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey3());
        key4Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey4());
        key5Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey5());
        key6Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey6());
        key7Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey7());
        key8Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey8());
        key9Func = createFunc(ProgramConfigWrapper.GetInstance(context).getKey9());
    }

    /**
     * Creates the manager on the first call under a class-level lock. Later calls return the same
     * instance and ignore their context argument, so the first caller's context is the one kept.
     */
    public static KeyFuncManager getInstance(Context context) {
        synchronized (KeyFuncManager.class) {
            if (keyFuncManager == null) {
                keyFuncManager = new KeyFuncManager(context);
            }
            return keyFuncManager;
        }
    }

    /**
     * Maps a stored index to an action: 1 is laser indication, 2 is cross light, 3 is laser down
     * to point, 4 is the soft-input toggle, and 5 to 8 are activity shortcuts. Any other value,
     * including 0, returns null, which leaves the key unassigned. Each call builds a new instance,
     * so replacing a key's action never reuses the previous object.
     */
    private KeyFunc createFunc(int spinnerInt) {
        KeyFunc keyFunc = null;
        switch (spinnerInt) {
            case 1:
                keyFunc = new LaserIndicationFunc();
                break;
            case 2:
                keyFunc = new CrossLightFunc();
                break;
            case 3:
                keyFunc = new LaserDownToPointFunc();
                break;
            case 4:
                keyFunc = new SoftInputFunc();
                break;
            case 5:
                // Cases 5 to 8 create a fresh activity object and wrap it, so the shortcut carries
                // that exact object in the event it posts.
                keyFunc = new ActivityShortCutFuc(new CustomStationKnowActivity());
                break;
            case 6:
                keyFunc = new ActivityShortCutFuc(new StationAnySiteActivity());
                break;
            case 7:
                keyFunc = new ActivityShortCutFuc(new CustomCollectActivity());
                break;
            case 8:
                keyFunc = new ActivityShortCutFuc(new CustomStakeoutActivity());
                break;
            default:
                break;
        }
        return keyFunc;
    }

    /**
     * Every setter follows the same two steps: rebuild the key's action from the index, then save
     * the index so the next construction restores it. For example, setFnFuncIndex(2) makes F2
     * toggle the cross light and stores 2, while an index of 0 clears the key and stores 0.
     */
    public void setFnFuncIndex(int index) {
        fnFunc = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKeyFn(index);
    }

    public void setMidlineFunc(int index) {
        midlineFunc = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKeyMidline(index);
    }

    public void setDotFunc(int index) {
        dotFunc = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKeyDot(index);
    }

    public void setKey0Func(int index) {
        key0Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey0(index);
    }

    public void setKey1Func(int index) {
        key1Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey1(index);
    }

    public void setKey2Func(int index) {
        key2Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey2(index);
    }

    public void setKey3Func(int index) {
        key3Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey3(index);
    }

    public void setKey4Func(int index) {
        key4Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey4(index);
    }

    public void setKey5Func(int index) {
        key5Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey5(index);
    }

    public void setKey6Func(int index) {
        key6Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey6(index);
    }

    public void setKey7Func(int index) {
        key7Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey7(index);
    }

    public void setKey8Func(int index) {
        key8Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey8(index);
    }

    public void setKey9Func(int index) {
        key9Func = createFunc(index);
        ProgramConfigWrapper.GetInstance(context).setKey9(index);
    }

    /**
     * Restores the defaults. F2 gets index 1 (laser indication), and every other key gets 0, which
     * createFunc turns into null, so those keys are no longer handled. Each index is written
     * through ProgramConfigWrapper and then the matching setter rebuilds the action, writing the
     * same index again.
     */
    public void reset() {
        ProgramConfigWrapper.GetInstance(context).setKeyFn(1);
        setFnFuncIndex(1);
        ProgramConfigWrapper.GetInstance(context).setKeyMidline(0);
        setMidlineFunc(0);
        ProgramConfigWrapper.GetInstance(context).setKeyDot(0);
        setDotFunc(0);
        ProgramConfigWrapper.GetInstance(context).setKey0(0);
        setKey0Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey1(0);
        setKey1Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey2(0);
        setKey2Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey3(0);
        setKey3Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey4(0);
        setKey4Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey5(0);
        setKey5Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey6(0);
        setKey6Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey7(0);
        setKey7Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey8(0);
        setKey8Func(0);
        ProgramConfigWrapper.GetInstance(context).setKey9(0);
        setKey9Func(0);
    }

    /**
     * Runs the assigned action and returns true only when the key code matches a key whose action
     * is not null. A matching key with no action falls through the remaining checks and ends as
     * false, so the caller can still process that key. For example, after reset, KEYCODE_F2 runs
     * laser indication and returns true, while KEYCODE_5 returns false.
     */
    public boolean responseKeyEvent(int keycode) {
        if (keycode == KeyEvent.KEYCODE_F2) {
            if (fnFunc != null) {
                fnFunc.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_MINUS) {
            if (midlineFunc != null) {
                midlineFunc.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_PERIOD) {
            if (dotFunc != null) {
                dotFunc.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_0) {
            if (key0Func != null) {
                key0Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_1) {
            if (key1Func != null) {
                key1Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_2) {
            if (key2Func != null) {
                key2Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_3) {
            if (key3Func != null) {
                key3Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_4) {
            if (key4Func != null) {
                key4Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_5) {
            if (key5Func != null) {
                key5Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_6) {
            if (key6Func != null) {
                key6Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_7) {
            if (key7Func != null) {
                key7Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_8) {
            if (key8Func != null) {
                key8Func.response(context);
                return true;
            }
        }
        if (keycode == KeyEvent.KEYCODE_9) {
            if (key9Func != null) {
                key9Func.response(context);
                return true;
            }
        }
        return false;
    }

}
