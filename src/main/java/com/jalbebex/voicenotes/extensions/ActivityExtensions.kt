/*
 * Passes the Parcelable extra stored under the transformation library's key to
 * onTransformationEndContainer; with no such extra it passes null.
 */
package com.jalbebex.voicenotes.extensions

import androidx.appcompat.app.AppCompatActivity
import com.skydoves.transformationlayout.onTransformationEndContainer

fun AppCompatActivity.onTransformationEndContainerApplyParams() {
    onTransformationEndContainer(intent.getParcelableExtra("com.skydoves.transformationlayout"))
}
