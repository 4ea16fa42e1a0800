/*
 * Grid adapter that shows the same placeholder drawable in nine square tiles. getView builds a 100
 * dp image view the first time and reuses recycled views after that, then sets the image for the
 * position.
 */
package com.elvifen.mobile;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class DashboardAdapter extends BaseAdapter {

	private Context mContext;
    /**
     * Nine entries; getCount returns this length, so positions run from 0 to 8.
     */
    private Integer[] mThumbIds = {R.drawable.placeholder_tile, R.drawable.placeholder_tile, R.drawable.placeholder_tile,
            R.drawable.placeholder_tile, R.drawable.placeholder_tile, R.drawable.placeholder_tile,
            R.drawable.placeholder_tile, R.drawable.placeholder_tile, R.drawable.placeholder_tile
    };


    public DashboardAdapter(Context c) {
     mContext = c;
     
    }

    public int getCount() {
     return mThumbIds.length;
    }

    /**
     * No data object or stable id is offered; callers get null and 0 for every position.
     */
    public Object getItem(int position) {
     return null;
    }

    public long getItemId(int position) {
     return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
     ImageView imageView;
     if (convertView == null) {

      // Converts 100 dp to pixels for this screen; for example, a density of 2.0 gives 200 px per
      // side.
      int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              100, mContext.getResources().getDisplayMetrics());
         Log.d("grid-dimension", "" + dimension);
      imageView = new ImageView(mContext);
      imageView.setLayoutParams(new AbsListView.LayoutParams(dimension, dimension));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Padding is given in raw pixels, not dp, so it does not scale with density.
      imageView.setPadding(8, 8, 8, 8);
     } else {
      imageView = (ImageView) convertView;
     }

     imageView.setImageResource(mThumbIds[position]);
     return imageView;
    }



}
