/*
 * A plain stand-in for the authentication server that AuthService talks to (the real server is a
 * sign-in service that can't be had here). It listens on loopback, reads each request as laid out
 * in cfg/StructDefine.xml (4-character event number, then fixed-width fields), computes the reply
 * from the request and stubs/auth-data.properties, and writes a 64-byte head, the reply body and a
 * line end (a refusal is the head alone), in small pieces as a network may deliver them. Text goes
 * out in UTF-8. Changed passwords last as long as the server.
 *
 *   mvn -q test-compile exec:java@auth-stub    (port: SERVER_PORT of the first C_SERVER item)
 */
package authserver;

import com.welvitor.bsn.common.configure.ConfigManager;
import com.welvitor.bsn.common.socketservice.structdefine.FieldDefine;
import com.welvitor.bsn.common.socketservice.structdefine.StructDefineMgr;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AuthServerStub implements Runnable {

    private static final String[][] REQUEST_REPLY = {
        {"LoginStrucBSN", "LoginAckStrucBSN"}, {"ChangePasswordBsnStruc", "AskChangePasswordStruc"},
        {"EncryptBsnStruc", "AskEncryptBsnStruc"}, {"ReqCliStrucParam", "AskParamValueBsn"},
        {"ReqServerStrucParam", "AskParamValueStrucBsn"}, {"OwTaskBsnStruc", "QfclMsgPacket"}};

    private final ServerSocket server;
    private final Properties data = new Properties();
    private final List sockets = new ArrayList();

    /** Binds at once (port 0 picks a free one); requests are served after {@link #start()}. */
    public AuthServerStub(int port, String dataFile) throws IOException {
        InputStream in = new FileInputStream(dataFile);
        try {
            data.load(in);
        } finally {
            in.close();
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        ConfigManager cfg = ConfigManager.getInstance();
        int port = cfg.getPropertyAsInt(cfg.getParams("C_SERVER").getParamValueAt(0), "SERVER_PORT");
        AuthServerStub stub = new AuthServerStub(port, "stubs/auth-data.properties");
        System.out.println("Auth server stand-in listening on 127.0.0.1:" + stub.getPort());
        stub.run();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread thread = new Thread(this, "auth-stub");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        server.close();
    }

    /** Closes the open client connections, as a server does with idle ones; it keeps listening. */
    public void dropConnections() throws IOException {
        synchronized (sockets) {
            for (int i = 0; i < sockets.size(); i++) {
                ((Socket) sockets.get(i)).close();
            }
        }
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                synchronized (sockets) {
                    sockets.add(socket);
                }
                new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                }).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers requests on one connection until the client closes it. */
    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                String eventNo;
                try {
                    eventNo = new String(read(in, 4), "ISO-8859-1");
                } catch (EOFException end) {
                    break;
                }
                String request = requestFor(eventNo);
                Map fields = readStruct(in, request);
                Map reply = new HashMap();
                String reason = answer(request, fields, reply);
                send(socket, replyBytes(eventNo, reason, replyFor(request), reply));
            }
        } catch (IOException e) {
            System.err.println("auth stub: " + e);
        } finally {
            synchronized (sockets) {
                sockets.remove(socket);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes the bytes 32 at a time with a short pause between, so the client gets them in pieces. */
    private static void send(Socket socket, byte[] bytes) throws IOException {
        for (int from = 0; from < bytes.length; from += 32) {
            socket.getOutputStream().write(bytes, from, Math.min(32, bytes.length - from));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    /** Fills the reply fields; returns null on success, else the reason of the refusal. */
    private synchronized String answer(String request, Map req, Map reply) {
        if (request.equals("LoginStrucBSN") || request.equals("ChangePasswordBsnStruc")) {
            String user = (String) req.get("STAFF_CODE");
            String password = data.getProperty("user." + user + ".password");
            if (password == null) {
                return "unknown user " + user;
            }
            if (!password.equals(req.get("PASSWORD"))) {
                return "wrong password";
            }
            if (request.equals("ChangePasswordBsnStruc")) {
                data.setProperty("user." + user + ".password", (String) req.get("NEW_PASS"));
                return null;
            }
            String[] keys = {"party_role_id", "party_name", "birth_date", "social_id_type", "social_id",
                "org_code", "org_name", "duty_id"};
            for (int i = 0; i < keys.length; i++) {
                reply.put(keys[i].toUpperCase(), data.getProperty("user." + user + "." + keys[i], ""));
            }
            reply.put("SOCKETID", req.get("SOCKETID"));
            reply.put("STAFF_CODE", user);
            reply.put("SRV_TIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            reply.put("ISEND", "1");
            String[] roles = (String[]) req.get("ROLE_ID");
            List rows = new ArrayList();
            for (int i = 0; roles != null && i < roles.length; i++) {
                Map row = new HashMap();
                row.put("PRIVILEGE_ID", roles[i]);
                row.put("PRIVILEGE_CODE", "ROLE_" + roles[i]);
                row.put("PARTY_ROLE_SCHEMA", data.getProperty("user." + user + ".party_role_id"));
                row.put("PERMITION_FLAG", "1");
                row.put("REGION_ID", data.getProperty("user." + user + ".region_id", ""));
                row.put("VALIDTIME", "20991231235959");
                rows.add(row);
            }
            reply.put("ROLE_NUM", String.valueOf(rows.size()));
            reply.put("ROLE_STAT", rows);
        } else if (request.equals("EncryptBsnStruc")) {
            reply.putAll(req);
            reply.put("STRRESULTBUFF", shift((String) req.get("PROCLAIMEDBUFF"), (String) req.get("SECRETBUFF"),
                    "1".equals(req.get("FLAG")) ? 1 : -1));
        } else if (request.equals("OwTaskBsnStruc")) {
            String task = (String) req.get("OWE_TASK_ID");
            if (data.getProperty("task." + task + ".type") == null) {
                return "unknown task " + task;
            }
            reply.put("STRMSGTYPE", data.getProperty("task." + task + ".type"));
            reply.put("STRMSGBUFFER", data.getProperty("task." + task + ".text"));
        } else {
            String[] names = (String[]) req.get("PARAMLIST");
            List rows = new ArrayList();
            for (int i = 0; names != null && i < names.length; i++) {
                String value = data.getProperty("param." + names[i]);
                if (value != null) {
                    String[] parts = (value + ",,,").split(",", -1);
                    Map row = new HashMap();
                    row.put("PARAM_NAME", names[i]);
                    row.put("VALUE_TYPE", parts[0]);
                    row.put("VALUE", parts[1]);
                    row.put("BEGIN_VALUE", parts[2]);
                    row.put("END_VALUE", parts[3]);
                    rows.add(row);
                }
            }
            reply.put("PARAM_NUM", String.valueOf(rows.size()));
            reply.put("PARAM_VALUE", rows);
        }
        return null;
    }

    /** Encrypts (direction 1) or decrypts (-1) by shifting each char of '!'..'~' by the key's chars. */
    private static String shift(String text, String key, int direction) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int k = key.length() == 0 ? 0 : key.charAt(i % key.length()) - 33;
            out.append(c < 33 || c > 126 ? c : (char) (33 + Math.floorMod(c - 33 + direction * k, 94)));
        }
        return out.toString();
    }

    private static String requestFor(String eventNo) throws IOException {
        for (int i = 0; i < REQUEST_REPLY.length; i++) {
            if (eventNo.equals(StructDefineMgr.getInstance().getEventNo(REQUEST_REPLY[i][0]))) {
                return REQUEST_REPLY[i][0];
            }
        }
        throw new IOException("unknown event number " + eventNo);
    }

    private static String replyFor(String request) {
        for (int i = 0; i < REQUEST_REPLY.length; i++) {
            if (REQUEST_REPLY[i][0].equals(request)) {
                return REQUEST_REPLY[i][1];
            }
        }
        return null;
    }

    private static FieldDefine[] fields(String struct) {
        return StructDefineMgr.getInstance().getStructDefine(struct).getFieldDefines();
    }

    private static int count(FieldDefine field, Map values) {
        String ref = field.getDimensionRefFieldName();
        return ref == null ? field.getDimension() : Integer.parseInt((String) values.get(ref.toUpperCase()));
    }

    private static Map readStruct(DataInputStream in, String struct) throws IOException {
        Map values = new HashMap();
        FieldDefine[] fields = fields(struct);
        for (int i = 0; i < fields.length; i++) {
            FieldDefine field = fields[i];
            if (field.getType() == 3) {
                values.put(field.getName(), readString(in, field.getLength()));
            } else if (field.getType() == 5) {
                values.put(field.getName(), readStruct(in, field.getRefStructName()));
            } else if (field.getType() == 8) {
                String[] items = new String[count(field, values)];
                for (int k = 0; k < items.length; k++) {
                    items[k] = readString(in, field.getLength());
                }
                values.put(field.getName(), items);
            } else {
                List rows = new ArrayList();
                for (int k = count(field, values); k > 0; k--) {
                    rows.add(readStruct(in, field.getRefStructName()));
                }
                values.put(field.getName(), rows);
            }
        }
        return values;
    }

    private static byte[] read(DataInputStream in, int len) throws IOException {
        byte[] bytes = new byte[len];
        in.readFully(bytes);
        return bytes;
    }

    /** A field's text runs up to its 0 byte; '#' fills the rest. */
    private static String readString(DataInputStream in, int len) throws IOException {
        byte[] bytes = read(in, len);
        int end = 0;
        while (end < len && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, "UTF-8");
    }

    private static byte[] replyBytes(String eventNo, String reason, String reply, Map values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String head = eventNo + (reason == null ? "1" : "0") + (reason == null ? "" : reason);
        out.write(pad(head, 64, ' '));
        if (reason == null) {
            FieldDefine[] fields = fields(reply);
            // the head stands for the reply struct's first three fields: strMsgNo, success, reason
            for (int i = 3; i < fields.length; i++) {
                writeField(out, fields[i], values);
            }
            // one line-end char: the client stops at it and leaves nothing behind on a kept connection
            out.write('\n');
        }
        return out.toByteArray();
    }

    private static void writeStruct(ByteArrayOutputStream out, String struct, Map values) throws IOException {
        FieldDefine[] fields = fields(struct);
        for (int i = 0; i < fields.length; i++) {
            writeField(out, fields[i], values);
        }
    }

    private static void writeField(ByteArrayOutputStream out, FieldDefine field, Map values) throws IOException {
        Object value = values.get(field.getName());
        if (field.getType() == 3) {
            out.write(fixed(value == null ? "" : (String) value, field.getLength()));
        } else if (field.getType() == 5) {
            writeStruct(out, field.getRefStructName(), (Map) value);
        } else if (field.getType() == 8) {
            String[] items = (String[]) value;
            for (int k = 0; k < count(field, values); k++) {
                out.write(fixed(items[k], field.getLength()));
            }
        } else {
            List rows = (List) value;
            for (int k = 0; k < count(field, values); k++) {
                writeStruct(out, field.getRefStructName(), (Map) rows.get(k));
            }
        }
    }

    /** The text, a 0 byte, then '#' up to len (text cut to len - 1 bytes). */
    private static byte[] fixed(String text, int len) throws IOException {
        byte[] bytes = pad(text, len, '#');
        bytes[Math.min(text.getBytes("UTF-8").length, len - 1)] = 0;
        return bytes;
    }

    private static byte[] pad(String text, int len, char fill) throws IOException {
        byte[] bytes = new byte[len];
        java.util.Arrays.fill(bytes, (byte) fill);
        byte[] src = text.getBytes("UTF-8");
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, len));
        return bytes;
    }
}
