/*
 * Item-click listener that adds the name captured at construction to the standard item-click
 * arguments. It forwards all of them, with the activity, to HomeActivity.onSuggestionSelected.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeActivity activity;
    public final String name;

    public HomeItemClickListener(HomeActivity homeActivity, String name) {
        this.name = name;
        this.activity = homeActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        HomeActivity.onSuggestionSelected(this.name, this.activity, adapterView, view, position, id);
    }
}
