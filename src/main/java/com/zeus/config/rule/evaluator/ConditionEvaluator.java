/*
 * Contract for checking one ConditionRule against a ConditionContext, giving a match flag and
 * result.
 */
package com.zeus.config.rule.evaluator;

import com.zeus.config.rule.model.ConditionContext;
import com.zeus.config.rule.model.ConditionResult;
import com.zeus.config.rule.model.ConditionRule;

/**
 * 按上下文判断一条条件规则
 */
public interface ConditionEvaluator {

    ConditionResult evaluate(ConditionContext context, ConditionRule rule);
}
