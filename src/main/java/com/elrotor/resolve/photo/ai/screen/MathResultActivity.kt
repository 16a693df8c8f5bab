/*
 * Shows the answer to a photographed math problem and lets the user ask for further explanations.
 * onCreate reads the intent extras, finds the views, loads the photo with Glide and renders the
 * first answer as Markdown with LaTeX through Markwon; the Glide listener also keeps a Base64 copy
 * of the photo. Each follow-up request sends that copy and the next prompt in a fixed sequence to
 * AppRepository.conversation, then shows the reply, saves it through DataManager and raises a
 * per-user use counter in AdConfig. A remote limit on that counter decides when a free user must
 * go premium or watch a rewarded ad. The companion methods run on a passed activity instance, so
 * they can reach its private members.
 */
package com.elrotor.resolve.photo.ai.screen

import app.ads.AdManager
import dialog.ActionHost
import dialog.DialogClickListener
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.dialog.ChatDialog
import com.elrotor.resolve.photo.ai.dialog.GuideEditingDialog
import com.elrotor.resolve.photo.ai.dialog.LoadingDialog
import com.elrotor.resolve.photo.ai.dialog.TranslateErrorDialog
import com.elrotor.resolve.photo.ai.models.ImageDetect
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse
import com.elrotor.resolve.photo.ai.models.chat.ImageBase64
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.elrotor.resolve.photo.ai.repository.AppRepository
import com.elrotor.resolve.photo.ai.screen.chat.ChatActivity
import com.elrotor.resolve.photo.ai.utils.FileUtil
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.Gson
import com.rey.material.widget.RelativeLayout
import app.di.AppPrefs as AdConfig
import app.listeners.LayoutTask
import app.listeners.MathResultCallbacks
import app.listeners.MathResultClickListener
import app.listeners.MathResultTaggedClickListener
import app.listeners.MathResultTask
import io.noties.markwon.Markwon
import io.noties.markwon.ext.latex.JLatexMathPlugin
import io.noties.markwon.ext.latex.JLatexMathTheme
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class MathResultActivity : BaseActivity() {

    @JvmField
    var url_path: String? = null
    @JvmField
    var manager: DataManager? = null

    /**
     * Read once when the activity is constructed, so every request from this screen uses the same
     * token.
     */
    private val token = AdConfig.getToken()

    private var result_math: String? = null
    private var imagesJson: String? = null
    private val gson = Gson()

    private var imageDetect: ImageDetect? = null
    private var bitmap: Bitmap? = null
    @JvmField
    var idObject: String? = null

    @JvmField
    var history_id_image: Int = 0

    /**
     * Stays empty until the Glide listener has produced the bitmap, so a request made before the
     * image loads sends an empty image string.
     */
    private var imageBase64 = ""
    var count = 0
    var tvSolution: TextView? = null

    private var imgData: ImageView? = null
    private var btnReturn: TextView? = null
    private var appRepository: AppRepository? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Index into the prompt sequence used by processButton; it stops at 3.
     */
    private var countPromt = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chemistry_activity_math_result)
        init()
        // Preload the rewarded ad when the user is one use away from the limit
        if (AdConfig.getInt(AdConfig.getUserId() + "_check_maximum_translate", 0)
            >= AdConfig.getRemoteInt("number_check_maximum_translate") - 1
        ) {
            AdManager.getInstance().loadRewarded(this)
        }
    }

    private fun init() {
        initData()
        initView()
        loadView()
        onClickView()
    }

    private fun initData() {
        appRepository = AppRepository()
        // Calling toString on a missing extra gives the text "null" rather than null, so url_path
        // and result_math are never null after this point.
        result_math = intent.getStringExtra("result_math").toString()
        url_path = intent.getStringExtra("url_path").toString()
        idObject = intent.getStringExtra("idObject")
        history_id_image = intent.getIntExtra("history_id_image", 0)
        imageDetect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both branches need a non-null extras bundle and throw without one; imageDetect
            // itself may still be null, and setPinned then throws.
            intent.extras!!.getParcelable("imageDetect", ImageDetect::class.java)
        } else {
            intent.extras!!.getParcelable("imageDetect")
        }
        manager = DataManager.getInstance(this)
    }

    private fun initView() {
        imgData = findViewById(R.id.img_data)
        tvSolution = findViewById(R.id.tv_solution)
        btnReturn = findViewById(R.id.tv_math_return)
        setUpToolBar(findViewById(R.id.btn_ai_chat))
        setUpToolBar(findViewById(R.id.btn_his_math))
        setUpToolBar(findViewById(R.id.btn_star))
        setUpToolBar(findViewById(R.id.btn_premium))
    }

    private fun loadBackgroundImage() {
        Glide.with(this)
            .load(url_path!!)
            .apply(RequestOptions())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The cast assumes Glide delivered a BitmapDrawable. The copy is shown and
                    // Base64-encoded, and returning true tells Glide the listener has already set
                    // the image, so the into target does not set it again.
                    bitmap = Bitmap.createBitmap((resource as BitmapDrawable).bitmap)
                    imgData!!.setImageBitmap(bitmap)
                    imageBase64 = FileUtil.encodeImageToBase64(bitmap)
                    return true
                }
            })
            .into(imgData!!)
    }

    private fun loadingResult(questionInput: String) {
        var prompt = questionInput
        // For any language other than English, the language name is appended to the question, e.g.
        // question Q with language French becomes Q plus the explain_by text, a space and French.
        if (AdConfig.getString("lang_select_native") != "English") {
            prompt = prompt + getString(R.string.explain_by) + " " +
                AdConfig.getString("lang_select_native")
        }
        val listImage = ArrayList<ImageBase64>()
        listImage.add(ImageBase64(imageBase64))
        imagesJson = gson.toJson(listImage)
        // The image goes in as a JSON array that holds exactly one Base64 entry.
        val request = ConversationRequest(
            idObject,
            prompt,
            imagesJson,
            AdConfig.getString("lang_select_native"),
            3
        )

        showLoading(false)
        appRepository!!.conversation(
            token,
            request,
            object : Callback<ConversationResponse> {
                override fun onResponse(
                    call: Call<ConversationResponse>,
                    response: Response<ConversationResponse>
                ) {
                    // An HTTP error, an empty body or a status other than the string "true" all
                    // end the same way: the spinner closes and the error dialog shows.
                    if (!response.isSuccessful) {
                        hideLoading()
                        showError()
                        return
                    }
                    val res = response.body() ?: run { hideLoading(); showError(); return }
                    if (res.getStatus() != "true") { hideLoading(); showError(); return }

                    hideLoading()
                    // count only grows on successful replies, so the expert dialog appears after
                    // the first answer in this activity's lifetime and buyProDuringTest runs for
                    // each later one.
                    count++
                    if (count == 1) {
                        val ctx = this@MathResultActivity
                        ActionHost(ctx).apply {
                            title = ctx.getString(R.string.sent_expert_title)
                            message = ctx.getString(R.string.sent_expert)
                            positiveText = ctx.getString(R.string.ok)
                            negativeText = ctx.getString(R.string.cancel)
                            cancelable = true
                            listener = MathResultCallbacks(ctx)
                        }.create()
                    } else {
                        buyProDuringTest()
                    }

                    // Count this use against the per-user limit
                    val key = AdConfig.getUserId() + "_check_maximum_translate"
                    // putInt takes the value first and the key second. With a remote limit of 5,
                    // raising the counter from 3 to 4 meets 4 >= 5 - 1 here, so the rewarded ad is
                    // preloaded one use before onTranslateClick starts showing the limit dialog.
                    AdConfig.putInt(
                        AdConfig.getInt(
                            AdConfig.getUserId() + "_check_maximum_translate", 0
                        ) + 1,
                        key
                    )
                    if (AdConfig.getInt(
                            AdConfig.getUserId() + "_check_maximum_translate", 0
                        ) >= AdConfig.getRemoteInt("number_check_maximum_translate") - 1
                    ) {
                        AdManager.getInstance().loadRewarded(this@MathResultActivity)
                    }

                    // Builds the same Markwon setup as loadView, with the LaTeX size taken from
                    // the solution view's current text size.
                    val markwonBuilder = Markwon.builder(this@MathResultActivity)
                    markwonBuilder.usePlugin(MarkwonInlineParserPlugin.create())
                    val latexBuilder = JLatexMathPlugin.builder(tvSolution!!.textSize)
                    onResponseStyle(latexBuilder)
                    markwonBuilder.usePlugin(JLatexMathPlugin.create(latexBuilder.build()))
                    val markwon = markwonBuilder.build()

                    if (res.getMessgae() != null) {
                        // The reply replaces the shown solution, is stored as a "resolved" role
                        // part linked to this image and object, and the history entry's time is
                        // updated. The update_his flag is then set to true.
                        markwon.setMarkdown(tvSolution!!, FileUtil.replaceDollarSigns(res.getMessgae()))
                        manager!!.insertImageRolePart(
                            RolePart("resolved", res.getMessgae(), url_path, idObject)
                        )
                        val time = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                        ).format(Date())
                        manager!!.updateImageDetectTime(history_id_image, time)
                        AdConfig.putBoolean("update_his", true)
                    } else {
                        // hideLoading already ran above, so this call finds no dialog and does
                        // nothing; only the error dialog results.
                        hideLoading()
                        showError()
                    }
                }

                override fun onFailure(call: Call<ConversationResponse>, t: Throwable) {
                    hideLoading()
                    showError()
                }
            }
        )
    }

    /**
     * Turns on both inline and block LaTeX and sets the padding for formulas. This helper is
     * shared by the first render and every reply.
     */
    private fun onResponseStyle(builder: JLatexMathPlugin.Builder) {
        builder.inlinesEnabled(true)
        builder.blocksEnabled(true)
        val theme = builder.theme()
        theme.padding(JLatexMathTheme.Padding(8, 8, 8, 8))
        theme.inlinePadding(JLatexMathTheme.Padding(8, 16, 8, 16))
        theme.blockPadding(JLatexMathTheme.Padding(0, 1, 2, 3))
    }

    private fun onClickView() {
        // Free users past the limit get the premium / rewarded video dialog instead
        btnReturn!!.setOnClickListener(MathResultClickListener(this, 0))
        findViewById<com.rey.material.widget.ImageView>(R.id.btn_back).setOnClickListener(MathResultClickListener(this, 1))
        findViewById<com.rey.material.widget.ImageView>(R.id.btn_premium).setOnClickListener(MathResultClickListener(this, 2))
        findViewById<com.rey.material.widget.ImageView>(R.id.btn_his_math).setOnClickListener(MathResultClickListener(this, 4))
        findViewById<com.rey.material.widget.ImageView>(R.id.btn_ai_chat).setOnClickListener(MathResultClickListener(this, 5))
        findViewById<com.rey.material.widget.ImageView>(R.id.btn_star).setOnClickListener(MathResultClickListener(this, 3))
    }

    private fun processButton() {
        // Successive requests use promt_2, promt_3 and promt_4. From the fourth request on,
        // promt_4 repeats and countPromt stays at 3. The counter moves on as soon as the call is
        // queued, whether or not the reply succeeds.
        when (countPromt) {
            0 -> {
                loadingResult(getString(R.string.promt_2))
                countPromt++
            }
            1 -> {
                loadingResult(getString(R.string.promt_3))
                countPromt++
            }
            2 -> {
                loadingResult(getString(R.string.promt_4))
                countPromt++
            }
            else -> {
                loadingResult(getString(R.string.promt_4))
            }
        }
    }

    private fun setPinned() {
        // Only 0 counts as unpinned; any other value shows the filled star.
        if (imageDetect!!.getIsPinned() == 0) {
            findViewById<com.rey.material.widget.ImageView>(R.id.btn_star).setImageResource(R.drawable.ic_start_normal)
        } else {
            findViewById<com.rey.material.widget.ImageView>(R.id.btn_star).setImageResource(R.drawable.ic_star_like)
        }
    }

    fun showError() {
        // Posting to the UI thread lets showError be called from any thread.
        runOnUiThread(MathResultTask(this, 0))
    }

    fun showMaximum() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.cam_layout_maximum_trans, null)
        // The dialog is created first so that both option listeners can close it. rltPro gets tag
        // 0 and rltVideoAds gets tag 1.
        val dialogCustom = ActionHost(this).apply {
            title = getString(R.string.try_premium)
            message = getString(R.string.maximum_resolve)
            cancelable = true
            view = layout
        }.create()
        val rltVideoAds = layout.findViewById<RelativeLayout>(R.id.rltVideoAds)
        val rltProDialog = layout.findViewById<RelativeLayout>(R.id.rltPro)
        rltProDialog.setOnClickListener(MathResultTaggedClickListener(this, dialogCustom, 0))
        rltVideoAds.setOnClickListener(MathResultTaggedClickListener(this, dialogCustom, 1))
        // Shake the premium button to draw attention to it
        Handler(Looper.getMainLooper()).postDelayed(LayoutTask(rltProDialog, 1), 200L)
    }

    fun showLoading(detected: Boolean) {
        try {
            // A new dialog is made on every call and replaces the reference, so hideLoading only
            // closes the latest one. Any exception while showing is swallowed.
            loadingDialog = LoadingDialog(this, detected)
            loadingDialog!!.show()
        } catch (ignored: Exception) {}
    }

    fun hideLoading() {
        try {
            // The null check and the reset to null make repeated calls harmless, which the
            // response handler relies on.
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
                loadingDialog!!.cancel()
                loadingDialog = null
            }
        } catch (ignored: Exception) {}
    }

    fun loadView() {
        // The photo loads asynchronously while the initial answer renders at once from the
        // result_math extra.
        loadBackgroundImage()
        val markwonBuilder = Markwon.builder(this)
        markwonBuilder.usePlugin(MarkwonInlineParserPlugin.create())
        val latexBuilder = JLatexMathPlugin.builder(tvSolution!!.textSize)
        onResponseStyle(latexBuilder)
        markwonBuilder.usePlugin(JLatexMathPlugin.create(latexBuilder.build()))
        val markwon = markwonBuilder.build()
        markwon.setMarkdown(tvSolution!!, FileUtil.replaceDollarSigns(result_math))

        // The flag is set before the guide is shown, so the guide appears on the first visit only;
        // every later visit shows a screen ad instead.
        if (!AdConfig.getBoolean("show_guide_2")) {
            AdConfig.putBoolean("show_guide_2", true)
            GuideEditingDialog(this, 2).show()
        } else {
            AdManager.getInstance().showScreenAd(this, javaClass.toString(), null, null, null, 0, null)
        }
        setPinned()
    }

    fun getBitmap(): Bitmap? = bitmap

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /** The screen's click and callback bodies, as app.listeners and MathChatDialogAdCallback call them. */
    companion object {
        @JvmStatic
        fun onTranslateClick(activity: MathResultActivity, view: View?) = with(activity) {
            // The limit applies only when the remote check is on and the user is not premium.
            // Example: with a limit of 5, a counter of 5 or more opens showMaximum, while 4 still
            // runs processButton.
            if (AdConfig.getRemoteBoolean("check_maximum_translate")) {
                if (AdConfig.isPremium()) {
                    processButton()
                } else if (AdConfig.getInt(AdConfig.getUserId() + "_check_maximum_translate", 0)
                    >= AdConfig.getRemoteInt("number_check_maximum_translate")
                ) {
                    showMaximum()
                } else {
                    processButton()
                }
            } else {
                processButton()
            }
        }

        @JvmStatic
        fun onBackClick(activity: MathResultActivity, view: View?) = activity.finish()

        @JvmStatic
        fun onPremiumClick(activity: MathResultActivity, view: View?) = activity.buyProIAP(false)

        @JvmStatic
        fun onHistoryClick(activity: MathResultActivity, view: View?) =
            AdManager.getInstance().showInterstitial(MathResultCallbacks(activity))

        @JvmStatic
        fun openCameraHistory(activity: MathResultActivity, shown: Boolean) = with(activity) {
            // Passes the object id and the image path to the history screen.
            val intent = Intent(this, ViewCameraHistoryActivity::class.java)
            intent.putExtra("idObject", idObject)
            intent.putExtra("imageUrl", url_path)
            startActivity(intent)
        }

        @JvmStatic
        fun onExpertChatClick(activity: MathResultActivity, view: View?) = with(activity) {
            // The caption typed in the dialog is carried through an interstitial to
            // MathChatDialogAdCallback with tag 1. This is the toolbar route; it passes an extra
            // true that onDialogClick leaves out.
            ChatDialog(
                this,
                getString(R.string.sent_expert),
                { caption ->
                    AdManager.getInstance().showInterstitial(MathChatDialogAdCallback(this, caption, 1))
                },
                Uri.parse(url_path),
                true
            ).show()
        }

        /** The first answer's "send to an expert" dialog, confirmed. */
        @JvmStatic
        fun onDialogClick(ctx: MathResultActivity) {
            // Same chat dialog as onExpertChatClick, but the interstitial callback gets tag 0 and
            // the dialog is built without the trailing true.
            ChatDialog(
                ctx,
                ctx.getString(R.string.sent_expert),
                { caption ->
                    AdManager.getInstance().showInterstitial(MathChatDialogAdCallback(ctx, caption, 0))
                },
                Uri.parse(ctx.url_path)
            ).show()
        }

        /** Opens the chat with the caption once the interstitial is over. */
        @JvmStatic
        fun openChat(ctx: MathResultActivity, caption: String, shown: Boolean) = with(ctx) {
            // ChatActivity receives the image path and the caption typed by the user.
            val intent = Intent(ctx, ChatActivity::class.java)
            intent.putExtra("imageUrl", url_path)
            intent.putExtra("caption", caption)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun onPinClick(activity: MathResultActivity, view: View?) = with(activity) {
            // Toggles between 0 and 1; a stored value other than 0 or 1 counts as pinned and
            // becomes 0. The change is saved before the star icon is refreshed.
            if (imageDetect!!.getIsPinned() == 0) {
                imageDetect!!.setIsPinned(1)
            } else {
                imageDetect!!.setIsPinned(0)
            }
            DataManager.getInstance(this).updatePinned(imageDetect)
            setPinned()
        }

        @JvmStatic
        fun showTranslateError(activity: MathResultActivity) = with(activity) {
            val errorDialog = TranslateErrorDialog(
                this,
                getString(R.string.trans_error_commom)
            )
            // The listener does nothing, so dismissing this dialog has no further effect.
            errorDialog.setTranslateErrorDialogListener { }
            errorDialog.show()
        }

        @JvmStatic
        fun onTryPremiumClick(activity: MathResultActivity, dialogCustom: ActionHost, view: View?) = with(activity) {
            // Starts the purchase flow with true, unlike onPremiumClick's false, and then closes
            // the limit dialog.
            buyProIAP(true)
            dialogCustom.close()
        }

        @JvmStatic
        fun onWatchAdClick(activity: MathResultActivity, dialogCustom: ActionHost, view: View?) = with(activity) {
            // The limit dialog closes in both cases. Only a granted reward schedules
            // MathResultTask with tag 1, 200 ms later.
            AdManager.getInstance().showRewarded(this) { rewarded ->
                if (rewarded) {
                    dialogCustom.close()
                    Handler(Looper.getMainLooper()).postDelayed(MathResultTask(this, 1), 200L)
                } else {
                    dialogCustom.close()
                }
            }
        }

        @JvmStatic
        fun processButtonAfterAd(activity: MathResultActivity) = activity.processButton()

        @JvmStatic
        fun shakeLayout(rltProDialog: RelativeLayout) {
            try {
                // The shake pivots on the view's center (integer-halved width and height), lasts
                // 2000 ms per cycle and repeats without end. Any exception from the animation
                // library is swallowed.
                YoYo.with(Techniques.Shake).duration(2000L).repeat(YoYo.INFINITE)
                    .pivot((rltProDialog.width / 2).toFloat(), (rltProDialog.height / 2).toFloat())
                    .repeatMode(-1).playOn(rltProDialog)
            } catch (ignored: Exception) {}
        }
    }
}
