/*
 * Click callback that receives the clicked View together with an int position.
 */
package kr.co.rennevia.smarthjh.android.stdapp.viewholder;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view, int position);
}
