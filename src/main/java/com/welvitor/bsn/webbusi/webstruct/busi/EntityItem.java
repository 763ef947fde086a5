/*
 * Holds the id and page names for one entity as public fields; the constructor's type argument
 * goes into maindeal.
 */
package com.welvitor.bsn.webbusi.webstruct.busi;

public class EntityItem {
	public String id,framepage,querypage,listpage,inputpage,maindeal;

	public EntityItem(
		String id,
		String type,
		String framepage,
		String querypage,
		String listpage,
		String inputpage)
	{
		this.id=id;
		this.maindeal=type;
		this.framepage=framepage;
		this.querypage=querypage;
		this.listpage=listpage;
		this.inputpage=inputpage;
	}
}
