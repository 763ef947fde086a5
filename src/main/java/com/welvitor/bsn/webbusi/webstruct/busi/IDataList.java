/*
 * Declares one lookup returning data for a page number passed as text.
 */
package com.welvitor.bsn.webbusi.webstruct.busi;

public interface IDataList {
	public String getCurrData(String pagenum);
}
