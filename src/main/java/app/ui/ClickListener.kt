/*
 * Serves as one View.OnClickListener for many screens and picks the work to run from an integer
 * type fixed at construction. Most types pass the two captured values straight to a static handler
 * on another class. The element-table types instead store a name in private SharedPreferences and
 * then start the next activity. Every type outside 0 to 9 opens argument as a URL in a custom tab
 * on owner's Context.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.dialog.AlertDialog2
import app.table.data.IsotopeItem
import com.ads.control.activity.SplashBaseActivity
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.dialog.ChatDialog
import com.elrotor.resolve.photo.ai.equations.adapter.ItemMoreAdapter
import com.elrotor.resolve.photo.ai.equations.adapter.ReactantItemAdapter
import com.elrotor.resolve.photo.ai.equations.model.ListReactItem
import com.elrotor.resolve.photo.ai.equations.model.SearchResult
import com.elrotor.resolve.photo.ai.libs.matisse.ui.ImageAlbumAdapter
import com.elrotor.resolve.photo.ai.libs.matisse.ui.MatisseActivity
import com.elrotor.resolve.photo.ai.screen.PaintActivity
import com.example.table.ElementInfoActivity
import com.example.table.IsotopesActivityExperimental
import com.example.table.MainPeriodicActivity
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Shared click listener; [type] selects the handler, [owner] and [argument] are its two captured values.
 */
class ClickListener(
    val type: Int,
    val owner: Any?,
    val argument: Any?
) :
    View.OnClickListener {
    /**
     * The casts of owner and argument must match the type given at construction, or the click throws
     * ClassCastException.
     */
    override fun onClick(v: View) {
        // Each branch casts owner and argument to the types that branch expects.
        when (type) {
            // For types 0 to 6 the clicked view is passed on as the handler's last argument.
            0 -> ChatDialog.onConfirmClick(owner as ChatDialog, argument as AppCompatEditText, v)

            1 -> ImageAlbumAdapter.ImageAlbumViewHolder.handleAlbumClick(
                owner as ImageAlbumAdapter.ImageAlbumViewHolder,
                argument as ImageAlbumAdapter.OnItemInteraction,
                v
            )

            2 -> MatisseActivity.handleViewClick(owner as MatisseActivity, argument as View, v)

            3 -> PaintActivity.toggleFrameHeight(owner as ImageView, argument as CardView, v)

            4 -> SplashBaseActivity.onNoNetworkDialogRetry(owner as SplashBaseActivity, argument as AlertDialog2, v)

            5 -> ItemMoreAdapter.handleItemClick(
                owner as ItemMoreAdapter,
                argument as SearchResult,
                v
            )

            6 -> ReactantItemAdapter.handleItemClick(
                owner as ReactantItemAdapter,
                argument as ListReactItem.BodyItem,
                v
            )

            7 -> {
                // Snackbar's action: the listener, then the bar closes.
                (argument as View.OnClickListener).onClick(v)
                (owner as Snackbar).dismiss()
            }

            8 -> {
                val context: Context = owner as MainPeriodicActivity
                val item = argument as IsotopeItem
                val intent = Intent(context, ElementInfoActivity::class.java)
                // Writes the element name under a shared key and then starts the element screen;
                // apply updates the in-memory preferences at once and saves them to disk in the
                // background.
                val sharedPreferences = context.getSharedPreferences("ElementSendAndLoad", Context.MODE_PRIVATE)
                val elementName = item.elementName
                val editor = sharedPreferences.edit()
                editor.putString("ElementSendAndLoadValue", elementName)
                editor.apply()
                context.startActivity(intent)
            }

            9 -> {
                val context: Context = owner as ElementInfoActivity
                val sharedPreferences = context.getSharedPreferences("ElementSendAndLoad", Context.MODE_PRIVATE)
                // A null argument throws NullPointerException here.
                val elementName = (argument as String?)!!
                // Lowercasing follows the device's default locale, so the stored name can differ
                // between locales.
                val lowercase = elementName.lowercase(Locale.getDefault())
                val editor = sharedPreferences.edit()
                editor.putString("ElementSendAndLoadValue", lowercase)
                editor.apply()
                // Stores the flag as the string "true" rather than as a boolean in a second
                // preferences file.
                val isoEditor = context.getSharedPreferences("send_Iso_pref", Context.MODE_PRIVATE).edit()
                isoEditor.putString("send_iso_value", "true")
                isoEditor.apply()
                context.startActivity(Intent(context, IsotopesActivityExperimental::class.java))
            }

            else -> {
                // Any type outside 0 to 9 lands here, so owner must be a Context and argument a URL
                // string.
                val context: Context = owner as Context
                // Uses the same colour resource for both the main and the secondary toolbar.
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorLightPrimary
                    )
                )
                builder.setSecondaryToolbarColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorLightPrimary
                    )
                )
                builder.setShowTitle(true)
                val customTabsIntent = builder.build()
                customTabsIntent.intent.data = Uri.parse(argument as String)
                // MATCH_DEFAULT_ONLY limits the results to activities that accept the default
                // category for this view intent.
                val resolveInfos: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                    customTabsIntent.intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // Prefer Chrome when it is among the handlers for the URL
                for (resolveInfo in resolveInfos) {
                    val packageName: String = resolveInfo.activityInfo.packageName
                    if (TextUtils.equals(packageName, "com.android.chrome")) {
                        // Pinning the package makes the tab open only in that browser; the loop
                        // does not stop early, but the same package is set on every match.
                        customTabsIntent.intent.setPackage("com.android.chrome")
                    }
                }
                val data: Uri? = customTabsIntent.intent.data
                // The data was set from Uri.parse just above, so launchUrl runs with the parsed
                // URL.
                data?.let { customTabsIntent.launchUrl(context, it) }
            }
        }
    }
}
