/*
 * Pairs a section id with the URL text read for it from configuration.
 */
package com.welvitor.bsn.webbusi.webstruct.busi;

public class SectionItem {
	public String strSectionid;
	public String strUrl;
	
	public SectionItem(
		String strSectionid,
		String strUrl){
			this.strSectionid=strSectionid;
			this.strUrl=strUrl;
			}
	}
