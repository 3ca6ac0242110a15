/*
 * Pairs a bitmap with the length of data sent for it.
 */
package com.dradaro.android.quitnow.usecase.community.task.bean

import android.graphics.Bitmap

data class UploadResult(val bitmap: Bitmap, val sentDataLength: Int)
