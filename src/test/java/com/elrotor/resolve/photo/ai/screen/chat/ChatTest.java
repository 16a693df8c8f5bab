/*
 * Drives the chat screens end to end under Robolectric against a local chat server. Each test
 * builds ChatActivity, gives it a question (typed, or passed in through intent extras), and polls
 * until the question row and its answer row appear. Setup starts the LaTeX provider and the server
 * and removes every stored conversation from the shared DataManager, and teardown closes the
 * server, so every test begins with empty history. The first test follows one conversation into
 * the history list, opens it in ViewHistoryActivity and deletes it. The others cover the free-chat
 * limit dialog and arriving with an image and a caption.
 */
package com.elrotor.resolve.photo.ai.screen.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.database.DataManager;
import com.elrotor.resolve.photo.ai.screen.SolveFlowTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.AppPrefs;
import stubs.servers.AiChatServer;

/** The AI chat, its history tab and one conversation's view, with the AI stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * JUnit makes a new test instance per test, so this holds the server started for the current
     * test only.
     */
    private AiChatServer server;

    @Before
    public void startServer() throws Exception {
        SolveFlowTest.startLatexProvider();
        server = AiChatServer.start(AiChatServer.DEFAULT_PORT);
        // DataManager is one instance for the whole run: start with no conversations.
        DataManager data = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // Each stored conversation is removed by its id object, so the history counts checked
        // later (one row, then none) hold whatever earlier tests left behind.
        data.getAllListChat().forEach(chat -> data.deleteImageRolePart(chat.getIdObject()));
    }

    @After
    public void stopServer() {
        // Stays null if AiChatServer.start threw, and @After still runs in that case.
        if (server != null) server.close();
    }

    /**
     * Polls up to 400 times, sleeping 25 ms each round, so it gives the server about 10,000 ms to
     * answer. It returns as soon as done is true, and fails with the message what if done is still
     * false after the last round.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // The main looper does not run posted work by itself under Robolectric, so results
            // posted from background threads reach the views only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Texts of the rows on screen, in order, that hold the given text view. */
    private static List<String> rows(RecyclerView list, int textId) {
        // Measuring and laying out at a fixed 1080 by 20000 px makes the RecyclerView bind and
        // attach its rows. The tall height lets every row of these short conversations be a child
        // at once, so child order matches adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Children without the given text view are skipped, so the list returned can be
            // shorter than the child count.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Records the item count before sending and waits for exactly two more: the question and its
     * answer. Both the adapter count and the rows shown must reach that number. For example, on an
     * empty chat before is 0 and it waits for 2, and a second question then waits for 4.
     */
    private static void ask(ChatActivity chat, String question) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.rcv_chat);
        int before = list.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.edt_chat)).setText(question);
        chat.findViewById(R.id.btn_send).performClick();
        waitFor("the answer to " + question, () -> rows(list, R.id.tv_data).size() == before + 2
                && list.findViewById(R.id.tv_data) != null && list.getAdapter().getItemCount() == before + 2);
    }

    @Test
    public void chatTwiceThenFindOpenAndDeleteTheConversationInHistory() throws Exception {
        // Idling after setup runs anything the activity posted while starting, before a question
        // is typed.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ask(chat, "What is H2O?");
        ask(chat, "And NaCl?");
        List<String> shown = rows(chat.findViewById(R.id.rcv_chat), R.id.tv_data);
        assertEquals("What is H2O?", shown.get(0));
        assertTrue(shown.get(1), shown.get(1).contains("Stand-in answer") && shown.get(1).contains("What is H2O?"));
        // The answer row must not show raw Markdown heading or bold markers.
        assertFalse("Markdown is rendered", shown.get(1).contains("##") || shown.get(1).contains("**"));
        assertEquals("And NaCl?", shown.get(2));
        assertTrue(shown.get(3), shown.get(3).contains("And NaCl?"));

        chat.findViewById(R.id.btn_history).performClick();
        // The history list may not exist until the history tab is shown, so it is checked for null
        // before rows() measures it.
        waitFor("the conversation in history", () -> chat.findViewById(R.id.rcv_list_history) != null
                && rows(chat.findViewById(R.id.rcv_list_history), R.id.tv_chat).size() == 1);
        RecyclerView historyList = chat.findViewById(R.id.rcv_list_history);
        assertEquals("What is H2O?", rows(historyList, R.id.tv_chat).get(0));

        // Robolectric records the started intent instead of launching it, so the test reads it and
        // builds ViewHistoryActivity from it to carry its extras along.
        historyList.getChildAt(0).findViewById(R.id.btn_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewHistoryActivity.class.getName(), open.getComponent().getClassName());
        ViewHistoryActivity view = Robolectric.buildActivity(ViewHistoryActivity.class, open).setup().get();
        waitFor("the conversation's messages", () -> rows(view.findViewById(R.id.rcv_list_his), R.id.tv_data).size() == 4);
        List<String> messages = rows(view.findViewById(R.id.rcv_list_his), R.id.tv_data);
        assertEquals("What is H2O?", messages.get(0));
        assertTrue(messages.get(1), messages.get(1).contains("What is H2O?"));
        assertEquals("And NaCl?", messages.get(2));
        assertTrue(messages.get(3), messages.get(3).contains("And NaCl?"));

        chat.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The returned texts are ignored: the call only measures and lays out the list again after
        // edit mode, so that child 0 shows the current delete button.
        rows(historyList, R.id.tv_chat);
        View delete = historyList.getChildAt(0).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete click shows a confirmation dialog; the latest dialog shown is that one, and
        // its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(historyList, R.id.tv_chat).isEmpty());
        // Deleting must clear both the rows on screen and the stored conversations.
        assertTrue(DataManager.getInstance(chat).getAllListChat().isEmpty());
    }

    @Test
    public void pastTheFreeChatsAQuestionWaitsForTheRewardedVideo() throws Exception {
        // Stores the remote maximum as the chat count under the prefixed key, so this first
        // question already starts past the free chats.
        AppPrefs.putInt(AppPrefs.getRemoteInt("number_check_maximum_chat"), AppPrefs.getKeyPrefix() + "_check_maximum_chat");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.rcv_chat);
        ((EditText) chat.findViewById(R.id.edt_chat)).setText("What is H2O?");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The question is held back, so no row is added until the dialog is answered.
        assertEquals("nothing is sent yet", 0, list.getAdapter().getItemCount());

        AlertDialog maximum = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the limit dialog lets the held question go out; the wait then expects exactly
        // the question and one answer.
        maximum.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the answer after the video", () -> rows(list, R.id.tv_data).size() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals("What is H2O?", rows(list, R.id.tv_data).get(0));
    }

    @Test
    public void arrivingWithAnImageAndCaptionSendsBoth() throws Exception {
        // Writes a 40 by 30 red PNG to the cache directory. Its file URI and a caption go in as
        // extras, and the activity sends both on launch with no send click.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(image).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("imageUrl", url).putExtra("caption", "Balance this reaction");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.rcv_chat);
        waitFor("the answer", () -> rows(list, R.id.tv_data).size() == 2 && list.getAdapter().getItemCount() == 2);

        List<String> shown = rows(list, R.id.tv_data);
        assertEquals("Balance this reaction", shown.get(0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_data).getVisibility());
        // The reply must mention the caption and an image entry with a byte count, so the image
        // reached the server.
        assertTrue(shown.get(1), shown.get(1).contains("Balance this reaction") && shown.get(1).contains("image 1:")
                && shown.get(1).contains("bytes"));
        // The stored conversation keeps the exact URI string that was passed in and has an id
        // object.
        assertEquals(url, DataManager.getInstance(chat).getAllListChat().get(0).getImage());
        assertNotNull(DataManager.getInstance(chat).getAllListChat().get(0).getIdObject());
    }
}
