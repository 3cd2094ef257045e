/*
 * Callback type that CustomProgress.setOnProgressFinish accepts; each call hands it a View.
 */
package kr.co.rennevia.smarthjh.android.stdapp.view;

import android.view.View;

public interface OnProgressFinishListener {

    void onProgressFinish(View view);
}
