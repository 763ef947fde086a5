/*
 * Turns an XML call request into a FunctionModel, and turns return values and throwables back into
 * XML. A request's root names a service class and a function, both passed through NamingMgr. Each
 * of its Param children carries a one-character type code. getCallMethod uses those codes, with
 * the name and parameter count, to choose a public method. getObjectFromElement and the primitive
 * array readers then convert each Param into an argument of that method's declared type. Replies
 * go through packageObject, which writes an Output element whose type attribute and child tag
 * prefixes use the same codes, recursing into arrays and getter-backed fields; the only shared
 * state is the exception package class name read once when the class loads.
 */
package com.welvitor.runtime;

import com.welvitor.bsn.common.configure.ConfigManager;
import com.welvitor.util.DateUtilities;
import com.welvitor.util.xml.XMLDom4jUtils;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 接收、解析xml格式的webservie请求
 * 
 *
 */
public class ExecutionSerializer {

	/**
	 * Type codes are written as the type attribute of Param and Output elements and as the first
	 * character of child tag names, such as sItem or iname. getObjectType maps classes and values
	 * onto them.
	 */
	public static final char OBJECT_TYPE_ARRAY = 'a';
	public static final char OBJECT_TYPE_STRING = 's';
	public static final char OBJECT_TYPE_INTEGER = 'i';
	public static final char OBJECT_TYPE_FLOAT = 'f';
	public static final char OBJECT_TYPE_DOUBLE = 'u';
	public static final char OBJECT_TYPE_BOOLEAN = 'b';
	public static final char OBJECT_TYPE_LONG = 'l';
	public static final char OBJECT_TYPE_DATE = 'd';
	public static final char OBJECT_TYPE_OBJECT = 'o';
	public static final char OBJECT_TYPE_NULL = 'n';
	
	/**
	 * The upper-case codes are never produced by either getObjectType, so they only arrive in
	 * requests, where the readers treat each like its lower-case counterpart. PRIMITIVE_TYPE_INT
	 * has the same value as OBJECT_TYPE_INTEGER, which is why the array switch lists only one 'i'
	 * case.
	 */
	public static final char PRIMITIVE_TYPE_INT = 'i';
	public static final char PRIMITIVE_TYPE_FLOAT = 'F';
	public static final char PRIMITIVE_TYPE_DOUBLE = 'D';
	public static final char PRIMITIVE_TYPE_LONG = 'L';
	public static final char PRIMITIVE_TYPE_BOOLEAN = 'B';

	/**
	 * 配置参数，存放异常解析类的名字
	 * 异常解析类用于将异常消息打包入xml格式的串内
	 * 
	 */
	public static final String EXCEPTION_PACKAGE_PROPERTY	= "config.exception_package_class";
	// default
	private static final String DEFAULT_EXCEPTION_PACKAGE_CLASS	= "com.welvitor.runtime.SimpleExceptionPackage";
	private static final Logger _logger						= Logger.getLogger(ExecutionSerializer.class);
	// exceptionpackage class name
	private static String className							= DEFAULT_EXCEPTION_PACKAGE_CLASS;

	static {
		ConfigManager cmg = ConfigManager.getInstance();
		// The only assignment to className is this one, made when the class loads, so a later
		// configuration change is not seen; packageException falls back to the default class if
		// this name cannot be instantiated.
		className = cmg.getPropertyAsString("RUNTIME", ExecutionSerializer.EXCEPTION_PACKAGE_PROPERTY, ExecutionSerializer.DEFAULT_EXCEPTION_PACKAGE_CLASS);
	}
	
	/**
	 * Private constructor: every member is static.
	 */
	private ExecutionSerializer() {
		
	}
	
	
	/**
	 * Unlike the String overload, parse failures from the stream propagate unchanged instead of
	 * being rewrapped with the message text.
	 */
	public static FunctionModel getFunctionFromXml(InputStream is, String encoding) throws Exception {
		// now get the document
		org.dom4j.Document document = com.welvitor.util.xml.XMLDom4jUtils.fromXML(is, encoding);
		return getFunctionFromXml(document);
	}
	
	/**
	 * 返回请求的方法信息及参数信息，存入FunctionModel
	 * @param xmlString  待解析的xml串
	 * @param encoding  字符集
	 * @return  
	 * @throws Exception
	 */
	public static FunctionModel getFunctionFromXml(String xmlString, String encoding) throws Exception {
		// now get the document
		org.dom4j.Document document = null;
		try {
			document = com.welvitor.util.xml.XMLDom4jUtils.fromXML(xmlString, encoding);
		}
		catch (Exception e) {
			_logger.error("Parse service error.", e);
			_logger.error(xmlString);
			// The thrown exception carries the raw request text but not the parse cause, which is
			// only written to the log above.
			throw new Exception(new StringBuffer("Parse service error, msg content:\r\n").append(xmlString).toString());
		}
		return getFunctionFromXml(document);
	}

