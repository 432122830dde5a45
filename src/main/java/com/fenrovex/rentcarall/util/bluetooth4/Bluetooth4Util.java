/*
 * Connects to one BLE device, found either by a known address or by scanning for a matching name,
 * and runs blocking request/reply exchanges over a single characteristic. init() creates the
 * BluetoothLeClass wrapper and registers its callbacks; scanLeDevice() then connects directly or
 * scans. After service discovery, displayGattServices() picks the 0xffe1 characteristic and marks
 * the link connected. sendMessageHandlerBytes() writes a command in 20-byte chunks and polls
 * shared volatile flags until the data callback has assembled a reply framed by 0xaa bytes, or it
 * times out and calls reConnect(). Status changes go through showText() to a Handler that calls
 * the registered listeners.
 */
package com.fenrovex.rentcarall.util.bluetooth4;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.bluetooth4.BluetoothLeClass.OnConnectListener;
import com.fenrovex.rentcarall.util.bluetooth4.BluetoothLeClass.OnDataAvailableListener;
import com.fenrovex.rentcarall.util.bluetooth4.BluetoothLeClass.OnDisconnectListener;
import com.fenrovex.rentcarall.util.bluetooth4.BluetoothLeClass.OnServiceDiscoverListener;
import com.fenrovex.rentcarall.util.car.CarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Bluetooth4Util {

	private static final String LOGTAG = Bluetooth4Util.class.getSimpleName();

	/**
	 * Status codes passed to showText; LinkDetectedHandler sends codes below 99 to
	 * bluetoothConnectSuccess, and sends BLUETOOTH_CONNECT_DIS (1001) to
	 * bluetoothDisconnectListener.
	 */
	public static final int BLUETOOTH_CONNECT_SUCCESS = 0, BLUETOOTH_CONNECT_ERROR = 1, BLUETOOTH_CONNECT_RESET = 2, BLUETOOTH_CONNECT_ERROR_INI = 3;
	public static final int BLUETOOTH_CONNECT_DIS = 1001;

	private String blueToothName, blueToothAddress;
	private Activity selfActivity;
	private Handler mHandler;

	public static final int REQUEST_ENABLE_BT = 101;
	/**
	 * Milliseconds after which a name-based scan started by scanLeDevice(true) is stopped.
	 */
	public static final long SCAN_PERIOD = 7000;

	// BLE 连接封装
	private BluetoothLeClass mBLE;
	/**
	 * UUID_SERVICE selects the GATT service; UUID_NOTIFY is the characteristic inside it that is
	 * both written with commands and subscribed for replies.
	 */
	private static final UUID UUID_NOTIFY = UUID
			.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), UUID_SERVICE = UUID
			.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	// 指示是否是连接上
	public boolean connected = false;
	/**
	 * True from the moment a connect is issued until service discovery succeeds; the disconnect
	 * listener uses it to choose between a silent retry and reporting BLUETOOTH_CONNECT_DIS.
	 */
	private boolean isConnecting = false;
	/**
	 * Byte count of the reply frame being assembled; zero means no frame is in progress, so the
	 * next chunk is trimmed to start at its first 0xaa.
	 */
	private int readSocketMaxSize = 0;
	private List<byte[]> readSocketListData = new ArrayList<byte[]>();
	// Set by the Bluetooth callback thread and polled by the sending thread.
	private volatile boolean isReadSocketOver = false;
	private volatile byte[] readSocketData;
	private OnOverListener<Integer> bluetoothConnectSuccess, bluetoothDisconnectListener, bluetoothFindListener;
	/**
	 * Milliseconds; the wait loop adds 100 per pass, so at most 70 polls before a timeout.
	 */
	private static final int sendConnectOutTime = 7000;// socket发送超时时间

	public Bluetooth4Util(Activity activity, String name, String address) {
		this.selfActivity = activity;
		this.blueToothName = name;
		this.blueToothAddress = address;
	}

	public void setBluetoothConnectSuccess(OnOverListener<Integer> bluetoothConnectSuccess) {
		this.bluetoothConnectSuccess = bluetoothConnectSuccess;
	}

	public void setBluetoothDisconnectListener(OnOverListener<Integer> bluetoothDisconnectListener) {
		this.bluetoothDisconnectListener = bluetoothDisconnectListener;
	}

	public void setBluetoothFindListener(OnOverListener<Integer> bluetoothFindListener) {
		this.bluetoothFindListener = bluetoothFindListener;
	}

	public String getBlueToothAddress() {
		return blueToothAddress;
	}

	/**
	 * Set when the GATT connection comes up, before services are discovered, so it does not imply
	 * that sending is possible.
	 */
	public boolean isFindBluetooth = false;

	/**
	 * Returns true only when BLE is supported, the wrapper initializes and the adapter is already
	 * enabled; if it is disabled, it asks the user through startActivityForResult with
	 * REQUEST_ENABLE_BT and returns false, though all listeners are still registered.
	 */
	public boolean init() {
		boolean bRe = false;
		try {
			if (mHandler == null) {
				// A no-argument Handler binds to the calling thread's Looper, so init must run on
				// a thread that has one.
				mHandler = new Handler();
			}
			// 使用getPackageManager().hasSystemFeature()，来检查是否BLE支持在该设备上
			if (!selfActivity.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				Toast.makeText(selfActivity, "您的手机不支持BLE", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			// 初始化一个蓝牙适配器
			if (mBLE == null) {
				// The wrapper is reused across init calls until destroy() sets it to null.
				mBLE = new BluetoothLeClass(selfActivity);
			}

			if (!mBLE.initialize()) {
				Log.w(LOGTAG, "Unable to initialize Bluetooth");
				showText("初始化蓝牙错误", BLUETOOTH_CONNECT_ERROR_INI);
				return false;
			}
			// 检查蓝牙是否可用
			boolean isEnable = false;
			if (mBLE.getmBluetoothAdapter() == null
					|| !mBLE.getmBluetoothAdapter().isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				selfActivity
						.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			} else {
				isEnable = true;
			}
			// 设置监听器观察BLE事件
			mBLE.setOnConnectListener(new OnConnectListener() {

				@Override
				public void onConnect(BluetoothGatt gatt) {
					Log.w(LOGTAG, "OnConnectListener");
					isFindBluetooth = true;
					if (bluetoothFindListener != null) {
						bluetoothFindListener.onOver(1);
					}
				}
			});
			// 配置服务发现的监听器
			mBLE.setOnServiceDiscoverListener(mOnServiceDiscover);
			// 数据返回后由mOnDataAvailable.onCharacteristicWrite()处理
			mBLE.setOnDataAvailableListener(mOnDataAvailable);
			// 设置当蓝牙设备断开
			mBLE.setOnDisconnectListener(new OnDisconnectListener() {

				@Override
				public void onDisconnect(BluetoothGatt gatt) {
					Log.w(LOGTAG, "setOnDisconnectListener：蓝牙断开 mScanning = "
							+ mScanning);
					connected = false;
					// A drop during a connection attempt is retried: by address when one is known,
					// otherwise by a new scan. Any other drop is reported as
					// BLUETOOTH_CONNECT_DIS.
					if (isConnecting) {
						isConnecting = false;
						if (mBLE != null
								&& mBLE.getmBluetoothAdapter() != null) {

							if (!TextUtils.isEmpty(blueToothAddress)) {
								Log.w(LOGTAG,
										"setOnDisconnectListener 不明原因断开重新连接中...");
								mBLE.connect(blueToothAddress);
							} else {
								Log.w(LOGTAG,
										"setOnDisconnectListener 不明原因断开重新搜索中...");
								mBLE.getmBluetoothAdapter().startLeScan(
										mLeScanCallback);
							}
						}
					} else {
						showText("蓝牙断开", BLUETOOTH_CONNECT_DIS);
					}
				}
			});
			bRe = isEnable;
		} catch (Exception e) {
			Log.e(LOGTAG, "bluetooth connect error：" + e.toString());
			showText("连接蓝牙异常", BLUETOOTH_CONNECT_ERROR_INI);
		}
		return bRe;
	}

	/**
	 * When an address is known, it ignores enable and connects to it directly without scanning.
	 * Otherwise true starts a scan that stops itself after SCAN_PERIOD, and false stops it. init
	 * must have succeeded first, because mBLE and mHandler are used unchecked.
	 */
	public void scanLeDevice(final boolean enable) {
		if (!TextUtils.isEmpty(blueToothAddress)) {
			Log.w(LOGTAG, "findAddress:" + blueToothAddress);
			mScanning = true;
			mBLE.connect(blueToothAddress);
			isConnecting = true;
		} else if (enable) {
			// 一段时间后停止扫描
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					try {
						mBLE.getmBluetoothAdapter().stopLeScan(mLeScanCallback);
					} catch (Exception e) {
					}
				}
			}, SCAN_PERIOD);
			mScanning = true;
			mBLE.getmBluetoothAdapter().startLeScan(mLeScanCallback);
			Log.w(LOGTAG, "startLeScan");
		} else {
			mScanning = false;
			try {
				mBLE.getmBluetoothAdapter().stopLeScan(mLeScanCallback);
			} catch (Exception e) {
			}
			Log.w(LOGTAG, "stopLeScan");
		}
	}

	private boolean mScanning;

	/**
	 * 蓝牙搜索结果监听
	 */
	private LeScanCallback mLeScanCallback = new LeScanCallback() {
		// Accepts a device whose address equals the known one, or whose name matches when leading
		// zeros are ignored (for example "0012AB" and "12AB"). Storing the found address makes
		// later reconnects go straight to connect.
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
							 final byte[] scanRecord) {
			if (!(device != null && !TextUtils.isEmpty(device.getAddress()))) {
				return;
			} else {
				Log.w(LOGTAG, "onLeScan getAddress:" + device.getAddress());
				Log.w(LOGTAG, "onLeScan getName:" + device.getName());
				// 规避名称有0或者无0的情况
				if ((!TextUtils.isEmpty(blueToothAddress) && blueToothAddress
						.equals(device.getAddress()))
						|| equalsBluetoothName(device.getName(), blueToothName)) {
					blueToothAddress = device.getAddress();
					// 找到设备后停止扫描
					if (mScanning) {
						mBLE.getmBluetoothAdapter().stopLeScan(mLeScanCallback);
						mScanning = false;
					}
					mBLE.connect(device.getAddress());
					isConnecting = true;
				}
				return;
			}
		}
	};

	/**
	 * 给后台发送写读数据
	 * 
	 * @param data
	 */
	public byte[] sendMessageHandlerBytes(byte[] data) {
		// Returns the assembled reply, or null when not connected, when no notify characteristic
		// was found, or when an exception occurs; each of those cases calls reConnect(). The
		// calling thread blocks for the chunk writes plus up to sendConnectOutTime.
		byte[] sendRe = null;
		try {
			if (!connected) {
				reConnect();
				Log.w(LOGTAG, "sendMessageHandlerBytes 蓝牙断开");
			} else {
				if (curCharacteristic != null
						&& curCharacteristic.getUuid().toString()
								.equalsIgnoreCase(UUID_NOTIFY.toString())) {
					// Cleared before writing, with any partial frame a timed-out command left, so
					// that a stale reply from an earlier command is never returned or prepended.
					readSocketData = null;
					isReadSocketOver = false;
					readSocketMaxSize = 0;
					readSocketListData.clear();

					mBLE.setCharacteristicNotification(curCharacteristic, true);

					// 按20字节分段写入
					int iLength = 0;
					// A 45-byte command is written as slices 0–20, 20–40 and 40–45, which is three
					// writes, each followed by a 10 ms pause.
					int iStep = 20;
					while(iLength < data.length){
						int iEnd = iLength+iStep;
						if(iEnd>data.length){
							iEnd=data.length;
						}
						byte[] sendValue = Arrays.copyOfRange(data, iLength, iEnd);
						iLength = iEnd;
						curCharacteristic.setValue(sendValue);
						mBLE.writeCharacteristic(curCharacteristic);
						Log.w(LOGTAG, "命令执行分段："+CarUtils.toHexString(sendValue));
						try{
							Thread.sleep(10);
						} catch (InterruptedException e) {
							Log.e(LOGTAG, "Thread.sleep(10) error:"+e.toString());
						}
					}
					
					Log.w(LOGTAG, "命令执行："+CarUtils.toHexString(data));
					Log.w(LOGTAG, "命令执行长度："+data.length);

					// 等待执行完毕
					int curTime = 0;
					int sleepTime = 100;
					// Polls the flag that the data callback sets after it has stored
					// readSocketData; an interrupt ends the wait early and is then treated like a
					// timeout.
					while (curTime < sendConnectOutTime && isReadSocketOver == false) {
						try {
							Thread.sleep(sleepTime);
							curTime += sleepTime;
							Log.w(LOGTAG, "等待命令执行："+curTime);
						} catch (InterruptedException e) {
							Log.w(LOGTAG, "等待命令执行异常："+e.toString());
							break;
						}
					}
					// 读取结果
					if (isReadSocketOver == false) {
						reConnect();
						Log.w(LOGTAG, "socket 超时");
					} else {
						Log.w(LOGTAG, "Bluetooth send cmd success");
					}
					sendRe = readSocketData;
				} else {
					reConnect();
				}
			}
		} catch (Exception e) {
			reConnect();
		}
		return sendRe;
	}

	/**
	 * 重新链接
	 */
	private void reConnect() {
		// 重新链接
		showText("重新连接蓝牙", BLUETOOTH_CONNECT_RESET);
		// Reports BLUETOOTH_CONNECT_RESET, destroys the link, then after 1000 ms runs init() and,
		// if that returns true, a fresh scanLeDevice(true).
		Toast.makeText(selfActivity, "蓝牙重新连接中", Toast.LENGTH_SHORT).show();
		try {
			Log.w(LOGTAG, "reConnect:" + blueToothAddress);
			// 销毁
			destroy();
			// destroy() set mHandler to null, so a new Handler is created here on the calling
			// thread.
			if (mHandler == null) {
				mHandler = new Handler();
			}
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (init()) {
							scanLeDevice(true);
						}
					} catch (Exception e) {
						Log.e(LOGTAG, "重新连接蓝牙异常(Handler)："+e.toString());
					}
				}
			}, 1000);
		} catch (Exception e) {
			Log.e(LOGTAG, "重新连接蓝牙异常："+e.toString());
		}
	}

	/**
	 * The characteristic used for writes and notifications; set by displayGattServices and not
	 * cleared by destroy().
	 */
	private BluetoothGattCharacteristic curCharacteristic = null;

	/**
	 * 查找GATT服务
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// Scans every service for UUID_SERVICE and every one of its characteristics for
		// UUID_NOTIFY. A match enables notifications, schedules a read 500 ms later and reports
		// success. Any exception is reported as BLUETOOTH_CONNECT_ERROR.
		if (gattServices == null)
			return;
		try {
    		for (BluetoothGattService gattService : gattServices) {
    			if (gattService.getUuid().toString()
    					.equalsIgnoreCase(UUID_SERVICE.toString())) {
    				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
    				// 遍历当前加载到的服务的所有特征
    				for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
    					// 查找通知特征
    					if (gattCharacteristic.getUuid().toString()
    							.equalsIgnoreCase(UUID_NOTIFY.toString())) {
    						curCharacteristic = gattCharacteristic;
    						// Let Bluetooth device to connect to the
    						// characteristics of notification data
    						mHandler.postDelayed(new Runnable() {
    							@Override
    							public void run() {
    								if (mBLE != null) {
    									mBLE.readCharacteristic(gattCharacteristic);
    								}
    							}
    						}, 500);
    						mBLE.setCharacteristicNotification(
    								gattCharacteristic, true);
    						// The only place connected becomes true; sendMessageHandlerBytes
    						// refuses to send until then.
    						connected = true;
    						isConnecting = false;
    						showText("已经连接上服务端！可以发送信息" + blueToothAddress,
    								BLUETOOTH_CONNECT_SUCCESS);
    					}
    				}
    	
    			}
    		}
		}catch(Exception e){
			Log.e(LOGTAG, "连接蓝牙异常："+e.toString());
			showText("连接蓝牙异常", BLUETOOTH_CONNECT_ERROR);
		}
	}

	/**
	 * 发现服务后查找所需的服务和特征
	 */
	private OnServiceDiscoverListener mOnServiceDiscover = new OnServiceDiscoverListener() {
		@Override
		public void onServiceDiscover(BluetoothGatt gatt) {
			Log.w(LOGTAG, "mOnServiceDiscover");
			displayGattServices(mBLE.getSupportedGattServices());
		}
	};

	/**
	 * 数据接口
	 */
	private OnDataAvailableListener mOnDataAvailable = new OnDataAvailableListener() {
		// Receives values from the wrapper and turns incoming chunks into whole reply frames in
		// readSocketListData.
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Log.d(LOGTAG, "onCharRead " + gatt.getDevice().getName()
						+ " read "
						+ characteristic.getUuid().toString() + " -> "
						+ CarUtils.bytesToHexStr(characteristic.getValue()));
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
										  BluetoothGattCharacteristic characteristic) {
			Log.w(LOGTAG, "onCharWrite " + gatt.getDevice().getName()
					+ " write "
					+ characteristic.getUuid().toString() + " -> "
					+ new String(characteristic.getValue()));
			byte[] bufferSour = characteristic.getValue();
			try {
				int iBytes = bufferSour.length;
				byte[] buffer = bufferSour;
				// 新数据包从第一个0xaa开始
				if (readSocketMaxSize == 0) {
					int iFirstIndex = Integer.MAX_VALUE;
					for (int i = 0; i < iBytes; i++) {
						String rec = Integer.toHexString(bufferSour[i] & 0xFF);
						if (rec.equals("aa")) {
							iFirstIndex = i;
							break;
						}
					}
					iBytes -= iFirstIndex;
					if (iBytes > 0) {
						buffer = new byte[iBytes];
						System.arraycopy(bufferSour, iFirstIndex, buffer, 0,
								buffer.length);
						Log.w(LOGTAG, "readSocketMaxSize iBytes="+iBytes);
					} else {
						Log.w(LOGTAG, "onCharacteristicWrite data error exit");
						return;
					}
				}
				if (iBytes > 0) {
					readSocketMaxSize += iBytes;
					byte[] data = new byte[iBytes];
					if (data.length > 0) {
						readSocketListData.add(data);
						String reStr = "";
						for (int i = 0; i < data.length; i++) {
							data[i] = buffer[i];
							String hex = Integer.toHexString(data[i] & 0xFF);
							if (hex.length() == 1) {
								hex = '0' + hex;
							}
							reStr += "0x" + hex + " ";
						}
						String lastByte = Integer.toHexString(data[data.length - 1] & 0xFF);
						Log.w(LOGTAG, "lastByte:"+lastByte);
						Log.w(LOGTAG, "read Bluetooth:" + reStr);
						// A frame ends when a chunk's last byte is 0xaa. Chunks [aa 01 02] and [03
						// aa] give the 5-byte reply aa 01 02 03 aa, and a single chunk that starts
						// and ends with 0xaa completes at once.
						if (lastByte.equals("aa")) {
							// 执行结束
							readSocketData = new byte[readSocketMaxSize];
							int position = 0;
							reStr = "";
							for (int iList = 0; iList < readSocketListData
									.size(); iList++) {
								for (int i = 0; i < readSocketListData.get(iList).length; i++) {
									readSocketData[position++] = readSocketListData
											.get(iList)[i];
									String hex = Integer
											.toHexString(readSocketListData
													.get(iList)[i] & 0xFF);
									if (hex.length() == 1) {
										hex = '0' + hex;
									}
									reStr += "0x" + hex + " ";
								}
							}

							Log.w(LOGTAG,
									"read Bluetooth Success"
											+ readSocketData.length);
							Log.w(LOGTAG, "read reData:" + reStr);
							readSocketMaxSize = 0;
							readSocketListData.clear();
							isReadSocketOver = true;
						}
					}
				}
			} catch (Exception e) {
				// A failure drops the partial frame, so the next chunk has to start a new one at
				// 0xaa.
				readSocketMaxSize = 0;
				readSocketListData.clear();
				Log.e(LOGTAG, "ReadThread error:"+e.toString());
			}
		}
	};

	/**
	 * Created with the constructing thread's Looper. Codes below 99 go to the connect listener
	 * unchanged, 1001 calls the disconnect listener with 1, and other codes are only logged.
	 */
	private Handler LinkDetectedHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String showMess = (String) msg.obj;
				// 显示蓝牙状态
				if (!TextUtils.isEmpty(showMess)) {
					Log.w(LOGTAG, (String) msg.obj);
				}
				if (msg.what < 99) {
					if (bluetoothConnectSuccess != null) {
						bluetoothConnectSuccess.onOver(msg.what);
					}
				} else {
					if (msg.what == BLUETOOTH_CONNECT_DIS && bluetoothDisconnectListener != null) {
						bluetoothDisconnectListener.onOver(1);
					}
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "LinkDetectedHandler error:"+e.toString());
			}
		}
	};

	/**
	 * 通过LinkDetectedHandler发送蓝牙状态
	 * 
	 * @param text
	 */
	private void showText(String text, int what) {
		// The text is only logged by LinkDetectedHandler; the listeners receive just the code in
		// what.
		Message msg = new Message();
		msg.obj = text;
		msg.what = what;
		LinkDetectedHandler.sendMessage(msg);
	}

	public void destroy() {
		// Cleared first so that a disconnect callback arriving afterwards reports
		// BLUETOOTH_CONNECT_DIS instead of retrying. The swallowed exceptions cover calls made
		// when mBLE is already null.
		isConnecting = false;
		try {
			mHandler = null;
		} catch (Exception e) {

		}
		try {
			mBLE.disconnect();
			mBLE.close();
			mBLE = null;
		} catch (Exception e) {

		}
	}

	/**
	 * 判断两个蓝牙名称是否相等
	 */
	public static boolean equalsBluetoothName(String name1, String name2) {
		// Returns false if either name is null. Otherwise it compares the names after leading
		// zeros are removed, so "007CAR" and "7CAR" are equal.
		boolean bRe = false;
		if (name1 != null && name2 != null) {
			String name1_0 = removeLeft0(name1);
			String name2_0 = removeLeft0(name2);
			if (name1_0.equals(name2_0)) {
				bRe = true;
			}
		}
		return bRe;
	}

	/**
	 * 去除名称中左侧个数不同的0
	 * 
	 * @param name
	 * @return
	 */
	public static String removeLeft0(String name) {
		// Strips every leading '0', so null or empty input gives "" and "0A1" gives "A1".
		String strRe = "";
		if (!TextUtils.isEmpty(name)) {
			String strCal = name;
			while (!TextUtils.isEmpty(strCal)
					&& "0".equals(strCal.substring(0, 1))) {
				strCal = strCal.substring(1);
			}
			strRe = strCal;
		}
		return strRe;
	}
}
