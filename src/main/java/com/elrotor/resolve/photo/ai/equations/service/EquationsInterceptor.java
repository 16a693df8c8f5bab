package com.elrotor.resolve.photo.ai.equations.service;

import D4.C_2;
import D4.D;
import D4.S_2;

import I4.g_2;

public final class EquationsInterceptor implements D {
    @Override
    public final S_2 intercept(C_2 chain) {
        // The cast throws ClassCastException for any chain that is not a g_2.
        g_2 httpChain = (g_2) chain;
        return EquationsApiServer$apiService$2.intercept(httpChain);
    }
}
