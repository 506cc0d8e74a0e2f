/*
 * Turns each training-batch map in the list into a row of the list_training_items layout, fills
 * six text views from the map by key, and greys the row when its batch status is not open. A
 * ViewHolder kept in the row's tag saves repeated view lookups. Giving every position its own view
 * type means a recycled row is only handed back for the position it was built for.
 */
package com.belberex.belberex;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class CustomTrainingAdapter extends SimpleAdapter {

    private Context mContext;
    /**
     * Same list object the superclass was given, viewed with Object values so getView can read any
     * key; HomeActivity passes maps of String values, which the CharSequence casts in getView
     * accept.
     */
    private List<Map<String, Object>> itemList;
    /**
     * These keys must match the keys used when each row map is built; every map must also hold
     * batchstatus, since getView calls toString on it.
     */
    private final String TAG_batch = "batch";
    private final String TAG_venue = "venue";
    private final String TAG_startdate = "startdate";
    private final String TAG_enddate = "enddate";
    private final String TAG_seatsavailable = "seatsavailable";
    private final String TAG_batchstatus = "batchstatus";
    private final String TAG_Trainerdetails = "Trainerdetails";

    public CustomTrainingAdapter(Context context, List<? extends Map<String,?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.itemList = (List<Map<String, Object>>) data;
        mContext = context;
    }

    /**
     * Caches a row's text views so a recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        TextView tv_Batch, tv_Venue, tv_StartDate, tv_EndDate,tv_Seat,tv_Trainer,tv_Status;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View v = convertView;

        LayoutInflater inflater    = (LayoutInflater) this.mContext.getSystemService(this.mContext.LAYOUT_INFLATER_SERVICE);

        // A null convertView means a fresh row: inflate it, look up its views once and keep them
        // in the tag; otherwise the holder comes back from the tag.
        if ( v == null ) {
            v = inflater.inflate(R.layout.list_training_items, null);
            viewHolder = new ViewHolder();
                viewHolder.tv_Batch = (TextView) v.findViewById(R.id.tv_Batch);
                viewHolder.tv_Venue = (TextView) v.findViewById(R.id.tv_Venue);
                viewHolder.tv_StartDate = (TextView) v.findViewById(R.id.tv_StartDate);
                viewHolder.tv_EndDate = (TextView) v.findViewById(R.id.tv_EndDate);
                viewHolder.tv_Seat = (TextView) v.findViewById(R.id.tv_Seat);
                viewHolder.tv_Trainer = (TextView) v.findViewById(R.id.tv_Trainer);

            v.setTag(viewHolder);
        } else { viewHolder = (ViewHolder) v.getTag(); }


        viewHolder.tv_Batch.setText((CharSequence) itemList.get(position).get(TAG_batch));
        viewHolder.tv_Venue.setText((CharSequence) itemList.get(position).get(TAG_venue));
        viewHolder.tv_StartDate.setText((CharSequence) itemList.get(position).get(TAG_startdate));
        viewHolder.tv_EndDate.setText((CharSequence) itemList.get(position).get(TAG_enddate));
        viewHolder.tv_Seat.setText((CharSequence) itemList.get(position).get(TAG_seatsavailable));
        viewHolder.tv_Trainer.setText((CharSequence) itemList.get(position).get(TAG_Trainerdetails));

        String value_status = itemList.get(position).get(TAG_batchstatus).toString();

        Log.d("From CustomAdapter: ",value_status);
        // Batches that are not open are greyed out
        if (!value_status.equalsIgnoreCase("status: open")) {
            v.setBackgroundResource(R.color.colorGray);
        }


        return v;

    }

    /**
     * With one view type per position, ListView only recycles a row into the same position, so a
     * gray background set for a closed batch stays with that batch.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
