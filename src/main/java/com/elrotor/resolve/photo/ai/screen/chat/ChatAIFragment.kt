/*
 * Keeps one conversation per fragment instance, keyed by idObject, which every stored and sent
 * RolePart carries. Questions enter through send, which drops them while another is in flight and
 * shows the quota dialog once the stored count reaches the remote limit. processSend stores and
 * shows the question and posts it; when an answer arrives, it stores and shows that too and raises
 * the count. The adapter is kept in a field across view recreations, and the opening image or
 * equation is consumed once in onViewCreated.
 */
package com.elrotor.resolve.photo.ai.screen.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.di.AppPrefs
import com.elrotor.resolve.photo.ai.R
import com.elrotor.resolve.photo.ai.adapter.ChatAdapter
import com.elrotor.resolve.photo.ai.base.BaseActivity
import com.elrotor.resolve.photo.ai.database.DataManager
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse
import com.elrotor.resolve.photo.ai.models.chat.ImageBase64
import com.elrotor.resolve.photo.ai.models.chat.RolePart
import com.elrotor.resolve.photo.ai.repository.AppRepository
import com.elrotor.resolve.photo.ai.utils.FileUtil
import com.elrotor.resolve.photo.ai.utils.MyConstant
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * The chat tab: one conversation (one id_object) with the AI. Questions typed by the user, or the
 * image and caption / equation ChatActivity hands over, are sent through AppRepository.conversation;
 * every question and answer is stored in chat_history. Past the free chat quota a question needs
 * premium or a rewarded video.
 */
class ChatAIFragment : Fragment() {

    /**
     * Generated once per instance, so a new fragment starts a new conversation in chat_history.
     */
    private val idObject: String = MyConstant.generateUniqueString()
    private var equations: String? = null
    private var urlPath: String? = null
    private var caption: String? = null
    /**
     * True from processSend until the answer or the failure arrives; send ignores questions in the
     * meantime.
     */
    private var isSending = false

    private var adapter: ChatAdapter? = null
    private lateinit var rcvChat: RecyclerView
    private lateinit var edtChat: EditText
    private lateinit var dataManager: DataManager

