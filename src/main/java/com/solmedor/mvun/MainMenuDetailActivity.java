package com.solmedor.mvun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

/**
 * An activity representing a single MainMenu detail screen.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing
 * more than a {@link MainMenuDetailFragment}.
 */
public class MainMenuDetailActivity extends FragmentActivity {

    /**
     * Shell activity whose only content is a MainMenuDetailFragment, built from the "item_id"
     * intent extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu_detail);

        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The key "item_id" must match what the launching intent puts and what
            // MainMenuDetailFragment reads from its arguments. A missing extra passes null
            // through.
            arguments.putString("item_id",
                    getIntent().getStringExtra("item_id"));
            Fragment fragment = newFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mainmenu_detail_container, fragment)
                    .commit();
        }
    }

    /**
     * The fragment this shell shows; the screens' own shell activities return theirs.
     */
    protected Fragment newFragment() {
        return new MainMenuDetailFragment();
    }

    /**
     * Passes the chosen menu item back to MainMenuListActivity as "item_id" with RESULT_OK, then
     * closes this screen.
     */
    protected void finishActivity(String itemchoosed) {
        Intent i = new Intent(this, MainMenuListActivity.class);
        i.putExtra("item_id", itemchoosed);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. Use NavUtils to
                // navigate up one level in the application structure.
                NavUtils.navigateUpTo(this, new Intent(this, MainMenuListActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
