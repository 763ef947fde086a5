/*
 * Holds application-wide constants, shared static state and helpers for a servlet web layer.
 * getResourse reads ModelItem entries, keyed by model id, from hModelItem and passes the text it
 * finds through respMsgEncoding. getModelLink and setUserModelLink read and rewrite a properties
 * file that maps user ids to comma-separated model links, located relative to the working
 * directory. The two gotoAnotherLink overloads store an encoded validation message, then either
 * redirect the client or forward within the container. LANGUAGE is read by GetModelConfig, so it
 * must be assigned before that runs.
 */
package com.welvitor.bsn.webbusi.webstruct.common;

import com.welvitor.bsn.common.Constants;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.webbusi.webstruct.busi.ModelItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 常量包
 */
public class Common {
	public static final Logger logger=
	Logger.getLogger(Common.class);
	

	//格式输出日期
	public static SimpleDateFormat MY_DATA_FORMAT =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**************Section Begin*********************/
	/**
	 * 版本定义
	 */
	public static final String VERSION="01.01.030";
	/*******************************/
	/*	HttpServletRequest 属性字符串定义
	/*******************************/
	/**
	 * 对象属性定义<br>
	 * UserInfoBean
	 */
	public static final String USER_INFO_BEAN="UserInfoBean";
	/**
	 * 多语言属性定义<br>
	 * 
	 */
	public static final String USER_RESOUSE="UserResouce";
	
	/**
	 * Local Page Link Const Define
	 */
	public static final String ADD="Add";
	public static final String NEW="New";
	public static final String MODIFY="Modify";
	public static final String DELETE="Delete";
	public static final String NO_POWER="NoPower";
	/**
	 * Properties file read by getModelLink and rewritten by setUserModelLink, inside the directory
	 * that getPath returns.
	 */
	private static final String PROFILEFILENAME="ModelLink.profile";
	
	
	//System Message object define
	public static final String SYSTEM_MESSAGE="SystemMessage";
	
	//Validate Message object define
	public static final String VALI_MESSAGE="ValiMessage";
	
	//System Alarm object define
	public static final String SYSTEM_ALARM="SystemAlarm";
	
	//List XML DataList
	public static final String XML_LIST="XmlList";
	
	public static final String CURR_ROLE = "CurrRole";

	//Hashtable for langurge manage
	public static final Hashtable hModelItem=new Hashtable(10,1.0f);
	public static final Hashtable hModelRes=new Hashtable(10,1.0f);
	public static final Hashtable hRoleItem=new Hashtable(10,1.0f);
	
	//Debug cont....
	public static  boolean bDebugDisplay=false;
	
	public static int ii=0;
	
	/**
	 * 常量定义<br>
	 */

	public static final String NULL_STRING="";
	/*
	 * 日志语言
	 * LANGUAGE
	 */
	public static String LANGUAGE;
	
	public static String LOCAL_CHARSET;
	/**
	 * 服务器WEB目录
	 */
	public static String WEBROOT;
	/**
	 * XML解析时所用的编码方式
	 */
	public static String DEFAULT_CHARSET;
	
	
	
	/**************Section End*********************/
	public static ResourceBundle res;
	
	private Common()
	{
	}
	
	/**
	 * Prints to standard output with a fixed prefix, and only while bDebugDisplay is true.
	 */
	public static void StructPrint(String str)
	{
		if(bDebugDisplay)
		System.out.println("[MainStructrue:] " + " " + str) ;
	}
	//set the user_Resouse to the SessionBeans
	public static ResourceBundle setUserResource(final String strLanguage,String strModel)
	{
		ResourceBundle resource=null;
		
		StringBuffer sb=new StringBuffer();
		//com.welvitor.bsn.webbusi.
		sb.append("com.welvitor.bsn.webbusi.");
		// For strModel "a.b" the bundle base name is com.welvitor.bsn.webbusi.a.b.
		sb.append(strModel);
		
		// Any value other than exactly CHINESE or ENGLISH matches neither branch, so null is
		// returned.
		if (strLanguage.equals("CHINESE"))
			resource=ResourceBundle.getBundle(sb.toString(),Locale.CHINA);
		else if (strLanguage.equals("ENGLISH"))
			resource=ResourceBundle.getBundle(sb.toString(),Locale.US);
		return resource;
	}
	
	/**
	 * Finds the model in hModelItem, then the key in its bundle. A model without a bundle gives
	 * NOT INSTALL, while an unknown model id or a missing key ends in the catch and gives UNKNOWN.
	 */
	public static String getResourse(String modelId,String key)
	{
		try
		{
			ModelItem modelItem=(ModelItem)hModelItem.get(modelId);
			ResourceBundle res=modelItem.modelRes;
			if(res==null)
				return "NOT INSTALL";
			String msg=res.getString(key);
			 msg=respMsgEncoding(msg);
			
			return msg;
		}
		catch(Exception ex)
		{
			logger.error(modelId+"Can not find this key : "+key);
			return "UNKNOWN";
			}
		}
	//get the userResource
	public static Locale getUserResource(String strLanguage)
	{
		Locale locale=null;
		// Only the exact tags zh-CN and en-US map to a language-only locale; anything else returns
		// null.
		if(strLanguage.equals("zh-CN"))
			locale=Locale.CHINESE;
		else if(strLanguage.equals("en-US"))
			locale=Locale.ENGLISH;
		return locale;
	}
	
