/*
 * Configures two servers, AUTH_SERVER_1 on the stub and AUTH_SERVER_2 on a port with nothing
 * listening, linked through the C_SERVER SERVER2 entry. Four logins through the shared instance
 * must then alternate between success and IOException, whichever server comes first.
 */
package com.welvitor.bsn.common.socketservice;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;

import authserver.AuthServerStub;

import com.welvitor.TestConfig;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

public class RoundRobinTest {

    @Test
    public void requestsAlternateOverTheConfiguredServers() throws Exception {
        AuthServerStub stub = new AuthServerStub(0, "stubs/auth-data.properties");
        // Binding port 0 and closing the socket at once gives a port number with no listener, so
        // connecting to it is refused.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        TestConfig.dirWith(item("AUTH_SERVER_1", "SERVER_PORT", String.valueOf(stub.getPort()))
                + item("C_SERVER", "SERVER2", "AUTH_SERVER_2")
                + item("AUTH_SERVER_2", "SERVER_URL", "127.0.0.1", "SERVER_PORT", String.valueOf(gone.getLocalPort()),
                        "TIMEOUT", "5"));
        stub.start();
        StringBuffer outcomes = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            try {
                AuthService.getInstance().sendRequest(AuthServiceTest.login("u1", "secret", new String[0]));
                outcomes.append("ok ");
            } catch (IOException refused) {
                outcomes.append("down ");
            }
        }
        stub.close();
        String pattern = outcomes.toString().trim();
        // Both starting orders are accepted, and the observed pattern is the failure message.
        assertEquals(pattern, true, pattern.equals("ok down ok down") || pattern.equals("down ok down ok"));
    }
}
