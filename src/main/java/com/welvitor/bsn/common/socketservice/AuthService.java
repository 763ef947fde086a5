/*
 * Sends binary requests to an authentication socket server and decodes its replies. A request
 * StructPackage is serialized by writeRequestHead and writeStruct, following the field layout that
 * StructDefineMgr holds for its name, and written to a Connection. The reply is read by
 * readResponse and decoded by bufferToStruct with the layout of the request's reply struct name.
 * In the default multi-thread mode each request opens a new connection to the next configured
 * server in round-robin order. In single-thread mode an instance keeps one connection and
 * serializes calls on it. The server list is static: the first instance loads it from
 * configuration and all instances share it.
 */
package com.welvitor.bsn.common.socketservice;

import com.welvitor.bsn.common.Utils;
import com.welvitor.bsn.common.configure.ConfigManager;
import com.welvitor.bsn.common.socketservice.messageobject.AskObject;
import com.welvitor.bsn.common.socketservice.messageobject.ReqObject;
import com.welvitor.bsn.common.socketservice.messageobject.StructTable;
import com.welvitor.bsn.common.socketservice.structdefine.FieldDefine;
import com.welvitor.bsn.common.socketservice.structdefine.StructDefineMgr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Client of the authentication socket service.
 */

public class AuthService {

	public final static int CONNECT_MODE_SINGLE_THREAD = 0;

	public final static int CONNECT_MODE_MUCH_THREAD = 1;

	private final static String CONFIG_NODE = "C_SERVER";

	private static Logger logger = Logger.getLogger(AuthService.class);

	/**
	 * Chooses between one kept connection (single-thread) and a fresh round-robin connection per
	 * request (the default).
	 */
	private int connectMode = CONNECT_MODE_MUCH_THREAD;

	private int timeout = 10000;

	private String host;

	private int port;

	private Connection connection;

	/**
	 * The server list and round-robin cursor are static, so every instance shares them; the cursor
	 * is only moved inside synchronized(connectInfoList).
	 */
	private static ArrayList connectInfoList = new ArrayList();

	private static int curConnectInfoIdx = 0;

	private static int connectInfoSize = 0;

	private static boolean initFlag = false;

	/**
	 * The host and port here come from init, which leaves them at the last configured server node,
	 * so the kept connection targets that node.
	 */
	private AuthService() {
		init();
		connection  = new Connection(host, port);
	}

	/**
	 * The given host and port are used only by the single-thread mode's kept connection;
	 * multi-thread mode still picks servers from the configured list.
	 */
	public AuthService(String host, int port) {
		init();
		this.host = host;
		this.port = port;
		connection  = new Connection(host, port);
	}

	/**
	 * Returns a new instance on every call; only the static server list is shared between them.
	 */
	public static AuthService getInstance() {
		return new AuthService();
	}

	public StructPackage sendRequest(StructPackage dataSet)
			throws IOException, AuthException {

		// Any connectMode value other than CONNECT_MODE_SINGLE_THREAD takes the multi-thread path.
		if (connectMode == CONNECT_MODE_SINGLE_THREAD) {
			return singleThreadRequest(dataSet);
		} else {
			return muchThreadRequest(dataSet);
		}

	}