	/**
	 * 返回请求的方法信息及参数信息，存入FunctionModel
	 * @param document  待解析的xml document
	 * @return  
	 * @throws Exception
	 */
	public static FunctionModel getFunctionFromXml(Document document) throws Exception {
		// The values used for lookup are the ones NamingMgr returns for the serviceName and name
		// attributes, not the raw attributes.
		Element root = document.getRootElement();
		String serviceName = XMLDom4jUtils.getAttribute(root, "serviceName", false);
		String funcName = XMLDom4jUtils.getAttribute(root, "name", false);

		// now get the parameter elements
		java.util.List paramElements = XMLDom4jUtils.children(root, "Param");

		// now get the function and service
		serviceName = NamingMgr.getInstance().getServiceName(serviceName);
		funcName = NamingMgr.getInstance().getFunctionName(funcName);

		int paramCount = paramElements.size();
		Class clazz = null;
		try {
			// The mapped service name must be a class name Class.forName can load; a missing class
			// is reported as a plain Exception naming it.
			clazz = Class.forName(serviceName);
			_logger.debug(new StringBuffer().append("class found:").append(serviceName).toString());
		}
		catch (ClassNotFoundException ex) {
			// there is no such service
			throw new Exception(new StringBuffer().append("Service not found, ").append(serviceName).toString());
		}

		// get the Method object, by funcName and paramElements
		char[] types = ExecutionSerializer.getAllClientParamType(paramElements);

		// types is null when there are no Param elements, which getCallMethod treats as a request
		// for a zero-argument method; getMethods returns public methods, inherited ones included.
		Method method = getCallMethod(funcName, clazz.getMethods(), types);

		// getCallMethod returns null only when no public method has both the function name and the
		// Param count.
		if (method == null) {
			throw new NoSuchMethodException(new StringBuffer().append("Function not found, ").append(funcName).toString());
		}
		else {
			if (_logger.isDebugEnabled()) {
				_logger.debug(new StringBuffer().append("Method name: ").append(method.getName()).toString());
			}
		}

		// get parameter
		Object[] paramValues = new Object[paramCount];
		// get the paramTypes
		Class[] paramTypes = method.getParameterTypes();

		// Params match method parameters by position, so paramTypes[i] is the declared type of the
		// i-th Param; getCallMethod only returns methods with exactly paramCount parameters, so
		// the index stays in range.
		for (int i = 0 ; i < paramCount ; i++) {
			Element element = (Element) paramElements.get(i);
			// should contain a type attribute
			char type = XMLDom4jUtils.getAttribute(element, "type", true).charAt(0);
			// first process array
			if (type == OBJECT_TYPE_ARRAY) {
				// an array parameter is read by its component type: a primitive one by the readers
				// below, any other item by item in the default branch; a parameter of a general type,
				// such as Object, goes by the item tags
				Class componentType = paramTypes[i].getComponentType();
				// Example: for a method taking int[], the component type int maps to 'i', and
				// iItem children 1 and 2 become new int[]{1, 2}. For a String[] parameter the
				// component type is not primitive, so the default branch builds the String[].
				char arrayChildType = componentType == null ? getArrayType(element.elements())
						: componentType.isPrimitive() ? getObjectType(componentType) : OBJECT_TYPE_OBJECT;
				switch (arrayChildType) {
				// when receive a array
				case PRIMITIVE_TYPE_BOOLEAN:
				case OBJECT_TYPE_BOOLEAN:
					paramValues[i] = getBooleanArrayFromNodes(element.elements());
					break;
				case PRIMITIVE_TYPE_LONG:
				case OBJECT_TYPE_LONG:
					paramValues[i] = getLongArrayFromNodes(element.elements());
					break;
				case PRIMITIVE_TYPE_DOUBLE:
				case OBJECT_TYPE_DOUBLE:
					paramValues[i] = getDoubleArrayFromNodes(element.elements());
					break;
				case PRIMITIVE_TYPE_FLOAT:
				case OBJECT_TYPE_FLOAT:
					paramValues[i] = getFloatArrayFromNodes(element.elements());
					break;
				case PRIMITIVE_TYPE_INT:
					// A component type of int always passes the first test. When the code came
					// from an item tag instead, a parameter that accepts neither int[] nor long[]
					// leaves paramValues[i] null.
					if (paramTypes[i].isAssignableFrom(int[].class)) {
						paramValues[i] = getIntArrayFromNodes(element.elements());
					}
					else if (paramTypes[i].isAssignableFrom(long[].class)) {
						paramValues[i] = getLongArrayFromNodes(element.elements());
					}
					break;
				// getObjectFromElement decides by the declared type and falls back to the
				// element's 'a' code only for Object or interface parameters.
				default:
					paramValues[i] = getObjectFromElement(element, type, paramTypes[i]);
				}
			}
			else {
				// it's not array
				switch (type) {
				case OBJECT_TYPE_BOOLEAN:
				case OBJECT_TYPE_INTEGER:
				case OBJECT_TYPE_STRING:
				case OBJECT_TYPE_FLOAT:
				case OBJECT_TYPE_LONG:
				case OBJECT_TYPE_DOUBLE:
				case OBJECT_TYPE_DATE:
				case OBJECT_TYPE_NULL:
				case OBJECT_TYPE_OBJECT:					
				default:
					// Every code, unknown ones included, takes this one path; the declared
					// parameter type then decides the conversion.
					if(_logger.isDebugEnabled()) 
						_logger.debug(new StringBuffer().append("paramTypes[").append(i).append("]: ").append(paramTypes[i]).toString());
					paramValues[i] = getObjectFromElement(element, type, paramTypes[i]);
					break;
				}
			}
		}

		// paramValues may hold nulls: for 'n' Params, for empty numeric content, and for array
		// Params that no reader accepted.
		FunctionModel functionDescriptor = new FunctionModel(clazz, method, paramValues, paramTypes);

		return functionDescriptor;
	}

