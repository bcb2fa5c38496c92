package com.xiaomi.mimobile.business.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cardreader.CardInfo2
import cardreader.CardReaderHelper
import com.xiaomi.baselib.view.singleClick
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.databinding.ActivityCardReaderBinding
import app.window.CustomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 蓝牙读卡器身份认证页：扫描并连接读卡器，读取身份证后提交核验。
 * Started by the web bridge with the extras iccid, commodityValue and from.
 */
class CardReaderActivity : BaseActivity() {
    companion object {
        const val TAG = "CardReaderActivity"
        private const val REQUEST_ENABLE_BLUETOOTH = 1001
        private const val REQUEST_BLUETOOTH_PERMISSION = 1002
        private const val REQUEST_CLOSE_SELF = 1003
    }

    lateinit var binding: ActivityCardReaderBinding
    val bluetoothAdapter: BluetoothAdapter? by lazy { BluetoothAdapter.getDefaultAdapter() }
    var selectDevice: BluetoothDevice? by SelectedDeviceObserver(null, true, this)
    private var discoveredDevicesValue: Any? by DiscoveredDevicesObservable(arrayListOf<BluetoothDevice>(), false, this)
    @Suppress("UNCHECKED_CAST")
    var discoveredDevices: MutableList<BluetoothDevice>
        get() = discoveredDevicesValue as MutableList<BluetoothDevice>
        set(value) {
            discoveredDevicesValue = value
        }
    var bluetoothScanning: Boolean? by BluetoothScanningObserver(null, true, this)
    var successfullyCancelDiscovery: Boolean by SuccessfullyCancelDiscoveryObserver(false)
    var shouldRestartScan = false
    var hasBluetoothScanPermission: Boolean by BluetoothScanPermissionObserver(false, false, this)
    var scanPermissionGranted: Boolean by ScanPermissionObserver(false, false, this)
    var readerConnectStatus: Boolean by ReaderConnectStatusObserver(false, true)
    var loadingDialog: Dialog? = null
    var connectJob: Job? = null
    lateinit var cardReaderHelper: CardReaderHelper
    var cardInfo: CardInfo2? = null

    /** Opens the next page and closes this one once it returns. */
    val closeSelfLauncher = CloseSelfLauncher()

    inner class CloseSelfLauncher {
        fun launch(intent: Intent) {
            startActivityForResult(intent, REQUEST_CLOSE_SELF)
        }
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
                    // Nameless devices and repeats are not listed.
                    if (device.name.isNullOrEmpty() || discoveredDevices.contains(device)) return
                    discoveredDevices.add(device)
                    discoveredDevices = discoveredDevices
                }
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> bluetoothScanning = true
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> bluetoothScanning = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResourceIds.layout.activity_card_reader)
        binding = CardReaderBindingFactory().invoke(this) as ActivityCardReaderBinding
        setTitle(AppResourceIds.string.mm_card_reader)
        cardReaderHelper = CardReaderHelper(mContext, CardReaderUiHandler(this, mainLooper))
        registerReceiver(bluetoothReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        })
        binding.btnNext.singleClick { readCard() }
        binding.btnVerify.singleClick { verify() }
        binding.tvReconnect.singleClick {
            binding.tvReconnect.visibility = View.GONE
            scanPermissionGranted = true
        }
        val permissions = bluetoothPermissions()
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            hasBluetoothScanPermission = true
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_BLUETOOTH_PERMISSION)
        }
    }

    private fun bluetoothPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_BLUETOOTH_PERMISSION) {
            hasBluetoothScanPermission = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        }
    }

    /** Starts the scan when Bluetooth is on, else asks the user to turn it on. */
    @SuppressLint("MissingPermission")
    fun checkBluetoothEnable() {
        val adapter = bluetoothAdapter
        if (adapter == null) {
            binding.tvBluetoothSub.text = getString(AppResourceIds.string.mm_connect_card_reader_fail)
            return
        }
        if (adapter.isEnabled) {
            scanPermissionGranted = true
        } else {
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_ENABLE_BLUETOOTH -> if (resultCode == Activity.RESULT_OK) scanPermissionGranted = true
            REQUEST_CLOSE_SELF -> finish()
        }
    }

    private fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = CustomDialog.Builder(mContext)
            .setLayout(AppResourceIds.layout.mm_loading_bottom)
            .setCancelable(true)
            .create()
        loadingDialog?.show()
    }

    /** Reconnects the chosen reader and reads the card on it. */
    private fun readCard() {
        binding.connectContainer.visibility = View.GONE
        binding.idcardReadGuide.visibility = View.VISIBLE
        binding.idcardInfoGroup.visibility = View.GONE
        binding.tvIdcardMsgTip.text = getString(AppResourceIds.string.mm_idcard_read_tip)
        binding.btnNext.isEnabled = false
        showLoading()
        connectJob?.cancel()
        connectJob = MainScope().launch(Dispatchers.IO) { connectCardReaderOnCreate() }
    }

    private fun verify() {
        val card = cardInfo ?: return
        showLoading()
        MainScope().launch(Dispatchers.IO) { submitIdentityVerification(card) }
    }

    fun handleReturnSuccessMsg(msg: Message) {
        loadingDialog?.dismiss()
        val card = msg.obj as? CardInfo2 ?: return
        cardInfo = card
        binding.tvIdcardMsgTip.text = card.name
        binding.tvIdcardNo.text = card.code
        binding.tvValidate.text = card.validity
        binding.idcardInfoGroup.visibility = View.VISIBLE
        binding.btnVerify.visibility = View.VISIBLE
        binding.btnNext.isEnabled = true
    }

    fun handleReturnErrorMsg(msg: Message) {
        MiLogan.d(TAG, "handleReturnErrorMsg: ${msg.what}")
        loadingDialog?.dismiss()
        cardInfo = null
        binding.idcardInfoGroup.visibility = View.GONE
        binding.btnVerify.visibility = View.GONE
        binding.tvIdcardMsgTip.text = getString(AppResourceIds.string.mm_card_reader_error_tips) + " (${msg.what})"
        binding.btnNext.isEnabled = true
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(bluetoothReceiver)
        connectJob?.cancel()
        loadingDialog?.dismiss()
        if (hasBluetoothScanPermission) bluetoothAdapter?.cancelDiscovery()
        if (::cardReaderHelper.isInitialized) cardReaderHelper.close()
    }
}
