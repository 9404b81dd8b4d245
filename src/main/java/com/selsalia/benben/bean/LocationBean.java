/*
 * Location fields parsed from JavaScript and copied into LocationUtils.
 */
package com.selsalia.benben.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {

    public String area;
    public String city;
    public String province;
    public String place;
}
