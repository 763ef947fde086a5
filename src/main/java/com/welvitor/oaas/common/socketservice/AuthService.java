/*
 * Sends requests to an authentication server over TCP and maps the replies back to objects. A
 * ReqObject becomes a StructPackage, and that struct's definition from StructDefineMgr drives the
 * wire layout: the event number, then fixed-width zero-terminated strings, nested structs and
 * arrays, in definition order. In the default multi-thread mode, each request takes the next
 * server, round robin, from a static list filled once from configuration, and uses a fresh socket.
 * Single-thread mode reuses this instance's locked connection. The 64-byte reply head is checked,
 * the body is parsed by the reply struct definition, and StructTable supplies the AskObject that
 * takes it.
 */
package com.welvitor.oaas.common.socketservice;

import com.welvitor.bsn.common.Utils;
import com.welvitor.bsn.common.socketservice.ConnectionInfo;
import com.welvitor.oaas.common.configure.ConfigManager;
import com.welvitor.oaas.common.socketservice.messageobject.AskObject;
import com.welvitor.oaas.common.socketservice.messageobject.ReqObject;
import com.welvitor.oaas.common.socketservice.messageobject.StructTable;
import com.welvitor.oaas.common.socketservice.structdefine.FieldDefine;
import com.welvitor.oaas.common.socketservice.structdefine.StructDefineMgr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * ClassName: AuthService.java Description: Tcp认证服务类，OAAS客户端用于和认证服务器进行交互
 *
 */
public class AuthService {

    /**
     * Values for setConnectMode. Any value other than CONNECT_MODE_SINGLE_THREAD takes the
     * multi-thread path.
     */
    public static final int CONNECT_MODE_SINGLE_THREAD = 0;
    public static final int CONNECT_MODE_MUCH_THREAD = 1;
    private static final String CONFIG_NODE = "C_SERVER";
    private int connectMode;
    private int timeout;
    /**
     * Used only in single-thread mode. The multi-thread path opens its own connection for each
     * request.
     */
    private Connection connection;
    private String host;
    private int port;
    private static Logger logger;
    /**
     * Shared by every instance: the server list, the round-robin cursor, the list size and whether
     * init has run.
     */
    private static ArrayList connectInfoList;
    private static int curConnectInfoIdx;
    private static int connectInfoSize;
    private static boolean initFlag;

    /**
     * host and port come from init, so this connection targets the last configured server. With no
     * servers configured, host stays null.
     */
    private AuthService() {
        connectMode = CONNECT_MODE_MUCH_THREAD;
        timeout = 10000;
        init();
        connection = new Connection(host, port);
    }

    /**
     * The given host and port replace those set by init, but only for the single-thread
     * connection. Multi-thread requests still go round robin over the configured list. timeout
     * stays the last configured server's value, or 10000 ms when none is configured.
     */
    public AuthService(String host, int port) {
        connectMode = CONNECT_MODE_MUCH_THREAD;
        timeout = 10000;
        init();
        this.host = host;
        this.port = port;
        connection = new Connection(host, port);
    }

    /**
     * Each call builds a new instance and runs init again. Only the static server list is shared.
     */
    public static AuthService getInstance() {
        return new AuthService();
    }

    public StructPackage sendRequest(StructPackage dataSet)
            throws IOException, AuthException {
        if (connectMode == CONNECT_MODE_SINGLE_THREAD) {
            return singleThreadRequest(dataSet);
        } else {
            return muchThreadRequest(dataSet);
        }
    }