	/**
	 * 将请求的返回值打包为xml串
	 * @param 请求的返回值
	 * @return 打包成的xml串
	 * @throws Exception
	 */
	public static String packageObject(Object value) throws Exception {
		// Example: a return value of 42 becomes an Output element with type i and text 42. A null
		// value gives type n and no text. An int[] {1, 2} gives type a with two iItem children.
		org.dom4j.Document document = XMLDom4jUtils.createDocument();
		org.dom4j.Element element = document.addElement("Output");

		// get the type of the object
		char type = ExecutionSerializer.getObjectType(value);
		element.addAttribute("type", new StringBuffer().append(type).append("").toString());

		// begin package
		packageObject(element, value, type);

		// The reply is always serialized with XMLDom4jUtils.DEFAULT_ENCODING, whatever encoding
		// the request was parsed with.
		return XMLDom4jUtils.toXML(document, XMLDom4jUtils.DEFAULT_ENCODING);
	}

	/**
	 * 将请求过程中抛出的异常打包为xml串
	 * @param 异常
	 * @return 打包成的xml串
	 */
	public static String packageException(Throwable ex) {
		_logger.debug("be called");
		AbstractExceptionPackage aep = null;
		try {
			// use the new class define in the config file
			aep = (AbstractExceptionPackage) Class.forName(className).newInstance();
		}
		catch(Exception e) {
			_logger.error(new StringBuffer().append("Class not found: ").append(className).toString());
			// if detect errors, use the default simple one
			try {
				aep = (AbstractExceptionPackage) Class.forName(DEFAULT_EXCEPTION_PACKAGE_CLASS).newInstance();
			}
			catch(Exception exx) {
				_logger.error("", e);
			}
		}
		String packageResult = null;
		try {
			// If neither class could be instantiated, aep is null here. That failure and any other
			// Throwable from packaging are logged, and null is returned, so callers must handle a
			// null reply.
			packageResult = aep.packageException(ex);
			if(_logger.isDebugEnabled()) 
				_logger.debug(new StringBuffer().append("package exception result: ").append(packageResult).toString());
		}
		catch (Throwable t) {
			_logger.error("package exception error." , t);
		}
		return packageResult;
	}

	/**
	 * Collects only the first character of each Param's type attribute, in document order; a type
	 * of "int" yields 'i'. Returns null rather than an empty array when there are no Params.
	 */
	private static char[] getAllClientParamType(java.util.List paramElements) throws Exception {
		int paramCount = paramElements.size();
		if (paramCount > 0) {
			char[] types = new char[paramCount];
			for (int i = 0 ; i < paramCount ; i++) {
				Element element = (Element) paramElements.get(i);
				// should contain a type attribute
				types[i] = XMLDom4jUtils.getAttribute(element, "type", true).charAt(0);
			}
			return types;
		}
		else {
			return null;
		}
	}

