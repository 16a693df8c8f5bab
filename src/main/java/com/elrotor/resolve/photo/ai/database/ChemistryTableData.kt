/*
 * Looks up the data_json text stored for a name in the single table of a bundled SQLite database,
 * reached through one shared helper instance.
 */
package com.elrotor.resolve.photo.ai.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dbhelper.DatabaseHelper

class ChemistryTableData private constructor(
    context: Context,
    dbName: String = "chemistry_sqlite.db",
    factory: SQLiteDatabase.CursorFactory? = null,
    dbVersion: Int = 1
) : DatabaseHelper(context, dbName, factory, dbVersion) {

    /**
     * Runs on the IO dispatcher, matches the name without regard to case and returns data_json
     * from the first matching row, or null when no row matches.
     */
    suspend fun getAutoCompleteSearch(name: String): String? =
        withContext(Dispatchers.IO) { synchronized(this@ChemistryTableData) {
            // One lookup at a time: each closes the shared database, which another's query still uses.
            val db = readableDatabase
            val cursor = db.rawQuery(
                "SELECT data_json FROM single WHERE name = ? COLLATE NOCASE",
                arrayOf(name)
            )
            val value = if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow("data_json"))
            } else {
                null
            }
            cursor.close()
            db.close()
            value
        } }

    companion object {
        private var database: ChemistryTableData? = null
        /**
         * Later calls reuse the first instance and ignore their context argument.
         */
        fun getInstance(context: Context): ChemistryTableData {
            return database ?: ChemistryTableData(context).also {
                database = it
            }
        }
    }
}
