/*
 * Runs the app's home screen: a navigation drawer, two tabs that swap a recent or pinned list
 * fragment into one container, a row of tool buttons, and a search field with live suggestions.
 * Most buttons do not open their screen directly; they pass a listener object, built from this
 * activity and an integer, to the ad manager or the permission helper, and the companion's static
 * functions take the activity as an argument to open screens, handle permission outcomes and run
 * search steps. Images reach a crop screen either from a result intent of type "Paint" or from the
 * gallery picker's request 1369, and the crop result returns under request 69. onCreate must run
 * first, because the drawer, search views, view model and result launcher are set there and later
 * read with !!.
 */
package com.elrotor.resolve.photo.ai.screen

import base.AdsManager
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GravityCompat
import androidx.core.widget.doOnTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ads.control.activity.InAppActivity
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.database.ChemistryTableData
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.equations.ui.ChemicalEquationsActivity
import com.elrotor.resolve.photo.ai.equations.ui.ChemistryViewModel
import com.elrotor.resolve.photo.ai.equations.ui.DetailChemicalActivity
import com.elrotor.resolve.photo.ai.equations.ui.MainViewModelFactory
import com.elrotor.resolve.photo.ai.fragment.PinnedFragment
import com.elrotor.resolve.photo.ai.fragment.RecentFragment
import com.elrotor.resolve.photo.ai.libs.matisse.Matisse
import com.elrotor.resolve.photo.ai.libs.matisse.MimeType
import com.elrotor.resolve.photo.ai.libs.matisse.engine.impl.GlideEngine
import com.elrotor.resolve.photo.ai.libs.matisse.internal.entity.Item
import com.elrotor.resolve.photo.ai.models.ImageDetect
import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity
import com.elrotor.resolve.photo.ai.utils.FileUtil
import com.elrotor.resolve.photo.ai.utils.SettingDialog
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.example.table.MainPeriodicActivity
import com.google.gson.Gson
import com.rey.material.widget.ImageView
import com.rey.material.widget.TextView
import com.yalantis.ucrop.UCropActivity
import crop.CropIntentBuilder
import app.ui2.ExitDialog
import app.ui2.RatingDialog
import app.ads.AdManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.json.JSONArray
import permission.PermissionHelper
import app.di.AppPrefs
import app.listeners.HomeActivityCallbacks
import app.listeners.HomeActivityTask
import app.listeners.HomeIntentCallbacks
import app.listeners.FocusChangeListener
import app.listeners.HomeClickListener
import app.listeners.HomeDismissListener
import app.listeners.HomeItemClickListener

