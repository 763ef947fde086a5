/*
 * Wraps one TCP socket to a given host and port. A caller sets the read timeout, calls
 * openConnection, uses the socket streams for one request and its reply, then closes the socket.
 * socketId records the local port once the socket is open. The stream, option and isColsed methods
 * need an opened socket.
 */
package com.welvitor.bsn.common.socketservice;

import com.welvitor.exception.ExceptionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

import org.apache.log4j.Logger;

public class Connection {

	private final static Logger logger = Logger.getLogger(Connection.class);

	private String host;

	private int port;

	private int socketId;

	private Socket socket;

	private boolean isConnected = false;

	/**
	 * Read timeout in milliseconds. It is applied only when openConnection runs, so setTimeout has
	 * to be called before that.
	 */
	private int timeout = 10000;

	public Connection(String host, int port) {

		this.host = host;
		this.port = port;
	}

	public void openConnection() throws IOException {

		debugLoginInfo();

		// The Socket constructor blocks until it is connected or throws. The read timeout is set
		// afterwards, so it does not limit the connect.
		socket = new Socket(host, port);
		// The local port is kept as socketId, which AuthService writes into requests that carry a
		// SOCKETID field.
		socketId = socket.getLocalPort();
		socket.setKeepAlive(true);
		socket.setSoTimeout(timeout);
		if (socket.isConnected())
			logger.info("Auth service connect success !");
		else
			logger.warn("Auth service connect failed !");
	}

	public void close() throws IOException {
		if (null != socket) {
			socket.close();
		}
	}

	/**
	 * Socket.isConnected stays true after close, so this only tells whether the socket ever
	 * connected; callers pair it with isColsed.
	 */
	public boolean wasConnected() {
		if (null != socket) {
			return socket.isConnected();
		}
		return false;
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public int getPort() {
		return port;
	}

	public String getHost() {
		return host;
	}

	public Socket getSocket() {
		return socket;
	}

	public int getSocketId() {
		return socketId;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * A SocketException is handed to ExceptionHandler.publish with an error code instead of
	 * propagating directly.
	 */
	public void setReuseAddress(boolean on) throws SocketException, Exception {
		try {
			socket.setReuseAddress(on);
		} catch (SocketException e) {
			ExceptionHandler.publish("B-SYS-010", e);
		}

	}

	public void setReceiveBufferSize(int size) throws SocketException, Exception {
		try {
			socket.setReceiveBufferSize(size);
		} catch (SocketException ex) {
			ExceptionHandler.publish("B-SYS-011", ex);
		} catch (Exception e) {
			ExceptionHandler.publish("B-SYS-011", e);
		}

	}

	public boolean isColsed() {
			return socket.isClosed();

	}

	private void debugLoginInfo() {
		StringBuffer debugBuff = new StringBuffer();
		debugBuff.append("Auth service ").append("____________\r\n");
		debugBuff.append(new StringBuffer().append("host: ").append(host)
				.toString()).append("\r\n");
		debugBuff.append(new StringBuffer().append("port: ").append(port)
				.toString()).append("\r\n");
		logger.info(debugBuff.toString());
	}

}
