/*
 * Runs one service call described by an XML request. ExecutionSerializer parses the XML from a
 * servlet body, a stream or a string into a FunctionModel. The private execute then instantiates
 * the service class and invokes the method inside the registered Lifecycle hooks, and the return
 * value is serialized back to XML. Every public entry point catches Throwable and returns an XML
 * error from ExecutionSerializer.packageException instead of throwing. The Lifecycle list is
 * static, so hooks added through any instance apply to every call.
 */
package com.welvitor.runtime;

import com.welvitor.util.xml.XMLDom4jUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class ExecutionFactory {

	public static String execute(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {
		final long start = System.currentTimeMillis();

		// The request's declared charset is handed to the parser; the servlet API returns null
		// when the client sent none.
		String characterEncoding = httpServletRequest.getCharacterEncoding();
		_logger.debug("characterEncoding:" + characterEncoding);
		ServletInputStream sis = null;
		long midEnd = 0;
		try {
			sis = httpServletRequest.getInputStream();
		} catch (IOException ex) {
			_logger.error("Execute Error：" + ex.getMessage(), ex);
			return ExecutionSerializer.packageException(ex);
		}
		// Only this path attaches the request and response to the model; the stream and string
		// entry points leave them null.
		try {
			FunctionModel functionModel = ExecutionSerializer.getFunctionFromXml(sis,
					characterEncoding);
			functionModel.setServletRequest(httpServletRequest);
			functionModel.setServletResponse(httpServletResponse);

			// midEnd marks the end of parsing, so the finally block reports only the time spent
			// invoking and serializing.
			midEnd = System.currentTimeMillis();
			_logger.debug("XmlString to JavaObject deal time : " + (midEnd - start));

			return execute(httpServletRequest, httpServletResponse,
					functionModel);
		} catch (Throwable ex) {
			_logger.error("Execute Error：" + ex.getMessage(), ex);
			return ExecutionSerializer.packageException(ex);
		} finally {
			final long end = System.currentTimeMillis();
			_logger.debug("Busi logic deal time : " + (end - midEnd));
		}
	}

	public static String execute(InputStream is){
		return execute(is,XMLDom4jUtils.DEFAULT_ENCODING);
	}

	/**
	 * Failures here are logged with the exception's string form only, without a stack trace, and
	 * are returned as XML.
	 */
	public static String execute(InputStream is,String encoding) {
		long start = System.currentTimeMillis();
		try {
			FunctionModel functionModel = ExecutionSerializer.getFunctionFromXml(is,encoding);
			return execute(null, null, functionModel);
		} catch (Throwable ex) {
			_logger.error("Execute Error：" + ex);
			return ExecutionSerializer.packageException(ex);
		} finally {
			if (_logger.isDebugEnabled()) {
				long end = System.currentTimeMillis();
				_logger.debug("控制层业务逻辑处理耗时(XML-OBJECT)：" +
						(end -start));
			}
		}
	}
		
	public static String execute(String xmlString){
		return execute(xmlString,XMLDom4jUtils.DEFAULT_ENCODING);
	}

	public static String execute(String xmlString,String encoding) {
		long start = System.currentTimeMillis();
		FunctionModel functionModel = null;
		try {
			functionModel = ExecutionSerializer.getFunctionFromXml(xmlString,encoding);
			return execute(null, null, functionModel);
		} catch (Throwable e) {
			_logger.error("调用", e);
			return ExecutionSerializer.packageException(e);
		}finally{
			if (_logger.isDebugEnabled()) {
				long end = System.currentTimeMillis();
				_logger.debug("控制层业务逻辑处理耗时(XML-OBJECT)：" +
						(end -start));
			}

		}
	}


	/**
	 * Although this is an instance method, it adds to the static composite, so the hook takes part
	 * in every later execute call from any caller.
	 */
	public void addLifecycle(Lifecycle lifecycle) {
		lifecycleComposite.add(lifecycle);
	}

	/**
	 * The service class needs an accessible no-argument constructor, and a new instance is created
	 * for each call.
	 */
	private static String execute(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, FunctionModel functionModel)
			throws Throwable {
		//实例化函数宿主对象
		Object instance = null;
		try {
			instance = functionModel.getServiceClazz().newInstance();
			if (_logger.isDebugEnabled()) {
				_logger.debug("instance load success:" + functionModel.getServiceClazz().getName());
			}
		} catch (IllegalAccessException ex) {
			throw new Exception("Illegal Access error", ex);
		} catch (InstantiationException ex) {
			throw new Exception("Instantiation error", ex);
		}
		// Controllers receive the raw request and response; on the stream and string entry points
		// both are null.
		if (instance instanceof WebController) {
			WebController webController = (WebController) instance;
			webController.setServletRequest(httpServletRequest);
			webController.setServletResponse(httpServletResponse);
		}
		//调用业务函数方法并获取返回值
		//遍历Lifecycle
		Object returnValue = null;
		// Hooks run in this order: setFunctionModel, before, the service method, then after. If
		// any of these throws an Exception, whenException runs instead of the remaining steps, and
		// finaly runs in every case.
		try {
			lifecycleComposite.setFunctionModel(functionModel);
			//遍历使用Lifecycle before
			lifecycleComposite.before();
			returnValue = functionModel.getFuncMethod().invoke(instance,
					functionModel.getParameters());
			_logger.debug("method invoke success:" + functionModel.getFuncMethod().getName());
			lifecycleComposite.after();
		} catch (Exception ex) {
			//遍历使用Lifecycle exception
			lifecycleComposite.whenException();
			_logger.error("Method called error: " +
					functionModel.getFuncMethod().getName(), ex);
			// Reflection wraps the service method's own exception in InvocationTargetException;
			// unwrapping it lets the public callers package the original error rather than the
			// wrapper.
			if (ex instanceof InvocationTargetException) {
				throw ( (InvocationTargetException) ex).getTargetException();
			} else {
				throw new Exception("Method called error", ex);
			}
		} finally {
			lifecycleComposite.finaly();
		}
		//将业务函数方法执行的返回结果包装成xml文档方式返回
		try {
			long start = System.currentTimeMillis();
			String returnXML = ExecutionSerializer.packageObject(returnValue);
			long end = System.currentTimeMillis();
			if(_logger.isDebugEnabled())
				_logger.debug("execute success.-- JavaObject to XmlString deal time : " + (end - start));
			return returnXML;
		} catch(Exception e) {
			_logger.error("Package error", e);
			return ExecutionSerializer.packageException(e);
		}finally{
			 returnValue = null;
		}
	}

	/**
	 * Shared by all threads and calls; the same listener objects receive each call's FunctionModel
	 * just before before runs.
	 */
	static LifecycleComposite lifecycleComposite = new LifecycleComposite();

	/**
	 * Sends each Lifecycle callback to the registered hooks in the order they were added; an
	 * exception from one hook ends the loop, so the hooks after it are skipped.
	 */
	private static class LifecycleComposite implements Lifecycle {

		public void before() throws Exception {
			for (int i = 0; i < list.size(); i++) {
				((Lifecycle) list.get(i)).before();
			}
		}

		public void after() throws Exception {
			for (int i = 0; i < list.size(); i++) {
				((Lifecycle) list.get(i)).after();
			}
		}

		public void whenException() throws Exception {
			for (int i = 0; i < list.size(); i++) {
				((Lifecycle) list.get(i)).whenException();
			}
		}

		public void finaly() throws Exception {
			for (int i = 0; i < list.size(); i++) {
				((Lifecycle) list.get(i)).finaly();
			}
		}

		private List list = new ArrayList();

		void add(Lifecycle lifecycle) {
			list.add(lifecycle);
		}

		public void setFunctionModel(FunctionModel funModel) {
			for (int i = 0; i < list.size(); i++) {
				((Lifecycle) list.get(i)).setFunctionModel(funModel);
			}
		}

	}

	private static final Logger _logger = Logger.getLogger(ExecutionFactory.class);


}