    /**
     * Both the request and the reply struct names are taken from the request package. A missing
     * AskObject mapping, or any failure while filling it, is logged and rethrown as AuthException
     * carrying only the cause's message. IOException and AuthException from the exchange itself
     * pass through unwrapped.
     */
    public AskObject sendRequest(ReqObject reqObject)
            throws IOException, AuthException {
        AskObject askObject;
        StructPackage reqStructPackage;
        StructPackage repStructPackage;
        askObject = null;
        reqStructPackage = reqObject.toStructPackage();
        logger.debug("Auth service request info:\r\n");
        logger.debug(reqStructPackage.toString());
        repStructPackage = sendRequest(reqStructPackage);
        logger.debug("Auth service response info:\r\n");
        logger.debug(repStructPackage.toString());
        try {
            askObject = StructTable.getClass(reqStructPackage.getRepStructName());
            if (askObject != null) {
                askObject.instantiate(repStructPackage);
            } else {
                throw new AuthException(
                        (new StringBuffer("askObject is null, ")).append(reqStructPackage.getRepStructName()).toString());
            }
        } catch (Exception e) {
            logger.error("Get response data failed: ", e);
            throw new AuthException(e.getMessage());
        }
        return askObject;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public int getConnectMode() {
        return connectMode;
    }

    /**
     * Writes the request and reads the reply on the same socket. The caller is responsible for
     * opening and closing it.
     */
    private StructPackage sendRequest(Connection connection, StructPackage struct)
            throws IOException, AuthException {
        OutputStream out = connection.getOutputStream();
        String SOCKET_ID = "SOCKETID";
        // SOCKETID is only overwritten when the struct already carries it
        try {
            struct.getInt(SOCKET_ID);
            struct.addInt(SOCKET_ID, connection.getSocketId());
        } catch (ParamNotFoundException pne) {
        }
        writeRequest(struct, out);
        InputStream in = connection.getInputStream();
        StringBuffer repBuff = readResponse(in);
        // The reply body is parsed with the definition named by the request's reply struct name.
        return bufferToStruct(repBuff, struct.getRepStructName());
    }

    private StructPackage singleThreadRequest(StructPackage struct)
            throws IOException, AuthException {
        // Locking on the connection allows one request and reply at a time on this instance's
        // socket. The socket is opened lazily on first use, with this instance's timeout, and
        // again after a failed request has closed it.
        synchronized (connection) {
            // wasConnected is false before the first open, and the short-circuit keeps isColsed
            // from reading a null socket. A closed socket still reports connected, so isColsed is
            // what catches a socket closed by an earlier failure.
            if (!connection.wasConnected() || connection.isColsed()) {
                connection.setTimeout(timeout);
                connection.openConnection();
            }
            try {
                return sendRequest(connection, struct);
            } catch (IOException e) {
                // Only IOException closes the socket. An AuthException, such as a rejected reply,
                // leaves it open for the next request.
                connection.close();
                throw e;
            }
        }
    }

    private StructPackage muchThreadRequest(StructPackage struct)
            throws IOException, AuthException {
        Connection conn;
        StructPackage rep;
        ConnectionInfo connectionInfo;
        conn = null;
        rep = null;
        try {
            logger.info(
                    (new StringBuffer("curConnectInfoIdx: ")).append(curConnectInfoIdx).toString());
            logger.info(
                    (new StringBuffer("connectInfoSize: ")).append(connectInfoSize).toString());
            connectionInfo = null;
            // The lock makes reading, wrapping and advancing the cursor a single step. With three
            // servers the cursor hands out 0, 1, 2, then resets from 3 to 0. With an empty list,
            // get(0) throws IndexOutOfBoundsException.
            synchronized (connectInfoList) {
                if (curConnectInfoIdx == connectInfoSize) {
                    curConnectInfoIdx = 0;
                }
                connectionInfo = (ConnectionInfo) connectInfoList.get(curConnectInfoIdx);
                curConnectInfoIdx++;
            }
            conn = new Connection(connectionInfo.getHost(), connectionInfo.getPort());
            // This timeout is already in milliseconds, because init multiplied the configured
            // seconds by 1000.
            conn.setTimeout(connectionInfo.getTimeOut());
            conn.openConnection();
            rep = sendRequest(conn, struct);
        } finally {
            if (conn != null) {
                conn.close();
                conn = null;
            }
        }
        return rep;
    }

    /**
     * Reads fields in definition order, each taking its bytes off the front of buff, which
     * readString shortens in place. Nested calls therefore continue where the previous field
     * stopped. Type codes 3, 8, 5 and 11 are handled; every other code throws
     * UnsupportedOperationException.
     */
    private static StructPackage bufferToStruct(StringBuffer buff,
                                                String structName)
            throws IOException, AuthException {
        FieldDefine fields[] = getFieldDefine(structName);
        int len = fields.length;
        int dimension = 0;
        int dataType = 0;
        StructPackage struct = new StructPackage(structName, len);
        for (int i = 0; i < len; i++) {
            String paramName = fields[i].getName();
            dataType = fields[i].getType();
            switch (dataType) {
                case 3:
                    struct.addString(paramName, readString(buff, fields[i].getLength()));
                    break;

                case 8:
                    // The count may name a field of this same struct that was read earlier in the
                    // loop, so the count field must come before the array in the definition. A
                    // count of 0 adds no entry for the array.
                    dimension = getDimension(struct, fields[i]);
                    if (dimension > 0) {
                        String vals[] = new String[dimension];
                        for (int k = 0; k < dimension; k++) {
                            vals[k] = readString(buff, fields[i].getLength());
                        }
                        struct.addStringArray(fields[i].getName(), vals);
                    }
                    break;

                case 5:
                    struct.addStructPackage(fields[i].getName(), bufferToStruct(buff, fields[i].getRefStructName()));
                    break;

                case 11:
                    dimension = getDimension(struct, fields[i]);
                    if (dimension > 0) {
                        StructPackage structs[] = new StructPackage[dimension];
                        for (int k = 0; k < dimension; k++) {
                            structs[k] = bufferToStruct(buff, fields[i].getRefStructName());
                        }

                        struct.addStructArray(fields[i].getName(), structs);
                    }
                    break;

                case 4:
                case 6:
                case 7:
                case 9:
                case 10:
                default:
                    throw new UnsupportedOperationException((new StringBuffer("UNSUPPORTED DATA TYPE: ")).append(dataType).toString());

                case 0:
                case 1:
                case 2:
                    throw new UnsupportedOperationException((new StringBuffer("UNSUPPORTED DATA TYPE: ")).append(dataType).toString());
            }
        }

        return struct;
    }

    /**
     * Appends the fields of struct to buff in definition order, mirroring bufferToStruct, and
     * returns the grown array. writeString copies the whole buffer on each call, so every field
     * makes a new array.
     */
    private static byte[] writeStruct(StructPackage struct, byte buff[])
            throws IOException, AuthException {
        FieldDefine fields[] = getFieldDefine(struct.getName());
        int len = fields.length;
        int dimension = 0;
        int dataType = 0;
        for (int i = 0; i < len; i++) {
            String paramName = fields[i].getName();
            dataType = fields[i].getType();
            switch (dataType) {
                case 3:
                    // Values are trimmed before the length check. The field ends with a 0 byte,
                    // so a value of len bytes or more raises AuthException instead of being cut.
                    String val = struct.getString(paramName).trim();
                    // The limit counts bytes in the platform charset. With a field length of 8, a
                    // 7-byte value fits and an 8-byte value throws, and the message gives 7 as the
                    // accepted length.
                    int valLen = val.getBytes().length;
                    if (valLen >= fields[i].getLength()) {
                        StringBuffer errBuff = new StringBuffer("The field [");
                        errBuff.append(paramName).append("] of ").append(struct.getName()).append(new StringBuffer("value too lang, value is [").append(val).append("], accept length is ").toString()).append(fields[i].getLength() - 1);
                        throw new AuthException(errBuff.toString());
                    }
                    buff = writeString(val, fields[i].getLength(), buff);
                    break;

                case 8:
                    dimension = getDimension(struct, fields[i]);
                    if (dimension > 0) {
                        // When Utils.isEmpty(vals) is true, nothing is written for the array, even
                        // if dimension is above 0.
                        String vals[] = struct.getStringArray(fields[i].getName());
                        if (!Utils.isEmpty(vals)) {
                            for (int k = 0; k < dimension; k++) {
                                // Array entries are neither trimmed nor checked. writeString cuts
                                // any entry of len bytes or more down to len - 1 bytes. An array
                                // shorter than dimension throws ArrayIndexOutOfBoundsException.
                                buff = writeString(vals[k], fields[i].getLength(), buff);
                            }

                        }
                    }
                    break;

                case 5:
                    // A nested struct is laid out by the definition under its own package name.
                    buff = writeStruct(struct.getStruct(fields[i].getName()), buff);
                    break;

                case 11:
                    dimension = getDimension(struct, fields[i]);
                    if (dimension > 0) {
                        StructPackage structs[] = struct.getStructArray(fields[i].getName());
                        for (int k = 0; k < dimension; k++) {
                            // structs must hold at least dimension entries, and each one is
                            // written by its own definition.
                            buff = writeStruct(structs[k], buff);
                        }

                    }
                    break;

                case 4:
                case 6:
                case 7:
                case 9:
                case 10:
                default:
                    throw new UnsupportedOperationException((new StringBuffer("UNSUPPORTED DATA TYPE: ")).append(dataType).toString());

                case 0:
                case 1:
                case 2:
                    throw new UnsupportedOperationException((new StringBuffer("UNSUPPORTED DATA TYPE: ")).append(dataType).toString());
            }
        }

        return buff;
    }

    /**
     * The event number and the struct body are built into one array and sent with a single write
     * followed by a flush.
     */
    private void writeRequest(StructPackage struct, OutputStream out)
            throws IOException, AuthException {
        logger.info("writeRequest...");
        byte buff[] = null;
        buff = writeRequestHead(struct, buff);
        buff = writeStruct(struct, buff);
        out.write(buff);
        out.flush();
        if (logger.isDebugEnabled()) {
            logger.debug("OAAS ******* Write request data by byte");
        }
    }

    /**
     * The head is only the event number registered for the struct name, as platform-charset bytes.
     * Any passed-in buff is replaced, which is why writeRequest calls this first.
     */
    private byte[] writeRequestHead(StructPackage struct, byte buff[])
            throws IOException {
        String eventNo = StructDefineMgr.getInstance().getEventNo(struct.getName());
        buff = eventNo.getBytes();
        return buff;
    }

    private static byte[] writeString(String value, int len, byte buffBytes[])
            throws IOException {
        // fixed-width field, padded with '#' and terminated by a zero byte
        byte newBytes[] = new byte[len];
        for (int i = 0; i < len; i++) {
            newBytes[i] = '#';
        }

        byte strBytes[] = value.getBytes();
        int sLen = strBytes.length;
        int buffLen = 0;
        if (buffBytes != null) {
            buffLen = buffBytes.length;
        }
        byte newBuff[] = new byte[buffLen + len];
        // With len 5, "ab" becomes 'a', 'b', 0, '#', '#'. "abcde" or "abcdef" keeps only "abcd"
        // and then the 0.
        if (sLen < len) {
            System.arraycopy(strBytes, 0, newBytes, 0, sLen);
            newBytes[sLen] = 0;
        } else {
            System.arraycopy(strBytes, 0, newBytes, 0, len - 1);
            newBytes[len - 1] = 0;
        }
        if (buffLen != 0) {
            System.arraycopy(buffBytes, 0, newBuff, 0, buffLen);
            System.arraycopy(newBytes, 0, newBuff, buffLen, len);
        } else {
            System.arraycopy(newBytes, 0, newBuff, 0, len);
        }
        return newBuff;
    }

    /**
     * Takes one field of up to len bytes off the front of buff. buff is changed in place, so the
     * caller's buffer advances. The result is cut at the first zero char, read as text in the
     * platform charset (as writeString sends it) and trimmed, so "ab", a zero char and "##"
     * become "ab".
     */
    private static String readString(StringBuffer buff, int len)
            throws IOException {
        String val = substring(buff, len);
        // Removal counts chars, matching the chars that substring took.
        buff = buff.replace(0, val.length(), "");
        char endSign = '\0';
        int endSignPos = val.indexOf(endSign);
        if (endSignPos > -1) {
            val = val.substring(0, endSignPos);
        }
        if (val != null) {
            // Each char holds one received byte, so ISO-8859-1 restores those bytes before they
            // are decoded.
            val = new String(val.getBytes("ISO-8859-1")).trim();
        }
        return val;
    }

    /**
     * Takes chars from the front of buff until their byte count reaches lenByByte or buff ends,
     * without removing them. A char above 255 counts as two bytes and any other char as one; a
     * null buff gives "". With lenByByte 4 and "ab", a zero char, "#x", the result is "ab", the
     * zero char, "#".
     */
    private static String substring(StringBuffer buff, int lenByByte) {
        if (buff == null) {
            return "";
        }
        int minUnicodeIntValue = 255;
        StringBuffer newbuff = new StringBuffer(lenByByte);
        int buffLen = buff.length();
        int holdedLen = 0;
        int i = 0;
        do {
            if (i >= buffLen) {
                break;
            }
            char c = buff.charAt(i);
            newbuff.append(c);
            if (c > minUnicodeIntValue) {
                holdedLen += 2;
            } else {
                holdedLen++;
            }
            if (holdedLen == lenByByte) {
                break;
            }
            i++;
        } while (true);
        return newbuff.toString();
    }

    /**
     * A field with no count field name uses its fixed dimension. Otherwise the count is the int
     * value of the named field in struct, and a NumberFormatException from getInt gives 0.
     */
    private static int getDimension(StructPackage struct,
                                    FieldDefine fieldDefine) {
        String dimensionRefFieldName = fieldDefine.getDimensionRefFieldName();
        int dimension = 0;
        if (Utils.isEmpty(dimensionRefFieldName)) {
            dimension = fieldDefine.getDimension();
        } else {
            try {
                dimension = struct.getInt(dimensionRefFieldName);
            } catch (NumberFormatException nfe) {
                dimension = 0;
            }
        }
        return dimension;
    }

    /**
     * The order of the returned field array is the wire order used for both reading and writing.
     */
    private static FieldDefine[] getFieldDefine(String structName) {
        return StructDefineMgr.getInstance().getStructDefine(structName).getFieldDefines();
    }

    /**
     * The head is placed at the front of buff, so reply struct definitions start with the head
     * fields. Each body byte becomes one char from 0 to 255. Reading stops at CR, LF or end of
     * stream, so a body that comes in several pieces is read whole. A success flag other than 1
     * throws AuthException with the head's reason text.
     */
    private static StringBuffer readResponse(InputStream in)
            throws AuthException, IOException {
        int read = 0;
        StringBuffer buff = new StringBuffer();
        ResponseHead head = readResponseHead(in);
        // toString joins the event number, flag and reason back into the head text, placed ahead
        // of the body.
        buff.append(head.toString());
        if (head.success == 1) {
            do {
                if ((read = in.read()) == -1) {
                    break;
                }
                char c = (char) read;
                if (c == '\r' || c == '\n') {
                    break;
                }
                buff.append(c);
            } while (true);
            return buff;
        } else {
            throw new AuthException(head.reason);
        }
    }

    /**
     * The 64-byte head holds a 4-char event number, a 1-digit success flag, and the rest as
     * untrimmed reason. All 64 bytes are read, however many pieces they come in. A non-digit flag
     * throws NumberFormatException.
     */
    private static ResponseHead readResponseHead(InputStream in)
            throws IOException {
        byte head[] = new byte[64];
        new DataInputStream(in).readFully(head);
        // The head bytes are decoded in the platform charset before being split by char position.
        String headStr = new String(head);
        ResponseHead rep = new ResponseHead();
        rep.eventNo = headStr.substring(0, 4);
        rep.success = Integer.parseInt(headStr.substring(4, 5));
        rep.reason = headStr.substring(5);
        return rep;
    }

    /**
     * Fills the shared server list from the C_SERVER nodes once per process. TIMEOUT is in
     * seconds, so 30 becomes 30000 ms. host, port and timeout keep the last node's values, also
     * in instances made after the list was loaded.
     */
    private void init() {
        if (!initFlag) {
            ConfigManager cfg = ConfigManager.getInstance();
            // Each value names a config node whose SERVER_URL, SERVER_PORT and TIMEOUT describe
            // one server, taken in list order.
            String servCfgNodes[] = cfg.getParams(CONFIG_NODE).getParamValues();
            for (int i = 0; i < servCfgNodes.length; i++) {
                ConnectionInfo info = new ConnectionInfo();
                host = cfg.getPropertyAsString(servCfgNodes[i], "SERVER_URL");
                port = cfg.getPropertyAsInt(servCfgNodes[i], "SERVER_PORT");
                timeout = cfg.getPropertyAsInt(servCfgNodes[i], "TIMEOUT") * 1000;
                info.setHost(host);
                info.setPort(port);
                info.setTimeOut(timeout);
                connectInfoList.add(info);
                if (logger.isInfoEnabled()) {
                    logger.info("AuthService info:");
                    logger.info((new StringBuffer("host: ")).append(host).toString());
                    logger.info((new StringBuffer("port: ")).append(port).toString());
                    logger.info((new StringBuffer("connectMode: ")).append(connectMode).toString());
                    logger.info((new StringBuffer("timeout: ")).append(timeout).toString());
                    logger.info((new StringBuffer("initFlag: ")).append(initFlag).toString());
                }
            }

            // Size and cursor are set only after all nodes are added, and the cursor starts at the
            // first server.
            connectInfoSize = connectInfoList.size();
            curConnectInfoIdx = 0;
            initFlag = true;
        } else if (connectInfoSize > 0) {
            ConnectionInfo last = (ConnectionInfo) connectInfoList.get(connectInfoSize - 1);
            host = last.getHost();
            port = last.getPort();
            timeout = last.getTimeOut();
        }
    }

    static {
        // The server list starts empty and is filled by the first init call.
        logger = Logger.getLogger(AuthService.class);
        connectInfoList = new ArrayList();
        curConnectInfoIdx = 0;
        connectInfoSize = 0;
        initFlag = false;
    }
}
