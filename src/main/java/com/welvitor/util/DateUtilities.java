/*
 * Formats and parses the date text used in XML calls; the single instance holds no state.
 */
package com.welvitor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具：XML调用中日期的文本格式 yyyy-MM-dd HH:mm:ss
 */
public final class DateUtilities {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final DateUtilities instance = new DateUtilities();

	private DateUtilities() {
	}

	public static DateUtilities getInstance() {
		return instance;
	}

	public String format(Date date) {
		// A null date throws here, unlike in dateToSqlDate.
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	public Date parse(String text) throws ParseException {
		// Parsing is lenient, so fields out of range roll over, and any text after the seconds is
		// ignored.
		return new SimpleDateFormat(DATE_FORMAT).parse(text);
	}

	public static java.sql.Date dateToSqlDate(Date date) {
		return date == null ? null : new java.sql.Date(date.getTime());
	}
}
