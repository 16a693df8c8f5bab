/*
 * Sends conversation requests. It builds an ApiService from ApiClient once per AppRepository
 * instance and, for each call, sets the given token on ApiClient and then queues the request
 * asynchronously with the caller's callback.
 */
package com.elrotor.resolve.photo.ai.repository;

import android.util.Log;

import com.elrotor.resolve.photo.ai.api.ApiClient;
import com.elrotor.resolve.photo.ai.api.ApiService;
import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest;

import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse;

import retrofit2.Callback;

public class AppRepository {
    private ApiService apiService = ApiClient.getClient().create(ApiService.class);

    public void conversation(String currentToken, ConversationRequest request, Callback<ConversationResponse> callback){
        ApiClient.setAuthToken(currentToken);
        try {
            apiService.conversation(request).enqueue(callback);
        } catch (Exception e) {
            Log.e("conversation",String.valueOf(e.getMessage()));
        }
    }
}
