/*
 * Lazily created process-wide holder for the NorraTecConfig that the host app supplies through
 * init; getConfig returns null until init has been called.
 */
package com.pelmevex.vplus.ui.manager;

/**
 * @ClassName: NorraTecManager
 * @Description: 对接配置类，由主工程提供配置
 */
public class NorraTecManager {
    public NorraTecConfig config;

    public static NorraTecManager _instance;

    public synchronized static NorraTecManager getInstance() {
        if (_instance == null) {
            _instance = new NorraTecManager();
        }
        return _instance;
    }

    public void init(NorraTecConfig config) {
        this.config = config;
    }

    public NorraTecConfig getConfig() {
        return config;
    }


}
