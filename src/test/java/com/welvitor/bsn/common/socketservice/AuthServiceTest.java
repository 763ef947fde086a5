/*
 * Starts an AuthServerStub on a free port, writes a configuration whose AUTH_SERVER_1 entry points
 * at that port, and then drives AuthService end to end. Each test builds a typed request object,
 * sends it through the shared instance and checks the decoded reply. The login, send and refusal
 * helpers keep the tests short, and refusal turns an AuthException into its trimmed message. The
 * stub is shared by every test in the class, so the password change made for u2 in one test stays
 * in effect for the rest of the run. Two more tests cover the oaas copy's raw StructPackage
 * interface.
 */
package com.welvitor.bsn.common.socketservice;

import static com.welvitor.TestConfig.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import authserver.AuthServerStub;

import com.welvitor.TestConfig;
import com.welvitor.bsn.common.socketservice.messageobject.AskEncryptBsnStruc;
import com.welvitor.bsn.common.socketservice.messageobject.AskParamValueBsn;
import com.welvitor.bsn.common.socketservice.messageobject.AskParamValueStrucBsn;
import com.welvitor.bsn.common.socketservice.messageobject.ChangePasswordBsnStruc;
import com.welvitor.bsn.common.socketservice.messageobject.EncryptBsnStruc;
import com.welvitor.bsn.common.socketservice.messageobject.LoginAckStrucBSN;
import com.welvitor.bsn.common.socketservice.messageobject.LoginStrucBSN;
import com.welvitor.bsn.common.socketservice.messageobject.OwTaskBsnAckStruc;
import com.welvitor.bsn.common.socketservice.messageobject.OwTaskBsnStruc;
import com.welvitor.bsn.common.socketservice.messageobject.ParamValue;
import com.welvitor.bsn.common.socketservice.messageobject.ReqCliStrucParam;
import com.welvitor.bsn.common.socketservice.messageobject.ReqObject;
import com.welvitor.bsn.common.socketservice.messageobject.ReqServerStrucParam;
import com.welvitor.bsn.common.socketservice.structdefine.StructDefineMgr;
import com.welvitor.bsn.common.socketservice.structdefine.StructDefineNotFoundException;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AuthServiceTest {

    /**
     * One server for the whole class; startStub creates it and stopStub closes it.
     */
    private static AuthServerStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the operating system choose a free port, and getPort then reports the port
        // actually bound. The users, passwords, parameters and tasks asserted below come from
        // stubs/auth-data.properties.
        stub = new AuthServerStub(0, "stubs/auth-data.properties");
        // The configuration is written before the stub starts, so it names the real port before
        // any test asks AuthService for its instance.
        TestConfig.dirWith(item("AUTH_SERVER_1", "SERVER_PORT", String.valueOf(stub.getPort())));
        stub.start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.close();
    }

    /**
     * The role count is taken from roles.length, so ROLE_NUM always agrees with the array; an
     * empty array sends 0.
     */
    static LoginStrucBSN login(String user, String password, String[] roles) {
        LoginStrucBSN login = new LoginStrucBSN();
        login.setStaffCode(user);
        login.setPassword(password);
        login.setRoleNum(roles.length);
        login.setRoleID(roles);
        return login;
    }

    private static Object send(ReqObject request) throws Exception {
        return AuthService.getInstance().sendRequest(request);
    }

    /**
     * Only AuthException counts as a refusal, so an IOException propagates and fails the test
     * instead. The null return after fail is never reached.
     */
    private static String refusal(ReqObject request) throws Exception {
        try {
            send(request);
        } catch (AuthException e) {
            return e.getMessage().trim();
        }
        fail("refused request expected");
        return null;
    }

    @Test
    public void structDefinitions() {
        StructDefineMgr mgr = StructDefineMgr.getInstance();
        assertEquals("1001", mgr.getEventNo("LoginStrucBSN"));
        assertEquals(8, mgr.getStructDefine("loginstrucbsn").getFieldDefines().length);
        assertEquals("ROLE_NUM", mgr.getStructDefine("LoginAckStrucBSN").getFieldDefines()[17].getName());
        // The oaas copy keeps its own StructDefineMgr, and it must map the same struct to the same
        // event number.
        assertEquals("1006", com.welvitor.oaas.common.socketservice.structdefine.StructDefineMgr.getInstance()
                .getEventNo("OwTaskBsnStruc"));
        // An unknown name throws StructDefineNotFoundException rather than returning null.
        try {
            mgr.getStructDefine("NoSuchStruct");
            fail("unknown struct");
        } catch (StructDefineNotFoundException expected) {
        }
    }

    @Test
    public void loginWithTwoRoles() throws Exception {
        // The roles are sent as r1, r2, and the reply holds one role stat per role in the same
        // order, so index 1 is r2 with region R10.
        LoginAckStrucBSN ack = (LoginAckStrucBSN) send(login("u1", "secret", new String[] {"r1", "r2"}));
        assertEquals("1", ack.getSuccess());
        assertEquals("u1", ack.getStaffCode());
        assertEquals("Zhang San", ack.getPartyName());
        // The org name mixes ASCII and non-ASCII characters, so it only matches if the reply was
        // decoded with the right charset.
        assertEquals("Head Office \u603b\u90e8", ack.getOrgName());
        assertEquals(2, ack.getRoleNum());
        assertEquals("r2", ack.getRoleStats()[1].getPrivilegeID());
        assertEquals("R10", ack.getRoleStats()[1].getRegionID());
        assertEquals("PR001", ack.getRoleStats()[0].getPartyRoleSchema());
    }

    @Test
    public void changePasswordThenLogIn() throws Exception {
        // u2 starts with password "other". After the change, "fresh" logs in and "other" is
        // refused, and resending the same change fails because its old password is now stale.
        ChangePasswordBsnStruc change = new ChangePasswordBsnStruc();
        change.setStaffCode("u2");
        change.setPassword("other");
        change.setNewPass("fresh");
        assertEquals("1", ((com.welvitor.bsn.common.socketservice.messageobject.AskChangePasswordStruc) send(change)).getSuccess());
        assertEquals("Li Si", ((LoginAckStrucBSN) send(login("u2", "fresh", new String[0]))).getPartyName());
        assertEquals("wrong password", refusal(login("u2", "other", new String[0])));
        assertEquals("wrong password", refusal(change));
    }

    @Test
    public void encryptThenDecrypt() throws Exception {
        EncryptBsnStruc encrypt = new EncryptBsnStruc();
        encrypt.setFlag("1");
        encrypt.setProclaimedBuff("Hello World 42");
        encrypt.setSecretBuff("key");
        // Flag "1" encrypts and flag "0" decrypts with the same key. The ciphertext must differ
        // from the 14-character plaintext but keep its length of 14.
        String secret = ((AskEncryptBsnStruc) send(encrypt)).getStrResultBuff();
        assertTrue(!secret.equals("Hello World 42") && secret.length() == 14);
        // The same request object is reused: only the flag changes, and the ciphertext goes into
        // ProclaimedBuff.
        encrypt.setFlag("0");
        encrypt.setProclaimedBuff(secret);
        assertEquals("Hello World 42", ((AskEncryptBsnStruc) send(encrypt)).getStrResultBuff());
    }

    @Test
    public void clientAndServerParams() throws Exception {
        ReqCliStrucParam client = new ReqCliStrucParam();
        client.setStaffCode("u1");
        client.setParamNum(3);
        // NOPE is unknown and is left out of the reply, so 3 names asked give 2 values, and
        // MAX_SESSIONS moves from index 2 to index 1.
        client.setParamList(new String[] {"LOG_LEVEL", "NOPE", "MAX_SESSIONS"});
        AskParamValueBsn values = (AskParamValueBsn) send(client);
        assertEquals(2, values.getParamNum());
        ParamValue max = values.getParamValues()[1];
        assertEquals("MAX_SESSIONS|N|50|1|100", max.getParamName() + "|" + max.getValueType() + "|" + max.getValue()
                + "|" + max.getBeginValue() + "|" + max.getEndValue());

        // Server parameters are keyed by module name instead of staff code and come back as
        // AskParamValueStrucBsn.
        ReqServerStrucParam server = new ReqServerStrucParam();
        server.setModuleName("billing");
        server.setParamNum(1);
        server.setParamList(new String[] {"WORK_HOURS"});
        AskParamValueStrucBsn serverValues = (AskParamValueStrucBsn) send(server);
        assertEquals("08:00", serverValues.getParamValues()[0].getBeginValue());
    }

    @Test
    public void oweTask() throws Exception {
        OwTaskBsnStruc task = new OwTaskBsnStruc();
        // T100 is a known task. T999 is refused with a message that names the id.
        task.setOweTaskId("T100");
        OwTaskBsnAckStruc ack = (OwTaskBsnAckStruc) send(task);
        assertEquals("SMS", ack.getStrMsgType());
        assertEquals("Your account is 12.50 in arrears", ack.getStrMsgBuffer());
        task.setOweTaskId("T999");
        assertEquals("unknown task T999", refusal(task));
    }

    @Test
    public void singleConnectionMode() throws Exception {
        // Built directly from host and port, so this instance does not depend on the configuration
        // that getInstance reads.
        AuthService service = new AuthService("127.0.0.1", stub.getPort());
        service.setConnectMode(AuthService.CONNECT_MODE_SINGLE_THREAD);
        LoginAckStrucBSN first = (LoginAckStrucBSN) service.sendRequest(login("u1", "secret", new String[] {"r1"}));
        LoginAckStrucBSN second = (LoginAckStrucBSN) service.sendRequest(login("u1", "secret", new String[] {"r9"}));
        // The second reply carries r9 rather than r1, so a reused connection does not hand back
        // the earlier answer; the matching socketIDs show the connection was reused.
        assertEquals("r9", second.getRoleStats()[0].getPrivilegeID());
        assertEquals(first.getSocketID(), second.getSocketID());

        // the server drops the connection: the request on it fails, the next one reconnects
        stub.dropConnections();
        // The first send after the drop must fail with IOException; the send after it opens a new
        // socket, so its socketID differs.
        try {
            service.sendRequest(login("u1", "secret", new String[0]));
            fail("the dropped connection");
        } catch (IOException expected) {
        }
        LoginAckStrucBSN third = (LoginAckStrucBSN) service.sendRequest(login("u1", "secret", new String[0]));
        assertTrue(!third.getSocketID().equals(first.getSocketID()));

        // a later instance of either copy still knows the configured server for its own connection
        AuthService.getInstance();
        AuthService later = AuthService.getInstance();
        later.setConnectMode(AuthService.CONNECT_MODE_SINGLE_THREAD);
        assertEquals("Zhang San", ((LoginAckStrucBSN) later.sendRequest(login("u1", "secret", new String[0]))).getPartyName());
        com.welvitor.oaas.common.socketservice.AuthService.getInstance();
        com.welvitor.oaas.common.socketservice.AuthService oaasLater = com.welvitor.oaas.common.socketservice.AuthService.getInstance();
        oaasLater.setConnectMode(com.welvitor.oaas.common.socketservice.AuthService.CONNECT_MODE_SINGLE_THREAD);
        // The oaas copy answers with a StructPackage, whose fields are read by their lower-case
        // wire names.
        assertEquals("Zhang San", oaasLater.sendRequest(oaasLogin("u1")).getString("party_name"));
    }

    @Test
    public void overLongFieldIsRefusedBeforeSending() throws Exception {
        // STAFF_CODE accepts at most 19 characters. The 21-character value is refused with a
        // message that starts with the field name, and the 20-character value with one ending in
        // the limit. "nobody" passes the length check and is refused by the server instead.
        assertTrue(refusal(login("a-staff-code-of-21-ch", "x", new String[0])).startsWith("The field [STAFF_CODE]"));
        assertTrue(refusal(login("a-staff-code-of-20-c", "x", new String[0])).endsWith("accept length is 19"));
        assertEquals("unknown user nobody", refusal(login("nobody", "x", new String[0])));
    }

    /**
     * Names the request struct and the reply struct to decode. socketID is sent as "0" and
     * role_num is taken from roles.length, so it matches the role_id array.
     */
    private static com.welvitor.oaas.common.socketservice.StructPackage oaasLogin(String user, String... roles) {
        com.welvitor.oaas.common.socketservice.StructPackage request =
                new com.welvitor.oaas.common.socketservice.StructPackage("LoginStrucBSN");
        request.setRepStructName("LoginAckStrucBSN");
        String[] fields = {"socketID", "0", "staff_code", user, "password", "secret", "ipaddress", "10.0.0.1",
            "hostname", "pc", "mac", "00-00", "role_num", String.valueOf(roles.length)};
        // The array holds name, value pairs, so it is walked two at a time and must have an even
        // length.
        for (int i = 0; i < fields.length; i += 2) {
            request.addString(fields[i], fields[i + 1]);
        }
        request.addStringArray("role_id", roles);
        return request;
    }

    @Test
    public void oaasCopySendsRawPackages() throws Exception {
        // Nested structs come back as arrays of packages; role_stat[0] mirrors the single role r5
        // that was sent.
        com.welvitor.oaas.common.socketservice.StructPackage reply =
                com.welvitor.oaas.common.socketservice.AuthService.getInstance().sendRequest(oaasLogin("u1", "r5"));
        assertEquals("Zhang San", reply.getString("party_name"));
        assertEquals("Head Office \u603b\u90e8", reply.getString("org_name"));
        assertEquals("r5", reply.getStructArray("role_stat")[0].getString("privilege_id"));
        try {
            // A value exactly as long as its 20-character field is refused by the oaas copy too,
            // with that copy's own AuthException type.
            com.welvitor.oaas.common.socketservice.AuthService.getInstance().sendRequest(oaasLogin("a-staff-code-of-20-c"));
            fail("a value as long as its field");
        } catch (com.welvitor.oaas.common.socketservice.AuthException expected) {
        }
    }

    @Test
    public void oaasCopyTypedLoginGivesTheBsnReply() throws Exception {
        // Passing a lambda that returns the package selects the typed overload, and the reply
        // comes back as the bsn LoginAckStrucBSN rather than as a raw package.
        LoginAckStrucBSN ack = (LoginAckStrucBSN) com.welvitor.oaas.common.socketservice.AuthService.getInstance()
                .sendRequest(() -> oaasLogin("u1", "r1", "r2"));
        assertEquals("Zhang San", ack.getPartyName());
        assertEquals(2, ack.getRoleStats().length);
        assertEquals("r1", ack.getRoleStats()[0].getPrivilegeID());
        assertEquals("R10", ack.getRoleStats()[1].getRegionID());
    }
}
