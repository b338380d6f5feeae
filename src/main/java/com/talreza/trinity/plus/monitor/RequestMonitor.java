package com.talreza.trinity.plus.monitor;

/**
 * Declares no methods; the queueing and table insertion described below are not part of this type.
 */
public interface RequestMonitor {
    /**
     * Request 정보를 구집하고 정해진 로직 형태로 저장한다
     *
     * Rquest 객체 Header, CookieOBJ, Paraeter Map을
     * Request 일자에 따라서 Custom Log Table로 Inertion 한다.
     *
     * Master DB로 쌓이기 위하여 데이터를 내부 Queue에 저장한다.
     */

}
