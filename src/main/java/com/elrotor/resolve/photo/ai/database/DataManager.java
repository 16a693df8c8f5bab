/*
 * Stores and reads an image-recognition app's records in SQLite, through one shared instance of a
 * database helper. It works on three tables: history holds processed images with their language
 * pair, pin state and time; lang is a language catalogue; chat_history holds the parts of each
 * conversation, grouped by id_object, where rows with role 'resolved' are kept apart from the
 * rest. Read methods run a query, copy columns by position into model objects, and close the
 * cursor. Write methods go through the writable database and return the row id or the number of
 * rows affected.
 */
package com.elrotor.resolve.photo.ai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrotor.resolve.photo.ai.models.ImageDetect;
import com.elrotor.resolve.photo.ai.models.Language;
import com.elrotor.resolve.photo.ai.models.chat.RolePart;

import dbhelper.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DataManager extends DatabaseHelper {
    /**
     * The single shared instance. Every query below reaches the database through this field, and
     * it is only ever set to the object getInstance creates.
     */
    private static DataManager database;

   /**
    * Left empty, so an upgrade request changes no tables.
    */
   @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }


    /**
     * Private, so instances can only come from getInstance.
     */
    private DataManager(Context context) {
        super(context, "chemistry.db", null,1);
    }
    /**
     * Lazy singleton: the first call creates the instance, and later calls ignore their context
     * and return that same object.
     */
    public static DataManager getInstance(Context context) {
        if (database == null) {
            database = new DataManager(context);
        }
        return database;
    }

    /**
     * Builds every history row, newest time first, and never returns null; with no rows the list
     * is empty. Column positions are fixed: 0 id, 1 source language code, 2 target language code,
     * 3 image path, 4 info, 5 time, 6 pin, 7 and 8 flags, 9 detected language, 10 history id.
     * Reordering the table's columns would silently misassign fields.
     */
    public ArrayList<ImageDetect> getRecentDetect(Context context) {
        String query = "SELECT * from history order by time desc;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{});
        ArrayList<ImageDetect> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                try {
                    ImageDetect imageDetect = new ImageDetect();
                    // A row that throws while being read is skipped, so one bad row drops out of
                    // the list instead of failing the whole read.
                    imageDetect.setId(cursor.getInt(0));
                    imageDetect.setPathImage(cursor.getString(3));
                    imageDetect.setInfo(cursor.getString(4));
                    imageDetect.setTime(cursor.getString(5));
                    imageDetect.setIsPinned(cursor.getInt(6));
                    // The two flag columns are stored as integers, and any nonzero value reads as
                    // true.
                    imageDetect.setIs_translate(cursor.getInt(7) != 0);
                    imageDetect.setDisplay_line(cursor.getInt(8) != 0);
                    imageDetect.setLang_detect(cursor.getString(9));
                    imageDetect.setIdHistory(cursor.getString(10));
                    String langFrom = cursor.getString(1);
                    String langTo = cursor.getString(2);
                    // The stored code strings are turned back into Language objects through
                    // Language's helpers, using the caller's context.
                    imageDetect.setLanguageFrom(Language.getLanguageFrom(context, langFrom));
                    imageDetect.setLanguageTo(Language.getLanguageTo(context, langTo));
                    list.add(imageDetect);
                } catch (Exception ignored) {

                }
            } while (cursor.moveToNext());
        }
        // Closing is wrapped so that a failure on close cannot hide a list that was already built.
        try {
            cursor.close();
        } catch (Exception ignored) {

        }
        return list;
    }

    /**
     * Same mapping as getRecentDetect, but only rows whose is_pinned is exactly 1, ordered by
     * ascending id, so the earliest inserted comes first.
     */
    public ArrayList<ImageDetect> getPinnedDetect(Context context) {
        String query = "SELECT * from history where is_pinned = 1 order by id asc;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{});
        ArrayList<ImageDetect> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                try {
                    ImageDetect imageDetect = new ImageDetect();
                    imageDetect.setId(cursor.getInt(0));
                    imageDetect.setPathImage(cursor.getString(3));
                    imageDetect.setInfo(cursor.getString(4));
                    imageDetect.setTime(cursor.getString(5));
                    imageDetect.setIsPinned(cursor.getInt(6));
                    imageDetect.setIs_translate(cursor.getInt(7) != 0);
                    imageDetect.setDisplay_line(cursor.getInt(8) != 0);
                    imageDetect.setLang_detect(cursor.getString(9));
                    imageDetect.setIdHistory(cursor.getString(10));
                    String langFrom = cursor.getString(1);
                    String langTo = cursor.getString(2);
                    imageDetect.setLanguageFrom(Language.getLanguageFrom(context, langFrom));
                    imageDetect.setLanguageTo(Language.getLanguageTo(context, langTo));
                    list.add(imageDetect);
                } catch (Exception ignored) {

                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception ignored) {

        }
        return list;
    }

    /**
     * A null or empty path returns a blank ImageDetect without querying. No match also gives a
     * blank object rather than null.
     */
    public ImageDetect getRecentDetect(Context context, String pathImage) {
        if (pathImage == null || pathImage.equals("")) {
            return new ImageDetect();
        }
        String query = "SELECT * from history where image_url = ?";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{pathImage});
        ImageDetect imageDetect = new ImageDetect();
        // Every matching row overwrites the result, so the last row the cursor returns wins. Since
        // the query has no ORDER BY, which duplicate that is depends on SQLite.
        if (cursor.moveToFirst()) {
            do {
                try {
                    ImageDetect rowDetect = new ImageDetect();
                    rowDetect.setId(cursor.getInt(0));
                    rowDetect.setPathImage(cursor.getString(3));
                    rowDetect.setInfo(cursor.getString(4));
                    rowDetect.setTime(cursor.getString(5));
                    rowDetect.setIsPinned(cursor.getInt(6));
                    rowDetect.setIs_translate(cursor.getInt(7) != 0);
                    rowDetect.setDisplay_line(cursor.getInt(8) != 0);
                    rowDetect.setLang_detect(cursor.getString(9));
                    rowDetect.setIdHistory(cursor.getString(10));
                    String langFrom = cursor.getString(1);
                    String langTo = cursor.getString(2);
                    rowDetect.setLanguageFrom(Language.getLanguageFrom(context, langFrom));
                    rowDetect.setLanguageTo(Language.getLanguageTo(context, langTo));
                    imageDetect = rowDetect;
                } catch (Exception ignored) {

                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception ignored) {

        }
        return imageDetect;
    }


    /**
     * Only the first row matching lang_code is read. With no match, an empty Language is returned.
     * Columns 0 to 8 map to id, name, native name, speech code, voice code, offline code, code,
     * second code and service.
     */
    public Language getLang(Context context, String langCode) {
        String query = "SELECT * from lang where lang_code = ?;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{langCode});
        Language language = new Language();
        if (cursor.moveToFirst()) {
            try {
                language.setId(cursor.getInt(0));
                language.setLang_name(cursor.getString(1));
                language.setLang_name_native(cursor.getString(2));
                language.setSpeech_code(cursor.getString(3));
                language.setVoice_code(cursor.getString(4));
                language.setOffline_code(cursor.getString(5));
                language.setLang_code(cursor.getString(6));
                language.setLang_code2(cursor.getString(7));
                language.setService(cursor.getString(8));
            } catch (Exception ignored) {

            }
        }
        try {
            cursor.close();
        } catch (Exception ignored) {

        }
        return language;
    }
    public Language getLang(Context context, String langCode, String name) {
        String query = "SELECT * from lang where lang_code = ?;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{langCode});
        Language language = new Language();
        if (cursor.moveToFirst()) {
            try {
                language.setId(cursor.getInt(0));
                language.setLang_name(cursor.getString(1));
                language.setLang_name_native(cursor.getString(2));
                language.setSpeech_code(cursor.getString(3));
                language.setVoice_code(cursor.getString(4));
                language.setOffline_code(cursor.getString(5));
                language.setLang_code(cursor.getString(6));
                language.setLang_code2(cursor.getString(7));
                language.setService(cursor.getString(8));
            } catch (Exception ignored) {

            }
        }
        try {
            cursor.close();
        } catch (Exception ignored) {

        }
        return language;
    }

    /**
     * Looks a language up by primary key. The int is bound as its decimal string, because rawQuery
     * only takes string arguments.
     */
    public Language getLang(Context context, int id) {
        String query = "SELECT * from lang where id = ?;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(id)});
        Language language = new Language();
        if (cursor.moveToFirst()) {
            try {
                language.setId(cursor.getInt(0));
                language.setLang_name(cursor.getString(1));
                language.setLang_name_native(cursor.getString(2));
                language.setSpeech_code(cursor.getString(3));
                language.setVoice_code(cursor.getString(4));
                language.setOffline_code(cursor.getString(5));
                language.setLang_code(cursor.getString(6));
                language.setLang_code2(cursor.getString(7));
                language.setService(cursor.getString(8));
            } catch (Exception ignored) {

            }
        }
        try {
            cursor.close();
        } catch (Exception ignored) {

        }
        return language;
    }

    /**
     * Adds a history row and returns its new id. The pin and flag columns are not written here, so
     * they take the table's own values.
     */
    public int insertRecentImage(ImageDetect imageDetect) {
        ContentValues values = new ContentValues();
        // The special source code "detect_language" is stored bare. Any other code is stored
        // joined to the language's main name, so code "en" with name "English" becomes
        // "en_English".
        if (imageDetect.getLanguageFrom().getLang_code().equals("detect_language")) {
            values.put("lang_from_code", imageDetect.getLanguageFrom().getLang_code());
        } else
            values.put("lang_from_code", imageDetect.getLanguageFrom().getLang_code() + "_" + imageDetect.getLanguageFrom().getLang_name_main());
        // The target language is always stored in the joined code_name form.
        values.put("lang_to_code", imageDetect.getLanguageTo().getLang_code() + "_" + imageDetect.getLanguageTo().getLang_name_main());
        values.put("image_url", imageDetect.getPathImage());
        values.put("info_image", imageDetect.getInfo());
        values.put("time", imageDetect.getTime());
        values.put("lang_detect", imageDetect.getLang_detect());
        values.put("id_history", imageDetect.getIdHistory());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and the long is narrowed
        // to int here.
        return (int) database.getWritableDatabase().insert("history", "id", values);
    }

    /**
     * Changes only image_url on the row with this id. It returns the number of rows updated, which
     * is 0 when the id does not exist.
     */
    public int updateUrlRecent(ImageDetect image) {
        ContentValues values = new ContentValues();


        values.put("image_url", image.getPathImage());
        return database.getWritableDatabase().update("history", values, "id = ?", new String[]{String.valueOf(image.getId())});
    }

    /**
     * Adds one conversation part and returns its row id, or -1 if the insert reports failure.
     */
    public int insertImageRolePart(RolePart part) {
        // This local variable shadows the static field, so this.database is needed to reach the
        // helper.
        SQLiteDatabase database = this.database.getWritableDatabase();
        database.beginTransaction();
        int id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("role", part.getRole());
            values.put("text", part.getText());
            values.put("image_url", part.getImage());
            values.put("id_object", part.getIdObject());
            id = (int) database.insert("chat_history", "id", values);

            // Marking success before endTransaction commits the insert. If insert throws, the
            // transaction ends without this mark and rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    /**
     * Removes every part of one conversation except its 'resolved' rows, so the resolved lookups
     * further down still find them afterwards.
     */
    public void deleteImageRolePart(String idObject) {
        SQLiteDatabase database = this.database.getWritableDatabase();
        database.beginTransaction();

        try {
            database.delete("chat_history", "id_object = ? and role != 'resolved'", new String[]{idObject});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes only the time column for this id and returns the number of rows changed.
     */
    public int updateTimeRecent(ImageDetect image) {
        ContentValues values = new ContentValues();


        values.put("time", image.getTime());
        return database.getWritableDatabase().update("history", values, "id = ?", new String[]{String.valueOf(image.getId())});
    }


    /**
     * Sets the time of the history row with this id, as updateTimeRecent does.
     */
    public int updateImageDetectTime(int id, String time) {
        ImageDetect image = new ImageDetect();
        image.setId(id);
        image.setTime(time);
        return updateTimeRecent(image);
    }

    /**
     * Stores the pin value as given. Only a value of 1 is picked up by getPinnedDetect.
     */
    public int updatePinned(ImageDetect image) {
        ContentValues values = new ContentValues();

        values.put("is_pinned", image.getIsPinned());
        return database.getWritableDatabase().update("history", values, "id = ?", new String[]{String.valueOf(image.getId())});
    }

    /**
     * Deletes the history row by id alone. Any chat_history rows are left in place.
     */
    public int deleteImageDetectTranslateInfo(ImageDetect image) {
        return database.getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(image.getId())});
    }

    /**
     * Returns one entry per conversation: its lowest-id row, which is the earliest part inserted.
     * For example, if id_object A has rows 5 (user), 6 and 7 (resolved), row 5 is returned. A
     * conversation whose lowest-id row is 'resolved' gives no entry at all.
     */
    public List<RolePart> getAllListChat() {
        List<RolePart> list = new ArrayList<>();

        String query = "SELECT * FROM chat_history WHERE role != \"resolved\" AND id IN ( SELECT MIN(id) FROM chat_history GROUP BY id_object)";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // chat_history columns by position: 0 id, 1 role, 2 text, 3 image path, 4
                // id_object.
                int id = cursor.getInt(0);
                String text = cursor.getString(2);
                String image = cursor.getString(3);
                String role = cursor.getString(1);
                String idObject = cursor.getString(4);
                RolePart rolePart = new RolePart(id, role, text, image, idObject);

                list.add(rolePart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Returns the newest resolved row for the conversation, the one with the highest id, or null
     * if there is none. This differs from the history and lang lookups, which return empty
     * objects.
     */
    public RolePart getHisResolvedByIdObject(String idObject) {
        RolePart resolved = null;
        String query = "SELECT * FROM chat_history WHERE role == 'resolved' AND id_object = ? order by id desc;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{idObject});
        if (cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            String text = cursor.getString(2);
            String image = cursor.getString(3);
            String role = cursor.getString(1);
            // The four-argument constructor leaves id_object unset, so it is copied in from the
            // argument.
            RolePart rolePart = new RolePart(id, role, text, image);
            rolePart.setIdObject(idObject);
            resolved = rolePart;
        }
        cursor.close();
        return resolved;
    }

    /**
     * Returns all non-resolved parts of one conversation. There is no ORDER BY, so the order is up
     * to SQLite, and the parts are built without their id_object.
     */
    public List<RolePart> getImageChatByIdObject(String idObject) {
        List<RolePart> list = new ArrayList<>();
        String query = "SELECT * FROM chat_history WHERE role != 'resolved' AND id_object = ?";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{idObject});
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String text = cursor.getString(2);
                String image = cursor.getString(3);
                String role = cursor.getString(1);
                RolePart rolePart = new RolePart(id, role, text, image);

                list.add(rolePart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Lists languages whose settings_lang is 2 and whose service text contains a fixed substring.
     * SQLite's LIKE compares ASCII letters without regard to case. Rows that throw while being
     * read are skipped.
     */
    public ArrayList<Language> getListLanguageStart( ) {
        String query = "SELECT * from lang where settings_lang = 2 and service like '%amazon%';";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{});
        ArrayList<Language> mLang = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                try {
                    Language language = new Language();
                    language.setId(cursor.getInt(0));
                    language.setLang_name(cursor.getString(1));
                    language.setLang_name_native(cursor.getString(2));
                    language.setSpeech_code(cursor.getString(3));
                    language.setVoice_code(cursor.getString(4));
                    language.setOffline_code(cursor.getString(5));
                    language.setLang_code(cursor.getString(6));
                    language.setLang_code2(cursor.getString(7));
                    language.setService(cursor.getString(8));
                    mLang.add(language);
                } catch (Exception ignored) {

                }
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception ignored) {

        }

        return mLang;
    }



    /**
     * Returns every resolved row of the conversation, newest first, each tagged with the
     * id_object. The result is an empty list, never null, when there are none.
     */
    public List<RolePart> getListHisResolvedByIdObject(String idObject) {
        ArrayList<RolePart> list = new ArrayList<>();
        String query = "SELECT * FROM chat_history WHERE role == 'resolved' AND id_object = ? order by id desc;";
        Cursor cursor = database.getReadableDatabase().rawQuery(query, new String[]{idObject});
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String text = cursor.getString(2);
                String image = cursor.getString(3);
                String role = cursor.getString(1);
                RolePart rolePart = new RolePart(id, role, text, image);
                rolePart.setIdObject(idObject);
                list.add(rolePart);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
