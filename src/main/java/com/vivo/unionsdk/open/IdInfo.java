package com.vivo.unionsdk.open;

/** The device ids the SDK reports; the base holds the VAID. */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
