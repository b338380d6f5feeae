package com.talreza.trinity.plus.logger;

/**
 * 모든 Application 마다 User Request, Response의 내용을 쌓는 Log를 담당
 * 기본을 User Access Log, System Activity Log, Exception Log
 * ApplicationID별로 Log Table을 구축하여, 로그의 완전한 스키마를 엄격하게 분리
 * 이 기능이 없이는 시스템 신뢰도, Logging, Monitoring 확보할 수 없으며,
 * AOP 등의 기능을 만들어 내는 최상위 Interface
 *
 * Application Filter Flow 를 통해서 Log가 발생하지 않도록 해야한다.
 * 너무 자주 쌓여서 성능 저하가 주는 로그는 나중에 발생 가능성!!!
 *
 * Log Injection은 한번 쌓기 시작하면 Table Dirty 문제가 발생하므로
 * Application ID 별로 Table을 구축한다.
 **/

public interface Logger {

}
