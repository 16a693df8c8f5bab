// Stand-in launcher: starts the three stand-in servers (AI chat, chemistry service, chemistry web
// site) on 127.0.0.1 and keeps them running until the process is stopped.
// Arguments: [aiPort servicePort webPort], default 8181 8182 8183.
package stubs.servers;

import java.io.IOException;

public final class StartAll implements AutoCloseable {
    public final AiChatServer ai;
    public final ChemistryServiceServer service;
    public final ChemistryWebServer web;

    private StartAll(AiChatServer ai, ChemistryServiceServer service, ChemistryWebServer web) {
        this.ai = ai;
        this.service = service;
        this.web = web;
    }

    /** Starts all three in this JVM; port 0 picks a free port. */
    public static StartAll start(int aiPort, int servicePort, int webPort) throws IOException {
        AiChatServer ai = AiChatServer.start(aiPort);
        try {
            ChemistryServiceServer service = ChemistryServiceServer.start(servicePort);
            try {
                return new StartAll(ai, service, ChemistryWebServer.start(webPort));
            } catch (IOException | RuntimeException e) {
                service.close();
                throw e;
            }
        } catch (IOException | RuntimeException e) {
            ai.close();
            throw e;
        }
    }

    @Override
    public void close() {
        ai.close();
        service.close();
        web.close();
    }

    public static void main(String[] args) throws Exception {
        StartAll all = start(
                args.length > 0 ? Integer.parseInt(args[0]) : AiChatServer.DEFAULT_PORT,
                args.length > 1 ? Integer.parseInt(args[1]) : ChemistryServiceServer.DEFAULT_PORT,
                args.length > 2 ? Integer.parseInt(args[2]) : ChemistryWebServer.DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(all::close));
        System.out.println("AI chat:           " + all.ai.baseUrl() + "api/");
        System.out.println("Chemistry service: " + all.service.baseUrl() + "chemistry_service/");
        System.out.println("Chemistry web:     " + all.web.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
