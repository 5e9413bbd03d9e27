/*
 * Works like the int-keyed spinner adapter, but for entries whose code is a string, such as the
 * language list. Each position is rendered as a TextView holding the entry's description in a
 * custom font loaded once from the assets. Callers map the chosen position back to its code with
 * getIDFromIndex.
 */
package com.galretra.mvun.customapinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//This is the Adapter for Spinner 

public class KeyValueStrSpinner implements SpinnerAdapter{

	    Context context;
	    ArrayList<CustomStrSpinnerAdapter> alDescription;
	    
	    public KeyValueStrSpinner(Context context, ArrayList<CustomStrSpinnerAdapter> descriptions) {
	        super();
	        this.context = context;
	        this.alDescription = descriptions;
	        // A missing font asset makes Typeface.createFromAsset throw, so the adapter cannot be
	        // built without it.
	        tf = Typeface.createFromAsset(context.getAssets(),
		                "fonts/MagallanesExtraLight.otf");
	    }


	    @Override
	    public int getCount() {
	        return alDescription.size();
	    }


	    @Override
	    public Object getItem(int position) {
	        return alDescription.get(position);
	    }


	    @Override
	    public long getItemId(int position) {
	        // Ids are always 0 here; the string code comes from getIDFromIndex.
	        return 0;
	    }
	    
	    
	    @Override
	    public int getItemViewType(int position) {
	        return 0;
	    }
	    
	    /**
	     * For the language list, index 1 returns "PT" and index 0 returns "-". Out-of-range
	     * indexes throw IndexOutOfBoundsException.
	     */
	    public String getIDFromIndex( int Index )
	    {
	        return alDescription.get(Index).getID();
	        
	    }
	    
	    /**
	     * Field initializers run before the constructor body, so this null is overwritten by the
	     * font loaded there.
	     */
	    Typeface tf = null;

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	        // Both this method and getDropDownView show only the description; the code never
	        // appears on screen.
	        TextView textview = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, null);
	        textview.setText(alDescription.get(position).getDescription());
	        textview.setTypeface(tf);

	        return textview;
	    }


	    @Override
	    public int getViewTypeCount() {
	        return 1;
	    }


	    @Override
	    public boolean hasStableIds() {
	        return false;
	    }


	    @Override
	    public boolean isEmpty() {
	        return false;
	    }


	    @Override
	    public void registerDataSetObserver(DataSetObserver observer) {


	    }


	    @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {


	    }


	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        TextView textview = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, null);
	        textview.setText(alDescription.get(position).getDescription());
	        textview.setTypeface(tf);
	        return textview;
	    }
	}
