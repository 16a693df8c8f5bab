/*
 * An OkHttp interceptor that hands every chain to EquationsApiServer.intercept and returns its
 * response unchanged.
 */
package com.elrotor.resolve.photo.ai.equations.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class EquationsInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        return EquationsApiServer.intercept(chain);
    }
}
