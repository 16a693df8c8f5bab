/*
 * Shows one picked image, sends it as base64 with a text prompt to the conversation API, and on an
 * answer saves it to the recent list and opens MathResultActivity. New images come from the
 * camera, paint and gallery screens, each passing through the uCrop screen, whose output becomes
 * url_path and is loaded again. The listener classes in app.listeners and ChatDialogAdCallback
 * route clicks, permission answers and ad callbacks into the companion functions by integer index.
 * A per-user counter in AppPrefs, checked against remote config, limits solves for users who are
 * not premium. onCreate must bind the views and DataManager before the first image load, since
 * that load uses both.
 */
package com.elrotor.resolve.photo.ai.screen

import app.ads.AdManager
import dialog.ActionHost
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.customview.photoview.PhotoView
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.dialog.ChatDialog
import com.elrotor.resolve.photo.ai.dialog.GuideEditingDialog
import com.elrotor.resolve.photo.ai.dialog.LoadingDialog
import com.elrotor.resolve.photo.ai.dialog.NoTextFoundDialog
import com.elrotor.resolve.photo.ai.dialog.TranslateErrorDialog
import com.elrotor.resolve.photo.ai.libs.matisse.Matisse
import com.elrotor.resolve.photo.ai.libs.matisse.MimeType
import com.elrotor.resolve.photo.ai.libs.matisse.engine.impl.GlideEngine
import com.elrotor.resolve.photo.ai.libs.matisse.internal.entity.Item
import com.elrotor.resolve.photo.ai.models.ImageDetect
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse
import com.elrotor.resolve.photo.ai.models.chat.ImageBase64
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.elrotor.resolve.photo.ai.repository.AppRepository
import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity
import com.elrotor.resolve.photo.ai.utils.FileUtil
import com.elrotor.resolve.photo.ai.utils.MyConstant
import com.elrotor.resolve.photo.ai.utils.SettingDialog
import com.elrotor.resolve.photo.ai.utils.Toolbox
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.rey.material.widget.RelativeLayout
import com.yalantis.ucrop.UCropActivity
import crop.CropIntentBuilder
import app.di.AppPrefs
import app.listeners.EditTranslateCallbacks
import app.listeners.EditTranslateClickListener
import app.listeners.EditTranslateTaggedClickListener
import app.listeners.EditTranslateTask
import app.listeners.LayoutTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The screen's state is url_path, the imageDetect history record and idObject; the resolve,
 * history and chat steps all read these three.
 */
class EditTranslateActivityNew : BaseActivity(), View.OnClickListener {
    private var appRepository: AppRepository? = null
    private var contentView: ConstraintLayout? = null
    private var ctLayoutLoading: ConstraintLayout? = null
    private var dataManager: DataManager? = null
    private var imagesJson: String? = null
    private var isRunning = false
    private var ivBack: ImageView? = null
    private var ivBackground: PhotoView? = null
    private var launchSomeActivity: ActivityResultLauncher<Intent>? = null
    private var loImage: View? = null
    private var loadingDialog: LoadingDialog? = null
    private var ltLoading: LottieAnimationView? = null
    private var ltLoadingScan: LottieAnimationView? = null
    var maxHeight = 0
    var maxWidth = 0
    private var metrics: DisplayMetrics? = null
    /**
     * URI string of the image now shown; onCreate sets it from the extras and each finished crop
     * replaces it.
     */
    var url_path: String? = null
    /**
     * History record for this image; an id of 0 means it has no row in the recent table yet.
     */
    var imageDetect = ImageDetect()
    private val gson = Gson()
    /**
     * Made once per activity instance and used in the saved role part, the recent record and the
     * conversation request, so all three share one key.
     */
    val idObject: String = MyConstant.generateUniqueString()

    /**
     * Read once when the activity is built, so a token changed later is not seen by this instance.
     */
    private val token = AppPrefs.getToken()

    private fun initControl() {
        ivBack?.setOnClickListener(EditTranslateClickListener(this, 0))
        ivBackground!!.setOnMatrixChangeListener { }
    }

    private fun initData() {
        metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
    }

