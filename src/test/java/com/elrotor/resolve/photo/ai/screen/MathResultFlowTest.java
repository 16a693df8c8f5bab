/*
 * Reuses SolveFlowTest's helpers to open the edit screen on a generated JPEG and solve it into
 * MathResultActivity against a local AiChatServer, then checks the actions available on the
 * answer. image writes a uniquely named picture, so each call makes a new history entry. result
 * waits until the answer's image is drawn. started waits for one given screen and discards other
 * started intents along the way. The tests cover asking again, the history list, pinning, the
 * image chat, and the dialog shown once the free solves run out after limitToOne rewrites the
 * remote-config defaults.
 */
package com.elrotor.resolve.photo.ai.screen;

import static com.elrotor.resolve.photo.ai.screen.SolveFlowTest.openEdit;
import static com.elrotor.resolve.photo.ai.screen.SolveFlowTest.picture;
import static com.elrotor.resolve.photo.ai.screen.SolveFlowTest.solve;
import static com.elrotor.resolve.photo.ai.screen.SolveFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.control.activity.InAppActivityNew;
import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.database.DataManager;
import com.elrotor.resolve.photo.ai.dialog.ChatDialog;
import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import config.RemoteConfig;
import stubs.servers.AiChatServer;

/** After an answer: ask again, history, pin, chat about the image, and the free-use limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathResultFlowTest {

    @Before
    public void startProviders() {
        // Runs before each test, since every test here solves a problem through SolveFlowTest.
        SolveFlowTest.startLatexProvider();
    }

    static String image() throws Exception {
        // System.nanoTime in the name gives each call its own file, so two images in one test are
        // separate paths and separate rows.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "problem_" + System.nanoTime() + ".jpg");
        Files.write(file.toPath(), picture(Bitmap.CompressFormat.JPEG));
        return file.getPath();
    }

    static MathResultActivity result(String path) {
        MathResultActivity result = solve(openEdit(path));
        ImageView image = result.findViewById(R.id.img_data);
        // A drawable on the image view is taken as the sign that the answer screen has loaded the
        // picture.
        waitFor(() -> image.getDrawable() != null);
        return result;
    }

    static Intent started(Activity activity, Class<?> screen) {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // A started intent for another screen, or one with no component, is consumed and the
            // wait continues. Earlier or unrelated starts therefore don't end the wait.
            if (next != null && (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // Inside the loop the matching intent was only peeked, so it is taken from the queue here.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void askAgainStoresAnotherAnswerListedInHistory() throws Exception {
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            String path = image();
            MathResultActivity result = result(path);
            String idObject = result.idObject;
            DataManager data = DataManager.getInstance(result);
            // There is one resolved row for the object after the first solve. Asking again is
            // expected to make two.
            assertEquals(1, data.getListHisResolvedByIdObject(idObject).size());

            result.findViewById(R.id.tv_math_return).performClick();
            waitFor(() -> data.getListHisResolvedByIdObject(idObject).size() == 2);
            // The local AiChatServer echoes the prompt in its reply, so the re-ask prompt text
            // should appear in the solution view.
            String again = result.getString(R.string.promt_2);
            waitFor(() -> ((TextView) result.findViewById(R.id.tv_solution)).getText().toString().contains(again));
            // The first answer on this screen offers the expert chat: its title above its message.
            Dialog expert = ShadowDialog.getLatestDialog();
            assertEquals(result.getString(R.string.sent_expert_title),
                    ((TextView) expert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

            result.findViewById(R.id.btn_his_math).performClick();
            Intent history = started(result, ViewCameraHistoryActivity.class);
            assertEquals(idObject, history.getStringExtra("idObject"));
            ViewCameraHistoryActivity screen = Robolectric.buildActivity(ViewCameraHistoryActivity.class, history)
                    .setup().visible().get();
            RecyclerView list = screen.findViewById(R.id.rcv_list_history);
            // Waits for at least three items. Rows without a tv_view label are skipped below, and
            // two solution labels are expected.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
            // Measures with a very tall at-most height and lays out to 20000 pixels. RecyclerView
            // creates child views only for the laid-out area, so this gives every item a child.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.tv_view);
                // Only rows that have a tv_view label are collected, in screen order, each
                // followed by ';'.
                if (label != null) rows.append(label.getText()).append(';');
            }
            assertEquals("Solution 1;Solution 2;", rows.toString());
        }
    }

    @Test
    public void starPinsAndUnpins() throws Exception {
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            String path = image();
            MathResultActivity result = result(path);
            DataManager data = DataManager.getInstance(result);
            result.findViewById(R.id.btn_star).performClick();
            assertTrue(pinned(data, result, path));
            result.findViewById(R.id.btn_star).performClick();
            assertFalse(pinned(data, result, path));
        }
    }

    /**
     * Scans the pinned rows by image path. It returns true on the first match and false when
     * nothing matches or the list is empty.
     */
    static boolean pinned(DataManager data, Activity activity, String path) {
        for (ImageDetect row : data.getPinnedDetect(activity)) {
            if (path.equals(row.getPathImage())) return true;
        }
        return false;
    }

    @Test
    public void chatDialogStartsTheChatWithTheImage() throws Exception {
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            String path = image();
            MathResultActivity result = result(path);
            result.findViewById(R.id.btn_ai_chat).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ChatDialog);
            TextView caption = dialog.findViewById(R.id.edt_caption);
            caption.setText("Why is this right?");
            dialog.findViewById(R.id.btn_send).performClick();
            Intent chat = started(result, ChatActivity.class);
            assertEquals(path, chat.getStringExtra("imageUrl"));
            assertEquals("Why is this right?", chat.getStringExtra("caption"));
        }
    }

    /** The remote-config defaults with the free-use limit set to one solve. */
    static void limitToOne() throws Exception {
        // Touched first, so the app's config wrapper exists before the defaults below are set.
        RemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.remote_config_defaults);
        String tag = null, key = null;
        // Walks the defaults XML. tag remembers the latest start tag, text under a key tag is
        // held, and text under a value tag is stored under the held key. For example, a key a
        // followed by a value b puts a → b.
        for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlResourceParser.START_TAG) tag = xml.getName();
            if (event == XmlResourceParser.TEXT && "key".equals(tag)) key = xml.getText();
            if (event == XmlResourceParser.TEXT && "value".equals(tag)) defaults.put(key, xml.getText());
        }
        // Put after the file's entries are loaded, so the integer 1 replaces the file's limit and
        // only one solve is allowed.
        defaults.put("number_check_maximum_translate", 1);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    static Dialog maximumDialog(EditTranslateActivityNew edit) {
        Dialog before = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.tv_translate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The translate click must newly show a dialog that offers the rewarded-video option, and
        // no screen may start.
        assertTrue(dialog != before && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.rltVideoAds));
        assertNull(shadowOf(edit).peekNextStartedActivity());
        return dialog;
    }

    @Test
    public void pastTheLimitOnlyProOrOneRewardedSolve() throws Exception {
        limitToOne();
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            // This first solve uses up the single allowed one.
            solve(openEdit(image()));

            EditTranslateActivityNew edit = openEdit(image());
            Dialog maximum = maximumDialog(edit);
            maximum.findViewById(R.id.rltVideoAds).performClick();
            // The rewarded option is expected to unlock one solve, which opens MathResultActivity
            // and closes the dialog.
            assertNotNull(started(edit, MathResultActivity.class));
            assertFalse(maximum.isShowing());

            // A second attempt shows the limit dialog again, so the reward covered only one solve.
            // The pro option is then expected to open InAppActivityNew.
            maximum = maximumDialog(edit);
            maximum.findViewById(R.id.rltPro).performClick();
            assertNotNull(started(edit, InAppActivityNew.class));
        }
    }
}