    companion object {
        @JvmStatic
        fun newInstance(config: String?): ChatAIFragment {
            val fragment = ChatAIFragment()
            val bundle = Bundle()
            // processSend reads config as the request token and falls back to
            // AppPrefs.getChatConfig() when it is absent.
            bundle.putString("config", config)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only read in onViewCreated, so it must be set before the view is created to be asked.
     */
    fun setEquations(equations: String) {
        this.equations = equations
    }

    fun setUrlPath(url: String, caption: String) {
        this.urlPath = url
        this.caption = caption
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.chemistry_fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataManager = DataManager.getInstance(context)
        // The adapter outlives the view, so switching tabs keeps the conversation on screen.
        val chatAdapter = adapter ?: ChatAdapter(requireContext()).also { adapter = it }
        rcvChat = view.findViewById(R.id.rcv_chat)
        edtChat = view.findViewById(R.id.edt_chat)
        rcvChat.layoutManager = LinearLayoutManager(requireContext())
        rcvChat.adapter = chatAdapter
        view.findViewById<View>(R.id.btn_send).setOnClickListener {
            val text = edtChat.text.toString().trim()
            if (text.isNotEmpty()) {
                edtChat.setText("")
                send(text, null)
            }
        }
        // What the screen was opened with is asked once, as the conversation's first question.
        val url = urlPath
        // The image wins when both are set, and only it is sent here. The field that is sent is
        // cleared first, so a recreated view does not ask it again.
        if (url != null) {
            urlPath = null
            send(caption ?: getString(R.string.promt_2), url)
        } else {
            val equation = equations
            if (equation != null) {
                equations = null
                send(equation, null)
            }
        }
    }

    /**
     * The answered-question count is stored under a key with the app's prefix.
     */
    private fun chatCountKey(): String = AppPrefs.getKeyPrefix() + "_check_maximum_chat"

    private fun send(text: String, image: String?) {
        if (isSending) return
        // Example: with a remote limit of 5, a count of 4 sends the question and a count of 5
        // shows the dialog. Premium users skip the check.
        if (!AppPrefs.isPremium()
            && AppPrefs.getIntOrDefault(chatCountKey(), 0) >= AppPrefs.getRemoteInt("number_check_maximum_chat")) {
            showMaximum(text, image)
        } else {
            processSend(text, image)
        }
    }

    private fun showMaximum(text: String, image: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_maximum_title)
            .setMessage(R.string.chat_maximum_message)
            .setPositiveButton(R.string.chat_watch_ad) { _, _ ->
                // A granted reward lets this one question through.
                AdManager.getInstance().showRewarded(requireActivity()) { isRewarded ->
                    if (isRewarded) processSend(text, image)
                }
            }
            .setNegativeButton(R.string.chat_go_premium) { _, _ ->
                (activity as? BaseActivity)?.buyProIAP(true)
            }
            .setNeutralButton(R.string.cancel, null)
            .show()
    }

    private fun processSend(text: String, image: String?) {
        // Without an adapter nothing is stored or sent.
        val chatAdapter = adapter ?: return
        isSending = true
        val question = RolePart("user", text, image, idObject)
        // The question is stored and shown before the request, so it stays in the history even
        // when no answer comes.
        dataManager.insertImageRolePart(question)
        chatAdapter.addNewItem(question, true)
        scrollToEnd()

        val request = ConversationRequest(idObject, text, imagesJson(image), AppPrefs.getString("lang_select_native"), 3)
        // The token passed to newInstance, or the saved chat config when none was given.
        val token = arguments?.getString("config") ?: AppPrefs.getChatConfig()
        AppRepository().conversation(token, request, object : Callback<ConversationResponse> {
            override fun onResponse(call: Call<ConversationResponse>, response: Response<ConversationResponse>) {
                val body = response.body()
                // An answer needs a 2xx response with a body whose status is the string "true" and
                // whose message is set. Anything else goes to onFailure, so both ways of failing
                // share one path.
                if (response.isSuccessful && body != null && body.status == "true" && body.messgae != null) {
                    val answer = RolePart("model", body.messgae, null, idObject)
                    dataManager.insertImageRolePart(answer)
                    chatAdapter.addNewItem(answer, false)
                    chatAdapter.notifyDataSetChanged()
                    // Only answered questions use up the free quota.
                    val count = AppPrefs.getIntOrDefault(chatCountKey(), 0) + 1
                    AppPrefs.putInt(count, chatCountKey())
                    // The callback can arrive after the fragment has left its activity, hence the
                    // null checks here and in onFailure.
                    val act = activity
                    // Once the count reaches the limit, the rewarded video is loaded so it is
                    // ready for the dialog on the next question.
                    if (act != null && count >= AppPrefs.getRemoteInt("number_check_maximum_chat")) {
                        AdManager.getInstance().loadRewarded(act)
                    }
                    finishSend()
                } else {
                    onFailure(call, IllegalStateException("No answer"))
                }
            }

            override fun onFailure(call: Call<ConversationResponse>, t: Throwable) {
                chatAdapter.setLoading(false)
                finishSend()
                context?.let { Toast.makeText(it, R.string.chat_error, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private fun finishSend() {
        isSending = false
        scrollToEnd()
    }

    private fun scrollToEnd() {
        val count = adapter?.itemCount ?: 0
        // Scrolls only while a view exists; count - 1 is the last row.
        if (view != null && count > 0) rcvChat.scrollToPosition(count - 1)
    }

    /** The image as the API takes it: a JSON list of one base64 JPEG, or null without an image. */
    private fun imagesJson(image: String?): String? {
        if (image == null) return null
        // Any exception while opening or decoding, or data BitmapFactory cannot decode, yields
        // null, and the question is then sent without an image.
        val bitmap: Bitmap = try {
            val uri = Uri.parse(image)
            // A string with no scheme is taken as a file path, such as "/storage/a.jpg". Anything
            // else, such as a content URI, is opened through the content resolver.
            val stream = if (uri.scheme == null) File(image).inputStream()
            else requireContext().contentResolver.openInputStream(uri)
            stream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        } ?: return null
        return Gson().toJson(listOf(ImageBase64(FileUtil.encodeImageToBase64(bitmap))))
    }
}
