package com.elvifen.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.elvifen.mobile.R;
import com.elvifen.mobile.model.CourseData;

import java.util.List;

public class TrainingHorizontalScrollAdapter extends ArrayAdapter<CourseData> {

	private LayoutInflater mInflater;
	private int mTextViewResourceId;

	/**
	 * Images are cached in memory and on disk, down-sampled by powers of two and rotated by their
	 * EXIF data. The view is cleared before each load so that a recycled card does not show its
	 * previous image.
	 */
	private DisplayImageOptions mOptionsSecond = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).resetViewBeforeLoading(true).build();
	
	private Context mContext;
	
	public TrainingHorizontalScrollAdapter(Context context, int textViewResourceId, List<CourseData> objects) {
		super(context, textViewResourceId, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTextViewResourceId = textViewResourceId;
		mContext = context;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(mTextViewResourceId, parent, false);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.textView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CourseData item = getItem(position);
		holder.textView.setText(item.getTitle());
		
		String imageName = item.getImageName().toLowerCase();
		imageName = imageName.replace("@2x", "");
		imageName  = imageName.replace(" ", "_").replace("-", "_");

		// If the imageName has an extension, strip it
		if (imageName.contains(".")) {
			// The cut is at the first dot, so everything after it is dropped.
			imageName = imageName.substring(0, imageName.indexOf("."));
		}

		// Get the ID of the image drawable
		int imageID =  mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
		
		
		String imgUri = "drawable://" + imageID;
		ImageLoader.getInstance().displayImage(imgUri, holder.imageView, mOptionsSecond);

		return convertView;
	}

	private class Holder {
		public ImageView imageView;
		private TextView textView;

	}
}
