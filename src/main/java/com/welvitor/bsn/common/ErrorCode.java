/*
 * Holds the error-code strings as constants in a class that cannot be instantiated. Each code has
 * the form B-SYS-nnn. MessageTranslater.getErrorMsg splits a code on '-' and uses the middle
 * segment, SYS here, to choose the message bundle. It then looks up the full code string as the
 * key in that bundle. The numbers fall into groups (000 to 011, 101 to 102, 200 onward) with gaps,
 * so a new code must not reuse an existing string.
 */
package com.welvitor.bsn.common;

/**
 * <p>Title:错误码</p>
 */
public final class ErrorCode
{

  /**
   * The value is the lookup key in the SYS message bundle, so changing it needs the same key in
   * that bundle or getErrorMsg returns UNKNOWN.
   */
  public static final String CALL_SERVICE_ERROR = "B-SYS-000";

  // 系统错误码
  public static final String PROPERTIES_NULL = "B-SYS-001";

  public static final String PREPARE_CONNECT_ERROR = "B-SYS-002";

  /**
   * 对象实例错误
   */
  public static final String INSTANTIATION_ERROR = "B-SYS-003";

  /**
   * 对象清除错误
   */
  public static final String CLEANUP_ERROR = "B-SYS-004";

  /**
   * 数据库连接为空错误
   */
  public static final String DB_CONNECTION_IS_NULL = "B-SYS-005";

  /**
   * 数据源为空错误
   */
  public static final String DATASOURCE_IS_NULL = "B-SYS-006";

  /**
   * lookup JNDI数据源错误
   */
  public static final String LOOKUP_DATASOURCE_ERROR = "B-SYS-007";

  /**
   * 文件访问错误
   */
  public static final String FILE_ACCESS_ERROR = "B-SYS-008";

  /**
   * 日期转换错误
   */
  public static final String SQL_DATE_CONVERT_ERROR = "B-SYS-009";

  /**
   * 设置socket重用错误
   */
  public static final String SET_SOCKET_REUSEADDRESS_ERROR = "B-SYS-010";

  /**
   * 设置socket接收缓存大小错误
   */
  public static final String SET_RECEIVER_BUFFER_SIZE_ERROR = "B-SYS-011";


  /**
   * 无效的简单boolean 值
   */
  public static final String INVALID_SIMPLE_BOOL = "B-SYS-101";

  /**
   * 索引越界
   */
  public static final String OUT_OF_RANGE = "B-SYS-102";

  /**
   * 非预期的异常
   */
  public static final String UNKONW_EXCEPTION = "B-SYS-200";

  /**
   * 配置文件中的key找不到
   */
  public static final String KEY_NOT_FOUND = "B-SYS-201";

  /**
   * 对象与表的映射文件找不到
   */
  public static final String TABLEMAPPING_NOT_FOUND = "B-SYS-202";

  /**
   * 写SQLLog错误
   */
  public static final String WRITE_SQLLOG_ERROR = "B-SYS-203";

  /**
   *无接口数据文件
   */
  public static final String NULL_INTERFACE_FILE = "B-SYS-204";

  /**
   *找不到接口数据文件
   */
  public static final String NO_FIND_INTERFACE_FILE =   "B-SYS-205";

  /**
   *读接口数据文件失败
   */
  public static final String READ_INTERFACE_FILE_FAIL = "B-SYS-206";

  /**
   *文件不存在
   */
  public static final String NO_FIND_LOG =   "B-SYS-207";

  /**
   *open error
   */
  public static final String OPEN_LOG_FAIL = "B-SYS-208";

  /**
   *无FTP参数
   */
  public static final String FTP_PARAM_ERR =   "B-SYS-211";

  /**
   *FTP IO错误
   */
  public static final String FTP_IO_ERR =   "B-SYS-212";

  /**
   *FTP连接断开
   */
  public static final String FTP_IS_DISCONNECTED =   "B-SYS-213";
  
  /**
   * Like the other constants here, this code resolves to text only through a SYS bundle entry with
   * exactly this key.
   */
  public static final String GET_DB_TIME_ERR = "B-SYS-220";
  /**
   * 构造函数
   */
  private ErrorCode()
  {
  }
}