	/**
	 * Picks the first public method whose name equals funcName, whose parameter count equals the
	 * Param count, and whose parameter codes equal the request codes one by one. Example: codes
	 * s,i match both foo(String, int) and foo(String, Integer), since int and Integer both map to
	 * 'i'. With no exact match, the last same-name, same-count method seen is returned, which
	 * depends on the order of getMethods; null means there was no candidate.
	 */
	private static Method getCallMethod(String funcName, Method[] methods, char[] types) {
		Method method = null;
		int paramCount = 0;
		if (types != null) {
			paramCount = types.length;
		}
		int defultMatchIndex = -1;
		for (int i = 0 ; i < methods.length ; i++) {
			if (methods[i].getName().equals(funcName) && methods[i].getParameterTypes().length == paramCount) {
				defultMatchIndex = i;
				if (types != null) {
					boolean match = true;
					for (int j = 0 ; j < types.length ; j++) {
						// A request code of 'n' or any upper-case code never equals a parameter
						// code, so such a call always ends in the fallback.
						if (types[j] != getObjectType(methods[i].getParameterTypes()[j])) {
							match = false;
							break;
						}
					}
					if (match) {
						method = methods[i];
						break;
					}
				}
				else {
					method = methods[i];
					break;
				}
			}
		}
		// if there is no method match the request, but there are some method match the service name, then use the defult
		if (method == null && defultMatchIndex > -1) {
			method = methods[defultMatchIndex];
		}
		return method;
	}

