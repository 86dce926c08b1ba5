/*
 * Empty capture callback that Camera2Helper passes with every repeating preview request.
 */
package com.zenreria.zdzq.camera

import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)//使用21及以上版本
class CaptureListener : CameraCaptureSession.CaptureCallback() {

}
