/*
 * Interface for a progress view: one call moves it to an angle over a duration, and another
 * registers an OnProgressFinishListener.
 */
package kr.co.rennevia.smarthjh.android.stdapp.view;

public interface CustomProgress {

    public void setProgressWithAnimation(int angle, int duration);

    public void setOnProgressFinish(OnProgressFinishListener onProgressFinishListener);
}