    /**
     * Saves the answer in history. The first time, it stores the role part and then the recent
     * record. Later calls only refresh the record's time.
     */
    fun insertImageToRecent(result: String) {
        // onCreate loads imageDetect by url_path, so a non-zero id means this image already has a
        // recent entry.
        if (imageDetect.id == 0) {
            // The recent record is built only when the role part insert returns a row id above 0;
            // otherwise nothing more is saved.
            if (dataManager!!.insertImageRolePart(
                    RolePart(
                        "resolved",
                        result,
                        url_path,
                        idObject
                    )
                ) > 0
            ) {
                val dateFormat: DateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date = Date()
                imageDetect.time = dateFormat.format(date)
                // Both source and target language come from the one selected language, so from and
                // to are the same here.
                val language = dataManager!!.getLang(this, AppPrefs.getInt("lang_select_id"))
                imageDetect.info = ""
                imageDetect.lang_detect = language.lang_code
                imageDetect.languageFrom = language
                imageDetect.languageTo = language
                imageDetect.idHistory = idObject
                // Keeping the returned row id makes later calls take the update branch and lets
                // the result screen get history_id_image.
                val insertedId = dataManager!!.insertRecentImage(imageDetect).toLong()
                imageDetect.id = insertedId.toInt()
            }
        } else {
            dataManager!!.updateTimeRecent(imageDetect)
        }
    }