	/**
	 * The declared type decides the conversion, except for Object and interface parameters; the
	 * date, array and object branches also accept the element's own code. Example: content "5"
	 * with code 's' gives Integer 5 for an Integer parameter, but the String "5" for an Object
	 * parameter.
	 */
	private static Object getObjectFromElement(Element element, char type, Class paramClazz) throws Exception {
		if(_logger.isDebugEnabled()) _logger.debug(new StringBuffer().append("getObjectFromElement type: ").append(type).toString());
		
		if (type == OBJECT_TYPE_NULL) {
			return null;
		}
		
		Object instance = null;
			String val = XMLDom4jUtils.getContent(element, false);
			
			// a general declared type (Object or an interface) takes the type the element names
			char objectType = paramClazz == Object.class || paramClazz.isInterface() ? type : getObjectType(paramClazz);
			
			if (objectType == OBJECT_TYPE_BOOLEAN || objectType == PRIMITIVE_TYPE_BOOLEAN) {
				// Empty or missing content gives null in every boxed numeric and boolean branch.
				// Non-numeric content makes the numeric wrapper constructors throw
				// NumberFormatException, while new Boolean gives true only for "true" in any case.
				if(val == null || val.length()==0) return null;
				else
					return new Boolean(val);
			}
			else if (objectType == OBJECT_TYPE_INTEGER || objectType == PRIMITIVE_TYPE_INT) {
				if(val == null || val.length()==0) return null;
				else
					return new Integer(val);
			}
			else if (objectType == OBJECT_TYPE_LONG || objectType == PRIMITIVE_TYPE_LONG) {
				if(val == null || val.length()==0) return null;
				else
					return new Long(val);
			}
			else if (objectType == OBJECT_TYPE_FLOAT || objectType == PRIMITIVE_TYPE_FLOAT) {
				if(val == null || val.length()==0) return null;
				else
					return new Float(val);
			} 
			else if (objectType == OBJECT_TYPE_DOUBLE || objectType == PRIMITIVE_TYPE_DOUBLE) {
				if(val == null || val.length()==0) return null;
				else
					return new Double(val);
			}
			else if (objectType == OBJECT_TYPE_STRING) {
				// Strings are returned as read, without the empty-content check the other branches
				// apply.
				return val;
			}
			else if (type == OBJECT_TYPE_DATE || objectType == OBJECT_TYPE_DATE) {
				// An element code of 'd' reaches here only when the declared type is not a number,
				// boolean or String. Example: a java.sql.Timestamp parameter receives a Timestamp
				// built from the parsed date's milliseconds; other date parameters receive the
				// java.sql.Date itself.
				java.sql.Date date = DateUtilities.dateToSqlDate(XMLDom4jUtils.getContentAsDate(element, true));
				if (date != null && paramClazz == java.sql.Timestamp.class) return new java.sql.Timestamp(date.getTime());
				if (date != null && paramClazz == java.sql.Time.class) return new java.sql.Time(date.getTime());
				return date;
			} 
			else if (type == OBJECT_TYPE_ARRAY || objectType == OBJECT_TYPE_ARRAY) {
				// getObjectArrayFromNodes converts each item against paramClazz's component type.
				java.util.List nodes = element.elements();
				Object[] objects = getObjectArrayFromNodes(nodes, paramClazz);
				return objects;
			} 
			else if (type == OBJECT_TYPE_OBJECT || objectType == OBJECT_TYPE_OBJECT) {
				// paramClazz needs a no-argument constructor. Each child tag is a type code plus a
				// property name: sname gives code 's' and key "name", matched case-insensitively
				// against setName. Declared methods are searched before public inherited ones, and
				// the first name match is used whatever its parameters.
				instance = paramClazz.newInstance();
				java.util.List nodes = element.elements();
				for (int i = 0; i < nodes.size(); i++) {
					Element child = (Element) nodes.get(i);
					String tagName = child.getQName().getName();
					char childType = tagName.charAt(0);
					String key = tagName.substring(1);
					_logger.debug(new StringBuffer().append("processing the field:").append(key).toString());
					Method method = null;
                    //先取得所有的DeclaredMethods，若没有反回再从所有的MethodAll里取
					Method[] methods = paramClazz.getDeclaredMethods();
					for (int j = 0; j < methods.length; j++) {
						if(methods[j].getName().equalsIgnoreCase(new StringBuffer().append("set").append(key).toString())) {
							 method = methods[j];
							 break;
						}
					}
					//从所有的MethodAll里取
					if (method == null){
						Method[] methodAlls = paramClazz.getMethods();
						for (int j = 0; j < methodAlls.length; j++) {
							if(methodAlls[j].getName().equalsIgnoreCase(new StringBuffer().append("set").append(key).toString())) {
								 method = methodAlls[j];
								 break;
							}
						}
					}
					
					// An unmatched child stops the whole conversion with a NoSuchMethodException
					// naming the setter; it is not skipped.
					if (method == null){
						throw new NoSuchMethodException(new StringBuffer().append("set").append(key).toString());
					}
					else{
						Object[] paramObjects = new Object[1];
						// The setter's first parameter type drives the child's conversion. An
						// array child whose setter takes a primitive array goes to the matching
						// primitive reader, because getObjectArrayFromNodes returns Object[].
						Class childClazz = method.getParameterTypes()[0];
						if (childType != OBJECT_TYPE_ARRAY) {
							paramObjects[0] = getObjectFromElement(child, childType, childClazz);
						} else if (childClazz.isAssignableFrom(int[].class)) {
							paramObjects[0] = getIntArrayFromNodes(child.elements());
						} else if (childClazz.isAssignableFrom(long[].class)) {
							paramObjects[0] = getLongArrayFromNodes(child.elements());
						} else if (childClazz.isAssignableFrom(float[].class)) {
							paramObjects[0] = getFloatArrayFromNodes(child.elements());
						} else if (childClazz.isAssignableFrom(double[].class)) {
							paramObjects[0] = getDoubleArrayFromNodes(child.elements());
						} else if (childClazz.isAssignableFrom(boolean[].class)) {
							paramObjects[0] = getBooleanArrayFromNodes(child.elements());
						} else {
							paramObjects[0] = getObjectFromElement(child, childType, childClazz);
						} 
						// A null value, from an 'n' child or empty numeric content, leaves the
						// property as the constructor set it.
						if(paramObjects[0]!=null){
							try {
								_logger.debug(new StringBuffer().append("Method Name:").append(method.getName()).toString());
								method.invoke(instance, paramObjects);
							} catch (IllegalAccessException ex) {
								throw new Exception(ex);
							} catch (InvocationTargetException ex) {
								throw new Exception(ex);
							}
						}else
							_logger.debug(new StringBuffer().append("Method Name:").append(method.getName()).append(" donot invoke, value is null").toString());
					}
				}
				return instance;
			}
			else{
				// Reached only when the declared type is Object or an interface and the element's
				// code is not a known one, since getObjectType(Class) always returns a code
				// handled above.
				throw new Exception(new StringBuffer().append("type '").append(type).append("' can't be recognized").toString());
			}
	}

