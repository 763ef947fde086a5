package com.welvitor.bsn.common.socketservice;

/**
 * Address of one configured auth server; timeOut is in milliseconds.
 */
public class ConnectionInfo {

	private String host;

	private int port;

	private int timeOut;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
}
