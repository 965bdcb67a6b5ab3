package com.baidu.idl.face.ui.model;

/**
 * The console's settings for the identity entry: whether the ID card is read by OCR.
 */
public class ConsoleConfig {
    private final boolean useOcr;

    public ConsoleConfig(boolean useOcr) {
        this.useOcr = useOcr;
    }

    public boolean getUseOcr() {
        return useOcr;
    }
}
