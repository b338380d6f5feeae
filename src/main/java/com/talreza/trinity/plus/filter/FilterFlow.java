package com.talreza.trinity.plus.filter;

/**
 * Declares nothing and does not extend Filter, so a filter flow is not itself a Filter.
 */
public interface FilterFlow {

    //Find a Filter Class (Handler Class)
    //Parameter Validation Check!!!!! 로직을 검증할 수 있어야 한다!

    // Validation Condition 은 언제나 True false 로 결과정리될 수 있어야한다.
    // true 일 경우 Filter Target 으로 이동하며, false 일 경우 Context.setBlocked(true);
    // 처리되며 blocked 케이스일 경우 Controller로 즉시 리턴된다.
    // Controller 에서 최종 Response 설정을 해준다. Error Page 는 Controller level에서 처리된다.
 }
