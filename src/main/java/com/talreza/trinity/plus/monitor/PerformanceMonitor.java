package com.talreza.trinity.plus.monitor;

/**
 * SystemMonitor 이후, TimeOut 등의 조건처리와 과도한 데이터 처리 등을 추적하고
 * 성능을 측정하고, DateProfiling, HeapDump 등을 만들어 내어 성능 감시 및
 * Method 처리 성능 감시, 통계 결과를 저장한다
 * default 수행 표준 시간이 존재하며, 이 표준시간을 데이터베이스화하여
 * Method 별 처리 시간을 저장하고, 평균 수행 성능은 넘어 갈 경우 경고를
 * 하도록 정의한다. 이 경고는 시스템 알람 기능을 연결한다.
 * 레이스 콘디션 등의 발생 조건은 Pattern parsing 등의 결과로 판단하여 정의한다.
 */

public interface PerformanceMonitor {
}