	public AskObject sendRequest(ReqObject reqObject) throws IOException,
			AuthException {
		AskObject askObject = null;

		// The request is converted and sent, then the typed reply is built: StructTable maps the
		// request's reply struct name to an AskObject, which fills itself from the decoded reply.
		StructPackage reqStructPackage = reqObject.toStructPackage();
		logger.debug("Auth service request info:\r\n");
		logger.debug(reqStructPackage.toString());
		StructPackage repStructPackage = this.sendRequest(reqStructPackage);
		logger.debug("Auth service response info:\r\n");
		logger.debug(repStructPackage.toString());

		// A failure in lookup or instantiation, including the null case below, is rethrown as a
		// new AuthException that carries only the message; the logged exception keeps the stack
		// trace.
		try {
			askObject = StructTable.getClass(reqStructPackage
					.getRepStructName());

			if (askObject == null) {
				throw new AuthException("askObject is null, "
						+ reqStructPackage.getRepStructName());
			}

			askObject.instantiate(repStructPackage);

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
		return this.connectMode;
	}

	private StructPackage sendRequest(Connection connection,
			StructPackage struct) throws IOException, AuthException {

		OutputStream out = connection.getOutputStream();

		// fill in the local socket port when the request carries a SOCKETID field
		try {
			String SOCKET_ID = "SOCKETID";
			// getInt serves only as a presence probe and its value is discarded; a
			// ParamNotFoundException means the request has no such field.
			struct.getInt(SOCKET_ID);
			struct.addInt(SOCKET_ID, connection.getSocketId());
		} catch (ParamNotFoundException e) {
			// no SOCKETID field in this request
		}

		// The request is written in full before the reply is read on the same connection.
		writeRequest(struct, out);

		InputStream in = connection.getInputStream();

		StringBuffer repBuff = readResponse(in);
		return bufferToStruct(repBuff, struct.getRepStructName());

	}

	private StructPackage singleThreadRequest(StructPackage struct)
			throws IOException, AuthException {
		// Locking the instance's connection lets only one request at a time use the kept socket,
		// so requests and replies cannot interleave.
		synchronized(connection){
			// Opens on first use, and again after a failed request has closed the socket.
			if (!connection.wasConnected() || connection.isColsed()) {
				connection.setTimeout(timeout);
				connection.openConnection();
			}

			try {
				return sendRequest(connection, struct);
			} catch (IOException e) {
				connection.close();
				throw e;
			}
		}
	}

	private StructPackage muchThreadRequest(StructPackage struct) throws IOException,
			AuthException {

		Connection conn = null;
		StructPackage rep = null;
		try {

			logger.info(new StringBuffer("curConnectInfoIdx: ").append(
					curConnectInfoIdx).toString());
			logger.info(new StringBuffer("connectInfoSize: ").append(
					connectInfoSize).toString());

			// pick the configured servers in round-robin order
			ConnectionInfo connectionInfo = null;
			// Example with three servers: calls use indices 0, 1 and 2, then the cursor equals the
			// size and wraps back to 0.
			synchronized (connectInfoList) {
				if (curConnectInfoIdx == connectInfoSize) {
					curConnectInfoIdx = 0;
				}
				connectionInfo = (ConnectionInfo) connectInfoList
						.get(curConnectInfoIdx);
				curConnectInfoIdx++;
			}

			// Each request gets its own socket with that server's configured timeout, and the
			// finally block closes it whether or not the exchange succeeds.
			conn = new Connection(connectionInfo.getHost(),
					connectionInfo.getPort());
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
	 * Consumes buff from the front, one field at a time in definition order. Type 3 reads a
	 * fixed-length string, 5 recurses into the referenced struct, 8 reads a count of strings and
	 * 11 reads a count of nested structs; type 0 and any other type throw. Nested calls share the
	 * same buff, so the reply must be laid out exactly as the definitions say.
	 */
	private static StructPackage bufferToStruct(StringBuffer buff,
			String structName) throws IOException, AuthException {
		logger.debug("bufferToStruct...");

		FieldDefine[] fields = getFieldDefine(structName);
		int len = fields.length;
		int dimension = 0;
		int dataType = 0;
		StructPackage struct = new StructPackage(structName, len);

		for (int i = 0; i < len; i++) {
			String paramName = fields[i].getName();
			dataType = fields[i].getType();

			switch (dataType) {
			case 0:
				throw new UnsupportedOperationException(
						"UNSUPPORTED DATA TYPE: " + dataType);

			case 3:
				struct.addString(paramName, readString(buff, fields[i].getLength()));
				break;

			case 5:
				struct.addStructPackage(fields[i].getName(), bufferToStruct(
						buff, fields[i].getRefStructName()));
				break;

			case 8:
				// The count comes through getDimension from this struct, which at this point holds
				// only the fields already decoded, so a count field it refers to has to come
				// earlier in the definition. A count of 0 skips the array and adds no field.
				dimension = getDimension(struct, fields[i]);
				if (dimension > 0) {
				    String[] vals = new String[dimension];
					for (int k = 0; k < dimension; k++) {
						vals[k] = readString(buff, fields[i].getLength());
					}
					struct.addStringArray(fields[i].getName(), vals);
				}
				break;

			case 11:
				dimension = getDimension(struct, fields[i]);
				if (dimension > 0) {
				    StructPackage[] structs = new StructPackage[dimension];
					for (int k = 0; k < dimension; k++) {
						structs[k] = bufferToStruct(buff, fields[i]
								.getRefStructName());
					}
					struct.addStructArray(fields[i].getName(), structs);

				}
				break;
			default:
				throw new UnsupportedOperationException(
						"UNSUPPORTED DATA TYPE: " + dataType);

			}

		}

		logger.debug("bufferToStruct end.");

		return struct;
	}

	/**
	 * Counterpart of bufferToStruct: appends each field to buff in definition order and returns
	 * the grown array. Callers must keep the returned array, because every writeString allocates a
	 * new one.
	 */
	private static byte[] writeStruct(StructPackage struct, byte[] buff)
			throws IOException, AuthException {
		String paramName = null;
		String str = null;
		int strLen = -1;

		FieldDefine[] fields = getFieldDefine(struct.getName());
		int len = fields.length;
		int dimension = 0;
		int dataType = 0;
		StructPackage[] subStructs = null;
		StructPackage subStruct = null;
		String[] subStrings = null;
		for (int i = 0; i < len; i++) {
			paramName = fields[i].getName();
			dataType = fields[i].getType();

			switch (dataType) {
			case 0:
				throw new UnsupportedOperationException(
						"UNSUPPORTED DATA TYPE: " + dataType);

			case 3:
				// The field ends with a 0 byte, so a trimmed value may take len-1 bytes. For
				// example, with len 8, "ABCDEFG" fits and "ABCDEFGH" is refused.
				str = struct.getString(paramName).trim();
				strLen = str.getBytes().length;
				if (strLen >= fields[i].getLength()) {

					StringBuffer errBuff = new StringBuffer(
							"The field [");
					errBuff.append(paramName).append("] of ").append(
							struct.getName()).append(
							new StringBuffer("value too lang, value is [")
									.append(str).append("], accept length is ")
									.toString());
					errBuff.append(fields[i].getLength() - 1);

					throw new AuthException(errBuff.toString());
				}
				buff = writeString(str, fields[i].getLength(), buff);
				break;

			case 5:
				subStruct = struct.getStruct(fields[i].getName());
				buff = writeStruct(subStruct, buff);
				break;

			case 8:
				// When Utils.isEmpty reports the string array empty, nothing is written even if
				// the count is positive; otherwise exactly dimension entries are written, each
				// padded to the field's length.
				dimension = getDimension(struct, fields[i]);
				if (dimension > 0) {
					subStrings = struct.getStringArray(fields[i].getName());
					if (!Utils.isEmpty(subStrings)) {

						for (int k = 0; k < dimension; k++) {
							buff = writeString(subStrings[k], fields[i]
									.getLength(), buff);
						}
					}

				}
				break;

			case 11:
				// Exactly dimension nested structs are written from the array, each with its own
				// definition.
				dimension = getDimension(struct, fields[i]);
				if (dimension > 0) {
					subStructs = struct.getStructArray(fields[i].getName());
					for (int k = 0; k < dimension; k++) {
						buff = writeStruct(subStructs[k], buff);
					}
				}
				break;
			default:
				throw new UnsupportedOperationException(
						"UNSUPPORTED DATA TYPE: " + dataType);
			}
		}
		return buff;
	}

	/**
	 * The whole request is built in memory, event number first and then the body, and sent with
	 * one write and one flush.
	 */
	private void writeRequest(StructPackage struct, OutputStream out)
			throws IOException, AuthException {

		logger.info("writeRequest...");

		byte[] buff = null;

		buff = writeRequestHead(struct, buff);

		buff = writeStruct(struct, buff);

		out.write(buff);
		out.flush();

		if (logger.isDebugEnabled())
			logger.debug("BSN **** Write request data by byte");

	}

	private byte[] writeRequestHead(StructPackage struct, byte[] buff)
			throws IOException {
		// The request starts with the bytes of the event number for the struct name. The incoming
		// buff is replaced, not appended to.
		String eventNo = StructDefineMgr.getInstance().getEventNo(
				struct.getName());
		buff = eventNo.getBytes();
		return buff;
	}

	// appends str as a fixed-length, '#'-padded, zero-terminated field
	private static byte[] writeString(String str, int len, byte[] buffBytes)
			throws IOException {
		byte[] newBytes = new byte[len];

		byte baseByte = '#';

		for (int i = 0; i < len; i++)
			newBytes[i] = baseByte;

		byte[] strBytes = str.getBytes();
		int sLen = strBytes.length;
		int buffLen = 0;
		if (buffBytes != null) {
			buffLen = buffBytes.length;
		}

		int newLen = buffLen + len;
		byte[] newBuff = new byte[newLen];
		// Example with len 5: "AB" becomes A, B, 0, '#', '#'. "ABCDEF" is cut to A, B, C, D
		// followed by 0, so the text is always ended by a 0 byte.
		if (sLen < len) {
			System.arraycopy(strBytes, 0, newBytes, 0, sLen);
			newBytes[sLen] = 0;
		} else {
			System.arraycopy(strBytes, 0, newBytes, 0, len - 1);
			newBytes[len - 1] = 0;
		}
		// The padded field is placed after the existing bytes in a new array of buffLen + len
		// bytes.
		if (buffLen != 0) {
			System.arraycopy(buffBytes, 0, newBuff, 0, buffLen);
			System.arraycopy(newBytes, 0, newBuff, buffLen, len);
		} else {

			System.arraycopy(newBytes, 0, newBuff, 0, len);
		}

		return newBuff;
	}

	private static String readString(StringBuffer buff, int len)
			throws IOException {
		// Takes the next len bytes' worth of characters and deletes them from the shared buffer,
		// so successive calls walk through the reply. Example with len 5 over "AB", a 0 char,
		// "##", "XY": the value is "AB" and "XY" remains.
		String val = substring(buff, len);
		buff = buff.replace(0, val.length(), "");
		int endSign = 0x00;
		int endSignPos = val.indexOf(endSign);
		if (endSignPos > -1) {
			val = val.substring(0, endSignPos);
		}
		if (val != null) {
			// each char holds one byte of the reply; the text is in the platform charset, the
			// same as the requests that writeString sends
			val = new String(val.getBytes("ISO-8859-1")).trim();
		}
		return val;
	}
	
	/**
	 * Counts characters above 0xFF as two bytes and all others as one, and stops once the count
	 * reaches lenByByte. A shorter buffer is returned whole, and null gives "". Example: lenByByte
	 * 3 over "abcd" gives "abc".
	 */
	private static String substring(StringBuffer buff, int lenByByte){
		String result = "";

		// Substring by byte length; chars above 0xFF count as two bytes

		if (buff == null) {
			return result;
		}

		final int minUnicodeIntValue = 0x00FF;

		StringBuffer newbuff = new StringBuffer(lenByByte);

		int buffLen = buff.length();
		int holdedLen = 0;
		char c;
		for (int i = 0; i < buffLen; i++) {
			c = buff.charAt(i);
			newbuff.append(c);
			if (c > minUnicodeIntValue) {
				holdedLen += 2;
			} else {
				holdedLen++;
			}
			if (holdedLen == lenByByte) {
				break;
			}
		}

		return newbuff.toString();
	}

	/**
	 * Uses the definition's fixed count when no reference field is named, and otherwise the int
	 * value of the named field. A NumberFormatException gives 0, which makes both the reader and
	 * the writer skip the array.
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

	private static FieldDefine[] getFieldDefine(String structName) {
		return StructDefineMgr.getInstance().getStructDefine(structName)
				.getFieldDefines();
	}

	private static StringBuffer readResponse(InputStream in)
			throws AuthException, IOException {

		int read = 0;
		char c;

		StringBuffer buff = new StringBuffer();

		// The buffer begins with the head as ResponseHead.toString rebuilds it, so reply
		// definitions are decoded from the head onward. A success flag other than 1 throws
		// AuthException with the remainder of the head as its message.
		ResponseHead head = readResponseHead(in);
		buff.append(head.toString());
		if (head.success != 1) {
			throw new AuthException(head.reason);
		} else {
			while ((read = in.read()) != -1) {
				c = (char) read;
				// The body ends at its line end, which is not appended, or at the end of the
				// stream; a body that comes in several pieces is read whole.
				if (c == '\r' || c == '\n') {
					break;
				}

				buff.append(c);
			}
			if (logger.isDebugEnabled()) {
			    logger.debug(new StringBuffer("response data: [").append(
						buff.toString()).append("]").toString());
			}

		}

		return buff;
	}

	private static ResponseHead readResponseHead(InputStream in)
			throws IOException {
		// Layout: chars 0-3 are the event number, char 4 is the success digit, the rest is the
		// reason. All 64 bytes are read, however many pieces they come in. A non-digit flag throws
		// NumberFormatException.
		byte[] head = new byte[64];
		// readFully throws EOFException if the stream ends before 64 bytes, and a read that waits
		// longer than the socket timeout throws SocketTimeoutException.
		new DataInputStream(in).readFully(head);
		String str = new String(head);
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer().append("Response head: ").append(str)
					.toString());
		}

		ResponseHead rep = new ResponseHead();
		rep.eventNo = str.substring(0, 4);
		rep.success = Integer.parseInt(str.substring(4, 5));
		rep.reason = str.substring(5);
		return rep;
	}

	/**
	 * TIMEOUT is configured in seconds, e.g. 30 becomes 30000 ms. The instance host, port and
	 * timeout keep the last node's values, also in instances made after the list was loaded.
	 */
	private void init() {
		// Only the first instance reads configuration. Each C_SERVER value names a section whose
		// SERVER_URL, SERVER_PORT and TIMEOUT become one ConnectionInfo appended to the static
		// list, and initFlag then keeps later instances from loading it again.
		if (!initFlag) {
			ConfigManager cfg = ConfigManager.getInstance();

			String[] servCfgNodes = cfg.getParams(CONFIG_NODE).getParamValues();

			for (int i = 0; i < servCfgNodes.length; i++) {
				ConnectionInfo info = new ConnectionInfo();

				host = cfg.getPropertyAsString(servCfgNodes[i],
						"SERVER_URL");

				port = cfg.getPropertyAsInt(servCfgNodes[i],
						"SERVER_PORT");

				timeout = cfg.getPropertyAsInt(servCfgNodes[i],
						"TIMEOUT") * 1000;

				info.setHost(host);
				info.setPort(port);
				info.setTimeOut(timeout);

				connectInfoList.add(info);

				if (logger.isInfoEnabled()) {

					logger.info("AuthService info:");
					logger.info(new StringBuffer("host: ").append(host)
							.toString());
					logger.info(new StringBuffer("port: ").append(port)
							.toString());
					logger.info(new StringBuffer("connectMode: ").append(
							connectMode).toString());
					logger.info(new StringBuffer("timeout: ").append(timeout)
							.toString());
					logger.info(new StringBuffer("initFlag: ").append(initFlag)
							.toString());

				}

			}

			// The size is fixed here and the cursor restarts at 0; muchThreadRequest wraps its
			// cursor on this size.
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

}
