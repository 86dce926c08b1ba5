/*
 * Drives a back-facing camera preview into a TextureView through the Camera2 API. initCamera must
 * run first: it gets the camera service, picks a back camera, starts a background handler thread,
 * then picks a 16:9 output size and installs the callbacks. After that, control moves through
 * callbacks. The texture becoming available opens the device, the opened device builds a preview
 * request and session on the handler thread, and the configured session starts a repeating
 * request. release tears the session, surface, callbacks and device down in that order.
 */
package com.zenreria.zdzq.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.annotation.RequiresApi
import com.zenreria.zdzq.base.BaseActivity

class Camera2Helper(private val activity: BaseActivity, private val textureView: TextureView) {
    private lateinit var mCameraManager: CameraManager// 相机管理类，用于获取相机，和相机特征

    private lateinit var mHandler: Handler // 相机操作执行在子线程
    /**
     * Starts as the TextureView's own pixel size in initCamera; chooseOutputSize replaces it only
     * with a wider 16:9 size, and it becomes the preview surface's buffer size.
     */
    private lateinit var mSize: Size
    private var mCameraId: String? = null//后摄像头id
    private var cameraDevice: CameraDevice? = null//抽象的相机设备
    private var previewSurface: Surface? = null//预览用的surface
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    private var captureSession: CameraCaptureSession? = null//发送连续捕获的请求。 预览中使用

    private var deviceStateCallback //相机打开状态回调
            : CameraDevice.StateCallback? = null
    private var sessionStateCallback //相机会话状态回调
            : CameraCaptureSession.StateCallback? = null
    private var captureCallback //相机捕获数据回调
            : CameraCaptureSession.CaptureCallback? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun chooseOutputSize() {
        // 初始化预览尺寸：取最大的 16:9 输出尺寸
        try {
            // The !! relies on initCamera having set mCameraId first; any exception here is caught
            // and leaves mSize at the view size.
            val cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId!!)
            val map = cameraCharacteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]!!
            val sizes: Array<Size> = map.getOutputSizes(SurfaceTexture::class.java)
            for (size in sizes) {
                // Float ratio compared exactly: 1920x1080 and 1280x720 both give the same float as
                // 16f/9f, so both match, and the width check keeps 1920x1080.
                val i = size.width.toFloat()/size.height
                if (i == 16f/9f) {
                    if (mSize.width < size.width) {
                        mSize = size
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when size selection failed, so the preview can still start with the fallback
        // size.
        setupCallbacks()
    }

    private fun setupCallbacks() {
        // TextureView 生命周期回调
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                openCameraDevice()
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release its SurfaceTexture after this call.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
        }
        // 相机打开状态回调
        deviceStateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(cameraDevice: CameraDevice) {
                // Kept so release can close the device later.
                this@Camera2Helper.cameraDevice = cameraDevice
                try {
                    val surfaceTexture = textureView.surfaceTexture
                    // The buffer size is set before the texture is wrapped in a Surface, so camera
                    // frames arrive at mSize rather than at the view's size.
                    surfaceTexture?.setDefaultBufferSize(mSize.width, mSize.height)
                    previewSurface = Surface(surfaceTexture)
                    captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                    captureRequestBuilder!![CaptureRequest.CONTROL_AF_MODE] =
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    captureRequestBuilder!![CaptureRequest.CONTROL_AE_MODE] =
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                    captureRequestBuilder!!.addTarget(previewSurface!!)
                    // The session callbacks run on mHandler; the !! depends on setupCallbacks
                    // having assigned sessionStateCallback.
                    cameraDevice.createCaptureSession(
                        listOf(previewSurface),
                        sessionStateCallback!!, mHandler
                    )
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }

            override fun onDisconnected(cameraDevice: CameraDevice) {}
            override fun onError(cameraDevice: CameraDevice, error: Int) {
                activity.showTip("打开相机失败！")
            }
        }
        // 相机会话状态回调
        sessionStateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                captureSession = cameraCaptureSession
                // The preview starts only here, because setRepeatingRequest needs a configured
                // session.
                startPreview()
            }

            override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                activity.showTip("打开相机失败！")
            }
        }
        // 相机捕获请求回调
        captureCallback = CaptureListener()
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openCameraDevice() {
        // 打开相机
        try {
            // Device callbacks arrive on the background thread. The lint suppression means the
            // camera permission must already be granted; otherwise openCamera throws and the
            // exception is only printed.
            mCameraManager.openCamera(mCameraId!!, deviceStateCallback!!, mHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @function 启动预览
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun startPreview() {
        try {
            // Guards against a session that release has already cleared.
            if (captureSession == null) return
            // Repeats the same preview request until stopRepeating; per-frame results go to
            // captureCallback.
            captureSession!!.setRepeatingRequest(
                captureRequestBuilder!!.build(), captureCallback, mHandler
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @function 停止预览
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun stopPreview() {
        try {
            captureSession?.stopRepeating()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun release() {
        // A single try covers every step, so an exception in one step skips all the later ones.
        try {
            if (captureSession != null) {
                // The repeating request is stopped and in-flight captures aborted before the
                // session is closed.
                stopPreview()
                captureSession!!.abortCaptures()
                captureSession!!.close()
                captureSession = null
            }
            if (captureRequestBuilder != null) {
                if (previewSurface != null) {
                    // The target is removed from the builder before the surface it refers to is
                    // released.
                    captureRequestBuilder!!.removeTarget(previewSurface!!)
                    captureRequestBuilder = null
                    previewSurface!!.release()
                    previewSurface = null
                }
            }
            if (textureView.surfaceTextureListener != null) {
                textureView.surfaceTextureListener!!.onSurfaceTextureDestroyed(
                    textureView.surfaceTexture!!
                )
            }
            // With the callbacks cleared, opening the camera again needs setupCallbacks, which
            // only chooseOutputSize calls from initCamera.
            deviceStateCallback = null
            sessionStateCallback = null
            captureCallback = null
            cameraDevice?.close()
            // Drops any camera work still queued on the background thread.
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun initCamera() {
        mCameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        mSize = Size(textureView.width, textureView.height)
        // 获取后置摄像头ID
        try {
            // Takes the first back-facing id in the order the manager lists them.
            for (itemId in mCameraManager.cameraIdList) {
                val characteristics = mCameraManager.getCameraCharacteristics(itemId)
                val facing = characteristics[CameraCharacteristics.LENS_FACING]
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    mCameraId = itemId
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Setup stops here when no back camera was found: no thread starts and no texture listener
        // is installed, so the preview never opens.
        if (mCameraId.isNullOrEmpty()) {
            activity.showTip("此设备不支持前摄像头！")
            return
        }
        // A dedicated thread keeps camera opening, session setup and repeating requests off the UI
        // thread.
        val backgroundThread = HandlerThread("Photograph")
        backgroundThread.start()
        mHandler = Handler(backgroundThread.looper)
        chooseOutputSize()
    }

}
