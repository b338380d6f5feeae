package com.talreza.trinity.plus.flow;

/**
 * Declares no members and no other flow interface extends it.
 */
public interface Flow {
    //Service 간의 Flow를 제어하는 최상위 Interface
}
