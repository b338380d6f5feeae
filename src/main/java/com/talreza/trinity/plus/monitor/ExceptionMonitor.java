package com.talreza.trinity.plus.monitor;

/**
 * Declares no methods, but Monitor exposes an instance through its get/set pair.
 */
public interface ExceptionMonitor {
    /**
     *  Exception 발생시, 모든 정보를 구집하고
     *  정해진 로직 형태로 로깅되고, 알람이 발생하여야 한다
     *  Exception 의 처리와 별개로 공통화하여야 하는
     *  Exception 에 대한 정보를 수집한다
     */
}