	/**
	 * Builds a dot followed by two separators, for example ".//" on Unix, so file names resolve
	 * against the process working directory.
	 */
	public static String getPath()
	{
		StringBuffer sb=new StringBuffer();
		sb.append(".");
		sb.append(System.getProperty("file.separator"));
		sb.append(System.getProperty("file.separator"));
		return sb.toString();
	}
	
	/**
	 * Rereads the file on every call with no caching; if it is missing or unreadable, the stack
	 * trace is printed and null is returned.
	 */
	public static Properties getModelLink()
	{
		Properties pModelLink=null;
		try{
			File oFile=new File(getPath()+PROFILEFILENAME);
			FileInputStream fis=new FileInputStream(oFile);
		
			pModelLink=new Properties();
			pModelLink.load(fis);
			fis.close();
			}
		catch(Exception e){
			e.printStackTrace();
			}
		
		return pModelLink;
		}
	
	/**
	 * Splits the user's entry on commas, so "a,b" gives ["a", "b"]; the file must exist and must
	 * contain this user id.
	 */
	public static String[] getUserModelLink(String Userid)
	{
		Properties pModelLink=getModelLink();
		String strModelLink=pModelLink.getProperty(Userid);
		String[] arrMl=strModelLink.split(",");
		return arrMl;
		}
	
	
	/**
	 * Rewrites the whole profile file with every loaded entry plus this one, and creates it when it
	 * is not there yet. store still writes a timestamp comment line even when the comment argument
	 * is null.
	 */
	public static void setUserModelLink(String Userid,String ModelLInk)
	{
		try{
			Properties pModelLink=getModelLink();
			if(pModelLink==null)
				pModelLink=new Properties();
			File oFile=new File(getPath()+PROFILEFILENAME);
			pModelLink.setProperty(Userid,ModelLInk);
			
			FileOutputStream fos=new FileOutputStream(oFile);
			pModelLink.store(fos,null);
			fos.close();
			}
		catch(Exception e){
			e.printStackTrace();
			}
		}
		
	/**
	 * The message goes into the session because a redirect starts a new request that would not
	 * carry request attributes; a null or empty code stores nothing.
	 */
	public static void gotoAnotherLink(HttpServletRequest request,HttpServletResponse response,String errCode,String pageLink)
	{
		if (errCode!=null && errCode.length()>0)
		{
			ArrayList al=new ArrayList(1);
			errCode=respMsgEncoding(errCode);
			al.add(errCode);
			request.getSession().setAttribute(Common.VALI_MESSAGE,al);
		}
		
		try{
			response.sendRedirect(pageLink);
		}
		catch (IOException ex1)
		{
			logger.error("Can not redirect to "+pageLink, ex1);
		}	
	}
	
	/**
	 * Any non-null code, even an empty one, is stored on the request, because a forward keeps the
	 * same request; pageLink must begin with "/" as the servlet context requires for this call.
	 */
	public static void gotoAnotherLink(HttpServlet servlet,HttpServletRequest request,HttpServletResponse response,String errCode,String pageLink)
	{
		if (errCode!=null)
		{
			ArrayList al=new ArrayList(1);
			errCode=respMsgEncoding(errCode);
			al.add(errCode);
			
			request.setAttribute(Common.VALI_MESSAGE,al);
		}
		
		RequestDispatcher disp=servlet.getServletContext().getRequestDispatcher(pageLink);
		try
		{
			disp.forward(request,response);
		}
		catch (IOException ex1)
		{
			logger.error("Can not forward to "+pageLink, ex1);
		}
		catch (ServletException ex)
		{
			logger.error("Can not forward to "+pageLink, ex);
		}
	}
	/**
	 * Converts the text from ISO-8859-1 to GBK only when Constants.WEB_SERV_INSTANCE_INT is 2;
	 * otherwise, or when the encoding is unsupported, the message comes back unchanged.
	 */
	public static String respMsgEncoding(String msg)
	{
		try{
		if(Constants.WEB_SERV_INSTANCE_INT==2)
				msg=StringHelper.ISO_8859_1ToGBK(msg);
		}
		catch(UnsupportedEncodingException ex)
		{
			}
		return msg;	
		}
	
	/**************Section Begin*********************/
	/**
	 * 权限常量定义<br>
	 */
	
	/**
	 * 用户没有权限操作
	 */
	public static final String ACCESS_DENIED="ACCESS_DENIED";
	/**************Section End*********************/
	public static Vector v2=new Vector(10,1);
}
