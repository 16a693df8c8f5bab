package com.elrotor.resolve.photo.ai.equations.service;

import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest;
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiServerChatAi {
    /**
     * Sends one ConversationRequest to chat/chemistry and receives a ConversationResponse wrapped
     * in Response.
     */
    @POST("chat/chemistry")
    Object conversation(@Body ConversationRequest conversationRequest, Continuation<? super Response<ConversationResponse>> continuation);
}
