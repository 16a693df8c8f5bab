/*
 * Sends a ConversationRequest through AppRepository.conversation to a local AiChatServer and
 * checks the parsed ConversationResponse. The reply comes through a Retrofit Callback. The test
 * keeps it in an AtomicReference and polls for it, idling the Robolectric main looper between
 * short sleeps so the queued callback can run. The checks expect the reply message to contain both
 * the prompt text and the chosen language.
 */
package com.elrotor.resolve.photo.ai.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrotor.resolve.photo.ai.models.chat.ConversationRequest;
import com.elrotor.resolve.photo.ai.models.chat.ConversationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.servers.AiChatServer;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    /** A solve request goes through the app's client to the AI stand-in; its JSON reply is read back. */
    @Test
    public void conversationSendsTheRequestAndReadsTheReply() throws Exception {
        try (AiChatServer server = AiChatServer.start(AiChatServer.DEFAULT_PORT)) {
            ConversationRequest request = new ConversationRequest("obj-1", "Solve x + 2 = 5");
            request.setLanguage("English");
            // The AtomicReference gives the anonymous callback a final holder it can set. While it
            // is still null, no reply has arrived.
            AtomicReference<Response<ConversationResponse>> reply = new AtomicReference<>();
            new AppRepository().conversation("token", request, new Callback<ConversationResponse>() {
                @Override
                public void onResponse(Call<ConversationResponse> call, Response<ConversationResponse> response) {
                    reply.set(response);
                }

                @Override
                public void onFailure(Call<ConversationResponse> call, Throwable t) {
                    // A transport or parsing failure becomes an assertion error instead of an
                    // empty reply.
                    throw new AssertionError(t);
                }
            });
            // Waits at most 200 × 25 ms, about five seconds. Each pass idles the main looper,
            // because Retrofit on Android delivers callbacks on the main thread and Robolectric
            // runs them only when that looper is idled.
            for (int i = 0; i < 200 && reply.get() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(reply.get());
            ConversationResponse body = reply.get().body();
            assertEquals("true", body.getStatus());
            // The assertion message is the reply text itself, so a failure shows what actually
            // came back.
            assertTrue(body.getMessgae(), body.getMessgae().contains("Solve x + 2 = 5"));
            assertTrue(body.getMessgae(), body.getMessgae().contains("English"));
        }
    }
}
