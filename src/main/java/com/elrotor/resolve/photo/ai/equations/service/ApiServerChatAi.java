package com.elrotor.resolve.photo.ai.equations.service;

import Q3.d;

import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest;
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse;

import n5.O;

import p5.o_2;

public interface ApiServerChatAi {
    /**
     * Sends one ConversationRequest to chat/chemistry and receives a ConversationResponse wrapped
     * in O.
     */
    @o_2("chat/chemistry")
    Object conversation(@p5.a ConversationRequest conversationRequest, d<? super O<ConversationResponse>> continuation);
}
