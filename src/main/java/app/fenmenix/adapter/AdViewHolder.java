/*
 * Holds the five TextViews of one list row, looked up once by id when the holder is built, so
 * binding code can reuse them without searching the view tree again.
 */
package app.fenmenix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xd.jjgtb.vivo.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
        public TextView posView, sidView, statueView, timeView, typeView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null when the row layout lacks the id, so any such field stays
            // null.
            posView = itemView.findViewById(R.id.float_ad_item_pos);
            sidView = itemView.findViewById(R.id.float_ad_item_sid);
            statueView = itemView.findViewById(R.id.float_ad_item_statue);
            timeView = itemView.findViewById(R.id.float_ad_item_time);
            typeView = itemView.findViewById(R.id.float_ad_item_type);

        }
}
