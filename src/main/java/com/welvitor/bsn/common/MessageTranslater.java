/*
 * Resolves error codes, module versions and other keyed texts from resource bundles loaded once
 * when the class is initialised. The static block reads the ERROR_MESSAGE_FILES entries, each
 * mapping a module key to a bundle base name. It loads every bundle for the locale chosen by the
 * COMMON LOCALE setting and stores it in resMap, which the lookup methods only read. Every lookup
 * that finds nothing logs and returns the string UNKNOWN rather than null or an exception.
 */
package com.welvitor.bsn.common;

import com.welvitor.bsn.common.configure.ConfigManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * <p>Title:错误消息解析类</p>
 */
public final class MessageTranslater
{
  /**
   * 错误消息文件个数
   */
  private static int size = 1;

  /**
   * 存储错误码消息文件的HashMap
   */
  private static HashMap resMap = new HashMap();

  /**
   * 当前的locale信息
   */
  private static Locale locale = Locale.CHINA;

  /**
   * Logger
   */
  private static Logger logger = Logger.getLogger(MessageTranslater.class);

  static
  {
    final Properties prop = ConfigManager.getInstance().getConfigParamAsProperties(
        "ERROR_MESSAGE_FILES");
    // With no ERROR_MESSAGE_FILES entry, resMap stays empty, the locale stays Locale.CHINA and
    // every lookup returns UNKNOWN.
    if (prop != null)
    {
      String local = ConfigManager.getInstance().getPropertyAsString(
          "COMMON",
          "LOCALE",
          "CN");
      if (logger.isInfoEnabled())
      {
        logger.info(new StringBuffer().append("LOCALE CONFIG: ").append(local).toString());
      }
      // Only the value US, in any letter case, selects Locale.US; CN and anything else select
      // Locale.CHINA.
      if (local.toUpperCase().equals("US"))
      {
        locale = Locale.US;
      }
      else
      {
        locale = Locale.CHINA;
      }

      size = prop.size();
      // Keys and values come from two separate enumerations and are paired by index, so keys[i] is
      // assumed to name the bundle in vals[i].
      String vals[] = Collections.list(prop.elements()).toArray(new String[0]);
      String keys[] = Collections.list(prop.keys()).toArray(new String[0]);
      for (int i = 0; i < size; i++)
      {
        // A bundle that is not on the classpath is logged and skipped; its codes give "UNKNOWN".
        try
        {
          resMap.put(keys[i], ResourceBundle.getBundle(vals[i], locale));
        }
        catch (MissingResourceException mre)
        {
          logger.error("Not found file ", mre);
        }
      }
    }
  }

  /**
   * <p>Method description：取得错误码对应的消息</p>
   * <p>Method type：public</p>
   *
   * @param errorCode 错误码信息
   *
   * @return 错误码对应的消息
   */
  public static String getErrorMsg(String errorCode)
  {
    if (errorCode != null)
    {
      // Example: "B-SYS-005" splits into ["B", "SYS", "005"], so the SYS bundle is searched for
      // the key "B-SYS-005"; a code without '-' has one segment and falls through to UNKNOWN.
      String[] segments = errorCode.split("-");
      if (segments != null && segments.length > 1)
      {
        String moduleName = segments[1];
        try
        {
          Object res = resMap.get(moduleName);
          if (res != null)
          {
            return ((ResourceBundle) res).getString(errorCode);
          }
        }
        catch (MissingResourceException e)
        {
          logger.warn(new StringBuffer().append("not found resource: ").append(errorCode).toString());
        }
        catch (Exception e)
        {
          logger.error("Get Error msg error.", e);
        }
      }
    }
    logger.warn(new StringBuffer().append("Not found resource, error code: ").append(errorCode)
        .toString());
    return "UNKNOWN";
  }

  /**
   * <p>Method description：取得模块对应的版本号</p>
   * <p>Method type：public</p>
   *
   * @param module 模块名
   *
   * @return 模块对应的版本号
   */
  public static String getVersion(String module)
  {

    try
    {
      Object res = resMap.get(module);
      if (res != null)
      {
        // Each module bundle is expected to carry a VERSION key; its absence is logged as a
        // warning and gives UNKNOWN.
        return ((ResourceBundle) res).getString("VERSION");
      }
      else
      {
        logger.warn(new StringBuffer().append("not found resource, module: ").append(module).
            toString());
      }
    }
    catch (MissingResourceException e)
    {
      logger.warn("not found resource: VERSION");
    }
    catch (Exception e)
    {
      logger.error("Get Error msg error.", e);
    }
    return "UNKNOWN";
  }

  /**
   * 根据modelZipId获取model.zip中一个常量文件中对应key的message
   * @param modelZipId
   * @param key
   * @return
   */
  public static String getModelConstantMsg(String modelZipId, String key)
  {
    if (modelZipId != null && key != null)
    {
      try
      {
        Object res = resMap.get(modelZipId);
        if (res != null)
        {
          // Unlike the other lookups, the bundle value is passed through
          // StringHelper.getTxtFileMessage instead of being returned directly.
          return StringHelper.getTxtFileMessage(((ResourceBundle) res).getString(key));
        }
      }
      catch (MissingResourceException e)
      {
        logger.warn(new StringBuffer().append("not found resource: ").append(key).
                    toString());
      }
      catch (Exception e)
      {
        logger.error("Get Error msg error.", e);
      }
    }

    // Reached on null arguments, an unknown id, a missing key or any other failure; the log shows
    // the key, not the id.
    logger.warn(new StringBuffer().append("Not found resource, error code: ").append(key)
                .toString());

    return "UNKNOWN";
  }

  /**
   * <p>Method description：私有构造函数，不允许外部实例化</p>
   * <p>Method type：private</p>
   */
  private MessageTranslater()
  {
  }
}
