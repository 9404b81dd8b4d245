package com.selsalia.network.noHttp.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;
    public String msg;
}
