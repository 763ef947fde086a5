/*
 * Carries error details that are set one at a time through setters, as no constructor takes them.
 */
package com.welvitor.exception;

import java.util.Date;

/**
 * 应用异常：错误码、描述、标识、时间、类型及原因，由ExceptionHandler生成并抛出
 */
public class BaseAppException extends Exception {

    private String code;
    private String desc;
    private int id;
    private Date time;
    private int type;
    private Throwable throwable;

    /**
     * The message is the description, so an exception with no setDesc call has a null message.
     */
    public String getMessage() {
        return desc;
    }

    /**
     * Returns the field set by setThrowable, not the cause that Exception itself keeps, so
     * initCause does not affect getCause, and stack traces print this field.
     */
    public Throwable getCause() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
