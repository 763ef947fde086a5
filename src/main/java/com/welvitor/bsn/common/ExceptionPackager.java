/*
 * Turns a thrown error into a text message. A BaseAppException is rendered as a small XML Error
 * document whose Desc is the configured message for its code, with {0}, {1}… placeholders filled
 * from the exception's own description. That text is then optionally re-encoded using the static
 * Encoding settings obtained under the name ExceptionPackager. Any other Throwable, and null, is
 * handed to SimpleExceptionPackage. The two public static helpers do only the lookup, placeholder
 * filling and character conversion, and return the bare message without XML; all message text
 * comes from MessageTranslater.
 */
package com.welvitor.bsn.common;

import com.welvitor.exception.BaseAppException;
import com.welvitor.runtime.AbstractExceptionPackage;
import com.welvitor.runtime.SimpleExceptionPackage;
import com.welvitor.util.xml.XMLDom4jUtils;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * <p>Class description：异常包装器，将BaseAppException转换为XML字符串</p>
 * 
 */
public final class ExceptionPackager extends AbstractExceptionPackage
{
  /**
   * log4j
   */
  private static Logger logger = Logger.getLogger(ExceptionPackager.class);

  /**
   * 串码转换器
   */
  private static Encoding encoding = EncodeUtil.getEncoding("ExceptionPackager");

  /**
   * <p>Method description：包装异常</p>
   * <p>Method type：public</p>
   *
   * @param cause Throwable
   *
   * @return String
   */
  public String packageException(Throwable cause)
  {
    String retVal = "";
    AbstractExceptionPackage aep = null;

    // Null takes the else branch and also goes to SimpleExceptionPackage; only a BaseAppException
    // gets the XML built here.
    if (cause != null)
    {
      if (logger.isDebugEnabled())
      {
    	  logger.debug(new StringBuffer().append("exception instance: ").append(cause.getClass().toString()).toString());
    	  
      }

      if (cause instanceof BaseAppException)
      {
    	  logger.debug("exception instance is BaseAppException.");
        // The cast makes overload resolution pick the private BaseAppException overload; without
        // it this call would recurse into this same method.
        retVal  = packageException((BaseAppException)cause);
      }
      else
      {
    	  logger.debug("exception instance is SimpleExceptionPackage.");
        aep = new SimpleExceptionPackage();
        retVal = aep.packageException(cause);
      }
    }
    else
    {
      aep = new SimpleExceptionPackage();
      retVal = aep.packageException(cause);
    }

    return retVal;
  }
  
  /**
   * 将 {描述}{描述} 这样的字符串按 } 拆分为描述数组，每项开头的 { 换成回车符
   * 
   * @param str String
   * @return String[]
   */
  private static String[] splitVariable(String str)
  {
    // Worked example: "{abc}{def}" becomes "\rabc}\rdef}" and splits into ["\rabc", "\rdef"],
    // because split drops the trailing empty string; text without braces, such as "abc", gives the
    // single value ["abc"].
    if (str != null) {
      str = str.replace('{', '\r');
      return str.split("}");
    }
    else {
      return null;
    }
  }

