/*
 * Feeds a ListView from a list of string maps, one row per map, and reuses row views through a
 * ViewHolder kept in each row's tag. getView reads the description and icon keys of the map at the
 * given position. The icon value is a drawable name looked up at runtime, so a name with no
 * drawable resolves to id 0.
 */
package com.solmedor.mvunadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedor.mvun.GlobalActivity;
import com.solmedor.mvun.R;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter that shows one device per row: its description, and the icon its map names
 * (ic_play, or ic_done for a device already played).
 */
public class DeviceBinderData extends BaseAdapter {
	Activity act;

	/**
	 * Holder of the row bound last; it is shared across calls and is meaningful only within one
	 * getView.
	 */
	ViewHolder holder;

	LayoutInflater inflater;
	List<HashMap<String, String>> deviceDataCollection;

	static class ViewHolder {
		TextView deviceDescription;
		ImageView deviceImage;
	}

	public DeviceBinderData(Activity act, List<HashMap<String, String>> d) {
		deviceDataCollection = d;
		this.act = act;
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// A null collection, left by a failed load, shows as an empty list.
		if (deviceDataCollection == null) {
			return 0;
		} else {
			return deviceDataCollection.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return deviceDataCollection.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow its row when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder saved in their tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row_device, null);

			holder = new ViewHolder();
			holder.deviceDescription = (TextView) vi.findViewById(R.id.deviceDescription);
			holder.deviceImage = (ImageView) vi.findViewById(R.id.list_image);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		HashMap<String, String> device = deviceDataCollection.get(position);
		holder.deviceDescription.setText(device.get(GlobalActivity.KEY_DEVICE_DESCRIPTION));
		// The drawable is found by the name stored in the map, which lets the data choose the icon
		// without resource ids.
		holder.deviceImage.setImageResource(act.getResources().getIdentifier(
				device.get(GlobalActivity.KEY_DEVICE_ICON), "drawable", act.getPackageName()));

		return vi;
	}
}
