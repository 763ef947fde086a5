/*
 * Carries what one reflective service call needs: the class to instantiate, the Method, its
 * argument array and its declared parameter types, plus the servlet request and response when the
 * call arrives over HTTP.
 */
package com.welvitor.runtime;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FunctionModel {
	public FunctionModel() {
	}

	public FunctionModel(Class serviceClazz, Method funcMethod, Object[] parameters, Class[] paramTypes) {
		this.serviceClazz = serviceClazz;
		this.funcMethod = funcMethod;
		this.parameters = parameters;
		this.paramTypes = paramTypes;
	}

	public Class getServiceClazz() {
		return serviceClazz;
	}

	public void setServiceClazz(Class serviceClazz) {
		this.serviceClazz = serviceClazz;
	}

	public Method getFuncMethod() {
		return funcMethod;
	}

	public void setFuncMethod(Method funcMethod) {
		this.funcMethod = funcMethod;
	}

	/**
	 * The array is passed unchanged to Method.invoke, so its length and order must match the
	 * method's parameters.
	 */
	public Object[] getParameters() {
		return parameters;
	}

	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

	public Class[] getParamTypes() {
		return paramTypes;
	}

	public void setParamTypes(Class[] paramTypes) {
		this.paramTypes = paramTypes;
	}

	private Class serviceClazz = null;
	private Method funcMethod = null;
	private Object[] parameters = null;
	private Class[] paramTypes = null;

	/**
	 * These setters are package-private, so only runtime code sets them; ExecutionFactory does so
	 * for servlet calls, and otherwise both stay null.
	 */
	void setServletRequest(HttpServletRequest httpServletRequest){
		this.httpServletRequest=httpServletRequest;
	}

	void setServletResponse(HttpServletResponse httpServletResponse){
		this.httpServletResponse=httpServletResponse;
	}

	public HttpServletRequest getServletRequest(){
		return httpServletRequest;
	}
	public HttpServletResponse getServletResponse(){
		return httpServletResponse;
	}

	private HttpServletRequest httpServletRequest;
	private HttpServletResponse httpServletResponse;
}