  /**
   * <p>Method description：包装BaseAppException</p>
   * <p>Method type：private</p>
   *
   * @param bae
   *
   * @return String
   */
  private String packageException(BaseAppException bae)
  {
    String retVal = "";
    // Formatted before the try, so a failure here propagates to the caller instead of being
    // logged.
    String time =  DateHelper.date2String(bae.getTime());
    try
    {
      String configErrMsg = MessageTranslater.getErrorMsg(bae.getCode());
      // The exception's description is overwritten in place: with no description it becomes the
      // configured message, otherwise that message with the description's values substituted.
      if (StringHelper.isEmpty(bae.getDesc()))
      {
        logger.debug("not replace variable....");
        bae.setDesc(configErrMsg);
      }
      else
      {
        configErrMsg = replaceVariable(configErrMsg, bae.getDesc());
        bae.setDesc(configErrMsg);
      }
      StringBuffer exBuff = new StringBuffer();
      exBuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
      exBuff.append("<Error>\n");
      // Only Desc is escaped for &, < and >; the other values are inserted as they are. The header
      // declares UTF-8 whatever the encoding step below produces.
      exBuff.append(createElement("ID", "" + bae.getId())).append(createElement("Time", time)).append(createElement("Type", "" + bae.getType())).append(createElement("Code", bae.getCode())).append(createElement("Desc", replaceSpecialWord(bae.getDesc()))).append(createElement("Trace", trace2String(bae.getCause())));
      exBuff.append("</Error>");
      retVal = exBuff.toString();
    	if (encoding.isEncodeFlag())
    	{
    		// Mode 1 re-encodes with the configured default encoding; any other mode converts from
    		// the configured source encoding to the target one.
    		if (encoding.getEncodeMode() == 1)
    		{
    			retVal = StringHelper.encode(retVal, encoding.getDefaultEncoding());
    		}
    		else
    		{
    			retVal = StringHelper.encode(retVal, encoding.getFromEncoding(), encoding.getToEncoding());
    		}
    	}

    }
    catch (Exception e)
    {
      // A failure during lookup or building leaves the empty string, while a failure in the
      // encoding step returns the XML unencoded, since retVal was already assigned.
      logger.error("Package Exception error.", e);
    }

    return retVal;
  }
  
  /**
   * <p>Method description：取得错误码对应的消息，替换占位符并做串码转换</p>
   * <p>Method type：public</p>
   *
   * @param baeCode 错误码
   * @param desc 占位符描述
   *
   * @return String
   */
  public static String encodeBaseAppException(String baeCode, String desc)
  {
	  // Same lookup and substitution as the XML path, but the result is the bare message and no
	  // exception object is modified.
	  String configErrMsg = MessageTranslater.getErrorMsg(baeCode);
	  if (!StringHelper.isEmpty(desc))
	  {
	     configErrMsg = replaceVariable(configErrMsg, desc);
	  }
	  try
	  {
	   if (encoding.isEncodeFlag())
	    {
	      if (encoding.getEncodeMode() == 1)
	      {
	        configErrMsg = StringHelper.encode(configErrMsg, encoding.getDefaultEncoding());
	      }
	      else
	      {
	        configErrMsg = StringHelper.encode(configErrMsg, encoding.getFromEncoding(), encoding.getToEncoding());
	      }
	    }
	  }
	   catch (Exception e)
	   {
		   // On an encoding failure the substituted but unencoded message is returned.
		   logger.error("Package Exception error.", e);
	   }
	  return configErrMsg;
  }
  
  
  /**
   * <p>Method description：取得错误码对应的消息，替换占位符并从ISO-8859-1转为GBK</p>
   * <p>Method type：public</p>
   *
   * @param baeCode 错误码
   * @param desc 占位符描述
   *
   * @return String
   */
  public static String packageBaseAppException(String baeCode, String desc)
  {
	  String configErrMsg = MessageTranslater.getErrorMsg(baeCode);
	  if (!StringHelper.isEmpty(desc))
	  {
	     configErrMsg = replaceVariable(configErrMsg, desc);
	  }
	  try
	  {
		  // Always converts from ISO-8859-1 to GBK, regardless of the Encoding settings used by
		  // the other methods.
		  configErrMsg = StringHelper.ISO_8859_1ToGBK(configErrMsg);
	  }
	   catch (Exception e)
	   {
		   logger.error("Package Exception error.", e);
	   }
	  return configErrMsg;
  }

