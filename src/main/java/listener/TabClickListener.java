package listener;

import android.view.View;

import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity;

/** The chat screen's tab buttons: index 0 is the chat tab, 1 the history tab. */
public class TabClickListener implements View.OnClickListener {

    private final ChatActivity activity;
    private final int index;

    public TabClickListener(ChatActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 0) {
            ChatActivity.onChatTabClicked(activity, v);
        } else {
            ChatActivity.onHistoryTabClicked(activity, v);
        }
    }
}
