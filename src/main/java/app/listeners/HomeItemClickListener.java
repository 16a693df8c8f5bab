package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.elrotor.resolve.photo.ai.screen.HomeActivity;

public final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeActivity activity;
    public final String name;

    public HomeItemClickListener(HomeActivity homeActivity, String str) {
        this.name = str;
        this.activity = homeActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        HomeActivity.onSuggestionSelected(this.name, this.activity, adapterView, view, i, j);
    }
}
