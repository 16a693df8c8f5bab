/*
 * Wraps each equations, search, report and chat request in a cold flow that starts only when
 * collected, and most of them move their work to the IO dispatcher with flowOn. Every request goes
 * through safeApiCall. An HTTP-success response emits its body once, while an error response or a
 * failure is only logged, so a collector gets at most one value. Most requests go to
 * EquationsApiServer, two go to EquationsApiWebUrl, and the chat request builds its service from
 * ApiClient. The view model keeps no state of its own.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import com.elrotor.resolve.photo.ai.api.ApiClient
import com.elrotor.resolve.photo.ai.equations.model.DetailRequest
import com.elrotor.resolve.photo.ai.equations.model.ReactRequest
import com.elrotor.resolve.photo.ai.equations.model.ReactantItemRequest
import com.elrotor.resolve.photo.ai.equations.model.SubRequest
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiServer
import com.elrotor.resolve.photo.ai.equations.service.EquationsApiWebUrl
import com.elrotor.resolve.photo.ai.equations.service.safeApiCall
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest
import com.elrotor.resolve.photo.ai.equations.service.ApiServerChatAi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The class has no fields, so each method builds a new flow per call, and that flow repeats its
 * request every time it is collected.
 */
class ChemistryViewModel : ViewModel() {
    /**
     * The onSuccess block runs when safeApiCall reports success. Inside it, isSuccessful chooses
     * between emitting the body and logging the error body under the "Response: " tag.
     */
    fun saveAutocomplete(req: SubRequest) = flow {
        safeApiCall { EquationsApiServer.apiService.saveAutocomplete(req) }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            // Only the failure's message is logged, and nothing is emitted on this path.
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This request has the same success and failure handling as saveAutocomplete and differs only
     * in the request type and endpoint.
     */
    fun saveReactant(req: ReactRequest) = flow {
        safeApiCall { EquationsApiServer.apiService.saveReactant(req) }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    fun saveReactantItem(req: ReactantItemRequest) = flow {
        safeApiCall { EquationsApiServer.apiService.saveReactantItem(req) }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The detail save is handled the same way. Only a response that is both successful and
     * HTTP-successful produces a value.
     */
    fun saveDetail(req: DetailRequest) = flow {
        safeApiCall { EquationsApiServer.apiService.saveDetail(req) }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The reactant id string, type and offset are forwarded unchanged, and none of them is checked
     * here.
     */
    fun getSearchItemByReactant(reactantIds: String, type: Int, offset: Int) = flow {
        safeApiCall {
            EquationsApiServer.apiService.getSearchItemByReactant(
                reactantIds, type, offset
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    fun getSearchItemByProduct(productIds: String, type: Int, offset: Int) = flow {
        safeApiCall {
            EquationsApiServer.apiService.getSearchItemByProduct(
                productIds, type, offset
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }

    /**
     * Reactant and product ids are sent together in one request, unlike the single-sided searches
     * above.
     */
    fun getSearchItemByReactantProduct(reactantIds: String, productIds: String, type: Int, offset: Int) = flow {
        safeApiCall {
            EquationsApiServer.apiService.getSearchItemByReactantProduct(
                reactantIds, productIds, type, offset
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The language string is passed through with the ids, so the same ids can return different
     * responses for different languages.
     */
    fun getSearchDetail(productIds: String, language: String) = flow {
        safeApiCall {
            EquationsApiServer.apiService.getSearchDetail(
                productIds, language
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The server autocomplete sends only the raw text, while the web variant below also sends its
     * length.
     */
    fun getAutocompleteServer(autocomplete: String) = flow {
        safeApiCall {
            EquationsApiServer.apiService.getAutocomplete(autocomplete)
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    fun getAutocompleteWeb(autocomplete: String) = flow {
        safeApiCall {
            // The second argument is derived from the input. For example, "H2O" is sent with 3 and
            // an empty string with 0.
            EquationsApiWebUrl.apiService.getAutocompleteWeb(autocomplete, autocomplete.length)
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Of the search calls here, only this one and getAutocompleteWeb go to the web backend.
     */
    fun getReactionsIds(reactantIds: String?, productIds: String?, offset: Int) = flow {
        safeApiCall {
            // The nullable ids are passed through as given, with no check or default here.
            EquationsApiWebUrl.apiService.getReactionsIds(
                reactantIds, productIds, offset
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)


    /**
     * The product ids and lang are forwarded to the report endpoint, and the response is handled
     * like the searches.
     */
    fun reportSingle(productIds: String, lang: String) = flow {
        safeApiCall {
            EquationsApiServer.apiService.reportSingle(
                productIds, lang
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)


    /**
     * The input text and lang are sent to the reactant search on the server backend.
     */
    fun getReactant(input: String, lang: String) = flow {
        safeApiCall {
            EquationsApiServer.apiService.getSearchReactant(
                input, lang
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)


    /**
     * This request takes the same inputs as getReactant but uses the report endpoint.
     */
    fun reportReactant(input: String, lang: String) = flow {
        safeApiCall {
            EquationsApiServer.apiService.reportReactant(
                input, lang
            )
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }


    fun getDetailFromChatAI(token: String, conversationRequest: ConversationRequest) = flow {
        // The token is given to ApiClient before getClient is called, so each collection sets it
        // before the chat request is made.
        ApiClient.setAuthToken(token)
        safeApiCall {
            // A new service object is created on every collection instead of being kept in a
            // field.
            ApiClient.getClient().create(ApiServerChatAi::class.java).conversation(conversationRequest)
        }.onSuccess {
            if (it.isSuccessful) emit(it.body()!!) else Log.e("Response: ", it.errorBody().toString())
        }.onFailure {
            Log.e("Exception: ", it.message.toString())
        }
    }.flowOn(Dispatchers.IO)

}
