package com.talreza.trinity.plus.monitor;

/**
 * Declares no methods; collecting response headers, cookies and parameters is left to
 * implementations.
 */
public interface ResultMonitor {

    /**
     * Controller's Result getResponse 정보와
     * Response 객체 Header, CookieOBJ, Paraeter Map을
     * Request 일자에 따라서 Custom Log Table로 Inertion 한다.
     */

}
