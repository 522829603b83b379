package com.zeus.config.rule.parser;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.rule.model.RemoteConfigItem;

/**
 * 把服务器下发的配置解析成条件配置项
 */
public interface ConfigParser {

    /**
     * @return 解析结果，无法解析时为null
     */
    RemoteConfigItem parse(ConfigInfo info);
}
