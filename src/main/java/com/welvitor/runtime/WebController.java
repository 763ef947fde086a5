/*
 * Service classes implementing this receive the servlet request and response before their method
 * runs.
 */
package com.welvitor.runtime;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WebController {

	public void setServletRequest(HttpServletRequest httpServletRequest);

	public void setServletResponse(HttpServletResponse httpServletResponse);
}
