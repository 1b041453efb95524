/*
 * Turns Bluetooth system broadcasts into BlueToothStatusEvent posts on the default EventBus, so
 * subscribers get one integer code instead of reading intents. The codes are 0 for adapter on, 1
 * for adapter off, 2 for an ACL link connected, 3 for it disconnected and 4 for a device reaching
 * the bonded state; other actions and states post nothing.
 */
package com.peldeno.utils.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldeno.common.EventRegister;

import de.greenrobot.event.EventBus;

public class BlueToothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:

                // The default 0 matches none of the listed adapter states, so an intent without
                // EXTRA_STATE posts nothing.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_ON:
                        EventBus.getDefault().post(new EventRegister.BlueToothStatusEvent(0));// 打开
                        break;

                    // Transitional states only pause the thread delivering the broadcast for one
                    // second and post no event; the following STATE_OFF or STATE_ON broadcast
                    // carries the code.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        EventBus.getDefault().post(new EventRegister.BlueToothStatusEvent(1));// 关闭
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;

            case BluetoothDevice.ACTION_ACL_CONNECTED:
                // 连接
                EventBus.getDefault().post(new EventRegister.BlueToothStatusEvent(2));
                break;

            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                // 断开连接
                EventBus.getDefault().post(new EventRegister.BlueToothStatusEvent(3));
                break;


            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                // Only a transition into BOND_BONDED is reported; bonding or unbonded states, or a
                // missing extra read as -1, post nothing.
                int cur_state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                if (cur_state == BluetoothDevice.BOND_BONDED) {
                    // 绑定成功
                    EventBus.getDefault().post(new EventRegister.BlueToothStatusEvent(4));
                }
                break;
        }
    }
}
