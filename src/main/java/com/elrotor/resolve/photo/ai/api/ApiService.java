package com.elrotor.resolve.photo.ai.api;

import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest;
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse;

import n5.c;

import p5.a;
import p5.o_2;

/**
 * Endpoint paths resolve against the base address set in ApiClient.
 */
public interface ApiService {
    @o_2("chat/chemistry")
    c<ConversationResponse> conversation(@a ConversationRequest request);
}
