/*
 * Bare RecyclerView holder whose constructor only passes the item view to the base ViewHolder; it
 * keeps no fields and binds no data.
 */
package kr.co.rennevia.smarthjh.android.stdapp.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommonFooterViewHolder extends RecyclerView.ViewHolder {

    public CommonFooterViewHolder(View itemView) {
        super(itemView);

    }
}
