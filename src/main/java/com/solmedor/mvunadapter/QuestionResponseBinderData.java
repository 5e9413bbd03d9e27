/*
 * Binds a list of questions to rows of an Android list. Each row shows the question text and adds
 * one radio button per version solution, labelled with that solution's description. Each list
 * element is a map from which only the KEY_ID_EXERCICE_VERSION_QUESTION entry is read.
 */
package com.solmedor.mvunadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmedor.mvun.R;
import com.galretra.mvun.wsc.QuestionUtil;
import com.galretra.mvun.wsc.VersionSolutionWebUtil;

import java.util.HashMap;
import java.util.List;

public class QuestionResponseBinderData extends BaseAdapter{
	Activity act;

	ViewHolder holder;

	LayoutInflater inflater;
	List<HashMap<String, QuestionUtil>> deviceDataCollection;
	QuestionUtil questionUtil;
	ImageView thumb_image;

	/**
	 * Caches a row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView responceDescription;
		ImageView deviceImage;
		RadioGroup radioGroup;
	}

	// Empty constructor
	public QuestionResponseBinderData() {
	}

	// Constructor com dois args
	public QuestionResponseBinderData(Activity act, List<HashMap<String, QuestionUtil>> d) {
		deviceDataCollection = d;
		this.act = act;
		// The inflater comes from the activity passed in, which is also the context for the radio
		// buttons created in getView.
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	static final String KEY_ID_EXERCICE_VERSION_QUESTION = "KEY_ID_EXERCICE_VERSION_QUESTION";
	static final String KEY_ID_EXERCICE_VERSION_SOLUTION_DESCRIPTION = "KEY_ID_EXERCICE_VERSION_SOLUTION_DESCRIPTION";

	static final String KEY_ID_EXERCICE_VERSION = "KEY_ID_EXERCICE_VERSION";
	static final String KEY_ICON = "ic_play";

	@Override
	public int getCount() {

		// The empty constructor leaves the collection null, which counts as an empty list.
		if (deviceDataCollection == null) {
			return 0;
		} else {
			return deviceDataCollection.size();
		}
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row_response_question, null);

			holder = new ViewHolder();

			holder.responceDescription = (TextView) vi.findViewById(R.id.responseVersioDescription); // title

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// A row whose map lacks this key gives null and fails at getQuestion.
		questionUtil = deviceDataCollection.get(position).get(KEY_ID_EXERCICE_VERSION_QUESTION);

		holder.responceDescription.setText(questionUtil.getQuestion());

		// Buttons are added in the order of getVersionsolutionlist.
		for (VersionSolutionWebUtil vs : questionUtil.getVersionsolutionlist()) {

			RadioButton radioButton = new RadioButton(act);
			radioButton.setText(vs.getDescription());
			
			holder.radioGroup.addView(radioButton);
		}

		return vi;
	}
}
