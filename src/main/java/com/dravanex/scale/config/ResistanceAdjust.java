/*
 * Hook that takes a measured bean and returns it with its resistance adjusted.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * 获取数据之后调用此接口对阻抗值进行调整
 *
 */
public interface ResistanceAdjust {

    ScaleMeasuredBean adjustResistance(ScaleMeasuredBean scaleMeasuredBean);
}
