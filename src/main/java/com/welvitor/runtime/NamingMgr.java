/*
 * Singleton that maps service and function aliases to names; both lookups return the alias
 * unchanged, and reload throws UnsupportedOperationException.
 */
package com.welvitor.runtime;

public class NamingMgr {
	private static NamingMgr mgr;

	private NamingMgr() {
	}

	/**
	 * The instance is created on the first call and that same object is returned after that.
	 */
	public static NamingMgr getInstance() throws Exception {
		if (mgr != null) {
			return mgr;
		}
		mgr = new NamingMgr();
		return mgr;
	}

	/**
	 * 获取类定义的名字.
	 *
	 * @param serviceAlias 类的别名
	 * @return
	 */
	public String getServiceName(String serviceAlias) throws Exception {
		return serviceAlias;
	}

	/**
	 * 获取函数的名字.
	 *
	 * @param functionAlias 函数的别名
	 * @return
	 */
	public String getFunctionName(String functionAlias) throws Exception {
		return functionAlias;
	}

	/**
	 * 不支持重新加载
	 * @throws Exception
	 */
	public void reload() throws Exception {
		throw new UnsupportedOperationException();
	}

	private void load() throws Exception {
		throw new UnsupportedOperationException();
	}
}