    /**
     * Loads url_path into the photo view, scaled to fit the image container, and records the path
     * on the history entry.
     */
    private fun loadBackgroundImage() {
        // The blur dialog opened here is closed by hideLoading one second after the image is
        // ready, or at once when it fails to load.
        showLoading(true, true)
        Glide.with(this).load(url_path).apply(RequestOptions()).listener(object :
            RequestListener<Drawable> {
            // Returning false lets Glide go on with its own failure handling on the target after
            // the dialog is closed.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                hideLoading()
                return false
            }

            // Returning true tells Glide the resource is handled here, so only the resized bitmap
            // set below is shown, not the full-size drawable.
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The container's size at the moment the image arrives is the limit for the
                // resize; the view must already be laid out for this to be non-zero.
                maxHeight = loImage!!.height
                maxWidth = loImage!!.width
                val bitmap = Bitmap.createBitmap((resource as BitmapDrawable).bitmap)
                val sizeInfo =
                    Toolbox.getNewSizeBtm(maxWidth, maxHeight, bitmap.width, bitmap.height)
                val resizedBitmap = Toolbox.getResizedBitmap(bitmap, sizeInfo[0], sizeInfo[1], true)
                ivBackground!!.setImageBitmap(resizedBitmap)
                Handler(Looper.getMainLooper()).postDelayed(EditTranslateTask(this@EditTranslateActivityNew, 2), 1000)
                return true
            }
        }).into(
            ivBackground!!
        )
        // This runs at once, before Glide has finished, so the path is stored even if the load
        // later fails.
        imageDetect.pathImage = url_path
        dataManager!!.updateUrlRecent(imageDetect)
    }

    /**
     * Builds the request and handles each result. The loading dialog is closed on every branch. An
     * answer that contains the no-result text opens the no-text dialog; any other answer counts
     * one solve, shows an interstitial and then opens the result screen.
     */
    private fun loadingResult(result: String, prompt: String = getString(R.string.promt_1)) {
        var prompt = prompt
        // For example, with French selected, the prompt becomes the base prompt, then the
        // explain_by text, a space and "French"; for English it stays unchanged.
        if (AppPrefs.getString("lang_select_native") != "English") {
            prompt = prompt + getString(R.string.explain_by) + " " + AppPrefs.getString("lang_select_native")
        }
        val imageBase64s = ArrayList<ImageBase64>()
        imageBase64s.add(ImageBase64(result))
        // The API takes a JSON array of images; this screen always sends an array with exactly one
        // entry.
        imagesJson = gson.toJson(imageBase64s)
        val conversationRequest = ConversationRequest(
            idObject,
            prompt,
            imagesJson,
            AppPrefs.getString("lang_select_native"),
            3
        )
        appRepository = AppRepository()
        appRepository!!.conversation(
            token,
            conversationRequest,
            object : Callback<ConversationResponse> {
                override fun onResponse(
                    call: Call<ConversationResponse>,
                    response: Response<ConversationResponse>
                ) {
                    if (response.isSuccessful) {
                        val responsePost = response.body()
                        if (responsePost != null) {
                            // Only a body whose status is the string "true" counts as success; a
                            // missing body, an HTTP error or a network failure each end in
                            // showError.
                            if (responsePost.status == "true") {
                                hideLoading()
                                if (responsePost.messgae != null) {
                                    val locale = Locale.ROOT
                                    // Compared in lower case under Locale.ROOT, so the check does
                                    // not change with the device language.
                                    if (responsePost.messgae.lowercase(locale).contains(getString(R.string.result_1).lowercase(locale))) {
                                        showErrorResoldve()
                                    } else {
                                        // This counter is the one onCreate and
                                        // onResolveButtonClick compare with
                                        // number_check_maximum_translate; it goes up only when a
                                        // real answer arrives.
                                        val checkMaximumTranslate = AppPrefs.getKeyPrefix() + "_check_maximum_translate"
                                        var checked = AppPrefs.getIntOrDefault(checkMaximumTranslate, 0)
                                        checked++
                                        AppPrefs.putInt(checked, checkMaximumTranslate)
                                        val adManager = AdManager.getInstance()
                                        // Resets the ad interval to its base value before the
                                        // interstitial is shown.
                                        adManager.currentInterval = adManager.baseInterval
                                        AdManager.getInstance().showInterstitial {
                                            // Runs before the intent is built, so imageDetect.id
                                            // already holds the new row id when it is put in
                                            // history_id_image.
                                            insertImageToRecent(responsePost.messgae)
                                            val bundle = Bundle()
                                            val intent = Intent(this@EditTranslateActivityNew, MathResultActivity::class.java)
                                            intent.putExtra("url_path", url_path)
                                            intent.putExtra("result_math", responsePost.messgae)
                                            intent.putExtra("idObject", idObject)
                                            intent.putExtra("history_id_image", imageDetect.id)
                                            bundle.putParcelable("imageDetect", imageDetect)
                                            intent.putExtras(bundle)
                                            startActivity(intent)
                                        }
                                    }
                                } else {
                                    showError()
                                }
                            } else {
                                hideLoading()
                                showError()
                            }
                        } else {
                            hideLoading()
                            showError()
                        }
                    } else {
                        hideLoading()
                        showError()
                    }
                }

                override fun onFailure(call: Call<ConversationResponse>, t: Throwable) {
                    hideLoading()
                    showError()
                }
            })
    }

    /**
     * Handles results from the launcher registered in onCreate. Camera and Paint return an image
     * URI that goes to crop after an interstitial. Image means the user asked for the gallery
     * instead.
     */
    private fun processData(data: Intent?) {
        if (data!!.getStringExtra("Type") == "Camera" || data.getStringExtra("Type") == "Paint") {
            AdManager.getInstance().showInterstitial {
                val uri = Uri.parse(data.getStringExtra("UriImage"))
                startCropForUri(uri)
            }
        } else if (data.getStringExtra("Type") == "Image") {
            // The camera screen's gallery button.
            openGallery()
        }
    }

    /**
     * Encodes the bitmap shown in the view, which is the resized one set in loadBackgroundImage,
     * not the original file.
     */
    private fun processResolve() {
        showLoading(false, true)
        val result: String = FileUtil.encodeImageToBase64(ivBackground!!.getSrcBitmap())!!
        loadingResult(result)
    }

    /**
     * Starts uCrop with free-style crop and PNG output at quality 100, written to a new file in
     * the app folder. onActivityResult picks the result up under request code 69.
     */
    private fun startCropForUri(uri: Uri) {
        // The current time in milliseconds makes each crop write its own file instead of
        // overwriting the last one.
        val name = getString(R.string.app_name_folder) + "_Result_" + System.currentTimeMillis()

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
            Color.parseColor("#3F91FF")
        )
        val destinationUri = Uri.fromFile(File(FileUtil.getFolderImageApp(this), "$name.png"))
        val uCrop = CropIntentBuilder.of(uri, destinationUri)
        uCrop.options.putAll(options)
        val cropIntent = uCrop.cropIntent
        cropIntent.setClass(this, UCropActivity::class.java)
        cropIntent.putExtras(uCrop.options)
        // The request code must match the 69 branch in onActivityResult, or the crop result is
        // ignored.
        startActivityForResult(cropIntent, 69)
    }

    /**
     * Runs the error task on the UI thread, so it can be called from any thread.
     */
    fun showError() {
        try {
            this.runOnUiThread(EditTranslateTask(this, 0))
        } catch (e: Exception) {
        }
    }

    /**
     * Shown when the API says no text was found. Each choice in the dialog leads back to a way of
     * getting a new image, or to the chat.
     */
    fun showErrorResoldve() {
        try {
            val dialog = NoTextFoundDialog(this@EditTranslateActivityNew)
            dialog.setNoTextFoundDialogListener(object : NoTextFoundDialog.NoTextFoundDialogListener {
                override fun openPaint() {
                    // Paint results come back through the same launcher as the camera and are
                    // sorted by the Type extra in processData.
                    launchSomeActivity!!.launch(
                        Intent(
                            this@EditTranslateActivityNew,
                            PaintActivity::class.java
                        )
                    )
                }

                override fun chooseChatAI() {
                    showChatDialog()
                }

                override fun chooseCamera() {
                    openCamera()
                }

                override fun chooseGallery() {
                    openGallery()
                }
            })
            dialog.show()
            dialog.anim()
        } catch (e: Exception) {
        }
    }

    fun findIDView() {
        ivBackground = findViewById(R.id.iv_background)
        loImage = findViewById(R.id.lo_image)
        ivBack = findViewById(R.id.im_back)
        contentView = findViewById(R.id.contentView)
        ctLayoutLoading = findViewById(R.id.ctLayoutLoading)
        ltLoading = findViewById(R.id.ltLoading)
        ltLoadingScan = findViewById(R.id.ltLoading_scan)

        findViewById<View>(R.id.im_back).setOnClickListener(this)

        findViewById<View>(R.id.iv_background).setOnClickListener(this)
    }

    fun getIvBackground(): PhotoView? {
        return ivBackground
    }

    fun getLoImage(): View? {
        return loImage
    }

    fun setLoImage(loImage: View?) {
        this.loImage = loImage
    }

    /**
     * Closes both kinds of loading: the dialog and the in-layout overlay with its two animations.
     * Clearing loadingDialog makes a second call close nothing.
     */
    fun hideLoading() {
        try {
            loadingDialog?.let {
                it.dismiss()
                it.cancel()
                loadingDialog = null
            }
            ctLayoutLoading!!.visibility = View.GONE
            ltLoading!!.pauseAnimation()
            ltLoading!!.visibility = View.GONE
            ltLoadingScan!!.pauseAnimation()
            ltLoadingScan!!.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Takes only RESULT_OK. Code 69 is a finished crop and reloads the image. Codes 1111 and 1369
     * are picked images and go to crop after an interstitial.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 69) {
                // The crop output URI becomes the new url_path, so later solves, chat and history
                // all use the cropped file.
                url_path = data!!.getParcelableExtra<Uri>("com.writetext.onphoto.OutputUri").toString()
                loadBackgroundImage()
            } else if (requestCode == 1111) {
                val uri = data!!.getData()
                if (uri != null) {
                    AdManager.getInstance().showInterstitial { startCropForUri(uri) }
                } else Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
            } else if (requestCode == 1369) {
                // The gallery picker started with forResult(1369) returns its choice as a
                // Parcelable Item under item_image.
                val item: Item? = data!!.getExtras()!!.getParcelable("item_image")
                if (item != null) {
                    AdManager.getInstance()
                        .showInterstitial { startCropForUri(item.contentUri) }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.im_back) {
            onBackPressed()
        }
    }

    /**
     * Order matters here: the views, DataManager and url_path must be ready before
     * loadBackgroundImage, which reads ivBackground, loImage and dataManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isHideNavigationBar = true
        super.onCreate(savedInstanceState)
        isRunning = true
        setContentView(R.layout.chemistry_frm_draw_photo_new)
        findIDView()
        dataManager = DataManager.getInstance(this)
        url_path = intent.extras!!.getString("url_path")
        // Looks up any existing history entry for this path; a new image comes back with id 0.
        imageDetect = dataManager!!.getRecentDetect(this, url_path)
        val format: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
        )
        // Only a new record takes the path here; the time is set to now in both cases.
        if (imageDetect.id == 0) imageDetect.pathImage = url_path
        val date = Date()
        imageDetect.time = format.format(date)

        setUpToolBar(findViewById(R.id.btn_ai_chat))

        setUpToolBar(findViewById(R.id.btn_image))

        setUpToolBar(findViewById(R.id.btn_premium))

        loadBackgroundImage()
        initData()
        initControl()
        // registerForActivityResult must be called before the activity reaches STARTED, so it is
        // done in onCreate. The returned launcher serves camera and paint.
        launchSomeActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), EditTranslateCallbacks(this, 6)::onActivityResult
        )
        findViewById<View>(R.id.btn_ai_chat).setOnClickListener(EditTranslateClickListener(this, 2))
        findViewById<View>(R.id.btn_image).setOnClickListener(EditTranslateClickListener(this, 3))

        findViewById<View>(R.id.btn_premium).setOnClickListener(EditTranslateClickListener(this, 4))

        findViewById<View>(R.id.tv_translate).setOnClickListener(EditTranslateClickListener(this, 1))

        val checkMaximumTopic = AppPrefs.getKeyPrefix() + "_check_maximum_translate"
        val maximumTransCount = AppPrefs.getIntOrDefault(checkMaximumTopic, 0)
        // Loads a rewarded ad one solve before the limit. For example, with a limit of 5 and a
        // count of 4, it loads now, and after one more solve the count of 5 brings up showMaximum.
        if (maximumTransCount >= AppPrefs.getConfigInt("number_check_maximum_translate") - 1) {
            AdManager.getInstance().loadRewarded(this)
        }


        AdManager.getInstance().showBanner(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * If the camera permission is already granted, the camera opens after an interstitial;
     * otherwise the request's answer goes to onCameraPermissionResult.
     */
    fun openCamera() {
        if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
            AdManager.getInstance().showInterstitial(EditTranslateCallbacks(this, 4))
        } else {
            PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .request(EditTranslateCallbacks(this, 5))
        }
    }

    /**
     * The permission checked depends on the Android version; either way, once it is granted the
     * Matisse picker opens with request code 1369.
     */
    fun openGallery() {
        try {
            // From Android 13 on, images need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (PermissionX.isGranted(
                        this,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    AdManager.getInstance().showInterstitial(EditTranslateCallbacks(this, 0))
                } else {
                    PermissionX.init(this)
                        .permissions(Manifest.permission.READ_MEDIA_IMAGES)
                        .request(EditTranslateCallbacks(this, 3))
                }
            } else {
                if (PermissionX.isGranted(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    AdManager.getInstance().showInterstitial(EditTranslateCallbacks(this, 2))
                } else {
                    PermissionX.init(this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(EditTranslateCallbacks(this, 1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the chat dialog on the current image. The caption the user sends goes to the chat
     * screen after an interstitial.
     */
    fun showChatDialog() {
        try {
            val title = getString(R.string.sent_expert)
            val showDes: Boolean = false
            val callback: (String) -> Unit = { caption ->
                AdManager.getInstance().showInterstitial(ChatDialogAdCallback(this, caption, 0))
            }

            val uriImage = Uri.parse(url_path)
            // first sentence of the prompt becomes the chat caption
            val partsCaption = getString(R.string.promt_1).split("\\.".toRegex())
            // split always returns at least one piece, so a prompt with no period is used whole.
            val prompt = partsCaption[0]
            val chatDialog = ChatDialog(this, title, callback, uriImage, showDes, prompt)
            chatDialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * With asDialog set, a dialog is used. Otherwise detected picks which of the two animations
     * plays, and the other is paused and hidden so only one runs.
     */
    fun showLoading(detected: Boolean, asDialog: Boolean) {
        try {
            if (asDialog) {
                loadingDialog = LoadingDialog(this, detected)
                loadingDialog!!.show()
            } else {
                if (detected) {
                    ctLayoutLoading!!.visibility = View.VISIBLE
                    ltLoadingScan!!.visibility = View.VISIBLE
                    ltLoadingScan!!.playAnimation()

                    ltLoading!!.pauseAnimation()
                    ltLoading!!.visibility = View.GONE
                } else {
                    ctLayoutLoading!!.visibility = View.VISIBLE
                    ltLoading!!.visibility = View.VISIBLE
                    ltLoading!!.playAnimation()
                    ltLoadingScan!!.pauseAnimation()
                    ltLoadingScan!!.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Offers Pro or a rewarded video when the free limit is reached; the dialog object is passed
     * to both click listeners so each one can close it.
     */
    fun showMaximum() {
        val inflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutView = inflater.inflate(R.layout.cam_layout_maximum_trans, null)

        val builder = ActionHost(this)
        builder.title = getString(R.string.try_premium)
        builder.message = getString(R.string.maximum_resolve)
        builder.cancelable = true
        builder.view = layoutView
        val dialog = builder.create()

        val rltVideoAds = layoutView.findViewById<com.rey.material.widget.RelativeLayout>(R.id.rltVideoAds)
        val rltPro = layoutView.findViewById<com.rey.material.widget.RelativeLayout>(R.id.rltPro)
        rltPro.setOnClickListener(EditTranslateTaggedClickListener(this, dialog, 0))
        rltVideoAds.setOnClickListener(EditTranslateTaggedClickListener(this, dialog, 1))


        // The task on rltPro runs 200 ms after the dialog is built, not right away.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(LayoutTask(rltPro, 0), 200)
    }

    /** The screen's click and callback bodies, as app.listeners and ChatDialogAdCallback call them. */
    companion object {
        @JvmStatic
        fun onBackClick(activity: EditTranslateActivityNew, view: View?) = activity.onBackPressed()

        @JvmStatic
        fun onResolveButtonClick(activity: EditTranslateActivityNew, view: View?) = with(activity) {
            if (AppPrefs.getConfigBoolean("check_maximum_translate")) {
                if (AppPrefs.isPremium()) {
                    processResolve()
                } else {
                    val checkMaximumTopic = AppPrefs.getKeyPrefix() + "_check_maximum_translate"
                    val maximumTransCount = AppPrefs.getIntOrDefault(checkMaximumTopic, 0)
                    if (maximumTransCount >= AppPrefs.getConfigInt("number_check_maximum_translate")) {
                        showMaximum()
                    } else {
                        processResolve()
                    }
                }
            } else {
                processResolve()
            }
        }

        @JvmStatic
        fun onChatButtonClick(activity: EditTranslateActivityNew, view: View?) = activity.showChatDialog()

        @JvmStatic
        fun onGalleryButtonClick(activity: EditTranslateActivityNew, view: View?) = activity.openGallery()

        @JvmStatic
        fun onBuyProClick(activity: EditTranslateActivityNew, view: View?) = activity.buyProIAP(false)

        @JvmStatic
        fun onMaximumBuyProClick(activity: EditTranslateActivityNew, dialog: ActionHost, view: View?) = with(activity) {
            buyProIAP(true)
            dialog.close()
        }

        @JvmStatic
        fun onMaximumWatchAdClick(activity: EditTranslateActivityNew, dialog: ActionHost, view: View?) = with(activity) {
            AdManager.getInstance().showRewarded(this) { isRewarded ->
                if (isRewarded) {
                    dialog.close()
                    Handler(Looper.getMainLooper()).postDelayed(EditTranslateTask(this, 1), 200)
                } else {
                    dialog.close()
                }
            }
        }

        @JvmStatic
        fun resolveAfterRewardAd(activity: EditTranslateActivityNew) = activity.processResolve()

        @JvmStatic
        fun showErrorDialog(activity: EditTranslateActivityNew) = with(activity) {
            try {
                val dialog =
                    TranslateErrorDialog(this@with, getString(R.string.trans_error_commom))
                dialog.setTranslateErrorDialogListener(object : TranslateErrorDialog.TranslateErrorDialogListener {
                    override fun openEditResolve() {
                    }

                    override fun openEdit() {
                    }

                    override fun tryAgain() {
                    }
                })
                dialog.show()
            } catch (e: Exception) {
            }
        }

        /** One second after the picture is shown: the loading ends and the guide shows once. */
        @JvmStatic
        fun showGuideAfterImageLoad(activity: EditTranslateActivityNew) = with(activity) {
            // The loading shown in loadBackgroundImage is closed here on success. The show_guide_1
            // flag is set before the guide opens, so the guide never shows a second time.
            hideLoading()
            if (!AppPrefs.getBoolean("show_guide_1")) {
                AppPrefs.putBoolean("show_guide_1", true)
                GuideEditingDialog(this, 1).show()
            }
        }

        /** The gallery picker after the interstitial (Android 13 and later). */
        @JvmStatic
        fun launchGalleryPickerAlt(activity: EditTranslateActivityNew, shown: Boolean) = launchGalleryPicker(activity, shown)

        @JvmStatic
        fun launchGalleryPicker(activity: EditTranslateActivityNew, shown: Boolean) = with(activity) {
            Matisse.from(this).choose(MimeType.ofImage(), false).showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula).countable(false).maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f).imageEngine(GlideEngine())
                .showPreview(false).forResult(1369)
        }

        @JvmStatic
        fun launchCameraActivity(activity: EditTranslateActivityNew, shown: Boolean) = with(activity) {
            launchSomeActivity!!.launch(Intent(this, CameraActivity::class.java))
        }

        /** READ_MEDIA_IMAGES answered (Android 13 and later). */
        @JvmStatic
        fun onMediaPermissionResult(activity: EditTranslateActivityNew, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) =
            onGalleryPermissionResult(activity, allGranted, granted, denied)

        @JvmStatic
        fun onGalleryPermissionResult(activity: EditTranslateActivityNew, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) = with(activity) {
            if (allGranted) {
                Matisse.from(this).choose(MimeType.ofImage(), false).showSingleMediaType(true)
                    .theme(R.style.Matisse_Dracula).countable(false).maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f).imageEngine(GlideEngine())
                    .showPreview(false).forResult(1369)
            } else {
                SettingDialog.showSettingDialog(this)
            }
        }

        @JvmStatic
        fun onCameraPermissionResult(activity: EditTranslateActivityNew, allGranted: Boolean, granted: ArrayList<*>?, denied: ArrayList<*>?) = with(activity) {
            if (allGranted) {
                launchSomeActivity!!.launch(Intent(this, CameraActivity::class.java))
            } else {
                SettingDialog.showSettingDialog(this)
            }
        }

        @JvmStatic
        fun onLauncherResult(activity: EditTranslateActivityNew, result: ActivityResult) = with(activity) {
            if (result.resultCode == RESULT_OK) {
                // There are no request codes
                val data = result.data
                processData(data)
            }
        }

        /** Opens the chat with the caption once the interstitial is over. */
        @JvmStatic
        fun openChatScreen(activity: EditTranslateActivityNew, caption: String, shown: Boolean) = with(activity) {
            // Passes url_path as imageUrl, so the chat works on the image now shown, including a
            // cropped one.
            val intent = Intent(
                this@with,
                ChatActivity::class.java
            )
            intent.putExtra("imageUrl", url_path)
            intent.putExtra("caption", caption)
            startActivity(intent)
        }

        @JvmStatic
        fun shakeLayout(rltShake: RelativeLayout?) {
            try {
                rltShake?.let { layout ->
                    val w = layout.width
                    val h = layout.height
                    YoYo.with(Techniques.Shake).duration(2000).repeat(YoYo.INFINITE)
                        .pivot((w / 2).toFloat(), (h / 2).toFloat())
                        .repeatMode(-1)
                        .playOn(layout)
                }
            } catch (e: Exception) {
            }
        }
    }
}