	/**
	 * Maps a declared class to a code by name. Arrays give 'a', and int and Integer both give 'i'.
	 * Each other supported primitive shares its wrapper's code, and the four date classes give
	 * 'd'. Anything else, including short or char, gives 'o'.
	 */
	private static char getObjectType(Class clazz) {
		String clazzName = clazz.getName();
		if (clazz.isArray()) {
			return OBJECT_TYPE_ARRAY;
		}
		else if (clazzName.equals("java.lang.String")) {
			return OBJECT_TYPE_STRING;
		}
		else if (clazzName.equals("int")) {
			return PRIMITIVE_TYPE_INT;
		}
		else if (clazzName.equals("java.lang.Integer")) {
			return OBJECT_TYPE_INTEGER;
		}
		else if (clazzName.equals("float") || clazzName.equals("java.lang.Float")) {
			return OBJECT_TYPE_FLOAT;
		}
		else if (clazzName.equals("double") || clazzName.equals("java.lang.Double")) {
			return OBJECT_TYPE_DOUBLE;
		}

		else if (clazzName.equals("boolean") || clazzName.equals("java.lang.Boolean")) {
			return OBJECT_TYPE_BOOLEAN;
		}
		
		else if (clazzName.equals("long") || clazzName.equals("java.lang.Long")) {
			return OBJECT_TYPE_LONG;
		}
		else if (clazzName.equals("java.util.Date") || clazzName.equals("java.sql.Date") || clazzName.equals("java.sql.Time") || clazzName.equals("java.sql.Timestamp")) {
			return OBJECT_TYPE_DATE;
		}
		else {
			return OBJECT_TYPE_OBJECT;
		}
	}

	/**
	 * Classifies a runtime value for replies. Subclasses of java.util.Date, such as
	 * java.sql.Timestamp, count as dates. Arrays are recognized only after the scalar checks.
	 */
	private static char getObjectType(Object obj) {
		if (obj == null) {
			return OBJECT_TYPE_NULL;
		}
		if (obj instanceof Integer) {
			return OBJECT_TYPE_INTEGER;
		}
		else if (obj instanceof java.lang.Float) {
			return OBJECT_TYPE_FLOAT;
		}
		else if (obj instanceof java.lang.Double) {
			return OBJECT_TYPE_DOUBLE;
		}
		else if (obj instanceof java.lang.Long) {
			return OBJECT_TYPE_LONG;
		}
		else if (obj instanceof java.lang.Boolean) {
			return OBJECT_TYPE_BOOLEAN;
		}
		else if (obj instanceof java.util.Date) {
			return OBJECT_TYPE_DATE;
		}
		else if (obj instanceof java.lang.String) {
			return OBJECT_TYPE_STRING;
		}
		else if (obj.getClass().isArray()) {
			return OBJECT_TYPE_ARRAY;
		}
		else{
			return OBJECT_TYPE_OBJECT;
		}
	}

