/*
 * Wraps one TCP socket to a fixed host and port. The socket is created only by openConnection,
 * which applies keepalive and the read timeout set earlier through setTimeout. The stream, option
 * and isColsed calls all use the socket, so they need a prior openConnection. close may be called
 * at any time, and a later openConnection creates a new socket.
 */
package com.welvitor.oaas.common.socketservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

import org.apache.log4j.Logger;

public class Connection {

    private static final Logger logger;
    private String host;
    private int port;
    private int socketId;
    private Socket socket;
    private boolean isConnected;
    private int timeout;

    public Connection(String host, int port) {
        isConnected = false;
        // Read timeout in milliseconds. It affects only sockets opened after it is set.
        timeout = 10000;
        this.host = host;
        this.port = port;
    }

    public void openConnection() throws IOException {
        debugLoginInfo();
        socket = new Socket(host, port);
        // The local port number serves as the socket id that AuthService puts into SOCKETID.
        socketId = socket.getLocalPort();
        socket.setKeepAlive(true);
        socket.setSoTimeout(timeout);
        if (socket.isConnected()) {
            logger.info("Auth service connect success !");
        } else {
            logger.warn("Auth service connect failed !");
        }
    }

    public void close()
            throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * A Socket keeps reporting connected after close, so this tells only whether a connection was
     * ever made. AuthService therefore also checks isColsed.
     */
    public boolean wasConnected() {
        if (socket != null) {
            return socket.isConnected();
        } else {
            return false;
        }
    }

    public InputStream getInputStream()
            throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream()
            throws IOException {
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

    public void setReuseAddress(boolean on)
            throws SocketException, Exception {
        socket.setReuseAddress(on);
    }

    public void setReceiveBufferSize(int size)
            throws SocketException, Exception {
        socket.setReceiveBufferSize(size);
    }

    /**
     * Throws NullPointerException when no socket has been opened.
     */
    public boolean isColsed() {
        return socket.isClosed();
    }

    private void debugLoginInfo() {
        StringBuffer debugBuff = new StringBuffer();
        debugBuff.append("Auth service ____________\r\n");
        debugBuff.append((new StringBuffer("host: ")).append(host).toString()).append("\r\n");
        debugBuff.append((new StringBuffer("port: ")).append(port).toString()).append("\r\n");
        logger.info(debugBuff.toString());
    }

    static {
        logger = Logger.getLogger(Connection.class);
    }
}
