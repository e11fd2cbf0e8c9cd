/*
 * Callback the broadcast decoders invoke with their ScaleInfo when the unit changes.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * 实时获取秤的信息
 *
 */
public interface RealScaleInfoListener {

    void onScaleInfo(ScaleInfo scaleInfo);

}
