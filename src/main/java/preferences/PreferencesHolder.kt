package preferences

import android.content.Context
import android.content.SharedPreferences

/** Holds one named preference file, such as "Hide_Preference". */
class PreferencesHolder(context: Context, name: String) {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
