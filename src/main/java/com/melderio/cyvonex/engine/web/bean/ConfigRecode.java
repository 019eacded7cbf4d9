/*
 * Immutable carrier: the three strings are fixed at construction and reach subscribers unchanged,
 * with no parsing or checks, so null stays null.
 */
package com.melderio.cyvonex.engine.web.bean;

/** EventBus event: a page configures the speech evaluation. */
public class ConfigRecode {
    private final String cfgInfo;
    private final String type;
    private final String evalMode;

    public ConfigRecode(String cfgInfo, String type, String evalMode) {
        this.cfgInfo = cfgInfo;
        this.type = type;
        this.evalMode = evalMode;
    }

    public String getCfgInfo() {
        return cfgInfo;
    }

    public String getType() {
        return type;
    }

    public String getEvalMode() {
        return evalMode;
    }
}