	/**
	 * Writes nothing for null, formatted text for dates, one child per item for arrays, one child
	 * per getter-backed field for other objects, and toString text otherwise. Child tags are the
	 * child's code followed by Item or by the field name, such as iItem or sname, matching what
	 * the request readers parse.
	 */
	private static void packageObject(Element element, Object value, char type) throws Exception {
		if (type == OBJECT_TYPE_NULL) {

		}
		else if (type == OBJECT_TYPE_DATE) {
			element.setText(com.welvitor.util.DateUtilities.getInstance().format((java.util.Date) value));
		}
		else if (type == OBJECT_TYPE_ARRAY) {
			// value.getClass().isAssignableFrom(int[].class) holds only when value is exactly an
			// int[]. Each primitive array kind therefore has its own loop that boxes items before
			// recursing.
			if (value.getClass().isAssignableFrom(int[].class)) {
				int[] childObjects = (int[]) value;
				for (int i = 0 ; i < childObjects.length ; i++) {
					Integer childObject = new Integer(childObjects[i]);
					char childType = getObjectType(childObject);
					Element childElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(childType).append("Item").toString());
					packageObject(childElement, childObject, childType);
				}
			}
			else if (value.getClass().isAssignableFrom(float[].class)) {
				float[] childObjects = (float[]) value;
				for (int i = 0 ; i < childObjects.length ; i++) {
					Float childObject = new Float(childObjects[i]);
					char childType = getObjectType(childObject);
					Element childElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(childType).append("Item").toString());
					packageObject(childElement, childObject, childType);
				}
			}
			else if (value.getClass().isAssignableFrom(double[].class)) {
				double[] childObjects = (double[]) value;
				for (int i = 0 ; i < childObjects.length ; i++) {
					Double childObject = new Double(childObjects[i]);
					char childType = getObjectType(childObject);
					Element childElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(childType).append("Item").toString());
					packageObject(childElement, childObject, childType);
				}
			}else if (value.getClass().isAssignableFrom(long[].class)) {
				long[] childObjects = (long[]) value;
				for (int i = 0 ; i < childObjects.length ; i++) {
					Long childObject = new Long(childObjects[i]);
					char childType = getObjectType(childObject);
					Element childElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(childType).append("Item").toString());
					packageObject(childElement, childObject, childType);
				}
			}else if (value.getClass().isAssignableFrom(boolean[].class)) {
				boolean[] childObjects = (boolean[]) value;
				for (int i = 0 ; i < childObjects.length ; i++) {
					Boolean childObject = Boolean.valueOf(childObjects[i]);
					char childType = getObjectType(childObject);
					Element childElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(childType).append("Item").toString());
					packageObject(childElement, childObject, childType);
				}
			}else {
				// Every other array is treated as an Object array. Each entry gets its own code,
				// so a mixed array yields differently named item tags, and a null entry yields an
				// empty nItem.
				Object[] childObjects = (Object[]) value;
				for (int i = 0 ; i < childObjects.length ; i++) {
					Object childObject = childObjects[i];
					char childType = getObjectType(childObject);
					Element childElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(childType).append("Item").toString());
					packageObject(childElement, childObject, childType);
				}
			}
		}
		else if (type == OBJECT_TYPE_OBJECT) {
			// Fields declared on the class itself are written first, then those of each superclass
			// from the nearest up, stopping before java.lang.Object. A field name shared by two
			// classes produces two children.
			Class clazz = value.getClass();
			Field[] fieldList = clazz.getDeclaredFields();
			packageFields(clazz, fieldList, element, value);
			
			Class[] superClasses = getAllSuperClass(clazz,new ArrayList());
			for (int i = 0; i < superClasses.length; i++) {
				Field[] superFieldList = superClasses[i].getDeclaredFields();
				packageFields(superClasses[i], superFieldList, element, value);
			}
			
		}
		else {
			element.setText(value.toString());
		}
	}
	
	/**
	 * For each field, looks up a no-argument method named get plus the capitalized field name,
	 * declared on that same class. Its result is written as a child named code plus field name: a
	 * field name whose getName returns "abc" gives an sname child with text abc. Fields read
	 * through is-methods or through inherited getters are left out.
	 */
	private static void packageFields(Class clazz,Field[] fieldList,Element element,Object value) throws Exception {
		for (int i = 0; i < fieldList.length; i++) {
			Field field = fieldList[i];
			String fieldName = field.getName();
			String funcName = new StringBuffer().append("get").append(Character.toUpperCase(fieldName.charAt(0))).append(fieldName.substring(1)).toString();
			
			Method method = null;
			
			try {
				method = clazz.getDeclaredMethod(funcName);
				Object fieldValue = null;
				try {
					fieldValue = method.invoke(value, null);
				} catch (IllegalAccessException ex) {
					throw new Exception(ex);
				} catch (InvocationTargetException ex) {
					throw new Exception(ex);
				}
				// get the type of the object
				char fieldType = getObjectType(fieldValue);
				Element fieldElement = XMLDom4jUtils.appendChild(element, new StringBuffer().append(fieldType).append(fieldName).toString());
				packageObject(fieldElement, fieldValue, fieldType);
			} catch (NoSuchMethodException ex) {
				// fields without a getter are skipped
			}
			
		}
	}
	
	/**
	 * Collects the superclasses of clazz into list, nearest first, recursing until the next one is
	 * java.lang.Object. Each level returns the list so far, and the caller uses the outermost
	 * result.
	 */
	private static Class[] getAllSuperClass(Class clazz,ArrayList list){
		Class superClass = clazz.getSuperclass();
		String name = superClass.getName();
		if(!name.equalsIgnoreCase("java.lang.Object")){
			list.add(superClass);
			getAllSuperClass(superClass,list);
		}
		return (Class[])list.toArray(new Class[0]);
	}

	/**
	 * Expects at least one child: an empty list makes nodes.get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private static char getArrayType(java.util.List nodes) {
		Element child = (Element) nodes.get(0);
		String tagName = child.getQName().getName();
		char childType = tagName.charAt(0);//标签名首字符即类型，如sItem的s
		return childType;
	}


	/**
	 * Creates an array of paramClazz's component type with one slot per child. A child whose tag
	 * after its code is not Item leaves its slot null; each Item is converted against the
	 * component type using the item's own code.
	 */
	private static Object[] getObjectArrayFromNodes(java.util.List nodes, Class paramClazz) throws Exception {
		if(_logger.isDebugEnabled()){
			_logger.debug(new StringBuffer().append("getComponentType ").append(paramClazz.getComponentType()).toString());
			Class clazz = int[].class;
			_logger.debug(new StringBuffer().append("clazz____ ").append(clazz.getComponentType()).toString());
		}
		
		int size = nodes.size();

		Object[] objects = (Object[]) Array.newInstance(paramClazz.getComponentType(), size);
		for (int i = 0; i < size; i++) {
			Element child = (Element) nodes.get(i);
			String tagName = child.getQName().getName();
			char childType = tagName.charAt(0);
			String key = tagName.substring(1);
			if (key.equals("Item")) {
				objects[i] = getObjectFromElement(child, childType, paramClazz.getComponentType());
			}
		}
		return objects;
	}

	/**
	 * The primitive readers share one pattern: one slot per child, each Item's content parsed, and
	 * the default 0 or false kept for a child whose tag minus its first character is not Item.
	 * Example: children iItem 3, xFoo, iItem 5 give {3, 0, 5}.
	 */
	private static int[] getIntArrayFromNodes(java.util.List nodes) throws Exception {
		int size = nodes.size();
		int[] intArr = new int[size];
		for (int i = 0 ; i < size ; i++) {
			Element child = (Element) nodes.get(i);
			String tagName = child.getQName().getName();
			String key = tagName.substring(1);
			if (key.equals("Item")) {
				intArr[i] = getIntFromElement(child);
			}
		}
		return intArr;
	}

	private static float[] getFloatArrayFromNodes(java.util.List nodes) throws Exception {
		int size = nodes.size();
		float[] floatArr = new float[size];
		for (int i = 0 ; i < size ; i++) {
			Element child = (Element) nodes.get(i);
			String tagName = child.getQName().getName();
			String key = tagName.substring(1);
			if (key.equals("Item")) {
				floatArr[i] = getFloatFromElement(child);
			}
		}
		return floatArr;
	}

	private static double[] getDoubleArrayFromNodes(java.util.List nodes) throws Exception {
		int size = nodes.size();
		double[] doubleArr = new double[size];
		for (int i = 0 ; i < size ; i++) {
			Element child = (Element) nodes.get(i);
			String tagName = child.getQName().getName();
			String key = tagName.substring(1);
			if (key.equals("Item")) {
				doubleArr[i] = getDoubleFromElement(child);
			}
		}
		return doubleArr;
	}
	
	private static long[] getLongArrayFromNodes(java.util.List nodes) throws Exception {
		int size = nodes.size();
		long[] longArr = new long[size];
		for (int i = 0 ; i < size ; i++) {
			Element child = (Element) nodes.get(i);
			String tagName = child.getQName().getName();
			String key = tagName.substring(1);
			if (key.equals("Item")) {
				longArr[i] = getLongFromElement(child)  ;
			}
		}
		return longArr;
	}
	
	
	private static boolean[] getBooleanArrayFromNodes(java.util.List nodes) throws Exception {
		int size = nodes.size();
		boolean[] boolArr = new boolean[size];
		for (int i = 0 ; i < size ; i++) {
			Element child = (Element) nodes.get(i);
			String tagName = child.getQName().getName();
			String key = tagName.substring(1);
			if (key.equals("Item")) {
				boolArr[i] = getBooleanFromElement(child);
			}
		}
		return boolArr;
	}
	
	/**
	 * Boolean.parseBoolean yields true only for "true" ignoring case and false for anything else,
	 * null included, so this reader never throws on bad content, unlike the numeric parsers below,
	 * which throw NumberFormatException.
	 */
	private static boolean getBooleanFromElement(Element element) throws Exception {
		return Boolean.parseBoolean(XMLDom4jUtils.getContent(element, false));
	}

	private static int getIntFromElement(Element element) throws Exception {
		return Integer.parseInt(XMLDom4jUtils.getContent(element, false));
	}

	private static float getFloatFromElement(Element element) throws Exception {
		return Float.parseFloat(XMLDom4jUtils.getContent(element, false));
	}

	private static double getDoubleFromElement(Element element) throws Exception {
		return Double.parseDouble(XMLDom4jUtils.getContent(element, false));
	}

	private static long getLongFromElement(Element element) throws Exception {
		return Long.parseLong(XMLDom4jUtils.getContent(element, false));
	}
}
