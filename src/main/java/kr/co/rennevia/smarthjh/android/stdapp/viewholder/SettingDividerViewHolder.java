/*
 * Bare RecyclerView holder whose constructor only passes the item view to the base ViewHolder; it
 * stores and binds nothing.
 */
package kr.co.rennevia.smarthjh.android.stdapp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SettingDividerViewHolder extends RecyclerView.ViewHolder {
    public SettingDividerViewHolder(View itemView) {
        super(itemView);
    }
}
