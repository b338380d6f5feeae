package com.talreza.trinity.plus.flow;

/**
 * Declares no members; storing loop key names in a context is not implemented here.
 */
public interface LoopFlow {

    // Loop KeyName Context에 저장하는 등의 공통화가 필요
}
