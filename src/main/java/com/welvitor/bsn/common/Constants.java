/*
 * Exposes one constant that is read from ConfigManager once, when the class is first initialised,
 * so later configuration reloads do not change it.
 */
package com.welvitor.bsn.common;

import com.welvitor.bsn.common.configure.ConfigManager;

/**
 * <p>Class description：常量</p>
 */
public final class Constants
{
  /**
   * WEB服务器类型，取自配置COMMON/WebServerType：WEBLOGIC(默认)为1，TOMCAT为2
   */
  public static final int WEB_SERV_INSTANCE_INT = "TOMCAT".equalsIgnoreCase(ConfigManager
      .getInstance().getPropertyAsString("COMMON", "WebServerType", "WEBLOGIC")) ? 2 : 1;

  private Constants()
  {
  }
}
