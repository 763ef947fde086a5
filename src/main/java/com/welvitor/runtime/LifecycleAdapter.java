/*
 * Base Lifecycle whose hooks only log at debug level, so subclasses override just the ones they
 * need; the current FunctionModel is kept in funModel for their use.
 */
package com.welvitor.runtime;

import org.apache.log4j.Logger;

public abstract class LifecycleAdapter implements Lifecycle {

	/**
	 * log
	 */
	protected Logger logger = Logger.getLogger(getClass());
	
	public void before() throws Exception {
		logger.debug("before.....");
	}


	public void after() throws Exception {
		logger.debug("after.....");
	}


	public void whenException() throws Exception {
		logger.debug("whenException.....");
	}


	public void finaly() throws Exception {
		logger.debug("finaly.....");

	}

	protected FunctionModel funModel;

	public void setFunctionModel(FunctionModel funModel) {
		logger.debug("setFunctionModel.....");
		this.funModel = funModel;
	}

}
