package com.talreza.trinity.plus.flow;

/**
 * SwitchFlow 에서 Case Condition 을 등록하고
 * Condition Return Value에 따라서 Action Target 설정을 수행하며
 * Target 수행이 완료되면 Condition Return Value도 함께 Context를 통해
 * Return 하여 주다!
 **/

public interface SwitchFlow {
}