  /**
   * 异常描述，替换加占位符如: {0}, 这个占位符应该能与desc对应
   *
   * @param configErrMsg String
   * @param variableDesc String
   * @return String
   */
  private static String replaceVariable(String configErrMsg, String variableDesc)
  {
    logger.debug("replace variable....");
    String[] variableVals = splitVariable(variableDesc);
    if (variableVals != null)
    {
      String variable = "";
      int varPos = -1;
      int lrPos = -1;
      // Example: message "File {0} missing in {1}" with values ["a.txt", "dir"] becomes "File
      // a.txt missing in dir". Only the first occurrence of each {i} is replaced, placeholders
      // beyond the number of values stay as they are, and each step works on the already updated
      // string.
      for (int i = 0; i < variableVals.length; i++)
      {
        logger.debug("start replace variable....");
        variable = new StringBuffer().append("{").append(i).append("}").toString();
        varPos = configErrMsg.indexOf(variable);
        if (varPos > -1)
        {
          lrPos = variableVals[i].indexOf('\r');
          // Only a leading carriage return, the one splitVariable put in place of '{', is removed;
          // any others in the value stay.
          if (lrPos == 0)
          {
            variableVals[i] = variableVals[i].substring(1);
          }
          configErrMsg =
              new StringBuffer().append(configErrMsg.substring(0, varPos)).append(variableVals[i])
              .append(configErrMsg.substring((varPos + variable.length()))).toString();
        }
      }
    }
    return configErrMsg;
  }

  /**
   * <p>Method description：创建XML elementName元素对</p>
   * <p>Method type：private</p>
   * 之间加入<value>字符</value>
   * @param elementName String
   * @param value String
   *
   * @return String
   */
  private String createElement(String elementName, String value)
  {
    // A null value yields an empty element; the value is not escaped here, so callers escape it
    // first where needed.
    value = value == null ? "" : value;
    return new StringBuffer().append("  ").append("<").append(elementName).append(">").append(value).append(
        "</").append(elementName).append(">\n").toString();
  }
  
  private static String  replaceSpecialWord(String desc)
  {
	  // & is replaced first so that the ampersands introduced by &lt; and &gt; are not escaped
	  // again.
	  return desc.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;");
  }

  /**
   * <p>Method description：执行包装</p>
   * <p>Method type：private</p>
   *
   * @param bae BaseAppException
   * @param time String
   *
   * @exception java.lang.Exception
   */
  private void go(BaseAppException bae, String time) throws Exception
  {
    if (encoding.isEncodeFlag())
    {
      if (encoding.getEncodeMode() == 1)
      {
        bae.setDesc(StringHelper.encode(bae.getDesc(), encoding.getDefaultEncoding()));
        time = StringHelper.encode(time, encoding.getDefaultEncoding());
        bae.setDesc(StringHelper.encode(bae.getDesc(), encoding.getDefaultEncoding()));
      }
      else
      {
        bae.setDesc(StringHelper.encode(bae.getDesc(), encoding.getFromEncoding(),
            encoding.getToEncoding()));
        time = StringHelper.encode(time, encoding.getFromEncoding(), encoding.getToEncoding());
        bae.setDesc(StringHelper.encode(bae.getDesc(), encoding.getFromEncoding(),
            encoding.getToEncoding()));
      }
    }

    Document document = XMLDom4jUtils.createDocument();
    Element root = document.addElement("Error");

    Element idElement = XMLDom4jUtils.appendChild(root, "ID");
    idElement.setText(Integer.toString(bae.getId()));

    Element timeElement = XMLDom4jUtils.appendChild(root, "Time");
    timeElement.setText(time);

    Element typeElement = XMLDom4jUtils.appendChild(root, "Type");
    typeElement.setText(Integer.toString(bae.getType()));

    Element codeElement = XMLDom4jUtils.appendChild(root, "Code");
    codeElement.setText(bae.getCode());

    Element descElement = XMLDom4jUtils.appendChild(root, "Desc");
    descElement.setText(bae.getDesc());

    Element traceElement = XMLDom4jUtils.appendChild(root, "Trace");
    traceElement.setText(trace2String(bae.getCause()));
    XMLDom4jUtils.toXML(document, XMLDom4jUtils.DEFAULT_ENCODING);
  }
}
