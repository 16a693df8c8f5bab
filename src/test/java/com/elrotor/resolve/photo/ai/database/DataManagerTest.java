/*
 * Exercises the DataManager singleton against the app's database as the screens use it. The tests
 * cover saving, reading back, pinning and re-dating a scan history row, storing chat parts under
 * an object id, and listing the start languages. Random UUIDs in the image path and the object id
 * keep each run's rows apart from rows already in the database. The find helper picks the test's
 * own row out of the full lists by id.
 */
package com.elrotor.resolve.photo.ai.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.elrotor.resolve.photo.ai.models.Language;
import com.elrotor.resolve.photo.ai.models.chat.RolePart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The prebuilt chemistry.db as the screens use it: history rows, chat rows, start languages. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * JUnit builds a new instance for each test, so these fields are set again each time, but
     * getInstance hands back the shared DataManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManager data = DataManager.getInstance(context);

    /**
     * A linear scan that returns null when the id is absent; the pinned check depends on that
     * null.
     */
    private static ImageDetect find(List<ImageDetect> rows, int id) {
        for (ImageDetect row : rows) {
            if (row.getId() == id) return row;
        }
        return null;
    }

    /** A scan saved as EditTranslateActivityNew saves it reads back field by field, and pinning moves it to Pinned. */
    @Test
    public void historyRowReadsBackAndPins() {
        // The same English Language object is used as both source and target.
        Language english = data.getLang(context, "en");
        // The unique path lets getRecentDetect(context, path) find this exact row at the end.
        String path = "/files/scan-" + UUID.randomUUID() + ".jpg";
        ImageDetect scan = new ImageDetect();
        scan.setPathImage(path);
        scan.setInfo("info");
        scan.setTime("2024-05-06 07:08:09");
        scan.setLang_detect("en");
        scan.setIdHistory("object-1");
        scan.setLanguageFrom(english);
        scan.setLanguageTo(english);
        // Returns the new row's id, which must be positive.
        int id = data.insertRecentImage(scan);
        assertTrue(id > 0);

        ImageDetect row = find(data.getRecentDetect(context), id);
        assertEquals(path, row.getPathImage());
        assertEquals("info", row.getInfo());
        assertEquals("2024-05-06 07:08:09", row.getTime());
        assertEquals("en", row.getLang_detect());
        assertEquals("object-1", row.getIdHistory());
        // "English" is filled from the language data when the row is read back; the test only
        // saved the Language object.
        assertEquals("English", row.getLanguageFrom().getLang_name_main());
        assertEquals("en", row.getLanguageTo().getLang_code());
        // isPinned was never set, yet a new row must read back as 0.
        assertEquals(0, row.getIsPinned());
        assertNull(find(data.getPinnedDetect(context), id));

        row.setIsPinned(1);
        // updatePinned returns the number of changed rows, which must be 1.
        assertEquals(1, data.updatePinned(row));
        assertEquals(1, find(data.getPinnedDetect(context), id).getIsPinned());

        data.updateImageDetectTime(id, "2030-01-01 00:00:00");
        // The time is read back through the path lookup rather than the list, confirming the
        // update is stored against the same row.
        assertEquals("2030-01-01 00:00:00", data.getRecentDetect(context, path).getTime());
    }

    /** Messages come back with role, text and image in their own slots; the solved answer is kept apart. */
    @Test
    public void chatRowsReadBackInTheirSlots() {
        String idObject = UUID.randomUUID().toString();
        // The three parts share one idObject: a user question with an image, a model reply with no
        // image, and a "resolved" answer.
        data.insertImageRolePart(new RolePart("user", "Balance H2 + O2", "/files/q.jpg", idObject));
        data.insertImageRolePart(new RolePart("model", "2H2 + O2 = 2H2O", null, idObject));
        data.insertImageRolePart(new RolePart("resolved", "The answer", "/files/q.jpg", idObject));

        List<RolePart> chat = data.getImageChatByIdObject(idObject);
        // Two rows, not three: the "resolved" part is left out of the chat and is returned only by
        // getHisResolvedByIdObject.
        assertEquals(2, chat.size());
        assertEquals("user", chat.get(0).getRole());
        assertEquals("Balance H2 + O2", chat.get(0).getText());
        assertEquals("/files/q.jpg", chat.get(0).getImage());
        assertEquals("model", chat.get(1).getRole());
        assertEquals("2H2 + O2 = 2H2O", chat.get(1).getText());

        RolePart resolved = data.getHisResolvedByIdObject(idObject);
        assertEquals("resolved", resolved.getRole());
        assertEquals("The answer", resolved.getText());
        assertEquals("/files/q.jpg", resolved.getImage());
    }

    @Test
    public void startLanguagesAreTheShippedOnes() {
        List<String> codes = new ArrayList<>();
        for (Language language : data.getListLanguageStart()) codes.add(language.getLang_code());
        // Both the codes and their order must match exactly.
        assertEquals(Arrays.asList("en", "fr", "es", "vi", "de", "pt"), codes);
    }
}
