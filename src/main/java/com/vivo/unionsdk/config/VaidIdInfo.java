/*
 * Extends IdInfo, which holds the VAID, with the OAID and AAID; all three are set once in the
 * constructor and have no setters.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * 带 OAID 与 AAID 的设备标识。
 */
public class VaidIdInfo extends IdInfo {
    private final String oaid;
    private final String aaid;

    public VaidIdInfo(String vaid, String oaid, String aaid) {
        super(vaid);
        this.oaid = oaid;
        this.aaid = aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAaid() {
        return aaid;
    }
}
