/*
 * Holds one BLE GATT client at a time and forwards its events to four optional listeners. A caller
 * runs initialize, then connect. Once connected, the callback starts service discovery on its own,
 * and a successful discovery reaches OnServiceDiscoverListener. After that, characteristics can be
 * read, written or subscribed to, and notification data from the device arrives through
 * OnDataAvailableListener.onCharacteristicWrite. notifyingUuids records subscribed characteristics
 * and is cleared whenever the link is dropped, replaced or closed, so a new link starts with every
 * characteristic treated as unsubscribed.
 */
package com.fenrovex.rentcarall.util.bluetooth4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 低功耗蓝牙连接封装：连接、服务发现、读写特征、通知
 */
public class BluetoothLeClass {

    private static final String TAG = BluetoothLeClass.class.getSimpleName();

    /**
     * Client Characteristic Configuration descriptor, written to switch notifications on or off.
     */
    private static final UUID UUID_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface OnConnectListener {
        void onConnect(BluetoothGatt gatt);
    }

    public interface OnDisconnectListener {
        void onDisconnect(BluetoothGatt gatt);
    }

    public interface OnServiceDiscoverListener {
        void onServiceDiscover(BluetoothGatt gatt);
    }

    /**
     * onCharacteristicWrite receives the data the device sends (notifications).
     */
    public interface OnDataAvailableListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    private Context mContext;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * This is the single live GATT client. connect replaces it for a new address, and close sets
     * it to null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * The address mBluetoothGatt was opened for. connect compares against it to decide between
     * reconnecting the existing client and opening a new one.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Characteristics whose notifications are on, so the descriptor is written once per change.
     */
    private Set<UUID> notifyingUuids = new HashSet<>();

    private OnConnectListener mOnConnectListener;
    private OnDisconnectListener mOnDisconnectListener;
    private OnServiceDiscoverListener mOnServiceDiscoverListener;
    private OnDataAvailableListener mOnDataAvailableListener;

    public BluetoothLeClass(Context context) {
        this.mContext = context;
    }

    public void setOnConnectListener(OnConnectListener l) {
        mOnConnectListener = l;
    }

    public void setOnDisconnectListener(OnDisconnectListener l) {
        mOnDisconnectListener = l;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener l) {
        mOnServiceDiscoverListener = l;
    }

    public void setOnDataAvailableListener(OnDataAvailableListener l) {
        mOnDataAvailableListener = l;
    }

    public BluetoothAdapter getmBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * The system calls these methods on a Bluetooth binder thread, not the main thread, so
     * listeners must switch threads before touching views.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Connection is reported before discovery starts, so OnConnectListener cannot expect
            // services yet; they arrive with OnServiceDiscoverListener.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.w(TAG, "Connected to GATT server.");
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnect(gatt);
                }
                try {
                    Log.w(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
                } catch (SecurityException e) {
                    Log.e(TAG, "discoverServices error:" + e.toString());
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.w(TAG, "Disconnected from GATT server.");
                // Cleared so that after a reconnect, setCharacteristicNotification with true
                // writes the descriptor again instead of returning early as if already subscribed.
                notifyingUuids.clear();
                if (mOnDisconnectListener != null) {
                    mOnDisconnectListener.onDisconnect(gatt);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mOnServiceDiscoverListener != null) {
                    mOnServiceDiscoverListener.onServiceDiscover(gatt);
                }
            } else {
                // A failed discovery is only logged and no listener is told, so a caller waiting
                // for services hears nothing.
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // status is passed on unchanged, so the listener must check for GATT_SUCCESS itself.
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Data sent by the device arrives as a notification and is handed on as a "write".
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicWrite(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Android 13 and later pass the value apart; it is put on the characteristic, where the
            // listener reads it.
            characteristic.setValue(value);
            // Delegates to the two-argument overload so that both platform paths reach the
            // listener in the same way.
            onCharacteristicChanged(gatt, characteristic);
        }
    };

    /**
     * 初始化蓝牙适配器
     */
    public boolean initialize() {
        // The manager is looked up once and reused, while the adapter is fetched again on every
        // call.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接设备，结果由 OnConnectListener / OnDisconnectListener 通知
     */
    public boolean connect(final String address) {
        // Any call made before a successful initialize returns false here.
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        try {
            // A known device is reconnected on its existing GATT client.
            if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
                Log.w(TAG, "Trying to use an existing mBluetoothGatt for connection.");
                // Returns only whether the reconnect was started; the outcome arrives later
                // through onConnectionStateChange.
                return mBluetoothGatt.connect();
            }
            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                Log.w(TAG, "Device not found.  Unable to connect.");
                return false;
            }
            // The previous client is closed before a new one is opened. Otherwise both clients
            // would keep delivering events to the same mGattCallback.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
            notifyingUuids.clear();
            // autoConnect false asks for a direct connection attempt now, rather than waiting for
            // the device to come into range.
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            mBluetoothDeviceAddress = address;
            // true means the attempt was started, not that the device is connected.
            return mBluetoothGatt != null;
        } catch (Exception e) {
            Log.e(TAG, "connect error:" + e.toString());
            return false;
        }
    }

    /**
     * Only requests disconnection. The client is kept so that connect to the same address can
     * reuse it, and close must still be called to release it.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        try {
            mBluetoothGatt.disconnect();
        } catch (Exception e) {
            Log.e(TAG, "disconnect error:" + e.toString());
        }
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        try {
            mBluetoothGatt.close();
        } catch (Exception e) {
            Log.e(TAG, "close error:" + e.toString());
        }
        // After close, connect to any address, even the previous one, opens a new client because
        // the stored address is cleared.
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
        notifyingUuids.clear();
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return false;
        }
        try {
            // The read is asynchronous: the value arrives in
            // OnDataAvailableListener.onCharacteristicRead, and false means the request was not
            // started.
            return mBluetoothGatt.readCharacteristic(characteristic);
        } catch (Exception e) {
            Log.e(TAG, "readCharacteristic error:" + e.toString());
            return false;
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return false;
        }
        try {
            // Sends the value already set on the characteristic, and returns false when the
            // request could not be started.
            return mBluetoothGatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            Log.e(TAG, "writeCharacteristic error:" + e.toString());
            return false;
        }
    }

    /**
     * 打开或关闭特征的通知
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
            return;
        }
        UUID uuid = characteristic.getUuid();
        // Repeated calls with the same state return here, so the descriptor is written only when
        // the state changes; for example, enabling twice writes once.
        if (enabled == notifyingUuids.contains(uuid)) {
            return;
        }
        try {
            mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CLIENT_CONFIG);
            if (descriptor != null) {
                // setCharacteristicNotification alone only switches local delivery. The device is
                // told to send or stop notifications through this descriptor write.
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            }
            if (enabled) {
                notifyingUuids.add(uuid);
            } else {
                notifyingUuids.remove(uuid);
            }
        } catch (Exception e) {
            Log.e(TAG, "setCharacteristicNotification error:" + e.toString());
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null before the first connect or after close; the list is filled only once
        // discovery completes.
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }
}
