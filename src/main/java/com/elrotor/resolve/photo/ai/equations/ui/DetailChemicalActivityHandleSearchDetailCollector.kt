/*
 * Resolves the detail text for a product and hands it to displayViewDetail. If the host response
 * already has a detail, it is shown at once. Otherwise the view model streams replies from the
 * chat service. Each non-null message is saved under productIds and the activity's language, and
 * the last message received becomes the detail that is displayed.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import app.di.AppPrefs
import com.elrotor.resolve.photo.ai.equations.model.DetailRequest
import com.elrotor.resolve.photo.ai.equations.model.HostResponse
import com.elrotor.resolve.photo.ai.equations.model.ProductDetail
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import kotlinx.coroutines.flow.FlowCollector

class DetailChemicalActivityHandleSearchDetailCollector(
    private val activity: DetailChemicalActivity,
    private val productIds: String
) : FlowCollector<HostResponse<ProductDetail>> {
    override suspend fun emit(response: HostResponse<ProductDetail>) {
        val detail = response.result?.detail ?: run {
            var messageReceived: String? = null
            // The request carries the activity's idObject and prompt, the stored native-language
            // preference, and the constant 3.
            activity.viewModel.getDetailFromChatAI(
                AppPrefs.getToken(),
                ConversationRequest(activity.idObject, activity.promptGetDetailChat, AppPrefs.getString("lang_select_native"), 3)
            ).collect {
                if (it.messgae != null) {
                    messageReceived = it.messgae
                    // Because the save flow is collected inside the chat collection, each
                    // message's save finishes before the next message is handled.
                    activity.viewModel.saveDetail(
                        DetailRequest(productIds, activity.lang, it.messgae)
                    ).collect {
                        // Nothing to do once saved
                    }
                }
            }
            // Nothing is shown when the chat flow completes without any non-null message.
            messageReceived ?: return
        }
        activity.displayViewDetail(detail)
    }
}