class HomeActivity : BaseActivity() {
    /**
     * Set in onCreate and then dereferenced with !! by the click branches, gotoPremium,
     * onBackPressed and openNavDrawer, so none of those may run before onCreate.
     */
    private var drawer: DrawerLayout? = null
    var gson: Gson = Gson()
    private var imgTabRecent: AppCompatImageView? = null
    private var imgTabPinned: AppCompatImageView? = null
    private var tvTabRecent: TextView? = null
    private var tvTabPinned: TextView? = null
    /**
     * Both fragments are created once in onCreate and reused, so each tab switch puts the same
     * instance back into the container rather than building a new one.
     */
    private var recentFragment: RecentFragment? = null
    private var pinnedFragment: PinnedFragment? = null
    private var recentSelectImage: Uri? = null
    /**
     * One listener serves every button registered in onCreate and is also reached through
     * handleNavClick. The drawer items first close whichever drawer side is open; because `when`
     * takes the first match, START wins over END and at most one side closes per click.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.btn_share_app -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                try {
                    var shareIntent = Intent(android.content.Intent.ACTION_SEND)
                    shareIntent.setType("text/plain")
                    shareIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT,
                        resources.getString(R.string.app_name)
                    )
                    // trimIndent drops the blank first and last lines and strips the shared
                    // indent, which leaves a newline, the app name and a blank line. The store
                    // link appended below therefore sits on its own line after a gap.
                    val shareText = ("\n                        \n                        " +
                            resources.getString(R.string.app_name) +
                            "\n                        \n                        \n                        ").trimIndent()
                    shareIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        shareText + "https://play.google.com/store/apps/details?id=$packageName"
                    )
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            resources.getString(R.string.menu_share_content)
                        )
                    )
                    AdsManager.getInstance().appOpenManager.setAppResumeEnabled(true)
                } catch (e: Exception) {
                }
            }

            R.id.btn_feedback_app -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                // The first attempt targets one fixed mail app package with an HTML type. If
                // startActivity throws, for example ActivityNotFoundException when that package is
                // missing, the catch rebuilds the same message as text/plain and opens a chooser
                // over every app that can handle it.
                try {
                    val mailIntent = Intent(android.content.Intent.ACTION_SEND)
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_feedback)))
                    mailIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT,
                        resources.getString(R.string.menu_help_title)
                    )
                    mailIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        resources.getString(R.string.menu_help_detail)
                    )
                    mailIntent.type = "text/html"
                    mailIntent.setPackage("com.google.android.gm")
                    startActivity(mailIntent)
                    AdsManager.getInstance().appOpenManager.setAppResumeEnabled(true)
                } catch (ex: Exception) {
                    val mailIntent = Intent(android.content.Intent.ACTION_SEND)
                    mailIntent.type = "text/plain"
                    mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_feedback)))
                    mailIntent.putExtra(
                        android.content.Intent.EXTRA_SUBJECT,
                        resources.getString(R.string.menu_help_title)
                    )
                    mailIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        resources.getString(R.string.menu_help_detail)
                    )
                    startActivity(
                        Intent.createChooser(
                            mailIntent,
                            resources.getString(R.string.menu_help_title)
                        )
                    )
                    AdsManager.getInstance().appOpenManager.setAppResumeEnabled(true)
                }
            }

            R.id.btn_rate_app -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                RatingDialog(this).show()
            }

            R.id.btn_premium, R.id.ln_premium -> {
                gotoPremium()
            }

            R.id.btn_more_app -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                // The market: scheme is tried first. Only ActivityNotFoundException, thrown when
                // nothing handles that scheme, leads to the https store page with the same
                // developer id.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=" + getString(R.string.store))
                        )
                    )
                    AdsManager.getInstance().appOpenManager.setAppResumeEnabled(true)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.store))
                        )
                    )
                    AdsManager.getInstance().appOpenManager.setAppResumeEnabled(true)
                }
            }

            R.id.btn_settings -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                // The settings, language, voice, paint, predict and chat buttons start nothing
                // themselves. Each one hands the ad manager a HomeActivityCallbacks with a
                // different integer, so what happens next depends on that listener.
                AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 7))
            }

            R.id.btn_change_lang -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 10))
            }

            R.id.btn_voice_trans -> {
                when {
                    drawer!!.isDrawerOpen(GravityCompat.START) -> {
                        drawer!!.closeDrawer(GravityCompat.START)
                    }

                    drawer!!.isDrawerOpen(GravityCompat.END) -> {
                        drawer!!.closeDrawer(GravityCompat.END)
                    }
                }
                AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 3))
            }

            R.id.btn_camera -> {
                chooseCamera()
            }

            R.id.btn_image -> {
                selectImage()
            }

            // Tab highlighting is set by hand: the selected tab gets the blue icon and #3F91FF
            // text, and the other gets the plain icon and #1E1E1E text. Both tabs must be updated
            // together so that only one looks selected.
            R.id.btn_pinned -> {
                imgTabRecent!!.setImageResource(R.drawable.ic_recent)
                tvTabPinned!!.setTextColor(Color.parseColor("#3F91FF"))
                imgTabPinned!!.setImageResource(R.drawable.ic_pinned_select)
                tvTabRecent!!.setTextColor(Color.parseColor("#1E1E1E"))
                loadFragment(pinnedFragment)
            }

            R.id.btn_recent -> {
                imgTabRecent!!.setImageResource(R.drawable.ic_recent_select)
                tvTabRecent!!.setTextColor(Color.parseColor("#3F91FF"))
                imgTabPinned!!.setImageResource(R.drawable.ic_pinned)
                tvTabPinned!!.setTextColor(Color.parseColor("#1E1E1E"))
                loadFragment(recentFragment)
            }

            R.id.btn_paint -> {
                AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 4))
            }

            R.id.btn_predict -> {
                AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 1))
            }

            // The task is posted on the drawer with a 10 ms delay so it runs after this click
            // returns. Through drawer?., nothing is posted if the drawer is null.
            R.id.btn_home -> {
                drawer?.postDelayed(
                    HomeActivityTask(this, 4),
                    10
                )
            }

            R.id.btn_ai_chat -> {
                AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 0))
            }

            // Unlike the other tool buttons, this one starts its screen at once, with no ad call
            // in between.
            R.id.btn_equations -> {
                startActivity(Intent(this, ChemicalEquationsActivity::class.java))
            }
        }
    }

    /**
     * The whole lookup runs inside the ad callback, so the history record is read only once the ad
     * step finishes. The record is found through imageDetect.idHistory, while "history_id_image"
     * carries imageDetect.id. The two ids travel separately along with the full parcelable.
     */
    fun selectImage(imageDetect: ImageDetect) {
        AdManager.getInstance().showInterstitial {
            val bundle = Bundle()
            val rolePart = DataManager.getInstance(this).getHisResolvedByIdObject(imageDetect.idHistory)
            val intent = Intent(this, MathResultActivity::class.java)
            intent.putExtra("url_path", rolePart.image)
            intent.putExtra("result_math", rolePart.text)
            intent.putExtra("idObject", rolePart.idObject)
            intent.putExtra("history_id_image", imageDetect.id)
            bundle.putParcelable("imageDetect", imageDetect)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Filled in onCreate because the result API needs registration before the activity reaches
     * STARTED. Every screen opened through it (chat, paint, settings, camera, in-app purchase)
     * returns to processData, but only when the result code is RESULT_OK.
     */
    private var launchSomeActivity: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chemistry_activity_home)
        drawer = findViewById(R.id.drawer_layout)
        imgTabRecent = findViewById(R.id.img_tab_recent)
        imgTabPinned = findViewById(R.id.img_tab_pinned)
        tvTabRecent = findViewById(R.id.tv_tab_recent)
        tvTabPinned = findViewById(R.id.tv_tab_pinned)

        // These must exist before loadFragment(recentFragment) further down, because loadFragment
        // throws on null.
        recentFragment = RecentFragment()
        pinnedFragment = PinnedFragment()

        setUpToolBar(findViewById(R.id.btn_home))
        setUpToolBar(findViewById(R.id.btn_ai_chat))
        setUpToolBar(findViewById(R.id.btn_image))
        // The search views are looked up here, ahead of initText and the delayed task, because
        // initText reads edt_search with !!.
        btn_search = findViewById(R.id.btn_search)
        edt_search = findViewById(R.id.edt_search)
        // The no-argument Handler binds to the looper of the calling thread, here the main thread.
        // The 200 ms delay lets the first layout pass happen before the task runs.
        Handler().postDelayed(HomeActivityTask(this, 0), 200)
        setUpToolBar(findViewById(R.id.btn_premium))
        findViewById<View>(R.id.btn_home).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_ai_chat).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_image).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_recent).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_pinned).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_camera).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_feedback_app).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_more_app).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_share_app).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_rate_app).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_premium).setOnClickListener(onClickListener)
        findViewById<View>(R.id.ln_premium).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_voice_trans).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_settings).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_change_lang).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_paint).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_predict).setOnClickListener(onClickListener)
        findViewById<View>(R.id.btn_equations).setOnClickListener(onClickListener)
        launchSomeActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                processData(result.data)
            }
        }
        // Recent is the tab shown at start. Tab switches use replace without a back stack entry,
        // so they never add to backStackEntryCount.
        loadFragment(recentFragment)

        // Premium entry points stay hidden after a purchase. Otherwise they show only while the
        // "enable_iap" flag is on, and any other state hides both.
        if (AppPrefs.isPurchased()) {
            findViewById<View>(R.id.btn_premium).visibility = View.GONE
            findViewById<View>(R.id.ln_premium).visibility = View.GONE
        } else if (AppPrefs.isEnabled("enable_iap")) {
            findViewById<View>(R.id.btn_premium).visibility = View.VISIBLE
            findViewById<View>(R.id.ln_premium).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.btn_premium).visibility = View.GONE
            findViewById<View>(R.id.ln_premium).visibility = View.GONE
        }
        // The task is posted rather than run inline, so it starts only after onCreate has returned
        // and the layout is attached.
        if (AppPrefs.getBoolean("start_camera")) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(HomeActivityTask(this, 1), 10)
        }
        if (HomeActivity::class.java.toString()
                .contains("HomeActivity")
            || HomeActivity::class.java.toString().contains("MainActivity")
        ) {
            // Task 2 is posted only when checkShowDialogNewApp is false and checkShowDialogVip is
            // true.
            if (!checkShowDialogNewApp()) {
                if (checkShowDialogVip()) {
                    Handler().postDelayed(HomeActivityTask(this, 2), 10)
                }
            }
        }
        // viewModel is lateinit, so fetchSuggestionsFromServer would throw
        // UninitializedPropertyAccessException if it ran before this call.
        initViewModel()
        initText()
        val rootView = findViewById<View>(R.id.rlt_home)
        // Runs on every layout pass. The keyboard counts as shown when the hidden strip below the
        // visible frame is over 20% of the root height. For example, a root of 2000 px with
        // visibleFrame.bottom 1400 gives 600 > 400, so ads are hidden; with visibleFrame.bottom 1900 it gives 100, so
        // ads are shown.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleFrame = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            val screenHeight: Int = rootView.rootView.height
            val keypadHeight = screenHeight - visibleFrame.bottom
            if (keypadHeight > screenHeight * 0.2) {
                Log.d("Keyboard", "Hiển thị")
                hideAds()
            } else {
                showAds()
            }
        }
        // checkShowDialogNewApp is called again here, apart from the earlier call, and task 3 is
        // posted only when this call returns false.
        if (!checkShowDialogNewApp()) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(HomeActivityTask(this, 3), 10)
        }
    }

    /**
     * With camera permission already granted, code 9 goes to the ad manager; otherwise the
     * permission request gets a listener with code 11. onCameraPermissionResult opens the camera
     * screen when everything is granted and shows the settings dialog when anything is denied.
     */
    fun chooseCamera() {
        if (PermissionHelper.isGranted(this, Manifest.permission.CAMERA)) {
            AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 9))
        } else {
            PermissionHelper.with(this).request(Manifest.permission.CAMERA)
                .result(HomeActivityCallbacks(this, 11))
        }
    }

    /**
     * fragment!! throws NullPointerException if the fragments are not yet built. commit() queues
     * the transaction instead of running it, and after onSaveInstanceState it throws
     * IllegalStateException.
     */
    private fun loadFragment(fragment: Fragment?) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_container, fragment!!)
        transaction.commit()
    }

    /**
     * Dispatches on the "Type" extra of a RESULT_OK result. data!! throws when a screen returns OK
     * with no intent, a missing "Type" returns at once, and values other than Image, Camera,
     * InputCamera and Paint are ignored.
     */
    private fun processData(data: Intent?) {
        if (data!!.getStringExtra("Type") == null) return
        if (data.getStringExtra("Type") == "Image") {
            selectImage()
        } else if (data.getStringExtra("Type") == "Camera") {
            // This mirrors selectImage's permission choice, but its listeners carry the result
            // intent, with codes 0 to 3 covering granted or requested for each platform level. Any
            // exception is swallowed, so a failure here does nothing visible.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionHelper.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        AdManager.getInstance().showInterstitial(HomeIntentCallbacks(this, data, 0))
                    } else {
                        PermissionHelper.with(this@HomeActivity)
                            .request(Manifest.permission.READ_MEDIA_IMAGES)
                            .result(HomeIntentCallbacks(this, data, 1))
                    }
                } else {
                    if (PermissionHelper.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AdManager.getInstance().showInterstitial(HomeIntentCallbacks(this, data, 2))
                    } else {
                        PermissionHelper.with(this@HomeActivity)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .result(HomeIntentCallbacks(this, data, 3))
                    }
                }
            } catch (e: Exception) {
            }
        } else if (data.getStringExtra("Type") == "InputCamera") {
            chooseCamera()
        } else if (data.getStringExtra("Type") == "Paint") {
            cropCamera(data)
        }
    }

    /**
     * Reads the source image from the "UriImage" string extra and starts the crop screen on it,
     * writing the result as a new PNG in the app's image folder.
     */
    fun cropCamera(data: Intent?) {
        val uriImage = Uri.parse(data!!.getStringExtra("UriImage"))
        val appFolder = getString(R.string.app_name_folder)
        // The millisecond timestamp keeps output names distinct: with timestamp 1234 the file is
        // "<folder name>_Result_1234.png".
        val timestamp = System.currentTimeMillis()

        // The options ask for PNG at quality 100, free-style cropping, white toolbar and status
        // bar, and blue active controls. They are merged into the builder's own options before
        // going on the intent, so keys set here override the builder's same keys.
        val options = Bundle()
        options.putString(
            "com.writetext.onphoto.CompressionFormatName",
            Bitmap.CompressFormat.PNG.name
        ) // ← Ghi ra PNG
        options.putInt("com.writetext.onphoto.CompressionQuality", 100)
        options.putBoolean("com.writetext.onphoto.FreeStyleCrop", true)
        options.putInt("com.writetext.onphoto.ToolbarColor", Color.parseColor("#ffffff"))
        options.putInt("com.writetext.onphoto.StatusBarColor", Color.parseColor("#ffffff"))
        options.putInt(
            "com.writetext.onphoto.UcropColorControlsWidgetActive",
            Color.parseColor("#2F8DFE")
        )

        val uCrop = CropIntentBuilder.of(
            uriImage, Uri.fromFile(
                File(
                    FileUtil.getFolderImageApp(this),
                    "" + appFolder + "_Result_" + timestamp + ".png"
                )
            )
        )
        val uCropOptions = uCrop.options
        uCropOptions.putAll(options)
        val intent = uCrop.cropIntent
        // setClass fixes the target to UCropActivity whatever component the builder put on the
        // intent.
        intent.setClass(this, UCropActivity::class.java)
        intent.putExtras(uCropOptions)
        // This uses the older startActivityForResult, not the launcher, so the result comes back
        // in onActivityResult under 69 and never reaches processData.
        startActivityForResult(intent, 69)
    }

    /**
     * The drawer is closed even when the flag is off, in which case nothing else happens. A
     * purchase screen result goes through the launcher to processData.
     */
    fun gotoPremium() {
        when {
            drawer!!.isDrawerOpen(GravityCompat.START) -> {
                drawer!!.closeDrawer(GravityCompat.START)
            }

            drawer!!.isDrawerOpen(GravityCompat.END) -> {
                drawer!!.closeDrawer(GravityCompat.END)
            }
        }
        if (AppPrefs.isEnabled("enable_iap")) {
            val intent = Intent(this, InAppActivity::class.java)
            intent.putExtra("from_home", false)
            launchSomeActivity!!.launch(intent)
        }
    }

    var edt_search: AutoCompleteTextView? = null
    private var btn_search: ImageView? = null
    /**
     * Holds the coroutine started on each focus gain of the search field. Every gain stores a new
     * job in place of the old reference.
     */
    private var jobListnerTextChange: Job? = null
    fun getJobListnerTextChange(): Job? {
        return jobListnerTextChange
    }
    /**
     * Depends on edt_search being found in onCreate first, otherwise the !! throws.
     */
    private fun initText() {
        edt_search!!.onFocusChangeListener = FocusChangeListener(this, 0)
    }

    lateinit var viewModel: ChemistryViewModel
    private fun initViewModel() {

        // Khởi tạo ViewModel thủ công bằng Factory
        val factory = MainViewModelFactory()
        // With the activity as owner, the provider returns the same view model instance across
        // configuration changes and creates one through the factory only the first time.
        viewModel = ViewModelProvider(this, factory).get(ChemistryViewModel::class.java)
    }

    var isSearch = false
    /**
     * The suggestion dropdown is a popup tied to this window, so it is dismissed when the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        edt_search!!.dismissDropDown()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Back handling goes in order: close an open drawer, pop the fragment back stack, then the
     * exit flow. canShowExitDialog decides whether any dialog appears; while "show_rate" is still
     * false the rating dialog appears, otherwise the exit dialog. Any exception in that flow just
     * finishes the activity.
     */
    override fun onBackPressed() {
        when {
            drawer!!.isDrawerOpen(GravityCompat.START) -> {
                drawer!!.closeDrawer(GravityCompat.START)
            }

            drawer!!.isDrawerOpen(GravityCompat.END) -> {
                drawer!!.closeDrawer(GravityCompat.END)
            }

            supportFragmentManager.backStackEntryCount > 0 -> {
                super.onBackPressed()
            }

            else -> {
                try {
                    if (AppPrefs.canShowExitDialog(this)) {
                        if (!AppPrefs.getBooleanOrDefault("show_rate", false)) {
                            RatingDialog(this).show()
                        } else {
                            ExitDialog(this).show()
                        }
                    } else finish()
                } catch (e: Exception) {
                    finish()
                }
            }
        }
    }


    fun changeRuleLayoutHome(isGuide: Boolean) {
    }

    fun showHideGuide(show: Boolean) {
        changeRuleLayoutHome(show)
    }

    /**
     * Handles results of the two requests started with startActivityForResult: 69 from the crop
     * screen and 1369 from the gallery picker. Both pass only with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                69 -> {
                    AdManager.getInstance().showInterstitial(HomeIntentCallbacks(this, data))
                }

                // data!! and bundle!! throw if the picker returns OK with no extras. A missing
                // "item_image" is handled by the let, so nothing happens.
                1369 -> {
                    val bundle = data!!.extras
                    val item = bundle!!.getParcelable<Item>("item_image")
                    item?.let {
                        AdManager.getInstance().showInterstitial { _ ->
                            val uriImage = it.contentUri
                            recentSelectImage = null
                            val appFolder = getString(R.string.app_name_folder)
                            val timestamp = System.currentTimeMillis()

                            val options = Bundle()
                            options.putString(
                                "com.writetext.onphoto.CompressionFormatName",
                                Bitmap.CompressFormat.PNG.name
                            )
                            options.putInt("com.writetext.onphoto.CompressionQuality", 100)
                            options.putBoolean("com.writetext.onphoto.FreeStyleCrop", true)
                            options.putInt("com.writetext.onphoto.ToolbarColor", Color.parseColor("#ffffff"))
                            options.putInt("com.writetext.onphoto.StatusBarColor", Color.parseColor("#ffffff"))
                            options.putInt(
                                "com.writetext.onphoto.UcropColorControlsWidgetActive",
                                Color.parseColor("#2F8DFE")
                            )

                            // This builds the same crop request as cropCamera, with the same
                            // option keys, file naming and request code 69. A change to one must
                            // be copied to the other, or gallery picks and paint results would
                            // crop differently.
                            val uCrop = CropIntentBuilder.of(
                                uriImage, Uri.fromFile(
                                    File(
                                        FileUtil.getFolderImageApp(this),
                                        "" + appFolder + "_Result_" + timestamp + ".png"
                                    )
                                )
                            )
                            val uCropOptions = uCrop.options
                            uCropOptions.putAll(options)
                            val intent = uCrop.cropIntent
                            intent.setClass(this, UCropActivity::class.java)
                            intent.putExtras(uCropOptions)
                            startActivityForResult(intent, 69)
                        }
                    }
                }
            }
        }
        // This check runs separately from the RESULT_OK block and for any request code. data!!
        // throws if an error result carries no intent.
        if (resultCode == UCropActivity.RESULT_ERROR) {
            val error = data!!.getSerializableExtra("com.writetext.onphoto.Error") as Throwable?
            recentSelectImage = null
        }
    }

    /**
     * Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES, and older levels use
     * READ_EXTERNAL_STORAGE. Granted goes to the ad manager with code 2 or 5, a request is made
     * with code 8 or 6, and any exception is swallowed.
     */
    fun selectImage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (PermissionHelper.isGranted(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 2))
                } else {
                    PermissionHelper.with(this@HomeActivity)
                        .request(Manifest.permission.READ_MEDIA_IMAGES)
                        .result(HomeActivityCallbacks(this, 8))
                }
            } else {
                if (PermissionHelper.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AdManager.getInstance().showInterstitial(HomeActivityCallbacks(this, 5))
                } else {
                    PermissionHelper.with(this@HomeActivity)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .result(HomeActivityCallbacks(this, 6))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Captures the query that produced the current suggestions, so the selection handler can keep
     * the part typed before the last "+".
     */
    fun setListenerSelectedItem(query: String) {
        edt_search!!.onItemClickListener = HomeItemClickListener(this, query)
        edt_search!!.setOnDismissListener(HomeDismissListener())
    }

    /**
     * Each call builds a new adapter and opens the dropdown at once. The safe call skips
     * everything if the search field is not set.
     */
    fun setupSuggestionDropdown(suggestions: List<String>) {
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line, suggestions
        )
        edt_search?.let {
            it.setAdapter(adapter)
            it.showDropDown()
        }
    }

    /**
     * Expects a JSON array of objects that each have a "label" string. For example,
     * [{"label":"H2O"},{"label":"NaCl"}] gives ["H2O","NaCl"]. Malformed JSON or a missing label
     * throws JSONException, which is not caught here.
     */
    fun parseJsonToList(jsonString: String?): List<String> {
        val suggestions: MutableList<String> = ArrayList()
        val base = JSONArray(jsonString)
        for (i in 0 until base.length()) {
            val item = base.getJSONObject(i)
            val label = item.getString("label")
            suggestions.add(label)
        }
        return suggestions
    }



    @OptIn(FlowPreview::class)
    fun textChangesToFlow(view: AutoCompleteTextView): Flow<String> {
        // Each text change is offered with trySend, which does not suspend the text watcher. When
        // the collector is cancelled, awaitClose removes the watcher, so a cancelled search job
        // leaves no listener behind on the field.
        return callbackFlow {
            val watcher = view.doOnTextChanged { text, _, _, _ ->
                trySend(text.toString())
            }
            awaitClose { view.removeTextChangedListener(watcher) }
        }
            .debounce(500) // đợi người dùng dừng gõ 500ms
            .distinctUntilChanged()
    }

    /**
     * Returns at once on an empty query, which also leaves the search button without a listener. A
     * cached JSON string is shown straight away. Otherwise the view model's flow is collected, and
     * collect suspends until that flow completes, so the button listener below is attached only
     * afterwards.
     */
    suspend fun fetchSuggestionsFromServer(query: String) {
        if (query.isEmpty()) return

        // getInstance result is dereferenced with !! on the next call, so a null repository throws
        // NullPointerException.
        val chemRepo = ChemistryTableData.getInstance(this)

        // 4. Check cache → nếu có thì hiện luôn
        val cached = chemRepo!!.getAutoCompleteSearch(query)
        if (cached != null) {
            setupSuggestionDropdown(parseJsonToList(cached))
        } else {
            // The item-click listener is set again for each emitted batch, always with the same
            // query.
            viewModel.getAutocompleteServer(query).collect { rawSuggestions ->
                SuggestionsResponseCollector(this, query).emit(rawSuggestions)
                setListenerSelectedItem(query)
            }
        }
        if (query.isNotEmpty()) {
            btn_search!!.setOnClickListener(HomeClickListener(this, 0))
        }
    }


    /** The screen's lambdas as app.listeners call them (HomeActivityCallbacks, HomeActivityTask, ...). */
    companion object {
        /**
         * Opened through the launcher, so a RESULT_OK from chat comes back to processData.
         */
        @JvmStatic fun openChatScreen(activity: HomeActivity, shown: Boolean) {
            activity.launchSomeActivity!!.launch(Intent(activity, ChatActivity::class.java))
        }
        @JvmStatic fun launchChatActivity(activity: HomeActivity, shown: Boolean) = openChatScreen(activity, shown)
        /**
         * Started with a plain startActivity, so any result from the periodic table screen is not
         * handled here.
         */
        @JvmStatic fun openPeriodicTable(activity: HomeActivity, shown: Boolean) {
            activity.startActivity(Intent(activity, MainPeriodicActivity::class.java))
        }
        /**
         * The paint screen is launched for a result; processData reads the "Type" extra it returns
         * and handles "Paint" by cropping.
         */
        @JvmStatic fun launchPaintActivity(activity: HomeActivity, shown: Boolean) {
            activity.launchSomeActivity!!.launch(Intent(activity, PaintActivity::class.java))
        }
        @JvmStatic fun openSettings(activity: HomeActivity, shown: Boolean) {
            activity.launchSomeActivity!!.launch(Intent(activity, SettingsActivity::class.java))
        }
        @JvmStatic fun launchCameraActivity(activity: HomeActivity, shown: Boolean) {
            activity.launchSomeActivity!!.launch(Intent(activity, CameraActivity::class.java))
        }
        /**
         * The "settings" extra set to true goes with this launch, unlike the language selection
         * reached in other ways.
         */
        @JvmStatic fun openLanguageSelection(activity: HomeActivity, shown: Boolean) {
            val intent = Intent(activity, SelectLanguageStart::class.java)
            intent.putExtra("settings", true)
            activity.startActivity(intent)
        }
        /**
         * The picker is set to single image selection: images only, no selection counter, at most
         * one item, 0.85 thumbnail scale, no preview. Its result returns under 1369 to
         * onActivityResult.
         */
        @JvmStatic fun launchGalleryPicker(activity: HomeActivity, shown: Boolean) {
            Matisse.from(activity).choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .showPreview(false)
                .forResult(1369)
        }
        @JvmStatic fun pickImageDirect(activity: HomeActivity, shown: Boolean) = launchGalleryPicker(activity, shown)
        /**
         * Opens the picker only when every requested permission is granted. Any denial shows the
         * settings dialog, and the granted and denied lists are not read.
         */
        @JvmStatic fun onGalleryPermissionResult(activity: HomeActivity, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) {
            if (allGranted) launchGalleryPicker(activity, false) else SettingDialog.showSettingDialog(activity)
        }
        @JvmStatic fun onGalleryPermissionResultRetry(activity: HomeActivity, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) =
            onGalleryPermissionResult(activity, allGranted, granted, denied)
        /**
         * Same rule for the camera: all granted opens the camera screen, and otherwise the
         * settings dialog is shown.
         */
        @JvmStatic fun onCameraPermissionResult(activity: HomeActivity, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) {
            if (allGranted) launchCameraActivity(activity, false) else SettingDialog.showSettingDialog(activity)
        }
        /**
         * Both names run the same crop path, so they differ only in name.
         */
        @JvmStatic fun cropFromIntentDirect(intent: Intent?, activity: HomeActivity, shown: Boolean) = activity.cropCamera(intent)
        @JvmStatic fun cropFromIntent(intent: Intent?, activity: HomeActivity, shown: Boolean) = activity.cropCamera(intent)
        /**
         * The crop starts only when every permission is granted, using the result intent carried
         * with the request.
         */
        @JvmStatic fun onCropPermissionResult(activity: HomeActivity, intent: Intent?, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) {
            if (allGranted) activity.cropCamera(intent) else SettingDialog.showSettingDialog(activity)
        }
        @JvmStatic fun onCropPermissionOutcome(activity: HomeActivity, intent: Intent?, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) =
            onCropPermissionResult(activity, intent, allGranted, granted, denied)
        // Request 69's result: the cropped image opens in the edit screen.
        @JvmStatic fun openEditTranslate(intent: Intent?, activity: HomeActivity, shown: Boolean) {
            // Only the output address is taken from the crop result. It moves on as a string under
            // "url_path", and recentSelectImage is cleared after the edit screen starts.
            val outputUri = intent!!.getParcelableExtra<Uri>("com.writetext.onphoto.OutputUri")
            val edit = Intent(activity, EditTranslateActivityNew::class.java)
            val bundle = Bundle()
            bundle.putString("url_path", outputUri.toString())
            edit.putExtras(bundle)
            activity.startActivity(edit)
            activity.recentSelectImage = null
        }
        /**
         * Starts whatever intent it is given, as prepared by the caller.
         */
        @JvmStatic fun launchDetailIntent(intent: Intent?, activity: HomeActivity, shown: Boolean) = activity.startActivity(intent)
        /**
         * A 1000 ms pulse repeats with no end. The pivot is the button's centre, found by integer
         * division: a 49 x 48 button gives (24, 24). Before layout the size is 0, so the pivot
         * would be (0, 0).
         */
        @JvmStatic fun animateSearchButton(activity: HomeActivity) {
            // Chuyển pivot về giữa icon để zoom đều 2 bên
            YoYo.with(Techniques.Pulse)
                .duration(1000)
                .repeat(YoYo.INFINITE) // lặp vô hạn
                .pivot(((activity.btn_search!!.width / 2).toFloat()), (activity.btn_search!!.height / 2).toFloat()) // pivot giữa icon
                .repeatMode(-1)
                .playOn(activity.btn_search)
        }
        @JvmStatic fun openCamera(activity: HomeActivity) = activity.chooseCamera()
        @JvmStatic fun buyProIap(activity: HomeActivity) = activity.buyProIAP(false)
        /**
         * When "show_iap_home" is on, a set "show_iap_splash_success" flag uses up this one call.
         * For example, with the flag true, the first call clears it and shows nothing, and the
         * next call opens the purchase.
         */
        @JvmStatic fun showIapOnHome(activity: HomeActivity) {
            if (AppPrefs.isEnabled("show_iap_home")) {
                if (AppPrefs.getBoolean("show_iap_splash_success")) {
                    AppPrefs.putBoolean("show_iap_splash_success", false)
                } else {
                    activity.buyProIAP(false)
                }
            }
        }
        /**
         * Only the START side is opened here.
         */
        @JvmStatic fun openNavDrawer(activity: HomeActivity) = activity.drawer!!.openDrawer(GravityCompat.START)
        /**
         * Reuses the screen's single click listener, so the view id chooses the branch just as for
         * buttons registered in onCreate.
         */
        @JvmStatic fun handleNavClick(view: View?, activity: HomeActivity) = activity.onClickListener.onClick(view)
        /**
         * The text in the field when submit is pressed, blank included, becomes the "query" extra.
         * The detail screen starts through the ad listener with code 4, not directly.
         */
        @JvmStatic fun onSearchSubmit(view: View?, activity: HomeActivity) {
            val intent = Intent(activity, DetailChemicalActivity::class.java)
            intent.putExtra("query", activity.edt_search!!.text.toString())
            AdManager.getInstance().showInterstitial(HomeIntentCallbacks(activity, intent, 4))
        }
        /**
         * On focus gain, observeSearchText starts in lifecycleScope, so it is cancelled when the
         * activity is destroyed. On focus loss only the keyboard is hidden, and isSearch stays
         * true.
         */
        @JvmStatic fun onSearchFocusChanged(activity: HomeActivity, view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                activity.isSearch = true
                activity.jobListnerTextChange = activity.lifecycleScope.launch {
                    activity.observeSearchText()
                }
            } else {
                activity.hideKeyboard()
            }
        }
        /**
         * Used for a suggestion tap. If the query held "+", everything before the last "+" is
         * trimmed and kept in front of the choice. For example, query "H2 + O2 + Na" with "NaCl"
         * chosen gives prefix "H2 + O2" and text "H2 + O2 + NaCl"; a query with no "+" yields just
         * "NaCl".
         */
        @JvmStatic fun onSuggestionSelected(query: String, activity: HomeActivity, parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            var selected = parent.getItemAtPosition(position) as String

            // Nếu có dấu + → bỏ tất cả sau + rồi cộng vào item chọn
            val prefix: String =
                if (query.contains("+")) query.substringBeforeLast("+").trim { it <= ' ' } else ""
            if (prefix.isNotEmpty()) {
                selected = "$prefix + $selected"
            }

            // setSelection with the text's length moves the cursor to the end, so further typing
            // appends to the chosen item.
            activity.edt_search!!.setText(selected)
            activity.edt_search!!.setSelection(selected.length)

            // This coroutine runs in a fresh Main scope, so it is not cancelled with the
            // activity's lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                activity.hideSearchKeyboard()
            }
            // Clearing focus takes the caret out of the field after the text has been set.
            activity.edt_search!!.clearFocus()
        }
        @JvmStatic fun doNothing() {}
    }
}
