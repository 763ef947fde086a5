/*
 * Hooks around a service call: setFunctionModel, before, then after or whenException, and finaly
 * last.
 */
package com.welvitor.runtime;

public interface Lifecycle {

	public void before() throws Exception;

	public void after() throws Exception;

	public void whenException() throws Exception;

	public void finaly() throws Exception;

	/**
	 * 设置FunctionModel
	 */
	public void setFunctionModel(FunctionModel funModel);
}
