package com.solmedor.mvun;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solmedor.mvunadapter.MainMenuAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The main menu: one row per entry of res/raw/mainmenudata.xml, its icon and label. A click hands
 * the entry's id to the activity's onItemSelected.
 */
public class MainMenuListFragment extends ListFragment {

    private Callbacks mCallbacks;
    private List<HashMap<String, String>> mainMenuCollection;

    // Container Activity must implement this interface
    public interface Callbacks {
        public void onItemSelected(String id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is checked at attach time, so a host without Callbacks is rejected before any
        // click can reach mCallbacks.
        try {
            mCallbacks = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is kept in a field so that a click position can be mapped back to its entry's
        // "id".
        mainMenuCollection = MainMenuAdapter.getAdapter(getResources().openRawResource(R.raw.mainmenudata));
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), mainMenuCollection, R.layout.list_row,
                new String[] {"label", "icon"}, new int[] {R.id.tvLabel, R.id.list_image});
        // The icon is named in the menu data; it is looked up among the app's drawables.
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Returning false lets SimpleAdapter bind the label text itself. The icon name
                // must match a drawable, because getIdentifier yields 0 for an unknown name.
                if (!(view instanceof ImageView)) {
                    return false;
                }
                ((ImageView) view).setImageResource(getResources().getIdentifier(textRepresentation,
                        "drawable", getActivity().getPackageName()));
                return true;
            }
        });
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The position indexes mainMenuCollection directly. This holds because the adapter shows
        // that same list, unfiltered and in order.
        mCallbacks.onItemSelected(mainMenuCollection.get(position).get("id"));
    }

    /**
     * In two-pane mode the clicked entry stays activated, showing which one the detail pane holds.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // getListView needs the list view to exist, so call this only after the fragment's view
        // has been created.
        getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }
}
