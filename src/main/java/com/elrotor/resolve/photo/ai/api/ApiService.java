/*
 * Declares a Retrofit POST to chat/chemistry that sends a ConversationRequest as the body and
 * parses a ConversationResponse.
 */
package com.elrotor.resolve.photo.ai.api;

import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest;
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("chat/chemistry")
    Call<ConversationResponse> conversation(@Body ConversationRequest request);
}
